/*
 * Binds a vertical tab list of category names with one selected tab, starting at index 0. The
 * selected tab shows its indicator view and dark text on white, and the rest hide the indicator
 * and use grey on light grey. A click notifies the listener, then moves the selection and redraws
 * every tab.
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

public class TabAdapter extends RecyclerView.Adapter {

    /**
     * A value outside the list, set through setSelectedIndex, leaves no tab highlighted.
     */
    private int selectedIndex = 0;
    private List<CategoryB> tabs;
    private CategoryClickListener listener;

    public TabAdapter(List<CategoryB> tabs, CategoryClickListener listener) {
        this.tabs = tabs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TabViewHolder) holder, position);
    }

    public TabViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_tab, parent, false);
        return new TabViewHolder(view);
    }

    public void bindViewHolder(final TabViewHolder holder, final int position) {
        CategoryB tab = tabs.get(position);
        if (selectedIndex == position) {
            holder.selectText.setVisibility(View.VISIBLE);
            holder.contentText.setTextColor(Color.parseColor("#2D2D2D"));
            holder.contentText.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout does not
            // shift when the selection moves.
            holder.selectText.setVisibility(View.INVISIBLE);
            holder.contentText.setTextColor(Color.parseColor("#565A5C"));
            holder.contentText.setBackgroundColor(Color.parseColor("#F6F6F6"));
        }
        holder.contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a click changes nothing, not even the selection.
                if (listener != null) {
                    listener.onClick(position);
                    setSelectedIndex(position);
                }
            }
        });
        // Only the text depends on the category being present; highlighting and clicks apply to
        // every row.
        if (!CommonUtils.isEmpty(tab)) {
            // A blank name clears the text of a recycled tab.
            holder.contentText.setText("");
            if (!CommonUtils.isBlank(tab.getName())) {
                holder.contentText.setText(tab.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * Callable from outside as well as from a click; the full refresh redraws both the old and the
     * new tab.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    class TabViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;
        TextView selectText;

        public TabViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_content);
            selectText = itemView.findViewById(R.id.tv_select);
        }
    }
}
