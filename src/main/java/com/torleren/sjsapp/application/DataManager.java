/*
 * Holds app-wide state in one lazily created instance: device and app details for requests, the
 * logged-in member's credential and token, and cached province and bank lists. init must run
 * first, because every other method reads the stored Context. Each cached value lives in a field
 * backed by a SharedPreferences file, with member data in "member" and lists in "constant".
 * Getters fill the field from stored JSON the first time it is needed, and setters write both the
 * field and the file. Login state is simply whether a token exists, and both logout paths empty
 * the "member" file.
 */
package com.torleren.sjsapp.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.torleren.sjsapp.network.ClientInfo;
import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.Authority;
import com.torleren.sjsapp.network.entity.BankListWrapper;
import com.torleren.sjsapp.network.entity.LoginSuccessWrapper;
import com.torleren.sjsapp.network.entity.ProvinceListWrapper;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DataManager {

    /**
     * Created on the first getInstance call, with no locking around the null check.
     */
    private static DataManager instance = null;

    /**
     * Set by init and used for every preferences, package and system-service lookup, so any method
     * called before init fails on a null Context.
     */
    private Context mContext;

    private ClientInfo mClientInfo;

    /**
     * In-memory copies of the stored login response and its token. getMemberCredential and
     * getAuthority load them separately, so either may be filled while the other is still null.
     */
    private LoginSuccessWrapper mMemberCredential;
    private Authority mAuthority;

    /**
     * Lazily loaded from the "constant" preferences file; each stays null while nothing has been
     * stored under its key.
     */
    private ProvinceListWrapper.ProvinceListInnerWrapper mProvinceList;
    private BankListWrapper.BankListInnerWrapper mBankList;

    private DataManager() {

    }

    public static DataManager getInstance() {

        if(instance == null)
            instance = new DataManager();
        return instance;
    }

    /**
     * Must be called before any other method. ClientInfo is built only when it is still null, so
     * later calls keep the first ClientInfo but replace the Context.
     */
    public void init(Context context) {

        mContext = context;

        createClientInfo();

    }

    private void createClientInfo() {

        if(mClientInfo == null) {
            mClientInfo = new ClientInfo();
            mClientInfo.setOs("android");
            mClientInfo.setSystemVersion(Build.VERSION.RELEASE);
            mClientInfo.setHardwareModel(Build.MODEL);
            mClientInfo.setSellerId("");
            // If the telephony lookup throws, the exception is printed and the device ID is left
            // unset; the remaining fields are still filled.
            try {
                TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                mClientInfo.setDeviceId(telephonyManager.getDeviceId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = null;
            // If the app's own package info cannot be read, the exception is printed and the
            // version name and code stay unset.
            try {
                pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                mClientInfo.setAppVersion(pi.versionName);
                mClientInfo.setVersionCode(pi.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public ClientInfo getClientInfo() {
        return mClientInfo;
    }

    /**
     * Gson returns null for a null JSON string. So when nothing was saved, this returns null and
     * reads the file again on the next call.
     */
    public LoginSuccessWrapper getMemberCredential() {

        if(mMemberCredential == null) {
            SharedPreferences memberPrefs = mContext.getSharedPreferences("member", Context.MODE_PRIVATE);
            String memberJson = memberPrefs.getString("memberJson", null);
            Gson gson = new Gson();
            mMemberCredential = gson.fromJson(memberJson, LoginSuccessWrapper.class);
        }
        return mMemberCredential;
    }

    /**
     * The credential and its result must be non-null, since the token is read from them at once.
     * The token is also saved under its own key, so getAuthority can rebuild it after a restart
     * without parsing the whole credential.
     */
    public void setMemberCredential(LoginSuccessWrapper pMemberCredential) {

        mMemberCredential = pMemberCredential;

        // 创建用于鉴权的信息
        mAuthority = new Authority();
        mAuthority.setToken(mMemberCredential.getResult().getToken());

        SharedPreferences memberPrefs = mContext.getSharedPreferences("member", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = memberPrefs.edit();
        Gson gson = new Gson();
        String memberJson = gson.toJson(mMemberCredential);
        editor.putString("memberJson", memberJson);
        editor.putString("token", mMemberCredential.getResult().getToken());
        // apply writes the file in the background. The fields are already updated, so reads in
        // this process see the new value at once.
        editor.apply();

    }

    /**
     * Never returns null. When nothing is cached, it builds an Authority holding whatever the
     * "token" key has, which is null if there is none. That object is kept, so a later login must
     * go through setMemberCredential to replace it.
     */
    public Authority getAuthority() {

        if(mAuthority == null) {
            mAuthority = new Authority();
            SharedPreferences memberPrefs = mContext.getSharedPreferences("member", Context.MODE_PRIVATE);
            String token = memberPrefs.getString("token", null);
            mAuthority.setToken(token);
        }
        return mAuthority;
    }

    /*
    *判断用户是否是登录的状态
    */
    public boolean isLogin() {
        // A user counts as logged in purely when the token is non-null; the credential JSON is not
        // checked.
        if (getAuthority().getToken() != null) {
            return true;
        } else {
            return false;
        }
    }

    /*
    *判断是否登录如果登录直接返回true，如果没有会自动前往登录页面
    */
    public boolean isLogin(Context context) {
        if (getAuthority().getToken() != null) {
            return true;
        } else {
            // The context is cast to BaseActivity, so any other kind of Context throws
            // ClassCastException when the user is not logged in.
            LoginActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) context));
            return false;
        }
    }

    /**
     * 清空用户数据并注销
     */
    public void loginStateFail() {
        // Both caches must be cleared along with the file; otherwise getAuthority would keep
        // returning the old token.
        mMemberCredential = null;
        mAuthority = null;

        SharedPreferences sp = mContext.getSharedPreferences("member", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear removes every key in "member", including both the credential JSON and the token.
        editor.clear().apply();
    }

    public void clearLoginInfo(final Context context) {

        // Posts a logout request with no parameters on an IO thread and handles the reply on the
        // main thread. Local data is cleared only after the server answers.
        Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(final Subscriber<? super WrapperEntity> subscriber) {

                HashMap<String, Object> params = new HashMap<>();

                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(mContext);
                request.requestPost(Config.LOGOUT, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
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
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<WrapperEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A network failure leaves the local login data untouched and only shows the
                // exception message.
                ToastUtils.toast(mContext, e.getMessage());
            }

            @Override
            public void onNext(WrapperEntity wrapperEntity) {
                // Only msgCode 100 counts as a successful logout. Any other code shows the
                // server's message and keeps the user logged in.
                if (wrapperEntity.getMsgCode() == 100) {
                    mMemberCredential = null;
                    mAuthority = null;

                    SharedPreferences sp = mContext.getSharedPreferences("member", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.clear().apply();
                    // As in isLogin(Context), the context passed in must be a BaseActivity for
                    // this navigation.
                    MainActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) context));
                } else {
                    ToastUtils.toast(mContext, wrapperEntity.getMessage());
                }
            }
        });
    }

    /**
     * Same lazy pattern as getMemberCredential: returns null until setProvinceList has stored a
     * list.
     */
    public ProvinceListWrapper.ProvinceListInnerWrapper getProvinceList() {
        if (mProvinceList == null) {
            SharedPreferences constantPrefs = mContext.getSharedPreferences("constant", Context.MODE_PRIVATE);
            String provinceJson = constantPrefs.getString("province", null);
            Gson gson = new Gson();
            mProvinceList = gson.fromJson(provinceJson, ProvinceListWrapper.ProvinceListInnerWrapper.class);
        }
        return mProvinceList;
    }

    /**
     * Replaces the cached list and saves it as JSON under "province" so it survives a restart. The
     * "bank" key in the same file is left alone.
     */
    public void setProvinceList(ProvinceListWrapper.ProvinceListInnerWrapper pProvinceList) {
        mProvinceList = pProvinceList;

        SharedPreferences constantPrefs = mContext.getSharedPreferences("constant", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = constantPrefs.edit();
        Gson gson = new Gson();
        String provinceJson = gson.toJson(mProvinceList);
        editor.putString("province", provinceJson);
        editor.apply();
    }

    /**
     * Reads the "bank" key of the same "constant" file and returns null until setBankList has run.
     */
    public BankListWrapper.BankListInnerWrapper getBankList() {
        if (mBankList == null) {
            SharedPreferences constantPrefs = mContext.getSharedPreferences("constant", Context.MODE_PRIVATE);
            String bankJson = constantPrefs.getString("bank", null);
            Gson gson = new Gson();
            mBankList = gson.fromJson(bankJson, BankListWrapper.BankListInnerWrapper.class);
        }
        return mBankList;
    }

    public void setBankList(BankListWrapper.BankListInnerWrapper bankList) {
        mBankList = bankList;

        SharedPreferences constantPrefs = mContext.getSharedPreferences("constant", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = constantPrefs.edit();
        Gson gson = new Gson();
        String bankJson = gson.toJson(mBankList);
        editor.putString("bank", bankJson);
        editor.apply();
    }

}
