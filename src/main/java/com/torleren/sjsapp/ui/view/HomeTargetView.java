/*
 * Card for one investable target, with title, subtitle, rate, term, remaining and total amounts,
 * and an invest button. Each setter copies its string into its own TextView with no formatting, so
 * callers must pass text ready for display. The invest button and the detail link both forward to
 * the single OnBtnClickListener, which must be set before either is tapped. setExperience switches
 * the card to another background and hides the subtitle and the detail link.
 */
package com.torleren.sjsapp.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.sjsapp.R;

public class HomeTargetView extends LinearLayout{
	private TextView mTitleView;
	private TextView mExtTitleView;
	private TextView mRateView;
	private TextView mTermView;
	private Button mInvestBtn;
	private OnBtnClickListener mListener; 
	private TextView mLeftAmountView;
	private TextView mAmountView;
	private TextView mDetailView;
	private ImageView mBgView;
	private int mInvestType;
	
	/**
	 * Callback for the card's two taps: onClick for the invest button and onDetailClick for the
	 * detail link.
	 */
	public interface OnBtnClickListener {
		void onClick();
		void onDetailClick();
    }

	
	public HomeTargetView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_main_target, this, true);
		mTitleView = (TextView) findViewById(R.id.view_home_target_title);
		mExtTitleView = (TextView) findViewById(R.id.view_home_target_ext_title);
		mRateView = (TextView) findViewById(R.id.view_home_target_rate);
		mTermView = (TextView) findViewById(R.id.view_home_target_term);
		mInvestBtn = (Button) findViewById(R.id.view_home_target_btn_invest);
		mDetailView = (TextView) findViewById(R.id.view_home_target_tv_detail);
		mLeftAmountView = (TextView) findViewById(R.id.view_home_target_tv_left_amount);
		mAmountView = (TextView) findViewById(R.id.view_home_target_tv_total_amount);
		mBgView = (ImageView) findViewById(R.id.view_home_target_iv_bg);
		mInvestBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.onClick();
			}
		});
		
		mDetailView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListener.onDetailClick();
			}
		});
	}
	
	public void setTitle(String title) {
		mTitleView.setText(title);
	}
	
	public void setExtTitle(String extTitle) {
		mExtTitleView.setText(extTitle);
	}
	
	public void setRate(String rate) {
		mRateView.setText(rate);
	}
	
	public void setTerm(String term) {
		mTermView.setText(term);
	}
	
	public void setLeftAmount(String amount) {
		mLeftAmountView.setText(amount);
	}
	
	public void setAmount(String amount) {
		mAmountView.setText(amount);
	}
	
	/**
	 * Nothing in this class restores the hidden views or the background. A card reused for a
	 * normal target after this call keeps this look.
	 */
	public void setExperience() {
		mExtTitleView.setVisibility(View.GONE);
		mBgView.setImageResource(R.mipmap.image_main_target_ex);
		mDetailView.setVisibility(View.GONE);
	}
	
	public void setOnBtnClickListener(OnBtnClickListener listener) {
		mListener = listener;
	}
	
}
