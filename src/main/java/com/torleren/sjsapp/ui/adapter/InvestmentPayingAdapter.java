/*
 * Shows investment records as rows of the shared payment item layout, each with the next phase's
 * principal and interest and a status badge. The list passed to the constructor is kept by
 * reference. addData appends to it and clearData empties it, and both then call
 * notifyDataSetChanged so the list view queries getCount and getView again. getView inflates a row
 * only once, caches its text views in a PaymentViewHolder stored as the view's tag, and rebinds
 * every field from the record at that position on each call.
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

public class InvestmentPayingAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, not a copy, so changes made here show up in the caller's list
     * and the other way round.
     */
    private ArrayList<InvestRecord> list;

    public InvestmentPayingAdapter(ArrayList<InvestRecord> list) {
        this.list = list;
    }

    public void addData(ArrayList<InvestRecord> list) {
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PaymentViewHolder holder;
        // A row is inflated and its views are looked up only when the list view offers no recycled
        // row; the holder is then stored as the tag for later reuse.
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
        // Reading the tag after both branches yields the holder for a fresh row and for a recycled
        // row alike.
        holder = (PaymentViewHolder) view.getTag();
        InvestRecord entity = list.get(position);
        // Labels are set on every bind, not only at inflation, so they always replace whatever
        // label text the layout or an earlier bind left.
        holder.nameLabelView.setText(parent.getContext().getString(R.string.payment_item_project_name));
        holder.balanceLabelView.setText(parent.getContext().getString(R.string.investment_pay_principal));
        holder.typeLabelView.setText(parent.getContext().getString(R.string.investment_pay_interest));
        holder.nameView.setText(entity.getTitle());
        // The getter's value is followed by the 元 suffix, so a value of 1200 shows as "1200元"; the
        // interest below is formatted the same way.
        holder.balanceView.setText(entity.getNextPhasePrincipal() + "元");
        holder.typeView.setText(entity.getNextPhaseInterest() + "元");
        holder.timeView.setText(entity.getInvestTimeh());
        holder.dayView.setText(entity.getInvestTimed());
        // The status text is cleared because in this list the badge carries the status.
        holder.statusView.setText("");

        // Status is compared as a string. Each of the five codes sets both the badge text and its
        // background; only "500" uses the blue background and the rest use the grey one. Any other
        // code leaves the badge's text and background as the layout or an earlier bind left them.
        if (entity.getStatus().equals("500")) {
            holder.blueLabelView.setText("还款中");
            holder.blueLabelView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_payment_item_blue_text_background));
        }else if (entity.getStatus().equals("550")) {
            holder.blueLabelView.setText("还款逾期");
            holder.blueLabelView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_payment_item_grey__bd_text_background));
        }else if (entity.getStatus().equals("555")) {
            holder.blueLabelView.setText("逾期已还");
            holder.blueLabelView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_payment_item_grey__bd_text_background));
        }else if (entity.getStatus().equals("600")) {
            holder.blueLabelView.setText("已还款");
            holder.blueLabelView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_payment_item_grey__bd_text_background));
        }else if (entity.getStatus().equals("610")) {
            holder.blueLabelView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_payment_item_grey__bd_text_background));
            holder.blueLabelView.setText("平台已还款");
        }
        return view;
    }
}
