/*
 * Holds only its CalculatorActivity, cast from the Context passed in, and sends no requests.
 */
package com.torleren.sjsapp.mvp.presenter;

import android.content.Context;

import com.torleren.sjsapp.ui.activity.CalculatorActivity;

public class CalculatorPresenter {

    private CalculatorActivity mActivity;

    public CalculatorPresenter(Context context) {
        this.mActivity = (CalculatorActivity) context;
    }

}
