/*
 * Shows the user's asset statistics on one screen. initView inflates the layout, finds eight text
 * views and starts one POST request wrapped in an RxJava Observable. The request callback passes
 * the reply's result to onNext, which hands it to updateUI on the main thread, and a failure goes
 * to onError. The Subscription saved from that chain is the only state shared between initView and
 * onDestroy, which unsubscribes it.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.AssetsStatistic;
import com.torleren.sjsapp.network.entity.StatisticWrapper;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatisticsActivity extends BaseActivity {

    private NavigationBar mNavBar;
    private TextView mTotalAssetView;
    private TextView mTotalInvestView;
    private TextView mTotalIncomeView;
    private TextView mReceivedInterestView;
    private TextView mUnreceivedInterestView;
    private TextView mReceivedSumsView;
    private TextView mUnreceivedSumsView;
    private TextView mTotalSumsView;
    /**
     * Assigned at the end of initView's chain; onDestroy unsubscribes it, so onDestroy relies on
     * initView having run first.
     */
    private Subscription mSubscription;

    @Override
    public void initView() {

        setContentView(R.layout.activity_statistics);

        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mTotalAssetView = (TextView) findViewById(R.id.statistic_tv_total_assets);
        mTotalInvestView = (TextView) findViewById(R.id.statistic_tv_total_invest);
        mTotalIncomeView = (TextView) findViewById(R.id.statistic_tv_total_income);
        mReceivedInterestView = (TextView) findViewById(R.id.statistic_tv_received_interest);
        mUnreceivedInterestView = (TextView) findViewById(R.id.statistic_tv_unreceived_interest);
        mReceivedSumsView = (TextView) findViewById(R.id.statistic_tv_received_sums);
        mUnreceivedSumsView = (TextView) findViewById(R.id.statistic_tv_unreceived_sums);
        mTotalSumsView = (TextView) findViewById(R.id.statistic_tv_total_sums);

        mNavBar.setTitle("理财统计");

        // The Observable wraps the callback-style request, and the subscribe call at the end of
        // this chain starts it at once, so the request goes out as soon as the views are found.
        mSubscription = Observable.create(new Observable.OnSubscribe<AssetsStatistic>() {
            @Override
            public void call(final Subscriber<? super AssetsStatistic> subscriber) {

                // The map stays empty, so the POST carries no parameters of its own.
                HashMap<String,Object> params = new HashMap<>();
                OKHttpRequest<StatisticWrapper> request = new OKHttpRequest<>(StatisticsActivity.this);
                request.requestPost(Config.ASSET_STATISTIC, params, StatisticWrapper.class, new ResultCallback<StatisticWrapper>() {
                    @Override
                    public void onSuccess(StatisticWrapper resultEntity) {
                        // Unwraps the reply so that observers receive the AssetsStatistic itself,
                        // not the wrapper around it.
                        subscriber.onNext(resultEntity.getResult());
                    }

                    @Override
                    public void onFailure(Exception e) {
                        subscriber.onError(e);
                    }
                });

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<AssetsStatistic>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On a failure the views keep the layout's text, and the message says why.
                e.printStackTrace();
                ToastUtils.toast(StatisticsActivity.this, e.getMessage());
            }

            // Runs on the main thread because of observeOn, so it can change views directly;
            // subscribeOn moves the request set-up in call onto an IO scheduler thread.
            @Override
            public void onNext(AssetsStatistic assetsStatistic) {
                updateUI(assetsStatistic);
            }
        });
    }

    /**
     * Writes each figure as text. Money values get a currency sign and a space in front, and
     * counts get a unit suffix. Values are joined exactly as the getters return them, so 1200.5
     * shows as "￥ 1200.5" with no rounding or digit grouping. A getter that returns null shows the
     * word null, by Java string concatenation.
     */
    private void updateUI(AssetsStatistic assetsStatistic) {

        mTotalAssetView.setText("￥ " + assetsStatistic.getAccountAmt());
        mTotalInvestView.setText("￥ " + assetsStatistic.getInvestAmt());
        mTotalIncomeView.setText("￥ " + assetsStatistic.getEarnedInterest());
        mReceivedInterestView.setText("￥ " + assetsStatistic.getTotalPrincipalInterest());
        mUnreceivedInterestView.setText("￥ " + assetsStatistic.getToCollTotal());
        mUnreceivedSumsView.setText(assetsStatistic.getSumDueIn() + "笔");
        mReceivedSumsView.setText(assetsStatistic.getSumReceived() + "笔");
        mTotalSumsView.setText(assetsStatistic.getInvestCount() + "笔");

    }

    /**
     * Does nothing when the referenced activity has been collected. Otherwise it starts this
     * screen from that activity and then applies the right-in, left-out jumping animation.
     */
    public static void goFromActivity(WeakReference<BaseActivity> reference){
        BaseActivity activity = reference.get();
        if(activity != null){
            Intent intent = new Intent(activity,StatisticsActivity.class);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        // The base finish runs first and the reverse animation second, so leaving the screen
        // mirrors the way it opened.
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

    /**
     * A reply that arrives after the screen is gone updates nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
    }
}
