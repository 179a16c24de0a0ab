/*
 * Second step of a card top-up. It is opened with an order number, a bank name, a DES3-encoded
 * card tail and an amount, shows the amount and "bank (tail)", and collects the SMS verification
 * code. Tapping the code view asks the presenter to resend the code for this order, and the
 * confirm button passes the order number and the entered code to chargeAdvance. The resend
 * countdown starts as soon as the screen is built.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.DepositConfirmPresenter;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText2;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class DepositConfirmActivity extends BaseActivity {

    private DepositConfirmPresenter mPresenter;

    /**
     * All are read from the launching intent; cardLastDES3 is still encoded when it arrives.
     */
    private String orderNo, phone, bankName, cardLastDES3, amount;

    private NavigationBar mNavBar;
    private TextView mAmountView;
    private TextView mMethodView;
    private VerifyCodeEditText2 mVerifyCodeView;
    private Button mConfirmBtn;

    @Override
    public void initView() {
        mPresenter = new DepositConfirmPresenter(this);

        orderNo = getIntent().getStringExtra("orderNo");
        phone = getIntent().getStringExtra("phone");
        bankName = getIntent().getStringExtra("bankName");
        // The key is "bankCode" although the value is the encoded card tail; goFromActivity writes
        // the same key, so the two must change together.
        cardLastDES3 = getIntent().getStringExtra("bankCode");
        amount = getIntent().getStringExtra("amount");

        setContentView(R.layout.activity_deposit_confirm);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mAmountView = (TextView) findViewById(R.id.deposit_step2_tv_amount);
        mMethodView = (TextView) findViewById(R.id.deposit_step2_tv_method);
        mVerifyCodeView = (VerifyCodeEditText2) findViewById(R.id.deposit_step2_verify);
        mConfirmBtn = (Button) findViewById(R.id.deposit_step2_btn_confirm);

        mNavBar.setTitle("充值");
        mAmountView.setText(amount + "元");
        String cardLast = "";
        try {
            // Decoded here only for display; if decoding fails, the method line shows empty
            // parentheses.
            cardLast = DES3.decode(cardLastDES3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMethodView.setText(bankName + "(" + cardLast + ")");

        mVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendVerifyCodeAgain(orderNo);
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; any check of the code's length or format is left
                // to chargeAdvance.
                if (mVerifyCodeView.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(DepositConfirmActivity.this, "请输入验证码");
                } else {
                    mPresenter.chargeAdvance(orderNo, mVerifyCodeView.getEditText().getText().toString());
                }
            }
        });

        // Called last so that mVerifyCodeView is already bound; the resend control is disabled and
        // counting down as the screen opens.
        startCountDown();

    }

    /**
     * Disables the resend control before starting the countdown on the same view.
     */
    public void startCountDown() {
        mVerifyCodeView.disableVerifyBtn();
        mVerifyCodeView.startCountdown();
    }

    /**
     * Launches the screen from a weakly held caller and does nothing if that caller is gone; the
     * extra keys must match the ones initView reads.
     */
    public static void goFromActivity(WeakReference<BaseActivity> activityWeakReference, String orderNo,
                                      String phone, String bankName, String cardLastDES3, String amount) {
        BaseActivity activity = activityWeakReference.get();
        if (activity != null) {
            Intent intent = new Intent(activity, DepositConfirmActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("phone", phone);
            intent.putExtra("bankName", bankName);
            intent.putExtra("bankCode", cardLastDES3);
            intent.putExtra("amount", amount);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

}
