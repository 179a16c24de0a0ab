/*
 * Builds the account tab: a header with the member's phone number and VIP label, a login prompt
 * panel, and three rows for VIP, FAQ and about. onCreateView only inflates and caches the views.
 * onViewCreated then adds the rows, wires the clicks that open other activities and calls
 * initViews, so the fields must already be set when it runs. Login state is read from the
 * DataManager singleton on every refresh, and onTabSelect repeats initViews' steps. Each click
 * handler casts the host activity to BaseActivity and passes it wrapped in a WeakReference.
 */
package com.torleren.sjsapp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.network.entity.LoginSuccessWrapper;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.LoginActivity;
import com.torleren.sjsapp.ui.activity.SettingActivity;
import com.torleren.sjsapp.ui.activity.VipActivity;
import com.torleren.sjsapp.ui.activity.WebActivity;
import com.torleren.sjsapp.ui.view.ItemView;
import com.torleren.sjsapp.ui.view.MeLoginView;
import com.torleren.sjsapp.utils.DES3;

import java.lang.ref.WeakReference;

public class MeFragment extends Fragment{
	
	private LinearLayout mItemLayout;
	private View mSettingView;
	private TextView mPhoneView;
	private TextView mMemberLevelView;
	private MeLoginView mLoginView;
	
	public MeFragment() {
		super();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root layout params of fragment_me are not resolved
		// against container; the fragment manager attaches the returned view.
		View v = inflater.inflate(R.layout.fragment_me, null);
		mItemLayout = (LinearLayout) v.findViewById(R.id.me_ll_items);
		mSettingView = v.findViewById(R.id.me_iv_setting);
		mPhoneView = (TextView) v.findViewById(R.id.me_tv_phone);
		mMemberLevelView = (TextView) v.findViewById(R.id.me_tv_member_type);
		mLoginView = (MeLoginView) v.findViewById(R.id.me_login_view);
		return v;
	}
	
	@Override
    public void onViewCreated(View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        ItemView vipView = new ItemView(getActivity(), R.mipmap.icon_item_vip, R.string.me_vip);
        ItemView faqView = new ItemView(getActivity(), R.mipmap.icon_item_faq, R.string.me_faq);
        ItemView aboutView = new ItemView(getActivity(), R.mipmap.icon_item_about, R.string.me_about);
        
		// The order of addView calls, not the order of creation, sets the rows' order in the
		// layout: FAQ, about, then VIP.
		mItemLayout.addView(faqView);
		mItemLayout.addView(aboutView);
		mItemLayout.addView(vipView);
        vipView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the VIP screen only when the isLogin overload that takes the activity
				// returns true; otherwise the click does nothing here.
				if(DataManager.getInstance().isLogin(getActivity()))
					VipActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity())); 
			}
		});
        faqView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WebActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity()), WebActivity.TYPE_QNA);
			}
		});
        aboutView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WebActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity()), WebActivity.TYPE_ABOUT_US);
			}
		});
        
        // Sets the initial prompt visibility and header text from the current login state;
        // onTabSelect runs the same steps later.
        initViews();
        mLoginView.setListener(new MeLoginView.ViewListener() {
			
			@Override
			public void onAccountBtnClick() {
				LoginActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity())); 
			}
		});
        
        mSettingView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guarded the same way as the VIP row: settings open only when the activity-taking
				// isLogin returns true.
				if(DataManager.getInstance().isLogin(getActivity()))
				SettingActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) getActivity()));
			}
		});
    }
	
	private void initViews() {
		// Uses the no-argument isLogin, unlike the click handlers. The prompt panel is hidden when
		// logged in and shown otherwise.
		if(DataManager.getInstance().isLogin()) mLoginView.setVisibility(View.GONE);
		else mLoginView.setVisibility(View.VISIBLE);
		refreshLoginState();
		refreshVipState();
	}
	
	/**
	 * When logged in and the stored credential and its result are non-null, shows the decoded
	 * mobile number. If DES3.decode throws, the exception is printed and an empty string is shown.
	 * When logged in but the credential or its result is null, the text keeps its previous value.
	 * When logged out, it is cleared.
	 */
	public void refreshLoginState() {
		if(DataManager.getInstance().isLogin()) {
			LoginSuccessWrapper credential = DataManager.getInstance().getMemberCredential();
			if(credential != null && credential.getResult() != null) {
			String mobile = "";
			try {
				mobile = DES3.decode(credential.getResult().getMember().getMobile());
			} catch (Exception e) {
				e.printStackTrace();
			}
			mPhoneView.setText(mobile);
			}
		} else {
			mPhoneView.setText("");
		}
	}
	
	/**
	 * Shows the VIP label only when logged in and the member's getVip() is true; it is cleared in
	 * both other cases.
	 */
	public void refreshVipState() {
		if(DataManager.getInstance().isLogin()) {
			LoginSuccessWrapper wrapper = DataManager.getInstance().getMemberCredential();
			if(wrapper.getResult().getMember().getVip())
				mMemberLevelView.setText("尊敬的VIP会员") ;
			else mMemberLevelView.setText("");
		}
		else mMemberLevelView.setText("");		
			
	}
	
	/**
	 * Repeats initViews, so each call brings the prompt visibility, phone text and VIP label in
	 * line with the current login state.
	 */
	public void onTabSelect() {
		if(DataManager.getInstance().isLogin()) mLoginView.setVisibility(View.GONE);
		else mLoginView.setVisibility(View.VISIBLE);
		refreshLoginState();
		refreshVipState();
	}
}
