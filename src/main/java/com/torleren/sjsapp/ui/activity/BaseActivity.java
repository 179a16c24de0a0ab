/*
 * Base screen class whose onCreate runs the subclass's initView right after super.onCreate, so
 * each screen builds its views there. It also keeps one shared loading dialog: showLoadingDialog
 * creates and stores it, and hideLoadingDialog dismisses the stored one. setJumpingAnim maps four
 * int constants to enter and exit animation pairs, and is meant to be called right after
 * startActivity or finish.
 */
package com.torleren.sjsapp.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.log.Logger;

/**
 * All Activity need extends this Class
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Activity jumping animation
     */
    public static final int ANIM_LEFT_IN_RIGHT_OUT = 1;
    public static final int ANIM_RIGHT_IN_LEFT_OUT = 2;
    public static final int ANIM_FADE_IN_FADE_OUT = 3;
    public static final int ANIM_TOP_IN_BOTTOM_OUT = 4;

    /**
     * 等待加载弹出窗口
     */
    ProgressDialog mWaitProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the subclass can call setContentView and look up its views
        // inside initView; both subclasses here do so.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化
     */
    public abstract void initView();

    /**
     * 显示加载动画
     */
    public void showLoadingDialog() {
        mWaitProgressDialog = ProgressDialog.show(this, null, "加载中，请稍后...");
        // Lets the back key close the dialog without hideLoadingDialog.
        mWaitProgressDialog.setCancelable(true);
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoadingDialog() {
        if (mWaitProgressDialog != null) {
            mWaitProgressDialog.dismiss();
        } else {
            // Reached when no dialog was ever shown; nothing is dismissed and only an error is
            // logged.
            Logger.LogError("dialog is null");
        }
    }


    /**
     * Set jump animation
     *
     * @param act : Activity
     * @param animationMode : Animation Mode
     */
    protected static void setJumpingAnim(Activity act, int animationMode) {
        // A value other than the four constants matches no case, so the platform's default
        // transition stays.
        switch (animationMode) {
            case ANIM_LEFT_IN_RIGHT_OUT:
                act.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            case ANIM_RIGHT_IN_LEFT_OUT:
                act.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                break;
            case ANIM_FADE_IN_FADE_OUT:
                act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case ANIM_TOP_IN_BOTTOM_OUT:
                act.overridePendingTransition(R.anim.push_up_in, R.anim.push_bottom_out);
                break;
        }
    }
}
