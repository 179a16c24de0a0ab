/*
 * Covers setting, changing and resetting the pay password from the settings screen. setPay()
 * registers, builds SettingActivity directly and sets the password through the pay row, which
 * first reads 去设置. Once a password is set, the same row opens the change screen. change() fills in
 * the old password, a fresh SMS code and the new password twice, then waits until the screen
 * closes.
 */
package com.torleren.sjsapp;

import android.view.View;
import android.view.ViewGroup;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.network.entity.LoginSuccessWrapper;
import com.torleren.sjsapp.ui.activity.ChangePayPasswordActivity;
import com.torleren.sjsapp.ui.activity.FindPayPasswordActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.SetPayPasswordActivity;
import com.torleren.sjsapp.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** Jobs 9, 10, 11: set, change and find the pay password from the settings screen. */
public class PayPasswordTest extends JobTestBase {

    /**
     * Kept as a controller so setPay can pause and resume the screen.
     */
    private ActivityController<SettingActivity> settings;

    private View payRow() {
        // The second child of the third group is the pay password row; it is looked up again on
        // each call.
        return ((ViewGroup) settings.get().findViewById(R.id.setting_ll_3)).getChildAt(1);
    }

    /** Registers, opens settings and sets the pay password through its row (job 9's path). */
    private void setPay(String pw) throws Exception {
        register();
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("去设置", text(payRow(), R.id.item_tv_value));
        payRow().performClick();
        SetPayPasswordActivity set = next(SetPayPasswordActivity.class);
        View v = root(set);
        type(v, R.id.set_pay_pswd_verify, requestCode(v, R.id.set_pay_pswd_verify, PHONE));
        type(v, R.id.set_pay_pswd_pswd, pw);
        type(v, R.id.set_pay_pswd_pswd_repeat, pw);
        click(v, R.id.set_pay_pswd_btn);
        // The screen finishes only after the server accepts, and only then is the toast checked.
        waitFor(set::isFinishing);
        assertEquals("交易密码设置成功", toast());
        // Pausing and resuming is how the test gets the row to read 已设置, as
        // setPayPasswordFromSettings then asserts.
        settings.pause().resume();
    }

    private ChangePayPasswordActivity openChange() {
        payRow().performClick();
        return next(ChangePayPasswordActivity.class);
    }

    /** Fills the change screen and waits until the server accepted it and the screen closed. */
    private void change(ChangePayPasswordActivity c, String old, String pw) throws Exception {
        View v = root(c);
        type(v, R.id.change_pay_pswd_old_password, old);
        type(v, R.id.change_pay_pswd_verify_code, requestCode(v, R.id.change_pay_pswd_verify_code, PHONE));
        type(v, R.id.change_pay_pswd_new_password, pw);
        type(v, R.id.change_pay_pswd_new_password_repeat, pw);
        click(v, R.id.change_pay_pswd_btn_submit);
        waitFor(c::isFinishing);
        assertEquals("交易密码修改成功", toast());
    }

    @Test
    public void setPayPasswordFromSettings() throws Exception {
        setPay("pay111");
        assertEquals("已设置", text(payRow(), R.id.item_tv_value));
        // The server now reports `pass`: log in again and open settings anew.
        LoginSuccessWrapper before = DataManager.getInstance().getMemberCredential();
        View login = root(Robolectric.buildActivity(LoginActivity.class).setup().get());
        type(login, R.id.login_edt_phone, PHONE);
        type(login, R.id.login_edt_password, PASSWORD);
        click(login, R.id.login_login);
        // Logging in replaces the credential object, so a change of identity shows the new reply
        // has arrived.
        waitFor(() -> DataManager.getInstance().getMemberCredential() != before);
        next(MainActivity.class);
        // A fresh settings screen, built after the new login, reads the state the server now
        // reports.
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("已设置", text(payRow(), R.id.item_tv_value));
        payRow().performClick();
        next(ChangePayPasswordActivity.class);
    }

    @Test
    public void changePayPasswordThenTheNewOneIsTheCurrent() throws Exception {
        setPay("pay111");
        change(openChange(), "pay111", "pay222");
        // Passes only if the first change took effect, because pay222 is now used as the old
        // password.
        change(openChange(), "pay222", "pay333");
    }

    @Test
    public void findPayPasswordFromChangeScreen() throws Exception {
        setPay("pay111");
        ChangePayPasswordActivity c = openChange();
        click(root(c), R.id.change_pay_pswd_tv_forget);
        FindPayPasswordActivity f = next(FindPayPasswordActivity.class);
        View v = root(f);
        type(v, R.id.find_pay_pswd_verify, requestCode(v, R.id.find_pay_pswd_verify, PHONE));
        type(v, R.id.find_pay_pswd_new_pswd, "pay999");
        type(v, R.id.find_pay_pswd_new_pswd_repeat, "pay999");
        click(v, R.id.find_pay_pswd_submit_btn);
        waitFor(f::isFinishing);
        assertEquals("交易密码重置成功", toast());
        // c, the change screen left open under the find screen, now accepts pay999 as the old
        // password.
        change(c, "pay999", "pay222");
    }
}
