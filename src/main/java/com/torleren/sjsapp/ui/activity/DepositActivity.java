/*
 * Lets the user top up with a bank card already bound to the account. The bank list arrives as a
 * serialized "wrapper" extra, and initPicker turns it into a picker whose entries read "bank name
 * (card tail)". Picking an entry stores that bank. The next button checks the amount and the
 * chosen bank, then passes the formatted amount and the bank to the presenter's chargeByCard.
 * initView must read the extra before initPicker runs, because the picker is built from it, and
 * the new-card link opens the separate flow for an unbound card.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.DepositPresenter;
import com.torleren.sjsapp.network.entity.QuickPayBank;
import com.torleren.sjsapp.network.entity.QuickPayBankWrapper;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.MathUtils;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DepositActivity extends BaseActivity {

    /**
     * Created with this activity in initView; the next button sends the charge request through it.
     */
    private DepositPresenter mPresenter;

    /**
     * Amount parsed the last time the next button passed validation; getAmount and setAmount read
     * and replace it.
     */
    private double mAmount;
    /**
     * Bank chosen in the picker; it stays null until the user picks one, and while null the next
     * button only shows a prompt.
     */
    private QuickPayBank mBank;
    private QuickPayBankWrapper wrapper;

    private NavigationBar mNavBar;
    private View mSelectBankLayout;
    private TextView mSelectBankView;
    private EditText mAmountEdt;
    private Button mNextBtn;
    private View mGoNewCardView;
    private OptionsPickerView<String> mPickerView;

    @Override
    public void initView() {

        mPresenter = new DepositPresenter(this);

        // Read here because initPicker, at the end of this method, builds the picker entries from
        // it.
        wrapper = (QuickPayBankWrapper) getIntent().getSerializableExtra("wrapper");

        setContentView(R.layout.activity_deposit);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mSelectBankLayout = findViewById(R.id.deposit_select_bank_layout);
        mSelectBankView = (TextView) findViewById(R.id.deposit_step1_tv_select_bank);
        mAmountEdt = (EditText) findViewById(R.id.deposit_step1_edt_amount);
        mNextBtn = (Button) findViewById(R.id.deposit_step1_btn_next);
        mGoNewCardView = findViewById(R.id.deposit_tv_go_use_new_card);

        // Built before the click listener that shows it and before initPicker fills it.
        mPickerView = new OptionsPickerView<String>(DepositActivity.this);

        mSelectBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickerView.show();
            }
        });

        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is checked before the bank, so when both are missing only the amount
                // prompt appears.
                if (mAmountEdt.getText().length() <= 0 || !MathUtils.isNumber(mAmountEdt.getText().toString())) {
                    ToastUtils.toast(DepositActivity.this, "请输入充值金额");
                } else if (mBank == null) {
                    ToastUtils.toast(DepositActivity.this, "请选择银行");
                } else {
                    // Parsed only after isNumber has accepted the text; the stored double is then
                    // formatted again by showNumber for the request.
                    mAmount = Double.parseDouble(mAmountEdt.getText().toString());
                    mPresenter.chargeByCard(MathUtils.showNumber(mAmount), mBank);
                }
            }
        });

        mGoNewCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepositNewCardActivity.goFromActivity(new WeakReference<BaseActivity>(DepositActivity.this));
            }
        });

        mNavBar.setTitle("充值");
        // Runs last, once mPickerView exists and wrapper has been read.
        initPicker(wrapper);

    }


    /**
     * Starts this screen from a caller held weakly, and does nothing if that caller has already
     * been collected. The wrapper is stored under the same "wrapper" key that initView reads.
     */
    public static void goFromActivity(WeakReference<BaseActivity> activityWeakReference, QuickPayBankWrapper wrapper) {
        BaseActivity activity = activityWeakReference.get();
        if (activity != null) {
            Intent intent = new Intent(activity, DepositActivity.class);
            intent.putExtra("wrapper", wrapper);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }


    public double getAmount() {
        return mAmount;
    }

    public void setAmount(double amount) {
        this.mAmount = amount;
    }

    @Override
    public void finish() {
        // The reverse slide is set after the base finish so the closing transition mirrors the
        // opening one.
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

    public void initPicker(final QuickPayBankWrapper wrapper) {
        mPickerView.setTitle("选择银行");
        ArrayList<String> pickerItemNames = new ArrayList<>();
        // Entries are added in the wrapper's list order, so the picker index options1 maps
        // straight back to the same QuickPayBank.
        for (int i = 0; i < wrapper.getResult().size(); i++) {
            String bankLast = "";
            try {
                // Card tails arrive DES3-encoded; if decoding throws, the stack trace is printed
                // and the entry shows empty parentheses.
                bankLast = DES3.decode(wrapper.getResult().get(i).getCardLast());
            } catch (Exception e) {
                e.printStackTrace();
            }
            pickerItemNames.add(wrapper.getResult().get(i).getBankName() + "(" + bankLast + ")");
        }
        mPickerView.setPicker(pickerItemNames);
        mPickerView.setCyclic(false);
        mPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first picker column is used; the chosen bank is kept for the next
                // button, and its label is built the same way as the list entry.
                mBank = wrapper.getResult().get(options1);
                String cardLast = "";
                try {
                    cardLast = DES3.decode(mBank.getCardLast());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSelectBankView.setText(mBank.getBankName() + "(" + cardLast + ")");
            }
        });
    }
}
