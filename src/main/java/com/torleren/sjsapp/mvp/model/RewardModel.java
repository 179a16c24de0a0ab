/*
 * Loads coupon data as RxJava Observables. One call gets the list of coupon types, and the other
 * gets a page of coupon records for a given coupon type. Each call posts through OKHttpRequest
 * when subscribed, using the stored Context, and forwards request failures to onError.
 * requestCouponTypes emits the unwrapped ArrayList of Coupon, while requestCouponRecord emits the
 * whole CouponRecordWrapper.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.Coupon;
import com.torleren.sjsapp.network.entity.CouponRecordWrapper;
import com.torleren.sjsapp.network.entity.CouponTypeWrapper;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class RewardModel {

	private Context context;

	public RewardModel(Context context) {
		this.context = context;
	}


	public Observable<ArrayList<Coupon>> requestCouponTypes(){
		return Observable.create(new Observable.OnSubscribe<ArrayList<Coupon>>() {
			@Override
			public void call(final Subscriber<? super ArrayList<Coupon>> subscriber) {
				// The map stays empty because the coupon type list request takes no parameters.
				HashMap<String, Object> params = new HashMap<String, Object>();
				OKHttpRequest<CouponTypeWrapper> request = new OKHttpRequest<>(context);
				request.requestPost(Config.COUPON_TYPES, params, CouponTypeWrapper.class, new ResultCallback<CouponTypeWrapper>() {
					@Override
					public void onSuccess(CouponTypeWrapper resultEntity) {
						// The list from getResult() is emitted as is; this method does not filter
						// it or copy it.
						subscriber.onNext(resultEntity.getResult());
					}

					@Override
					public void onFailure(Exception e) {
						subscriber.onError(e);
					}
				});
			}
		});
	}

	public Observable<CouponRecordWrapper> requestCouponRecord(final int currentPage, final int couponType){

		return Observable.create(new Observable.OnSubscribe<CouponRecordWrapper>() {
			@Override
			public void call(final Subscriber<? super CouponRecordWrapper> subscriber) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("currentPage", currentPage);
				// couponType is sent as an int alongside the page number, with no check on the
				// client; the server decides which records match it.
				params.put("couponType", couponType);

				OKHttpRequest<CouponRecordWrapper> request = new OKHttpRequest<>(context);
				request.requestPost(Config.FIND_COUPON_RECORD, params, CouponRecordWrapper.class, new ResultCallback<CouponRecordWrapper>() {
					@Override
					public void onSuccess(CouponRecordWrapper resultEntity) {
						// The full wrapper is emitted rather than getResult(), so subscribers
						// unwrap the record page themselves.
						subscriber.onNext(resultEntity);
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
