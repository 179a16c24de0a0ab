/*
 * Draws one dot per page. setViewPager moves the page listener from any previous pager to the new
 * one and takes the dot count from the caller rather than from the pager's adapter. Each page
 * selection stores the index and redraws, and onDraw colours the dot at that index white.
 */
package com.torleren.sjsapp.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.torleren.sjsapp.R;

/**
 * One dot per pager page, centred; the current page's dot is white, the others grey.
 */
public class CircleIndicator extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mGap;
    private int mCount;
    private int mCurrent;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mCurrent = position;
            invalidate();
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp converted to pixels: at density 2 the radius is 6 px and the gap is 16
        // px.
        float density = getResources().getDisplayMetrics().density;
        mRadius = 3 * density;
        mGap = 8 * density;
    }

    public void setViewPager(ViewPager viewPager, int count) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mListener);
        mCount = count;
        // Starting from the pager's current item makes the first drawing match the visible page.
        mCurrent = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is count diameters plus count−1 gaps. At density 2, three dots need 3·12 +
        // 2·16 = 68 px plus padding, and a count of 0 gives padding only.
        int width = (int) (mCount * 2 * mRadius + Math.max(mCount - 1, 0) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first centre sits half the spare width in from the left plus one radius, so the row
        // is centred in the whole view. Padding is not applied here.
        float x = (getWidth() - (mCount * 2 * mRadius + Math.max(mCount - 1, 0) * mGap)) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            // A current index outside 0..count−1 leaves every dot grey.
            mPaint.setColor(getResources().getColor(i == mCurrent ? R.color.white : R.color.grey_bf));
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
