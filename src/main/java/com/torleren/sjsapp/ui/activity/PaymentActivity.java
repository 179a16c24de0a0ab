/*
 * Shows one pull-to-refresh list whose adapter is swapped for each segment tab, and fetches pages
 * through PaymentPresenter. Choosing a tab or pulling down resets mCurrentPage to 1 and loads the
 * first page, and pulling up asks for mCurrentPage + 1. Replies arrive through the four public
 * refresh methods. Each fills its own adapter and then calls onPageLoaded, which updates the page
 * counter, the footer and the spinner. mCurrentPage is the one piece of state shared by all four
 * tabs.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.PaymentPresenter;
import com.torleren.sjsapp.network.entity.RechargeRecordWrapper;
import com.torleren.sjsapp.network.entity.TradeRecordWrapper;
import com.torleren.sjsapp.network.entity.WithdrawRecordWrapper;
import com.torleren.sjsapp.ui.adapter.PaymentDepositAdapter;
import com.torleren.sjsapp.ui.adapter.PaymentInvestAdapter;
import com.torleren.sjsapp.ui.adapter.PaymentTradeAdapter;
import com.torleren.sjsapp.ui.adapter.PaymentWithdrawAdapter;
import com.torleren.sjsapp.ui.view.NavigationBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Trade, invest, deposit and withdraw records, one tab each. A reply's own page number decides
 * whether it replaces the list.
 */
public class PaymentActivity extends BaseActivity {

    /**
     * Positions in mTitles and in the segment layout; the tab listener and loadList both switch on
     * them.
     */
    private static final int TAB_TRADE = 0;
    private static final int TAB_INVEST = 1;
    private static final int TAB_DEPOSIT = 2;
    private static final int TAB_WITHDRAW = 3;

    private NavigationBar mNavBar;
    private SegmentTabLayout mTabLayout;
    private PullToRefreshListView mListView;
    private PaymentTradeAdapter mTradeAdapter;
    private PaymentInvestAdapter mInvestAdapter;
    private PaymentDepositAdapter mDepositAdapter;
    private PaymentWithdrawAdapter mWithdrawAdapter;
    private PaymentPresenter mPresenter;
    /**
     * One counter for whichever tab is showing. It holds the last page that arrived with rows and
     * drops back to 1 on a tab change or a pull-down.
     */
    private int mCurrentPage = 1;
    private String[] mTitles = {"全部", "投资", "充值", "提现"};

