/*
 * Estimates the interest on an amount for a chosen repayment method and shows it rounded to two
 * decimals. initView wires a monthly/daily checkbox pair that acts like a radio pair. Checking one
 * box rebuilds the shared picker with that mode's options, resets the method to 0 and unchecks the
 * other box. Unchecking a box re-checks the other, so one of the two stays checked. The picker's
 * select listener sets mCurrentMethod, and the confirm button reads the fields through getAmount,
 * getRate and getTerm, then applies the formula for that method.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.MathUtils;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Name : CalculatorActivity
 * Description：我的计算器界面
 */

public class CalculatorActivity extends BaseActivity {

    /**
     * Method codes held in mCurrentMethod. Codes 1 to 3 come from the monthly picker and 4 from
     * the daily one. The value 0 means nothing is picked, and the confirm switch has no case for
     * it, so the result then shows as 0.0元.
     */
    private static final int METHOD_MONTHLY = 1;
    private static final int METHOD_ONE_TIME = 2;
    private static final int METHOD_AVERAGE = 3;
    private static final int METHOD_ONE_TIME_DAILY = 4;
    private int mCurrentMethod = 0;

    private NavigationBar mNavBar;
    private View mPayMethodLayout;
    private TextView mPayMethodView;
    private EditText mAmountView;
    private EditText mRateView;
    private EditText mTermView;
    private CheckBox mMonthCbx;
    private CheckBox mDayCbx;
    private Button mConfirmBtn;
    private TextView mExpectView;

