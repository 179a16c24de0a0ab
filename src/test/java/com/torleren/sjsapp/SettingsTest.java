/*
 * Checks settings for a freshly registered user. Changing the login password logs the user out,
 * after which the old password is refused. The rows show a masked phone and unset states, and
 * logout goes through a confirm dialog. An expired token on the identify screen sends the user to
 * login. settings() registers and opens SettingActivity from the me tab; row() and value() read a
 * row by group id and child index.
 */
package com.torleren.sjsapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.ui.activity.ChangePasswordActivity;
import com.torleren.sjsapp.ui.activity.IdentifyActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 8 (change login password), 12 (settings and logout), 29 (login expired). */
public class SettingsTest extends JobTestBase {

    /** Me tab → settings icon, for a newly registered user. */
    private SettingActivity settings() throws Exception {
        View main = root(register());
        click(main, R.id.main_tab_me);
        click(main, R.id.me_iv_setting);
        return next(SettingActivity.class);
    }

    private static View row(Activity a, int group, int index) {
        return ((ViewGroup) a.findViewById(group)).getChildAt(index);
    }

    private static String value(Activity a, int group, int index) {
        return text(row(a, group, index), R.id.item_tv_value);
    }

    @Test
    public void changeLoginPassword() throws Exception {
        // The first child of the third group is the login password row.
        row(settings(), R.id.setting_ll_3, 0).performClick();
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        View form = root(change);
        type(form, R.id.change_pswd_verify_code, requestCode(form, R.id.change_pswd_verify_code, PHONE));
        type(form, R.id.change_pswd_old_password, PASSWORD);
        type(form, R.id.change_pswd_new_password, "new789");
        type(form, R.id.change_pswd_new_password_repeat, "new789");
        click(form, R.id.change_pswd_btn_submit);
        // After a successful change the app logs out, so the test waits until DataManager reports
        // no login.
        waitFor(() -> !DataManager.getInstance().isLogin());
        assertEquals("登录密码修改成功，请重新登录", toast());
        assertTrue(change.isFinishing());

        // The app starts the main screen after the logout.
        View main = root(next(MainActivity.class));
        click(main, R.id.main_tab_me);
        click(main, R.id.me_login_account);
        View login = root(next(LoginActivity.class));
        type(login, R.id.login_edt_phone, PHONE);
        type(login, R.id.login_edt_password, PASSWORD);
        click(login, R.id.login_login);
        // The old password PASSWORD is now refused, which the 密码错误 toast shows.
        waitFor(() -> "密码错误".equals(toast()));
        assertFalse(DataManager.getInstance().isLogin());
    }

    @Test
    public void settingsShowStateAndLogout() throws Exception {
        SettingActivity settings = settings();
        // 13800138000 is masked to its first 3 and last 4 digits.
        assertEquals("138****8000", value(settings, R.id.setting_ll_1, 0));
        assertEquals("去认证", value(settings, R.id.setting_ll_2, 0));
        assertEquals("未绑定", value(settings, R.id.setting_ll_2, 1));
        assertEquals("修改", value(settings, R.id.setting_ll_3, 0));
        assertEquals("去设置", value(settings, R.id.setting_ll_3, 1));

        click(root(settings), R.id.setting_btn_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View box = dialog.getWindow().getDecorView();
        assertEquals("确定要退出登录吗", text(box, R.id.dialog_inquiry_tv_message));
        click(box, R.id.dialog_inquiry_btn_positive);
        // The dialog closes on the tap, and the logout is then awaited on its own.
        assertFalse(dialog.isShowing());
        waitFor(() -> !DataManager.getInstance().isLogin());
        View main = root(next(MainActivity.class));
        click(main, R.id.main_tab_me);
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_login_view).getVisibility());
    }

    @Test
    public void expiredLoginOnIdentifyScreen() throws Exception {
        SettingActivity settings = settings();
        row(settings, R.id.setting_ll_2, 0).performClick();
        IdentifyActivity identify = next(IdentifyActivity.class);
        identify(root(identify));
        // The first identify succeeds and closes its screen while the token is still valid.
        waitFor(identify::isFinishing);

        server.dropTokens(PHONE);
        row(settings, R.id.setting_ll_2, 0).performClick();
        next(IdentifyActivity.class);
        // With the tokens dropped, opening identify again makes its request fail with this
        // message; the app then starts the login screen.
        waitFor(() -> "登录信息已失效！".equals(toast()));
        next(LoginActivity.class);
        assertFalse(DataManager.getInstance().isLogin());
    }
}
