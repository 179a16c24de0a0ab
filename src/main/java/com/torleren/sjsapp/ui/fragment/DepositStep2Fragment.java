/*
 * Second step of a deposit flow, with fields for the amount and the payment method, a
 * verification-code input and a confirm button. The views are looked up once in onCreateView and
 * wired in onViewCreated, where the host activity is read as a DepositActivity. The other
 * lifecycle callbacks only log their own names, which traces the order Android calls them in:
 * attach, create, activity created, start, resume.
 */
package com.torleren.sjsapp.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.log.Logger;
import com.torleren.sjsapp.mvp.presenter.DepositPresenter;
import com.torleren.sjsapp.ui.activity.DepositActivity;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText2;
import com.torleren.sjsapp.utils.ToastUtils;

public class DepositStep2Fragment extends Fragment{
    private DepositActivity mActivity;
    private DepositPresenter mPresenter;

    private TextView mAmountView;
    private TextView mMethodView;
    private VerifyCodeEditText2 mVerifyCodeView;
    private Button mConfirmBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.LogInfo("onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so attributes on its root that need a parent's
        // layout params are dropped, and the container passed in is not used.
        View v = inflater.inflate(R.layout.fragment_deposit_step2, null);

        mAmountView = (TextView) v.findViewById(R.id.deposit_step2_tv_amount);
        mMethodView = (TextView) v.findViewById(R.id.deposit_step2_tv_method);
        mVerifyCodeView = (VerifyCodeEditText2) v.findViewById(R.id.deposit_step2_verify);
        mConfirmBtn = (Button) v.findViewById(R.id.deposit_step2_btn_confirm);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (DepositActivity) getActivity();

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code field (length 0) gets a toast asking the user to enter the
                // verification code.
                if (mVerifyCodeView.getEditText().length() <= 0) {
                    ToastUtils.toast(mActivity, "请输入验证码");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        Logger.LogInfo("onStart");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Logger.LogInfo("onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.LogInfo("onResume");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Logger.LogInfo("onAttach");
    }
}
