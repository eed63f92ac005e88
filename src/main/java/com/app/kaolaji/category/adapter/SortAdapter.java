/*
 * Binds a row of sort options whose state lives in three fields: the selected position, the one
 * selected before it, and a direction of 1 or 2 drawn as a down or up arrow. Item 0 carries no
 * direction, and when collapsed it shows no text and no arrow and takes no clicks. A click updates
 * the state, redraws every row, then calls the listener, which can read the new direction from
 * getSortDirection.
 */
package com.app.kaolaji.category.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.kaolaji.category.CategoryClickListener;
import com.app.model.protocol.bean.SortB;
import com.app.qzl.R;
import com.app.util.CommonUtils;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter {

    private int selectedIndex = 0;
    /**
     * Used only to detect a second click on the already selected item.
     */
    private int previousIndex = 0;
    /**
     * 1 is drawn with the down arrow and 2 with the up arrow; the click handler only ever assigns
     * these two values.
     */
    private int sortDirection = 1;
    private List<SortB> items;
    private CategoryClickListener listener;
    /**
     * Fixed for the adapter's life, and it affects only item 0.
     */
    private boolean collapsed;

    public SortAdapter(List<SortB> items, boolean collapsed, CategoryClickListener listener) {
        this.items = items;
        this.collapsed = collapsed;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SortViewHolder) holder, position);
    }

    /**
     * Meaningful only while selectedIndex is above 0, since item 0 ignores the direction.
     */
    public int getSortDirection() {
        return this.sortDirection;
    }

    public SortViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_type, parent, false);
        return new SortViewHolder(view);
    }

    public void bindViewHolder(final SortViewHolder holder, final int position) {
        SortB sort = items.get(position);
        if (!CommonUtils.isEmpty(sort)) {
            holder.arrowImage.setVisibility(View.VISIBLE);
            // Item 0 has its own red and plain arrow drawables and never looks at sortDirection.
            if (selectedIndex == position) {
                holder.nameText.setTextColor(Color.parseColor("#FF4444"));
                if (position == 0) {
                    if (collapsed) {
                        // Visibility is restored at the start of each bind for recycled holders.
                        holder.arrowImage.setVisibility(View.GONE);
                    } else {
                        holder.arrowImage.setImageResource(R.drawable.arrow_bottom_red2);
                    }
                } else {
                    switch (sortDirection) {
                        case 1:
                            holder.arrowImage.setImageResource(R.drawable.arrow_bottom_red);
                            break;
                        case 2:
                            holder.arrowImage.setImageResource(R.drawable.arrow_top_red);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                holder.nameText.setTextColor(Color.parseColor("#2D2D2D"));
                if (position == 0) {
                    if (collapsed) {
                        holder.arrowImage.setVisibility(View.GONE);
                    } else {
                        holder.arrowImage.setImageResource(R.drawable.arrow_bottom);
                    }
                } else {
                    holder.arrowImage.setImageResource(R.drawable.arrow);
                }
            }
            // The colour and arrow above are still set for item 0; only the text and the click are
            // withdrawn here, and the return skips the rest.
            if (collapsed && position == 0) {
                holder.nameText.setText("");
                holder.container.setOnClickListener(null);
                return;
            }
            holder.nameText.setText(sort.getText());
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting item 0 leaves sortDirection unchanged; the next click on another
                    // item resets it to 1, because previousIndex is then 0.
                    if (position == 0) {
                        selectedIndex = 0;
                        previousIndex = 0;
                    } else {
                        previousIndex = selectedIndex;
                        selectedIndex = position;
                        // clicking the selected item again toggles the direction
                        if (selectedIndex == previousIndex) {
                            if (sortDirection == 1) {
                                sortDirection = 2;
                            } else {
                                sortDirection = 1;
                            }
                        } else {
                            sortDirection = 1;
                        }
                    }
                    // State changes before the listener runs, so getSortDirection already returns
                    // the new value inside it; a listener must be supplied.
                    notifyDataSetChanged();
                    listener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SortViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout container;
        private TextView nameText;
        private ImageView arrowImage;

        public SortViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_sort);
            nameText = itemView.findViewById(R.id.tv_name);
            arrowImage = itemView.findViewById(R.id.img_sort);
        }
    }
}
