/*
 * Runs the app's money flows end to end through its screens: deposit with a new card and with a
 * saved card, withdrawal, investing with a red packet, and the experience investment. The field
 * main holds the main screen that register returns, and go hands back that same instance whenever
 * MainActivity is started again. As a result, tabs and balances are always read from one live
 * screen. depositNewCard is the shared setup that registers, identifies and deposits 1000.
 * balance, rows and has then check the results in the management tab and in the record lists,
 * where rows flattens every row's TextViews into one pipe-separated string for has to search.
 */
package com.torleren.sjsapp;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleren.sjsapp.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15–19: deposit (saved card, new card), withdraw, invest, experience invest. */
public class FundsTest extends JobTestBase {

    /**
     * Null until a test registers; while it is null, go(MainActivity.class) builds a new main
     * screen like any other activity.
     */
    private MainActivity main;

    @Test
    public void depositWithNewCard() throws Exception {
        // A new card's method text is the bank name followed by the card's last four digits.
        assertEquals("工商银行(1234)", depositNewCard());
        balance("1000.00");
        // The same deposit appears in two tabs of the payment records, with different texts in
        // each.
        has(rows(0, 0), "工商银行快捷充值", "+1000.00");
        has(rows(0, 2), "工商银行(1234)快捷充值", "1000.00元", "充值成功");
        // Opens the deposit item again, this time with a card already saved.
        item(R.id.management_item_layout, 0);
        go(DepositActivity.class); // the card is now a quick-pay card
    }

    @Test
    public void depositWithSavedCard() throws Exception {
        depositNewCard();
        item(R.id.management_item_layout, 0);
        View f = root(go(DepositActivity.class));
        // Both an empty amount and a lone '.' are refused with the same prompt. The shown toasts
        // are reset between the two checks, so the second check cannot pass on the earlier toast.
        click(f, R.id.deposit_step1_btn_next);
        assertEquals("请输入充值金额", toast());
        click(f, R.id.deposit_select_bank_layout);
        pick(0);
        assertEquals("工商银行(1234)", text(f, R.id.deposit_step1_tv_select_bank));
        type(f, R.id.deposit_step1_edt_amount, ".");
        ShadowToast.reset();
        click(f, R.id.deposit_step1_btn_next);
        assertEquals("请输入充值金额", toast());
        type(f, R.id.deposit_step1_edt_amount, "500");
        click(f, R.id.deposit_step1_btn_next);
        f = root(go(DepositConfirmActivity.class));
        assertEquals("500.00元", text(f, R.id.deposit_step2_tv_amount));
        assertEquals("工商银行(1234)", text(f, R.id.deposit_step2_tv_method));
        confirm(f);
        balance("1500.00");
        // Both deposits, 1000 and then 500, are listed, and the balance is their sum.
        has(rows(0, 0), "+500.00", "+1000.00");
        has(rows(0, 2), "500.00元", "1000.00元");
    }

