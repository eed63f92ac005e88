/*
 * Feeds a back-office menu whose icons and titles come from two resource arrays loaded once in the
 * constructor. The row count does not come from those arrays: the caller sets it through
 * setMenuCount. It starts at zero, so nothing shows until that call.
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

public class BackstageMenuAdapter extends BaseAdapter {

    private Context context;
    private int[] iconIds;
    private String[] titles;
    /**
     * Row count; stays 0 until setMenuCount is called, and each call triggers a redraw.
     */
    private int menuCount;

    public void setMenuCount(int menuCount) {
        this.menuCount = menuCount;
        this.notifyDataSetChanged();
    }

    public BackstageMenuAdapter(Context context) {
        this.context = context;
        loadMenuData();
    }

    private void loadMenuData() {
        iconIds = CommonUtils.getResourceIds(R.array.arrays_backstage_mune_icon);
        titles = context.getResources().getStringArray(R.array.arrays_backstage_mune_str);
    }

    @Override
    public int getCount() {
        return menuCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns the icon resource id, boxed as an Integer, not the title.
        return iconIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder viewHolder = null;
        if (CommonUtils.isNull(convertView)) {
            viewHolder = new MenuViewHolder();
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuViewHolder)convertView.getTag();
        }

        // With three entries each row shows its own item; otherwise every row shows the third entry
        if (menuCount == 3) {
            viewHolder.iconView.setImageResource(iconIds[position]);
            viewHolder.titleView.setText(titles[position]);
        } else {
            // With menuCount 1, the single row shows iconIds[2] and titles[2], so both arrays need
            // at least three entries whatever the count.
            viewHolder.iconView.setImageResource(iconIds[2]);
            viewHolder.titleView.setText(titles[2]);
        }


        return convertView;
    }

    private class MenuViewHolder {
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
