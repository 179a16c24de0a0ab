/*
 * Walks a registered user through real-name identification and bank-card binding from the settings
 * screen, checking the settings rows' status texts before and after. settings is built once per
 * test after register, and row reads the identity and card group's rows from it. Because settings
 * is never rebuilt, identify and the card test pause and resume it so its rows refresh. pick opens
 * a picker dialog and waits for a named item before clicking it, because the city list loads only
 * after a province is picked.
 */
package com.torleren.sjsapp;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.ui.activity.BindCardActivity;
import com.torleren.sjsapp.ui.activity.BindCardAlreadyActivity;
import com.torleren.sjsapp.ui.activity.IdentifyActivity;
import com.torleren.sjsapp.ui.activity.LaunchActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: identify (real name), then bind and view a bank card, from the settings screen. */
public class IdentifyCardTest extends JobTestBase {

    /**
     * The name and ID that the tests submit and later expect back masked.
     */
    private static final String NAME = "张三丰", ID = "11010519491231002X";

    private ActivityController<SettingActivity> settings;

    /** Row i of the identity and card group: 0 identify, 1 bank card. */
    private View row(int i) {
        // Reads from the settings controller, so openSettings must have run first.
        return ((ViewGroup) settings.get().findViewById(R.id.setting_ll_2)).getChildAt(i);
    }

    private void openSettings() throws Exception {
        register();
        settings = Robolectric.buildActivity(SettingActivity.class).setup();
    }

    private IdentifyActivity openIdentify() {
        row(0).performClick();
        return next(IdentifyActivity.class);
    }

    private void identify(IdentifyActivity a) throws Exception {
        View v = a.getWindow().getDecorView();
        type(v, R.id.identify_edt_name, NAME);
        type(v, R.id.identify_edt_id, ID);
        click(v, R.id.identify_btn_finish);
        // Identification finishes the screen before its success toast is checked.
        waitFor(a::isFinishing);
        assertEquals("实名认证成功", toast());
        // Pausing and resuming the existing settings screen makes it re-read the status shown in
        // its rows.
        settings.pause().resume();
    }

    /** Taps a picker row, waits until its list shows the item (cities arrive from the server), then picks it. */
    private void pick(View form, int layout, String item) throws Exception {
        click(form, layout);
        // Picks by text rather than position, so the test does not depend on list order.
        waitFor(() -> Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).contains(item));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(d).clickOnItem(Arrays.asList(shadowOf(d).getItems()).indexOf(item));
    }

    @Test
    public void identifyFromSettingsThenRowShowsMaskedIdentity() throws Exception {
        openSettings();
        assertEquals("去认证", text(row(0), R.id.item_tv_value));
        IdentifyActivity a = openIdentify();
        // Submitting the empty form is refused with a prompt for the name.
        click(a.getWindow().getDecorView(), R.id.identify_btn_finish);
        assertEquals("请输入姓名", toast());
        identify(a);
        assertEquals("已认证", text(row(0), R.id.item_tv_value));
        View shown = openIdentify().getWindow().getDecorView();
        // The identity is shown masked: only the name's last character, and the ID's first three
        // and last four characters around eleven asterisks (3 + 11 + 4 = 18).
        waitFor(() -> text(shown, R.id.identify_tv_name).equals("**丰"));
        assertEquals("110***********002X", text(shown, R.id.identify_tv_id));
    }

    @Test
    public void bindCardFromSettingsThenViewIt() throws Exception {
        // The bank and province lists come from the launch screen.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Card binding picks from lists stored in DataManager, so the test waits for both before
        // the launcher closes.
        waitFor(() -> DataManager.getInstance().getBankList() != null && DataManager.getInstance().getProvinceList() != null);
        waitFor(launch::isFinishing);
        next(MainActivity.class);
        openSettings();
        identify(openIdentify());
        assertEquals("未绑定", text(row(1), R.id.item_tv_value));
        networkDown(); // without the real name the screen can't bind, so it closes
        row(1).performClick();
        BindCardActivity failed = next(BindCardActivity.class);
        waitFor(failed::isFinishing);
        networkUp();
        row(1).performClick();
        BindCardActivity bind = next(BindCardActivity.class);
        View v = bind.getWindow().getDecorView();
        waitFor(() -> text(v, R.id.bind_card_tv_name).equals(NAME));
        click(v, R.id.bind_card_btn_submit);
        // Submitting before a bank is chosen is refused.
        assertEquals("请先选择银行", toast());
        pick(v, R.id.bind_card_layout_bank, "工商银行");
        pick(v, R.id.bind_card_layout_province, "江苏省");
        // A bank picker is opened and closed first, so the empty list below shows that the city
        // dialog does not carry over the last picker's items.
        click(v, R.id.bind_card_layout_bank);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(v, R.id.bind_card_layout_city); // before the cities arrive, it lists no banks or provinces
        assertEquals(0, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        pick(v, R.id.bind_card_layout_city, "苏州市");
        type(v, R.id.bind_card_edt_card_no, "6222020200112233445");
        type(v, R.id.bind_card_edt_branch, "苏州分行");
        click(v, R.id.bind_card_btn_submit);
        waitFor(bind::isFinishing);
        assertEquals("银行卡绑定成功", toast());
        settings.pause().resume();
        // After binding, the card row shows the pending-review status.
        assertEquals("审核中", text(row(1), R.id.item_tv_value));
        row(1).performClick();
        View card = next(BindCardAlreadyActivity.class).getWindow().getDecorView();
        // The card is shown as the bank name plus the last four digits, 3445, of the submitted
        // number.
        waitFor(() -> text(card, R.id.bind_card_already_card).equals("工商银行(3445)"));
        assertEquals(NAME, text(card, R.id.bind_card_already_name));
        assertEquals("审核中", text(card, R.id.bind_card_already_btn));
    }
}
