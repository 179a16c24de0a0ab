/*
 * Shows withdrawal records in the shared payment item layout: the title, the amount with the 元
 * suffix, a status text picked from an integer code, and the apply time split across two views.
 * The constructor keeps the caller's list. addData and clearData change it and call
 * notifyDataSetChanged. getView binds each row through a PaymentViewHolder cached as the view's
 * tag.
 */
package com.torleren.sjsapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.entity.WithdrawRecord;

import java.util.ArrayList;

public class PaymentWithdrawAdapter extends BaseAdapter {

    /**
     * This is the caller's list, held by reference, so changes here are shared.
     */
    private ArrayList<WithdrawRecord> list;

    public PaymentWithdrawAdapter(ArrayList<WithdrawRecord> list) {
        this.list = list;
    }

    public void addData(ArrayList<WithdrawRecord> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the record; a position outside 0..getCount()-1 makes ArrayList throw.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PaymentViewHolder holder;
        // The row is inflated and its ten views are looked up only when no recycled view is
        // offered.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_trade, null, false);
            holder = new PaymentViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.item_payment_tv_name_value);
            holder.nameLabelView = (TextView) view.findViewById(R.id.item_payment_tv_name_label);
            holder.balanceView = (TextView) view.findViewById(R.id.item_payment_tv_detail_value);
            holder.balanceLabelView = (TextView) view.findViewById(R.id.item_payment_tv_detail_label);
            holder.typeView = (TextView) view.findViewById(R.id.item_payment_tv_type_value);
            holder.typeLabelView = (TextView) view.findViewById(R.id.item_payment_tv_type_label);
            holder.timeView = (TextView) view.findViewById(R.id.item_payment_tv_time);
            holder.dayView = (TextView) view.findViewById(R.id.item_payment_tv_day);
            holder.statusView = (TextView) view.findViewById(R.id.item_payment_tv_status);
            holder.blueLabelView = (TextView) view.findViewById(R.id.item_payment_tv_blue_label);
            view.setTag(holder);
        } else {
            view = convertView;
        }
        holder = (PaymentViewHolder) view.getTag();
        WithdrawRecord entity = list.get(position);
        // The badge gets a fixed text, and the name and type labels are emptied on every bind.
        holder.blueLabelView.setText("提现时间");
        holder.nameLabelView.setText("");
        holder.balanceLabelView.setText(parent.getContext().getString(R.string.payment_item_amount));
        holder.typeLabelView.setText("");
        holder.nameView.setText(entity.getTitle());
        // For example, an amount of 300 is shown as "300元".
        holder.balanceView.setText(entity.getAmount() + "元");
        holder.typeView.setText("");
        // Codes 100, 200, 300 and 400 each get their own text; any other code, such as 0 or 500,
        // falls to the default. Every branch sets the text, so a recycled row never keeps an old
        // status.
        switch (entity.getStatus()) {
            case 100:
                holder.statusView.setText("审核中");
                break;
            case 200:
                holder.statusView.setText("通过（待打款）");
                break;
            case 300:
                holder.statusView.setText("提现成功");
                break;
            case 400:
                holder.statusView.setText("拒绝退回");
                break;
            default:
                holder.statusView.setText("交易中");
        }
        // The apply time fills both time views on each bind, so recycled rows show the current
        // record's time.
        holder.timeView.setText(entity.getApplyTimeh());
        holder.dayView.setText(entity.getApplyTimed());
        return view;
    }
}
