/*
 * Binds a list of coupon records to list-view rows, one row per record. The adapter keeps the very
 * list object passed in, so addData and clearData change that same list and then call
 * notifyDataSetChanged so the view re-reads the count. getView reuses rows through a holder kept
 * in each row view's tag, picks one of three colour schemes from the record's status, and then
 * fills in name, amount, remarks and a time range.
 */
package com.torleren.sjsapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.network.entity.CouponRecord;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {

    /**
     * Shared with the caller and read directly by getCount and getView, so it must not be null.
     */
    private ArrayList<CouponRecord> list;

    /**
     * Keeps the given list itself, so changes the caller makes to it show up after the next
     * notifyDataSetChanged.
     */
    public CouponAdapter(ArrayList<CouponRecord> list) {
        this.list = list;
    }

    /**
     * Appends after the current records, so earlier rows stay in place; a null argument makes
     * addAll throw NullPointerException.
     */
    public void addData(ArrayList<CouponRecord> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Notifies too, so the view never counts rows that are gone, even if no addData follows.
     */
    public void clearData(){
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Every position gives null, and getItemId gives 0, so nothing asking the adapter for a row's
     * record or id gets one; getView reads records straight from the list.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Only a freshly inflated row builds a holder and looks up its child views; a recycled
        // convertView already carries its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, null, false);
            ViewHolder holder = new ViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.item_coupon_root_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_coupon_tv_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_coupon_tv_status);
            holder.unitView = (TextView) convertView.findViewById(R.id.item_coupon_tv_unit);
            holder.amountView = (TextView) convertView.findViewById(R.id.item_coupon_tv_amount);
            holder.descView = (TextView) convertView.findViewById(R.id.item_coupon_tv_desc);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_coupon_tv_time);
            convertView.setTag(holder);
        }
        // The tag holds either the holder just set or the one stored when this recycled view was
        // first inflated.
        ViewHolder holder = (ViewHolder) convertView.getTag();

        final CouponRecord couponRecord = list.get(position);
        // A non-numeric or null status throws NumberFormatException. Any status other than 20 or
        // 30 is drawn as expired in grey.
        if (Integer.parseInt(couponRecord.getStatus()) == 20){ //未使用
            // Each of the three branches sets the same five backgrounds or colours plus the status
            // text, so a recycled row never keeps the look of its previous record; a new status
            // branch has to set all of them too.
            holder.rootLayout.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.mipmap.image_coupon_bg_pink));
            holder.titleView.setTextColor(parent.getResources().getColor(R.color.pink_lucky_money));
            holder.statusView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_coupon_rounded_pink));
            holder.unitView.setTextColor(parent.getResources().getColor(R.color.pink_lucky_money));
            holder.amountView.setTextColor(parent.getResources().getColor(R.color.pink_lucky_money));
            holder.statusView.setText("未使用");
        }else if (Integer.parseInt(couponRecord.getStatus()) == 30){ //已使用
            holder.rootLayout.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.mipmap.image_coupon_bg_blue));
            holder.titleView.setTextColor(parent.getResources().getColor(R.color.blue));
            holder.statusView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_coupon_rounded_blue));
            holder.unitView.setTextColor(parent.getResources().getColor(R.color.blue));
            holder.amountView.setTextColor(parent.getResources().getColor(R.color.blue));
            holder.statusView.setText("已使用");
        }else {
            holder.rootLayout.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.mipmap.image_coupon_bg_grey));
            holder.titleView.setTextColor(parent.getResources().getColor(R.color.grey_9d));
            holder.statusView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_coupon_rounded_grey));
            holder.unitView.setTextColor(parent.getResources().getColor(R.color.grey_9d));
            holder.amountView.setTextColor(parent.getResources().getColor(R.color.grey_9d));
            holder.statusView.setText("已过期");
        }

        holder.titleView.setText(couponRecord.getCouponName());
        holder.amountView.setText(couponRecord.getAmount());
        holder.descView.setText(couponRecord.getRemarks());
        // Begin and end are joined with 至 between them, e.g. begin A and end B show as A至B; a null
        // part shows as the text null.
        holder.timeView.setText(couponRecord.getBegintime() + "至" + couponRecord.getEndtime());

        return convertView;
    }

    /**
     * One instance lives in each row view's tag, so rebinding skips findViewById.
     */
    private class ViewHolder {
        View rootLayout;//根布局
        TextView titleView;//标题
        TextView statusView;//状态
        TextView unitView;//单位
        TextView amountView;//金额
        TextView descView;//描述
        TextView timeView;//时间
    }
}
