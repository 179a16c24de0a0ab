/*
 * Title bar view that inflates its own layout, with a left area, a title and a right area, and
 * routes taps on the two side areas to listeners. init runs from each constructor: it finds the
 * child views and hooks one shared click handler to both side areas. The setters then change the
 * title or swap a side's icon for text. Left taps go to Listener, or finish the hosting Activity
 * when none is set; right taps go to Listener first and to RightListener only when no Listener is
 * set.
 */
package com.torleren.sjsapp.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torleren.sjsapp.R;

public class NavigationBar extends RelativeLayout {
    /**
     * Full callback for both side areas; when set, it takes every right tap, so a RightListener
     * set alongside it is not called.
     */
    public interface Listener {
        void onLeftBtnClick();

        void onRightBtnClick();
    }

    /**
     * Right-only callback, used by the right area only while no Listener is set.
     */
    public interface RightListener {
        void onRightBtnClick();
    }

    private Listener listener = null;
    private RightListener rightListener = null;
    private View mLeftLayout;
    private ImageView mLeftImageView;
    private TextView mLeftTextView;
    private View mRightLayout;
    private ImageView mRightImageView;
    private TextView mRightTextView;
    public TextView mTitleView;

    public static final int LEFT_VIEW = 1;
    public static final int MIDDLE_VIEW = 2;
    public static final int RIGHT_VIEW = 3;

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init();
    }

    public NavigationBar(Context context) {
        super(context);
        init();
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this bar, so
     * findViewById can reach them right after.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_navigation_bar, this, true);
        mLeftLayout = findViewById(R.id.nav_left_layout);
        mRightLayout = findViewById(R.id.nav_right_layout);
        mLeftImageView = (ImageView) findViewById(R.id.nav_left_image);
        mRightImageView = (ImageView) findViewById(R.id.nav_right_image);
        mLeftTextView = (TextView) findViewById(R.id.nav_left_text);
        mRightTextView = (TextView) findViewById(R.id.nav_right_text);
        mTitleView = (TextView) findViewById(R.id.nav_title);

        mLeftLayout.setOnClickListener(buttonListener);
        mRightLayout.setOnClickListener(buttonListener);
    }

    /**
     * Hides the whole left area, icon and text included, so it takes no more taps and the default
     * finish-on-tap is gone too.
     */
    public void hideLeftArrow() {
        mLeftLayout.setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setRightListener(RightListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitle(int strResId) {
        mTitleView.setText(strResId);
    }

    /**
     * Shows text in place of the right icon; the icon is set GONE so the two never show together.
     * The String overload and the two left-side setters follow the same pattern.
     */
    public void setRightText(int strResId) {
        mRightTextView.setText(strResId);
        mRightImageView.setVisibility(GONE);
        mRightTextView.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        mRightTextView.setText(text);
        mRightImageView.setVisibility(GONE);
        mRightTextView.setVisibility(VISIBLE);
    }

    public void setLeftText(int strResId) {
        mLeftTextView.setText(strResId);
        mLeftImageView.setVisibility(GONE);
        mLeftTextView.setVisibility(VISIBLE);
    }

    public void setLeftText(String text) {
        mLeftTextView.setText(text);
        mLeftImageView.setVisibility(GONE);
        mLeftTextView.setVisibility(VISIBLE);
    }

    /**
     * Shared by both side areas, which it tells apart by view id. Without a Listener, a left tap
     * casts the context to Activity and finishes it, so the bar must sit in an Activity context
     * for that default to work.
     */
    OnClickListener buttonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.nav_left_layout) {
                if (NavigationBar.this.listener != null) {
                    NavigationBar.this.listener.onLeftBtnClick();
                } else {
                    ((Activity) getContext()).finish();
                }
            }
            if (v.getId() == R.id.nav_right_layout) {
                if (NavigationBar.this.listener != null) {
                    NavigationBar.this.listener.onRightBtnClick();
                } else {
                    if (NavigationBar.this.rightListener != null) {
                        NavigationBar.this.rightListener.onRightBtnClick();
                    }
                }
            }
        }
    };

}
