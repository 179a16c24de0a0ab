/*
 * Real-name verification screen with two layouts: an entry form for name and ID number, and a
 * read-only view of an identity that is already verified. The isIdentified extra chooses the path.
 * When it is true, presenter.init() is called; when it is false, the form is shown. initLayout
 * fills the read-only view with masked, DES3-decoded values from an IdentifyWrapper. The finish
 * button checks that both fields are non-empty and passes their text to presenter.identify. Each
 * of the three launchers sets its own combination of extras, and isNeedDeposit and isWithdraw are
 * public fields.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.mvp.presenter.IdentifyPresenter;
import com.torleren.sjsapp.network.entity.IdentifyWrapper;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.StringUtils;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;

public class IdentifyActivity extends BaseActivity {

    private boolean isIdentified;
    /**
     * Set from the isNeedDeposit extra, default false. Only goFromActivityNeedDeposit sets it to
     * true.
     */
    public boolean isNeedDeposit;
    /**
     * Read from the extra key "isWithDraw" with a capital D, which only goFromActivityWithdraw
     * writes. The key must match in both places or the flag stays false.
     */
    public boolean isWithdraw;
    private NavigationBar mNavBar;

    private View mUnIdentifyLayout;
    private View mIdentifiedLayout;
    private EditText mNameEdt;
    private EditText mIdEdt;
    private Button mFinishBtn;


    private TextView mNameTextView;
    private TextView mIdTextView;

    private IdentifyPresenter mPresenter;

    @Override
    public void initView() {

        // All three extras default to false, so an intent without them opens the entry form.
        isIdentified = getIntent().getBooleanExtra("isIdentified", false);
        isNeedDeposit = getIntent().getBooleanExtra("isNeedDeposit", false);
        isWithdraw = getIntent().getBooleanExtra("isWithDraw", false);
        // The presenter is created before setContentView and receives only the activity reference.
        mPresenter = new IdentifyPresenter(this);
        setContentView(R.layout.activity_identity);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mUnIdentifyLayout = findViewById(R.id.identify_layout_unidentified);
        mIdentifiedLayout = findViewById(R.id.identify_layout_identified);
        mNameEdt = (EditText) findViewById(R.id.identify_edt_name);
        mIdEdt = (EditText) findViewById(R.id.identify_edt_id);

        mNameTextView = (TextView) findViewById(R.id.identify_tv_name);
        mIdTextView = (TextView) findViewById(R.id.identify_tv_id);
        mFinishBtn = (Button) findViewById(R.id.identify_btn_finish);
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked before ID, and only for emptiness. An ID of any length or format
                // is passed on unchanged.
                if (mNameEdt.getText().length() <= 0) {
                    ToastUtils.toast(IdentifyActivity.this, "请输入姓名");
                } else if (mIdEdt.getText().length() <= 0) {
                    ToastUtils.toast(IdentifyActivity.this, "请输入身份证号");
                } else {
                    mPresenter.identify(mNameEdt.getText().toString(), mIdEdt.getText().toString());
                }

            }
        });

        mNavBar.setTitle("实名认证");
        // When true, neither layout's visibility is changed here, so what shows until initLayout
        // runs depends on the layout file.
        if (isIdentified) {
            mPresenter.init();
        } else {
            mIdentifiedLayout.setVisibility(View.GONE);
            mUnIdentifyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void initLayout(IdentifyWrapper identifyWrapper) {
        // A null result leaves both layouts as they were.
        if (identifyWrapper.getResult() != null) {
            mIdentifiedLayout.setVisibility(View.VISIBLE);
            mUnIdentifyLayout.setVisibility(View.GONE);
            try {
                // The ID is decoded and masked before the name. If the ID decode throws, the name
                // is not set either, and the exception is only printed.
                mIdTextView.setText(StringUtils.hideId(DES3.decode(identifyWrapper.getResult().getIdcardNo())));
                mNameTextView.setText(StringUtils.hideName(DES3.decode(identifyWrapper.getResult().getRealname())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void goFromActivity(WeakReference<BaseActivity> baseActivityWr, boolean isIdentified) {
        // If the caller has been collected, get() returns null and nothing is launched.
        BaseActivity activity = baseActivityWr.get();
        if (activity != null) {
            Intent intent = new Intent(activity, IdentifyActivity.class);
            // Only isIdentified is set. The other two flags keep their false defaults.
            intent.putExtra("isIdentified", isIdentified);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    public static void goFromActivityWithdraw(WeakReference<BaseActivity> baseActivityWr) {
        BaseActivity activity = baseActivityWr.get();
        if (activity != null) {
            Intent intent = new Intent(activity, IdentifyActivity.class);
            // isIdentified is set to false explicitly, so this launch always shows the entry form.
            intent.putExtra("isWithDraw", true);
            intent.putExtra("isIdentified", false);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    public static void goFromActivityNeedDeposit(WeakReference<BaseActivity> baseActivityWr) {
        BaseActivity activity = baseActivityWr.get();
        if (activity != null) {
            Intent intent = new Intent(activity, IdentifyActivity.class);
            // isIdentified is not put here, so it reads as false and the entry form is shown as
            // well.
            intent.putExtra("isNeedDeposit", true);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }


    @Override
    public void finish() {
        super.finish();
        // The reverse animation is set after super.finish(), matching the one the launchers use.
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
