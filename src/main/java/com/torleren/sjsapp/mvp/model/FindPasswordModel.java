/*
 * Builds the two server calls behind resetting a login password: one asks for a verification code
 * for a phone number, and the other submits that code together with a new password. Each method
 * returns a cold RxJava Observable. Its subscribe action builds a parameter map, posts it through
 * OKHttpRequest and bridges the ResultCallback into the subscriber, which gets one response and
 * then completion, or an error. Nothing is sent until something subscribes, and each subscription
 * sends a fresh request.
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

public class FindPasswordModel {
    /**
     * Handed to every OKHttpRequest and also used to read the mismatch message resource.
     */
    private Context mContext;

    public FindPasswordModel(Context mContext) {
        this.mContext = mContext;
    }

    public Observable<WrapperEntity> requestSubmit(String phone, String verifyCode, String password, String passwordRepeat){
        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(Subscriber<? super WrapperEntity> subscriber) {
                // The match check runs locally before any network work. A mismatch such as "abc1"
                // against "abc2" goes straight to onError with the localized message, and no
                // request is made. equals is case-sensitive, and a null password throws here.
                if (password.equals(passwordRepeat)){
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("verifyCode", verifyCode);
                    try {
                        // Phone and new password are passed through DES3.encode before sending;
                        // the verification code goes as typed.
                        params.put("phone", DES3.encode(phone));
                        params.put("newPassword", DES3.encode(password));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(mContext);
                    request.requestPost(Config.FIND_PASSWORD, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
                        @Override
                        public void onSuccess(WrapperEntity resultEntity) {
                            // At most one item is ever emitted, immediately followed by
                            // completion.
                            subscriber.onNext(resultEntity);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailure(Exception e) {
                            subscriber.onError(e);
                        }
                    });
                } else {
                    subscriber.onError(new Exception(mContext.getString(R.string.find_password_repeat_incorrect)));
                }
            }
        });
    }

    /**
     * operation is posted unchanged as an int; no value is checked or mapped here.
     */
    public Observable<WrapperEntity> requestVerifyCode(String phone, int operation){
        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(Subscriber<? super WrapperEntity> subscriber) {
                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(mContext);
                HashMap<String, Object> params = new HashMap<>();
                try {
                    // The phone is encoded here as in requestSubmit, so both calls send it in the
                    // same form.
                    params.put("phone", DES3.encode(phone));
                    params.put("operation", operation);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                request.requestPost(Config.GET_VERIFICATION_CODE, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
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
        });
    }
}
