/*
 * Submits the forgotten-login-password form: phone number, verify code and the new password twice,
 * through FindPasswordModel. A loading dialog covers the request, which runs on the IO scheduler
 * and reports on the main thread. A msgCode of 100 closes the screen, and any other code leaves
 * the user on the form with the server's message.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.FindPasswordModel;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.FindPasswordActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPasswordPresenter implements Presenter {

    private FindPasswordActivity mActivity;
    private FindPasswordModel mModel;

    public FindPasswordPresenter(Context context) {
        // The Context must be a FindPasswordActivity, or the cast throws.
        mActivity = (FindPasswordActivity) context;
        mModel = new FindPasswordModel(context);
    }

    public void submit() {
        mActivity.showLoadingDialog();
        // All four inputs are read from the activity when submit runs.
        mModel.requestSubmit(mActivity.getInputPhoneNumber(), mActivity.getInputVerifyCode(),
                mActivity.getInputNewPassword(), mActivity.getInputNewPasswordRepeat())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WrapperEntity>() {
                    @Override
                    public void onCompleted() {
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure hides the dialog and prints the stack trace. No message
                        // reaches the user, and the form stays open.
                        mActivity.hideLoadingDialog();
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        // The server's message is toasted for every response.
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        if (wrapperEntity.getMsgCode() == 100) {
                            mActivity.finish();
                        }
                    }
                });
    }
}
