/*
 * Drives a single-select vertical menu of category names. The selected row, starting at index 0,
 * gets white text and the selected state. A click first notifies the listener with the position,
 * then moves the selection and redraws every row.
 */
package com.app.kaolaji.category.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.kaolaji.category.CategoryClickListener;
import com.app.model.protocol.bean.CategoryB;
import com.app.qzl.R;
import com.app.util.CommonUtils;

import java.util.List;

public class CategoryMenuAdapter extends RecyclerView.Adapter {

    List<CategoryB> items;
    CategoryClickListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any click; any int is accepted, and a
     * value outside the list simply highlights no row.
     */
    private int selectedIndex = 0;

    public CategoryMenuAdapter(List<CategoryB> items, CategoryClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((CategoryMenuViewHolder) holder, position);
    }

    public void setSelectedIndex(int position) {
        this.selectedIndex = position;
        // A full refresh is needed because both the old and the new selected row must be redrawn.
        notifyDataSetChanged();
    }

    public CategoryMenuViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryMenuViewHolder(view);
    }

    public void bindViewHolder(final CategoryMenuViewHolder holder, final int position) {
        CategoryB category = items.get(position);
        if (selectedIndex == position) {
            holder.nameText.setTextColor(Color.parseColor("#FFFFFF"));
            // setSelected changes the view's selected state, which state-list drawables or colours
            // in its layout can react to.
            holder.nameText.setSelected(true);
        } else {
            holder.nameText.setTextColor(Color.parseColor("#2D2D2D"));
            holder.nameText.setSelected(false);
        }
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click neither notifies anyone nor changes the selection.
                if (listener != null) {
                    listener.onClick(position);
                    setSelectedIndex(position);
                }
            }
        });
        // Only the text depends on CommonUtils.isEmpty accepting the category; the colour and
        // click handler above are set for every row.
        if (!CommonUtils.isEmpty(category)) {
            // A blank name clears the old text of a recycled holder.
            holder.nameText.setText("");
            if (!CommonUtils.isBlank(category.getName())) {
                holder.nameText.setText(category.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CategoryMenuViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;

        public CategoryMenuViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }
}
