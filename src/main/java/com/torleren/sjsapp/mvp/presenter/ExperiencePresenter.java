/*
 * Drives the experience-coupon screen through ExperienceModel. getUserExperienceCoupons fetches
 * the member's usable coupons and hands them to the activity to show. investExperience sends a
 * project id with the coupons the user picked, and on msgCode 100 returns to the main screen. Both
 * calls run on the IO scheduler, report on the main thread, and show any failure's message.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.ExperienceModel;
import com.torleren.sjsapp.network.entity.AvailableCouponWrapper;
import com.torleren.sjsapp.network.entity.CouponRecord;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.ExperienceActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExperiencePresenter {

    private ExperienceActivity mActivity;

    private ExperienceModel mModel;

    public ExperiencePresenter(Context context) {
        // The Context must be an ExperienceActivity, or the cast throws.
        this.mActivity = (ExperienceActivity) context;

        mModel = new ExperienceModel(context);
    }

    /**
     * No loading dialog is shown. On failure the coupon list is never shown, and the message says
     * why.
     */
    public void getUserExperienceCoupons() {
        // subscribeOn still moves the request to the IO scheduler even though it follows
        // observeOn.
        mModel.requestFindUserCoupon().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<AvailableCouponWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(AvailableCouponWrapper wrapper) {
                        // The whole wrapper is passed on as-is, whatever its msgCode.
                        mActivity.showExperienceCoupons(wrapper);
                    }
                });
    }

    /**
     * Invests in projectId using the chosen coupons. No loading dialog is shown, and a failure
     * shows its message.
     */
    public void investExperience(String projectId, ArrayList<CouponRecord> couponCards) {
        // The coupon list is passed to the model as given. An empty list is not rejected here.
        mModel.requestExperienceInvest(projectId, couponCards)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        // The server's message is shown for every response, and only code 100
                        // leaves this screen for the main one.
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        if (wrapperEntity.getMsgCode() == 100) {
                            MainActivity.goFromActivity(new WeakReference<BaseActivity>(mActivity));
                        }
                    }
                });
    }
}
