/*
 * Shows the user's investment records in two tabs backed by separate adapters over one
 * pull-to-refresh list. Tab switches, pull-down and pull-up all ask the InvestmentPresenter for a
 * page of the current tab. The presenter's results come back through refreshApplyingList or
 * refreshPayingList, which clear on page 1, append otherwise, and advance the shared mCurrentPage.
 * noMoreData swaps the footer to an end-of-list label, and a page-1 refresh restores it.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.InvestmentPresenter;
import com.torleren.sjsapp.network.entity.InvestRecordWrapper;
import com.torleren.sjsapp.ui.adapter.InvestmentApplyingAdapter;
import com.torleren.sjsapp.ui.adapter.InvestmentPayingAdapter;
import com.torleren.sjsapp.ui.view.NavigationBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InvestmentActivity extends BaseActivity {

    /**
     * Values match tab positions in mTitles, so index 0 is the applying tab and index 1 is the
     * repaying tab.
     */
    private static final int TAB_APPLYING = 0;
    private static final int TAB_PAYMENT = 1;

    private NavigationBar mNavBar;
    private SegmentTabLayout mTabLayout;
    private PullToRefreshListView mListView;
    private InvestmentApplyingAdapter mApplyingAdapter;
    private InvestmentPayingAdapter mPayingAdapter;
    private InvestmentPresenter mPresenter;
    /**
     * Shared by both tabs, which is why every tab switch resets it to 1.
     */
    private int mCurrentPage = 1;
    private String[] mTitles = {"申购中", "还款中"};

    @Override
    public void initView() {
        mPresenter = new InvestmentPresenter(this);
        setContentView(R.layout.activity_investment);

        mNavBar = findViewById(R.id.nav);
        mTabLayout = findViewById(R.id.investment_tab);
        mListView = findViewById(R.id.investment_list);

        mNavBar.setTitle("投资记录");
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mApplyingAdapter = new InvestmentApplyingAdapter(new ArrayList<>());
        mPayingAdapter = new InvestmentPayingAdapter(new ArrayList<>());
        // The applying tab is shown first, matching the initial loadApplyingList(1) at the end of
        // initView.
        mListView.setAdapter(mApplyingAdapter);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mCurrentPage = 1;
                switch (position) {
                    case TAB_APPLYING:
                        // The adapter is swapped before the load so the incoming page lands in the
                        // list being shown.
                        mListView.setAdapter(mApplyingAdapter);
                        mPresenter.loadApplyingList(mCurrentPage);
                        break;
                    case TAB_PAYMENT:
                        mListView.setAdapter(mPayingAdapter);
                        mPresenter.loadPaymentList(mCurrentPage);
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mTabLayout.setTabData(mTitles);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down always reloads page 1, which clears the adapter when the result
                // arrives.
                mCurrentPage = 1;
                switch (mTabLayout.getCurrentTab()) {
                    case TAB_APPLYING:
                        mPresenter.loadApplyingList(mCurrentPage);
                        break;
                    case TAB_PAYMENT:
                        mPresenter.loadPaymentList(mCurrentPage);
                        break;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances only when the next page arrives with rows.
                switch (mTabLayout.getCurrentTab()) {
                    case TAB_APPLYING:
                        mPresenter.loadApplyingList(mCurrentPage + 1);
                        break;
                    case TAB_PAYMENT:
                        mPresenter.loadPaymentList(mCurrentPage + 1);
                        break;
                }
            }
        });
        mPresenter.loadApplyingList(1);
    }

    /**
     * Page 1 or lower clears old rows and restores the footer's loading label and drawable that
     * noMoreData may have replaced.
     */
    public void refreshApplyingList(int currentPage, InvestRecordWrapper.InvestRecordInnerWrapper wrapper) {
        if (currentPage <= 1) {
            mApplyingAdapter.clearData();
            mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            mListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
        }
        // An empty page leaves mCurrentPage alone, so the next pull-up asks for the same page
        // again.
        if (wrapper.getResultList().size() > 0) {
            mCurrentPage = currentPage;
        }
        mApplyingAdapter.addData(wrapper.getResultList());
        // When the server reports the last page, for example page 3 of 3, the footer switches to
        // its no-more label.
        if (wrapper.getCurrentPage() == wrapper.getPageCount()) {
            noMoreData();
        }
        // Always ends the refresh spinner, even when the page added no rows.
        mListView.onRefreshComplete();
    }

    /**
     * Same flow as refreshApplyingList but for the repaying adapter; it updates that adapter
     * whichever tab is visible.
     */
    public void refreshPayingList(int currentPage, InvestRecordWrapper.InvestRecordInnerWrapper wrapper) {
        if (currentPage <= 1) {
            mPayingAdapter.clearData();
            mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            mListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
        }
        if (wrapper.getResultList().size() > 0) {
            mCurrentPage = currentPage;
        }
        mPayingAdapter.addData(wrapper.getResultList());
        if (wrapper.getCurrentPage() == wrapper.getPageCount()) {
            noMoreData();
        }
        mListView.onRefreshComplete();
    }

    public void noMoreData() {
        // Only the bottom footer is changed; the false and true arguments leave the pull-down
        // header untouched.
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多内容");
        mListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);
    }

    public static void goFromActivity(WeakReference<BaseActivity> activity) {
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, InvestmentActivity.class);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