    @Override
    public void initView() {
        mPresenter = new PaymentPresenter(this);
        setContentView(R.layout.activity_payment);

        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mTabLayout = (SegmentTabLayout) findViewById(R.id.payment_tab);
        mListView = (PullToRefreshListView) findViewById(R.id.payment_list);

        mNavBar.setTitle("交易记录");
        // BOTH turns on pull-down, which reloads page 1, and pull-up, which fetches the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Each adapter keeps its own rows, so changing tabs swaps adapters instead of clearing
        // data. A tab you return to shows its old rows until its page-1 reply clears them.
        mTradeAdapter = new PaymentTradeAdapter(new ArrayList<>());
        mInvestAdapter = new PaymentInvestAdapter(new ArrayList<>());
        mDepositAdapter = new PaymentDepositAdapter(new ArrayList<>());
        mWithdrawAdapter = new PaymentWithdrawAdapter(new ArrayList<>());
        // Trade is the initial tab, which matches the direct trade load at the end of initView.
        mListView.setAdapter(mTradeAdapter);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Reset before loading, because the counter belongs to whichever tab is now
                // showing.
                mCurrentPage = 1;
                switch (position) {
                    case TAB_TRADE:
                        mListView.setAdapter(mTradeAdapter);
                        break;
                    case TAB_INVEST:
                        mListView.setAdapter(mInvestAdapter);
                        break;
                    case TAB_DEPOSIT:
                        mListView.setAdapter(mDepositAdapter);
                        break;
                    case TAB_WITHDRAW:
                        mListView.setAdapter(mWithdrawAdapter);
                        break;
                }
                loadList(position, mCurrentPage);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // The title order must match the TAB_ constants that the listener switches on.
        mTabLayout.setTabData(mTitles);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                // getCurrentTab chooses the loader, so a refresh always targets the visible tab.
                loadList(mTabLayout.getCurrentTab(), mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the next page without changing mCurrentPage, and onPageLoaded advances
                // the counter only if rows come back. For example, at page 3 a pull-up asks for 4;
                // if page 4 comes back empty the counter stays 3, so the next pull-up asks for 4
                // again.
                loadList(mTabLayout.getCurrentTab(), mCurrentPage + 1);
            }
        });
        // Loads page 1 of the trade tab directly rather than through loadList.
        mPresenter.loadTradeRecord(mCurrentPage);
    }

    /**
     * Maps a tab position to its presenter call, and any position outside 0 to 3 loads nothing.
     */
    private void loadList(int tab, int page) {
        switch (tab) {
            case TAB_TRADE:
                mPresenter.loadTradeRecord(page);
                break;
            case TAB_INVEST:
                mPresenter.loadInvestTradeRecord(page);
                break;
            case TAB_DEPOSIT:
                mPresenter.loadDepositRecord(page);
                break;
            case TAB_WITHDRAW:
                mPresenter.loadWithdrawRecord(page);
                break;
        }
    }

    public void refreshTradeList(TradeRecordWrapper.TradeRecordInnerWrapper wrapper) {
        // A currentPage of 0 or 1 clears the adapter first, so a reply with no page number also
        // counts as a first page; later pages append.
        if (wrapper.getCurrentPage() <= 1) {
            mTradeAdapter.clearData();
        }
        mTradeAdapter.addData(wrapper.getResultList());
        onPageLoaded(wrapper.getCurrentPage(), wrapper.getPageCount(), wrapper.getResultList().size());
    }

    /**
     * Same flow for the invest adapter, which is also fed trade-record pages.
     */
    public void refreshInvestList(TradeRecordWrapper.TradeRecordInnerWrapper wrapper) {
        if (wrapper.getCurrentPage() <= 1) {
            mInvestAdapter.clearData();
        }
        mInvestAdapter.addData(wrapper.getResultList());
        onPageLoaded(wrapper.getCurrentPage(), wrapper.getPageCount(), wrapper.getResultList().size());
    }

    /**
     * Same flow for deposit rows.
     */
    public void refreshDepositList(RechargeRecordWrapper.RechargeRecordInnerWrapper wrapper) {
        if (wrapper.getCurrentPage() <= 1) {
            mDepositAdapter.clearData();
        }
        mDepositAdapter.addData(wrapper.getResultList());
        onPageLoaded(wrapper.getCurrentPage(), wrapper.getPageCount(), wrapper.getResultList().size());
    }

    /**
     * Same flow for withdraw rows.
     */
    public void refreshWithdrawList(WithdrawRecordWrapper.WithdrawRecordInnerWrapper wrapper) {
        if (wrapper.getCurrentPage() <= 1) {
            mWithdrawAdapter.clearData();
        }
        mWithdrawAdapter.addData(wrapper.getResultList());
        onPageLoaded(wrapper.getCurrentPage(), wrapper.getPageCount(), wrapper.getResultList().size());
    }

    /**
     * A first page restores the footer label and drawable; the last page switches it to the no-more
     * text. The page number advances only when a page arrives with rows.
     */
    private void onPageLoaded(int currentPage, int pageCount, int rows) {
        // Undoes an earlier noMoreData, so a reloaded list can page again.
        if (currentPage <= 1) {
            mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            mListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
        }
        // For example, a reply for page 2 with 10 rows sets mCurrentPage to 2, and one with 0 rows
        // leaves it unchanged.
        if (rows > 0) {
            mCurrentPage = currentPage;
        }
        // Uses exact equality: with pageCount 5, only page 5 switches the footer. A reply with
        // both values missing, 0 and 0, also matches.
        if (currentPage == pageCount) {
            noMoreData();
        }
        // Always ends the spinner, whether or not more pages remain.
        mListView.onRefreshComplete();
    }

    /**
     * The arguments false and true select only the pull-up footer, so the pull-down header keeps
     * its normal label.
     */
    public void noMoreData() {
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多内容");
        mListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);
    }

    public static void goFromActivity(WeakReference<BaseActivity> activity) {
        BaseActivity act = activity.get();
        // Does nothing if the weak reference has been cleared.
        if (act != null) {
            Intent intent = new Intent(act, PaymentActivity.class);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        // The closing animation is set after super.finish, and every close that goes through
        // finish uses the left-in, right-out animation.
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
