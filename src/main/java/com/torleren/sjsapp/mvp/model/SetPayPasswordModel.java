/*
 * Sets the payment password through a RxJava Observable. On subscription it compares the two
 * entries. If they match, it posts the verification code and the DES3-encoded password to
 * Config.SET_PAY_PASSWORD and emits the WrapperEntity reply once before completing. If they
 * differ, it fails with a message from the string resources.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.utils.DES3;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class SetPayPasswordModel {

    /**
     * Used both to build the OKHttpRequest and to look up the localized mismatch message.
     */
    private Context mContext;

    public SetPayPasswordModel(Context context) {
        mContext = context;
    }

    public Observable<WrapperEntity> requestSubmit(final String verifyCode, final String password, final String passwordRepeat) {
        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(final Subscriber<? super WrapperEntity> subscriber) {
                // Checked before any encoding or network work, so a mismatch never sends a
                // request.
                if (password.equals(passwordRepeat)) {
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("verifyCode", verifyCode);
                    String passwordDES3="";
                    try {
                         // Only the password is encoded; verifyCode goes out in plain form under
                         // its own key.
                         passwordDES3= DES3.encode(password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The server key here is payPassword, not password as in registration or
                    // paypass as in withdrawal.
                    params.put("payPassword",passwordDES3);
                    OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(mContext);
                    request.requestPost(Config.SET_PAY_PASSWORD, params, WrapperEntity.class,new ResultCallback<WrapperEntity>() {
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
                } else {
                    // The message comes from R.string.find_password_repeat_incorrect, so Android
                    // resolves it for the device's current locale.
                    subscriber.onError(new Exception(mContext.getString(R.string.find_password_repeat_incorrect)));
                }
            }
        });
    }
}
