package com.torleren.sjsapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.entity.InvestBean;

/**
 * getInstance hands out one shared instance, so the bean and views set on it persist across every
 * caller until it is destroyed; the next call then makes a new one.
 */
public class DetailInsuranceFragment extends Fragment{

    private static DetailInsuranceFragment instance;

    private InvestBean mBean;

    private TextView mSourceView;
    private TextView mGuaranteeView;
    private TextView mContractView;

    public static DetailInsuranceFragment getInstance() {
        if (instance == null) {
            instance = new DetailInsuranceFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_detail_insurance, null);

        mSourceView = (TextView) v.findViewById(R.id.detail_insurance_tv_pay_source);
        mGuaranteeView = (TextView) v.findViewById(R.id.detail_insurance_tv_guarantee);
        mContractView = (TextView) v.findViewById(R.id.detail_insurance_tv_contract);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A bean set before the view exists is applied here. A bean set after that point is only
        // shown if the caller also calls loadInsuranceInfo.
        if (mBean != null) {
            loadInsuranceInfo();
        }
    }

    public void setBean(InvestBean investBean) {
        mBean = investBean;
    }

    /**
     * The static field lets go of a destroyed instance, so its views don't keep their activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * This needs both the views from onCreateView and a non-null bean, or the setText calls throw.
     */
    public void loadInsuranceInfo() {
        mSourceView.setText(mBean.getRepaymentDesc());
        mGuaranteeView.setText(mBean.getCapitalGuarantee());
        mContractView.setText(mBean.getContract());
    }
}
