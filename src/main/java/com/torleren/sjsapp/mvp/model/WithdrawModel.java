/*
 * Backs the withdrawal flow with two RxJava Observables that share one Context. requestCash posts
 * an empty map to Config.CASH and emits the decoded CashInnerWrapper. requestWithdraw posts the
 * amount, verification code and encoded payment password to Config.APPLY_WITHDRAW and emits the
 * whole WrapperEntity. Both send their request only when subscribed, emit once and complete on
 * success, and hand failures to onError. Nothing in this class makes one call wait for the other.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.CashWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.utils.DES3;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class WithdrawModel {

	private Context context;

	public WithdrawModel(Context context) {
		this.context = context;
	}

	public Observable<CashWrapper.CashInnerWrapper> requestCash() {
		return Observable.create(new Observable.OnSubscribe<CashWrapper.CashInnerWrapper>() {
			@Override
			public void call(final Subscriber<? super CashWrapper.CashInnerWrapper> subscriber) {
				// No parameters are sent for the cash query; the request relies only on what
				// OKHttpRequest adds itself.
				HashMap<String, Object> params = new HashMap<>();
				OKHttpRequest<CashWrapper> request = new OKHttpRequest<>(context);
				request.requestPost(Config.CASH, params,CashWrapper.class, new ResultCallback<CashWrapper>() {
					@Override
					public void onSuccess(CashWrapper resultEntity) {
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
	 * cash is a String and is posted unchanged, so "100.50" stays "100.50"; no parsing, rounding
	 * or range check happens here.
	 */
	public Observable<WrapperEntity> requestWithdraw(final String cash, final String verifyCode, final String paypass) {
		return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
			@Override
			public void call(final Subscriber<? super WrapperEntity> subscriber) {
				HashMap<String, Object> params = new HashMap<>();
				params.put("cash", cash);
				params.put("verifyCode", verifyCode);
                try {
                    // The key is added only after DES3.encode returns, so an exception leaves
                    // paypass out of the map while cash and verifyCode are still sent.
                    params.put("paypass", DES3.encode(paypass));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(context);
                request.requestPost(Config.APPLY_WITHDRAW, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
                    @Override
                    public void onSuccess(WrapperEntity resultEntity) {
                        subscriber.onNext(resultEntity);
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
