/*
 * Changes the pay password with the same flow as the login-password screen: old password, SMS code
 * and a new password entered twice. Submission goes to ChangePayPasswordPresenter. The submit
 * button toasts the first failing check in this order: old password empty, code empty, new
 * password empty, the two new entries differ. It submits only when all checks pass. A forget link
 * opens FindPayPasswordActivity. The code request uses the logged-in member's DES3-decoded mobile
 * with the pay-password operation.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.presenter.ChangePayPasswordPresenter;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.ui.view.SwitchVisibilityEditText;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 修改交易密码
 */
public class ChangePayPasswordActivity extends BaseActivity {

    private NavigationBar mNavBar;
    private SwitchVisibilityEditText mOldPasswordEdt;
    private VerifyCodeEditText mVerifyCodeEdt;
    private SwitchVisibilityEditText mNewPasswordEdt;
    private SwitchVisibilityEditText mNewPasswordRepeatEdt;
    private Button mSubmitBtn;
    private View mForgetView;

    private ChangePayPasswordPresenter mPresenter;

    @Override
    public void initView() {
        mPresenter = new ChangePayPasswordPresenter(this);

        setContentView(R.layout.activity_change_pay_password);

        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mOldPasswordEdt = (SwitchVisibilityEditText) findViewById(R.id.change_pay_pswd_old_password);
        mVerifyCodeEdt = (VerifyCodeEditText) findViewById(R.id.change_pay_pswd_verify_code);
        mNewPasswordEdt = (SwitchVisibilityEditText) findViewById(R.id.change_pay_pswd_new_password);
        mNewPasswordRepeatEdt = (SwitchVisibilityEditText) findViewById(R.id.change_pay_pswd_new_password_repeat);
        mSubmitBtn = (Button) findViewById(R.id.change_pay_pswd_btn_submit);
        mForgetView = findViewById(R.id.change_pay_pswd_tv_forget);

        // The hints reuse the change-login-password string resources, so a change to those strings
        // affects both screens.
        mOldPasswordEdt.getEditText().setHint(getString(R.string.change_login_password_input_original_password));
        mVerifyCodeEdt.getEditText().setHint(getString(R.string.change_login_password_verify_code));
        mNewPasswordEdt.getEditText().setHint(getString(R.string.change_login_password_input_new_password));
        mNewPasswordRepeatEdt.getEditText().setHint(getString(R.string.change_login_password_repeat_new_password));

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOldPasswordEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(ChangePayPasswordActivity.this, "请输入原密码");
                } else if (mVerifyCodeEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(ChangePayPasswordActivity.this, "请输入验证码");
                } else if (mNewPasswordEdt.getEditText().getText().length() <= 0) {
                    ToastUtils.toast(ChangePayPasswordActivity.this, "请输入新密码");
                } else if (!mNewPasswordEdt.getEditText().getText().toString().equals(mNewPasswordRepeatEdt.getEditText().getText().toString())) {
                    ToastUtils.toast(ChangePayPasswordActivity.this, "两次密码输入不一致");
                } else {
                    mPresenter.submit();
                }
            }
        });

        mForgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forget link opens the find-pay-password screen on top of this one. This
                // screen is not finished, so it stays beneath the new one.
                FindPayPasswordActivity.goFromActivity(new WeakReference<BaseActivity>(ChangePayPasswordActivity.this));
            }
        });

        mNavBar.setTitle("修改交易密码");

        mVerifyCodeEdt.getVerifyCodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while logged out does nothing and shows no toast.
                if (DataManager.getInstance().isLogin(ChangePayPasswordActivity.this)) {
                    // If reading or decoding the mobile throws, the trace is printed and the code
                    // is requested with this empty string.
                    String mobile = "";
                    try{
                        mobile = DES3.decode(DataManager.getInstance().getMemberCredential().getResult().getMember().getMobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The pay-password operation constant is what sets this request apart from the
                    // login-password screen's request.
                    mVerifyCodeEdt.getVerifyCode(mobile, VerifyCodeEditText.OPERATION_CHANGE_PAY_PASSWORD);
                }
            }
        });
    }

    /**
     * The getters return the raw field text for the presenter's use, with no trimming.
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
     * Opens this screen from the referenced activity if it is still alive, then applies the
     * slide-in animation to that caller.
     */
    public static void goFromActivity(WeakReference<BaseActivity> weakReference) {
        BaseActivity activity = weakReference.get();

        if (activity != null) {
            Intent intent = new Intent(activity, ChangePayPasswordActivity.class);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse slide is applied after super.finish(), so leaving mirrors entering.
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
