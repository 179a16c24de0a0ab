/*
 * Runs a two-step withdrawal on one screen by showing one of two fragments in the same container.
 * initView restores or creates both fragments, adds them, shows step one and asks
 * WithdrawPresenter to load the cash figure. setFragments switches the visible step and records it
 * in mCurrent. onBackPressed reads mCurrent to go from step two back to step one instead of
 * closing the screen. setAmount passes the amount on to step two, and withdraw hands the final
 * inputs to the presenter.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.WithdrawPresenter;
import com.torleren.sjsapp.ui.fragment.WithdrawStep1Fragment;
import com.torleren.sjsapp.ui.fragment.WithdrawStep2Fragment;
import com.torleren.sjsapp.ui.view.NavigationBar;

import java.lang.ref.WeakReference;

public class WithdrawActivity extends BaseActivity{

    private NavigationBar mNavBar;
    private WithdrawStep1Fragment mFragmentStep1;
    private WithdrawStep2Fragment mFragmentStep2;
    private FragmentManager mFragmentManager = getSupportFragmentManager();
    private WithdrawPresenter mPresenter;
    /**
     * Index of the visible step: 0 for step one and 1 for step two, kept in step with
     * setFragments.
     */
    private int mCurrent = 0;
    private String amount;
    private double balance ;


    @Override
    public void initView() {

        // A recreated screen gets its steps back from the fragment manager instead of new ones.
        Fragment restored = mFragmentManager.findFragmentByTag("step1");
        mFragmentStep1 = restored != null ? (WithdrawStep1Fragment) restored : new WithdrawStep1Fragment();
        // Step two is looked up only when step one came back, because both are added in the same
        // transaction under their tags.
        mFragmentStep2 = restored != null ? (WithdrawStep2Fragment) mFragmentManager.findFragmentByTag("step2") : new WithdrawStep2Fragment();
        // Built before the layout is set, with this activity passed in; it is first used by
        // loadCash at the end of initView.
        mPresenter = new WithdrawPresenter(this);

        setContentView(R.layout.activity_withdraw);

        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mNavBar.setTitle("提现");
        mNavBar.setListener(new NavigationBar.Listener() {
            @Override
            public void onLeftBtnClick() {
                onBackPressed();
            }

            @Override
            public void onRightBtnClick() {

            }
        });

        initFragments();

        mPresenter.loadCash();

    }

    private void initFragments(){
        // Both fragments are added in one transaction, unless they came back added. Visibility is
        // then controlled only through show/hide, so setFragments(0) hides step 2 at start.
        if (!mFragmentStep1.isAdded()) {
            mFragmentManager.beginTransaction()
                    .add(R.id.withdraw_container, mFragmentStep1, "step1")
                    .add(R.id.withdraw_container, mFragmentStep2, "step2")
                    .commit();
        }

        // Queued after the add transaction, so the show and hide act on fragments that are already
        // added.
        setFragments(0);
    }

    public WithdrawStep1Fragment getFragmentStep1() {
        return mFragmentStep1;
    }

    public void setFragmentStep1(WithdrawStep1Fragment mFragmentStep1) {
        this.mFragmentStep1 = mFragmentStep1;
    }

    public WithdrawStep2Fragment getFragmentStep2() {
        return mFragmentStep2;
    }

    public void setFragmentStep2(WithdrawStep2Fragment mFragmentStep2) {
        this.mFragmentStep2 = mFragmentStep2;
    }

    /**
     * Any index other than 0 selects step two, so 1 and 5 behave the same. Moving to step one and
     * moving to step two use opposite pairs of animations, and each call commits a transaction of
     * its own.
     */
    public void setFragments(int index){
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        if(index == 0){
            mCurrent = 0;
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
            ft.show(mFragmentStep1);
            ft.hide(mFragmentStep2);
        }else{
            mCurrent = 1;
            ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
            ft.show(mFragmentStep2);
            ft.hide(mFragmentStep1);
        }

        ft.commit();
    }

    /**
     * Passes the amount, the verification code and the payment password to the presenter
     * unchanged.
     */
    public void withdraw(String cash,String verifyCode,String paypass){
        mPresenter.withdraw(cash,verifyCode,paypass);
    }

    public static void goFromActivity(WeakReference<BaseActivity> reference){
        BaseActivity activity = reference.get();
        if(activity != null){
            Intent intent = new Intent(activity,WithdrawActivity.class);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Stores the amount here and at once gives it to the step-two fragment, so both hold the same
     * value.
     */
    public void setAmount(String amount) {
        this.amount = amount;
        mFragmentStep2.setAmount(amount);
    }

    @Override
    public void onBackPressed() {

        // On step one, back leaves the screen as usual. On step two it shows step one again and
        // the activity stays open.
        if(mCurrent == 0){
            super.onBackPressed();
        }else{
            setFragments(0);
            mCurrent = 0;
        }

    }

}
