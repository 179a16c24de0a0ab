/*
 * Wraps paged record queries (trade, recharge, withdraw and investment records) as RxJava
 * Observables over OKHttpRequest POST calls. Each method builds its parameter map inside
 * Observable.create, so no request is sent until something subscribes, and each subscription sends
 * its own request. On success the decoded wrapper's getResult() value is emitted once and the
 * stream completes. On failure the callback's exception goes to onError. The only state the
 * methods share is the Context handed to each OKHttpRequest.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.InvestRecordWrapper;
import com.torleren.sjsapp.network.entity.RechargeRecordWrapper;
import com.torleren.sjsapp.network.entity.TradeRecordWrapper;
import com.torleren.sjsapp.network.entity.WithdrawRecordWrapper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class PaymentModel {

	/**
	 * Context passed to every OKHttpRequest this model creates; it is stored once in the
	 * constructor and never replaced.
	 */
	private Context context;
	
	public PaymentModel(Context context){
		this.context = context;
	}

	/**
	 * 获取交易记录
	 * @param currentPage
	 * @return
	 */
	public Observable<TradeRecordWrapper.TradeRecordInnerWrapper> requestTradeRecord(final int currentPage){
		// The body runs once per subscriber, so a retry or a second subscription posts again with
		// the same currentPage captured from the argument.
		return Observable.create(new Observable.OnSubscribe<TradeRecordWrapper.TradeRecordInnerWrapper>() {
			@Override
			public void call(final Subscriber<? super TradeRecordWrapper.TradeRecordInnerWrapper> subscriber) {
				HashMap<String, Object> params = new HashMap<>();
				// currentPage is sent exactly as given; nothing here checks its range or rejects
				// zero or negative pages.
				params.put("currentPage", currentPage);
				// recordType 0 is the only difference from requestInvestTradeRecord, which posts
				// to the same FIND_TRADE_RECORD endpoint with recordType 1.
				params.put("recordType", 0);
				OKHttpRequest<TradeRecordWrapper> request = new OKHttpRequest<>(context);
				request.requestPost(Config.FIND_TRADE_RECORD, params, TradeRecordWrapper.class, new ResultCallback<TradeRecordWrapper>() {
					@Override
					public void onSuccess(TradeRecordWrapper resultEntity) {
						// Only the inner result object is emitted, so subscribers get no other
						// field of the TradeRecordWrapper; onCompleted follows directly because
						// each page is a single value.
						subscriber.onNext(resultEntity.getResult());
						subscriber.onCompleted();
					}

					@Override
					public void onFailure(Exception e) {
						// After onError no onNext or onCompleted is sent, so a subscriber sees
						// either one result or one error.
						subscriber.onError(e);
					}
				});
			}
		});
	}
	/**
	 * 获取充值记录
	 * @param currentPage
	 * @return
	 */
	public Observable<RechargeRecordWrapper.RechargeRecordInnerWrapper> requestDepositRecord(final int currentPage){
		return Observable.create(new Observable.OnSubscribe<RechargeRecordWrapper.RechargeRecordInnerWrapper>() {
			@Override
			public void call(final Subscriber<? super RechargeRecordWrapper.RechargeRecordInnerWrapper> subscriber) {
				HashMap<String, Object> params = new HashMap<>();
				// Unlike the trade query, no recordType is sent; the page number is the only
				// parameter.
				params.put("currentPage", currentPage);
				OKHttpRequest<RechargeRecordWrapper> request = new OKHttpRequest<>(context);
				request.requestPost(Config.FIND_RECHARGE_RECORD, params,RechargeRecordWrapper.class, new ResultCallback<RechargeRecordWrapper>() {
					@Override
					public void onSuccess(RechargeRecordWrapper resultEntity) {
						subscriber.onNext(resultEntity.getResult());
						subscriber.onCompleted();
					}

					@Override
					public void onFailure(Exception e) {
						subscriber.onError(e);
					}
				});
			}
		});
	}
	/**
	 * 获取提现记录
	 * @param currentPage
	 * @return
	 */
	public Observable<WithdrawRecordWrapper.WithdrawRecordInnerWrapper> requestWithdrawRecord(final int currentPage){
		return Observable.create(new Observable.OnSubscribe<WithdrawRecordWrapper.WithdrawRecordInnerWrapper>() {
			@Override
			public void call(final Subscriber<? super WithdrawRecordWrapper.WithdrawRecordInnerWrapper> subscriber) {
				HashMap<String, Object> params = new HashMap<>();
				// Only the page number is posted; the type of the emitted result comes from
				// WithdrawRecordWrapper's getResult().
				params.put("currentPage", currentPage);
				OKHttpRequest<WithdrawRecordWrapper> request = new OKHttpRequest<>(context);
				request.requestPost(Config.FIND_WITHDRAW_RECORD, params, WithdrawRecordWrapper.class, new ResultCallback<WithdrawRecordWrapper>() {
					@Override
					public void onSuccess(WithdrawRecordWrapper resultEntity) {
						subscriber.onNext(resultEntity.getResult());
						subscriber.onCompleted();
					}

					@Override
					public void onFailure(Exception e) {
						subscriber.onError(e);
					}
				});
			}
		});
	}

    /**
     * Runs the same query as requestTradeRecord against FIND_TRADE_RECORD, but with recordType 1,
     * and emits the same TradeRecordInnerWrapper type.
     */
    public Observable<TradeRecordWrapper.TradeRecordInnerWrapper> requestInvestTradeRecord(final int currentPage){
        return Observable.create(new Observable.OnSubscribe<TradeRecordWrapper.TradeRecordInnerWrapper>() {
            @Override
            public void call(final Subscriber<? super TradeRecordWrapper.TradeRecordInnerWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("currentPage", currentPage);
                params.put("recordType", 1);
                OKHttpRequest<TradeRecordWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.FIND_TRADE_RECORD, params,TradeRecordWrapper.class, new ResultCallback<TradeRecordWrapper>() {
                    @Override
                    public void onSuccess(TradeRecordWrapper resultEntity) {
                        subscriber.onNext(resultEntity.getResult());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

    /**
     * Queries FIND_INVESTMENT_RECORD and passes recordType through unchanged. For example,
     * requestInvestRecord(2, 3) posts currentPage=2 and recordType=3, while requestInvestRecord(2,
     * -1) posts only currentPage=2.
     */
    public Observable<InvestRecordWrapper.InvestRecordInnerWrapper> requestInvestRecord(final int currentPage,final int recordType){
        return Observable.create(new Observable.OnSubscribe<InvestRecordWrapper.InvestRecordInnerWrapper>() {
            @Override
            public void call(final Subscriber<? super InvestRecordWrapper.InvestRecordInnerWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("currentPage", currentPage);
                // -1 leaves the record type out of the request
                if (recordType!=-1){
                    params.put("recordType", recordType);
                }
                OKHttpRequest<InvestRecordWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.FIND_INVESTMENT_RECORD, params, InvestRecordWrapper.class,new ResultCallback<InvestRecordWrapper>() {
                    @Override
                    public void onSuccess(InvestRecordWrapper resultEntity) {
                        // The emitted value is the getResult() of the decoded InvestRecordWrapper,
                        // followed at once by completion.
                        subscriber.onNext(resultEntity.getResult());
                        subscriber.onCompleted();
                    }
                    @Override
                    public void onFailure(Exception e) {
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

}
