/*
 * Collects an amount for one loan and lets the user attach at most one lucky-money or rate-boost
 * coupon before investing. initView reads the loan id, hands this activity to an InvestPresenter
 * and asks it for balance, investable amount and both coupon lists. The public show and load
 * methods fill fields that the confirm handler later checks: mCash, mAvailableAmount, mBeginAmt
 * and the coupon lists. Both coupon rows share one picker and one selected coupon, so choosing
 * from either list replaces the other choice.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.mvp.presenter.InvestPresenter;
import com.torleren.sjsapp.network.entity.AvailableCouponWrapper;
import com.torleren.sjsapp.network.entity.CouponRecord;
import com.torleren.sjsapp.ui.view.InquiryDialog;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.MathUtils;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class InvestActivity extends BaseActivity {

    private NavigationBar mNavBar;
    private TextView mAvailableBalanceView, mAvailableAmountView, mLuckyMoneyView, mCouponView;
    private View mLuckyMoneyLayout, mCouponLayout;
    private EditText mInvestAmountEdt;
    private Button mConfirmBtn;
    private OptionsPickerView<String> mPickerView;
    private InvestPresenter mPresenter;

    /**
     * Replaced wholesale by loadAvailableLuckyMoney; the picker maps its rows back into whichever
     * list this field holds at selection time.
     */
    private ArrayList<CouponRecord> mLuckyMoneyList = new ArrayList<>();
    private ArrayList<CouponRecord> mCouponList = new ArrayList<>();
    /**
     * Only one coupon of either kind is held; null means none, and it is passed as-is to the
     * invest call.
     */
    private CouponRecord mCurrentCoupon;
    private String mLoanId;
    /**
     * All three stay 0 until the matching show method runs; with mCash at 0, any positive amount
     * opens the deposit dialog.
     */
    private double mAvailableAmount, mCash, mBeginAmt;

    @Override
    public void initView() {
        mLoanId = getIntent().getStringExtra("loanId");
        mPresenter = new InvestPresenter(this);
        setContentView(R.layout.activity_invest);

        mNavBar = findViewById(R.id.nav);
        mAvailableBalanceView = findViewById(R.id.invest_tv_available_balance);
        mInvestAmountEdt = findViewById(R.id.invest_edt_invest_amount);
        mAvailableAmountView = findViewById(R.id.invest_tv_available_amount);
        mLuckyMoneyLayout = findViewById(R.id.invest_lucky_money_layout);
        mCouponLayout = findViewById(R.id.invest_coupon_layout);
        mLuckyMoneyView = findViewById(R.id.invest_tv_lucky_money);
        mCouponView = findViewById(R.id.invest_tv_coupon);
        mConfirmBtn = findViewById(R.id.invest_btn_confirm);

        mNavBar.setTitle("我的投资");

        mPickerView = new OptionsPickerView<>(this);

        // Fired without waiting on each other, so the results may fill the fields in any order.
        mPresenter.loadCash();
        mPresenter.getAvailableAmount(mLoanId);
        mPresenter.getAvailableCoupons(1);
        mPresenter.getAvailableCoupons(2);

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If isLogin returns false, this handler does nothing further.
                if (DataManager.getInstance().isLogin(InvestActivity.this)) {
                    if (!DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister()) {
                        IdentifyActivity.goFromActivityNeedDeposit(new WeakReference<BaseActivity>(InvestActivity.this));
                    } else if (mInvestAmountEdt.getText().length() <= 0 || !MathUtils.isNumber(mInvestAmountEdt.getText().toString())) {
                        ToastUtils.toast(InvestActivity.this, "请输入投资金额");
                    } else {
                        double amount = Double.parseDouble(mInvestAmountEdt.getText().toString());
                        // Checks run in order: minimum, cash, then investable amount. With
                        // mBeginAmt 100, mCash 500 and mAvailableAmount 300, entering 400 gets the
                        // over-limit toast, while 600 opens the deposit dialog even though it also
                        // exceeds 300.
                        if (amount < mBeginAmt) {
                            ToastUtils.toast(InvestActivity.this, "投资金额要大于" + mBeginAmt + "元");
                        } else if (amount > mCash) {
                            inquireDeposit();
                        } else if (amount > mAvailableAmount) {
                            ToastUtils.toast(InvestActivity.this, "投标金额不能超过可投金额");
                        } else {
                            // Sends the reformatted text, not the parsed double, along with the
                            // selected coupon or null.
                            mPresenter.invest(mLoanId, MathUtils.showNumber(mInvestAmountEdt.getText().toString()), mCurrentCoupon);
                        }
                    }
                }
            }
        });
    }

    /**
     * Until this runs, this activity sets no click listener on the lucky-money row, so tapping it
     * does nothing.
     */
    public void loadAvailableLuckyMoney(AvailableCouponWrapper wrapper) {
        mLuckyMoneyList = wrapper.getResult();
        mLuckyMoneyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared picker is rebuilt on each tap because the coupon row configures the
                // same instance with other items and another listener.
                initLuckyMoneyPicker(mLuckyMoneyList);
                mPickerView.show();
            }
        });
    }

    public void loadAvailableCoupons(AvailableCouponWrapper wrapper) {
        mCouponList = wrapper.getResult();
        mCouponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCouponPicker(mCouponList);
                mPickerView.show();
            }
        });
    }

    /**
     * Row 0 is a placeholder, so picker row n maps to list index n-1; for example, picking row 2
     * selects mLuckyMoneyList.get(1).
     */
    public void initLuckyMoneyPicker(ArrayList<CouponRecord> list) {


        mPickerView.setTitle("选择红包");
        final ArrayList<String> pickerItemNames = new ArrayList<>();
        pickerItemNames.add("请选择红包");
        for (CouponRecord record : list) {
            pickerItemNames.add(record.getAmount() + record.getDirection() + "," + record.getRemarks());
        }
        mPickerView.setPicker(pickerItemNames);
        mPickerView.setCyclic(false);
        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {

                // Picking the placeholder row clears any coupon chosen earlier from either list.
                if (options1 > 0) {
                    mCurrentCoupon = mLuckyMoneyList.get(options1 - 1);
                } else {
                    mCurrentCoupon = null;
                }

                // Resets the rate-boost label because the selection just replaced any coupon
                // picked there.
                mCouponView.setText("请选择加息券");
                mLuckyMoneyView.setText(pickerItemNames.get(options1));
            }
        });
    }

    /**
     * Mirrors initLuckyMoneyPicker: row 0 is the placeholder and row n maps to mCouponList index
     * n-1.
     */
    public void initCouponPicker(ArrayList<CouponRecord> list) {

        mPickerView.setTitle("加息券");
        final ArrayList<String> pickerItemNames = new ArrayList<>();
        pickerItemNames.add("请选择加息券");
        for (CouponRecord record : list) {
            pickerItemNames.add(record.getAmount() + record.getDirection() + "," + record.getRemarks());
        }
        mPickerView.setPicker(pickerItemNames);
        mPickerView.setCyclic(false);
        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                if (options1 > 0) {
                    mCurrentCoupon = mCouponList.get(options1 - 1);
                } else {
                    mCurrentCoupon = null;
                }

                // Resets the lucky-money label, since only one coupon can be attached at a time.
                mLuckyMoneyView.setText("请选择红包");
                mCouponView.setText(pickerItemNames.get(options1));
            }
        });
    }

    public void showCash(String string) {
        // The raw string is shown as-is, while the parsed value is what the confirm handler
        // compares against.
        mCash = Double.parseDouble(string);

        mAvailableBalanceView.setText(string + "元");
    }

    public void showAvailableAmount(String string) {
        // The comparison value goes through scaleNumber, while the label goes through showNumber,
        // so what is displayed and what is checked are formatted separately.
        mAvailableAmount = MathUtils.scaleNumber(Double.parseDouble(string));
        mAvailableAmountView.setText("可投金额：" + MathUtils.showNumber(Double.parseDouble(string)) + "元");
    }

    public void showMinAmt(String string) {
        // Becomes the lower bound in the confirm handler; the hint repeats the raw string.
        mBeginAmt = Double.parseDouble(string);
        mInvestAmountEdt.setHint("起投金额" + string + "元起");
    }

    public static void goFromActivity(WeakReference<BaseActivity> activity, String loanId) {
        // If the caller has already been collected, nothing is started.
        BaseActivity act = activity.get();
        if (act != null) {
            Intent intent = new Intent(act, InvestActivity.class);
            intent.putExtra("loanId", loanId);
            act.startActivity(intent);
            setJumpingAnim(act, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after finish so the closing screen uses the reverse of the entry slide.
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

    private void inquireDeposit() {
        InquiryDialog dialog = new InquiryDialog.Builder(this)
                .setTitle("是否要前往充值")
                .setMessage("您的余额不足")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Asks the presenter for the card list before closing the dialog; what
                        // follows is up to the presenter.
                        mPresenter.getCardList();
                        dialog.dismiss();
                    }
                }).create();

        dialog.show();
    }
}
