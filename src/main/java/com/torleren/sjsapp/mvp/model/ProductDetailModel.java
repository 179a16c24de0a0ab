/*
 * Fetches one product's detail by loan id as a RxJava Observable. On subscription it posts loanId
 * to Config.INVEST_DETAIL and decodes the reply as ProductDetailWrapper. It emits the InvestBean
 * from getResult() once and then completes, or passes the request failure to onError.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.InvestBean;
import com.torleren.sjsapp.network.entity.ProductDetailWrapper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ProductDetailModel {

	private Context context;

	public ProductDetailModel(Context context) {
		this.context = context;
	}

	public Observable<InvestBean> requestProductDetail(final String loanId) {
		return Observable.create(new Observable.OnSubscribe<InvestBean>() {
			@Override
			public void call(final Subscriber<? super InvestBean> subscriber) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				// loanId is put into the map as given; a null or empty id is not checked before
				// the request is sent.
				params.put("loanId", loanId);
				OKHttpRequest<ProductDetailWrapper> request = new OKHttpRequest<>(context);
				request.requestPost(Config.INVEST_DETAIL, params, ProductDetailWrapper.class, new ResultCallback<ProductDetailWrapper>() {
					@Override
					public void onSuccess(ProductDetailWrapper resultEntity) {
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
