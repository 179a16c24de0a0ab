/*
 * Screen for resetting the trade password of the logged-in member. It collects a verification code
 * and a new password typed twice, validates them and calls submit() on the presenter built with
 * this activity. There is no phone field. The code request uses the member's stored mobile number,
 * decrypted with DES3 from the DataManager credential. The getters return each field's current
 * text, and goFromActivity and finish add slide animations.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.presenter.FindPayPasswordPresenter;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.ui.view.SwitchVisibilityEditText;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 找回交易密码
 */
public class FindPayPasswordActivity extends BaseActivity {

    private NavigationBar mNavBar;

    private VerifyCodeEditText mVerifyCodeEdt;
    private SwitchVisibilityEditText mNewPasswordEdt;
    private SwitchVisibilityEditText mNewPasswordRepeatEdt;
    private Button mSubmitBtn;

    private FindPayPasswordPresenter mPresenter;

    @Override
    public void initView() {
        // The layout must be in place before the findViewById lookups, or they return null.
        setContentView(R.layout.activity_find_pay_password);
        mPresenter = new FindPayPasswordPresenter(this);
        mNavBar = (NavigationBar) findViewById(R.id.nav);

        mVerifyCodeEdt = (VerifyCodeEditText) findViewById(R.id.find_pay_pswd_verify);
        mNewPasswordEdt = (SwitchVisibilityEditText) findViewById(R.id.find_pay_pswd_new_pswd);
        mNewPasswordRepeatEdt = (SwitchVisibilityEditText) findViewById(R.id.find_pay_pswd_new_pswd_repeat);
        mSubmitBtn = (Button) findViewById(R.id.find_pay_pswd_submit_btn);
        mNavBar.setTitle("忘记交易密码");

        mVerifyCodeEdt.getEditText().setHint(getString(R.string.change_login_password_verify_code));
        mNewPasswordEdt.getEditText().setHint(getString(R.string.change_login_password_input_new_password));
        mNewPasswordRepeatEdt.getEditText().setHint(getString(R.string.change_login_password_repeat_new_password));

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation stops at the first failed check. With code "1234", new password "abc"
                // and an empty repeat, the first two checks pass and the mismatch toast appears.
                // The repeat is never checked for emptiness on its own.
                if (mVerifyCodeEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(FindPayPasswordActivity.this, "请输入验证码");
                } else if (mNewPasswordEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(FindPayPasswordActivity.this, "请输入新密码");
                } else if (!mNewPasswordEdt.getEditText().getText().toString().equals(mNewPasswordRepeatEdt.getEditText().getText().toString())) {
                    ToastUtils.toast(FindPayPasswordActivity.this, "两次密码输入不一致");
                } else {
                    mPresenter.submit();
                }
            }
        });
        mVerifyCodeEdt.getVerifyCodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing unless DataManager reports a login, and no toast is shown
                // in that case.
                if (DataManager.getInstance().isLogin(FindPayPasswordActivity.this)) {
                    // Starts empty, so a failed decode still leaves a value to pass on.
                    String phone = "";
                    try {
                        // Any exception in this chain is caught and printed, including a
                        // NullPointerException from a missing credential, result or member, and
                        // any DES3 decode error. The request then goes out with the empty phone.
                        phone = DES3.decode(DataManager.getInstance().getMemberCredential().getResult().getMember().getMobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The pay-password operation constant tells this request apart from the
                    // login-password one.
                    mVerifyCodeEdt.getVerifyCode(phone, VerifyCodeEditText.OPERATION_FIND_PAY_PASSWORD);
                }
            }
        });
    }

    public VerifyCodeEditText getVerifyCodeEdt() {
        return mVerifyCodeEdt;
    }

    public void setVerifyCodeEdt(VerifyCodeEditText verifyCodeEdt) {
        // After a swap, the submit checks and getInputVerifyCode read the new view. The
        // code-button listener stays on the original one.
        mVerifyCodeEdt = verifyCodeEdt;
    }

    public String getInputVerifyCode() {
        return mVerifyCodeEdt.getEditText().getText().toString();
    }

    public String getInputNewPassword() {
        return mNewPasswordEdt.getEditText().getText().toString();
    }

    public String getInputNewPasswordRepeat() {
        return mNewPasswordRepeatEdt.getEditText().getText().toString();
    }

    public static void goFromActivity(WeakReference<BaseActivity> baseActivityWr) {
        // If the weak reference has been cleared, nothing is started and no animation is set.
        BaseActivity activity = baseActivityWr.get();
        if (activity != null) {
            Intent intent = new Intent(activity, FindPayPasswordActivity.class);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse animation is applied after super.finish().
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
