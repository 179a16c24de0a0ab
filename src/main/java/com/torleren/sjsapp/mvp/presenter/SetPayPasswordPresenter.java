/*
 * Submits a new pay password with its verification code from SetPayPasswordActivity. On reply code
 * 100 it marks the cached member as having a pay password, then either moves on to withdrawal or
 * closes the screen. The request runs on an IO thread and its replies on the main thread, with a
 * loading dialog shown while it is pending.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.model.SetPayPasswordModel;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.SetPayPasswordActivity;
import com.torleren.sjsapp.ui.activity.WithdrawActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetPayPasswordPresenter {

    private SetPayPasswordActivity mActivity;
    private SetPayPasswordModel mModel;

    public SetPayPasswordPresenter(Context context) {
        // The cast throws ClassCastException unless the context is a SetPayPasswordActivity.
        mActivity = (SetPayPasswordActivity) context;
        mModel = new SetPayPasswordModel(context);
    }

    public void submit() {
        mActivity.showLoadingDialog();
        mModel.requestSubmit(mActivity.getInputVerifyCode(), mActivity.getInputNewPassword(), mActivity.getInputNewPasswordRepeat())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WrapperEntity>() {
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
                        // The server's message is shown for every reply, whether or not it
                        // succeeded.
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        if (wrapperEntity.getMsgCode() == 100) {
                            if (DataManager.getInstance().isLogin(mActivity)) {
                                // Updates the in-memory credential so later screens see the pass
                                // flag set without refetching; this step is skipped when the user
                                // is not logged in.
                                DataManager.getInstance().getMemberCredential().getResult().getMember().setPass(true);
                            }
                            // The activity's isWithdraw flag chooses where a success leads.
                            if (mActivity.isWithdraw) {
                                WithdrawActivity.goFromActivity(new WeakReference<>(mActivity));
                            } else {
                                mActivity.finish();
                            }
                        }
                    }
                });
    }

}
