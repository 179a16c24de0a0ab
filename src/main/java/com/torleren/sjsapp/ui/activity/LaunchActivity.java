/*
 * Shows the launch screen and, three seconds later, closes itself and opens the main screen with a
 * fade. Before the timer starts, it asks the presenter to load the bank and province lists.
 * onDestroy cancels the timer subscription.
 */
package com.torleren.sjsapp.ui.activity;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.LaunchPresenter;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LaunchActivity extends BaseActivity {

    /**
     * The delay in seconds before the main screen opens.
     */
    private static final long ENTER_DELAY = 3L;

    private LaunchPresenter mPresenter;
    private Subscription mEnterSubscription;

    @Override
    public void initView() {
        mPresenter = new LaunchPresenter(this);
        // Both loads start before the layout is set and run alongside the timer; nothing here
        // waits for them.
        mPresenter.loadBankList();
        mPresenter.loadProvinceList();

        setContentView(R.layout.activity_launch);

        gotoMain();
    }

    private void gotoMain() {
        // The timer emits once on an io thread, and observeOn moves the callback to the main
        // thread for the UI calls.
        mEnterSubscription = Observable.timer(ENTER_DELAY, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        finish();
                        MainActivity.goFromActivity(new WeakReference<BaseActivity>(LaunchActivity.this), ANIM_FADE_IN_FADE_OUT);
                    }
                });
    }

    /**
     * A screen left before the timer fires opens no main screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gotoMain runs in initView, so the subscription is set by the time this runs, provided
        // initView ran first.
        mEnterSubscription.unsubscribe();
    }
}
