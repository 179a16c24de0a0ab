/*
 * Fills the product detail tab from an InvestBean. The bean may be set before or after the view
 * exists. onCreateView only looks up the six TextViews, and onViewCreated fills them when a bean
 * is already present. If the bean arrives later, the caller must call loadDetailInfo itself once
 * the views exist, because setBean never touches the views.
 */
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
 * Product detail tab: description, repayment way, payment account, poundage, risk rating and
 * minimum amount.
 */
public class DetailDetailFragment extends Fragment {

    private InvestBean mBean;

    private TextView mDescView;
    private TextView mBearingWayView;
    private TextView mPaymentAccountView;
    private TextView mPoundageView;
    private TextView mRiskRatingView;
    private TextView mBeginAmountView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so the layout root's layout params are not
        // applied. The fragment manager attaches the view to the container.
        View v = inflater.inflate(R.layout.fragment_detail_detail, null);

        mDescView = (TextView) v.findViewById(R.id.detail_detail_tv_desc);
        mBearingWayView = (TextView) v.findViewById(R.id.detail_detail_tv_bearing_way);
        mPaymentAccountView = (TextView) v.findViewById(R.id.detail_detail_tv_payment_account);
        mPoundageView = (TextView) v.findViewById(R.id.detail_detail_tv_poundage);
        mRiskRatingView = (TextView) v.findViewById(R.id.detail_detail_tv_risk_rating);
        mBeginAmountView = (TextView) v.findViewById(R.id.detail_detail_tv_begin_amount);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a bean the views keep their layout text until loadDetailInfo is called.
        if (mBean != null) {
            loadDetailInfo();
        }
    }

    public void setBean(InvestBean investBean) {
        mBean = investBean;
    }

    /**
     * Needs the views and a bean. bearingWay holds the repayment-way id 1 to 4.
     */
    public void loadDetailInfo() {
        mDescView.setText(mBean.getDescription());
        // bearingWay is parsed as an int, so a non-numeric value throws NumberFormatException. For
        // example, "2" is passed as 2 to getPayTypeById.
        mBearingWayView.setText("还款方式：" + InvestBean.getPayTypeById(Integer.parseInt(mBean.getBearingWay())));
        mPaymentAccountView.setText("付款账户：" + mBean.getPaymentAccount());
        mPoundageView.setText("手续费：" + mBean.getPoundage());
        mRiskRatingView.setText("风险等级：" + mBean.getRiskRating());
        mBeginAmountView.setText("起投金额：" + mBean.getBeginAmount() + "元");
    }
}
