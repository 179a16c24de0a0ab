/*
 * Gathers the server calls used around making an investment: listing the user's coupons of one
 * type, reading cash info, loading a product's detail, confirming an investment and listing
 * quick-pay banks. Every method returns a cold RxJava Observable. When subscribed, it posts a
 * parameter map through OKHttpRequest and turns the ResultCallback into exactly one onNext
 * followed by onCompleted, or into an onError. requestCash and requestProductDetail emit
 * getResult() from the parsed wrapper, while the other calls emit the wrapper itself, so for those
 * two the subscriber's type differs from the parsed type. The calls share only the Context, need
 * no set order and each subscription sends a new request.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.AvailableCouponWrapper;
import com.torleren.sjsapp.network.entity.CashWrapper;
import com.torleren.sjsapp.network.entity.CouponRecord;
import com.torleren.sjsapp.network.entity.InvestBean;
import com.torleren.sjsapp.network.entity.ProductDetailWrapper;
import com.torleren.sjsapp.network.entity.QuickPayBankWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class InvestModel {
    private Context context;

    public InvestModel(Context context) {
        this.context = context;
    }

    /**
     * couponType is posted as an int without any range check.
     */
    public Observable<AvailableCouponWrapper> requestFindUserCoupon(int couponType){
        return Observable.create(new Observable.OnSubscribe<AvailableCouponWrapper>() {
            @Override
            public void call(Subscriber<? super AvailableCouponWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("couponType", couponType);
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
     * Declared with the inner type because only getResult() reaches the subscriber.
     */
    public Observable<CashWrapper.CashInnerWrapper> requestCash(){
        return Observable.create(new Observable.OnSubscribe<CashWrapper.CashInnerWrapper>() {
            @Override
            public void call(Subscriber<? super CashWrapper.CashInnerWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                // The request is typed by the outer CashWrapper because that is what the response
                // parses into; unwrapping happens in onSuccess.
                OKHttpRequest<CashWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.CASH, params, CashWrapper.class, new ResultCallback<CashWrapper>() {
                    @Override
                    public void onSuccess(CashWrapper resultEntity) {
                        // Whatever getResult() returns is emitted, null included.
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
     * Emits InvestBean, the result inside ProductDetailWrapper, for the given loanId.
     */
    public Observable<InvestBean> requestProductDetail(String loanId){
        return Observable.create(new Observable.OnSubscribe<InvestBean>() {
            @Override
            public void call(Subscriber<? super InvestBean> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                // loanId is put as given; a null or empty id is not caught here.
                params.put("loanId",loanId);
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

    /**
     * tranAmt stays a String, so the amount is sent exactly as entered. No number parsing or
     * rounding happens in this class.
     */
    public Observable<WrapperEntity> requestInvest(String loanId, String tranAmt,
                                                   ArrayList<CouponRecord> coupons){

        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(Subscriber<? super WrapperEntity> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("loanId",loanId);
                params.put("tranAmt",tranAmt);
                // The coupon list object itself goes into the map, so how it is serialized is left
                // to OKHttpRequest. An empty or null list is passed along unchanged.
                params.put("coupons",coupons);
                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(context);
                request.requestPost(Config.INVEST_CONFIRM, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
                    @Override
                    public void onSuccess(WrapperEntity resultEntity) {
                        // The whole WrapperEntity is emitted so callers can read the confirmation
                        // status themselves.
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
     * Same request as MainModel.requestQuickPayBankList: it posts to QUICK_PAY_BANK_LIST with no
     * parameters and emits the whole wrapper.
     */
    public Observable<QuickPayBankWrapper> requestQuickPayBankList(){
        return Observable.create(new Observable.OnSubscribe<QuickPayBankWrapper>() {
            @Override
            public void call(Subscriber<? super QuickPayBankWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                OKHttpRequest<QuickPayBankWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.QUICK_PAY_BANK_LIST, params, QuickPayBankWrapper.class, new ResultCallback<QuickPayBankWrapper>() {
                    @Override
                    public void onSuccess(QuickPayBankWrapper resultEntity) {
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
