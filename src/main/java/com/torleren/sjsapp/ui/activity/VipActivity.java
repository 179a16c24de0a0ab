/*
 * Lets a member open VIP status with a single button. initView reads the cached member from
 * DataManager and either locks the button through alreadyVip or wires it to openVip. openVip posts
 * a request through an RxJava Observable. When the reply code is 100 it calls alreadyVip, which
 * disables the button and sets the cached member's VIP flag, so later reads of the cached member
 * see the new status.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.network.Config;
import com.torleren.sjsapp.network.OKHttpRequest;
import com.torleren.sjsapp.network.ResultCallback;
import com.torleren.sjsapp.network.entity.WrapperEntity;
import com.torleren.sjsapp.ui.view.NavigationBar;
import com.torleren.sjsapp.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipActivity extends BaseActivity {

    private NavigationBar mNavBar;
    private Button mBtn;

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip);
        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mBtn = (Button) findViewById(R.id.vip_btn);

        mNavBar.setTitle("VIP申请");
        // Follows the cached credential chain without null checks, so this screen needs a member
        // credential already stored in DataManager.
        if(DataManager.getInstance().getMemberCredential()
                .getResult().getMember().getVip()){
            alreadyVip();
        }else {
            // The button is enabled explicitly here, so it works whatever state the layout gives
            // it.
            mBtn.setEnabled(true);
            mBtn.setText("开通VIP会员");
            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openVip();
                }
            });
        }
    }


    /**
     * Both paths use this method. From initView it only restates a flag that is already true. From
     * openVip it records the new status locally, without fetching the member again.
     */
    private void alreadyVip(){
        mBtn.setEnabled(false);
        mBtn.setText("已开通");
        DataManager.getInstance().getMemberCredential()
                .getResult().getMember().setVip(true);
    }

    /**
     * Does nothing when the referenced activity is gone. Otherwise it starts this screen and then
     * applies the right-in, left-out animation.
     */
    public static void goFromActivity(WeakReference<BaseActivity> reference){
        BaseActivity activity = reference.get();
        if(activity != null){
            Intent intent = new Intent(activity,VipActivity.class);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    /**
     * Posts the open-VIP request with no parameters. A failure toasts its message, and the button
     * stays enabled for another try.
     */
    public void openVip(){

        Observable.create(new Observable.OnSubscribe<WrapperEntity>() {
            @Override
            public void call(final Subscriber<? super WrapperEntity> subscriber) {
                HashMap<String,Object> params = new HashMap<>();
                OKHttpRequest<WrapperEntity> request = new OKHttpRequest<>(VipActivity.this);
                request.requestPost(Config.OPEN_VIP, params, WrapperEntity.class, new ResultCallback<WrapperEntity>() {
                    @Override
                    public void onSuccess(WrapperEntity resultEntity) {
                        // Passes the whole wrapper on, because onNext needs both its message and
                        // its code.
                        subscriber.onNext(resultEntity);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        subscriber.onError(e);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<WrapperEntity>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.toast(VipActivity.this,e.getMessage());
            }

            @Override
            public void onNext(WrapperEntity wrapperEntity) {
                // The server's message is shown for every reply that arrives, whatever its code.
                // Only code 100 moves the button to the locked state; any other code leaves it
                // enabled and clickable.
                ToastUtils.toast(VipActivity.this,wrapperEntity.getMessage());
                if(wrapperEntity.getMsgCode() == 100){
                    alreadyVip();
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
