/*
 * Shows one loan product's detail screen. initView reads the loanId extra, creates both tab
 * fragments and the presenter, inflates the layout, adds the fragments in one transaction, wires
 * the tab listener and only then asks the presenter to load the product. refreshDetail later fills
 * the header from an InvestBean and rebinds the invest button. A logged-in user who taps that
 * button goes to identity verification, the experience screen or the invest screen. goFromActivity
 * and finish pair the right-in and left-in slide animations.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.presenter.ProductDetailPresenter;
import com.torleren.sjsapp.network.entity.InvestBean;
import com.torleren.sjsapp.ui.fragment.DetailDetailFragment;
import com.torleren.sjsapp.ui.fragment.DetailInsuranceFragment;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.MathUtils;

import java.lang.ref.WeakReference;

/**
 * One product: a header filled by refreshDetail, and two tabs (detail, insurance) that are both
 * added at start, so their views exist when the reply arrives, and switched with show/hide.
 */
public class ProductDetailActivity extends BaseActivity {

    private NavigationBar mNavBar;
    private TextView mTitleView, mTitleExtView, mRateView, mTermView, mAmountView, mLeftAmountView, mBeginAmountView, mProgressView;
    private ProgressBar mProgressBar;
    private SegmentTabLayout mTabLayout;
    private Button mInvestBtn;
    private DetailDetailFragment mDetailFragment;
    private DetailInsuranceFragment mInsuranceFragment;
    /**
     * Fetched once, when the activity is constructed, and reused for the initial add and every
     * later show/hide transaction.
     */
    private FragmentManager mFragmentManager = getSupportFragmentManager();
    private ProductDetailPresenter mPresenter;
    /**
     * The order matters: onTabSelect treats index 0 as the detail tab and every other index as the
     * insurance tab.
     */
    private String[] mTitles = {"项目详情", "安全保障"};

