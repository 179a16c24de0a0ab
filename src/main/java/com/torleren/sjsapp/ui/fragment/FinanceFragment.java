/*
 * Shows a paged product list in a pull-to-refresh list that can be pulled from either end. A pull
 * only asks the hosting MainActivity to load a page. The result comes back through
 * refreshProductList, which appends rows, records the last page received in mCurrentPage and ends
 * the refresh animation. Pull-down resets to page 1, pull-up asks for mCurrentPage + 1, and the
 * footer switches to a no-more label once the final page has been shown.
 */
package com.torleren.sjsapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.entity.FinanceWrapper;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.adapter.FinanceAdapter;
import com.torleren.sjsapp.ui.view.NavigationBar;

import java.util.ArrayList;

public class FinanceFragment extends Fragment{

    private NavigationBar mNavBar;
    private PullToRefreshListView mListView;
    private FinanceAdapter mAdapter;

    /**
     * Holds the last page that arrived with rows; it starts at 1, so the first pull-up asks for
     * page 2.
     */
    private int mCurrentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_finance, null);

        mNavBar = (NavigationBar) v.findViewById(R.id.nav);
        mListView = (PullToRefreshListView) v.findViewById(R.id.finance_list);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mNavBar.setTitle("产品列表");
        mNavBar.hideLeftArrow();

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The list starts empty, and rows appear only after refreshProductList is called.
        mAdapter = new FinanceAdapter(new ArrayList<>());
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                ((MainActivity)getActivity()).loadFinanceList(mCurrentPage);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up asks for the next page. The counter advances only when that page
                // arrives with rows, so a failed or empty load is asked for again.
                ((MainActivity)getActivity()).loadFinanceList(mCurrentPage + 1);
            }
        });
    }

    public void refreshProductList(FinanceWrapper.FinanceInnerWrapper wrapper) {
        // A first page replaces the list and restores the footer label and drawable that
        // noMoreData may have changed.
        if (wrapper.getCurrentPage() <= 1) {
            mAdapter.clearData();
            mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_to_refresh_refreshing_label));
            mListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.default_ptr_rotate));
        }
        if (wrapper.getResultList().size() > 0) {
            mCurrentPage = wrapper.getCurrentPage();
        }

        mAdapter.addData(wrapper.getResultList());

        // Example: page 3 of 3 arrives, so the footer now says there is nothing more; a later
        // page-1 load resets the footer in the block above.
        if (wrapper.getCurrentPage() == wrapper.getPageCount()) {
            noMoreData();
        }

        mListView.onRefreshComplete();
    }

    /**
     * The false, true arguments select only the pull-up footer proxy, so the pull-down header
     * keeps its normal label; the footer gets a no-more label and no spinner drawable.
     */
    public void noMoreData() {
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("没有更多内容");
        mListView.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);
    }

    /**
     * Lets a caller end the refresh animation without passing a wrapper, which leaves the list and
     * the page counter unchanged.
     */
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }
}
