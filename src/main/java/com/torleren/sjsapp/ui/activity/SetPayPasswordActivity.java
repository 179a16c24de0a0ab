/*
 * Runs the form that sets a trade password. A verify code is sent to the logged-in member's stored
 * mobile, and the new password is typed twice. initView reads the isWithdraw flag from the
 * launching intent, binds the views, sets hints and attaches the code and confirm handlers.
 * Confirm calls mPresenter.submit() only after its checks pass. The getInput getters expose the
 * typed code and passwords. The two static launchers differ only in whether they put the
 * IS_WITHDRAW extra.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.presenter.SetPayPasswordPresenter;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.ui.view.SwitchVisibilityEditText;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class SetPayPasswordActivity extends BaseActivity {

    private NavigationBar mNavBar;
    private VerifyCodeEditText mVerifyCodeEdt;
    private SwitchVisibilityEditText mNewPasswordEdt;
    private SwitchVisibilityEditText mNewPasswordRepeatEdt;
    private Button mConfirmBtn;
    private SetPayPasswordPresenter mPresenter;

    @Override
    public void initView() {
        mPresenter = new SetPayPasswordPresenter(this);
        // Defaults to false, so it is true only when the screen was started through
        // goFromActivityWithdraw.
        isWithdraw = getIntent().getBooleanExtra(IS_WITHDRAW, false);
        setContentView(R.layout.activity_set_pay_password);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mVerifyCodeEdt = (VerifyCodeEditText) findViewById(R.id.set_pay_pswd_verify);
        mNewPasswordEdt = (SwitchVisibilityEditText) findViewById(R.id.set_pay_pswd_pswd);
        mNewPasswordRepeatEdt = (SwitchVisibilityEditText) findViewById(R.id.set_pay_pswd_pswd_repeat);
        mConfirmBtn = (Button) findViewById(R.id.set_pay_pswd_btn);
        mVerifyCodeEdt.getEditText().setHint(getString(R.string.change_login_password_verify_code));
        mNewPasswordEdt.getEditText().setHint(getString(R.string.set_pay_password_hint_pswd));
        mNewPasswordRepeatEdt.getEditText().setHint(getString(R.string.set_pay_password_hint_pswd_repeat));
        mNavBar.setTitle("设置交易密码");

        mVerifyCodeEdt.getVerifyCodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is requested only when isLogin returns true; otherwise this tap does
                // nothing.
                if (DataManager.getInstance().isLogin(SetPayPasswordActivity.this)) {
                    String number = "";
                    try {
                        // The stored mobile is DES3-encoded. If decoding or any step of the
                        // credential lookup throws, number stays empty and the code request still
                        // goes out with that empty value.
                        number = DES3.decode(DataManager.getInstance().getMemberCredential().getResult().getMember().getMobile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mVerifyCodeEdt.getVerifyCode(number, VerifyCodeEditText.OPERATION_SET_PAY_PASSWORD);
                }
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order: code, new password, then match. Only the first
                // failure is toasted. A filled password with an empty repeat counts as a mismatch.
                if (mVerifyCodeEdt.getEditText().getText().length() > 0) {
                    if (mNewPasswordEdt.getEditText().getText().length() > 0) {
                        if (mNewPasswordEdt.getEditText().getText().toString().equals(mNewPasswordRepeatEdt.getEditText().getText().toString())) {
                            // Reached only with a non-empty code and two identical, non-empty
                            // passwords; no length or character rule is checked here.
                            mPresenter.submit();
                        } else {
                            ToastUtils.toast(SetPayPasswordActivity.this, "两次密码输入不一致");
                        }
                    } else {
                        ToastUtils.toast(SetPayPasswordActivity.this, "请输入新密码");
                    }
                } else {
                    ToastUtils.toast(SetPayPasswordActivity.this, "请输入验证码");
                }
            }
        });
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
     * Public so other code can tell whether this launch came through the withdraw path. It is
     * assigned once, at the start of initView.
     */
    public boolean isWithdraw;
    public static final String IS_WITHDRAW = "isWithdraw";

    public static void goFromActivity(WeakReference<BaseActivity> activity) {
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, SetPayPasswordActivity.class);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    /**
     * Works like goFromActivity but marks the intent with IS_WITHDRAW set to true. Nothing happens
     * if the referenced activity is gone.
     */
    public static void goFromActivityWithdraw(WeakReference<BaseActivity> activity) {
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, SetPayPasswordActivity.class);
            intent.putExtra(IS_WITHDRAW, true);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    /**
     * The reverse transition is set after super.finish(), mirroring the entry animation.
     */
    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
