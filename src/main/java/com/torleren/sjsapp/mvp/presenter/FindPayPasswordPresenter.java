/*
 * Submits the forgotten-pay-password form: verify code and the new password twice, through
 * FindPayPasswordModel, with no phone number or old password. A loading dialog covers the request,
 * which runs on the IO scheduler and reports on the main thread. A msgCode of 100 closes the
 * screen, and any other code leaves the form open with the server's message.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.FindPayPasswordModel;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.FindPayPasswordActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindPayPasswordPresenter implements Presenter {

    private FindPayPasswordActivity mActivity;
    private FindPayPasswordModel mModel;

    public FindPayPasswordPresenter(Context context) {
        // The Context must be a FindPayPasswordActivity, or the cast throws.
        mActivity = (FindPayPasswordActivity) context;
        mModel = new FindPayPasswordModel(context);
    }

    public void submit() {
        mActivity.showLoadingDialog();
        // All three inputs are read from the activity when submit runs.
        mModel.requestSubmit(mActivity.getInputVerifyCode(), mActivity.getInputNewPassword(),
                mActivity.getInputNewPasswordRepeat())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WrapperEntity>() {
                    @Override
                    public void onCompleted() {
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure hides the dialog and prints the stack trace. No message is
                        // shown, and the form stays open.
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
