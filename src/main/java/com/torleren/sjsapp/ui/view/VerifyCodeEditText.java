/*
 * Phone verification-code input: a text field plus a text view that requests a code, then counts
 * down before it can be used again. getVerifyCode checks the phone format, runs requestVerifyCode
 * on an IO thread and handles the result on the main thread, showing and hiding the hosting
 * activity's loading dialog. On message code 100 it disables the code view and starts a one-second
 * interval whose ticks feed refreshCountDown until the view is enabled again. mCountdown holds
 * that interval so onDetachedFromWindow can stop it.
 */
package com.torleren.sjsapp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.log.Logger;
import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.StringUtils;
import com.torleren.sjsapp.utils.ToastUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyCodeEditText extends RelativeLayout {
    /**
     * Countdown length in seconds, which is also the number of interval ticks taken.
     */
    public static final int COUNT_DOWN = 60;
    public static final int OPERATION_REGISTER = 1;         //注册
    public static final int OPERATION_LOGIN = 2;            //登录
    public static final int OPERATION_CHANGE_PASSWORD = 3;  //修改密码
    public static final int OPERATION_CHANGE_PAY_PASSWORD = 4;  //修改支付密码
    public static final int OPERATION_CHANGE_EMAIL = 5;     //修改邮箱
    public static final int OPERATION_CHANGE_PHONE = 6;     //修改手机号码
    public static final int OPERATION_WITHDRAW = 7;         //提现
    public static final int OPERATION_FIND_PASSWORD = 8;         //找回密码
    public static final int OPERATION_FIND_PAY_PASSWORD = 9;         //找回支付密码
    public static final int OPERATION_SET_PAY_PASSWORD = 10;         //设置支付密码

    /**
     * Kept from the constructor and cast to BaseActivity in getVerifyCode, so this view must be
     * inflated with a BaseActivity context or that cast throws ClassCastException.
     */
    private Context mContext;
    private EditText mEditText;
    private TextView mVerifyCodeView;
    private Subscription mCountdown;

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_verify_code_edit_text, this, true);
        mEditText = (EditText) findViewById(R.id.edt_content);
        mVerifyCodeView = (TextView) findViewById(R.id.tv_get_verify_code);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditText(EditText editText) {
        this.mEditText = editText;
    }

    public TextView getVerifyCodeView() {
        return mVerifyCodeView;
    }

    public void setVerifyCodeView(TextView mVerifyCodeView) {
        this.mVerifyCodeView = mVerifyCodeView;
    }

    /**
     * A value of 0 or less restores the blue text, the default label and the enabled state that
     * disableVerifyBtn took away. Other values only change the label; for example, 59 shows the
     * wait text with 59 seconds.
     */
    public void refreshCountDown(long currentCountDown) {
        if (currentCountDown <= 0) {
            mVerifyCodeView.setTextColor(getResources().getColor(R.color.blue_text));
            mVerifyCodeView.setText(mContext.getString(R.string.get_verify_code));
            mVerifyCodeView.setEnabled(true);
        } else {
            mVerifyCodeView.setText(currentCountDown + "秒后重新获取");
        }
    }

    public void disableVerifyBtn() {
        mVerifyCodeView.setTextColor(getResources().getColor(R.color.grey_9d));
        mVerifyCodeView.setEnabled(false);
    }

    /**
     * The loading dialog is shown before the format check, so both branches must hide it; only the
     * valid-phone path waits for the network.
     */
    public void getVerifyCode(String phone, int operation) {
        final BaseActivity baseActivity = (BaseActivity) mContext;
        baseActivity.showLoadingDialog();
        if (StringUtils.checkPhone(phone)) {
            requestVerifyCode(phone, operation)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<WrapperEntity>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request shows its message as a toast and leaves the code
                            // view enabled for another try.
                            Logger.LogError(e.getMessage());
                            ToastUtils.toast(mContext, e.getMessage());
                            baseActivity.hideLoadingDialog();
                        }

                        @Override
                        public void onNext(WrapperEntity wrapperEntity) {
                            baseActivity.hideLoadingDialog();
                            // Only code 100 starts the countdown; any other code just closes the
                            // dialog and leaves the code view enabled.
                            if (wrapperEntity.getMsgCode() == 100) {
                                disableVerifyBtn();
                                startCountdown();
                            }
                        }
                    });
        } else {
            baseActivity.hideLoadingDialog();
            ToastUtils.toastError(mContext, mContext.getString(R.string.wrong_phone_format));
        }
    }

    /**
     * Ticks arrive once a second, numbered 0 to COUNT_DOWN - 1. Tick n shows COUNT_DOWN - n - 1,
     * so with 60 the first tick shows 59, and the sixtieth tick (n = 59) passes 0, which
     * re-enables the code view before take completes the stream.
     */
    public void startCountdown() {
        mCountdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(COUNT_DOWN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        Logger.LogInfo("countdown complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.toastError(mContext, e.getMessage());
                        Logger.LogInfo("countdown error");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Logger.LogInfo("countdown next");
                        refreshCountDown(COUNT_DOWN - aLong - 1);
                    }
                });
    }

    /**
     * A countdown still running when the screen goes stops with it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCountdown != null) {
            mCountdown.unsubscribe();
        }
    }

    /**
     * Nothing is sent until subscription, because Observable.create runs call only then; under
     * getVerifyCode's subscribeOn, that happens on the IO scheduler. Success emits the entity and
     * then completes, while failure goes to onError.
     */
    public Observable<WrapperEntity> requestVerifyCode(final String phone, final int operation) {
        return Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(final Subscriber<? super WrapperEntity> subscriber) {
                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(getContext());
                HashMap<String, Object> params = new HashMap<>();
                // If encoding throws, the exception is only printed and the post still goes out
                // with whatever params were put before it.
                try {
                    params.put("phone", DES3.encode(phone));    //参数明文手机号加密
                    params.put("operation", operation);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                request.requestPost(Config.GET_VERIFICATION_CODE, params, WrapperEntity.class, new ResultCallback() {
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
