/*
 * Wraps two requests tied to a deposit order number. requestSendVerifyCode posts the order number
 * alone to the SMS endpoint. requestChargeAdvance posts an order number together with an SMS code
 * to the charge endpoint. Both return Observables that post only when subscribed and relay the
 * reply as one item plus completion, or the failure as an error.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.WrapperEntity;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class DepositConfirmModel {

    /**
     * The Context handed to each OKHttpRequest this model creates.
     */
    private Context context;

    public DepositConfirmModel(Context context) {
        this.context = context;
    }

    /**
     * Both values are sent unchanged, with no check here that the SMS code is filled in.
     */
    public Observable<WrapperEntity> requestChargeAdvance(final String orderNo, final String smsCode) {
        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(final Subscriber<? super WrapperEntity> subscriber)
            {

                HashMap<String, Object> params = new HashMap<>();

                params.put("smsCode", smsCode);
                params.put("orderNo", orderNo);

                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(context);
                request.requestPost(Config.CHARGE_ADVANCE, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
                    // The parsed reply is passed on as the only item, and then the stream
                    // completes.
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

    /**
     * Takes only the order number, and each subscription posts to the SMS endpoint again.
     */
    public Observable<WrapperEntity> requestSendVerifyCode(final String orderNo) {
        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(final Subscriber<? super WrapperEntity> subscriber)
            {

                HashMap<String, Object> params = new HashMap<>();

                params.put("orderNo", orderNo);

                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(context);
                request.requestPost(Config.SEND_CHARGE_SMS, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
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
