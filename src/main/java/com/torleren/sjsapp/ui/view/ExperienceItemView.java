/*
 * Selectable tile for one coupon that shows its amount with a 元 suffix and switches between a grey
 * look and a blue look on each tap. A tap reports the coupon and its selection state to the
 * registered listener before it flips that state, so setOnExperienceClickListener must be called
 * before the first tap.
 */
package com.torleren.sjsapp.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.entity.CouponRecord;

public class ExperienceItemView extends LinearLayout {
	private View mRootLayout;
	private ImageView mTickView;
	private TextView mTextView;
	private OnExperienceClickListener listener;
	/**
	 * Selection flag: false at construction and flipped by every tap.
	 */
	private boolean isPicked = false;
	private CouponRecord coupon;
	
	 public interface OnExperienceClickListener {
	      void onClick(CouponRecord coupon, boolean isPicked);
	  }
	
	public ExperienceItemView(Context context, final CouponRecord coupon) {
		super(context);
		this.coupon = coupon;
		LayoutInflater.from(context).inflate(R.layout.view_experience, this, true);
		mRootLayout = findViewById(R.id.item_experience_root_layout);
		mTickView = (ImageView) findViewById(R.id.item_experience_tick);
		mTextView = (TextView) findViewById(R.id.item_experience_text);
		mTextView.setText(coupon.getAmount()+"元");
		mRootLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// isPicked is read before the toggle, so the listener gets the state from before
				// this tap. The first tap reports false and turns the tile blue; the second
				// reports true and turns it grey again.
				listener.onClick(coupon, isPicked);
				if(isPicked) {
					mRootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_experience_bg_grey));
					mTickView.setImageResource(R.mipmap.icon_experience_tick);
					mTextView.setTextColor(getResources().getColor(R.color.grey_bf));
					isPicked = false;
				} else {
					mRootLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.rectangle_experience_bg_blue));
					mTickView.setImageResource(R.mipmap.icon_experience_tick_white);
					mTextView.setTextColor(getResources().getColor(R.color.white));
					isPicked = true;
				}
			}
		});
	}
	
	 public void setOnExperienceClickListener(OnExperienceClickListener listener){

         this.listener = listener;

     }
}
