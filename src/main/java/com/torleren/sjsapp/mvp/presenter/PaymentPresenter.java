/*
 * Loads one page of each of four record lists for PaymentActivity: all trades, investment trades,
 * deposits (as recharge records) and withdrawals. Every method follows one pattern. It asks
 * PaymentModel for the page, fetches on the io scheduler and delivers on the main thread. It then
 * passes the inner wrapper to the matching refresh method on the activity and toasts the message
 * of any error. The methods share no state, so the lists can load in any order.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.PaymentModel;
import com.torleren.sjsapp.network.entity.RechargeRecordWrapper;
import com.torleren.sjsapp.network.entity.TradeRecordWrapper;
import com.torleren.sjsapp.network.entity.WithdrawRecordWrapper;
import com.torleren.sjsapp.ui.activity.PaymentActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentPresenter {
    private PaymentModel mModel;
    private PaymentActivity mActivity;
    /**
     * The context must be a PaymentActivity, or the cast throws ClassCastException.
     */
    public PaymentPresenter(Context context){
        mModel = new PaymentModel(context);
        mActivity = (PaymentActivity)context;
    }
    /**
     * The page number goes only to the model; unlike InvestmentPresenter, the activity receives
     * just the records without the page they came from.
     */
    public void loadTradeRecord(int currentPage){
        mModel.requestTradeRecord(currentPage).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<TradeRecordWrapper.TradeRecordInnerWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(TradeRecordWrapper.TradeRecordInnerWrapper tradeRecords) {
                        mActivity.refreshTradeList(tradeRecords);
                    }
                });
    }
    /**
     * Uses the same inner wrapper type as loadTradeRecord but a separate request and a separate
     * refresh target.
     */
    public void loadInvestTradeRecord(int currentPage){
        mModel.requestInvestTradeRecord(currentPage).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<TradeRecordWrapper.TradeRecordInnerWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(TradeRecordWrapper.TradeRecordInnerWrapper tradeRecords) {
                        mActivity.refreshInvestList(tradeRecords);
                    }
                });
    }
    /**
     * Deposit records come back as recharge records and are passed to refreshDepositList.
     */
    public void loadDepositRecord(int currentPage){
        mModel.requestDepositRecord(currentPage).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<RechargeRecordWrapper.RechargeRecordInnerWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(RechargeRecordWrapper.RechargeRecordInnerWrapper rechargeRecords) {
                        mActivity.refreshDepositList(rechargeRecords);
                    }
                });
    }
    /**
     * A withdrawal page goes to refreshWithdrawList, and a failure only toasts its message.
     */
    public void loadWithdrawRecord(int currentPage){
        mModel.requestWithdrawRecord(currentPage).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<WithdrawRecordWrapper.WithdrawRecordInnerWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(WithdrawRecordWrapper.WithdrawRecordInnerWrapper withdrawRecords) {
                        mActivity.refreshWithdrawList(withdrawRecords);
                    }
                });
    }
}
