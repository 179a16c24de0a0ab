/*
 * Lists investment records in a payment-trade row layout, reusing its three label-value pairs for
 * project name, investment period and applied amount. Like the other list adapters, it holds the
 * caller's list, appends with addData and empties with clearData, each followed by
 * notifyDataSetChanged. getView reuses rows through a holder in the view's tag and writes labels,
 * values, two time fields and an empty status on every bind.
 */
package com.torleren.sjsapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.entity.InvestRecord;

import java.util.ArrayList;

public class InvestmentApplyingAdapter extends BaseAdapter {

    private ArrayList<InvestRecord> list;

    public InvestmentApplyingAdapter(ArrayList<InvestRecord> list) {
        this.list = list;
    }

    public void addData(ArrayList<InvestRecord> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Notifies too, so the view never counts rows that are gone, even if no addData follows.
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null and getItemId gives 0, so the records are reachable only
        // through the list inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Child views are looked up once, when a row is first inflated; later binds reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_trade, null, false);

            PaymentViewHolder holder = new PaymentViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.item_payment_tv_name_value);
            holder.nameLabelView = (TextView) convertView.findViewById(R.id.item_payment_tv_name_label);
            holder.balanceView = (TextView) convertView.findViewById(R.id.item_payment_tv_detail_value);
            holder.balanceLabelView = (TextView) convertView.findViewById(R.id.item_payment_tv_detail_label);
            holder.typeView = (TextView) convertView.findViewById(R.id.item_payment_tv_type_value);
            holder.typeLabelView = (TextView) convertView.findViewById(R.id.item_payment_tv_type_label);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_payment_tv_time);
            holder.dayView = (TextView) convertView.findViewById(R.id.item_payment_tv_day);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_payment_tv_status);


            convertView.setTag(holder);
        }
        PaymentViewHolder holder = (PaymentViewHolder) convertView.getTag();

        final InvestRecord record = list.get(position);

        // Labels are written on every bind, so the text set here replaces whatever the shared
        // layout defines.
        holder.nameLabelView.setText(parent.getContext().getString(R.string.payment_item_project_name));
        holder.balanceLabelView.setText(parent.getContext().getString(R.string.investment_invest_period));
        holder.typeLabelView.setText(parent.getContext().getString(R.string.investment_apply_amount));

        holder.nameView.setText(record.getTitle());
        holder.balanceView.setText(record.getTermUnit());
        // The amount gets 元 appended, e.g. 1000 becomes 1000元; a null amount shows as null元.
        holder.typeView.setText(record.getInvestAmount() + "元");
        holder.timeView.setText(record.getInvestTimeh());
        holder.dayView.setText(record.getInvestTimed());
        // Cleared on each bind, so a recycled row never keeps a status text.
        holder.statusView.setText("");
        
        return convertView;
    }
}
