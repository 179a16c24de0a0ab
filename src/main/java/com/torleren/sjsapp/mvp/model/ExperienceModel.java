/*
 * Wraps two requests. One lists the user's coupons of a single fixed type. The other posts an
 * investment for a loan with a chosen list of coupon records. Each returns an Observable that
 * posts only when subscribed and relays the parsed reply as one item plus completion, or an error
 * on failure. No scheduler is set here, so the subscriber chooses the threads.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.AvailableCouponWrapper;
import com.torleren.sjsapp.network.entity.CouponRecord;
import com.torleren.sjsapp.network.entity.WrapperEntity;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class ExperienceModel {

    private Context context;

    public ExperienceModel(Context context) {
        this.context = context;
    }

    public Observable<AvailableCouponWrapper> requestFindUserCoupon() {
        return Observable.create(new Observable.OnSubscribe<AvailableCouponWrapper>() {
            @Override
            public void call(final Subscriber<? super AvailableCouponWrapper> subscriber)
            {

                HashMap<String, Object> params = new HashMap<>();

                // The couponType filter is fixed at 3, so this method cannot ask for any other
                // type.
                params.put("couponType", 3);

                OKHttpRequest<AvailableCouponWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.FIND_USER_COUPON, params, AvailableCouponWrapper.class, new ResultCallback<AvailableCouponWrapper>() {
                    @Override
                    public void onSuccess(AvailableCouponWrapper resultEntity) {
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
     * The loanId and the coupon list are put into the map as objects, and turning the list into
     * request text is left to OKHttpRequest. An empty or null list is placed in the map unchanged.
     */
    public Observable<WrapperEntity> requestExperienceInvest(final String loanId, final ArrayList<CouponRecord> coupons) {
        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(final Subscriber<? super WrapperEntity> subscriber)
            {

                HashMap<String, Object> params = new HashMap<>();

                params.put("loanId", loanId);
                params.put("coupons", coupons);

                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(context);
                request.requestPost(Config.INVEST_EXPERIENCE_CONFIRM, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
                    // The reply is relayed as the only item, followed by completion.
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
