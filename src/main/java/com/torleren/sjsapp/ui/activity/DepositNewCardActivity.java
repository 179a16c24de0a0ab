/*
 * Tops up with a card not yet bound to the account. The form collects the amount, the card number
 * and the phone number registered with the bank, and checks them in that order.
 * requestNewCardDeposit then posts them to the charge-and-bind endpoint, with card number and
 * phone DES3-encoded and the amount sent as formatted text. The HTTP callback is wrapped in an
 * RxJava Observable, so the work starts on the io scheduler and the result is handled on the main
 * thread. Message code 100 opens DepositConfirmActivity with the returned order; any other code
 * shows the server's message.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.Bank;
import com.torleren.sjsapp.network.entity.ChargeAndBindCardWrapper;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.MathUtils;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DepositNewCardActivity extends BaseActivity {

    private Bank mBank;
    private String mAmount;

    private NavigationBar mNavBar;
    private EditText mAmountEdt;
    private EditText mCardNumberEdt;
    private EditText mPhoneNumberEdt;
    private Button mConfirmBtn;

    private int mCurrent = 0;
    //银行卡号末尾四位（DES3加密后交给确认页）
    private String cardNoLast;

    @Override
    public void initView() {
        setContentView(R.layout.activity_deposit_new_card);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mAmountEdt = (EditText) findViewById(R.id.deposit_new_card_edt_amount);
        mCardNumberEdt = (EditText) findViewById(R.id.deposit_new_card_edt_card);
        mPhoneNumberEdt = (EditText) findViewById(R.id.deposit_new_card_phone);
        mConfirmBtn = (Button) findViewById(R.id.deposit_new_card_btn);

        mNavBar.setTitle("充值");

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAmountEdt.getText().length() <= 0 || !MathUtils.isNumber(mAmountEdt.getText().toString())) {
                    ToastUtils.toast(DepositNewCardActivity.this, "请输入充值金额");
                } else if (mCardNumberEdt.getText().length() <= 0) {
                    ToastUtils.toast(DepositNewCardActivity.this, "请输入银行卡号");
                } else if (mPhoneNumberEdt.getText().length() <= 0) {
                    ToastUtils.toast(DepositNewCardActivity.this, "请输入银行卡预留手机号");
                } else {
                    String cardNo = mCardNumberEdt.getText().toString();
                    // Math.max keeps short input valid: "12345678" gives "5678", while a
                    // three-character entry such as "123" is taken whole. The tail is set again on
                    // every valid click, so the encoding in requestNewCardDeposit always starts
                    // from the plain tail.
                    cardNoLast = cardNo.substring(Math.max(0, cardNo.length() - 4), cardNo.length());
                    // The amount goes through showNumber as text; card number and phone are passed
                    // as typed and encoded inside the request.
                    requestNewCardDeposit(MathUtils.showNumber(mAmountEdt.getText().toString()),
                            mCardNumberEdt.getText().toString(), mPhoneNumberEdt.getText().toString());
                }
            }
        });
    }

    /**
     * Opens the form from a weakly held caller and does nothing if that caller is gone. No extras
     * are passed, so the fields start as the layout defines them.
     */
    public static void goFromActivity(WeakReference<BaseActivity> activityWeakReference) {
        BaseActivity activity = activityWeakReference.get();
        if (activity != null) {
            Intent intent = new Intent(activity, DepositNewCardActivity.class);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    public Bank getBank() {
        return mBank;
    }

    public void setBank(Bank mBank) {
        this.mBank = mBank;
    }

    /**
     * Returns the stored amount string passed through showNumber, not the text currently in the
     * field.
     */
    public String getAmount() {
        return MathUtils.showNumber(mAmount);
    }

    public void setAmount(String amount) {
        this.mAmount = amount;
    }

    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }


    private void requestNewCardDeposit(final String tranAmt, final String cardNo, final String phone) {
        // Shown before the request starts; it is hidden only in onCompleted or onError below.
        showLoadingDialog();
        // Observable.create adapts the callback-style OKHttpRequest: onSuccess emits the wrapper
        // and then completes, and onFailure turns the exception into onError.
        Observable.create(new Observable.OnSubscribe<ChargeAndBindCardWrapper>() {
            @Override
            public void call(final Subscriber<? super ChargeAndBindCardWrapper> subscriber) {

                OKHttpRequest<ChargeAndBindCardWrapper> request = new OKHttpRequest<>(DepositNewCardActivity.this);
                HashMap<String, Object> params = new HashMap<>();
                try {
                    // If any encode throws, the remaining puts in this block are skipped and the
                    // request is sent without those fields.
                    String cardNoDES3 = DES3.encode(cardNo);
                    String phoneDES3 = DES3.encode(phone);
                    params.put("cardNo", cardNoDES3);
                    params.put("phone", phoneDES3);
                    // Replaces the plain tail with its encoded form, which DepositConfirmActivity
                    // expects under its bankCode extra.
                    cardNoLast = DES3.encode(cardNoLast);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                params.put("tranAmt", tranAmt);
                request.requestPost(Config.CHARGE_AND_BIND_CARD, params, ChargeAndBindCardWrapper.class, new ResultCallback<ChargeAndBindCardWrapper>() {

                    @Override
                    public void onSuccess(ChargeAndBindCardWrapper resultEntity) {
                        subscriber.onNext(resultEntity);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        subscriber.onError(ex);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<ChargeAndBindCardWrapper>() {
                    @Override
                    public void onCompleted() {
                        // onSuccess calls onNext before onCompleted, so the confirm screen is
                        // launched before the dialog is hidden.
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is hidden and the stack trace printed; no message
                        // is shown to the user.
                        e.printStackTrace();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onNext(ChargeAndBindCardWrapper chargeAndBindCardWrapper) {
                        //充值申请成功
                        if (chargeAndBindCardWrapper.getMsgCode() == 100) {
                            // tranAmt is the same formatted amount that was sent; the confirm
                            // screen shows it alongside the encoded cardNoLast.
                            DepositConfirmActivity.goFromActivity(new WeakReference<BaseActivity>(DepositNewCardActivity.this),
                                    chargeAndBindCardWrapper.getResult().getOrderNo(), chargeAndBindCardWrapper.getResult().getPhone(),
                                    chargeAndBindCardWrapper.getResult().getBankName(), cardNoLast, tranAmt);
                        } else {
                            ToastUtils.toast(DepositNewCardActivity.this, chargeAndBindCardWrapper.getMessage());
                        }
                    }
                });
    }

}
