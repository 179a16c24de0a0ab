/*
 * Second step of a withdrawal: shows the chosen amount, lets the user request a verification code
 * for the member's phone, and collects that code and a transaction password. On confirm, the
 * activity's withdraw method receives the amount held by WithdrawActivity, not the text shown
 * here, along with the code and the password. setAmount only changes the label and needs the view
 * to exist.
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
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.ui.activity.WithdrawActivity;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText;
import com.torleren.sjsapp.ui.view.VerifyCodeEditText2;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.ToastUtils;

public class WithdrawStep2Fragment extends Fragment {
	private TextView mAmountView;
	private VerifyCodeEditText2 mVerifyCodeView;
	private EditText mPasswordEdt;
	private Button mConfirmBtn;
	/**
	 * Host cached in onViewCreated for the confirm click; the cast means this fragment works only
	 * inside WithdrawActivity.
	 */
	private WithdrawActivity mActivity;
	
	public WithdrawStep2Fragment() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_withdraw_step2, null);
		mAmountView = (TextView) v.findViewById(R.id.withdraw_step2_tv_amount);
		mVerifyCodeView = (VerifyCodeEditText2) v.findViewById(R.id.withdraw_step2_verify);
		mPasswordEdt = (EditText) v.findViewById(R.id.withdraw_step2_edt_pswd);
		mConfirmBtn = (Button) v.findViewById(R.id.withdraw_step2_btn_confirm);
		return v;
	}
	
	/**
	 * Writes to mAmountView, so it must be called after onCreateView; the text is for display
	 * only, since confirm reads the amount from the activity.
	 */
	public void setAmount(String amount) {
		mAmountView.setText(amount + "元");
	}
	
	@Override
    public void onViewCreated(View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = (WithdrawActivity) getActivity();
        
        mVerifyCodeView.getVerifyCodeView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Requests a code only when the activity-taking isLogin returns true. The stored
            	// mobile is decoded with DES3; if decoding throws, phone stays empty and
            	// getVerifyCode is still called with it.
            	if(DataManager.getInstance().isLogin(getActivity()))
            	{
            	String phone = "";
				try {
					phone = DES3.decode(DataManager.getInstance().getMemberCredential().getResult().getMember().getMobile());
				} catch (Exception e) {
					e.printStackTrace();
				}
            	// The operation constant comes from VerifyCodeEditText, although the view is a
            	// VerifyCodeEditText2.
            	mVerifyCodeView.getVerifyCode(phone, VerifyCodeEditText.OPERATION_WITHDRAW);
            	
            	}
             
            }
        });
        
        
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: empty code, then empty password. Only when both have text
				// does the withdraw call start. Neither field is trimmed, so a single space counts
				// as entered.
				if(mVerifyCodeView.getEditText().getText().length() <= 0) {
            		ToastUtils.toast(getActivity(), "请输入验证码");
				} else if(mPasswordEdt.getText().length() <= 0){
					ToastUtils.toast(getActivity(), "请输入交易密码");
				} else {
					mActivity.withdraw(mActivity.getAmount(), mVerifyCodeView.getEditText().getText().toString(), mPasswordEdt.getText().toString());
				}
			}
		});
	}
}