    @Test
    public void withdraw() throws Exception {
        // the app starts from the launcher, which stores the bank list that card binding picks from
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor(launch::isFinishing);
        // main is still null here, so go builds the main screen that the launcher started.
        go(MainActivity.class);
        depositNewCard();
        click(root(main), R.id.main_tab_me);
        click(root(main), R.id.me_iv_setting);
        ((ViewGroup) root(go(SettingActivity.class)).findViewById(R.id.setting_ll_3)).getChildAt(1).performClick();
        Activity a = go(SetPayPasswordActivity.class);
        View f = root(a);
        // The pay password set here is typed again at the withdrawal's second step.
        type(f, R.id.set_pay_pswd_verify, requestCode(f, R.id.set_pay_pswd_verify, PHONE));
        type(f, R.id.set_pay_pswd_pswd, "654321");
        type(f, R.id.set_pay_pswd_pswd_repeat, "654321");
        click(f, R.id.set_pay_pswd_btn);
        waitFor(a::isFinishing);
        click(root(main), R.id.main_tab_management);
        // With no card bound yet, management item 1 opens BindCardActivity.
        item(R.id.management_item_layout, 1);
        View b = root(go(BindCardActivity.class));
        // The name from identification arrives asynchronously, so the form is filled only after it
        // shows.
        waitFor(() -> "张三".equals(text(b, R.id.bind_card_tv_name)));
        click(b, R.id.bind_card_layout_bank);
        pick(0);
        click(b, R.id.bind_card_layout_province);
        pick(0);
        // the picker lists the cities once they arrive
        click(b, R.id.bind_card_layout_city);
        waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length > 0);
        pick(0);
        type(b, R.id.bind_card_edt_card_no, "6222020000005678");
        type(b, R.id.bind_card_edt_branch, "北京分行");
        click(b, R.id.bind_card_btn_submit);
        // The test waits until submitting the card starts the next screen, then builds
        // WithdrawActivity through a controller so it can be recreated.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<WithdrawActivity> wc = start(WithdrawActivity.class);
        wc.recreate(); // as on a rotation: it takes back its two steps and adds none
        // Exactly two fragments after recreation: the restored steps, with no duplicates added.
        assertEquals(2, wc.get().getSupportFragmentManager().getFragments().size());
        View w = root(wc.get());
        waitFor(() -> "1000.00元".equals(text(w, R.id.withdraw_step1_tv_balance)));
        type(w, R.id.withdraw_step1_edt_amount, ".");
        click(w, R.id.withdraw_step1_btn_next);
        assertEquals("请输入金额", toast());
        type(w, R.id.withdraw_step1_edt_amount, "40");
        click(w, R.id.withdraw_step1_btn_next);
        // 40 passes the empty check but is below the minimum of 50.
        assertEquals("提现金额不能小于50", toast());
        type(w, R.id.withdraw_step1_edt_amount, "100");
        click(w, R.id.withdraw_step1_btn_next);
        // 100 moves on to step two, which echoes the amount with two decimals.
        assertEquals("100.00元", text(w, R.id.withdraw_step2_tv_amount));
        type(w, R.id.withdraw_step2_verify, requestCode(w, R.id.withdraw_step2_verify, PHONE));
        type(w, R.id.withdraw_step2_edt_pswd, "654321");
        click(w, R.id.withdraw_step2_btn_confirm);
        go(MainActivity.class);
        // 1000 deposited minus the 100 withdrawn.
        balance("900.00");
        has(rows(0, 3), "提现至工商银行(5678)", "100.00元", "审核中");
    }

    @Test
    public void investWithRedPacket() throws Exception {
        depositNewCard();
        bid(2);
        View f = root(go(InvestActivity.class));
        // balance and product come in separate replies
        waitFor(() -> "1000.00元".equals(text(f, R.id.invest_tv_available_balance)) && text(f, R.id.invest_tv_available_amount).endsWith("元"));
        // Nothing has been invested yet, so the full 100000.00 is available.
        assertEquals("可投金额：100000.00元", text(f, R.id.invest_tv_available_amount));
        type(f, R.id.invest_edt_invest_amount, ".");
        click(f, R.id.invest_btn_confirm);
        assertEquals("请输入投资金额", toast());
        type(f, R.id.invest_edt_invest_amount, "5000");
        click(f, R.id.invest_btn_confirm);
        // 5000 is more than the 1000 balance, and a dialog offers a deposit; accepting it starts
        // DepositActivity, which go consumes so later start checks see only newer screens.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否要前往充值", text(d.getWindow().getDecorView(), R.id.dialog_inquiry_tv_title));
        d.findViewById(R.id.dialog_inquiry_btn_positive).performClick();
        go(DepositActivity.class);
        type(f, R.id.invest_edt_invest_amount, "500");
        // The red-packet row gets its click listener only once it has packets to offer; the wait
        // avoids tapping a row that does nothing.
        waitFor(() -> f.findViewById(R.id.invest_lucky_money_layout).hasOnClickListeners());
        click(f, R.id.invest_lucky_money_layout);
        // Picks the second packet, which is worth 10.00 and is shown as a deduction.
        pick(1);
        assertEquals("10.00元,投资即可抵扣", text(f, R.id.invest_tv_lucky_money));
        click(f, R.id.invest_btn_confirm);
        // the app returns to the management tab: Android restarts the stopped main screen, then hands it the intent
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the pending intent, so later go calls wait for newer
        // starts.
        mainController.pause().stop().restart().newIntent(app.getNextStartedActivity()).resume();
        assertTrue(ShadowToast.showedToast("投资成功"));
        // The balance is 1000 - (500 - 10) = 510.00, because the red packet covers 10 of the 500
        // invested.
        waitFor(() -> "510.00".equals(text(root(main), R.id.management_tv_balance)));
        has(rows(1, 0), "稳盈宝A1603", "500.00元");
        bid(2);
        View g = root(go(InvestActivity.class));
        // The product's available amount drops by the 500 invested, from 100000.00 to 99500.00.
        waitFor(() -> "可投金额：99500.00元".equals(text(g, R.id.invest_tv_available_amount)) && "510.00元".equals(text(g, R.id.invest_tv_available_balance)));
        networkDown(); // an investment that can't be sent says so
        type(g, R.id.invest_edt_invest_amount, "100");
        click(g, R.id.invest_btn_confirm);
        awaitNetworkError();
    }

    @Test
    public void experienceInvest() throws Exception {
        main = register();
        // The experience product, on a fresh account, asks for identification first, and finishing
        // it leads on to the new-card deposit form, which is left unfilled.
        bid(0);
        View f = root(go(IdentifyActivity.class));
        identify(f);
        go(DepositNewCardActivity.class);
        bid(0);
        View e = root(go(ExperienceActivity.class));
        ViewGroup coupons = (ViewGroup) e.findViewById(R.id.experience_coupons_layout);
        // Three coupons are expected; confirming before selecting one is refused.
        waitFor(() -> coupons.getChildCount() == 3);
        click(e, R.id.experience_btn_confirm);
        assertEquals("请先选择体验券", toast());
        click(coupons.getChildAt(0), R.id.item_experience_root_layout);
        click(e, R.id.experience_btn_confirm);
        go(MainActivity.class);
        assertTrue(ShadowToast.showedToast("体验投资成功"));
        // The experience investment appears under my investments with its product title and the
        // 5000.00 amount.
        has(rows(1, 0), "新手体验标", "5000.00元");
    }

    /** Registers, then management → deposit → identify → new card → confirm; returns the confirm screen's bank text. */
    private String depositNewCard() throws Exception {
        main = register();
        click(root(main), R.id.main_tab_management);
        item(R.id.management_item_layout, 0);
        // Deposit requires identification, so the deposit item opens IdentifyActivity first.
        identify(root(go(IdentifyActivity.class)));
        View f = root(go(DepositNewCardActivity.class));
        type(f, R.id.deposit_new_card_edt_amount, "1000");
        type(f, R.id.deposit_new_card_edt_card, "6222020000001234");
        type(f, R.id.deposit_new_card_phone, PHONE);
        click(f, R.id.deposit_new_card_btn);
        f = root(go(DepositConfirmActivity.class));
        assertEquals("1000.00元", text(f, R.id.deposit_step2_tv_amount));
        // The bank text is read before confirming, because confirm leaves this screen.
        String method = text(f, R.id.deposit_step2_tv_method);
        confirm(f);
        return method;
    }

    /** Types the order's SMS code on the confirm screen and confirms; the app returns to the main screen. */
    private void confirm(View f) throws Exception {
        // The code comes from server for PHONE, the number the order was placed with.
        type(f, R.id.deposit_step2_verify, server.smsCode(PHONE));
        click(f, R.id.deposit_step2_btn_confirm);
        go(MainActivity.class);
        assertTrue(ShadowToast.showedToast("充值成功"));
    }

    private void balance(String cash) throws Exception {
        click(root(main), R.id.main_tab_management);
        // The balance is loaded asynchronously, so the test waits for the exact text rather than
        // reading it once.
        waitFor(() -> cash.equals(text(root(main), R.id.management_tv_balance)));
    }

    /** Taps "立即投标" on a row of the finance tab. */
    private void bid(int row) throws Exception {
        click(root(main), R.id.main_tab_finance);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.finance_list)).getRefreshableView();
        // The row view is built from the wrapped adapter, so the tapped row need not be on screen.
        waitFor(() -> adapter(list).getCount() > row);
        click(adapter(list).getView(row, null, list), R.id.item_product_list_btn);
    }

    /** Opens payment records (0) or my investments (1) from the management tab, shows a tab and returns its rows' texts. */
    private String rows(int screen, int tab) throws Exception {
        click(root(main), R.id.main_tab_management);
        item(R.id.management_item_layout2, screen);
        Class<? extends Activity> cls = screen == 0 ? PaymentActivity.class : InvestmentActivity.class;
        View f = root(go(cls));
        // The tab strip's first child holds one view per tab, so clicking its child tab switches
        // to that tab.
        View tabs = f.findViewById(screen == 0 ? R.id.payment_tab : R.id.investment_tab);
        ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(tab).performClick();
        ListView list = ((PullToRefreshListView) f.findViewById(screen == 0 ? R.id.payment_list : R.id.investment_list)).getRefreshableView();
        // The test waits for at least one record before reading any.
        waitFor(() -> adapter(list).getCount() > 0);
        StringBuilder s = new StringBuilder();
        // Each row is built fresh by getView with no convertView, so all records are read, not
        // only the visible ones.
        for (int i = 0; i < adapter(list).getCount(); i++) {
            texts(adapter(list).getView(i, null, list), s);
        }
        return s.toString();
    }

    private static ListAdapter adapter(ListView list) {
        // Unwraps the header and footer wrapper around the pull-to-refresh list, so position 0 is
        // the first data row.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static void texts(View view, StringBuilder s) {
        // Walks the tree depth-first, adding each TextView's text followed by '|', so the texts of
        // all rows run together in screen order.
        if (view instanceof TextView) {
            s.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), s);
        }
    }

    private static void has(String rows, String... texts) {
        for (String t : texts) {
            // The trailing '|' anchors only the end of a text: '500.00元' matches a text that is
            // exactly '500.00元', but not '500.00元起'. On failure, the message shows the whole dump.
            assertTrue(rows, rows.contains(t + "|"));
        }
    }

    /**
     * Clicks the i-th child of a layout looked up on main, so the layout must be in the main
     * screen's current tabs.
     */
    private void item(int layout, int i) {
        ((ViewGroup) main.findViewById(layout)).getChildAt(i).performClick();
    }

    private static void pick(int i) {
        // Always acts on the most recently shown alert dialog, so the picker must have been opened
        // just before.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
    }

    /** Waits until the app starts a screen, then builds it; the main screen, once there, is brought back as it is. */
    private <T extends Activity> T go(Class<T> cls) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Every call first waits for a started activity, so it must follow the action that starts
        // one.
        waitFor(() -> app.peekNextStartedActivity() != null);
        // For MainActivity with main already set, the started intent is checked to target it and
        // is consumed, and the existing screen is returned instead of a second one being built.
        if (main == null || cls != MainActivity.class) {
            return next(cls);
        }
        assertEquals(cls.getName(), app.getNextStartedActivity().getComponent().getClassName());
        return cls.cast(main);
    }
}
