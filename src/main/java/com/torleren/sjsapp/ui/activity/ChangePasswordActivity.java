/*
 * Collects the old login password, an SMS verification code and a new password typed twice, then
 * hands submission to ChangePasswordPresenter, which is built with this activity. The submit
 * button checks the fields in a fixed order and toasts the first that fails: old password, code
 * and new password must be non-empty, then the two new entries must match. It calls submit only
 * when every check passes. Tapping the code view asks VerifyCodeEditText to request a code for the
 * logged-in member's mobile, decoded with DES3. The getInput methods expose each field's text.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.presenter.ChangePasswordPresenter;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.ui.view.SwitchVisibilityEditText;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 修改登录密码
 */
public class ChangePasswordActivity extends BaseActivity {

    private NavigationBar mNavBar;
    private SwitchVisibilityEditText mOldPasswordEdt;
    private VerifyCodeEditText mVerifyCodeEdt;
    private SwitchVisibilityEditText mNewPasswordEdt;
    private SwitchVisibilityEditText mNewPasswordRepeatEdt;
    private Button mSubmitBtn;
    private ChangePasswordPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        mPresenter = new ChangePasswordPresenter(this);

        setContentView(R.layout.activity_change_login_password);

        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mOldPasswordEdt = (SwitchVisibilityEditText) findViewById(R.id.change_pswd_old_password);
        mVerifyCodeEdt = (VerifyCodeEditText) findViewById(R.id.change_pswd_verify_code);
        mNewPasswordEdt = (SwitchVisibilityEditText) findViewById(R.id.change_pswd_new_password);
        mNewPasswordRepeatEdt = (SwitchVisibilityEditText) findViewById(R.id.change_pswd_new_password_repeat);
        mSubmitBtn = (Button) findViewById(R.id.change_pswd_btn_submit);

        mOldPasswordEdt.getEditText().setHint(getString(R.string.change_login_password_input_original_password));
        mVerifyCodeEdt.getEditText().setHint(getString(R.string.change_login_password_verify_code));
        mNewPasswordEdt.getEditText().setHint(getString(R.string.change_login_password_input_new_password));
        mNewPasswordRepeatEdt.getEditText().setHint(getString(R.string.change_login_password_repeat_new_password));

        mNavBar.setTitle("修改登录密码");

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOldPasswordEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(ChangePasswordActivity.this, "请输入原密码");
                } else if (mVerifyCodeEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(ChangePasswordActivity.this, "请输入验证码");
                } else if (mNewPasswordEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(ChangePasswordActivity.this, "请输入新密码");
                } else if (!mNewPasswordEdt.getEditText().getText().toString().equals(mNewPasswordRepeatEdt.getEditText().getText().toString())) {
                    ToastUtils.toast(ChangePasswordActivity.this, "两次密码输入不一致");
                } else {
                    mPresenter.submit();
                }
            }
        });

        mVerifyCodeEdt.getVerifyCodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the member is not logged in, the tap does nothing and shows no toast.
                if (DataManager.getInstance().isLogin(ChangePasswordActivity.this)) {
                    // If any step of reading or decoding the stored mobile throws, the trace is
                    // printed and the code is still requested with this empty string.
                    String mobile = "";
                    try{
                        mobile = DES3.decode(DataManager.getInstance().getMemberCredential().getResult().getMember().getMobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mVerifyCodeEdt.getVerifyCode(mobile, VerifyCodeEditText.OPERATION_CHANGE_PASSWORD);
                }
            }
        });
    }

    /**
     * Each getter returns the field text as typed, with no trimming or checks beyond those in the
     * submit listener.
     */
    public String getInputOldPassword() {
        return mOldPasswordEdt.getEditText().getText().toString();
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

    /**
     * Opens this screen from the referenced activity, or does nothing if that activity has been
     * collected. The slide animation is applied to the caller.
     */
    public static void goFromActivity(WeakReference<BaseActivity> weakReference) {
        BaseActivity activity = weakReference.get();

        if (activity != null) {
            Intent intent = new Intent(activity, ChangePasswordActivity.class);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse slide runs after super.finish(), so closing mirrors opening.
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
