/*
 * Registers an account from the inputs on RegisterActivity and, when the server accepts it, logs
 * in with the same phone and password and opens the main screen. The register request runs on an
 * IO thread and its callbacks on the main thread. A reply code of 100 starts a second login chain,
 * whose reply saves the credential before the main screen opens. A login failure closes the
 * register screen instead.
 */
package com.torleren.sjsapp.mvp.presenter;

import com.torleren.sjsapp.mvp.model.LoginModel;
import com.torleren.sjsapp.mvp.model.RegisterModel;
import com.torleren.sjsapp.network.entity.LoginSuccessWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.RegisterActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterPresenter {

    private RegisterActivity mActivity;
    private RegisterModel mModel;
    private LoginModel mLoginModel;

    public RegisterPresenter(RegisterActivity activity) {
        mActivity = activity;
        mModel = new RegisterModel(activity);
        mLoginModel = new LoginModel(activity);
    }

    public void register() {
        // The dialog is hidden by either onCompleted or onError of the register chain, so every
        // terminal event clears it. It is not kept up during the follow-up login.
        mActivity.showLoadingDialog();
        // In RxJava 1, subscribeOn places the request on an IO thread wherever it sits in the
        // chain, while observeOn moves the callbacks to the main thread so they may touch the
        // activity.
        mModel.requestRegister(mActivity.getInputPhone(),
                mActivity.getInputPassword(),
                mActivity.getInputPasswordRepeat(),
                mActivity.getInputVerifyCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperEntity>() {
                    @Override
                    public void onCompleted() {
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mActivity.hideLoadingDialog();
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        if (wrapperEntity.getMsgCode() == 100) {
                            // Phone and password are read from the activity again when the
                            // register reply arrives, so any edits made in the meantime are what
                            // the login sends.
                            mLoginModel.requestLogin(mActivity.getInputPhone(), mActivity.getInputPassword())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<LoginSuccessWrapper>() {
                                        @Override
                                        public void onCompleted() {
                                            // By the observer contract this runs after onNext has
                                            // stored the credential, so the main screen opens
                                            // already logged in.
                                            MainActivity.goFromActivity(new WeakReference<BaseActivity>(mActivity));
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // The account exists, so the user goes back to the
                                            // login screen with the message to log in there.
                                            ToastUtils.toast(mActivity, e.getMessage());
                                            mActivity.finish();
                                        }

                                        @Override
                                        public void onNext(LoginSuccessWrapper loginSuccessWrapper) {
                                            mLoginModel.saveMemberCredential(loginSuccessWrapper);
                                        }
                                    });
                        } else {
                            // Any code other than 100 only shows the server's message, and the
                            // user stays on the form.
                            ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        }
                    }
                });
    }

}
