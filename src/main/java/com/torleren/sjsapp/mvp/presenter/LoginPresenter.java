/*
 * Runs the login request with the phone and password read from LoginActivity, and on success saves
 * the credential and opens MainActivity. The loading dialog is shown before the request and hidden
 * when the stream completes or fails. A reply whose msgCode is not 100 only toasts its message.
 */
package com.torleren.sjsapp.mvp.presenter;

import com.torleren.sjsapp.log.Logger;
import com.torleren.sjsapp.mvp.model.LoginModel;
import com.torleren.sjsapp.network.entity.LoginSuccessWrapper;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter implements Presenter{
    private LoginModel mModel;
    private LoginActivity mActivity;


    /**
     * Takes the activity directly, so unlike the Context-based presenters no cast is needed.
     */
    public LoginPresenter(LoginActivity activity) {
        mActivity = activity;
        mModel = new LoginModel(activity);
    }

    public void login() {
        mActivity.showLoadingDialog();
        // Phone and password are read once, when login() is called, and later edits do not affect
        // this request.
        mModel.requestLogin(mActivity.getInputPhone(), mActivity.getInputPassword()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LoginSuccessWrapper>() {
            @Override
            public void onCompleted() {
                mActivity.hideLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                // A failure toasts the message, hides the dialog and logs the same message as an
                // error.
                ToastUtils.toast(mActivity, e.getMessage());
                mActivity.hideLoadingDialog();
                Logger.LogError(e.getMessage());
            }

            @Override
            public void onNext(LoginSuccessWrapper loginSuccessWrapper) {
                // msgCode 100 is the only success code checked. The credential is saved before
                // MainActivity is opened.
                if(loginSuccessWrapper.getMsgCode()==100){
                    mModel.saveMemberCredential(loginSuccessWrapper);
                    MainActivity.goFromActivity(new WeakReference<BaseActivity>(mActivity));
                }else{
                    ToastUtils.toast(mActivity,loginSuccessWrapper.getMessage());
                }
            }
        });
    }

}
