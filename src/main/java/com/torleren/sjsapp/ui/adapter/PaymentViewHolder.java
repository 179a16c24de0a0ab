/*
 * Holds the ten text views of one payment row, so each adapter in this package looks them up once
 * per inflated row and reuses them through the view's tag.
 */
package com.torleren.sjsapp.ui.adapter;

import android.widget.TextView;

public class PaymentViewHolder {
    TextView nameLabelView;
    TextView nameView;
    TextView balanceLabelView;
    TextView balanceView;
    TextView typeLabelView;
    TextView typeView;
    TextView statusView;
    TextView blueLabelView;
    TextView timeView;
    TextView dayView;

}
