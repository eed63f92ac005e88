/*
 * Shows a horizontal strip of first-level categories above a two-column product grid that supports
 * pull-to-refresh and load-more, and switches to an empty view when nothing matches. The launch
 * parameter seeds the search filters and the title. Tapping a category replaces the first-level id
 * and refreshes the grid. The activity and AllCategoryPresenter share one mutable search object:
 * the activity edits filters, the presenter sets page numbers, and results come back through
 * showCategories and showProducts into field lists that the adapters read.
 */
package com.app.kaolaji.category.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.form.ProductsSearchForm;
import com.app.kaolaji.category.CategoryClickListener;
import com.app.kaolaji.category.adapter.CategoryMenuAdapter;
import com.app.kaolaji.category.adapter.GoodsAdapter;
import com.app.kaolaji.category.presenter.AllCategoryPresenter;
import com.app.kaolaji.category.view.AllCategoryView;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.CategoryB;
import com.app.model.protocol.bean.ProductB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类
 */
public class AllCategoryActivity extends QiBaseActivity implements AllCategoryView{

    private RecyclerView categoryList;
    private XRecyclerView goodsList;
    private CategoryMenuAdapter categoryAdapter;
    private GoodsAdapter productAdapter;

    private List<CategoryB> categories;
    private List<ProductB> products;

    private TextView titleView;
    private ProductsSearchForm searchForm;
    private int itemWidth;
    private AllCategoryPresenter presenter;
    private View emptyView;

    /**
     * initData uses the presenter field directly and would throw if it were still null, so this
     * lazy getter must already have created the presenter before onCreateContent runs.
     */
    @Override
    public BasePresenter getPresenter() {
        return getAllCategoryPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_category_goods);
        initViews();
        initData();
    }

    private void initViews() {
        categoryList = (RecyclerView) findViewById(R.id.rv_sort_type);
        goodsList = (XRecyclerView) findViewById(R.id.rv_goods);
        emptyView = findViewById(R.id.layout_empty_product);

        titleView = (TextView) findViewById(R.id.txt_top_center);
        titleView.setTextColor(Color.parseColor("#2A2A2A"));

        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // width of one grid column: screen width minus 33dp of spacing, split in two
        itemWidth = (CommonUtils.getScreenSize(this)[0] - CommonUtils.dpToPx(this,33f)) / 2;
    }

    /**
     * Order matters here. The filters are copied before the first request. The lists and their
     * LoadingListener are installed before goodsList.refresh(), which fires onRefresh and so
     * reloadFirstPage. A null launch parameter leaves the category ids at their defaults and the
     * title unset.
     */
    private void initData() {
        searchForm = (ProductsSearchForm) getParam();
        if (searchForm != null) {
            presenter.getSearchParam().setFirst_cid(searchForm.getFirst_cid());
            presenter.getSearchParam().setSecond_cid(searchForm.getSecond_cid());
            titleView.setText(searchForm.getName());
        }

        initCategoryList();
        initGoodsList();

        presenter.loadCategories();
        goodsList.refresh();
    }

    private void initGoodsList() {
        products = new ArrayList<>();
        goodsList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // Tapping a cell opens the detail page for the product at that position in the same
        // products list the adapter displays.
        productAdapter = new GoodsAdapter(this, products, new CategoryClickListener() {
            @Override
            public void onClick(int position) {
                ControllerHub.getMainController().openProductDetail(products.get(position).getId());
            }
        },itemWidth);
        goodsList.setAdapter(productAdapter);

        goodsList.setPullRefreshEnabled(true);
        goodsList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.reloadFirstPage();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
    }

    private void initCategoryList() {
        categories = new ArrayList<>();
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryMenuAdapter(categories, new CategoryClickListener() {
            @Override
            public void onClick(int position) {
                // Only the first-level id changes here, so a second-level id copied from the
                // launch form stays in the search object; refresh() then makes the presenter
                // restart from page 1.
                presenter.getSearchParam().setFirst_cid(categories.get(position).getId());
                titleView.setText(categories.get(position).getName());
                goodsList.refresh();
            }
        });
        categoryList.setAdapter(categoryAdapter);
    }

    /**
     * Creates the presenter once and reuses it, so getPresenter and the activity share one
     * instance and one search state.
     */
    public AllCategoryPresenter getAllCategoryPresenter() {
        if (presenter == null) {
            presenter = new AllCategoryPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showCategories(List<CategoryB> categoryList) {
        // A null or empty list leaves the strip untouched. Results are appended to what is already
        // held. The entry whose id equals the launch form's first-level id is marked selected, and
        // if several match, the last one wins.
        if (!CommonUtils.isEmpty(categoryList)) {
            categories.addAll(categoryList);
            for (int i = 0; i < categoryList.size(); i++) {
                // 选中当前一级分类
                if (searchForm != null && searchForm.getFirst_cid() == categoryList.get(i).getId()) {
                    categoryAdapter.setSelectedIndex(i);
                }
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProducts(ProductsSearchP data) {
        // Page 1 replaces the grid contents and later pages append. For example, page 1 with 0
        // items clears the list and shows the empty view, while an empty page 3 keeps pages 1–2
        // visible.
        if (data.getCurrent_page() == 1) {
            products.clear();
        }
        if (!CommonUtils.isEmpty(data.getProducts())) {
            products.addAll(data.getProducts());
            showGoodsList();
        } else if (products.isEmpty()) {
            showEmptyView();
        }

        productAdapter.notifyDataSetChanged();
    }

    private void showEmptyView() {
        goodsList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showGoodsList() {
        goodsList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void requestDataFinish() {
        // Every request ends here, whether it was a refresh or a load-more, so both indicators are
        // stopped. The null check covers calls that arrive before initViews has found the view.
        if (goodsList != null) {
            goodsList.refreshComplete();
            goodsList.loadMoreComplete();
        }
        super.requestDataFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the XRecyclerView release its internal views once the activity is torn down.
        if (goodsList != null) {
            goodsList.destroy();
        }
    }
}
