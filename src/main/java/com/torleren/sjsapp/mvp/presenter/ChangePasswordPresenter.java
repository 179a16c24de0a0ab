/*
 * Submits the change-login-password form. It shows a loading dialog and sends old password, verify
 * code and the new password twice through ChangePasswordModel. The request runs on the IO
 * scheduler and reports on the main thread. A success closes the screen, drops the stored login
 * and opens the login page. Any other result leaves the user on the form with the server's
 * message.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.model.ChangePasswordModel;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.ChangePasswordActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePasswordPresenter {

    private ChangePasswordActivity mActivity;
    private ChangePasswordModel mModel;

    public ChangePasswordPresenter(Context context) {
        // The Context must be a ChangePasswordActivity, or the cast throws.
        mActivity = (ChangePasswordActivity) context;
        mModel = new ChangePasswordModel(context);
    }

    /**
     * All four inputs are read from the activity when this is called. The dialog opened here is
     * closed by either onCompleted or onError.
     */
    public void submit() {
        mActivity.showLoadingDialog();
        mModel.requestSubmit(mActivity.getInputOldPassword(), mActivity.getInputVerifyCode(),
                mActivity.getInputNewPassword(), mActivity.getInputNewPasswordRepeat())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WrapperEntity>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the dialog stays up while the result is handled.
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivity.hideLoadingDialog();
                        e.printStackTrace();
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        // The server's message is toasted for every response, whether it succeeded
                        // or not.
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        if (wrapperEntity.getMsgCode() == 100) {
                            // Closing this screen keeps the password form off the back stack
                            // beneath the login page.
                            mActivity.finish();
                            //清除登陆信息，并跳转到登陆页面让用户重新登陆
                            DataManager.getInstance().clearLoginInfo(mActivity);
                            LoginActivity.goFromActivity(new WeakReference<>(mActivity));
                        }
                    }
                });
    }
}
