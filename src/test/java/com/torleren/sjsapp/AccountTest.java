/*
 * Robolectric tests that drive the register, login and find-password screens through their views.
 * They check the resulting toasts, the next screen opened and DataManager's login state, and they
 * switch the network off and on to cover failed requests.
 */
package com.torleren.sjsapp;

import android.view.View;
import android.widget.CheckBox;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.ui.activity.FindPasswordActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 5 (register), 6 (login), 7 (find login password). */
public class AccountTest extends JobTestBase {

    /** Logs in on the login screen and returns the main screen that the app opens. */
    private MainActivity login(View login, String password) throws Exception {
        // The phone is always the shared PHONE, so this helper only logs in the account that the
        // test registered.
        type(login, R.id.login_edt_phone, PHONE);
        type(login, R.id.login_edt_password, password);
        click(login, R.id.login_login);
        // The login reply arrives asynchronously, so the helper waits for DataManager to report a
        // login before looking for the main screen.
        waitFor(() -> DataManager.getInstance().isLogin());
        return next(MainActivity.class);
    }

    @Test
    public void registerFromLoginScreen() throws Exception {
        click(root(Robolectric.buildActivity(LoginActivity.class).setup().get()), R.id.nav_right_layout);
        View form = root(next(RegisterActivity.class));
        type(form, R.id.register_edt_phone, PHONE);
        type(form, R.id.register_edt_verify_code, "123456");
        type(form, R.id.register_edt_password, PASSWORD);
        // The repeat field gets an extra "x" on purpose, to trigger the mismatch toast before
        // anything is sent.
        type(form, R.id.register_edt_password_repeat, PASSWORD + "x");
        click(form, R.id.register_btn_finish);
        assertEquals("两次密码输入不一致", toast());

        MainActivity main = register();
        assertTrue(main.getHomeFragment().isVisible());
        // After registering, the member name stored in the credential is the phone number.
        assertEquals(PHONE, DataManager.getInstance().getMemberCredential().getResult().getMember().getMemberName());
    }

    @Test
    public void registerTellsOfFailedRequests() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(root(login), R.id.nav_right_layout);
        RegisterActivity register = next(RegisterActivity.class);
        View form = root(register);
        type(form, R.id.register_edt_phone, PHONE);
        type(form, R.id.register_edt_verify_code, requestCode(form, R.id.register_edt_verify_code, PHONE));
        type(form, R.id.register_edt_password, PASSWORD);
        type(form, R.id.register_edt_password_repeat, PASSWORD);
        ((CheckBox) form.findViewById(R.id.register_cbx_clause)).setChecked(true);
        // The first submit runs with the network off, so it must fail with a network error and
        // leave the form in place.
        networkDown();
        click(form, R.id.register_btn_finish);
        awaitNetworkError();

        networkUp();
        click(form, R.id.register_btn_finish);
        // the SMS code is used up once the account exists; the app logs in only when the test runs its main thread again
        for (long end = System.currentTimeMillis() + 10000; server.smsCode(PHONE) != null; Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
        }
        // The network is cut before the main thread runs again, so the login that follows
        // registration fails.
        networkDown();
        awaitNetworkError();
        assertTrue(register.isFinishing()); // back to the login screen, where the new account logs in
        networkUp();
        // The new account then logs in from the original login screen, which is still open.
        login(root(login), PASSWORD);
    }

    @Test
    public void loginFromMeTabPrompt() throws Exception {
        View main = root(register());
        // Dropping the login state makes the Me tab show its login prompt.
        DataManager.getInstance().loginStateFail();
        click(main, R.id.main_tab_me);
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_login_view).getVisibility());
        click(main, R.id.me_login_account);
        View login = root(next(LoginActivity.class));

        // With both fields empty, the phone check comes first.
        click(login, R.id.login_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.login_edt_phone, PHONE);
        type(login, R.id.login_edt_password, "wrong1");
        click(login, R.id.login_login);
        // A wrong password is only rejected by the server's reply, so the test waits for the toast
        // instead of asserting it at once.
        waitFor(() -> "密码错误".equals(toast()));

        View again = root(login(login, PASSWORD));
        click(again, R.id.main_tab_me);
        assertEquals(View.GONE, again.findViewById(R.id.me_login_view).getVisibility());
        assertEquals(PHONE, text(again, R.id.me_tv_phone));
    }

    @Test
    public void findPasswordThenLoginWithIt() throws Exception {
        register();
        DataManager.getInstance().loginStateFail();
        View login = root(Robolectric.buildActivity(LoginActivity.class).setup().get());
        click(login, R.id.login_tv_forget);
        FindPasswordActivity find = next(FindPasswordActivity.class);
        View form = root(find);
        type(form, R.id.find_password_phone, PHONE);
        type(form, R.id.find_password_verify_code, requestCode(form, R.id.find_password_verify_code, PHONE));
        type(form, R.id.find_password_pswd, "new789");
        type(form, R.id.find_password_pswd_repeat, "new789");
        click(form, R.id.find_password_submit_btn);
        // The screen closes once the reset succeeds, and the new password then works for login.
        waitFor(find::isFinishing);
        assertEquals("密码重置成功，请使用新密码登录", toast());

        login(login, "new789");
    }
}
