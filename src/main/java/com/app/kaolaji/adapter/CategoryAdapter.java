/*
 * Builds the home page list of product categories; each row holds a name header, a "more" link and
 * a grid of that category's products. Data arrives through updateCategories, which either appends
 * or, on refresh, replaces the categories and drops the cached grid adapters. Binding reuses one
 * ProductListAdapter per row position from productAdapters, so a row that scrolls back into view
 * does not rebuild its grid adapter. The header icon and gradient colours cycle through three
 * styles by position. Taps open product detail or a category product search through the main
 * controller.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.form.ProductsSearchForm;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.ProductsDetailActivity;
import com.app.model.BaseConst;
import com.app.model.protocol.bean.CategoriesB;
import com.app.qzl.R;
import com.app.util.Logger;
import com.app.views.GradientColorTextView;
import com.app.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商品分类列表适配器
 *
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Passed unchanged to each ProductListAdapter as the height of its product images.
     */
    private int itemHeight;

    private List<CategoriesB> categories = new ArrayList<CategoriesB>();
    /**
     * menuIcons and gradientColorSets are read with the same index, position % 3, so both need
     * exactly three entries in matching order.
     */
    private int[] menuIcons = {R.drawable.img_menu_2,
            R.drawable.img_menu_3, R.drawable.img_menu_1
    };
    private List<int[]> gradientColorSets = new ArrayList<int[]>();
    private int[] gradientColorsBlue = new int[]{0xff2D6AE7, 0xffCE80FF};
    private int[] gradientColorsTeal = new int[]{0xff0099CA, 0xff00AE66};
    private int[] gradientColorsRed = new int[]{0xffFF4464, 0xffFFB636};

    /**
     * Grid adapters keyed by row position. They stay valid only while each position maps to the
     * same category, which is why a refresh clears them together with the list.
     */
    private SparseArray<ProductListAdapter> productAdapters = new SparseArray<ProductListAdapter>();

    public CategoryAdapter(Context context, int itemHeight) {
        this.context = context;
        this.itemHeight = itemHeight;
        initGradientColors();
    }

    private void initGradientColors() {
        gradientColorSets.add(gradientColorsBlue);
        gradientColorSets.add(gradientColorsTeal);
        gradientColorSets.add(gradientColorsRed);
    }

    /**
     * With isRefresh false, the new categories go after the existing ones and the cached adapters
     * are kept. newCategories must be non-null for addAll.
     */
    public void updateCategories(boolean isRefresh, List<CategoriesB> newCategories) {
        if (isRefresh) {
            if (categories.size() > 0) {
                categories.clear();
            }

            if (productAdapters.size() > 0) {
                productAdapters.clear();
            }
        }

        categories.addAll(newCategories);
        notifyDataSetChanged();
    }

    @NonNull
    public MenuViewHolder createMenuHolder(@NonNull ViewGroup parent, int position) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_products_home_page, parent, false));
    }

    public void bindMenuHolder(@NonNull MenuViewHolder holder, int position) {
        final CategoriesB category = categories.get(position);

        // A category with no products clears whatever adapter a recycled holder last had on the
        // grid.
        if (!CommonUtils.isEmpty(category.getProducts())) {
            ProductListAdapter adapter = null;
            // The first bind of a position creates and caches the adapter. Later binds of that
            // position, including into a recycled holder, reuse it so the grid keeps its data.
            if (productAdapters.get(position) == null) {
                adapter = new ProductListAdapter(context, category.getProducts(),
                        new ProductListAdapter.ProductClickListener() {
                            @Override
                            public void onProductClick(SimpleForm form) {
                                ControllerHub.getMainController().openActivity(ProductsDetailActivity.class, form);
                            }
                        }, itemHeight);
                productAdapters.put(position, adapter);
            } else {
                adapter = productAdapters.get(position);
            }

            if (adapter != null) {
                holder.menuGrid.setAdapter(adapter);
            }
        } else {
            holder.menuGrid.setAdapter(null);
        }

        // category is captured per bind, so the "more" link searches by the id and name of the row
        // currently shown.
        holder.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductsSearchForm form = new ProductsSearchForm();
                form.setFirst_cid(category.getId());
                form.setName(category.getName());
                ControllerHub.getMainController().openProductSearch(form);
            }
        });

        /*分类图标以及渐变色*/
        int bgPosition = position % 3;
        Logger.debug(BaseConst.DEBUG_TAG, "bgPosition="+bgPosition);
        // Rows cycle through three styles. For example, position 4 gives 4 % 3 = 1, which selects
        // the second icon and the second colour pair.
        holder.menuNameText.setBackgroundResource(menuIcons[bgPosition]);
        holder.menuNameText.setGradientColors(gradientColorSets.get(bgPosition));
        holder.menuNameText.setText(category.getName());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMenuHolder((MenuViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMenuHolder(parent, viewType);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout menuNameLayout;
        private GradientColorTextView menuNameText;
        private TextView moreText;
        private NoScrollGridView menuGrid;
        private View rootView;

        public MenuViewHolder(View view) {
            super(view);
            menuNameLayout = (RelativeLayout) view.findViewById(R.id.rl_menu_name);
            menuNameText = (GradientColorTextView) view.findViewById(R.id.tv_menu_name);
            moreText = (TextView) view.findViewById(R.id.tv_menu_more);
            menuGrid = (NoScrollGridView) view.findViewById(R.id.gv_menu);
        }
    }
}
