/*
 * Screen for recovering the login password. It collects a phone number, a verification code and a
 * new password typed twice, checks them locally and then calls submit() on the presenter, which is
 * built with this activity. The verification-code button asks for a code for whatever phone text
 * is entered, tagged with the find-password operation. submit() takes no arguments, and the public
 * getters return the current text of each field as plain strings. Other screens open it through
 * goFromActivity, and both entering and finishing set a slide animation.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.FindPasswordPresenter;
import com.torleren.sjsapp.ui.view.ClearEditText;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.ui.view.SwitchVisibilityEditText;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 找回登录密码
 */
public class FindPasswordActivity extends BaseActivity {

    private NavigationBar mNavBar;

    private ClearEditText mPhoneEdt;
    private VerifyCodeEditText mVerifyCodeEdt;
    private SwitchVisibilityEditText mNewPasswordEdt;
    private SwitchVisibilityEditText mNewPasswordRepeatEdt;
    private Button mSubmitBtn;


    private FindPasswordPresenter mPresenter;

    @Override
    public void initView() {
        // The layout must be set before the findViewById calls below. Otherwise each lookup
        // returns null and setTitle or setHint throws a NullPointerException.
        setContentView(R.layout.activity_find_password);
        mPresenter = new FindPasswordPresenter(this);
        mNavBar = (NavigationBar) findViewById(R.id.nav);

        mPhoneEdt = (ClearEditText) findViewById(R.id.find_password_phone);
        mVerifyCodeEdt = (VerifyCodeEditText) findViewById(R.id.find_password_verify_code);
        mNewPasswordEdt = (SwitchVisibilityEditText) findViewById(R.id.find_password_pswd);
        mNewPasswordRepeatEdt = (SwitchVisibilityEditText) findViewById(R.id.find_password_pswd_repeat);
        mSubmitBtn = (Button) findViewById(R.id.find_password_submit_btn);
        mNavBar.setTitle("找回登录密码");

        mPhoneEdt.getEditText().setHint(getString(R.string.find_password_phone));
        mVerifyCodeEdt.getEditText().setHint(getString(R.string.change_login_password_verify_code));
        mNewPasswordEdt.getEditText().setHint(getString(R.string.change_login_password_input_new_password));
        mNewPasswordRepeatEdt.getEditText().setHint(getString(R.string.change_login_password_repeat_new_password));

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a single toast. The
                // repeat field has no empty check of its own: with new password "abc" and an empty
                // repeat, the equality test fails and the mismatch toast is shown. Phone and code
                // are only tested for emptiness, not for format or length.
                if (mPhoneEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(FindPasswordActivity.this, "请输入手机号");
                } else if (mVerifyCodeEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(FindPasswordActivity.this, "请输入验证码");
                } else if (mNewPasswordEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(FindPasswordActivity.this, "请输入新密码");
                } else if (!mNewPasswordEdt.getEditText().getText().toString().equals(mNewPasswordRepeatEdt.getEditText().getText().toString())) {
                    ToastUtils.toast(FindPasswordActivity.this, "两次密码输入不一致");
                } else {
                    mPresenter.submit();
                }
            }
        });
        mVerifyCodeEdt.getVerifyCodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone text is read on each click, not when the listener is set, and it is
                // sent as is, even when empty. The call goes through the mVerifyCodeEdt field, so
                // a view installed later by setVerifyCodeEdt is the one used.
                mVerifyCodeEdt.getVerifyCode(getInputPhoneNumber(), VerifyCodeEditText.OPERATION_FIND_PASSWORD);
            }
        });
    }

    public VerifyCodeEditText getVerifyCodeEdt() {
        return mVerifyCodeEdt;
    }

    /**
     * Replacing the field redirects the submit checks and getInputVerifyCode to the new view. The
     * code-button listener stays attached to the view that initView found.
     */
    public void setVerifyCodeEdt(VerifyCodeEditText verifyCodeEdt) {
        mVerifyCodeEdt = verifyCodeEdt;
    }

    public String getInputPhoneNumber() {
        return mPhoneEdt.getEditText().getText().toString();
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
        // If the caller has already been collected, get() returns null and no screen is started.
        BaseActivity activity = baseActivityWr.get();
        if (activity != null) {
            Intent intent = new Intent(activity, FindPasswordActivity.class);
            activity.startActivity(intent);
            // Set right after startActivity so the entry slides in from the right.
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The animation is set after super.finish() and is the reverse of the one goFromActivity
        // uses.
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
