/*
 * Logs a user in with phone and password, and stores the returned credential. requestLogin gives a
 * cold RxJava Observable. Once subscribed, it posts the DES3-encoded phone and password through
 * OKHttpRequest and emits the LoginSuccessWrapper once before completing, or errors. Saving is a
 * separate step: the caller must pass the emitted wrapper to saveMemberCredential, which hands it
 * to the DataManager singleton.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.LoginSuccessWrapper;
import com.torleren.sjsapp.utils.DES3;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class LoginModel {
    private Context context;

    public LoginModel(Context context) {
        this.context = context;
    }

    public Observable<LoginSuccessWrapper> requestLogin(String phone, String password){
        return Observable.create(new Observable.OnSubscribe<LoginSuccessWrapper>() {
            @Override
            public void call(Subscriber<? super LoginSuccessWrapper> subscriber) {
                HashMap<String, Object> params = new HashMap<>();
                try {
                    // Both values are encoded before either put. If one encode throws, neither key
                    // is added and the map stays empty.
                    String phoneDES = DES3.encode(phone);
                    String passwordDES = DES3.encode(password);
                    params.put("phone", phoneDES);
                    params.put("password", passwordDES);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                OKHttpRequest<LoginSuccessWrapper> request = new OKHttpRequest<>(context);
                request.requestPost(Config.LOGIN, params, LoginSuccessWrapper.class, new ResultCallback<LoginSuccessWrapper>() {
                    @Override
                    public void onSuccess(LoginSuccessWrapper resultEntity) {
                        // The whole LoginSuccessWrapper is emitted; nothing is stored at this
                        // point.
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
     * requestLogin stores nothing itself, so this is the only place in this class where the
     * credential reaches DataManager.
     */
    public void saveMemberCredential(LoginSuccessWrapper loginSuccessWrapper) {
        DataManager.getInstance().setMemberCredential(loginSuccessWrapper);
    }

}
