/*
 * Supplies the data for the main screens: the user's asset info, recommended targets, a paged
 * finance list, banner adverts, update info and the quick-pay bank list. Each method returns a
 * cold RxJava Observable. Its subscribe action posts a parameter map to a Config endpoint through
 * OKHttpRequest, and forwards the ResultCallback as one onNext plus onCompleted, or as onError.
 * Four of the calls emit getResult() from the parsed wrapper, while requestUpdateInfo and
 * requestQuickPayBankList emit the whole wrapper. Only the Context is shared, no order between the
 * calls is required and each subscription issues a new request.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.AdvertiseWrapper;
import com.torleren.sjsapp.network.entity.AssetsInfo;
import com.torleren.sjsapp.network.entity.AssetsInfoWrapper;
import com.torleren.sjsapp.network.entity.FinanceWrapper;
import com.torleren.sjsapp.network.entity.HomeTargetWrapper;
import com.torleren.sjsapp.network.entity.QuickPayBankWrapper;
import com.torleren.sjsapp.network.entity.UpdateInfoWrapper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class MainModel {
    private Context context;

    public MainModel(Context context) {
        this.context = context;
    }

    /**
     * Emits AssetsInfo, the result inside AssetsInfoWrapper; the call sends no parameters.
     */
    public Observable<AssetsInfo> requestAssetInfo() {
        return Observable.create(new Observable.OnSubscribe<AssetsInfo>() {
            @Override
            public void call(Subscriber<? super AssetsInfo> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                OKHttpRequest<AssetsInfoWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.ASSET_INFO, params, AssetsInfoWrapper.class,
                        new ResultCallback<AssetsInfoWrapper>() {
                    @Override
                    public void onSuccess(AssetsInfoWrapper resultEntity) {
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

    /**
     *  推荐
     */
    public Observable<HomeTargetWrapper.HomeTargetInnerWrapper> requestHomeTargets() {
        // Posts an empty map; the response is parsed as HomeTargetWrapper, and only its inner
        // result reaches the subscriber.
        return Observable.create(new Observable.OnSubscribe<HomeTargetWrapper.HomeTargetInnerWrapper>() {
            @Override
            public void call(Subscriber<? super HomeTargetWrapper.HomeTargetInnerWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                OKHttpRequest<HomeTargetWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.HOME_TARGET, params, HomeTargetWrapper.class,
                        new ResultCallback<HomeTargetWrapper>() {
                    @Override
                    public void onSuccess(HomeTargetWrapper resultEntity) {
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
     * Emits one page per subscription; fetching the next page takes a new call with a new
     * currentPage.
     */
    public Observable<FinanceWrapper.FinanceInnerWrapper> requestFinanceList(int currentPage) {
        return Observable.create(new Observable.OnSubscribe<FinanceWrapper.FinanceInnerWrapper>() {
            @Override
            public void call(Subscriber<? super FinanceWrapper.FinanceInnerWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                // No bounds check: a zero or negative page number is posted as given.
                params.put("currentPage", currentPage);
                OKHttpRequest<FinanceWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.FINANCE_LIST, params, FinanceWrapper.class,
                        new ResultCallback<FinanceWrapper>() {
                    @Override
                    public void onSuccess(FinanceWrapper resultEntity) {
                        // Only the inner FinanceInnerWrapper is emitted, not the outer wrapper.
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
     *  首页广告
     */
    public Observable<AdvertiseWrapper.AdvertiseInnerWrapper> requestAdvertiseList(){
        // Emits the inner AdvertiseInnerWrapper rather than the parsed AdvertiseWrapper.
        return Observable.create(new Observable.OnSubscribe<AdvertiseWrapper.AdvertiseInnerWrapper>() {
            @Override
            public void call(Subscriber<? super AdvertiseWrapper.AdvertiseInnerWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                // position is fixed at 1, so this method cannot request any other position.
                params.put("position",1);
                OKHttpRequest<AdvertiseWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.BANNER_LIST, params, AdvertiseWrapper.class, new ResultCallback<AdvertiseWrapper>() {
                    @Override
                    public void onSuccess(AdvertiseWrapper resultEntity) {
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
     *  更新检测
     */
    public Observable<UpdateInfoWrapper> requestUpdateInfo(){
        // The call sends no parameters and emits the whole UpdateInfoWrapper, so callers read its
        // fields themselves.
        return Observable.create(new Observable.OnSubscribe<UpdateInfoWrapper>() {
            @Override
            public void call(Subscriber<? super UpdateInfoWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                OKHttpRequest<UpdateInfoWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.UPDATE_INFO, params, UpdateInfoWrapper.class,
                        new ResultCallback<UpdateInfoWrapper>() {
                    @Override
                    public void onSuccess(UpdateInfoWrapper resultEntity) {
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
     * Same request as InvestModel.requestQuickPayBankList; either class can supply the list.
     */
    public Observable<QuickPayBankWrapper> requestQuickPayBankList(){
        return Observable.create(new Observable.OnSubscribe<QuickPayBankWrapper>() {
            @Override
            public void call(Subscriber<? super QuickPayBankWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                OKHttpRequest<QuickPayBankWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.QUICK_PAY_BANK_LIST, params, QuickPayBankWrapper.class,
                        new ResultCallback<QuickPayBankWrapper>() {
                    @Override
                    public void onSuccess(QuickPayBankWrapper resultEntity) {
                        // The whole QuickPayBankWrapper is emitted, unlike the unwrapped calls
                        // above.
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
