package com.torleren.sjsapp.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.drawee.view.DraweeView;

import java.util.ArrayList;

/**
 * Banner pager over the caller's list of image views; the page view itself is the page key.
 */
public class HomeViewPagerAdapter extends PagerAdapter {

    private ArrayList<DraweeView> list;

    public HomeViewPagerAdapter(ArrayList<DraweeView> list) {
        this.list = list;
    }

    public int getListSize() {
        return list.size();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = list.get(position);
        // The same views are reused by every new adapter, so detach them from an old pager first.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ((ViewGroup) vp).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
