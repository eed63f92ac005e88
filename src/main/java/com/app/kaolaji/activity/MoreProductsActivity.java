/*
 * Shows a two-column, pageable grid of products for a keyword and a title passed in a SimpleForm.
 * The keyword goes to ProductsSearchPresenter, and the list's pull and scroll gestures trigger the
 * presenter's refresh and loadMore. Results come back through showProductsSearch, and
 * requestDataFinish stops the list's loading indicators. The first page replaces the adapter data,
 * and later pages are appended to it.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.form.SimpleForm;
import com.app.kaolaji.adapter.MoreProductsAdapter;
import com.app.kaolaji.presenter.ProductsSearchPresenter;
import com.app.kaolaji.view.ProductsSearchView;
import com.app.model.protocol.ProductsSearchP;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 更多
 */
public class MoreProductsActivity extends QiBaseActivity implements ProductsSearchView {
    private XRecyclerView productList;//商品列表
    private TextView countView;//商品数量
    private SimpleForm form;
    private ProductsSearchPresenter presenter;
    private MoreProductsAdapter adapter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_more_products);
        super.onCreateContent(savedInstanceState);
        productList = (XRecyclerView) findViewById(R.id.rv_more_products);
        // Without a parameter the screen stops here, with no title, back button, adapter or first
        // load.
        if (getParam() == null) {
            return;
        }
        form = (SimpleForm) getParam();
        // The form's keyword is passed to the presenter as the discount level before any load;
        // presenter must already have been created through getPresenter.
        presenter.setDiscountLevel(form.getKeyWord());

        if (!TextUtils.isEmpty(form.getNavName())) {
            setTitle(form.getNavName());
        }
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initList();
        productList.setRefreshProgressStyle(17);//下拉刷新样式
        productList.setLoadingMoreProgressStyle(17);//加载更多
        // Starts a first pull refresh, which reaches presenter.refresh through onRefresh below.
        productList.refresh();//自动刷新
    }

    private void initList() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        productList.setLayoutManager(layoutManager);
        adapter = new MoreProductsAdapter(this);
        productList.setAdapter(adapter);
        productList.setPullRefreshEnabled(true);
        productList.setLoadingMoreEnabled(true);
        productList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
    }

    @Override
    public void requestDataFinish() {
        // The list is null after onDestroy, so a reply that arrives after the screen closes skips
        // the list calls.
        if (productList != null) {
            productList.refreshComplete();
            productList.loadMoreComplete();
        }
        super.requestDataFinish();
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ProductsSearchPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (productList != null) {
            productList.destroy();
            productList = null;
        }
    }

    @Override
    public void showProductsSearch(final ProductsSearchP products) {
        if (adapter == null) {
            return;
        }
        // isFirstPage tells a refresh apart from a load-more: the first page replaces the list,
        // and later pages are appended only when they are non-null.
        if (presenter.isFirstPage()) {
            adapter.setProducts(products.getProducts());
        } else {
            if (products.getProducts() != null) {
                adapter.addProducts(products.getProducts());
            }
        }
    }
}
