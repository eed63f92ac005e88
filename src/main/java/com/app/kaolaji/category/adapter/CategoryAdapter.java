/*
 * Binds a vertical list of categories where each row shows the category name, an "all" link and a
 * three-column grid of its sub-categories. Each bound row gets a fresh inner adapter for its own
 * sub-category list, and both levels share the outer image loader. A click on the "all" link or on
 * a grid cell builds a ProductsSearchForm and hands it to the main controller's openProductSearch.
 * The "all" link sets only the first-level id, while a cell sets both the first-level and the
 * second-level id.
 */
package com.app.kaolaji.category.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.form.ProductsSearchForm;
import com.app.model.protocol.bean.CategoryB;
import com.app.model.protocol.bean.SubCategoriesB;
import com.app.qzl.R;
import com.app.util.CommonUtils;

import java.util.List;

/**
 * Has a single view type: onCreateViewHolder always returns a CategoryHeaderViewHolder, which the
 * cast in onBindViewHolder relies on.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Stored as the reference the caller passed in, so the caller must call a notify method after
     * changing the list.
     */
    private List<CategoryB> categories;
    private Context context;
    private ImageDisplayPresenter imageLoader;

    public CategoryAdapter(Context context, List<CategoryB> categories) {
        this.context = context;
        this.categories = categories;
        // One loader is created per adapter and reused by every SubCategoryAdapter built from it.
        this.imageLoader = new ImageDisplayPresenter(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((CategoryHeaderViewHolder) holder, position);
    }

    public CategoryHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_content, parent, false);
        return new CategoryHeaderViewHolder(view);
    }

    public void bindHeaderViewHolder(CategoryHeaderViewHolder holder, int position) {
        CategoryB category = categories.get(position);
        // Rows whose category CommonUtils.isEmpty rejects get no new text, grid or click handler
        // and keep whatever a recycled holder showed.
        if (!CommonUtils.isEmpty(category)) {
            // With an empty sub-category list the grid's adapter is cleared, so a recycled holder
            // shows no items from another category.
            if (!CommonUtils.isEmpty(category.getSub_categories())) {
                // A new adapter per bind means the grid is rebuilt from this category's list each
                // time the row is bound again.
                SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(context, category.getSub_categories());
                holder.typeList.setAdapter(subCategoryAdapter);
            } else {
                holder.typeList.setAdapter(null);
            }
            // A blank name clears the previous text of a recycled holder.
            holder.titleText.setText("");
            if (!CommonUtils.isBlank(category.getName())) {
                holder.titleText.setText(category.getName());
            }
            // The listener is replaced on every bind, so it always refers to the category at the
            // current position.
            holder.allText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductsSearchForm form = new ProductsSearchForm();
                    // Only the first-level id is set here, unlike a sub-category click, which also
                    // sets the second-level id.
                    form.setFirst_cid(category.getId());
                    form.setName(category.getName());
                    ControllerHub.getMainController().openProductSearch(form);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView allText;
        private RecyclerView typeList;

        public CategoryHeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            allText = itemView.findViewById(R.id.tv_all);
            typeList = itemView.findViewById(R.id.rv_type);
            // With three spans, a category with 7 sub-categories lays out as rows of 3, 3 and 1.
            // The layout manager is set once here and stays attached across rebinds; only the
            // adapter changes.
            typeList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 3));
        }
    }

    /**
     * Non-static inner class, so it can reach the outer imageLoader; its own context field hides
     * the outer one.
     */
    private class SubCategoryAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<SubCategoriesB> subCategories;

        public SubCategoryAdapter(Context context, List<SubCategoriesB> subCategories) {
            this.context = context;
            this.subCategories = subCategories;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((SubCategoryViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        @NonNull
        public SubCategoryViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_type, parent, false);
            return new SubCategoryViewHolder(view);
        }

        public void bindViewHolder(@NonNull SubCategoryViewHolder holder, int position) {
            SubCategoriesB subCategory = subCategories.get(position);
            // Entries that CommonUtils.isEmpty rejects get no text, image or click handler.
            if (!CommonUtils.isEmpty(subCategory)) {
                if (!CommonUtils.isBlank(subCategory.getName())) {
                    holder.nameText.setText(subCategory.getName());
                }
                // Only a non-blank URL reaches the loader, passed along with img_default.
                if (!CommonUtils.isBlank(subCategory.getImage_small_url())) {
                    imageLoader.displayImage(subCategory.getImage_small_url(), holder.typeImage, R.drawable.img_default);
                }
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductsSearchForm form = new ProductsSearchForm();
                        // The sub-category's parent id fills the first-level id, so the form
                        // carries both levels.
                        form.setFirst_cid(subCategory.getParent_id());
                        form.setSecond_cid(subCategory.getId());
                        form.setName(subCategory.getName());
                        ControllerHub.getMainController().openProductSearch(form);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return subCategories.size();
        }

        class SubCategoryViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout container;
            private ImageView typeImage;
            private TextView nameText;

            public SubCategoryViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.rl_content);
                typeImage = itemView.findViewById(R.id.img_type);
                nameText = itemView.findViewById(R.id.tv_name);
            }
        }
    }
}
