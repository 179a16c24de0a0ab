/*
 * Shows the account settings screen. It has rows for the masked phone number, identity
 * verification, bank card binding, login password and pay password, each an ItemView added to one
 * of three layout groups, plus a logout button. Row labels and tap targets are read from the
 * member record in DataManager's credential each time they are used, not cached. initView builds
 * and fills the rows, and onResume calls refreshBindCardState so that returning from an identity,
 * card or pay-password screen shows the new state. Logout asks for confirmation through
 * inquireLogout before clearing login info.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.ui.view.InquiryDialog;
import com.torleren.sjsapp.ui.view.ItemView;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.StringUtils;

import java.lang.ref.WeakReference;

public class SettingActivity extends BaseActivity {
    private NavigationBar mNavBar;
    private Button logoutBtn;
    private ItemView identifyView;
    private ItemView bindCardView;
    private ItemView payPasswordView;

    /**
     * Re-reads member state each time the screen comes back to the front. refreshBindCardState
     * writes to the row fields that initView assigns, so those fields must be set before this
     * runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshBindCardState();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_settings);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        LinearLayout phoneGroup = (LinearLayout) findViewById(R.id.setting_ll_1);
        LinearLayout accountGroup = (LinearLayout) findViewById(R.id.setting_ll_2);
        LinearLayout passwordGroup = (LinearLayout) findViewById(R.id.setting_ll_3);
        mNavBar.setTitle("基本设置");

        // Rows are built in code rather than in the layout. The phone and login-password rows stay
        // local because they are never updated after initView.
        ItemView phoneView = new ItemView(this, R.mipmap.icon_setting_phone, R.string.setting_phone);
        phoneGroup.addView(phoneView);

        identifyView = new ItemView(this, R.mipmap.icon_setting_identify, R.string.setting_identify);
        accountGroup.addView(identifyView);
        bindCardView = new ItemView(this, R.mipmap.icon_setting_bind_card, R.string.setting_bind_card);
        accountGroup.addView(bindCardView);

        ItemView passwordView = new ItemView(this, R.mipmap.icon_setting_login_password, R.string.setting_login_password);
        passwordGroup.addView(passwordView);
        payPasswordView = new ItemView(this, R.mipmap.icon_setting_pay_password, R.string.setting_pay_password);
        passwordGroup.addView(payPasswordView);

        String number = "";
        try {
            // The mobile is DES3-encoded. On any failure number stays empty, and that empty value
            // is what gets passed to hidePhone and shown.
            number = DES3.decode(DataManager.getInstance().getMemberCredential().getResult().getMember().getMobile());
        } catch (Exception e) {
            e.printStackTrace();
        }
        phoneView.setValue(StringUtils.hidePhone(number));

        // The identity and pay-password labels come straight from the member's boolean flags: true
        // shows the done label and false shows the prompt to act.
        if (DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister()) {
            identifyView.setValue("已认证");
        } else {
            identifyView.setValue("去认证");
        }

        refreshBindCardState();

        passwordView.setValue("修改");
        if (DataManager.getInstance().getMemberCredential().getResult().getMember().getPass()) {
            payPasswordView.setValue("已设置");
        } else {
            payPasswordView.setValue("去设置");
        }

        identifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the member's identity flag as read at tap time, not when the row was
                // built.
                IdentifyActivity.goFromActivity(
                        new WeakReference<BaseActivity>(SettingActivity.this),
                        DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister());
            }
        });
        passwordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePasswordActivity.goFromActivity(new WeakReference<BaseActivity>(SettingActivity.this));
            }
        });
        payPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing pay password leads to the change screen, otherwise to the set
                // screen; the flag is read at tap time.
                if (DataManager.getInstance().getMemberCredential().getResult().getMember().getPass()) {
                    ChangePayPasswordActivity.goFromActivity(new WeakReference<BaseActivity>(SettingActivity.this));
                } else {
                    SetPayPasswordActivity.goFromActivity(new WeakReference<BaseActivity>(SettingActivity.this));
                }
            }
        });
        bindCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Card binding requires login and a verified identity. Without identity, the tap
                // opens IdentifyActivity with false instead.
                if (DataManager.getInstance().isLogin(SettingActivity.this)) {
                    if (DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister()) {
                        String bankCardState = DataManager.getInstance().getMemberCredential().getResult().getMember().getBankCardRegister();
                        // State codes: "-1" (not bound) and "2" (rejected) open the bind form,
                        // while "0" (under review) and "1" (approved) open the already-bound
                        // screen. Any other value makes the tap do nothing.
                        if (bankCardState.equals("-1")) {
                            BindCardActivity.goFromActivity(new WeakReference<BaseActivity>(SettingActivity.this));
                        } else if (bankCardState.equals("0")) {
                            BindCardAlreadyActivity.goFromActivity(new WeakReference<BaseActivity>(SettingActivity.this));
                        } else if (bankCardState.equals("1")) {
                            BindCardAlreadyActivity.goFromActivity(new WeakReference<BaseActivity>(SettingActivity.this));
                        } else if (bankCardState.equals("2")) {
                            BindCardActivity.goFromActivity(new WeakReference<BaseActivity>(SettingActivity.this));
                        }
                    } else {
                        IdentifyActivity.goFromActivity(new WeakReference<BaseActivity>(SettingActivity.this), false);
                    }
                }
            }
        });

        logoutBtn = (Button) findViewById(R.id.setting_btn_logout);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout always goes through the confirmation dialog; nothing is cleared on this
                // tap alone.
                inquireLogout("确定要退出登录吗");
            }
        });
    }

    /**
     * Updates the identity, card and pay-password labels from the stored member, but only when
     * logged in; otherwise all three labels stay unchanged. The card state uses the same four
     * codes as the tap handler, and an unknown code keeps the previous label. The pay-password
     * label can only move to the set label here, never back.
     */
    private void refreshBindCardState() {
        if (DataManager.getInstance().isLogin(this)) {
            if (DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister()) {
                identifyView.setValue("已认证");
            } else {
                identifyView.setValue("去认证");
            }
            String bankCardState = DataManager.getInstance().getMemberCredential().getResult().getMember().getBankCardRegister();
            if (bankCardState.equals("-1")) {
                bindCardView.setValue("未绑定");
            } else if (bankCardState.equals("0")) {
                bindCardView.setValue("审核中");
            } else if (bankCardState.equals("1")) {
                bindCardView.setValue("审核通过");
            } else if (bankCardState.equals("2")) {
                bindCardView.setValue("审核未通过");
            }
            if (DataManager.getInstance().getMemberCredential().getResult().getMember().getPass()) {
                payPasswordView.setValue("已设置");
            }
        }
    }

    private void inquireLogout(String message) {
        // Cancel only dismisses the dialog. Confirm calls DataManager.clearLoginInfo and then
        // dismisses. This dialog does not finish the activity.
        InquiryDialog.Builder builder = new InquiryDialog.Builder(this)
                .setTitle("")
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DataManager.getInstance().clearLoginInfo(SettingActivity.this);
                        dialog.dismiss();
                    }
                });
        InquiryDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Starts settings from the referenced activity with the forward transition, and does nothing
     * if the reference has been cleared.
     */
    public static void goFromActivity(WeakReference<BaseActivity> activity) {
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, SettingActivity.class);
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
