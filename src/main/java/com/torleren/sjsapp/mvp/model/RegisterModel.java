/*
 * Registers an account through a RxJava Observable. When subscribed, it first checks that the two
 * password entries match, then posts phone, password and verification code to Config.REGISTER.
 * Phone and password go through DES3.encode before they are put in the map, and the verify code is
 * sent as typed. The whole WrapperEntity reply is emitted, not an inner result.
 */
package com.torleren.sjsapp.mvp.model;

import android.content.Context;

import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.utils.DES3;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

public class RegisterModel {

	private Context context;

	public RegisterModel(Context context){
		this.context = context;
	}

	public Observable<WrapperEntity> requestRegister(final String phone, final String password, final String passwordRepeat, final String verifyCode){
		return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
			@Override
			public void call(final Subscriber<? super WrapperEntity> subscriber) {
				// A mismatch ends the stream with onError before any network call. equals is
				// exact, so "abc" and "abc " count as different.
				if(password.equals(passwordRepeat)) {
					HashMap<String, Object> params = new HashMap<>();
					try {
						String phoneDES = DES3.encode(phone);
                        String passwordDES=DES3.encode(password);
						params.put("phone", phoneDES);
                        params.put("password",passwordDES);
						params.put("verifyCode", verifyCode);
					} catch (Exception e) {
						e.printStackTrace();
					}
					OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(context);
					request.requestPost(Config.REGISTER, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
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
				}else {
					// The error message is a fixed string in code, unlike SetPayPasswordModel,
					// which reads its mismatch message from resources.
					subscriber.onError(new Exception("两次密码输入不一致"));
				}
			}
		});
	}
}
