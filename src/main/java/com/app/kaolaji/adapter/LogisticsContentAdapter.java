/*
 * Lists logistics tracking steps in a RecyclerView; addItems appends entries to the end of the
 * adapter's own list. onCreateViewHolder and onBindViewHolder pass to the public createHolder and
 * bindHolder. bindHolder marks position 0 as the current step by selecting its icon and colouring
 * its text, and gives every other row the plain icon state and dark text.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.protocol.bean.LogisticsInfoB;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

public class LogisticsContentAdapter extends RecyclerView.Adapter {

    /**
     * Only ever grows: addItems appends to it, and no method here clears or replaces it.
     */
    private List<LogisticsInfoB> logisticsList = new ArrayList<>();

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((LogisticsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return logisticsList.size();
    }

    /**
     * The context argument is not stored; createHolder inflates rows with the parent's context.
     */
    public LogisticsContentAdapter(Context context) {
    }

    public class LogisticsViewHolder extends RecyclerView.ViewHolder {
        private ImageView currentIcon;
        private TextView contentView;
        private TextView timeView;

        public LogisticsViewHolder(View itemView) {
            super(itemView);
            currentIcon = (ImageView) itemView.findViewById(R.id.img_current);
            contentView = (TextView) itemView.findViewById(R.id.txt_content);
            timeView = (TextView) itemView.findViewById(R.id.txt_timer);
        }
    }

    public
    @NonNull
    LogisticsContentAdapter.LogisticsViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        LogisticsViewHolder holder = new LogisticsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_info, parent, false));
        return holder;
    }

    public void bindHolder(@NonNull LogisticsContentAdapter.LogisticsViewHolder holder, int position) {
        LogisticsInfoB logistics = logisticsList.get(position);

        // Empty text or time clears a recycled row's old value.
        holder.contentView.setText("");
        holder.timeView.setText("");
        if (!TextUtils.isEmpty(logistics.getText())) {
            holder.contentView.setText(logistics.getText());
        }

        if (!TextUtils.isEmpty(logistics.getTime())) {
            holder.timeView.setText(logistics.getTime());
        }

        // Position 0 is the highlighted step, so the order of the lists passed to addItems decides
        // which entry is marked. Both branches set the selected state and colours, so a recycled
        // row never keeps the highlight.
        if (position == 0) {
            holder.currentIcon.setSelected(true);
            holder.contentView.setTextColor(0xFFFF4060);
            holder.timeView.setTextColor(0xFFFF4060);
        } else {
            holder.currentIcon.setSelected(false);
            holder.contentView.setTextColor(0xFF2D2D2D);
            holder.timeView.setTextColor(0xFF2D2D2D);
        }
    }

    /**
     * Appends after the existing entries, so passing the same list twice shows each step twice; a
     * null list throws at addAll.
     */
    public void addItems(List<LogisticsInfoB> models) {
        logisticsList.addAll(models);
        this.notifyDataSetChanged();
    }
}
