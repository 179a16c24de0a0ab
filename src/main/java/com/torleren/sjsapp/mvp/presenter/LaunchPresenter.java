/*
 * Prefetches two reference lists at launch, provinces and banks, and stores each in the
 * DataManager singleton rather than in the activity. The two loads are independent and can finish
 * in either order. The LaunchActivity field is set from the constructor's context, but no method
 * here calls it.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.model.LaunchModel;
import com.torleren.sjsapp.network.entity.BankListWrapper;
import com.torleren.sjsapp.network.entity.ProvinceListWrapper;
import com.torleren.sjsapp.ui.activity.LaunchActivity;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LaunchPresenter {
    private LaunchModel mModel;
    private LaunchActivity mActivity;
    public LaunchPresenter(Context context){
        mActivity = (LaunchActivity)context;
        mModel = new LaunchModel(context);
    }
    /**
     * The whole inner wrapper is stored. If the request fails, setProvinceList is not called and
     * DataManager keeps whatever it held before.
     */
    public void loadProvinceList(){
        mModel.requestProvinceList().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<ProvinceListWrapper.ProvinceListInnerWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ProvinceListWrapper.ProvinceListInnerWrapper provinceListInnerWrapper) {
                DataManager.getInstance().setProvinceList(provinceListInnerWrapper);
            }
        });
    }
    /**
     * Unlike the province list, only the wrapper's result list is stored here, and a failure
     * leaves the stored bank list untouched.
     */
    public void loadBankList(){
        mModel.requestBankList().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<BankListWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BankListWrapper wrapper) {
                DataManager.getInstance().setBankList(wrapper.getResult());
            }
        });
    }
}