    /**
     * One picker serves both modes. initPickerMonthly and initPickerDaily replace its items and
     * its select listener each time the mode changes.
     */
    private OptionsPickerView<String> mPickerView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_calculator);

        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mPayMethodLayout = findViewById(R.id.calculator_pay_method_layout);
        mPayMethodView = (TextView) findViewById(R.id.calculator_tv_pay_method);
        mAmountView = (EditText) findViewById(R.id.calculator_edt_amount);
        mRateView = (EditText) findViewById(R.id.calculator_edt_rate);
        mTermView = (EditText) findViewById(R.id.calculator_edt_term);
        mMonthCbx = (CheckBox) findViewById(R.id.calculator_cb_month);
        mDayCbx = (CheckBox) findViewById(R.id.calculator_cb_day);
        mConfirmBtn = (Button) findViewById(R.id.calculator_btn_confirm);
        mExpectView = (TextView) findViewById(R.id.calculator_tv_expect_benefit);

        mNavBar.setTitle("我的计算器");

        // The box is checked before any listener is attached, so no listener fires here. The
        // monthly picker that matches it is built by hand just below.
        mMonthCbx.setChecked(true);

        // The picker must exist before initPickerMonthly runs, because that method writes its
        // items and listener into it.
        mPickerView = new OptionsPickerView<>(this);
        mPickerView.setTitle("选择还款方式");

        initPickerMonthly();

        mMonthCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Rebuilding the picker also replaces its select listener. The label and the
                    // method go back to the placeholder at index 0.
                    initPickerMonthly();
                    mPickerView.setSelectOptions(0);
                    mPayMethodView.setText("-- 请选择 --");
                    mCurrentMethod = 0;
                    mDayCbx.setChecked(false);
                } else {
                    // Checking the day box runs its listener, which switches the picker to daily
                    // mode. That listener's setChecked(false) on the month box changes nothing,
                    // because the box is already unchecked, so the two listeners do not call each
                    // other in a loop.
                    mDayCbx.setChecked(true);
                }
            }
        });

        mDayCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    initPickerDaily();
                    mPickerView.setSelectOptions(0);
                    mPayMethodView.setText("-- 请选择 --");
                    mCurrentMethod = 0;
                    mMonthCbx.setChecked(false);
                } else {
                    mMonthCbx.setChecked(true);
                }
            }
        });

        mPayMethodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickerView.show();
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or unreadable fields read as 0, so each check catches them and non-positive
                // input.
                // The first failing check shows its toast.
                if (getAmount() <= 0) {
                    ToastUtils.toast(CalculatorActivity.this, "请输入金额");
                } else if (getRate() <= 0) {
                    ToastUtils.toast(CalculatorActivity.this, "请输入利率");
                } else if (getTerm() <= 0) {
                    ToastUtils.toast(CalculatorActivity.this, "请输入期限");
                } else {
                    double expectBenefit = 0;

                    // Turns the annual percentage into a monthly fraction. For example, a rate of
                    // 12 gives 12 / 12 * 0.01 = 0.01.
                    double monthRate = (getRate() / 12 * 0.01);

                    switch (mCurrentMethod) {
                        case METHOD_MONTHLY:
                            // Simple interest over the term counted in months. An amount of 10000,
                            // a rate of 12 and a term of 6 give 10000 * 0.01 * 6 = 600.
                            expectBenefit = getAmount() * monthRate * getTerm();
                            break;

                        // Uses the same simple-interest formula as the monthly method, so these
                        // two choices give equal results.
                        case METHOD_ONE_TIME:
                            expectBenefit = getAmount() * monthRate * getTerm();
                            break;

                        case METHOD_ONE_TIME_DAILY:
                            // In daily mode the term is a count of days over a 365-day year. An
                            // amount of 10000, a rate of 7.3 and a term of 30 give 10000 * 0.073 *
                            // 30 / 365 = 60.
                            expectBenefit = getAmount() * getRate() * 0.01 * getTerm() / 365;
                            break;

                        case METHOD_AVERAGE:
                            // The installment is P·r·(1+r)^n / ((1+r)^n − 1). Multiplying by n and
                            // subtracting the principal leaves the total interest. For 10000 at a
                            // rate of 12 over 2 months: r = 0.01 and 1.01^2 = 1.0201, so the
                            // installment is 102.01 / 0.0201 ≈ 5075.12. Twice that is ≈ 10150.25,
                            // which leaves 150.25.
                            expectBenefit = ((getAmount() * monthRate * Math.pow(1 + monthRate, getTerm())) * getTerm() /
                                    (Math.pow(1 + monthRate, getTerm()) - 1)) - getAmount();
                            break;
                    }

                    // showNumber returns a double, so whole amounts print with one decimal. For
                    // example, 600 shows as "600.0元".
                    mExpectView.setText(showNumber(expectBenefit) + "元");

                }
            }
        });

    }

    /**
     * Opens the calculator from the referenced activity. It does nothing if that activity has
     * already been collected. The slide animation is applied to the caller after startActivity.
     */
    public static void goFromActivity(WeakReference<BaseActivity> weakReference) {
        BaseActivity activity = weakReference.get();

        if (activity != null) {
            Intent intent = new Intent(activity, CalculatorActivity.class);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse animation runs after super.finish(), so closing slides the opposite way to
        // opening.
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
    public double getAmount() {
        String amountStr = mAmountView.getText().toString();

        // Blank text counts as 0, and so does text that is not a number, such as a lone ".", so
        // the confirm checks ask for it again.
        return MathUtils.isNumber(amountStr) ? Double.parseDouble(amountStr) : 0;
    }

    public double getRate() {
        String rateStr = mRateView.getText().toString();

        return MathUtils.isNumber(rateStr) ? Double.parseDouble(rateStr) : 0;
    }

    public int getTerm() {
        String termStr = mTermView.getText().toString();

        // Same rule. The term must be a whole number that fits an int.
        try {
            return termStr.equals("") ? 0 : Integer.parseInt(termStr);
        } catch (NumberFormatException e) {
            // A decimal term such as "6.5", or a value too large for an int, lands here and
            // becomes 0, so confirm asks for the term again.
            return 0;
        }
    }

    /**
     * Index 0 is a placeholder. Selecting it matches no case and leaves the earlier label and
     * method as they were. Indexes 1, 2 and 3 map to METHOD_MONTHLY, METHOD_ONE_TIME and
     * METHOD_AVERAGE.
     */
    public void initPickerMonthly() {
        ArrayList<String> pickerItemNames = new ArrayList<>();
        pickerItemNames.add("-- 请选择 --");
        pickerItemNames.add("按月付息，到期还款");
        pickerItemNames.add("一次性还款付息");
        pickerItemNames.add("等额本息");

        mPickerView.setPicker(pickerItemNames);

        mPickerView.setCyclic(false);

        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                switch (options1) {
                    case 1:
                        mPayMethodView.setText("按月付息，到期还款");
                        mCurrentMethod = METHOD_MONTHLY;
                        break;

                    case 2:
                        mPayMethodView.setText("一次性还款付息");
                        mCurrentMethod = METHOD_ONE_TIME;
                        break;

                    case 3:
                        mPayMethodView.setText("等额本息");
                        mCurrentMethod = METHOD_AVERAGE;
                        break;
                }
            }
        });
    }

    /**
     * This picker has two items, and index 1 maps to METHOD_ONE_TIME_DAILY. The label text is the
     * same as monthly index 2, but here it selects the per-day formula.
     */
    private void initPickerDaily() {
        ArrayList<String> pickerItemNames = new ArrayList<>();
        pickerItemNames.add("-- 请选择 --");
        pickerItemNames.add("一次性还款付息");

        mPickerView.setPicker(pickerItemNames);

        mPickerView.setCyclic(false);

        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                switch (options1) {
                    case 1:
                        mPayMethodView.setText("一次性还款付息");
                        mCurrentMethod = METHOD_ONE_TIME_DAILY;
                        break;
                }
            }
        });
    }

    /**
     * 保留两位小数
     */
    public double showNumber(double num) {
        // new BigDecimal(double) takes the exact binary value of num before rounding. A value
        // stored just below a .xx5 boundary, such as 1.005, therefore rounds down to 1.0 instead
        // of up.
        BigDecimal bigDecimal = new BigDecimal(num);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
