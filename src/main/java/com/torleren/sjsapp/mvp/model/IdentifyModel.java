/*
 * Wraps two server calls about real-name identification: reading the current identification info,
 * and submitting a real name with an ID card number. Each call returns a cold RxJava Observable.
 * On subscribe it posts a parameter map through OKHttpRequest and forwards the ResultCallback
 * outcome as one onNext plus onCompleted, or as onError. The two calls are independent, and each
 * subscription sends its own request.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.IdentifyWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.utils.DES3;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class IdentifyModel {
    private Context context;

    public IdentifyModel(Context context) {
        this.context = context;
    }

    public Observable<IdentifyWrapper> requestIdentifyInfo(){
        return Observable.create(new Observable.OnSubscribe<IdentifyWrapper>() {
            @Override
            public void call(Subscriber<? super IdentifyWrapper> subscriber) {
                OKHttpRequest<IdentifyWrapper> request = new OKHttpRequest<>(context);
                // The query puts no parameters of its own; the empty map is still passed because
                // requestPost takes one.
                HashMap<String, Object> params = new HashMap<>();
                request.requestPost(Config.QUERY_REAL_NAME, params, IdentifyWrapper.class, new ResultCallback<IdentifyWrapper>() {
                    @Override
                    public void onSuccess(IdentifyWrapper resultEntity) {
                        // The full IdentifyWrapper is emitted rather than an inner result, so
                        // callers unwrap it themselves.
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
     * Both values are put into the map only in DES3-encoded form.
     */
    public Observable<WrapperEntity> requestIdentify(String realName, String idCard){
        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(Subscriber<? super WrapperEntity> subscriber) {
                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(context);
                HashMap<String, Object> params = new HashMap<>();
                try {
                    // Both values are encoded before either put. If either encode throws, neither
                    // key is added, and the request then goes out with an empty map.
                    String nameDES3 = DES3.encode(realName);
                    String idCardDES3 = DES3.encode(idCard);
                    params.put("realName", nameDES3);
                    params.put("idCard", idCardDES3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request.requestPost(Config.IDENTIFICATION, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
                    @Override
                    public void onSuccess(WrapperEntity resultEntity) {
                        // One item then completion, mirroring requestIdentifyInfo.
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
