/*
 * Builder stores the title, message, button texts and listeners. Only create() reads them: it
 * inflates the layout, fills the views, wires both buttons and sizes the window. create() does not
 * show the dialog, so the caller must. A negative tap passes BUTTON_NEGATIVE to its listener, and
 * a positive tap passes BUTTON_POSITIVE.
 */
package com.torleren.sjsapp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torleren.sjsapp.R;

/**
 * Question dialog with a title, a message and two buttons. An empty title hides the title view.
 * Each button hands the dialog to its listener, which dismisses it.
 */
public class InquiryDialog extends Dialog {

    public InquiryDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each setter returns the builder for chaining. Values set after create() do not change a
     * dialog that already exists.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mNegativeText;
        private String mPositiveText;
        private DialogInterface.OnClickListener mNegativeListener;
        private DialogInterface.OnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public InquiryDialog create() {
            final InquiryDialog dialog = new InquiryDialog(mContext, R.style.InquiryDialog);
            View v = View.inflate(mContext, R.layout.view_dialog_inquiry, null);
            TextView titleView = (TextView) v.findViewById(R.id.dialog_inquiry_tv_title);
            TextView negativeView = (TextView) v.findViewById(R.id.dialog_inquiry_btn_negative);
            TextView positiveView = (TextView) v.findViewById(R.id.dialog_inquiry_btn_positive);
            // TextUtils.isEmpty treats both null and "" as empty, so either hides the title.
            if (TextUtils.isEmpty(mTitle)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(mTitle);
            }
            ((TextView) v.findViewById(R.id.dialog_inquiry_tv_message)).setText(mMessage);
            negativeView.setText(mNegativeText);
            positiveView.setText(mPositiveText);
            negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A listener must be set for each button before the user taps it. The field is
                    // read at click time and called without a null check.
                    mNegativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            });
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            // The content is set before the window size, and create() returns the dialog without
            // showing it.
            dialog.setContentView(v);
            // A floating window wraps its content, so the width is set to 4/5 of the screen.
            dialog.getWindow().setLayout(mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
