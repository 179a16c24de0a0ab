/*
 * Row with an icon, a label and an optional value text, built from resource ids. The
 * three-argument constructor passes 0 as the value id. Any label or value id not above zero leaves
 * that text as the layout defines it.
 */
package com.torleren.sjsapp.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.sjsapp.R;

public class ItemView extends RelativeLayout {
	private ImageView mIconView;
	private TextView mLabelView;
	private TextView mValueView;
	
	public ItemView(Context context, int iconResId, int labelResId, int valueResId) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.view_item, this, true);
		mIconView = (ImageView) findViewById(R.id.item_iv_icon);
		mLabelView = (TextView) findViewById(R.id.item_tv_label);
		mValueView = (TextView) findViewById(R.id.item_tv_value);
		mIconView.setImageResource(iconResId);
		// Generated resource ids are positive, so 0 works as "none" here. The icon has no such
		// check and is always set.
		if(labelResId > 0) mLabelView.setText(labelResId);
		
		if(valueResId > 0) mValueView.setText(valueResId);
		
		
	}
	
	public ItemView(Context context, int iconResId, int labelResId) {
		this(context, iconResId, labelResId, 0);
	}
	
	public void setLabel(String label) {
		mLabelView.setText(label);
	}
	
	/**
	 * A null value is ignored and leaves visibility and text unchanged. Any non-null string,
	 * including an empty one, makes the value view visible.
	 */
	public void setValue(String value) {
		if(value != null) {
			mValueView.setVisibility(View.VISIBLE);
			mValueView.setText(value);
		}
	}
	
	/**
	 * Unlike the constructor, this overload does not check the id. getString throws
	 * Resources.NotFoundException for an id that does not exist, such as 0.
	 */
	public void setValue(int valueResId) {

			mValueView.setVisibility(View.VISIBLE);
			mValueView.setText(getContext().getString(valueResId));
		
	}
	
	public void setIcon(int iconResId) {
		mIconView.setImageResource(iconResId);
	}
}
