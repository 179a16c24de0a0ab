/*
 * Drives the withdrawal screen. loadCash fetches the withdrawable balance for the step 1 fragment.
 * withdraw sends the amount, verification code and pay password, and returns to the main screen on
 * reply code 100. Both requests run on an IO thread with callbacks on the main thread, and both
 * print and show any failure.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.WithdrawModel;
import com.torleren.sjsapp.network.entity.CashWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.WithdrawActivity;
import com.torleren.sjsapp.ui.fragment.WithdrawStep1Fragment;
import com.torleren.sjsapp.ui.fragment.WithdrawStep2Fragment;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawPresenter {

    private WithdrawActivity mActivity;
    private WithdrawStep1Fragment mFragmentStep1;
    private WithdrawStep2Fragment mFragmentStep2;

    private WithdrawModel mModel;

    public WithdrawPresenter(Context context) {
        // The context must be a WithdrawActivity, and its step fragments must already exist,
        // because they are read once here and kept. Fragments swapped in later are not seen.
        mActivity = (WithdrawActivity) context;
        mFragmentStep1 = mActivity.getFragmentStep1();
        mFragmentStep2 = mActivity.getFragmentStep2();
        mModel = new WithdrawModel(context);
    }

    /**
     * The withdrawable balance goes to the step 1 fragment. A failure is printed and its message
     * shown.
     */
    public void loadCash() {
        mModel.requestCash()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CashWrapper.CashInnerWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(CashWrapper.CashInnerWrapper cashInnerWrapper) {
                        // The cash value is passed straight from the reply to the fragment, with
                        // no formatting here.
                        mFragmentStep1.showBalance(cashInnerWrapper.getCash());
                    }
                });
    }

    public void withdraw(String cash, String verifyCode, String paypass) {
        // The three strings go to the model as given; this presenter does no checking of amount or
        // code.
        mModel.requestWithdraw(cash, verifyCode, paypass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        // Each reply's message is shown. Only code 100 leaves the screen; any
                        // other code keeps the form so the user can retry.
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        if (wrapperEntity.getMsgCode() == 100) {
                            MainActivity.goFromActivity(new WeakReference<BaseActivity>(mActivity));
                        }
                    }
                });
    }

}
