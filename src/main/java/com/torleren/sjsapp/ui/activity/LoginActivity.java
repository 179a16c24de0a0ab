/*
 * Login screen: validates that phone and password are non-empty, then calls the presenter's login,
 * which receives no arguments; the typed values are exposed through getInputPhone and
 * getInputPassword. The screen also offers a password visibility toggle, a clear-phone button, and
 * links to registration and password recovery. goFromTokenInvalid shows an error toast and opens
 * this screen from another activity.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.LoginPresenter;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class LoginActivity extends BaseActivity {

    private NavigationBar mNavBar;
    private EditText mPhoneEdt, mPasswordEdt;
    private Button mLoginBtn;
    private ImageView mVisibilityView;
    private TextView mForgetView;
    private LoginPresenter mPresenter;
    private View mClearLayout, mVisibilityLayout;

    /**
     * Tracks whether the password is shown as plain text; it starts hidden, matching the default
     * input type.
     */
    private boolean isVisible = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        mPresenter = new LoginPresenter(this);

        mNavBar = findViewById(R.id.nav);
        mPhoneEdt = findViewById(R.id.login_edt_phone);
        mPasswordEdt = findViewById(R.id.login_edt_password);
        mLoginBtn = findViewById(R.id.login_login);
        mVisibilityView = findViewById(R.id.login_iv_visibility);
        mClearLayout = findViewById(R.id.login_clear_layout);
        mVisibilityLayout = findViewById(R.id.login_visibility_layout);
        mForgetView = findViewById(R.id.login_tv_forget);

        mNavBar.setTitle("登录");
        mNavBar.setRightText(getString(R.string.login_nav_bar_right));
        mNavBar.setRightListener(new NavigationBar.RightListener() {
            @Override
            public void onRightBtnClick() {
                RegisterActivity.goFromActivity(new WeakReference<BaseActivity>(LoginActivity.this));
            }
        });

        mClearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPhoneEdt.setText("");
            }
        });

        mVisibilityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the state; the icon set is the one for the next action, so the
                // hidden state shows the visible icon.
                if (isVisible) {
                    isVisible = false;
                    mVisibilityView.setImageResource(R.mipmap.icon_visible);
                    // The class flag must be combined with the variation; a variation alone does
                    // not set the field to text input.
                    mPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isVisible = true;
                    mVisibilityView.setImageResource(R.mipmap.icon_invisible);
                    mPasswordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
            }
        });

        mForgetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPasswordActivity.goFromActivity(new WeakReference<BaseActivity>(LoginActivity.this));
            }
        });

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; format checks on the phone number are not done
                // in this activity.
                if (mPhoneEdt.getText().length() <= 0) {
                    ToastUtils.toast(LoginActivity.this,"请输入手机号");
                } else if (mPasswordEdt.getText().length() <= 0) {
                    ToastUtils.toast(LoginActivity.this,"请输入密码");
                } else {
                    mPresenter.login();
                }
            }
        });
    }

    public static void goFromActivity(WeakReference<BaseActivity> activity) {
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, LoginActivity.class);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

    /**
     * Shows the expired-login toast on the caller's screen, then opens login over it without
     * finishing the caller.
     */
    public static void goFromTokenInvalid(BaseActivity act) {
        ToastUtils.toastError(act, "登录信息已失效！");
        goFromActivity(new WeakReference<BaseActivity>(act));
    }
    /**
     * Returns the phone field's current text, which is empty after a tap on the clear button.
     */
    public String getInputPhone() {

        return mPhoneEdt.getText().toString();
    }

    public String getInputPassword() {
        return mPasswordEdt.getText().toString();
    }
}
