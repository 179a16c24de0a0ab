/*
 * Screen for binding a bank card: it collects a bank, card number, province, city and branch, then
 * hands off to BindCardPresenter.bindCard. On creation it reads the isWithdraw extra, binds views
 * and fetches the user's real name on an io thread, closing the screen if that fails. One
 * OptionsPickerView is reused for bank, province and city choices; each init method swaps in its
 * own rows and select listener, and a selection stores the chosen entity. Choosing a province
 * clears the city and requests that province's city list, and the submit handler checks every
 * field before calling the presenter.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.presenter.BindCardPresenter;
import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.Bank;
import com.torleren.sjsapp.network.entity.BankListWrapper;
import com.torleren.sjsapp.network.entity.City;
import com.torleren.sjsapp.network.entity.CityListWrapper;
import com.torleren.sjsapp.network.entity.IdentifyWrapper;
import com.torleren.sjsapp.network.entity.Province;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True only when the screen was opened through goFromActivityWithdraw; it is read once in
     * initView and defaults to false.
     */
    public boolean isWithdraw;
    private NavigationBar mNavBar;
    private View mBankPickerLayout;
    private View mProvinceLayout;
    private View mCityLayout;
    private TextView mBankView;
    private TextView mProvinceView;
    private TextView mCityView;
    private TextView mRealNameView;
    private EditText mCardNoEdt;
    private EditText mBranchEdt;
    private Button mSubmitBtn;

    /**
     * The single picker is shared by all three choices, so whichever init method ran last decides
     * both the rows shown and which field a selection sets.
     */
    private OptionsPickerView<String> mPickerView;

    /**
     * These three fields stay null until picked; submit stops with a toast while any of them is
     * null.
     */
    private Bank mBank;
    private Province mProvince;
    private City mCity;

    private BindCardPresenter mPresenter;

    @Override
    public void initView() {
        // The presenter gets this activity, and the public getters below expose the chosen and
        // typed values.
        mPresenter = new BindCardPresenter(this);
        isWithdraw = getIntent().getBooleanExtra("isWithdraw", false);
        setContentView(R.layout.activity_bind_card);

        // View
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mBankPickerLayout = findViewById(R.id.bind_card_layout_bank);
        mProvinceLayout = findViewById(R.id.bind_card_layout_province);
        mCityLayout = findViewById(R.id.bind_card_layout_city);
        mBankView = (TextView) findViewById(R.id.bind_card_tv_bank);
        mProvinceView = (TextView) findViewById(R.id.bind_card_tv_province);
        mCityView = (TextView) findViewById(R.id.bind_card_tv_city);
        mRealNameView = (TextView) findViewById(R.id.bind_card_tv_name);
        mCardNoEdt = (EditText) findViewById(R.id.bind_card_edt_card_no);
        mBranchEdt = (EditText) findViewById(R.id.bind_card_edt_branch);
        mSubmitBtn = (Button) findViewById(R.id.bind_card_btn_submit);

        mBankPickerLayout.setOnClickListener(this);
        mProvinceLayout.setOnClickListener(this);
        mCityLayout.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);

        // Created once here and reconfigured before every show in onClick.
        mPickerView = new OptionsPickerView<>(this);

        mNavBar.setTitle("绑定银行卡");

        // Called last so mRealNameView is already bound when the reply arrives.
        getIdentifyRealName();
    }

    /**
     * Static method to jump from BaseActivity
     *
     * @param act
     */
    public static void goFromActivity(WeakReference<BaseActivity> act) {
        // If the calling activity has already been collected, the reference is null and nothing
        // starts.
        BaseActivity mAct = act.get();
        if (mAct != null) {
            Intent intent = new Intent(mAct, BindCardActivity.class);
            mAct.startActivity(intent);
            setJumpingAnim(mAct, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    public static void goFromActivityWithdraw(WeakReference<BaseActivity> act) {
        BaseActivity mAct = act.get();
        if (mAct != null) {
            Intent intent = new Intent(mAct, BindCardActivity.class);
            // This extra is the only difference from goFromActivity, and initView reads it into
            // isWithdraw.
            intent.putExtra("isWithdraw", true);
            mAct.startActivity(intent);
            setJumpingAnim(mAct, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the animation applies to this screen's closing transition.
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

    public void getIdentifyRealName() {
        // The request starts only when subscribed; its reply becomes one onNext followed by
        // onCompleted, and a failure becomes onError.
        Observable<IdentifyWrapper> identify = Observable.create(new Observable.OnSubscribe<IdentifyWrapper>() {
            @Override
            public void call(Subscriber<? super IdentifyWrapper> subscriber) {
                OKHttpRequest<IdentifyWrapper> request = new OKHttpRequest<>(BindCardActivity.this);
                // The request sends an empty parameter map.
                request.requestPost(Config.QUERY_REAL_NAME, new HashMap<String, Object>(), IdentifyWrapper.class,
                        new ResultCallback<IdentifyWrapper>() {
                            @Override
                            public void onSuccess(IdentifyWrapper resultEntity) {
                                subscriber.onNext(resultEntity);
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onFailure(Exception e) {
                                subscriber.onError(e);
                            }
                        });
            }
        });

        Observer<IdentifyWrapper> observer = new Observer<IdentifyWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Closing the screen keeps the name view's layout text from being submitted.
                ToastUtils.toast(BindCardActivity.this, e.getMessage());
                finish();
            }

            @Override
            public void onNext(IdentifyWrapper wrapper) {
                try {
                    // The real name arrives DES3-encoded. If decoding throws, the screen closes as
                    // on a failed request, as getRealName would return the layout text.
                    mRealNameView.setText(DES3.decode(wrapper.getResult().getRealname()));
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(e);
                }
            }
        };

        // subscribeOn starts the request on an io thread, and observeOn moves the result to the
        // main thread, where the text update, toast and finish must run.
        identify.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_card_layout_bank:
                // The bank rows come from the list cached in DataManager; initPicker also sets the
                // title.
                initPicker(DataManager.getInstance().getBankList());
                mPickerView.show();
                break;
            case R.id.bind_card_layout_province:
                // initProvincePicker sets this same title again, so this line has no separate
                // effect.
                mPickerView.setTitle("选择省份");
                initProvincePicker();
                mPickerView.show();
                break;
            case R.id.bind_card_layout_city:
                // Cities are fetched by province code, so a province must be chosen first.
                if (mProvince != null) {
                    mPickerView.setTitle("选择城市");
                    // Until the city reply installs its rows and listener, the picker shows and
                    // picks nothing, so no earlier bank or province list can be picked here.
                    mPickerView.setPicker(new ArrayList<String>());
                    mPickerView.setOnoptionsSelectListener(null);
                    // The city list is requested again on every open, even when a city was already
                    // chosen.
                    mPresenter.getCityList(mProvince.getCode());
                    mPickerView.show();
                } else {
                    ToastUtils.toast(this, "请先选择省份");
                }
                break;
            case R.id.bind_card_btn_submit:
                // The checks run in this order and stop at the first gap. For example, with a bank
                // chosen but the card number empty, only the card-number toast shows and bindCard
                // is not called.
                if (mBank == null) {
                    ToastUtils.toast(this, "请先选择银行");
                    return;
                }
                // Only emptiness is checked, so a single space counts as a filled-in card number.
                if (mCardNoEdt.getText().length() <= 0) {
                    ToastUtils.toast(this, "请输入卡号");
                    return;
                }
                if (mProvince == null) {
                    ToastUtils.toast(this, "请先选择省份");
                    return;
                }
                if (mCity == null) {
                    ToastUtils.toast(this, "请先选择城市");
                    return;
                }
                if (mBranchEdt.getText().length() <= 0) {
                    ToastUtils.toast(this, "请先输入开户行");
                    return;
                }
                mPresenter.bindCard();
                break;
        }
    }

    public String getRealName() {
        // Until the name reply is shown, this returns the view's text from the layout.
        return mRealNameView.getText().toString();
    }

    public String getCardNo() {
        return mCardNoEdt.getText().toString();
    }

    public String getBranch() {
        return mBranchEdt.getText().toString();
    }

    public Bank getBank() {
        return mBank;
    }

    public Province getProvince() {
        return mProvince;
    }

    public City getCity() {
        return mCity;
    }

    public void initPicker(final BankListWrapper.BankListInnerWrapper wrapper) {
        mPickerView.setTitle("选择银行");
        ArrayList<String> pickerItemNames = new ArrayList<>();
        // Rows are added in list order, so picker index options1 maps back to the same Bank at
        // selection time.
        for (Bank bank : wrapper.getBankList()) {
            pickerItemNames.add(bank.getBankName());
        }
        mPickerView.setPicker(pickerItemNames);
        // Non-cyclic: the wheel stops at the first and last row instead of wrapping around.
        mPickerView.setCyclic(false);
        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The picker has one column, so only options1 is used; option2 and options3 are
                // ignored.
                mBank = wrapper.getBankList().get(options1);
                mBankView.setText(mBank.getBankName());
            }
        });
    }

    public void initProvincePicker() {
        mPickerView.setTitle("选择省份");
        ArrayList<String> pickerItemNames = new ArrayList<>();
        for (Province province : DataManager.getInstance().getProvinceList().getProvinceList()) {
            pickerItemNames.add(province.getName());
        }
        mPickerView.setPicker(pickerItemNames);
        mPickerView.setCyclic(false);
        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The province list is read from DataManager again at selection time, so the index
                // matches only if that list kept the order the rows were built from.
                mProvince =  DataManager.getInstance().getProvinceList().getProvinceList().get(options1);
                mProvinceView.setText(mProvince.getName());
                // The earlier city belongs to the old province, so it is cleared; submit then
                // refuses until a new city is picked.
                mCity = null;
                mCityView.setText("选择城市");
                // Requests the cities right after a province is picked, before the city row is
                // tapped.
                mPresenter.getCityList(mProvince.getCode());
            }
        });
    }

    /**
     * Fills the shared picker with a city reply; the title is set by onClick before the request.
     */
    public void initCityPicker(final CityListWrapper wrapper) {
        ArrayList<String> pickerItemNames = new ArrayList<>();
        // The final wrapper is captured by the listener, so a selection indexes the same list the
        // rows came from.
        for (City city : wrapper.getResult().getCityList()) {
            pickerItemNames.add(city.getName());
        }
        mPickerView.setPicker(pickerItemNames);
        mPickerView.setCyclic(false);
        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                mCity = wrapper.getResult().getCityList().get(options1);
                mCityView.setText(mCity.getName());
            }
        });
    }
}
