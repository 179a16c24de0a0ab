/*
 * Drives the invest screen: each public method starts one request on the model, runs it on the io
 * scheduler and delivers its result on the Android main thread to the InvestActivity cast from the
 * constructor's context. The coupon or lucky money list, the cash balance, a loan's remaining and
 * minimum amount, the invest call and the bank-card lookup are independent, and they share nothing
 * but the activity and model fields. A finished invest call can send the user to the login screen
 * or to the management tab. The card lookup picks one of two deposit screens by whether any
 * quick-pay card came back.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.exception.AuthorityException;
import com.torleren.sjsapp.mvp.model.InvestModel;
import com.torleren.sjsapp.network.entity.AvailableCouponWrapper;
import com.torleren.sjsapp.network.entity.CashWrapper;
import com.torleren.sjsapp.network.entity.CouponRecord;
import com.torleren.sjsapp.network.entity.InvestBean;
import com.torleren.sjsapp.network.entity.QuickPayBankWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.DepositActivity;
import com.torleren.sjsapp.ui.activity.DepositNewCardActivity;
import com.torleren.sjsapp.ui.activity.InvestActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvestPresenter {
    /**
     * Set by casting the constructor's Context, so the presenter must be built with an
     * InvestActivity or the cast throws ClassCastException.
     */
    private InvestActivity mActivity;
    private InvestModel mModel;
    public InvestPresenter(Context context){
        mActivity = (InvestActivity)context;
        mModel = new InvestModel(context);
    }
    /**
     * couponType picks which activity callback gets the result: 1 goes to lucky money and 2 to
     * coupons. Any other value still sends the request, but the result reaches neither callback.
     */
    public void getAvailableCoupons(final int couponType){
        mModel.requestFindUserCoupon(couponType).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AvailableCouponWrapper>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AvailableCouponWrapper availableCouponWrapper) {
                // 1: lucky money, 2: coupons
                if(couponType==1){
                    mActivity.loadAvailableLuckyMoney(availableCouponWrapper);
                }else if(couponType==2){
                    mActivity.loadAvailableCoupons(availableCouponWrapper);
                }
            }
        });
    }
    public void loadCash(){
        mModel.requestCash().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CashWrapper.CashInnerWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CashWrapper.CashInnerWrapper cashInnerWrapper) {
                // Only the cash value is taken from the inner wrapper the model emits.
                mActivity.showCash(cashInnerWrapper.getCash());
            }
        });
    }
    /**
     * Reuses the product-detail request but keeps just two fields of the bean: the amount left and
     * the starting (minimum) amount, shown in that order.
     */
    public void getAvailableAmount(String loanId){
        mModel.requestProductDetail(loanId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InvestBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(InvestBean investBean) {
                        mActivity.showAvailableAmount(investBean.getLeftAmount());
                        mActivity.showMinAmt(investBean.getBeginAmount());
                    }
                });
    }
    public void invest(String loanId,String tranAmt,CouponRecord coupon){
        // At most one coupon is sent: a null coupon gives an empty list, and any other value gives
        // a one-element list.
        ArrayList<CouponRecord> coupons = new ArrayList<CouponRecord>();
        if(coupon!=null){
            // Copies the record's id into its couponId field before sending, which changes the
            // caller's CouponRecord object as well.
            coupon.setCouponId(coupon.getId());
            coupons.add(coupon);
        }
        mModel.requestInvest(loanId,tranAmt,coupons).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WrapperEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A lost login goes to the login screen; any other failure shows its message.
                if (e instanceof AuthorityException) {
                    LoginActivity.goFromTokenInvalid(mActivity);
                } else {
                    ToastUtils.toast(mActivity,e.getMessage());
                }
            }

            @Override
            public void onNext(WrapperEntity wrapperEntity) {
                ToastUtils.toast(mActivity,wrapperEntity.getMessage());
                if(wrapperEntity.getMsgCode()==100){
                    MainActivity.goFromActivityToManagement(new WeakReference<BaseActivity>(mActivity));
                }
            }
        });
    }

    public void getCardList(){
        // The loading dialog shown here is hidden in both onCompleted and onError, so it closes
        // however the stream ends.
        mActivity.showLoadingDialog();
        // observeOn comes before subscribeOn here. In RxJava 1, subscribeOn still moves the
        // request onto the io scheduler and observeOn still delivers the callbacks on the main
        // thread, so this order behaves the same as the other methods.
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
                        // A non-null, non-empty result list opens DepositActivity with the whole
                        // wrapper, and a null or empty list opens DepositNewCardActivity. For
                        // example, one saved card leads to DepositActivity and zero cards lead to
                        // DepositNewCardActivity.
                        if(quickPayBankWrapper.getResult()!=null&&quickPayBankWrapper.getResult().size()>0){
                            DepositActivity.goFromActivity(new WeakReference<BaseActivity>(mActivity),quickPayBankWrapper);
                        }else{
                            DepositNewCardActivity.goFromActivity(new WeakReference<BaseActivity>(mActivity));
                        }
                    }
                });
    }
}
