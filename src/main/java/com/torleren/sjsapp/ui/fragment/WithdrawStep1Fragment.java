/*
 * First step of a withdrawal: shows the available balance and checks the amount the user types
 * before handing it to WithdrawActivity. The host calls showBalance to set both the displayed text
 * and the limit the check uses. The next button then stores the amount on the activity, after
 * passing it through MathUtils.showNumber, and asks the activity to switch to fragment index 1.
 */
package com.torleren.sjsapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.ui.activity.WithdrawActivity;
import com.torleren.sjsapp.utils.MathUtils;
import com.torleren.sjsapp.utils.ToastUtils;

public class WithdrawStep1Fragment extends Fragment {
	private Button mNextBtn;
	private TextView mBalanceView;
	private EditText mAmountEdt;
	/**
	 * Parsed copy of the string given to showBalance; the next button compares typed amounts
	 * against it.
	 */
	private double balance;
	
	public WithdrawStep1Fragment() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_withdraw_step1, null);
		mBalanceView = (TextView) v.findViewById(R.id.withdraw_step1_tv_balance);
		mAmountEdt = (EditText) v.findViewById(R.id.withdraw_step1_edt_amount);
		mNextBtn = (Button) v.findViewById(R.id.withdraw_step1_btn_next);
		return v;
	}
	
	@Override
    public void onViewCreated(View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // Example with a balance of 120: typing 120 or 50 moves on, 49.9 shows the minimum-amount
        // toast, 120.01 shows the balance toast, and an empty field shows the enter-amount toast.
        mNextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: empty or not a number, above balance, below 50. An amount
				// equal to the balance, or exactly 50, passes. Until showBalance runs, balance is 0,
				// so every positive amount fails the balance check.
				if(mAmountEdt.getText().length() <= 0 || !MathUtils.isNumber(mAmountEdt.getText().toString())) {
            		ToastUtils.toast(getActivity(), "请输入金额");
				} else if(Double.parseDouble(mAmountEdt.getText().toString()) > balance) {
					ToastUtils.toast(getActivity(), "提现金额不能大于余额");
				} else if(Double.parseDouble(mAmountEdt.getText().toString()) < 50) {
					ToastUtils.toast(getActivity(), "提现金额不能小于50");
				}else {
				((WithdrawActivity) getActivity()).setAmount(MathUtils.showNumber(mAmountEdt.getText().toString()));
				((WithdrawActivity) getActivity()).setFragments(1);
				}
			}
		});
	}
	
	/**
	 * Must be called after onCreateView has set mBalanceView. Double.parseDouble throws
	 * NumberFormatException for non-numeric text. For example, "120.50" displays as 120.50元 and
	 * sets the limit to 120.5.
	 */
	public void showBalance(String balance1) {
		balance = Double.parseDouble(balance1);
		mBalanceView.setText(balance1 + "元");
	}
}
