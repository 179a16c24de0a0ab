/*
 * Fetches two reference lists from the server, the bank list and the province list. Each comes as
 * a cold RxJava Observable that posts an empty parameter map through OKHttpRequest on subscribe,
 * then turns the ResultCallback into one onNext plus onCompleted, or into onError. The bank list
 * is emitted as its whole wrapper, while the province list is unwrapped to its inner result. The
 * two calls are independent and can be subscribed in any order.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.BankListWrapper;
import com.torleren.sjsapp.network.entity.ProvinceListWrapper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class LaunchModel {
    private Context context;

    public LaunchModel(Context context) {
        this.context = context;
    }

    /**
     * Posts no parameters and emits the full BankListWrapper.
     */
    public Observable<BankListWrapper> requestBankList(){
        return Observable.create(new Observable.OnSubscribe<BankListWrapper>() {
            @Override
            public void call(Subscriber<? super BankListWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                OKHttpRequest<BankListWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.BANK_LIST, params, BankListWrapper.class, new ResultCallback<BankListWrapper>() {
                    @Override
                    public void onSuccess(BankListWrapper resultEntity) {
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

    /**
     * The declared type is the inner wrapper, while parsing still uses ProvinceListWrapper and
     * onSuccess unwraps it.
     */
    public Observable<ProvinceListWrapper.ProvinceListInnerWrapper> requestProvinceList(){
        return Observable.create(new Observable.OnSubscribe<ProvinceListWrapper.ProvinceListInnerWrapper>() {
            @Override
            public void call(Subscriber<? super ProvinceListWrapper.ProvinceListInnerWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                OKHttpRequest<ProvinceListWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.PROVINCE_LIST, params, ProvinceListWrapper.class, new ResultCallback<ProvinceListWrapper>() {
                    @Override
                    public void onSuccess(ProvinceListWrapper resultEntity) {
                        // getResult() is emitted as is, null included.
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
