/*
 * Shows the user's balance change history in a RecyclerView. updateHistories takes each page of
 * history from a BalanceHistoriesP and either starts the list over or appends to it, depending on
 * whether BalancePresenter reports a search in progress. Binding then writes the order number, fee
 * type, source account, time and remark for each entry. The list is private and never returned, so
 * every change goes through updateHistories.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.kaolaji.presenter.BalancePresenter;
import com.app.model.protocol.BalanceHistoriesP;
import com.app.model.protocol.bean.BalanceHistoriesB;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BalanceHistoriesB> histories = new ArrayList<>();
    /**
     * Consulted only to tell whether an incoming page starts a new search.
     */
    private BalancePresenter pager;

    public WalletAdapter(Context context, BalancePresenter pager) {
        this.context = context;
        this.pager = pager;
    }

    public void updateHistories(BalanceHistoriesP data) {
        // While searching, the old rows are cleared first so the page replaces them; otherwise it
        // is appended. For example, a first page of 10 followed by a next page of 10 gives 20
        // rows.
        if (pager.isSearching()) {
            histories.clear();
        }

        // A null response, a null list or an empty list adds nothing, but the rows are still
        // redrawn, which after a clear leaves the list empty.
        if (data != null && data.getBalance_histories() != null &&
                data.getBalance_histories().size() > 0) {
            histories.addAll(data.getBalance_histories());
        }

        notifyDataSetChanged();
    }

    public WalletViewHolder createWalletHolder(ViewGroup parent, int viewType) {
        return new WalletViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mywallet, parent, false));
    }

    /**
     * Each field is written when non-empty and cleared otherwise, so a recycled row does not keep
     * the previous entry's text.
     */
    public void bindWalletHolder(WalletViewHolder walletHolder, int position) {
        BalanceHistoriesB history = histories.get(position);
        if (!TextUtils.isEmpty(history.getBalance_change_history_no())) {
            // Order number and account are prefixed with string resource labels; type, time and
            // remark are shown as given.
            walletHolder.orderNoText.setText(context.getResources().getString(R.string.txt_order_no)+history.getBalance_change_history_no());
        } else {
            walletHolder.orderNoText.setText("");
        }

        if (!TextUtils.isEmpty(history.getFee_type_text())) {
            walletHolder.typeText.setText(history.getFee_type_text());
        } else {
            walletHolder.typeText.setText("");
        }

        if (!TextUtils.isEmpty(history.getSource_mobile())) {
            walletHolder.accountText.setText(context.getResources().getString(R.string.txt_account)+history.getSource_mobile());
        } else {
            walletHolder.accountText.setText("");
        }

        if (!TextUtils.isEmpty(history.getCreated_at_text())) {
            walletHolder.timeText.setText(history.getCreated_at_text());
        } else {
            walletHolder.timeText.setText("");
        }

        if (!TextUtils.isEmpty(history.getRemark())) {
            walletHolder.contentText.setText(history.getRemark());
        } else {
            walletHolder.contentText.setText("");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWalletHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWalletHolder((WalletViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    class WalletViewHolder extends RecyclerView.ViewHolder {
        private TextView orderNoText;
        private TextView typeText;
        private TextView accountText;
        private TextView timeText;
        private TextView contentText;

        public WalletViewHolder(View view) {
            super(view);
            orderNoText = (TextView) view.findViewById(R.id.tv_order_no);
            typeText = (TextView) view.findViewById(R.id.tv_type);
            accountText = (TextView) view.findViewById(R.id.tv_account);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            contentText = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
