/*
 * Progress dialog with its own inflated layout holding a message and a progress bar, built through
 * create or show. The constructor inflates the view early so setMessage works before the dialog is
 * shown. onCreate, which runs when the dialog is first shown, installs that view and sizes the
 * window to full width. Type 0 picks the tips style and a dimmed background; any other type picks
 * the alert style.
 */
package com.torleren.sjsapp.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torleren.sjsapp.R;

public class WaitProgressDialog extends SafeProgressDialog {

	private View mView;
    private TextView mTextView;
    private ProgressBar mProgressBar;
    private int mType;
    private Context mContext;
    
    public WaitProgressDialog(Context context, int theme, int type) {
    	super(context, theme);
    	mContext = context;
    	mType = type;
    	mView = View.inflate(mContext, R.layout.view_dialog_wait_progress, null);
        mTextView = (TextView) mView.findViewById(R.id.progress_dialog_msg);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progress_dialog_bar);
        setCanceledOnTouchOutside(true);
    }

    /**
     * setCanceledOnTouchOutside(false) comes after setCancelable, which turns outside-touch cancel
     * on when isCancelable is true, so dialogs from create do not cancel on an outside touch.
     */
    public static WaitProgressDialog create(Context context, CharSequence charSequence, boolean isCancelable, int type, DialogInterface.OnCancelListener onCancelListener) {
    	int styleId = 0;
    	if (type == 0) {
    		styleId = R.style.WaitTipsDialog;
    	} else {
    		styleId = R.style.WaitAlertdialog;
    	}
    	WaitProgressDialog wpd  = new WaitProgressDialog(context, styleId, type);
        wpd.setMessage(charSequence);
        wpd.setCancelable(isCancelable);
        wpd.setOnCancelListener(onCancelListener);
        wpd.setCanceledOnTouchOutside(false);
        return wpd;
    }
    
    public static WaitProgressDialog show(Context context, CharSequence charSequence, boolean isCancelable,
            int type, DialogInterface.OnCancelListener onCancelListener) {
        WaitProgressDialog wpd = WaitProgressDialog.create(context, charSequence, isCancelable, type, onCancelListener);
        wpd.show();
        return wpd;
    }

    /**
     * Defaults: cancelable, tips style (type 0) and no cancel listener.
     */
    public static WaitProgressDialog show(Context context) {
        return WaitProgressDialog.show(context, "加载中，请稍后...", true, 0, null);
    }
    
	/**
	 * The null check covers a layout without the progress bar id.
	 */
	public final void setProgressGone() {
        if (mProgressBar != null) {
        	mProgressBar.setVisibility(View.GONE);
		}
	}
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Type 0 is the tips style, shown over a dimmed background
        if (mType == 0) {
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        	params.dimAmount = 0.65F;
        }
        // Pushes the edited width, height and dim settings to the window.
        onWindowAttributesChanged(params);
    }
	
	/**
	 * Ties outside-touch cancel to back-key cancel; a caller who wants them to differ must call
	 * setCanceledOnTouchOutside afterwards.
	 */
	@Override
	public final void setCancelable(boolean isCancelable) {
	    super.setCancelable(isCancelable);
	    setCanceledOnTouchOutside(isCancelable);
	}

	@Override
	public final void setMessage(CharSequence charSequence) {
	    // Writes straight into the inflated text view, so it works both before and after the
	    // dialog is shown.
	    mTextView.setText(charSequence);
	}
}
