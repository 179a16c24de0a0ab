/*
 * Supplies one HomeTargetView page per investment product to a ViewPager. instantiateItem builds a
 * new view every time, fills it from the product at that position, wires its invest and detail
 * buttons, and returns the view itself as the page key. destroyItem removes that same view again.
 * Nothing is recycled, so no state from an earlier page carries over.
 */
package com.torleren.sjsapp.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.network.entity.InvestBean;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.ExperienceActivity;
import com.torleren.sjsapp.ui.activity.IdentifyActivity;
import com.torleren.sjsapp.ui.activity.InvestActivity;
import com.torleren.sjsapp.ui.activity.ProductDetailActivity;
import com.torleren.sjsapp.ui.view.HomeTargetView;
import com.torleren.sjsapp.utils.MathUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HomeTargetViewPagerAdapter extends PagerAdapter {

    /**
     * The empty list set here is replaced by the constructor's argument, so the adapter ends up
     * sharing the caller's list.
     */
    private ArrayList<InvestBean> list = new ArrayList<>();

    public HomeTargetViewPagerAdapter(ArrayList<InvestBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the very view it added as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final HomeTargetView view = new HomeTargetView(container.getContext());

        // 体验标
        if (list.get(position).getInvestType().equals("3")){
            // Only type 3 calls setExperience; since each page view is new, other types need no
            // reset.
            view.setExperience();
        }
        view.setTitle(list.get(position).getTitle());
        view.setExtTitle(list.get(position).getTitleext());
        view.setRate(MathUtils.showNumber(list.get(position).getAnnualInterestRate()));
        view.setTerm(list.get(position).getTermUnitName());
        view.setAmount("融资金额" + list.get(position).getAmount() + "元");
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null.
        view.setLeftAmount("可投金额" + MathUtils.showNumber(Double.parseDouble(list.get(position).getLeftAmount())) + "元");
        // Both handlers call list.get(position) at click time, not when the page was built, so
        // they act on whatever product sits at that index when tapped.
        view.setOnBtnClickListener(new HomeTargetView.OnBtnClickListener() {
            @Override
            public void onClick() {
                // Same gate as the list button. When the user is not logged in, nothing happens.
                // Without a registered ID card the tap goes to identification. Otherwise type 3
                // opens the experience screen and any other type the invest screen.
                if (DataManager.getInstance().isLogin(container.getContext())) {
                    if (!DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister()){
                        IdentifyActivity.goFromActivityNeedDeposit(new WeakReference<BaseActivity>((BaseActivity) container.getContext()));
                    }else{
                        if (list.get(position).getInvestType().equals("3")){
                            ExperienceActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) container.getContext()),list.get(position).getLoanId());
                        }else{
                            InvestActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) container.getContext()), list.get(position).getLoanId());
                        }
                    }
                }
            }

            @Override
            public void onDetailClick() {
                ProductDetailActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) container.getContext()), list.get(position).getLoanId());
            }
        });

        ViewParent vp = view.getParent();
        if (vp != null) {
            ((ViewGroup) vp).removeView(view);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view object that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
