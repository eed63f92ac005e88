/*
 * Shows a horizontal sort bar above a two-column product grid that supports pull-to-refresh and
 * load-more, and switches to an empty view when nothing matches. The launch parameter seeds the
 * category filters and the title. The first sort entry is a local default, and server sorts are
 * appended after it. Sort taps write sorting fields into the search object shared with
 * CategoryGoodsPresenter and then refresh the grid. Pages arriving through showProducts are merged
 * into one list, with items already shown filtered out.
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
import com.app.kaolaji.category.adapter.GoodsAdapter;
import com.app.kaolaji.category.adapter.SortAdapter;
import com.app.kaolaji.category.presenter.CategoryGoodsPresenter;
import com.app.kaolaji.category.view.CategoryGoodsView;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.ProductB;
import com.app.model.protocol.bean.SortB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class CategoryGoodsActivity extends QiBaseActivity implements CategoryGoodsView{

    private RecyclerView sortList;
    private XRecyclerView goodsList;
    private SortAdapter sortAdapter;
    private GoodsAdapter productAdapter;

    private List<SortB> sorts;
    private List<ProductB> products;

    private TextView titleView;
    private ProductsSearchForm searchForm;
    private int itemWidth;
    private CategoryGoodsPresenter presenter;
    private View emptyView;

    /**
     * initData reads the presenter field directly, so this lazy getter must have created the
     * presenter before onCreateContent runs, or that call would throw.
     */
    @Override
    public BasePresenter getPresenter() {
        return getCategoryGoodsPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_category_goods);
        initViews();
        initData();
    }

    private void initViews() {
        sortList = (RecyclerView) findViewById(R.id.rv_sort_type);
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
     * The filters must be set before goodsList.refresh() fires the first onRefresh. initSortList
     * must run before initGoodsList because it creates the products list that the GoodsAdapter is
     * given.
     */
    private void initData() {
        searchForm = (ProductsSearchForm) getParam();
        if (searchForm != null) {
            presenter.getSearchParam().setFirst_cid(searchForm.getFirst_cid());
            presenter.getSearchParam().setSecond_cid(searchForm.getSecond_cid());
            titleView.setText(searchForm.getName());
        }

        initSortList();
        initGoodsList();

        presenter.loadSorts();
        goodsList.refresh();
    }

    private void initGoodsList() {
        goodsList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        // products is the list built in initSortList; the adapter and this click handler both
        // index into it by position.
        productAdapter = new GoodsAdapter(this, products, new CategoryClickListener() {
            @Override
            public void onClick(int position) {
                ControllerHub.getMainController().openProductDetail(products.get(position).getId());
            }
        },itemWidth);
        goodsList.setAdapter(productAdapter);

        goodsList.setPullRefreshEnabled(true);
        goodsList.setLoadingMoreEnabled(true);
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

    private void initSortList() {
        sorts = new ArrayList<>();
        // Position 0 is always this local entry, so server sorts added by showSorts occupy
        // positions 1 and up.
        SortB sortTmp = new SortB();
        sortTmp.setText(getResString(R.string.comprehensive));
        sorts.add(sortTmp);

        products = new ArrayList<>();
        sortList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortAdapter = new SortAdapter(sorts, false, new CategoryClickListener() {
            @Override
            public void onClick(int position) {
                // The local default clears the sort name and sends sort_type 0. Any other entry
                // sends its name together with the direction the adapter currently holds.
                // refresh() then restarts from page 1.
                if (position == 0) {
                    presenter.getSearchParam().setSorting("");
                    presenter.getSearchParam().setSort_type(0);
                } else {
                    presenter.getSearchParam().setSorting(sorts.get(position).getName());
                    presenter.getSearchParam().setSort_type(sortAdapter.getSortDirection());
                }

                goodsList.refresh();
            }
        });
        sortList.setAdapter(sortAdapter);
    }

    /**
     * Creates the presenter once and reuses it, so every caller works on the same search state.
     */
    public CategoryGoodsPresenter getCategoryGoodsPresenter() {
        if (presenter == null) {
            presenter = new CategoryGoodsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showSorts(List<SortB> sortList) {
        // Server sorts are appended after the local default entry; a null or empty list changes
        // nothing.
        if (!CommonUtils.isEmpty(sortList)) {
            sorts.addAll(sortList);
            sortAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProducts(ProductsSearchP data) {
        // Page 1 drops what is held before merging. On later pages, incoming items already in the
        // list (compared by ProductB.equals) are removed from the response list itself before
        // appending. For example, holding A,B and receiving B,C appends only C. A page-1 response
        // is taken whole, because the list is empty at that point.
        if (data.getCurrent_page() == 1&& products.size() > 0) {
            products.clear();
        }
        if (!CommonUtils.isEmpty(data.getProducts())) {
            if (products.size() > 0) {// 去除重复
                List<ProductB> tempList = new ArrayList<ProductB>();
                for (int i = 0; i < data.getProducts().size(); i++) {
                    ProductB product = data.getProducts().get(i);
                    if (products.contains(product)) {
                        tempList.add(product);
                    }
                }
                if (tempList.size() > 0) {
                    data.getProducts().removeAll(tempList);
                }
            }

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
        // Both refresh and load-more end in this callback, so both indicators are stopped. The
        // null check covers calls made before initViews ran.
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
