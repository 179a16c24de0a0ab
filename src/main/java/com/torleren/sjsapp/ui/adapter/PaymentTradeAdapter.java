/*
 * Lists trade records in the shared payment item layout, showing the trade comment, the direction
 * joined to the amount, the mtype, and the trade time split across two views. The list is held by
 * reference. addData and clearData change it, and setData swaps it for another list; each of these
 * calls notifyDataSetChanged. getView reuses rows through a PaymentViewHolder stored as the view's
 * tag.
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

/**
 * Lists general trade records; like InvestmentApplyingAdapter, it never binds the badge view.
 */
public class PaymentTradeAdapter extends BaseAdapter {

    /**
     * Starts as the constructor's list and is replaced by setData; it is never copied.
     */
    private ArrayList<TradeRecord> list;

    public PaymentTradeAdapter(ArrayList<TradeRecord> list) {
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

    /**
     * Replaces the reference rather than the contents. Later calls to addData and clearData then
     * change the list passed here.
     */
    public void setData(ArrayList<TradeRecord> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list. Changes made through it do not notify the list view, so the caller
     * must call notifyDataSetChanged itself.
     */
    public ArrayList<TradeRecord> getList() {
        return list;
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
        // Inflation and the view lookups happen only when no recycled row is offered.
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
            // blueLabelView is not looked up here, so holders built by this adapter leave it null
            // and this adapter must not touch it.
            view.setTag(holder);
        } else {
            view = convertView;
        }
        holder = (PaymentViewHolder) view.getTag();
        TradeRecord entity = list.get(position);
        holder.nameLabelView.setText(parent.getContext().getString(R.string.payment_item_name));
        holder.balanceLabelView.setText(parent.getContext().getString(R.string.payment_item_balance_detail));
        holder.typeLabelView.setText(parent.getContext().getString(R.string.payment_item_type));
        holder.nameView.setText(entity.getTradeComment());
        // No 元 suffix is added here, unlike in the deposit, withdraw and invest adapters.
        holder.balanceView.setText(entity.getDirection() + entity.getAmount());
        holder.typeView.setText(entity.getMtype());
        holder.timeView.setText(entity.getTradeTimeh());
        holder.dayView.setText(entity.getTradeTimed());
        // Cleared on every bind so recycled rows show no status.
        holder.statusView.setText("");
        return view;
    }
}
