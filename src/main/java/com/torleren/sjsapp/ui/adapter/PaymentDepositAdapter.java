/*
 * Shows recharge records in the shared payment item layout: the remark, the amount with the 元
 * suffix, a status text picked from an integer code, and the creation time split across two views.
 * The constructor keeps the caller's list. addData and clearData change that list and call
 * notifyDataSetChanged. getView binds one record per row through a PaymentViewHolder cached as the
 * view's tag.
 */
package com.torleren.sjsapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.entity.RechargeRecord;

import java.util.ArrayList;

public class PaymentDepositAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller and this adapter share one list.
     */
    private ArrayList<RechargeRecord> list;

    public PaymentDepositAdapter(ArrayList<RechargeRecord> list) {
        this.list = list;
    }

    public void addData(ArrayList<RechargeRecord> list) {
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
        // Returns the record itself; the position must lie in 0..getCount()-1, or ArrayList throws
        // IndexOutOfBoundsException.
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
        // Inflation and the view lookups run only when no recycled row is offered; the holder is
        // then kept as the tag.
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
        RechargeRecord entity = list.get(position);
        // On each bind the badge gets a fixed text, and the name and type labels are emptied,
        // since this record fills neither a project name nor a type.
        holder.blueLabelView.setText("充值时间");
        holder.nameLabelView.setText("");
        holder.balanceLabelView.setText(parent.getContext().getString(R.string.payment_item_amount));
        holder.typeLabelView.setText("");
        holder.nameView.setText(entity.getRemarks());
        holder.balanceView.setText(entity.getAmount() + "元");
        // Codes 1, 2 and 9 each get their own text, and any other code, such as 0 or 5, falls to
        // the default. Because every branch sets the text, a recycled row never keeps the previous
        // record's status.
        switch (entity.getStatus()){
            case 1:
                holder.statusView.setText("失败");
                break;
            case 2:
                holder.statusView.setText("超时");
                break;
            case 9:
                holder.statusView.setText("充值成功");
                break;
            default:
                holder.statusView.setText("交易中");
        }
        // Cleared on each bind so the type column stays empty.
        holder.typeView.setText("");
        holder.timeView.setText(entity.getCreateTimeh());
        holder.dayView.setText(entity.getCreateTimed());
        return view;
    }
}
