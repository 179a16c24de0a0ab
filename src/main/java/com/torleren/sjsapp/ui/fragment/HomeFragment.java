/*
 * Home tab, with a banner pager and circle indicator, a pager of recommended targets with left and
 * right arrows, and three text links that open web pages. onCreateView only finds the views, and
 * onViewCreated sets the title and the link clicks. The two pagers stay empty until the host
 * delivers data through updateAds and updateTargets, and each of these builds a fresh adapter.
 * Every navigation wraps the current activity, cast to BaseActivity, in a WeakReference for the
 * target screen's goFromActivity.
 */
package com.torleren.sjsapp.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.log.Logger;
import com.torleren.sjsapp.network.entity.AdvertiseWrapper;
import com.torleren.sjsapp.network.entity.Banner;
import com.torleren.sjsapp.network.entity.HomeTargetWrapper;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.ProductDetailActivity;
import com.torleren.sjsapp.ui.activity.WebActivity;
import com.torleren.sjsapp.ui.adapter.HomeTargetViewPagerAdapter;
import com.torleren.sjsapp.ui.adapter.HomeViewPagerAdapter;
import com.torleren.sjsapp.ui.view.CircleIndicator;
import com.torleren.sjsapp.ui.view.NavigationBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeFragment extends Fragment{
    private ViewPager mViewPager;
    private CircleIndicator mIndicatorView;
    private HomeViewPagerAdapter mAdapter;
    private ViewPager mTargetViewPager;
    private HomeTargetViewPagerAdapter mTargetAdapter;
    private View mLeftArrowView;
    private View mRightArrowView;
    private TextView mAboutView;
    private TextView mSafeView;
    private TextView mFAQView;
    private NavigationBar mNavBar;

    /**
     * Holds the banner image views for the current ad list; updateAds clears and refills it, and
     * the banner adapter is built over this same list.
     */
    private ArrayList<DraweeView> mViewList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, null);

        mNavBar = (NavigationBar) v.findViewById(R.id.nav);
        mViewPager = (ViewPager) v.findViewById(R.id.home_viewpager);
        mIndicatorView = (CircleIndicator) v.findViewById(R.id.home_indicator);
        mTargetViewPager = (ViewPager) v.findViewById(R.id.home_target_viewpager);
        mLeftArrowView = v.findViewById(R.id.home_target_left_arrow);
        mRightArrowView = v.findViewById(R.id.home_target_right_arrow);
        mAboutView = (TextView) v.findViewById(R.id.home_story);
        mSafeView = (TextView) v.findViewById(R.id.home_safe);
        mFAQView = (TextView) v.findViewById(R.id.home_FAQ);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNavBar.setTitle("产品首页");
        mNavBar.hideLeftArrow();

        mAboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The about-us and FAQ links open WebActivity by a type constant, while the safety
                // link passes a title and an address of its own.
                WebActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity()), WebActivity.TYPE_ABOUT_US);
            }
        });

        mSafeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity()), "安全保障", "http://wap.finance.example/faq/insurance");
            }
        });

        mFAQView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity()), WebActivity.TYPE_QNA);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each call replaces the adapter, so the pager shows only the latest list. The arrow listeners
     * are set here, so clicks on the arrows have no listener until the first call.
     */
    public void updateTargets(HomeTargetWrapper.HomeTargetInnerWrapper wrapper) {
        mTargetAdapter = new HomeTargetViewPagerAdapter(wrapper.getInvestCommendBeanList());
        mTargetViewPager.setAdapter(mTargetAdapter);

        mLeftArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index to the adapter's range, so pressing left on the first
                // item or right on the last leaves the page where it is.
                mTargetViewPager.setCurrentItem(mTargetViewPager.getCurrentItem() - 1, true);
            }
        });

        mRightArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTargetViewPager.setCurrentItem(mTargetViewPager.getCurrentItem() + 1, true);
            }
        });
    }

    /**
     * Inflates one image view per banner into mViewList, which drops the views of an earlier
     * delivery first. The whole list is then handed to a new adapter.
     */
    public void updateAds(AdvertiseWrapper.AdvertiseInnerWrapper wrapper) {
        mViewList.clear();
        for (int i=0;i<wrapper.getBannerList().size();i++) {
            // Each banner gets its own view, inflated with no parent and with the activity as
            // context.
            SimpleDraweeView draweeView = (SimpleDraweeView) LayoutInflater.from(getActivity()).inflate(R.layout.item_home_ads_drawee, null);
            // The banner is final so the click listener below can read it.
            final Banner banner = wrapper.getBannerList().get(i);
            draweeView.setImageURI(Uri.parse(banner.getPicture()));
            draweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 opens the banner's URL in WebActivity under the banner's title, type
                    // 2 opens the product detail screen by the banner's id, and any other type
                    // only writes a log line.
                    if (banner.getBannerType() == 1) {
                        WebActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity()), banner.getTitle(), banner.getUri().getUrl());
                    } else if (banner.getBannerType() == 2) {
                        ProductDetailActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity()), banner.getUri().getId());
                    } else {
                        Logger.LogInfo("bannerType = 0");
                    }
                }
            });
            mViewList.add(draweeView);
        }

        mAdapter = new HomeViewPagerAdapter(mViewList);
        mViewPager.setAdapter(mAdapter);
        // The indicator is tied to this pager and given the adapter's list size as its item count.
        mIndicatorView.setViewPager(mViewPager, mAdapter.getListSize());
    }
}
