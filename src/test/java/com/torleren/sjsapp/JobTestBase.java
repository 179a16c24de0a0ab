package com.torleren.sjsapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Shared set-up of the job tests: the stand-in server, waiting for replies, moving between screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";

    protected ApiServer server;
    /** The main screen that register() built, to bring it back in Android's order. */
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startServer() {
        server = ApiServer.start(0);
        networkUp();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("sjsapp.baseUri");
    }

    /** Points the app at a port where nothing listens, so that its requests fail as with no network. */
    protected void networkDown() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("sjsapp.baseUri", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
    }

    protected void networkUp() {
        System.setProperty("sjsapp.baseUri", server.getBaseUri());
    }

    /** Waits for the toast that tells of a failed request (its message names the address), then clears it. */
    protected void awaitNetworkError() throws Exception {
        waitFor(() -> toast() != null && toast().contains("127.0.0.1"));
        ShadowToast.reset();
    }

    /** Idles the main looper until the condition holds; RxJava's io work posts back to it. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** Creates and shows the screen that the app started last, which must be of the given class. */
    protected <T extends Activity> T next(Class<T> cls) {
        return start(cls).get();
    }

    /** As next(), returning the screen's controller. */
    protected <T extends Activity> ActivityController<T> start(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Fills the identify form with a valid name and ID and submits it. */
    protected static void identify(View form) {
        type(form, R.id.identify_edt_name, "张三");
        type(form, R.id.identify_edt_id, "11010519491231002X");
        click(form, R.id.identify_btn_finish);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types into an EditText, or into the edt_content of a compound input view. */
    protected static void type(View root, int id, String text) {
        View view = root.findViewById(id);
        EditText edit = (EditText) (view instanceof EditText ? view : view.findViewById(R.id.edt_content));
        edit.setText(text);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** Taps "get code" of a verify-code input and returns the code that the stand-in sent to the phone. */
    protected String requestCode(View root, int id, String phone) throws Exception {
        click(root.findViewById(id), R.id.tv_get_verify_code);
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    /** Registers PHONE through the login and register screens; the app logs in and shows the main screen. */
    protected MainActivity register() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View root = login.getWindow().getDecorView();
        click(root, R.id.nav_right_layout);
        View form = next(RegisterActivity.class).getWindow().getDecorView();
        type(form, R.id.register_edt_phone, PHONE);
        type(form, R.id.register_edt_verify_code, requestCode(form, R.id.register_edt_verify_code, PHONE));
        type(form, R.id.register_edt_password, PASSWORD);
        type(form, R.id.register_edt_password_repeat, PASSWORD);
        ((CheckBox) form.findViewById(R.id.register_cbx_clause)).setChecked(true);
        click(form, R.id.register_btn_finish);
        waitFor(() -> DataManager.getInstance().isLogin());
        mainController = start(MainActivity.class);
        return mainController.get();
    }
}
