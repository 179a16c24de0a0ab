/*
 * Submits the change-pay-password form with old password, verify code and the new password twice,
 * through ChangePayPasswordModel. A loading dialog covers the request, which runs on the IO
 * scheduler and reports on the main thread. Unlike the login-password change, success only closes
 * the screen: the stored login is not touched and no other page opens.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.ChangePayPasswordModel;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.ChangePayPasswordActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePayPasswordPresenter {

    private ChangePayPasswordActivity mActivity;
    private ChangePayPasswordModel mModel;

    public ChangePayPasswordPresenter(Context context) {
        // The Context must be a ChangePayPasswordActivity, or the cast throws.
        mActivity = (ChangePayPasswordActivity) context;
        mModel = new ChangePayPasswordModel(context);
    }

    public void submit() {
        mActivity.showLoadingDialog();
        mModel.requestSubmit(mActivity.getInputOldPassword(), mActivity.getInputVerifyCode(),
                mActivity.getInputNewPassword(),
                mActivity.getInputNewPasswordRepeat())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WrapperEntity>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the dialog is hidden only once the result has been
                        // handled.
                        mActivity.hideLoadingDialog();
                    }

                    // The dialog is hidden and the message shown; the user stays on the form.
                    @Override
                    public void onError(Throwable e) {
                        mActivity.hideLoadingDialog();
                        e.printStackTrace();
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        // The message is shown for every response, and only msgCode 100 closes the
                        // form.
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        if (wrapperEntity.getMsgCode() == 100) {
                            mActivity.finish();
                        }
                    }
                });
    }
}
