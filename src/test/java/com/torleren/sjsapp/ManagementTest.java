package com.torleren.sjsapp;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.flyco.tablayout.SegmentTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.ui.activity.DepositConfirmActivity;
import com.torleren.sjsapp.ui.activity.DepositNewCardActivity;
import com.torleren.sjsapp.ui.activity.IdentifyActivity;
import com.torleren.sjsapp.ui.activity.InvestActivity;
import com.torleren.sjsapp.ui.activity.InvestmentActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.PaymentActivity;
import com.torleren.sjsapp.ui.activity.RewardActivity;
import com.torleren.sjsapp.ui.activity.StatisticsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 20 (investments), 21 (payment records), 22 (rewards), 23 (statistics), 24 (management tab). */
public class ManagementTest extends JobTestBase {

    /**
     * Id of the name view in the payment item layout, which both the investment and the payment
     * list rows carry.
     */
    private static final int NAME = R.id.item_payment_tv_name_value;
    private MainActivity main;

    private View tab() {
        return main.getManagementFragment().getView();
    }

    /** Taps item i of one of the management tab's item rows. */
    private void item(int row, int i) {
        ((ViewGroup) tab().findViewById(row)).getChildAt(i).performClick();
    }

    /**
     * Peeks rather than takes, so the intent stays queued for next() or started() to consume.
     */
    private void awaitStart() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** Waits for the app to start a screen and takes its intent without showing the screen. */
    private Intent started() throws Exception {
        // The start comes after a server reply is posted to the main looper, so it is awaited
        // first; taking it at once could yield null.
        awaitStart();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Registers, opens the management tab and deposits: deposit row → identify → new card → SMS code. */
    private void deposit(String amount) throws Exception {
        main = register();
        click(main.getWindow().getDecorView(), R.id.main_tab_management);
        // Item 0 of the first row is the deposit entry; for a user without a real name it leads to
        // the identify screen first.
        item(R.id.management_item_layout, 0);
        View v = next(IdentifyActivity.class).getWindow().getDecorView();
        identify(v);
        // The identify submit is answered asynchronously, so the new card screen's start is
        // awaited before next() checks its class.
        awaitStart();
        View card = next(DepositNewCardActivity.class).getWindow().getDecorView();
        type(card, R.id.deposit_new_card_edt_amount, amount);
        type(card, R.id.deposit_new_card_edt_card, "6222020000000000001");
        type(card, R.id.deposit_new_card_phone, PHONE);
        click(card, R.id.deposit_new_card_btn);
        awaitStart();
        View confirm = next(DepositConfirmActivity.class).getWindow().getDecorView();
        type(confirm, R.id.deposit_step2_verify, server.smsCode(PHONE));
        click(confirm, R.id.deposit_step2_btn_confirm);
        // The intent back to MainActivity is taken but not built, so main stays the screen that
        // register() returned.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    /** Finance tab → "立即投标" of a row → invest screen; the app then heads back to management. */
    private void invest(int row, String amount) throws Exception {
        click(main.getWindow().getDecorView(), R.id.main_tab_finance);
        // The pull-to-refresh view wraps the real ListView; rows are read from that inner list.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.finance_list)).getRefreshableView();
        // Waits until index row exists; for example, row 3 needs at least 4 loaded products.
        waitFor(() -> data(list).getCount() > row);
        // Builds the row's view from the adapter instead of searching laid-out children, then taps
        // its invest button.
        data(list).getView(row, null, list).findViewById(R.id.item_product_list_btn).performClick();
        View v = next(InvestActivity.class).getWindow().getDecorView();
        // Waits until both figures have loaded, which their "元" ending shows, before an amount is
        // typed.
        waitFor(() -> text(v, R.id.invest_tv_available_balance).endsWith("元") && text(v, R.id.invest_tv_available_amount).endsWith("元"));
        type(v, R.id.invest_edt_invest_amount, amount);
        click(v, R.id.invest_btn_confirm);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("投资成功", toast());
    }

    /** 20000 deposited; 11 investments (100…110) in L1002, which stays open, and 1000 that fills L1004. */
    private void records() throws Exception {
        // 11 investments of 100 to 110 plus one of 1000 give 12 investment records; with the
        // deposit, that is 13 payment records, as paymentRecordsPerList expects.
        deposit("20000");
        for (int i = 0; i <= 10; i++) invest(1, String.valueOf(100 + i));
        invest(3, "1000");
    }

    /**
     * ListView returns a WrapperListAdapter (such as HeaderViewListAdapter) when headers or
     * footers are added; unwrapping keeps counts to data rows only.
     */
    private static ListAdapter data(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    private static ListView lv(View list) {
        return ((PullToRefreshListView) list).getRefreshableView();
    }

    private static int count(View list) {
        return data(lv(list)).getCount();
    }

    /** Each row that the list's adapter shows, as the texts of the given views joined by spaces. */
    private static List<String> rows(View list, int... ids) {
        List<String> texts = new ArrayList<>();
        // Builds each row with a null convertView, so every row is a fresh view and none is
        // reused.
        for (int i = 0; i < count(list); i++) {
            View row = data(lv(list)).getView(i, null, lv(list));
            StringBuilder s = new StringBuilder();
            // Puts a space only between texts; for example, NAME and the type view give "新手专享标
            // 110.00元".
            for (int id : ids) s.append(s.length() > 0 ? " " : "").append(text(row, id));
            texts.add(s.toString());
        }
        return texts;
    }

    /**
     * Assumes the layout's first child holds the tab views, and taps the i-th one as a user would.
     */
    private static void selectTab(View tabs, int i) {
        ((ViewGroup) ((SegmentTabLayout) tabs).getChildAt(0)).getChildAt(i).performClick();
    }

    /** Releases a pull as the view's touch handling does, which calls the screen's own refresh listener. */
    private static void pull(View view, boolean up) throws Exception {
        // Sets by reflection the private fields that a real drag would leave. Up picks
        // PULL_FROM_END, which the tests use to load the next page, and down picks
        // PULL_FROM_START.
        Object[][] state = {{"mIsBeingDragged", true}, {"mState", PullToRefreshBase.State.RELEASE_TO_REFRESH},
                {"mCurrentMode", up ? PullToRefreshBase.Mode.PULL_FROM_END : PullToRefreshBase.Mode.PULL_FROM_START}};
        for (Object[] s : state) {
            Field f = PullToRefreshBase.class.getDeclaredField((String) s[0]);
            f.setAccessible(true);
            f.set(view, s[1]);
        }
        // An ACTION_UP with those fields in place is handled as the release of a pull.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void investmentsPerTabPageWithoutRepeats() throws Exception {
        records();
        item(R.id.management_item_layout2, 1);
        View v = next(InvestmentActivity.class).getWindow().getDecorView(), list = v.findViewById(R.id.investment_list);
        // The first page holds 10 of the 11 investments; the pull loads the eleventh.
        waitFor(() -> count(list) == 10);
        pull(list, true);
        waitFor(() -> count(list) == 11);
        List<String> shown = new ArrayList<>();
        // Rows come newest first, so amounts run from 110 down to 100.
        for (int i = 110; i >= 100; i--) shown.add("新手专享标 " + i + ".00元");
        assertEquals(shown, rows(list, NAME, R.id.item_payment_tv_type_value));
        // Tab 1 lists only the L1004 investment that the 1000 filled, labelled 还款中.
        selectTab(v.findViewById(R.id.investment_tab), 1);
        waitFor(() -> count(list) == 1);
        assertEquals(Arrays.asList("稳盈宝A1604 还款中"), rows(list, NAME, R.id.item_payment_tv_blue_label));
    }

    @Test
    public void paymentRecordsPerList() throws Exception {
        records();
        item(R.id.management_item_layout2, 0);
        View v = next(PaymentActivity.class).getWindow().getDecorView(), list = v.findViewById(R.id.payment_list);
        View tabs = v.findViewById(R.id.payment_tab);
        waitFor(() -> count(list) == 10);
        pull(list, true);
        // 10 records on the first page and the remaining 3 after the pull make 13.
        waitFor(() -> count(list) == 13);
        List<String> all = rows(list, NAME, R.id.item_payment_tv_detail_value, R.id.item_payment_tv_type_value);
        // Newest first: the last investment is at index 0 and the deposit at index 12.
        assertEquals("稳盈宝A1604 -1000.00 投资", all.get(0));
        assertEquals("工商银行快捷充值 +20000.00 充值", all.get(12));
        selectTab(tabs, 1);
        // Tab 1 keeps investments only; its first page shows 10 of the 12.
        waitFor(() -> count(list) == 10);
        assertEquals(Collections.nCopies(10, "投资"), rows(list, R.id.item_payment_tv_type_value));
        selectTab(tabs, 2);
        waitFor(() -> count(list) == 1);
        assertEquals(Arrays.asList("工商银行(0001)快捷充值 20000.00元 充值成功"),
                rows(list, NAME, R.id.item_payment_tv_detail_value, R.id.item_payment_tv_status));
        selectTab(tabs, 3);
        // Checked without waiting: the count must already be 0 right after the switch.
        assertEquals(0, count(list));
    }

    @Test
    public void rewardsPerCouponType() throws Exception {
        // Rewards need no deposit; a freshly registered user already has coupons.
        main = register();
        click(main.getWindow().getDecorView(), R.id.main_tab_management);
        item(R.id.management_item_layout3, 1);
        View v = next(RewardActivity.class).getWindow().getDecorView(), list = v.findViewById(R.id.reward_list);
        SegmentTabLayout tabs = v.findViewById(R.id.reward_tab);
        waitFor(() -> count(list) == 10);
        assertEquals(3, tabs.getTabCount());
        assertEquals("加息券", tabs.getTitleView(1).getText().toString());
        pull(list, true);
        // 10 coupons on the first page, then 2 more after the pull.
        waitFor(() -> count(list) == 12);
        assertEquals(Collections.nCopies(12, "新手红包 10.00 未使用"),
                rows(list, R.id.item_coupon_tv_title, R.id.item_coupon_tv_amount, R.id.item_coupon_tv_status));
        selectTab(tabs, 2);
        waitFor(() -> count(list) == 3);
        assertEquals(Collections.nCopies(3, "体验券 5000.00"), rows(list, R.id.item_coupon_tv_title, R.id.item_coupon_tv_amount));
    }

    @Test
    public void statisticsShowEightFigures() throws Exception {
        deposit("20000");
        invest(1, "1000");
        item(R.id.management_item_layout2, 2);
        View v = next(StatisticsActivity.class).getWindow().getDecorView();
        // Waits on the total count, "1笔", as the sign that the statistics reply has arrived; the
        // other figures are then read at once.
        waitFor(() -> text(v, R.id.statistic_tv_total_sums).equals("1笔"));
        int[] ids = {R.id.statistic_tv_total_assets, R.id.statistic_tv_total_invest, R.id.statistic_tv_total_income,
                R.id.statistic_tv_received_interest, R.id.statistic_tv_unreceived_interest, R.id.statistic_tv_received_sums,
                R.id.statistic_tv_unreceived_sums};
        // Expected figures after a single 1000 investment from a 20000 deposit.
        String[] shown = {"￥ 20010.00", "￥ 1000.00", "￥ 0.00", "￥ 0.00", "￥ 1010.00", "0笔", "1笔"};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(v, ids[i]));
    }

    @Test
    public void managementTabLoggedOutThenInAndRefreshed() throws Exception {
        // Built directly with nobody logged in, so the tab shows zeros and its login view.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.main_tab_management);
        int[] ids = {R.id.management_total_assets, R.id.management_tv_balance, R.id.management_tv_interest, R.id.management_tv_income};
        for (int id : ids) assertEquals("0.00", text(tab(), id));
        assertEquals(View.VISIBLE, tab().findViewById(R.id.management_login_view).getVisibility());
        click(tab(), R.id.me_login_account);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        // deposit() replaces main with the screen from register(), so tab() now reads the new
        // screen's fragment.
        deposit("20000");
        assertEquals(View.GONE, tab().findViewById(R.id.management_login_view).getVisibility());
        // The balance stays 0.00 until the pull-down refresh fetches 20000.00.
        assertEquals("0.00", text(tab(), R.id.management_tv_balance));
        pull(tab().findViewById(R.id.management_scroll), false);
        waitFor(() -> text(tab(), R.id.management_tv_balance).equals("20000.00"));
        invest(1, "1000");
        click(main.getWindow().getDecorView(), R.id.main_tab_management);
        // Showing the tab again reloads it: 20000 minus the 1000 invested is 19000.
        waitFor(() -> text(tab(), R.id.management_tv_balance).equals("19000.00"));
        String[] shown = {"20010.00", "19000.00", "1010.00", "0.00"};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(tab(), ids[i]));

        server.dropTokens(PHONE); // the login runs out while the tab shows
        click(main.getWindow().getDecorView(), R.id.main_tab_management);
        waitFor(() -> !DataManager.getInstance().isLogin());
        // Drops any starts queued earlier, so the intent checked next is the one from the deposit
        // row tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        item(R.id.management_item_layout, 0);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
