package com.torleren.sjsapp.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Base of WaitProgressDialog: a ProgressDialog built with a dialog theme.
 */
public class SafeProgressDialog extends ProgressDialog {

    public SafeProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
