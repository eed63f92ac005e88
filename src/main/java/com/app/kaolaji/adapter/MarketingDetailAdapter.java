/*
 * Lists history entries, each showing a store name and creation time, and reports the tapped
 * entry's id to a HistoryClickListener. setDetails swaps in a new list and redraws. The list is
 * held by reference and must not be null, because getItemCount reads its size directly.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.protocol.bean.MarketingDetailB;
import com.app.qzl.R;

import java.util.List;

public class MarketingDetailAdapter extends RecyclerView.Adapter {

    private List<MarketingDetailB> details;
    private Context context;
    private HistoryClickListener listener;

    public void setDetails(List<MarketingDetailB> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public MarketingDetailAdapter(Context context, List<MarketingDetailB> details, HistoryClickListener listener) {
        this.context = context;
        this.details = details;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HistoryViewHolder) holder, position);
    }

    @NonNull
    public HistoryViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets no layout params from the RecyclerView.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, null));
    }

    public void bindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        final MarketingDetailB detail = details.get(position);

        // Both texts are set straight from the entry, with no empty check.
        holder.name.setText(detail.getStore_name());
        holder.time.setText(detail.getCreated_at_text());

        // The position is captured at bind time, but the entry is looked up again on click. If the
        // list was swapped in between, the id comes from whatever entry now sits at that position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(details.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView time;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_item_history_name);
            time = (TextView) itemView.findViewById(R.id.txt_item_history_time);
        }
    }

    /**
     * Receives the tapped entry's id as a string.
     */
    public interface HistoryClickListener {
        void onItemClick(String id);
    }
}
