/*
 * Backs a list of order-status tabs with a BaseAdapter. setItems copies the entries that have a
 * name into three parallel lists: names, counts and the full items. getView draws each tab's icon,
 * title and count badge, taking the icon by position from a resource array loaded once in the
 * constructor. A tap on a tab passes that item's status to the AccountPresenter through
 * setSelectedTab.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.CommonUtils;
import com.app.kaolaji.presenter.AccountPresenter;
import com.app.model.protocol.OrderNavP;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

public class OrderNavAdapter extends BaseAdapter {

    private Context context;

    /**
     * Indexed by adapter position, so the icon order follows the resource array's order and not
     * the items' statuses.
     */
    private int[] navIcons;
    private List<String> navNames = new ArrayList<String>();
    private List<Integer> navCounts = new ArrayList<Integer>();
    private List<OrderNavP.OrderNavItem> navItems = new ArrayList<OrderNavP.OrderNavItem>();
    AccountPresenter listener;

    public OrderNavAdapter(Context context, AccountPresenter userCenterPresenter) {
        super();
        this.context = context;
        this.listener = userCenterPresenter;
        loadIcons();
    }

    /**
     * Replaces the contents rather than appending: all three lists are cleared and then refilled
     * from items. For example, items named A, "" and C give position 0 to A and position 1 to C.
     */
    public void setItems(List<OrderNavP.OrderNavItem> items) {
        if (navNames.size() > 0) {
            navNames.clear();
        }

        if (navCounts.size() > 0) {
            navCounts.clear();
        }

        if (navItems.size() > 0) {
            navItems.clear();
        }
        for (int i = 0; i < items.size(); i++) {
            // Items whose name is empty are skipped in all three lists, so a position points at
            // the same item in each.
            if (!TextUtils.isEmpty(items.get(i).getName())) {
                navNames.add(items.get(i).getName());
                navCounts.add(items.get(i).getNum());
                navItems.add(items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    private void loadIcons() {
        navIcons = CommonUtils.getResourceIds(R.array.arrays_user_mune_icon);
    }

    @Override
    public int getCount() {
        // The three lists always grow together in setItems, so this size is also valid for
        // navCounts and navItems.
        return navNames.size();
    }

    @Override
    public Object getItem(int i) {
        return navNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NavViewHolder holder;
        View result = convertView;
        // A new holder inflates a new row and is stored as the row's tag. A reused convertView
        // gives its holder back through getTag.
        if (CommonUtils.isNull(convertView)) {
            holder = new NavViewHolder();
            result = holder.itemView;
            result.setTag(holder);
        } else {
            holder = (NavViewHolder) convertView.getTag();
        }
        if (navNames == null || navNames.size() <= 0) {
            return result;
        }
        holder.iconView.setImageResource(navIcons[position]);
        holder.titleView.setText(navNames.get(position));
        // The Integer is unboxed for the comparison. A count of 0 hides the badge, while a count
        // of 3 shows the badge with the text "3".
        if (navCounts.get(position) == 0) {
            holder.countView.setVisibility(View.GONE);
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText("" + String.valueOf(navCounts.get(position)));
        }
        // The listener is set on every getView, so a reused row sends the status of the position
        // it shows now.
        holder.layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setSelectedTab(navItems.get(position).getStatus());
            }
        });
        return result;
    }

    private class NavViewHolder {
        private View itemView;
        private ImageView iconView;
        private TextView titleView;
        private View layoutView;
        private TextView countView;

        NavViewHolder() {
            // The row is inflated with a null parent, so the root layout params from the XML are
            // not applied.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_user_menu, null);
            iconView = itemView.findViewById(R.id.iv_user_menu);
            countView = itemView.findViewById(R.id.tv_num);
            titleView = itemView.findViewById(R.id.tv_user_menu);
            layoutView = itemView.findViewById(R.id.layout);
        }
    }
}
