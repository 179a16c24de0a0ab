/*
 * Exercises the finance tab's pull-to-refresh product list and the product detail screen under
 * Robolectric. financeTab opens the tab and stores the pull-to-refresh view and its inner ListView
 * in the shared fields ptr and list. Every other helper (rows, row, title, pull) reads those
 * fields, so each test must call financeTab first. rows, row and title turn data positions into
 * list positions by skipping header views, and pull fakes a finger drag at one end of the list.
 * The tests cover paging and its network-failure path, reuse of recycled rows, the login and
 * identification gate on a row's invest button, and the detail screen's two tabs.
 */
package com.torleren.sjsapp;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.flyco.tablayout.SegmentTabLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.network.entity.InvestBean;
import com.torleren.sjsapp.ui.activity.ExperienceActivity;
import com.torleren.sjsapp.ui.activity.IdentifyActivity;
import com.torleren.sjsapp.ui.activity.InvestActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Jobs 3 (finance list) and 4 (product detail). */
public class FinanceTest extends JobTestBase {

    /**
     * Set by financeTab and null until then, so the helpers below fail with a NullPointerException
     * in a test that skips it.
     */
    private PullToRefreshListView ptr;
    private ListView list;

    /** Opens the finance tab of the given main screen and waits until its first rows show. */
    private void financeTab(MainActivity main) throws Exception {
        View root = main.getWindow().getDecorView();
        click(root, R.id.main_tab_finance);
        ptr = root.findViewById(R.id.finance_list);
        list = ptr.getRefreshableView();
        // The wait needs a full first page of ten data rows and more than three attached child
        // views, so later row() lookups find laid-out rows rather than an empty or half-filled
        // list.
        waitFor(() -> rows() == 10 && list.getChildCount() > 3);
    }

    private int rows() {
        // Counts data items only, because getCount also counts header and footer views; for
        // example, with one header and one footer, getCount is 12 and rows is 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View row(int position) {
        // getChildAt indexes attached children, not adapter positions, so the position is shifted
        // by the headers and by the first visible position. For example, with one header and
        // nothing scrolled, data position 1 maps to child 2. It returns null for a row scrolled
        // out of view.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    private String title(int position) {
        // Reads the bound InvestBean straight from the adapter, so this also works for rows that
        // are not on screen.
        return ((InvestBean) list.getItemAtPosition(list.getHeaderViewsCount() + position)).getTitle();
    }

