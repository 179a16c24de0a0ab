// Stand-in for OptionsPickerView of the com.bigkoo.pickerview library (served by no registry):
// only the members the app calls, shown as a plain single-choice list dialog.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private Context mContext;
    private ArrayList<T> mItems = new ArrayList<>();
    private String mTitle;
    private int mSelected;
    private OnOptionsSelectListener mListener;
    private AlertDialog mDialog;

    public OptionsPickerView(Context context) {
        mContext = context;
    }

    public void setPicker(ArrayList<T> items) {
        mItems = items;
        mSelected = 0;
        // as on a picker that is showing, an open dialog shows the new rows; a pick calls the listener set with them
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            show();
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setSelectOptions(int option1) {
        mSelected = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        String[] names = new String[mItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(mItems.get(i));
        }
        mDialog = new AlertDialog.Builder(mContext).setTitle(mTitle).setSingleChoiceItems(names, mSelected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mSelected = which;
                if (mListener != null) {
                    mListener.onOptionsSelect(which, 0, 0);
                }
            }
        }).show();
    }
}
