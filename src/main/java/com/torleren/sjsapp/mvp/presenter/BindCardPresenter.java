/*
 * Runs the card-binding screen. It reads the form values from BindCardActivity, sends them through
 * BindCardModel, and on success updates the cached member and decides where the user goes next.
 * Every request runs on the IO scheduler and reports on the main thread, so each callback can
 * touch the activity directly. getBankList and getCityList fill the activity's pickers, and
 * bindCard then reads the chosen province and city. getProvince() and getCity() must be non-null
 * when bindCard runs, since getCode is called on each while the request is built.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.log.Logger;
import com.torleren.sjsapp.mvp.model.BindCardModel;
import com.torleren.sjsapp.network.entity.BankListWrapper;
import com.torleren.sjsapp.network.entity.CityListWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.BindCardActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.WithdrawActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindCardPresenter {

    /**
     * The host screen, cast from the constructor's Context. Every callback reads it and navigates
     * from it.
     */
    private BindCardActivity mActivity;

    private BindCardModel mModel;

    /**
     * The Context must be a BindCardActivity, or the cast throws ClassCastException before the
     * model is created.
     */
    public BindCardPresenter(Context context) {
        this.mActivity = (BindCardActivity) context;
        mModel = new BindCardModel(context);
    }

    /**
     * Sends real name, bank, province code, city code, card number and branch, all read from the
     * activity at call time. No loading dialog is shown for this request.
     */
    public void bindCard() {
        mModel.requestBindCard(mActivity.getRealName(), mActivity.getBank(), mActivity.getProvince().getCode(),
                mActivity.getCity().getCode(),
                mActivity.getCardNo(), mActivity.getBranch())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged. No toast is shown and the screen stays as it
                        // was.
                        Logger.LogError(e.getMessage());
                    }

                    @Override
                    public void onNext(WrapperEntity wrapperEntity) {
                        ToastUtils.toast(mActivity, wrapperEntity.getMessage());
                        // Only msgCode 100 changes state or navigates. Any other code leaves just
                        // the toasted message, and the user stays on the form.
                        if (wrapperEntity.getMsgCode() == 100) {
                            // Updates the member cached in DataManager, so later screens read the
                            // new card state without a reload.
                            DataManager.getInstance().getMemberCredential().getResult().getMember()
                                    .setBankCardRegister("0");
                            // In the withdraw flow, a logged-in member with getPass() true goes to
                            // withdrawal, and one with false goes to the main screen's management
                            // page. If isLogin is false, nothing follows the toast and this screen
                            // stays open.
                            if (mActivity.isWithdraw) {
                                if (DataManager.getInstance().isLogin(mActivity)) {
                                    if (DataManager.getInstance().getMemberCredential().getResult().getMember()
                                            .getPass()) {
                                        WithdrawActivity.goFromActivity(new WeakReference<>(mActivity));
                                    } else {
                                        MainActivity.goFromActivityToManagement(new WeakReference<>(mActivity));
                                    }
                                }
                            } else {
                                // Outside the withdraw flow, the screen closes and the user
                                // returns to whatever opened it.
                                mActivity.finish();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the banks for the bank picker. A failure is dropped silently, so the picker is never
     * initialised by this call.
     */
    public void getBankList() {
        mModel.requestBankList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BankListWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BankListWrapper bankListWrapper) {
                        // Only getResult() is passed on, and msgCode is not checked before the
                        // picker is built.
                        mActivity.initPicker(bankListWrapper.getResult());
                    }
                });
    }

    /**
     * The whole wrapper goes to the city picker. A failed load shows its message and leaves the
     * picker as it was.
     */
    public void getCityList(String provinceCode) {
        mModel.requestCityList(provinceCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityListWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the bank-list load, a failed city-list load is shown to the user.
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(CityListWrapper cityListWrapper) {
                        mActivity.initCityPicker(cityListWrapper);
                    }
                });
    }
}