    /** Scrolls to one end of the list and drags the finger past it, as a pull-down or pull-up does. */
    private void pull(boolean up) throws Exception {
        // Scrolls next to the end being pulled so the drag starts at that edge; the wait makes
        // sure the scroll has taken effect before any touches are sent.
        list.setSelection(up ? list.getCount() - 2 : 1);
        waitFor(() -> up ? list.getLastVisiblePosition() >= list.getCount() - 2 : list.getFirstVisiblePosition() <= 1);
        // The drag starts 10 px inside the edge and moves away from it: upward from near the
        // bottom for a pull-up (dir -1), downward from near the top for a pull-down.
        int from = up ? ptr.getHeight() - 10 : 10, dir = up ? -1 : 1;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        // Sends several moves instead of one jump, ending 300 px from the start, so the gesture
        // arrives as a drag; the release is sent at that same final offset.
        for (int d : new int[]{20, 40, 300}) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, from + dir * d, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, from + dir * 300, 0));
    }

    @Test
    public void listPagesUpAndDown() throws Exception {
        financeTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The first page holds ten products; its first and tenth titles are checked.
        assertEquals("新手体验标", title(0));
        assertEquals("稳盈宝C1602", title(9));
        networkDown(); // a pull-up that fails leaves the next one to ask for the same page
        pull(true);
        // The failed pull must finish before the network comes back, so the next pull is a new
        // request that has to load the same two missing items, taking the list from 10 to 12 rows.
        waitFor(() -> !ptr.isRefreshing());
        networkUp();
        pull(true);
        waitFor(() -> rows() == 12);
        assertEquals("稳盈宝C1603", title(10));
        assertEquals("稳盈宝C1604", title(11));
        // A third pull-up finds nothing more: the footer text is checked before the refresh ends,
        // and the count stays at 12.
        pull(true);
        ArrayList<View> shown = new ArrayList<>();
        ptr.findViewsWithText(shown, "没有更多内容", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shown.isEmpty());
        waitFor(() -> !ptr.isRefreshing());
        assertEquals(12, rows());
        // A pull-down reloads from the first page, so the two extra rows go and ten remain.
        pull(false);
        waitFor(() -> rows() == 10 && !ptr.isRefreshing());
        assertEquals("新手体验标", title(0));
    }

    @Test
    public void recycledRowShowsOnlyItsOwnTypeTag() throws Exception {
        financeTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        int first = list.getHeaderViewsCount();
        // getView is called on the adapter directly, bypassing the list's own recycling, to build
        // data row 1, whose type tag is visible.
        View newbie = list.getAdapter().getView(first + 1, null, list);
        assertEquals(View.VISIBLE, newbie.findViewById(R.id.item_product_list_iv_type_tag).getVisibility());
        // Passing that row as convertView makes data row 0 reuse a view whose tag was shown; the
        // tag must be set back to GONE, not left visible.
        View experience = list.getAdapter().getView(first, newbie, list);
        assertEquals(View.GONE, experience.findViewById(R.id.item_product_list_iv_type_tag).getVisibility());
    }

    @Test
    public void investButtonGoesToLoginThenIdentifyThenInvest() throws Exception {
        financeTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With no login, the row's invest button opens the login screen.
        click(row(1), R.id.item_product_list_btn);
        next(LoginActivity.class);

        // register returns a logged-in main screen, so the same button now asks for identification
        // first.
        financeTab(register());
        click(row(1), R.id.item_product_list_btn);
        View identify = next(IdentifyActivity.class).getWindow().getDecorView();
        identify(identify);
        // The next tap relies on the member credential in DataManager recording the ID card, so
        // the test waits for that flag.
        waitFor(() -> DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister());

        // Data row 1 is a regular product and opens InvestActivity, while row 0 opens
        // ExperienceActivity; each carries its own loanId extra.
        click(row(1), R.id.item_product_list_btn);
        assertEquals("L1002", next(InvestActivity.class).getIntent().getStringExtra("loanId"));
        click(row(0), R.id.item_product_list_btn);
        assertEquals("L1001", next(ExperienceActivity.class).getIntent().getStringExtra("loanId"));
    }

    @Test
    public void rowOpensProductDetailWithItsTabs() throws Exception {
        financeTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        row(2).performClick();
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The detail loads asynchronously, so the test waits for the title before reading the
        // other fields.
        waitFor(() -> text(root, R.id.product_detail_tv_title).equals("稳盈宝A1603"));
        assertEquals("稳盈宝", text(root, R.id.product_detail_tv_title_ext));
        assertEquals("10.00%", text(root, R.id.product_detail_tv_rate));
        assertEquals("3个月", text(root, R.id.product_detail_tv_term));
        assertEquals("融资金额100000.00元", text(root, R.id.product_detail_tv_amount));
        assertEquals("可投金额100000.00元", text(root, R.id.product_detail_tv_left_amount));
        assertEquals("起投金额100.00元", text(root, R.id.product_detail_tv_begin_amount));
        assertEquals("0.00%", text(root, R.id.product_detail_tv_progress));
        assertEquals("立即投标", text(root, R.id.product_detail_btn_invest));

        // The detail tab is the one shown first.
        assertFalse(detail.getDetailFragment().isHidden());
        assertEquals("借款用于企业短期经营资金周转，借款人经营状况良好，还款来源稳定。", text(root, R.id.detail_detail_tv_desc));
        assertEquals("还款方式：按月付息，到期还本", text(root, R.id.detail_detail_tv_bearing_way));
        assertEquals("付款账户：平台资金存管账户", text(root, R.id.detail_detail_tv_payment_account));
        assertEquals("风险等级：A", text(root, R.id.detail_detail_tv_risk_rating));

        SegmentTabLayout tabs = root.findViewById(R.id.product_detail_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick(); // the second tab's view
        // Switching tabs hides one fragment and shows the other instead of replacing it, so both
        // isHidden states are checked.
        waitFor(() -> detail.getDetailFragment().isHidden() && !detail.getInsuranceFragment().isHidden());
        assertEquals("按月付息，到期还本", text(root, R.id.detail_insurance_tv_pay_source));
        assertEquals("由合作担保机构对本金及利息提供全额连带责任担保。", text(root, R.id.detail_insurance_tv_guarantee));
        assertEquals("《借款协议》《担保函》", text(root, R.id.detail_insurance_tv_contract));
    }
}
