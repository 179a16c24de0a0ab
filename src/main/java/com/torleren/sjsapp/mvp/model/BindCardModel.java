/*
 * Builds the bank-card binding request and the lookups around it: the bank list, the province list
 * and the city list for one province code. Each method returns an Observable that does nothing
 * until subscribed. On subscription it fills a parameter map, posts it through OKHttpRequest, and
 * relays the callback. Success becomes onNext plus onCompleted, and failure becomes onError. No
 * scheduler is set here, so the subscriber chooses the threads.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.Bank;
import com.torleren.sjsapp.network.entity.BankListWrapper;
import com.torleren.sjsapp.network.entity.CityListWrapper;
import com.torleren.sjsapp.network.entity.ProvinceListWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.utils.DES3;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class BindCardModel {

    /**
     * Passed to every OKHttpRequest this model creates and held for the model's lifetime.
     */
    private Context context;

    public BindCardModel(Context context) {
        this.context = context;
    }

    /**
     * @param realName   姓名
     * @param bank       银行卡信息
     * @param provinceCode   银行卡对应的省份信息
     * @param cityCode   银行卡对应的城市信息
     * @param cardNo     银行卡卡号
     * @param branch     所属支行
     */
    public Observable<WrapperEntity> requestBindCard(final String realName, final Bank bank, final String provinceCode, final String cityCode, final String cardNo, final String branch)
    {
        // The request is built and posted inside call, so each subscription posts the binding
        // request again.
        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(final Subscriber<? super WrapperEntity> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                // The name and card number go through DES3.encode before sending. If encoding
                // throws, the error is printed and one or both keys may be missing, yet the
                // request still goes out.
                try {
                    params.put("realName", DES3.encode(realName));
                    params.put("cardNo", DES3.encode(cardNo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // bank must be non-null, since only its code is sent. The bankName key carries the
                // branch text passed in, not the bank's own name.
                params.put("bankCode", bank.getBankCode());
                params.put("bankName", branch);
                // Province and city are sent as the codes given, with no lookup or check here.
                params.put("province", provinceCode);
                params.put("city", cityCode);

                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(context);
                request.requestPost(Config.BIND_BANK_CARD, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
                    // Success emits the single parsed reply and then completes, so subscribers see
                    // exactly one item.
                    @Override
                    public void onSuccess(WrapperEntity resultEntity) {
                        subscriber.onNext(resultEntity);
                        subscriber.onCompleted();
                    }

                    // A failure ends the stream with the request's exception and no item.
                    @Override
                    public void onFailure(Exception e) {
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

    /**
     * The response parses into BankListWrapper, whose inner list type is the one DataManager
     * stores under "bank".
     */
    public Observable<BankListWrapper> requestBankList() {
        return Observable.create(new Observable.OnSubscribe<BankListWrapper>() {
            @Override
            public void call(final Subscriber<? super BankListWrapper> subscriber) {

                // This request takes no parameters, so the map is sent empty.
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
     * The response parses into ProvinceListWrapper, whose inner list type is the one DataManager
     * caches under "province".
     */
    public Observable<ProvinceListWrapper> requestProvinceList() {
        return Observable.create(new Observable.OnSubscribe<ProvinceListWrapper>() {
            @Override
            public void call(final Subscriber<? super ProvinceListWrapper> subscriber) {


                HashMap<String, Object> params = new HashMap<>();

                OKHttpRequest<ProvinceListWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.PROVINCE_LIST, params, ProvinceListWrapper.class, new ResultCallback<ProvinceListWrapper>() {
                    @Override
                    public void onSuccess(ProvinceListWrapper resultEntity) {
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
     * The province code is sent under the key "code". A null code is placed in the map unchanged.
     */
    public Observable<CityListWrapper> requestCityList(final String provinceCode) {
        return Observable.create(new Observable.OnSubscribe<CityListWrapper>() {
            @Override
            public void call(final Subscriber<? super CityListWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("code", provinceCode);

                OKHttpRequest<CityListWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.CITY_LIST, params, CityListWrapper.class, new ResultCallback<CityListWrapper>() {
                    @Override
                    public void onSuccess(CityListWrapper resultEntity) {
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
