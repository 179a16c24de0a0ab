/*
 * Screen showing the bank card already bound to the user. On creation it binds views and, for a
 * logged-in user, reads the bankCardRegister flag from the stored member credential: "0" turns the
 * button into a greyed, disabled under-review label, and any other value hides it. It then fetches
 * the user's bank details on an io thread, DES3-decodes the name, bank name and last card digits
 * on the main thread, and shows them.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.UserBankWrapper;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.DES3;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindCardAlreadyActivity extends BaseActivity {
    private NavigationBar mNavBar;
    private TextView mNameView;
    private TextView mCardView;
    private Button mSubmitBtn;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_card_already);

        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mNameView = (TextView) findViewById(R.id.bind_card_already_name);
        mCardView = (TextView) findViewById(R.id.bind_card_already_card);
        mSubmitBtn = (Button) findViewById(R.id.bind_card_already_btn);

        mNavBar.setTitle("绑定银行卡");

        // When not logged in, the button keeps its layout state.
        if (DataManager.getInstance().isLogin(this)) {
            String result = DataManager.getInstance().getMemberCredential().getResult().getMember().getBankCardRegister();
            // Only the exact string "0" marks the card as under review; any other value hides the
            // button.
            if (result.equals("0")) {
                mSubmitBtn.setBackgroundColor(getResources().getColor(R.color.grey_bf));
                mSubmitBtn.setEnabled(false);
                mSubmitBtn.setText("审核中");
            } else {
                // Hide
                mSubmitBtn.setVisibility(View.GONE);
            }
        }

        // Runs whether or not the user is logged in.
        getUserBank();
    }

    /**
     * Static method to jump from BaseActivity
     *
     * @param act
     */
    public static void goFromActivity(WeakReference<BaseActivity> act) {
        // Does nothing if the calling activity has already been collected.
        BaseActivity mAct = act.get();
        if (mAct != null) {
            Intent intent = new Intent(mAct, BindCardAlreadyActivity.class);
            mAct.startActivity(intent);
            setJumpingAnim(mAct, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so it animates this screen's closing.
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }

    public void getUserBank() {
        Observable<UserBankWrapper> bank = Observable.create(new Observable.OnSubscribe<UserBankWrapper>() {
            @Override
            public void call(Subscriber<? super UserBankWrapper> subscriber) {
                // The request sends no parameters.
                HashMap<String, Object> params = new HashMap<>();
                OKHttpRequest<UserBankWrapper> request = new OKHttpRequest<>(BindCardAlreadyActivity.this);
                request.requestPost(Config.GET_USER_BANK, params, UserBankWrapper.class,
                        new ResultCallback<UserBankWrapper>() {
                            @Override
                            public void onSuccess(UserBankWrapper resultEntity) {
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

        Observer<UserBankWrapper> observer = new Observer<UserBankWrapper>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the bind screen, this one stays open and the views keep their layout
                // text.
                ToastUtils.toast(BindCardAlreadyActivity.this, e.getMessage());
            }

            @Override
            public void onNext(UserBankWrapper userBankWrapper) {
                // The empty defaults mean a decoding failure still sets text: if the second decode
                // throws, the name shows but the bank and digits stay empty, and if all three fail
                // the card view reads "()".
                String name = "";
                String card = "";
                String cardNo = "";
                try {
                    name = DES3.decode(userBankWrapper.getResult().getUserRealName());
                    card = DES3.decode(userBankWrapper.getResult().getBankName());
                    cardNo = DES3.decode(userBankWrapper.getResult().getCardNoLast());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mNameView.setText(name);
                // For example, a bank name "B" and last digits "1234" display as "B(1234)".
                mCardView.setText(card + "(" + cardNo + ")");
            }
        };

        // The request is made on an io thread and the result is delivered on the main thread for
        // the view updates. A failure reaches onError, which toasts its message.
        bank.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }
}
