/*
 * Runs the sign-up form. initView creates a RegisterPresenter, inflates the layout, binds the
 * phone, password, repeat-password, verify-code and clause views, sets hints and numeric input
 * types, and attaches click handlers. The submit handler checks the fields in a fixed order and
 * calls mPresenter.register() only after every check passes. The public getInput getters and
 * getVerifyCodeEdtView expose the current field text and the code view to other code. The other
 * handlers open the rules or clause web pages, request a code for the typed phone, or jump to the
 * login screen.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.RegisterPresenter;
import com.torleren.sjsapp.ui.view.ClearEditText;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.ui.view.SwitchVisibilityEditText;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class RegisterActivity extends BaseActivity {

    private NavigationBar mNavBar;
    private ClearEditText mPhoneEdtView;
    private SwitchVisibilityEditText mPasswordEdtView;
    private SwitchVisibilityEditText mPasswordRepeatEdtView;
    private VerifyCodeEditText mVerifyCodeEdtView;
    private CheckBox mClauseCbx;
    private View mGoLoginView;
    private View mSubmitBtn;
    private View mRulesView;
    private View mClausesView;
    private RegisterPresenter mPresenter;

    @Override
    public void initView() {
        mPresenter = new RegisterPresenter(this);
        setContentView(R.layout.activity_register);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mPhoneEdtView = (ClearEditText) findViewById(R.id.register_edt_phone);
        mPasswordEdtView = (SwitchVisibilityEditText) findViewById(R.id.register_edt_password);
        mPasswordRepeatEdtView = (SwitchVisibilityEditText) findViewById(R.id.register_edt_password_repeat);
        mVerifyCodeEdtView = (VerifyCodeEditText) findViewById(R.id.register_edt_verify_code);
        mClauseCbx = (CheckBox) findViewById(R.id.register_cbx_clause);
        mGoLoginView = findViewById(R.id.register_tv_go_login);
        mSubmitBtn = findViewById(R.id.register_btn_finish);
        mRulesView = findViewById(R.id.register_tv_rules);
        mClausesView = findViewById(R.id.register_tv_clauses);

        mNavBar.setTitle("注册");
        // Only the phone and code fields get TYPE_CLASS_NUMBER, which gives a digit keyboard; the
        // input type of the password fields is not changed here.
        mPhoneEdtView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mPhoneEdtView.getEditText().setHint("输入手机号码");
        mVerifyCodeEdtView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCodeEdtView.getEditText().setHint("输入验证码");
        mPasswordEdtView.getEditText().setHint("输入密码(6-16位字母和数字组成)");
        mPasswordRepeatEdtView.getEditText().setHint("确认密码");


        mVerifyCodeEdtView.getVerifyCodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever is in the phone field, even an empty string, because this handler
                // does no length or format check before requesting the code.
                mVerifyCodeEdtView.getVerifyCode(getInputPhone(), VerifyCodeEditText.OPERATION_REGISTER);
            }
        });
        mRulesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rules and clauses links open the same WebActivity and differ only in the
                // TYPE_ constant they pass.
                WebActivity.goFromActivity(new WeakReference<BaseActivity>(RegisterActivity.this), WebActivity.TYPE_PROTOCOL);
            }
        });
        mClausesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.goFromActivity(new WeakReference<BaseActivity>(RegisterActivity.this), WebActivity.TYPE_CLAUSE);
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order: phone, code, password, password match, then
                // clause. Only the first failure is toasted. Only emptiness is tested here, so the
                // 6-16 rule in the password hint is not enforced. A filled password with an empty
                // repeat falls into the mismatch branch: "abc123" and "" are not equal.
                if (mPhoneEdtView.getEditText().getText().length() > 0) {
                    if (mVerifyCodeEdtView.getEditText().getText().length() > 0) {
                        if (mPasswordEdtView.getEditText().getText().length() > 0) {
                            if (!mPasswordEdtView.getEditText().getText().toString().equals(mPasswordRepeatEdtView.getEditText().getText().toString())) {
                                ToastUtils.toast(RegisterActivity.this, "两次密码输入不一致");
                            } else if (mClauseCbx.isChecked()) {
                                // Reached only when all three fields are non-empty, both passwords
                                // match exactly (case and spaces included) and the clause box is
                                // ticked.
                                mPresenter.register();
                            } else {
                                ToastUtils.toast(RegisterActivity.this, "请先同意用户条款");
                            }
                        } else {
                            ToastUtils.toast(RegisterActivity.this, "请输入密码");
                        }
                    } else {
                        ToastUtils.toast(RegisterActivity.this, "请输入验证码");
                    }
                } else {
                    ToastUtils.toast(RegisterActivity.this, "请输入手机号");
                }
            }
        });
        mGoLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login on top of this screen; this handler does not finish the register
                // activity.
                LoginActivity.goFromActivity(new WeakReference<BaseActivity>(RegisterActivity.this));
            }
        });
    }

    /**
     * Starts this screen from the referenced activity and plays the right-in/left-out transition.
     * If the reference has already been cleared, nothing happens.
     */
    public static void goFromActivity(WeakReference<BaseActivity> activity) {
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, RegisterActivity.class);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    /**
     * The reverse left-in/right-out transition is set right after super.finish(), mirroring the
     * one used on entry.
     */
    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

    /**
     * Each getter returns the field's current text untrimmed, so it is empty when nothing is typed
     * and keeps any spaces.
     */
    public String getInputPhone() {
        return mPhoneEdtView.getEditText().getText().toString();
    }

    public String getInputPassword() {
        return mPasswordEdtView.getEditText().getText().toString();
    }

    public String getInputPasswordRepeat() {
        return mPasswordRepeatEdtView.getEditText().getText().toString();
    }

    public String getInputVerifyCode() {
        return mVerifyCodeEdtView.getEditText().getText().toString();
    }

    public VerifyCodeEditText getVerifyCodeEdtView() {
        return mVerifyCodeEdtView;
    }

}
