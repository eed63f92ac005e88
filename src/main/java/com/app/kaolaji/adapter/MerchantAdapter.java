/*
 * Lists merchant accounts with name, mobile, last-active time and a member-level badge, and opens
 * the merchant detail screen when a row is tapped. The list is given at construction and grown by
 * updateMerchants; the RecyclerView callbacks delegate to the create and bind helper methods. The
 * current user is read once from RemoteApi when the adapter is built.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.kaolaji.activity.MerchantDetailActivity;
import com.app.model.protocol.bean.MerchantsB;
import com.app.qzl.R;

import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MerchantsB> merchants;
    private UserSimpleP userInfo;

    public MerchantAdapter(Context context, List<MerchantsB> merchants) {
        this.context = context;
        this.merchants = merchants;
        userInfo = RemoteApi.getInstance().getCurrentUser();
    }

    /**
     * Appends to the existing list; only a null list is replaced by the new one. All rows are
     * redrawn either way.
     */
    public void updateMerchants(List<MerchantsB> newMerchants) {
        if (CommonUtils.isNull(merchants)) {
            this.merchants = newMerchants;
        } else {
            this.merchants.addAll(newMerchants);
        }
        notifyDataSetChanged();
    }

    @NonNull
    public MerchantViewHolder createMerchantHolder(@NonNull ViewGroup parent, int viewType) {
        return new MerchantViewHolder(LayoutInflater.from(context).inflate(R.layout.item_merchant_list, null));
    }

    public void bindMerchantHolder(@NonNull MerchantViewHolder holder, int position) {
        MerchantsB merchant = merchants.get(position);
        holder.nameText.setText(merchant.getNickname());
        holder.mobileText.setText(merchant.getMobile());
        holder.lastTimeText.setText(merchant.getLast_at_text());
        // The lambda captures this row's MerchantsB and passes it to openActivity together with
        // MerchantDetailActivity.
        holder.itemView.setOnClickListener(v -> ControllerHub.getMainController().openActivity(MerchantDetailActivity.class, merchant));

        // 会员等级：10 金卡，15 钻石，5 标准
        if (merchant.getMember_level() == 10) {
            holder.memberIcon.setVisibility(View.VISIBLE);
            holder.memberIcon.setImageResource(R.drawable.icon_gold);
        } else if (merchant.getMember_level() == 15) {
            holder.memberIcon.setVisibility(View.VISIBLE);
            holder.memberIcon.setImageResource(R.drawable.icon_diamond);
        } else if (merchant.getMember_level() == 5) {
            holder.memberIcon.setVisibility(View.VISIBLE);
            holder.memberIcon.setImageResource(R.drawable.icon_stand);
        } else {
            // Any level other than 10, 15 and 5 hides the badge. Because every branch sets
            // visibility, a recycled row never keeps an earlier merchant's badge.
            holder.memberIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMerchantHolder((MerchantViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty, so the adapter can be attached before any data
        // arrives.
        return CommonUtils.isEmpty(merchants) ? 0 : merchants.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMerchantHolder(parent, viewType);
    }

    class MerchantViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView mobileText;
        private TextView lastTimeText;
        private ImageView memberIcon;

        public MerchantViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_company_name);
            mobileText = (TextView) view.findViewById(R.id.tv_time);
            lastTimeText = (TextView) view.findViewById(R.id.txt_merchant_lasttime);
            memberIcon = (ImageView) view.findViewById(R.id.iv_company_name);
        }
    }

    public interface MerchantCallback {

    }
}
