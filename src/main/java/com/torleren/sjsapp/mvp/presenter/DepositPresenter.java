/*
 * Starts a deposit from a saved quick-pay card. It sends the amount and the card number through
 * DepositModel behind a loading dialog, on the IO scheduler, with results on the main thread. When
 * msgCode is 100, it opens DepositConfirmActivity with the order number and phone taken from the
 * server's result, plus the bank name, last card digits and amount from the caller. That screen
 * then finishes the deposit with a verify code.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.DepositModel;
import com.torleren.sjsapp.network.entity.ChargeByCardWrapper;
import com.torleren.sjsapp.network.entity.QuickPayBank;
import com.torleren.sjsapp.ui.activity.DepositActivity;
import com.torleren.sjsapp.ui.activity.DepositConfirmActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DepositPresenter {

    private DepositActivity mActivity;
    private DepositModel mModel;

    public DepositPresenter(Context context) {
        // The Context must be a DepositActivity, or the cast throws.
        this.mActivity = (DepositActivity) context;
        mModel = new DepositModel(context);
    }

    /**
     * bank must be non-null, since getCardNo() is read before the request. amount is sent and
     * forwarded as the same string, with no parsing here.
     */
    public void chargeByCard(final String amount, final QuickPayBank bank) {
        mActivity.showLoadingDialog();
        mModel.requestChargeByCard(amount, bank.getCardNo())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ChargeByCardWrapper>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext has opened the next screen or shown the message.
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog closes, and the message says why.
                        mActivity.hideLoadingDialog();
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(ChargeByCardWrapper chargeByCardWrapper) {
                        // Unlike the other presenters, success shows no toast. Only a rejected
                        // request toasts the server's message and keeps the user on this screen.
                        if (chargeByCardWrapper.getMsgCode() == 100) {
                            // On code 100, getResult() must be non-null, since the order number
                            // and phone are read from it.
                            DepositConfirmActivity.goFromActivity(new WeakReference<>(mActivity), chargeByCardWrapper.getResult().getOrderNo(),
                                    chargeByCardWrapper.getResult().getPhone(), bank.getBankName(), bank.getCardLast(), amount);
                        } else {
                            ToastUtils.toast(mActivity, chargeByCardWrapper.getMessage());
                        }
                    }
                });
    }
}
