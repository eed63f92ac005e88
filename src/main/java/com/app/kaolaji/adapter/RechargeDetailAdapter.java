/*
 * Lists recharge records with a time, an order id and a signed balance change, starting from an
 * empty list until setData supplies one. ButterKnife fills the holder's three text fields when the
 * holder is constructed. Binding then writes the texts and picks a color based on the sign of the
 * amount.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.model.protocol.bean.RechargeDetailB;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeDetailAdapter extends RecyclerView.Adapter {
    private List<RechargeDetailB> rechargeDetails;
    private Context context;

    public RechargeDetailAdapter(Context context) {
        this.context = context;
        rechargeDetails = new ArrayList<>();
    }

    /**
     * Replaces the list by reference. It must not be null, because getItemCount reads its size.
     */
    public void setData(List<RechargeDetailB> rechargeDetails) {
        this.rechargeDetails = rechargeDetails;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RechargeDetailViewHolder) holder, position);
    }

    @NonNull
    public RechargeDetailViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recharge_detail, parent, false);
        return new RechargeDetailViewHolder(view);
    }

    public void bindViewHolder(@NonNull RechargeDetailViewHolder holder, int position) {
        RechargeDetailB rechargeDetailB = rechargeDetails.get(position);
        holder.tvTime.setText(rechargeDetailB.getCreated_at_text());
        holder.tvOrderId.setText(String.valueOf(rechargeDetailB.getOrder_id()));
        // Negative amounts use one text color and keep their own minus sign, so -50 shows as
        // "-50". Zero and positive amounts use the other color with a plus added, so 20 shows as
        // "+20" and 0 as "+0".
        if(rechargeDetailB.getAmount() < 0) {
            holder.tvAdjustBalance.setTextColor(Color.parseColor("#2D2D2D"));
            holder.tvAdjustBalance.setText(String.valueOf(rechargeDetailB.getAmount()));
        } else {
            holder.tvAdjustBalance.setTextColor(Color.parseColor("#FF4848"));
            holder.tvAdjustBalance.setText("+" + rechargeDetailB.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return rechargeDetails.size();
    }

    static class RechargeDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_order_id)
        TextView tvOrderId;
        @BindView(R.id.tv_adjust_balance)
        TextView tvAdjustBalance;


        RechargeDetailViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to views inside itemView. The fields stay null until this
            // runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
