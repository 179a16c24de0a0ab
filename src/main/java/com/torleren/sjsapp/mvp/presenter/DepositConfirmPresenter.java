/*
 * Completes a card deposit that was already started. chargeAdvance sends the order number and the
 * SMS verify code, and sendVerifyCodeAgain asks for a new code for the same order. Both use
 * DepositConfirmModel. In RxJava the position of subscribeOn does not matter to the source, so
 * with observeOn placed first the request still runs on the IO scheduler and its results arrive on
 * the main thread. No loading dialog is shown for either call.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.DepositConfirmModel;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.DepositConfirmActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DepositConfirmPresenter {

    private DepositConfirmActivity mActivity;
    private DepositConfirmModel mModel;

    public DepositConfirmPresenter(Context context) {
        // The Context must be a DepositConfirmActivity, or the cast throws.
        mActivity = (DepositConfirmActivity) context;
        mModel = new DepositConfirmModel(context);
    }

    /**
     * 充值
     *
     * @param orderNo    订单号
     * @param verifyCode 验证码
     */
    public void chargeAdvance(String orderNo, String verifyCode) {
        // The order number comes from the screen that started the deposit, and it is sent
        // unchanged with the code the user typed.
        mModel.requestChargeAdvance(orderNo, verifyCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // The error's message is shown, and the user stays on this screen to retry.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        // The message is toasted before the msgCode check, so it is seen on both
                        // success and failure.
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        // Success returns to the main screen. Other codes keep this screen open
                        // with the message toasted.
                        if (wrapperEntity.getMsgCode() == 100) {
                            MainActivity.goFromActivity(new WeakReference<BaseActivity>(mActivity));
                        }
                    }
                });
    }

    /**
     * 重新发送验证码
     *
     * @param orderNo 订单号
     */
    public void sendVerifyCodeAgain(String orderNo) {
        // Uses the same order number as chargeAdvance, so the new code belongs to the pending
        // order.
        mModel.requestSendVerifyCode(orderNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed resend shows its message, and the countdown is not started.
                        e.printStackTrace();
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        // The countdown starts only when the resend is accepted. Any other code
                        // just shows the message.
                        if (wrapperEntity.getMsgCode() == 100) {
                            mActivity.startCountDown();
                        }
                    }
                });
    }
}
