/*
 * Lists the user's coupons in a pull-to-refresh list, with one segment tab per coupon type.
 * initView wires tab selection and both pull gestures to mPresenter.loadCouponsByType(page, type),
 * where type is the tab index plus one, and then asks the presenter for the coupon types.
 * setTabData turns a Coupon list into tab titles. mCurrentPage is shared state: a tab change or a
 * pull-down resets it to 1, refreshList advances it when a page brings rows, and noMoreData
 * relabels the pull-up footer once the last page is shown.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.RewardPresenter;
import com.torleren.sjsapp.network.entity.Coupon;
import com.torleren.sjsapp.network.entity.CouponRecordWrapper;
import com.torleren.sjsapp.ui.adapter.CouponAdapter;
import com.torleren.sjsapp.ui.view.NavigationBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RewardActivity extends BaseActivity {
    private NavigationBar mNavBar;
    private SegmentTabLayout mTabLayout;
    private PullToRefreshListView mListView;
    private CouponAdapter mAdapter;
    /**
     * The last page loaded for the current tab, counted from 1.
     */
    private int mCurrentPage = 1;
    private RewardPresenter mPresenter;

    @Override
    public void initView() {
        mPresenter = new RewardPresenter(this);
        setContentView(R.layout.activity_reward);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mTabLayout = (SegmentTabLayout) findViewById(R.id.reward_tab);
        mListView = (PullToRefreshListView) findViewById(R.id.reward_list);
        mNavBar.setTitle("我的优惠券");
        // BOTH enables pull-down reloading and pull-up next-page loading on the same list.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter starts empty and gets rows only through refreshList.
        mAdapter = new CouponAdapter(new ArrayList<>());

        mListView.setAdapter(mAdapter);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching tabs restarts at page 1. Position 0 asks for type 1 and position 2 for
                // type 3.
                mCurrentPage = 1;
                mPresenter.loadCouponsByType(mCurrentPage, position + 1);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                mPresenter.loadCouponsByType(mCurrentPage, mTabLayout.getCurrentTab() + 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number advances only when the next page arrives with rows, so a
                // failed or empty load is asked for again.
                mPresenter.loadCouponsByType(mCurrentPage + 1, mTabLayout.getCurrentTab() + 1);
            }
        });
        // Only the coupon types are requested here. No list page loads until a tab is selected or
        // the list is pulled.
        mPresenter.getCouponTypes();
    }

    public static void goFromActivity(WeakReference<BaseActivity> activity) {
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, RewardActivity.class);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

    /**
     * Titles follow the list order, one per Coupon name; an empty list yields a zero-length title
     * array.
     */
    public void setTabData(ArrayList<Coupon> list) {
        ArrayList<String> data = new ArrayList<>();
        for (Coupon coupon : list) {
            data.add(coupon.getName());
        }
        String[] titles = new String[data.size()];
        data.toArray(titles);
        mTabLayout.setTabData(titles);
    }

    public void refreshList(CouponRecordWrapper.CouponInnerWrapper page) {
        // A first page replaces the list and restores the footer label and drawable that
        // noMoreData() may have changed.
        if (page.getCurrentPage() <= 1) {
            mAdapter.clearData();
            mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            mListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
        }
        if (page.getResultList().size() > 0) {
            mCurrentPage = page.getCurrentPage();
        }
        mAdapter.addData(page.getResultList());
        // Example: with pageCount 3, a response for page 3 switches the footer to the no-more
        // label, while pages 1 and 2 leave the footer as it is.
        if (page.getCurrentPage() == page.getPageCount()) {
            noMoreData();
        }
        // Ends the refresh spinner for either gesture, after the rows and the footer are updated.
        mListView.onRefreshComplete();
    }

    public void noMoreData() {
        // Only the pull-up footer changes. Its drawable is removed until refreshList gets a first
        // page.
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多内容");
        mListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);
    }

}
