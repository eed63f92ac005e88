/*
 * Feeds a menu of marketing entries whose icons and titles come from two resource arrays read once
 * in the constructor. The row count follows the titles array, and getView reuses the holder kept
 * in each row's tag. Rows are inflated from the same layout as the back-office menu.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.qzl.R;
import com.app.util.CommonUtils;

public class MarketingMenuAdapter extends BaseAdapter {

    private Context context;
    private int[] iconIds;
    private String[] titles;
    private int count;

    public MarketingMenuAdapter(Context context) {
        this.context = context;
        loadMenuData();
    }

    private void loadMenuData() {
        iconIds = CommonUtils.getResourceIds(R.array.arrays_marketing_mune_icon);
        titles = context.getResources().getStringArray(R.array.arrays_marketing_mune_str);
    }

    @Override
    public int getCount() {
        // The count follows titles, so the icon array needs at least as many entries, or getView
        // throws at iconIds[position].
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the title string at the position.
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarketingMenuViewHolder viewHolder = null;
        if (CommonUtils.isNull(convertView)) {
            viewHolder = new MarketingMenuViewHolder();
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MarketingMenuViewHolder) convertView.getTag();
        }

        viewHolder.iconView.setImageResource(iconIds[position]);
        viewHolder.titleView.setText(titles[position]);

        return convertView;
    }

    private class MarketingMenuViewHolder {
        private View itemView;
        private ImageView iconView;
        private TextView titleView;

        {
            // Inflated with a null parent, so the root layout params from XML are ignored.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_backstage_menu, null);
            iconView = (ImageView) itemView.findViewById(R.id.iv_backstage_menu);
            titleView = (TextView) itemView.findViewById(R.id.tv_backstage_menu);
        }
    }
}
