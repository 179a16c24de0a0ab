/*
 * Account tab, with a pull-to-refresh panel of asset totals, a login prompt and seven shortcut
 * items. onViewCreated builds the ItemViews in code, adds them to three rows and routes all their
 * clicks to this fragment's onClick. Asset figures are requested through
 * MainActivity.loadAssetsInfo, either by a pull or by onTabSelect, and arrive through
 * refreshAssetsInfo. Deposit and withdraw first check the login and member state held by
 * DataManager. Withdraw also branches on bank-card and pay-password state before it picks a
 * screen.
 */
package com.torleren.sjsapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.network.entity.AssetsInfo;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.BindCardActivity;
import com.torleren.sjsapp.ui.activity.CalculatorActivity;
import com.torleren.sjsapp.ui.activity.IdentifyActivity;
import com.torleren.sjsapp.ui.activity.InvestmentActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.PaymentActivity;
import com.torleren.sjsapp.ui.activity.RewardActivity;
import com.torleren.sjsapp.ui.activity.SetPayPasswordActivity;
import com.torleren.sjsapp.ui.activity.StatisticsActivity;
import com.torleren.sjsapp.ui.activity.WithdrawActivity;
import com.torleren.sjsapp.ui.view.ItemView;
import com.torleren.sjsapp.ui.view.MeLoginView;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class ManagementFragment extends Fragment implements View.OnClickListener {

    private MeLoginView mLoginView;

    private PullToRefreshScrollView mScrollView;
    private LinearLayout mItemLayout1;
    private LinearLayout mItemLayout2;
    private LinearLayout mItemLayout3;
    private TextView mTotalAssetsView;
    private TextView mBalanceView;
    private TextView mToCollectView;
    private TextView mIncomeView;

    /**
     * The items are created in onViewCreated, so onClick compares against the instances made for
     * the current view.
     */
    private ItemView depositView;
    private ItemView paymentView;
    private ItemView withdrawView;
    private ItemView statisticsView;
    private ItemView calculatorView;
    private ItemView investmentView;
    private ItemView rewardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_management, null);

        mScrollView = (PullToRefreshScrollView) v.findViewById(R.id.management_scroll);
        mItemLayout1 = (LinearLayout) v.findViewById(R.id.management_item_layout);
        mItemLayout2 = (LinearLayout) v.findViewById(R.id.management_item_layout2);
        mItemLayout3 = (LinearLayout) v.findViewById(R.id.management_item_layout3);
        mTotalAssetsView = (TextView) v.findViewById(R.id.management_total_assets);
        mBalanceView = (TextView) v.findViewById(R.id.management_tv_balance);
        mToCollectView = (TextView) v.findViewById(R.id.management_tv_interest);
        mIncomeView = (TextView) v.findViewById(R.id.management_tv_income);
        mLoginView = (MeLoginView) v.findViewById(R.id.management_login_view);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A pull asks the activity to reload the figures, and refreshAssetsInfo later ends the
        // refresh animation.
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // load assets info
                ((MainActivity)getActivity()).loadAssetsInfo();
            }
        });

        // The items are built in code rather than in the layout, each with the activity as context
        // plus an icon and a label resource.
        depositView = new ItemView(getActivity(), R.mipmap.icon_management_deposit, R.string.management_deposit);
        withdrawView = new ItemView(getActivity(), R.mipmap.icon_management_withdraw, R.string.management_withdraw);
        paymentView = new ItemView(getActivity(), R.mipmap.icon_management_payment, R.string.management_payment);
        investmentView = new ItemView(getActivity(), R.mipmap.icon_management_investment, R.string.management_investment);
        statisticsView = new ItemView(getActivity(), R.mipmap.icon_management_statistics, R.string.management_statistics);
        calculatorView = new ItemView(getActivity(), R.mipmap.icon_management_invite, R.string.management_invite);
        rewardView = new ItemView(getActivity(), R.mipmap.icon_management_reward, R.string.management_reward);

        depositView.setOnClickListener(this);
        paymentView.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        statisticsView.setOnClickListener(this);
        calculatorView.setOnClickListener(this);
        investmentView.setOnClickListener(this);
        rewardView.setOnClickListener(this);

        // The prompt's account button opens the login screen.
        mLoginView.setListener(new MeLoginView.ViewListener() {
            @Override
            public void onAccountBtnClick() {
                LoginActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity()));
            }
        });

        // Two items go in the first row, three in the second and two in the third, and the order
        // of addition sets their order on screen.
        mItemLayout1.addView(depositView);
        mItemLayout1.addView(withdrawView);
        mItemLayout2.addView(paymentView);
        mItemLayout2.addView(investmentView);
        mItemLayout2.addView(statisticsView);
        mItemLayout3.addView(calculatorView);
        mItemLayout3.addView(rewardView);

        // The prompt shows only when the user is logged out; onTabSelect repeats this check so the
        // prompt follows later login changes.
        if (DataManager.getInstance().isLogin()) {
            mLoginView.setVisibility(View.GONE);
        } else {
            mLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the pull refresh only if one is running, so a load started another way, such as from
     * onTabSelect, leaves the widget alone; the four figures are then written.
     */
    public void refreshAssetsInfo(AssetsInfo assetsInfo) {
        if (mScrollView.isRefreshing()) {
            mScrollView.onRefreshComplete();
        }
        mTotalAssetsView.setText(assetsInfo.getAccountAmt());
        mIncomeView.setText(assetsInfo.getEarnedInterest());
        mToCollectView.setText(assetsInfo.getToCollTotal());
        mBalanceView.setText(assetsInfo.getCash());
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by reference, because all seven items share this one listener.
        if (v == depositView) {
            // Deposit requires a login, as withdraw does, then a registered ID card. Without one,
            // the user is sent to identity verification.
            if (DataManager.getInstance().isLogin(getActivity())) {
                if (DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister() == true) {
                    ((MainActivity)getActivity()).loadDepositCard();
                } else {
                    IdentifyActivity.goFromActivityNeedDeposit(new WeakReference<> ((BaseActivity) getActivity()));
                }
            }
        } else if (v == paymentView) {
            // Payment, like the statistics, calculator, investment and reward items below, opens
            // its screen with no login or member check here.
            PaymentActivity.goFromActivity(new WeakReference<>((BaseActivity) getActivity()));
        } else if (v == withdrawView) {

            // Withdraw checks in order: login, registered ID card, bank-card state, then pay
            // password; most failed steps send the user to the screen that completes that step.
            if (DataManager.getInstance().isLogin(getActivity())) {
                if (DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister() == true) {
                    String bankCardState = DataManager.getInstance().getMemberCredential().getResult().getMember().getBankCardRegister();
                    // Bank-card state codes: "-1" opens card binding, "0" only shows a
                    // review-pending toast, "1" goes on to the pay-password check, and "2" shows a
                    // rejection toast and reopens binding; any other value does nothing.
                    if (bankCardState.equals("-1")) {
                        BindCardActivity.goFromActivityWithdraw(new WeakReference<>((BaseActivity) getActivity()));
                    } else if (bankCardState.equals("0")) {
                        ToastUtils.toast(getActivity(), "绑定银行卡审核中");
                    } else if (bankCardState.equals("1")) {
                        // With a bound card, a set pay password opens the withdraw screen;
                        // otherwise the user is sent to set one first, using the withdraw variant
                        // of that screen.
                        if (DataManager.getInstance().getMemberCredential().getResult().getMember().getPass() == true) {
                            WithdrawActivity.goFromActivity(new WeakReference<>((BaseActivity) getActivity()));
                        } else {
                            SetPayPasswordActivity.goFromActivityWithdraw(new WeakReference<BaseActivity>((BaseActivity) getActivity()));
                        }
                    } else if (bankCardState.equals("2")) {
                        ToastUtils.toast(getActivity(), "绑定银行卡审核未通过");
                        BindCardActivity.goFromActivityWithdraw(new WeakReference<>((BaseActivity) getActivity()));
                    }
                } else {
                    // Without a registered ID card, identity verification opens in its withdraw
                    // variant.
                    IdentifyActivity.goFromActivityWithdraw(new WeakReference<> ((BaseActivity) getActivity()));
                }
            }
        } else if (v == statisticsView) {
            StatisticsActivity.goFromActivity(new WeakReference<>((BaseActivity) getActivity()));
        } else if (v == calculatorView) {
            CalculatorActivity.goFromActivity(new WeakReference<>((BaseActivity) getActivity()));
        } else if (v == investmentView) {
            InvestmentActivity.goFromActivity(new WeakReference<>((BaseActivity) getActivity()));
        } else if (v == rewardView) {
            RewardActivity.goFromActivity(new WeakReference<>((BaseActivity) getActivity()));
        }
    }

    /**
     * Called when this tab is chosen. When the user is logged in it reloads the figures through
     * the activity, and the result comes back via refreshAssetsInfo; when logged out, all four
     * figures show 0.00.
     */
    public void onTabSelect() {
        if (DataManager.getInstance().isLogin()) {
            ((MainActivity)getActivity()).loadAssetsInfo();
        } else {
            mTotalAssetsView.setText("0.00");
            mIncomeView.setText("0.00");
            mToCollectView.setText("0.00");
            mBalanceView.setText("0.00");
        }
        // The login prompt follows the same login state, in the same way as in onViewCreated.
        if (DataManager.getInstance().isLogin()) {
            mLoginView.setVisibility(View.GONE);
        } else {
            mLoginView.setVisibility(View.VISIBLE);
        }
    }
}
