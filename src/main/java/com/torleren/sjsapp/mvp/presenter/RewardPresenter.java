/*
 * Loads coupon categories for RewardActivity and then the coupon records of one category, page by
 * page. getCouponTypes fills the tabs and immediately requests the first list. loadCouponsByType
 * can be called again for later pages or other types. Each request runs on an IO thread with its
 * callbacks on the main thread.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.RewardModel;
import com.torleren.sjsapp.network.entity.Coupon;
import com.torleren.sjsapp.network.entity.CouponRecordWrapper;
import com.torleren.sjsapp.ui.activity.RewardActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewardPresenter {

    private RewardModel mModel;
    private RewardActivity mActivity;

    /**
     * The context must be a RewardActivity; any other context throws ClassCastException here,
     * after the model has already been built.
     */
    public RewardPresenter(Context context) {
        mModel = new RewardModel(context);
        mActivity = (RewardActivity) context;
    }

    public void getCouponTypes() {
        mModel.requestCouponTypes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ArrayList<Coupon>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ArrayList<Coupon> coupons) {
                        mActivity.setTabData(coupons);
                        // The tabs are set before the first list request, so the list is loaded
                        // only once the type reply has arrived; it asks for page 1 of type 1.
                        loadCouponsByType(1, 1);
                    }
                });
    }

    /**
     * Page and type go to the server unchanged. Each reply's result list is passed to refreshList;
     * a failure shows its message.
     */
    public void loadCouponsByType(int currentPage, int currentType) {
        mModel.requestCouponRecord(currentPage, currentType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<CouponRecordWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only failures reach the user; completion does nothing.
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(CouponRecordWrapper couponRecordWrapper) {
                        mActivity.refreshList(couponRecordWrapper.getResult());
                    }
                });
    }

}
