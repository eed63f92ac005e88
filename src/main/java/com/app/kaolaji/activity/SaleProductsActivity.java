/*
 * Shows a paged two-column grid of products for the product id that arrives as a SimpleForm
 * through getParam. Pull-to-refresh and load-more both call the presenter with that productId. The
 * presenter returns each page through showSaleProducts, which replaces the list on the first page
 * and appends to it on later pages, and requestDataFinish stops both loading indicators. Without a
 * parameter, the grid is never set up and no request is sent.
 */
package com.app.kaolaji.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.form.SimpleForm;
import com.app.kaolaji.adapter.MoreProductsAdapter;
import com.app.kaolaji.presenter.SaleProductsPresenter;
import com.app.kaolaji.view.SaleProductsView;
import com.app.model.protocol.bean.SaleProductsB;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SaleProductsActivity extends QiBaseActivity implements SaleProductsView{
    private XRecyclerView recyclerView;
    private TextView titleText;
    private MoreProductsAdapter productsAdapter;

    private SaleProductsPresenter presenter;
    private SimpleForm navForm;

    private int productId;


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_more_products);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_more_products);
        titleText = (TextView) findViewById(R.id.txt_top_center);
        titleText.setTextColor(Color.parseColor("#2D2D2D"));

        // Returning here leaves productsAdapter null, so a later showSaleProducts call returns at
        // once.
        if (getParam() ==null){
            return;
        }
        navForm = (SimpleForm) getParam();

        // If the name is empty, the title keeps the text from the layout.
        if (! TextUtils.isEmpty(navForm.getNavName())){
            titleText.setText(navForm.getNavName());
        }

        productId = navForm.getProduct_id();

        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecyclerView();
        // First page load; later pages come from the loading listener.
        presenter.refresh(productId);

    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        productsAdapter = new MoreProductsAdapter(this);
        recyclerView.setAdapter(productsAdapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(productId);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore(productId);
            }
        });


    }

    @Override
    public void requestDataFinish() {
        // Both indicators are stopped whichever one was running; the null check covers calls that
        // arrive after onDestroy.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
        super.requestDataFinish();
    }


    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null){
            presenter = new SaleProductsPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showSaleProducts(SaleProductsB productsB) {
        if (productsAdapter == null){

            return;
        }

        // The first page replaces the list even when its product list is null, while a later page
        // is appended only when it has products.
        if (presenter.isFirstPage()) {
            productsAdapter.setProducts(productsB.getFloor_products());
        } else {
            if (productsB.getFloor_products() != null) {
                productsAdapter.addProducts(productsB.getFloor_products());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            // Setting the field to null after destroy makes any later requestDataFinish skip the
            // recycler view.
            recyclerView.destroy();
            recyclerView = null;
        }
    }

}
