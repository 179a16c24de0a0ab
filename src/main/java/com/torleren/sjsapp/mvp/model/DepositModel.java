/*
 * Starts a card deposit by posting the amount and card number to the charge-by-card endpoint and
 * parsing the reply into ChargeByCardWrapper. The Observable posts only when subscribed. It relays
 * the reply as one item plus completion, or the failure as an error.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.ChargeByCardWrapper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class DepositModel {

    private Context context;

    public DepositModel(Context context) {
        this.context = context;
    }

    public Observable<ChargeByCardWrapper> requestChargeByCard(final String tranAmt, final String cardNo) {
        return Observable.create(new Observable.OnSubscribe<ChargeByCardWrapper>() {
            @Override
            public void call(final Subscriber<? super ChargeByCardWrapper> subscriber)
            {

                HashMap<String, Object> params = new HashMap<>();

                // The amount and card number go out exactly as given, with no encoding or checks,
                // so validating them is the caller's job.
                params.put("tranAmt", tranAmt);
                params.put("cardNo", cardNo);

                OKHttpRequest<ChargeByCardWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.CHARGE_BY_CARD, params, ChargeByCardWrapper.class, new ResultCallback<ChargeByCardWrapper>() {
                    @Override
                    public void onSuccess(ChargeByCardWrapper resultEntity) {
                        // Exactly one item is emitted before completion.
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
