/*
 * Login prompt panel with an account button and an FAQ link. The account button delegates to a
 * ViewListener supplied by the owner. The FAQ link opens the Q&A web page itself, using the view's
 * context as the launching activity.
 */
package com.torleren.sjsapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.WebActivity;

import java.lang.ref.WeakReference;

public class MeLoginView extends FrameLayout{
	private Button mAccountBtn;
	private View mFAQView;
	private ViewListener mListener;
	
	public MeLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = LayoutInflater.from(context).inflate(R.layout.view_me_login, this, true);
		mAccountBtn = (Button) v.findViewById(R.id.me_login_account);
		mFAQView = v.findViewById(R.id.me_login_faq);
		// Makes the panel clickable so it consumes taps on its empty areas and they do not reach
		// views beneath it.
		setClickable(true);
		
		mAccountBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mListener starts null, so setListener must be called before the button can be
				// tapped.
				mListener.onAccountBtnClick();
			}
		});
		// The cast requires getContext() to be a BaseActivity. Inflating this view with any other
		// context makes the tap throw ClassCastException.
		mFAQView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same FAQ page as the me tab's FAQ row; the prompt's context is the main screen.
				WebActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getContext()), WebActivity.TYPE_QNA);
			}
		});
	}
	
	public void setListener(ViewListener l) {
		this.mListener = l;
	}
	
	public interface ViewListener{
        void onAccountBtnClick();
    }

}
