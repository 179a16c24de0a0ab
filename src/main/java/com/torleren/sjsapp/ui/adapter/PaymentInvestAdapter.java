/*
 * Shows trade records as investment rows: the trade comment as the project name, the amount with
 * the 元 suffix, the mtype as the type, the trade time split across two views, and a fixed badge
 * text. The adapter keeps the caller's list by reference. addData and clearData change that list
 * and call notifyDataSetChanged. getView reuses rows through a PaymentViewHolder stored as the
 * view's tag.
 */
package com.torleren.sjsapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.entity.TradeRecord;

import java.util.ArrayList;

public class PaymentInvestAdapter extends BaseAdapter {

    /**
     * This is the caller's list, not a copy, so changes here are shared with the caller.
     */
    private ArrayList<TradeRecord> list;

    public PaymentInvestAdapter(ArrayList<TradeRecord> list) {
        this.list = list;
    }

    public void addData(ArrayList<TradeRecord> list) {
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
        // Returns the record at that position; a position outside 0..getCount()-1 makes ArrayList
        // throw.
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
        // The view lookups run once per inflated row; recycled rows reuse the holder from their
        // tag.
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
        TradeRecord entity = list.get(position);
        // The badge gets the same fixed text on every bind, whatever the record holds.
        holder.blueLabelView.setText("投资时间");
        holder.nameView.setText(entity.getTradeComment());
        // For example, an amount of 500 is shown as "500元".
        holder.balanceView.setText(entity.getAmount() + "元");
        holder.typeView.setText(entity.getMtype());
        holder.timeView.setText(entity.getTradeTimeh());
        holder.dayView.setText(entity.getTradeTimed());
        // The labels are set after the values; the order has no effect because each call writes to
        // a different view.
        holder.nameLabelView.setText(parent.getContext().getString(R.string.payment_item_project_name));
        holder.balanceLabelView.setText(parent.getContext().getString(R.string.payment_item_balance_detail));
        holder.typeLabelView.setText(parent.getContext().getString(R.string.payment_item_type));
        // Cleared so the status column stays empty, also on recycled rows.
        holder.statusView.setText("");
        return view;
    }
}
