/*
 * Reaches the calculator through the management tab's third item layout. It checks that an empty
 * amount and a lone "." are both rejected, and then checks the expected benefit for one monthly
 * and one daily case.
 */
package com.torleren.sjsapp;

import android.view.View;
import android.view.ViewGroup;

import com.torleren.sjsapp.ui.activity.CalculatorActivity;
import com.torleren.sjsapp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the calculator behind the management tab's invite row. */
public class CalculatorTest extends JobTestBase {

    private static void pick(View v, int index) {
        click(v, R.id.calculator_pay_method_layout);
        // Taps the item at this index in the most recent alert dialog, which is the
        // repayment-method list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    private static String compute(View v) {
        click(v, R.id.calculator_btn_confirm);
        return text(v, R.id.calculator_tv_expect_benefit);
    }

    @Test
    public void expectedBenefitByModeAndMethod() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.getWindow().getDecorView(), R.id.main_tab_management);
        ((ViewGroup) main.findViewById(R.id.management_item_layout3)).getChildAt(0).performClick();
        View v = next(CalculatorActivity.class).getWindow().getDecorView();

        click(v, R.id.calculator_btn_confirm);
        assertEquals("请输入金额", toast());
        type(v, R.id.calculator_edt_amount, ".");
        // The toast record is cleared so that the next assertion sees a new toast and not the one
        // from the empty-amount check.
        ShadowToast.reset();
        click(v, R.id.calculator_btn_confirm);
        assertEquals("请输入金额", toast());
        type(v, R.id.calculator_edt_amount, "10000");
        type(v, R.id.calculator_edt_rate, "12");
        type(v, R.id.calculator_edt_term, "12");
        pick(v, 3);
        assertEquals("等额本息", text(v, R.id.calculator_tv_pay_method));
        // This matches 10000 at 1% a month over 12 equal payments: each payment is about 888.49,
        // and twelve of them less the principal leave 661.85.
        assertEquals("661.85元", compute(v));

        // Switching to day mode clears the chosen method, and the result falls to 0.0.
        click(v, R.id.calculator_cb_day);
        assertEquals("-- 请选择 --", text(v, R.id.calculator_tv_pay_method));
        assertEquals("0.0元", compute(v));
        type(v, R.id.calculator_edt_term, "30");
        pick(v, 1);
        assertEquals("一次性还款付息", text(v, R.id.calculator_tv_pay_method));
        // This matches simple interest over 30 days of a 365-day year: 10000 × 12% × 30 / 365 =
        // 98.63.
        assertEquals("98.63元", compute(v));
    }
}
