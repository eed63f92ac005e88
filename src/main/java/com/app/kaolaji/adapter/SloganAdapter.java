/*
 * Shows slogan entries in a RecyclerView, each made of an image and a name, starting empty until
 * setSlogans supplies a list. Creating and binding forward to createHolder and bindViewHolder. The
 * image is loaded through ImageDisplayPresenter's displayPlaceholder using the entry's small image
 * URL.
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

import com.app.base2.ImageDisplayPresenter;
import com.app.model.protocol.bean.FloorConfigs;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

public class SloganAdapter extends RecyclerView.Adapter {
    private List<FloorConfigs> slogans;
    private Context context;
    private ImageDisplayPresenter imageLoader;

    public SloganAdapter(Context context) {
        this.context = context;
        slogans = new ArrayList<>();
        imageLoader = new ImageDisplayPresenter(0);
    }

    /**
     * Keeps the caller's list by reference and redraws all rows. The list must not be null,
     * because getItemCount reads its size.
     */
    public void setSlogans(List<FloorConfigs> slogans) {
        this.slogans = slogans;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SloganViewHolder) holder, position);
    }

    public SloganViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_slogan_layout, parent, false);
        return new SloganViewHolder(view);
    }

    public void bindViewHolder(@NonNull SloganViewHolder holder, int position) {
        FloorConfigs slogan = slogans.get(position);
        // Image and name are set on every bind with no empty check, so each row always takes its
        // values from its current entry.
        imageLoader.displayPlaceholder(slogan.getImage_small_url(), holder.image);
        holder.slogan.setText(slogan.getName());
    }

    @Override
    public int getItemCount() {
        return slogans.size();
    }

    /**
     * Looks up the image and text views once, when the row is created.
     */
    public class SloganViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView slogan;
        public SloganViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_slogan);
            slogan = (TextView) itemView.findViewById(R.id.tv_slogan);
        }
    }
}
