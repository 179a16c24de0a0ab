/*
 * Feeds the main screen and its three fragments (management, home and finance) from MainModel. The
 * constructor casts the context to MainActivity and reads the fragment references once, so the
 * activity must already hold its fragments when the presenter is built. Each later result goes to
 * the fragment instance captured at that moment. Every load method fetches on the io scheduler and
 * delivers on the main thread, and they can be called in any order. getCardList repeats the
 * deposit routing that InvestPresenter also uses.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.mvp.model.MainModel;
import com.torleren.sjsapp.network.entity.AdvertiseWrapper;
import com.torleren.sjsapp.network.entity.AssetsInfo;
import com.torleren.sjsapp.network.entity.FinanceWrapper;
import com.torleren.sjsapp.network.entity.HomeTargetWrapper;
import com.torleren.sjsapp.network.entity.QuickPayBankWrapper;
import com.torleren.sjsapp.network.entity.UpdateInfoWrapper;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.DepositActivity;
import com.torleren.sjsapp.ui.activity.DepositNewCardActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.fragment.FinanceFragment;
import com.torleren.sjsapp.ui.fragment.HomeFragment;
import com.torleren.sjsapp.ui.fragment.ManagementFragment;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter {
    private MainModel mModel;
    private ManagementFragment mManagementFragment;
    private HomeFragment mHomeFragment;
    private FinanceFragment mFinanceFragment;
    private MainActivity mActivity;
    public MainPresenter(Context context){
        mModel = new MainModel(context);
        mActivity = (MainActivity)context;
        // The fragments are read here, once. If the activity later swaps a fragment, results still
        // go to the instance captured here.
        mManagementFragment = mActivity.getManagementFragment();
        mHomeFragment = mActivity.getHomeFragment();
        mFinanceFragment = mActivity.getFinanceFragment();

    }
    /**
     * Errors are only printed, so the management fragment is refreshed only on success.
     */
    public void loadAssetsInfo(){
        mModel.requestAssetInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<AssetsInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AssetsInfo assetsInfo) {
                        mManagementFragment.refreshAssetsInfo(assetsInfo);
                    }
                });
    }
    /**
     * Home targets and ads both go to mHomeFragment, while their errors are toasted on the
     * activity.
     */
    public void loadHomeTargets(){
        mModel.requestHomeTargets().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<HomeTargetWrapper.HomeTargetInnerWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(HomeTargetWrapper.HomeTargetInnerWrapper homeTargetInnerWrapper) {
                        mHomeFragment.updateTargets(homeTargetInnerWrapper);
                    }
                });
    }
    /**
     * onRefreshComplete runs on both completion and error, so the finance list's refresh state
     * ends either way. currentPage goes to the model but is not passed back to the fragment.
     */
    public void loadFinanceList(int currentPage){
        mModel.requestFinanceList(currentPage).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<FinanceWrapper.FinanceInnerWrapper>() {
                    @Override
                    public void onCompleted() {
                        mFinanceFragment.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mFinanceFragment.onRefreshComplete();
                    }

                    @Override
                    public void onNext(FinanceWrapper.FinanceInnerWrapper financeInnerWrapper) {
                        mFinanceFragment.refreshProductList(financeInnerWrapper);
                    }
                });
    }
    /**
     * Ads reach the home fragment through updateAds, separately from loadHomeTargets, so each part
     * of the home screen fills in as its own request returns.
     */
    public void loadAdvertiseList(){
        mModel.requestAdvertiseList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<AdvertiseWrapper.AdvertiseInnerWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toast(mActivity, e.getMessage());
                    }

                    @Override
                    public void onNext(AdvertiseWrapper.AdvertiseInnerWrapper advertiseInnerWrapper) {
                        mHomeFragment.updateAds(advertiseInnerWrapper);
                    }
                });
    }
    /**
     * The whole update wrapper goes to the activity's checkUpdating, and a failed request leaves
     * the activity unchanged.
     */
    public void getUpdateInfo(){
        mModel.requestUpdateInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<UpdateInfoWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UpdateInfoWrapper updateInfoWrapper) {
                        mActivity.checkUpdating(updateInfoWrapper);
                    }
                });
    }

    /**
     * Same routing as InvestPresenter.getCardList: saved quick-pay cards open DepositActivity with
     * the wrapper, and a null or empty list opens DepositNewCardActivity. The loading dialog is
     * hidden on either completion or error.
     */
    public void getCardList(){
        mActivity.showLoadingDialog();
        mModel.requestQuickPayBankList().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<QuickPayBankWrapper>() {
                    @Override
                    public void onCompleted() {
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mActivity.hideLoadingDialog();
                    }

                    @Override
                    public void onNext(QuickPayBankWrapper quickPayBankWrapper) {
                        if(quickPayBankWrapper.getResult()!=null&&quickPayBankWrapper.getResult().size()>0){
                            DepositActivity.goFromActivity(new WeakReference<BaseActivity>(mActivity),quickPayBankWrapper);
                        }else{
                            DepositNewCardActivity.goFromActivity(new WeakReference<BaseActivity>(mActivity));
                        }
                    }
                });
    }
}
