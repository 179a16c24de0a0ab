/*
 * Hosts four tab fragments in one container, passes load requests on to MainPresenter and compares
 * the server's version with the installed one. initView builds the fragments, the presenter and
 * the layout, adds all four fragments in one transaction, wires each tab button, then starts four
 * presenter loads. mCurrentTab is the shared state: setTab writes it, and onTabSelect reads it to
 * decide which fragment refreshes. The static goFromActivity helpers reach this screen from other
 * screens, and can ask for the management tab through an extra.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.presenter.MainPresenter;
import com.torleren.sjsapp.network.entity.UpdateInfo;
import com.torleren.sjsapp.network.entity.UpdateInfoWrapper;
import com.torleren.sjsapp.ui.fragment.FinanceFragment;
import com.torleren.sjsapp.ui.fragment.HomeFragment;
import com.torleren.sjsapp.ui.fragment.ManagementFragment;
import com.torleren.sjsapp.ui.fragment.MeFragment;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * Main screen with four tabs. The fragments are created before the presenter, which captures
 * them once, and are switched with show/hide. Other screens come back here with CLEAR_TOP, so
 * the one instance is reused; each time it starts, the management and me tabs are refreshed,
 * because login, logout, VIP and card changes alter them.
 */
public class MainActivity extends BaseActivity {

    /**
     * These are indexes into TAB_IDS and mFragments. Index 1, the finance tab, has no constant
     * because nothing refers to it by name.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_MANAGEMENT = 2;
    private static final int TAB_ME = 3;
    /**
     * Must stay in the same order as mFragments, because setTab uses one index both for the
     * checked button and for the shown fragment.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_finance, R.id.main_tab_management, R.id.main_tab_me};

    private RadioGroup mTabGroup;
    private HomeFragment mHomeFragment;
    private FinanceFragment mFinanceFragment;
    private ManagementFragment mManagementFragment;
    private MeFragment mMeFragment;
    private Fragment[] mFragments;
    private FragmentManager mFragmentManager = getSupportFragmentManager();
    private MainPresenter mPresenter;
    /**
     * Written only by setTab and read by onTabSelect, so setTab has to run first for a refresh to
     * hit the right fragment.
     */
    private int mCurrentTab;

    @Override
    public void initView() {
        mHomeFragment = new HomeFragment();
        mFinanceFragment = new FinanceFragment();
        mManagementFragment = new ManagementFragment();
        mMeFragment = new MeFragment();
        mFragments = new Fragment[]{mHomeFragment, mFinanceFragment, mManagementFragment, mMeFragment};
        mPresenter = new MainPresenter(this);

        setContentView(R.layout.activity_main);
        mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);

        // The fragments' views are built when the activity starts, before any reply arrives.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Each fragment is added exactly once here. setTab afterwards only shows and hides them.
        for (Fragment fragment : mFragments) {
            ft.add(R.id.main_container, fragment);
        }
        ft.commit();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The index is copied into a final local so that each anonymous listener keeps its own
            // tab number.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click switches the visible fragment and then, for the management or me tab
                    // only, asks that fragment to refresh.
                    setTab(index);
                    onTabSelect();
                }
            });
        }
        // The extra picks the starting tab only on a fresh instance; for example, a launch from
        // goFromActivityToManagement opens index 2. setTab does not refresh the tab itself, and
        // onStart's onTabSelect does.
        setTab(getIntent().getBooleanExtra("management", false) ? TAB_MANAGEMENT : TAB_HOME);

        // These four loads start whatever tab is showing, and the finance list begins at page 1.
        mPresenter.loadAdvertiseList();
        mPresenter.loadHomeTargets();
        mPresenter.loadFinanceList(1);
        mPresenter.getUpdateInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a management request changes the tab, and a plain return keeps the current one.
        // Switching here does not go through onStart, so onTabSelect is called directly for the
        // newly shown tab.
        if (intent.getBooleanExtra("management", false)) {
            setTab(TAB_MANAGEMENT);
            onTabSelect();
        }
    }

    /**
     * Runs on the first start and on every return to this screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // onTabSelect does nothing when the home or finance tab is current.
        onTabSelect();
    }

    /**
     * Records the index, checks the matching radio button, and in one transaction shows the chosen
     * fragment and hides the other three. For example, setTab(2) checks main_tab_management, shows
     * mManagementFragment and hides the rest.
     */
    private void setTab(int index) {
        mCurrentTab = index;
        mTabGroup.check(TAB_IDS[index]);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                ft.show(mFragments[i]);
            } else {
                ft.hide(mFragments[i]);
            }
        }
        ft.commit();
    }

    /**
     * Only the management and me fragments get a refresh call; tabs 0 and 1 fall through and do
     * nothing.
     */
    private void onTabSelect() {
        if (mCurrentTab == TAB_MANAGEMENT) {
            mManagementFragment.onTabSelect();
        } else if (mCurrentTab == TAB_ME) {
            mMeFragment.onTabSelect();
        }
    }

    /**
     * These getters return the instances created in initView, so they return null before initView
     * runs.
     */
    public HomeFragment getHomeFragment() {
        return mHomeFragment;
    }

    public FinanceFragment getFinanceFragment() {
        return mFinanceFragment;
    }

    public ManagementFragment getManagementFragment() {
        return mManagementFragment;
    }

    /**
     * These methods pass straight on to the one presenter made in initView; loadDepositCard maps
     * to getCardList.
     */
    public void loadFinanceList(int currentPage) {
        mPresenter.loadFinanceList(currentPage);
    }

    public void loadAssetsInfo() {
        mPresenter.loadAssetsInfo();
    }

    public void loadDepositCard() {
        mPresenter.getCardList();
    }

    /**
     * Tells the user when the server's version is newer than the installed one.
     */
    public void checkUpdating(UpdateInfoWrapper wrapper) {
        UpdateInfo info = wrapper.getResult();
        // A null result shows nothing. For example, a server code of 12 against an installed 11
        // toasts the new version name, while an equal or lower code stays silent.
        if (info != null && info.getVersionCode() > DataManager.getInstance().getClientInfo().getVersionCode()) {
            ToastUtils.toast(this, "发现新版本" + info.getVersionName() + "，请及时更新");
        }
    }

    /**
     * Overload that uses the right-in, left-out animation.
     */
    public static void goFromActivity(WeakReference<BaseActivity> activity) {
        goFromActivity(activity, ANIM_RIGHT_IN_LEFT_OUT);
    }

    /**
     * Brings the existing main screen forward and closes the screens above it.
     */
    public static void goFromActivity(WeakReference<BaseActivity> activity, int animMode) {
        BaseActivity act = activity.get();
        // If the weak reference has already been cleared, nothing starts.
        if (act != null) {
            Intent intent = new Intent(act, MainActivity.class);
            // Without SINGLE_TOP, CLEAR_TOP would finish the existing instance and recreate it.
            // With it, the intent goes to onNewIntent and the fragments survive.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            act.startActivity(intent);
            setJumpingAnim(act, animMode);
        }
    }

    public static void goFromActivityToManagement(WeakReference<BaseActivity> activity) {
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // initView reads this extra on a fresh instance, and onNewIntent reads it on a reused
            // one; either way it opens the management tab.
            intent.putExtra("management", true);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }
}