    @Override
    public void initView() {
        // getStringExtra returns null when the extra is absent. The value is passed on unchanged
        // to loadProductDetail.
        String loanId = getIntent().getStringExtra("loanId");
        // New instances rather than DetailInsuranceFragment.getInstance(): one fragment can't be
        // added to two detail screens.
        mDetailFragment = new DetailDetailFragment();
        mInsuranceFragment = new DetailInsuranceFragment();
        mPresenter = new ProductDetailPresenter(this);
        // Must run before the findViewById calls and the fragment transaction, because the views
        // and the container id come from this layout.
        setContentView(R.layout.activity_product_detail);

        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mTitleView = (TextView) findViewById(R.id.product_detail_tv_title);
        mTitleExtView = (TextView) findViewById(R.id.product_detail_tv_title_ext);
        mRateView = (TextView) findViewById(R.id.product_detail_tv_rate);
        mTermView = (TextView) findViewById(R.id.product_detail_tv_term);
        mAmountView = (TextView) findViewById(R.id.product_detail_tv_amount);
        mLeftAmountView = (TextView) findViewById(R.id.product_detail_tv_left_amount);
        mBeginAmountView = (TextView) findViewById(R.id.product_detail_tv_begin_amount);
        mProgressBar = (ProgressBar) findViewById(R.id.product_detail_progress);
        mProgressView = (TextView) findViewById(R.id.product_detail_tv_progress);
        mTabLayout = (SegmentTabLayout) findViewById(R.id.product_detail_tab);
        mInvestBtn = (Button) findViewById(R.id.product_detail_btn_invest);

        mNavBar.setTitle("产品详情");
        // Both fragments are added once and the insurance one starts hidden, so the detail tab
        // shows first, matching title index 0. commit() is asynchronous, so the fragment views may
        // not exist yet when initView returns.
        mFragmentManager.beginTransaction()
                .add(R.id.product_detail_container, mDetailFragment)
                .add(R.id.product_detail_container, mInsuranceFragment)
                .hide(mInsuranceFragment)
                .commit();
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching only toggles visibility. Neither fragment is recreated, so text
                // already loaded into either one survives tab changes.
                if (position == 0) {
                    mFragmentManager.beginTransaction().show(mDetailFragment).hide(mInsuranceFragment).commit();
                } else {
                    mFragmentManager.beginTransaction().show(mInsuranceFragment).hide(mDetailFragment).commit();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mTabLayout.setTabData(mTitles);

        // The load starts last, after the views and both fragments have been set up.
        mPresenter.loadProductDetail(loanId);
    }

    public DetailDetailFragment getDetailFragment() {
        return mDetailFragment;
    }

    public DetailInsuranceFragment getInsuranceFragment() {
        return mInsuranceFragment;
    }

    public void refreshDetail(final InvestBean bean) {
        mTitleView.setText(bean.getTitle());
        // 体验标 has no type line, as on the home page
        if (bean.getInvestType().equals("3")) {
            mTitleExtView.setVisibility(View.GONE);
        } else {
            mTitleExtView.setText(bean.getTitleext());
        }
        // Two decimals, rounded half up; for example, a rate of 12.5 shows as "12.50%".
        mRateView.setText(MathUtils.showNumber(bean.getAnnualInterestRate()) + "%");
        mTermView.setText(bean.getTermUnitName());
        mAmountView.setText("融资金额" + bean.getAmount() + "元");
        // leftAmount is text parsed to a double, so a non-numeric value throws
        // NumberFormatException. "5000" shows as 可投金额5000.00元.
        mLeftAmountView.setText("可投金额" + MathUtils.showNumber(Double.parseDouble(bean.getLeftAmount())) + "元");
        mBeginAmountView.setText("起投金额" + bean.getBeginAmount() + "元");
        // The bar gets the progress truncated to an int while the label rounds it: 99.6 sets the
        // bar to 99 and the label to "99.60%".
        mProgressBar.setProgress((int) bean.getProgress());
        mProgressView.setText(MathUtils.showNumber(bean.getProgress()) + "%");

        // Same labels, colours and routing as the list button in FinanceAdapter
        String label = "";
        // A status outside these ten codes leaves the label empty, and a non-numeric status throws
        // NumberFormatException.
        switch (Integer.parseInt(bean.getInvestStatus())) {
            case 300: label = "立即投标"; break;
            case 301: label = "已开标未招标"; break;
            case 302: label = "已过募集时间"; break;
            case 400: label = "已满标"; break;
            case 500: label = "还款中"; break;
            case 550: label = "还款逾期"; break;
            case 555: label = "逾期已还"; break;
            case 600: label = "已还款完成"; break;
            case 610: label = "平台已还款"; break;
            case 700: label = "招标失败"; break;
        }
        // Only status "300" enables the button and gives it the blue background and text. Every
        // other status gets the grey background and text.
        boolean open = bean.getInvestStatus().equals("300");
        mInvestBtn.setText(label);
        mInvestBtn.setEnabled(open);
        mInvestBtn.setBackgroundDrawable(getResources().getDrawable(open ? R.drawable.rectangle_product_list_btn_blue : R.drawable.rectangle_product_list_btn_grey));
        mInvestBtn.setTextColor(getResources().getColor(open ? R.color.blue : R.color.grey_9d));
        // The listener is replaced on each refresh, so a click always uses the bean from the
        // latest call.
        mInvestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isLogin returns false, this handler does nothing further.
                if (DataManager.getInstance().isLogin(ProductDetailActivity.this)) {
                    WeakReference<BaseActivity> ref = new WeakReference<BaseActivity>(ProductDetailActivity.this);
                    // The identity check comes before the product type, so an unverified member is
                    // sent to verification even for type "3".
                    if (!DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister()) {
                        IdentifyActivity.goFromActivityNeedDeposit(ref);
                    } else if (bean.getInvestType().equals("3")) {
                        ExperienceActivity.goFromActivity(ref, bean.getLoanId());
                    } else {
                        InvestActivity.goFromActivity(ref, bean.getLoanId());
                    }
                }
            }
        });
    }

    /**
     * The caller passes a weak reference. If the activity has already been collected, nothing is
     * started.
     */
    public static void goFromActivity(WeakReference<BaseActivity> activity, String loanId) {
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, ProductDetailActivity.class);
            intent.putExtra("loanId", loanId);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish() so that it applies to this closing
        // transition.
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
