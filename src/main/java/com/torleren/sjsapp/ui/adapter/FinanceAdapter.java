/*
 * Shows investment products as list rows and sends taps on a row or its action button to other
 * screens. The adapter holds the caller's list: addData appends, clearData empties and setData
 * swaps in another list, each followed by notifyDataSetChanged. getView binds a new or recycled
 * row through a holder in its tag, filling title, rate and term, an icon chosen by invest type,
 * one tag view per usable coupon type, and a button whose text and colours follow the invest
 * status. A row tap opens the product detail, while the button acts only for status 300, after
 * checks on login and identity.
 */
package com.torleren.sjsapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.network.entity.InvestBean;
import com.torleren.sjsapp.ui.activity.BaseActivity;
import com.torleren.sjsapp.ui.activity.ExperienceActivity;
import com.torleren.sjsapp.ui.activity.IdentifyActivity;
import com.torleren.sjsapp.ui.activity.InvestActivity;
import com.torleren.sjsapp.ui.activity.ProductDetailActivity;
import com.torleren.sjsapp.utils.MathUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FinanceAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setData and handed out by getList, so callers may hold the same object
     * the adapter draws from.
     */
    private ArrayList<InvestBean> list;

    public FinanceAdapter(ArrayList<InvestBean> list) {
        this.list = list;
    }

    public void addData(ArrayList<InvestBean> list) {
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

    /**
     * Unlike addData, this swaps the list object instead of changing it, so a list obtained
     * earlier through getList no longer feeds the rows.
     */
    public void setData(ArrayList<InvestBean> list){
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Returns the live list rather than a copy; changes made through it show only after the
     * adapter is notified.
     */
    public ArrayList<InvestBean> getList(){
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * An index outside 0 to getCount()-1 throws IndexOutOfBoundsException from the list.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Child views are looked up only when a row is first inflated; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, null, false);
            ViewHolder holder = new ViewHolder();
            holder.rootLayout = convertView.findViewById(R.id.item_product_list_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_product_list_title);
            holder.rateView = (TextView) convertView.findViewById(R.id.item_product_list_rate);
            holder.termView = (TextView) convertView.findViewById(R.id.item_product_list_term);
            holder.btnView = (TextView) convertView.findViewById(R.id.item_product_list_btn);
            holder.typeView = (ImageView) convertView.findViewById(R.id.item_product_list_iv_type_tag);
            holder.couponLayout = (LinearLayout) convertView.findViewById(R.id.item_product_list_coupon_type);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        final InvestBean investBean = list.get(position);

        holder.titleView.setText(investBean.getTitle());
        holder.rateView.setText(MathUtils.showNumber(investBean.getAnnualInterestRate()) + "%");
        holder.termView.setText(investBean.getTermUnitName());

        // Integer.parseInt throws NumberFormatException for a non-numeric invest type. Types 1 and
        // 2 show their icon; any other type hides the one a recycled row may still show.
        switch (Integer.parseInt(investBean.getInvestType())) {
            case 0:
                holder.typeView.setVisibility(View.GONE);
                break;
            case 1://新手标
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.mipmap.icon_product_list_newbie);
                break;
            case 2:
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setImageResource(R.mipmap.icon_product_list_bound);
                break;
            default:
                holder.typeView.setVisibility(View.GONE);
                break;
        }

        // A recycled row still holds the coupon tags of its previous record; without this clear,
        // each rebind would stack more tags.
        holder.couponLayout.removeAllViews();
        // One tag view is inflated for each coupon type on every bind. Id 1 gets a pink
        // background, id 2 an orange one, and any other id keeps the layout's own background. A
        // null coupon-type list makes the for-each loop throw NullPointerException.
        for (final InvestBean.UseCouponType couponType : investBean.getUseCouponType()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_product_list_coupon, null);
            TextView couponTypeView = (TextView) view.findViewById(R.id.tv);
            couponTypeView.setText(couponType.getName());
            if (couponType.getId() == 1) {
                couponTypeView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_tag_pink));
            } else if (couponType.getId() == 2) {
                couponTypeView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_tag_orange));
            }
            holder.couponLayout.addView(view);
        }

        // As with the invest type, a non-numeric status throws NumberFormatException. Only 300
        // gets the blue button style, and each other listed status gets the grey one with its own
        // text.
        switch (Integer.parseInt(investBean.getInvestStatus())) {
            case 300://立即投标
                holder.btnView.setText("立即投标");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_blue));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.blue));
                break;
            case 301://已开标未招标
                holder.btnView.setText("已开标未招标");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_grey));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.grey_9d));
                break;
            case 302: //已过募集时间
                holder.btnView.setText("已过募集时间");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_grey));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.grey_9d));
                break;
            case 400://已满标
                holder.btnView.setText("已满标");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_grey));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.grey_9d));
                break;
            case 500: //还款中
                holder.btnView.setText("还款中");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_grey));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.grey_9d));
                break;
            case 550://还款逾期
                holder.btnView.setText("还款逾期");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_grey));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.grey_9d));
                break;
            case 555://逾期已还
                holder.btnView.setText("逾期已还");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_grey));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.grey_9d));
                break;
            case 600: //已还款完成
                holder.btnView.setText("已还款完成");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_grey));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.grey_9d));
                break;
            case 610://平台已还款
                holder.btnView.setText("平台已还款");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_grey));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.grey_9d));
                break;
            case 700: //招标失败
                holder.btnView.setText("招标失败");
                holder.btnView.setBackgroundDrawable(parent.getContext().getResources().getDrawable(R.drawable.rectangle_product_list_btn_grey));
                holder.btnView.setTextColor(parent.getContext().getResources().getColor(R.color.grey_9d));
                break;
        }

        // Each bind sets a new listener that replaces the old one, so a tap uses this row's
        // current record. The context is cast to BaseActivity, so a list hosted elsewhere throws
        // ClassCastException on click.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) parent.getContext()), investBean.getLoanId());
            }
        });

        holder.btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只有可投标状态才响应
                if (!investBean.getInvestStatus().equals("300")){
                    return;
                }
                // When the user is not logged in, nothing happens. A member without a registered
                // ID card goes to identification first; otherwise invest type 3 opens the
                // experience screen and every other type opens the invest screen.
                if (DataManager.getInstance().isLogin(parent.getContext())) {
                    // Calls through the credential, result and member in turn, so a null at any
                    // step throws NullPointerException.
                    if (!DataManager.getInstance().getMemberCredential().getResult().getMember().getIdCardRegister()){
                        IdentifyActivity.goFromActivityNeedDeposit(new WeakReference<BaseActivity>((BaseActivity) parent.getContext()));
                    }else{
                        if (investBean.getInvestType().equals("3")){
                            ExperienceActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) parent.getContext()),investBean.getLoanId());
                        }else{
                            InvestActivity.goFromActivity(new WeakReference<BaseActivity>((BaseActivity) parent.getContext()), investBean.getLoanId());
                        }
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Stored in each row view's tag so rebinding skips the child-view lookups.
     */
    private class ViewHolder {
        View rootLayout;//根布局
        TextView titleView;//标题
        TextView rateView;//利率
        TextView termView;//投资期限
        TextView btnView;//状态按钮
        ImageView typeView;//类型icon
        LinearLayout couponLayout;//支持优惠券
    }
}
