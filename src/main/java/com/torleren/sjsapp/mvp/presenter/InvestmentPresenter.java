/*
 * Loads one page of investment records through PaymentModel for the InvestmentActivity passed as
 * the context: either the applying list (status 0) or the payment list (status 1). Both methods
 * fetch on the io scheduler, deliver on the main thread and toast the message of any error. Each
 * passes the requested page number back with the data, so the activity learns which page the
 * records belong to.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.PaymentModel;
import com.torleren.sjsapp.network.entity.InvestRecordWrapper;
import com.torleren.sjsapp.ui.activity.InvestmentActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvestmentPresenter {
    private PaymentModel mModel;
    private InvestmentActivity mActivity;

    public InvestmentPresenter(Context context){
        mModel = new PaymentModel(context);
        mActivity = (InvestmentActivity)context;
    }

    /**
     * currentPage is final so the anonymous observer can hand it back unchanged in onNext along
     * with the records.
     */
    public void loadApplyingList(final int currentPage){
        // status 0: applying records
        mModel.requestInvestRecord(currentPage, 0).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<InvestRecordWrapper.InvestRecordInnerWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.toast(mActivity, e.getMessage());
            }

            @Override
            public void onNext(InvestRecordWrapper.InvestRecordInnerWrapper wrapper) {
                mActivity.refreshApplyingList(currentPage,wrapper);
            }
        });
    }
    /**
     * Same flow as loadApplyingList, but it asks for status 1 and refreshes the paying list
     * instead.
     */
    public void loadPaymentList(final int currentPage){
        // status 1: payment records
        mModel.requestInvestRecord(currentPage, 1).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<InvestRecordWrapper.InvestRecordInnerWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.toast(mActivity, e.getMessage());
            }

            @Override
            public void onNext(InvestRecordWrapper.InvestRecordInnerWrapper wrapper) {
                mActivity.refreshPayingList(currentPage,wrapper);
            }
        });
    }
}
