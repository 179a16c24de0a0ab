/*
 * Lets the user spend experience coupons on the loan named by the "loanId" extra. initView asks
 * the presenter for the user's coupons. showExperienceCoupons then adds one toggleable item per
 * coupon to a wrapping layout and collects the picked coupons in mUseCouponList. Until coupons are
 * shown, the confirm button invests with a null list; once they are shown it requires at least one
 * pick, and when there are none the button is greyed out and disabled.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.ExperiencePresenter;
import com.torleren.sjsapp.network.entity.AvailableCouponWrapper;
import com.torleren.sjsapp.network.entity.CouponRecord;
import com.torleren.sjsapp.ui.view.ChangeLineViewGroup;
import com.torleren.sjsapp.ui.view.ExperienceItemView;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ExperienceActivity extends BaseActivity {

    private ExperiencePresenter mPresenter;

    private View mAvailableCouponLayout;
    private View mNoCouponLayout;
    private ChangeLineViewGroup mCouponsLayout;
    private View mNoCouponTipsView;
    private Button mConfirmBtn;
    private NavigationBar mNavBar;

    /**
     * Taken from the launching intent and passed unchanged to every investExperience call.
     */
    private String mLoanId;
    /**
     * Coupons currently picked, in the order they were picked; the item click listener adds and
     * removes entries.
     */
    private ArrayList<CouponRecord> mUseCouponList = new ArrayList<CouponRecord>();

    @Override
    public void initView() {
        mPresenter = new ExperiencePresenter(this);

        mLoanId = getIntent().getStringExtra("loanId");

        setContentView(R.layout.activity_experience);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mNavBar.setTitle("我的体验金");
        mAvailableCouponLayout = findViewById(R.id.experience_available_coupons_layout);
        mNoCouponLayout = findViewById(R.id.experience_no_coupons_layout);
        mCouponsLayout = (ChangeLineViewGroup) findViewById(R.id.experience_coupons_layout);
        mNoCouponTipsView = findViewById(R.id.experience_tv_no_coupons);
        mConfirmBtn = (Button) findViewById(R.id.experience_btn_confirm);

        // Sets the gap between coupon items in both directions of the wrapping layout.
        mCouponsLayout.setHorizontalSpacing(15);
        mCouponsLayout.setVerticalSpacing(15);

        mPresenter.getUserExperienceCoupons();

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This first listener sends a null coupon list. showExperienceCoupons either
                // replaces it or disables the button.
                mPresenter.investExperience(mLoanId, null);
            }
        });

    }


    public void showExperienceCoupons(AvailableCouponWrapper couponWrapper) {
        //有可用优惠卷
        if (couponWrapper.getResult() != null && couponWrapper.getResult().size() > 0) {
            for (CouponRecord couponRecord : couponWrapper.getResult()) {
                // The record's id is copied into its couponId before the item view is built from
                // it.
                couponRecord.setCouponId(couponRecord.getId());
                ExperienceItemView item = new ExperienceItemView(this, couponRecord);
                item.setOnExperienceClickListener(new ExperienceItemView.OnExperienceClickListener() {
                    @Override
                    public void onClick(CouponRecord couponRecord, boolean isPicked) {
                        // The list follows the item's flag: false adds the coupon, true removes it
                        // with List.remove, which matches by equals.
                        if (!isPicked) {
                            mUseCouponList.add(couponRecord);
                        } else {
                            mUseCouponList.remove(couponRecord);
                        }
                    }
                });
                mCouponsLayout.addView(item);
            }

            mNoCouponLayout.setVisibility(View.GONE);
            mNoCouponTipsView.setVisibility(View.GONE);
            // Replaces the first listener, so confirming with no coupon picked shows a prompt
            // instead of investing with null.
            mConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUseCouponList.size() <= 0) {
                        ToastUtils.toast(ExperienceActivity.this, "请先选择体验券");
                    } else {
                        mPresenter.investExperience(mLoanId, mUseCouponList);
                    }
                }
            });
        } else {
            // Only the available-coupon area is hidden; the no-coupon layout and the tip keep the
            // visibility they were inflated with.
            mAvailableCouponLayout.setVisibility(View.GONE);
            mConfirmBtn.setBackgroundColor(getResources().getColor(R.color.grey_bf));
            mConfirmBtn.setEnabled(false);
        }
    }

    /**
     * Opens the screen for a loan from a weakly held caller and does nothing if that caller is
     * gone.
     */
    public static void goFromActivity(WeakReference<BaseActivity> activityWeakReference, String loanId) {
        BaseActivity activity = activityWeakReference.get();
        if (activity != null) {
            Intent intent = new Intent(activity, ExperienceActivity.class);
            intent.putExtra("loanId", loanId);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        // The reverse slide is applied after the base finish.
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
