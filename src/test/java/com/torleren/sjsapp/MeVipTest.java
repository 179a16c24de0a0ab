package com.torleren.sjsapp;

import android.view.View;
import android.view.ViewGroup;

import com.torleren.sjsapp.ui.activity.MainActivity;
import com.torleren.sjsapp.ui.activity.VipActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 25: the me tab shows the phone; applying for VIP from its row makes it show the VIP label. */
public class MeVipTest extends JobTestBase {

    @Test
    public void meTabShowsPhoneAndVipAfterApplying() throws Exception {
        MainActivity main = register();
        View root = main.getWindow().getDecorView();
        click(root, R.id.main_tab_me);
        assertEquals(PHONE, text(root, R.id.me_tv_phone));
        assertEquals("", text(root, R.id.me_tv_member_type));
        ((ViewGroup) root.findViewById(R.id.me_ll_items)).getChildAt(2).performClick();
        VipActivity vip = next(VipActivity.class);
        View v = vip.getWindow().getDecorView();
        assertEquals("开通VIP会员", text(v, R.id.vip_btn));
        click(v, R.id.vip_btn);
        waitFor(() -> text(v, R.id.vip_btn).equals("已开通"));
        assertEquals("VIP开通成功", toast());
        vip.finish();
        // Back on the main screen the me tab refreshes (as its onStart does) when shown.
        click(root, R.id.main_tab_me);
        assertEquals("尊敬的VIP会员", text(root, R.id.me_tv_member_type));
    }
}
