/*
 * Shows withdrawal records in a RecyclerView. setItems either replaces or extends the held list,
 * depending on the presenter's isLoading() at the time of the call, so the presenter's state
 * decides whether a batch starts a fresh list or adds to it. Each row shows an amount, a status
 * text and a creation time.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.kaolaji.presenter.WithdrawHistoryPresenter;
import com.app.model.protocol.bean.WithdrawHistoriesB;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private WithdrawHistoryPresenter refreshState;
    /**
     * Owned by the adapter: the list is only cleared and added to, never replaced. It starts
     * empty, so getItemCount is 0 before the first batch.
     */
    private List<WithdrawHistoriesB> items = new ArrayList<>();

    public WithdrawHistoryAdapter(Context context, WithdrawHistoryPresenter refreshState) {
        super();
        this.context = context;
        this.refreshState = refreshState;
    }

    public void setItems(List<WithdrawHistoriesB> items) {
        // With 10 rows shown and 5 new items, the list ends with 5 rows when isLoading() returns
        // true and with 15 rows when it returns false.
        if (refreshState.isLoading()) {
            this.items.clear();
        }
        // Copies the element references into this adapter's own list, so later changes to the
        // caller's list do not affect it.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class WithdrawViewHolder extends RecyclerView.ViewHolder {

        private TextView amountView;
        private TextView statusView;
        private TextView timeView;

        public WithdrawViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.tv_withdrawal_amount);
            statusView = itemView.findViewById(R.id.tv_withdrawal_state);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWithdrawViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates WithdrawViewHolder instances.
        bindWithdrawViewHolder((WithdrawViewHolder)holder, position);
    }

    public WithdrawViewHolder createWithdrawViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdrawrecord, parent, false);
        return new WithdrawViewHolder(itemView);
    }

    /**
     * Empty fields clear the views, so a recycled row never shows the previous
     * record's text.
     */
    public void bindWithdrawViewHolder(WithdrawViewHolder holder, int position) {
        WithdrawHistoriesB withdraw = items.get(position);
        if (!TextUtils.isEmpty(withdraw.getAmount())) {
            // The amount string is shown with a currency sign in front; its number format is not
            // changed here.
            holder.amountView.setText("￥"+withdraw.getAmount());
        } else {
            holder.amountView.setText("");
        }
        if (!TextUtils.isEmpty(withdraw.getStatus_text())) {
            holder.statusView.setText(withdraw.getStatus_text());
        } else {
            holder.statusView.setText("");
        }
        if (!TextUtils.isEmpty(withdraw.getCreated_at_text())) {
            holder.timeView.setText(withdraw.getCreated_at_text());
        } else {
            holder.timeView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
