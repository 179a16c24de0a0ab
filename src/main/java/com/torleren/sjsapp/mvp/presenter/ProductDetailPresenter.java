/*
 * Loads one loan's detail and spreads it over ProductDetailActivity and its two fragments, detail
 * and insurance. The fragments are taken from the activity in the constructor, so they must exist
 * before the presenter is built. On success the activity is refreshed first, then each fragment
 * gets the bean and is told to load, and errors are toasted.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.ProductDetailModel;
import com.torleren.sjsapp.network.entity.InvestBean;
import com.torleren.sjsapp.ui.activity.ProductDetailActivity;
import com.torleren.sjsapp.ui.fragment.DetailDetailFragment;
import com.torleren.sjsapp.ui.fragment.DetailInsuranceFragment;
import com.torleren.sjsapp.utils.ToastUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductDetailPresenter {
    private ProductDetailActivity mActivity;
    private ProductDetailModel mModel;
    private DetailDetailFragment mDetailFragment;
    private DetailInsuranceFragment mInsuranceFragment;
    public ProductDetailPresenter(Context context){
        mActivity = (ProductDetailActivity)context;
        mDetailFragment = mActivity.getDetailFragment();
        mInsuranceFragment = mActivity.getInsuranceFragment();
        mModel = new ProductDetailModel(context);
    }
    public void loadProductDetail(String loanId){
        mModel.requestProductDetail(loanId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvestBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(InvestBean investBean) {
                        mActivity.refreshDetail(investBean);
                        mDetailFragment.setBean(investBean);
                        mDetailFragment.loadDetailInfo();
                        mInsuranceFragment.setBean(investBean);
                        mInsuranceFragment.loadInsuranceInfo();
                    }
                });
    }

}
