/*
 * Shows category names as a list of tappable labels and starts a product search when one is
 * tapped. getView highlights the row whose name equals selectedName. A tap writes that category's
 * id into the shared presenter's search params, clears the keyword and runs the search. It then
 * stores the tapped name and redraws, so the highlight moves to the new row.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.kaolaji.presenter.MerchantMarketPresenter;
import com.app.model.protocol.bean.CategoryB;
import com.app.qzl.R;

import java.util.List;

public class CategoryFilterAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private List<CategoryB> categories;
    /**
     * Selection is tracked by name, not position, so every row whose name equals this value is
     * highlighted; before any tap it holds the literal here.
     */
    private String selectedName="全部";
    private MerchantMarketPresenter searchController;

    public CategoryFilterAdapter(Context context, List<CategoryB> categories, MerchantMarketPresenter searchController) {
        this.context = context;
        this.categories = categories;
        this.searchController=searchController;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        View view;
        if (convertView == null) {
            holder = new CategoryViewHolder();
            view = View.inflate(context, R.layout.item_selection_mall_categories, null);
            holder.nameView = (TextView) view.findViewById(R.id.txt_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CategoryViewHolder) view.getTag();
        }
        // A recycled view may still carry the other style, so both branches set text colour and
        // background on every bind.
        if (selectedName.equals(categories.get(position).getName())){
            holder.nameView.setTextColor(Color.parseColor("#ffffff"));
            holder.nameView.setBackgroundResource(R.drawable.shape_red_solid);
        }else {
            holder.nameView.setTextColor(Color.parseColor("#ff666666"));
            holder.nameView.setBackgroundResource(R.drawable.shape_flow_layout_defalut);
        }
        holder.nameView.setText(categories.get(position).getName());
        holder.nameView.setOnClickListener(this);
        // onClick reads this position tag back, and one adapter instance listens to every row.
        holder.nameView.setTag(position);
        return view;
    }

    @Override
    public void onClick(View v) {
        int position= (int) v.getTag();
        searchController.getSearchParams().setFirst_cid(categories.get(position).getId());
        // Clearing the keyword makes the search filter by category alone. The order matters
        // because searchProducts reads the params set just before it.
        searchController.getSearchParams().setKeyword(null);
        searchController.searchProducts();
        selectedName=categories.get(position).getName();
        notifyDataSetChanged();
    }

    static class CategoryViewHolder {
        private TextView nameView;
    }
}
