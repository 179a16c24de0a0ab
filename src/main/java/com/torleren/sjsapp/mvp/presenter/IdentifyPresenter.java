/*
 * Runs the identity-verification screen through IdentifyModel. init loads the member's current
 * identity info behind a loading dialog and lets the activity lay itself out from it. identify
 * submits a real name and ID card number. On success it marks the cached member as identified and
 * routes by the activity's flags: to a new-card deposit, into the withdraw flow, or back by
 * closing the screen. Every request runs on the IO scheduler and reports on the main thread.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.exception.AuthorityException;
import com.torleren.sjsapp.mvp.model.IdentifyModel;
import com.torleren.sjsapp.network.entity.IdentifyWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.BindCardActivity;
import com.torleren.sjsapp.ui.activity.DepositNewCardActivity;
import com.torleren.sjsapp.ui.activity.IdentifyActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.SetPayPasswordActivity;
import com.torleren.sjsapp.ui.activity.WithdrawActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IdentifyPresenter {

    private IdentifyActivity mActivity;
    private IdentifyModel mModel;

    public IdentifyPresenter(Context context) {
        // The Context must be an IdentifyActivity, or the cast throws.
        mActivity = (IdentifyActivity) context;
        mModel = new IdentifyModel(context);
    }

    /**
     * Should run before identify so the layout reflects what is already on file. The dialog is
     * closed by onCompleted or onError.
     */
    public void init() {
        mActivity.showLoadingDialog();
        mModel.requestIdentifyInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IdentifyWrapper>() {
                    @Override
                    public void onCompleted() {
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // AuthorityException is its own cause, so this matches it bare or wrapped.
                        if (e.getCause() instanceof AuthorityException) {
                            LoginActivity.goFromTokenInvalid(mActivity);
                        }
                        // The dialog is hidden for every error, including after the redirect to
                        // login. Errors of any other kind show no message.
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onNext(IdentifyWrapper wrapperEntity) {
                        // The whole wrapper goes to initLayout, whatever its msgCode.
                        mActivity.initLayout(wrapperEntity);
                    }
                });
    }

    /**
     * No loading dialog is shown. A failed request shows its message and leaves the form
     * unchanged.
     */
    public void identify(String realName, String idCard) {
        mModel.requestIdentify(realName, idCard).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        // The server's message is toasted for every response, and only code 100
                        // goes further.
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        if (wrapperEntity.getMsgCode() == 100) {
                            // Updates the member cached in DataManager, so later checks in the app
                            // see the ID as registered without a reload.
                            DataManager.getInstance().getMemberCredential().getResult().getMember().setIdCardRegister
                                    (true);
                            // isNeedDeposit is checked first, so it wins when both flags are set.
                            // For example, with isNeedDeposit and isWithdraw both true, the user
                            // goes to DepositNewCardActivity.
                            if (mActivity.isNeedDeposit) {
                                DepositNewCardActivity.goFromActivity(new WeakReference<>(mActivity));
                            } else if (mActivity.isWithdraw) {
                                // If isLogin is false, nothing follows the toast and this screen
                                // stays open.
                                if (DataManager.getInstance().isLogin(mActivity)) {
                                    // In the withdraw flow a bound card ("1") leads to withdrawal,
                                    // or to setting a pay password when there is none; any other
                                    // state leads to binding a card. getBankCardRegister must
                                    // be non-null, or equals throws.
                                    if (DataManager.getInstance().getMemberCredential().getResult().getMember()
                                            .getBankCardRegister().equals("1")) {
                                        if (DataManager.getInstance().getMemberCredential().getResult().getMember()
                                                .getPass()) {
                                            WithdrawActivity.goFromActivity(new WeakReference<>(mActivity));
                                        } else {
                                            SetPayPasswordActivity.goFromActivityWithdraw(new WeakReference<>
                                                    (mActivity));
                                        }
                                    } else {
                                        BindCardActivity.goFromActivity(new WeakReference<>(mActivity));
                                    }
                                }
                            } else {
                                // Outside both the deposit and withdraw flows, the screen closes
                                // and the user returns to whatever opened it.
                                mActivity.finish();
                            }
                        }
                    }
                });
    }
}
