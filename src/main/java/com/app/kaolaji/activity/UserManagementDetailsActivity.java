/*
 * Shows one customer's profile in a list header above a paged list of that customer's orders. The
 * customer id arrives in a SimpleForm passed as the screen parameter. OrdersPresenter loads the
 * profile, which comes back through showCustomers, and the orders, which come back through
 * showCustomerOrderList. The orders are filtered by the id stored on the presenter's orders page,
 * and requestDataFinish stops the list spinners. Tapping an order passes its id to the main
 * controller to open the order details.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.util.CommonUtils;
import com.app.form.SimpleForm;
import com.app.kaolaji.adapter.CustomerOrderAdapter;
import com.app.kaolaji.presenter.OrdersPresenter;
import com.app.kaolaji.view.CustomerView;
import com.app.model.protocol.CustomersP;
import com.app.model.protocol.bean.CustomerOrdersB;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class UserManagementDetailsActivity extends QiBaseActivity implements CustomerView, CustomerOrderAdapter.CustomerOrderListener {
    private XRecyclerView recyclerView;
    private TextView nameText, phoneText, registeredText, lastLoginText, totalAmountText, remainingAmountText, expireText, noOrderText;
    private CustomerOrderAdapter adapter;
    private OrdersPresenter presenter;
    /**
     * Screen parameter; its customer_id keys both the profile request and the order pages.
     */
    private SimpleForm form;

    @Override
    public BasePresenter getPresenter() {
        return ensurePresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_management_details);
        super.onCreateContent(savedInstanceState);
        form = (SimpleForm) getParam();
        // Without a form there is no customer to show, so the screen is closed.
        if (form == null) {
            finish();
        }
    }

    public OrdersPresenter ensurePresenter() {
        if (presenter == null) {
            presenter = new OrdersPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The customer id is set on the orders page before refreshOrders, so that the first page
        // is limited to this customer.
        presenter.loadCustomers(form.getCustomer_id());
        presenter.getOrdersPage().setCustomer_id(form.getCustomer_id());
        presenter.refreshOrders();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle("查看详情");
        setLeftPic(R.drawable.icon_back_finish, view -> {
            finishActivity(view);
        });
        recyclerView = findViewById(R.id.xrv_user_management_details);
        // The profile views live in a header row of the list, so they scroll with the orders. They
        // are bound before the header is added, so that showCustomers has fields to write to.
        View head = LayoutInflater.from(getActivity()).inflate(R.layout.item_user_management_details, null);
        bindHeaderViews(head);
        recyclerView.addHeaderView(head);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh relies on the customer id already set on the orders page in
                // onAfterCreate.
                presenter.refreshOrders();
            }

            @Override
            public void onLoadMore() {
                // Load-more writes the customer id again before asking for the next page.
                presenter.getOrdersPage().setCustomer_id(form.getCustomer_id());
                presenter.loadMoreOrders();
            }
        });
    }

    private void finishActivity(View view) {
        finish();
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    private void bindHeaderViews(View headerView) {
        nameText = headerView.findViewById(R.id.txt_user_management_name);
        phoneText = headerView.findViewById(R.id.txt_user_management_phone);
        registeredText = headerView.findViewById(R.id.txt_user_management_registered);
        lastLoginText = headerView.findViewById(R.id.txt_user_management_last);
        totalAmountText = headerView.findViewById(R.id.txt_user_management_apply);
        remainingAmountText = headerView.findViewById(R.id.txt_user_management_over);
        expireText = headerView.findViewById(R.id.txt_user_management_time);
        noOrderText = headerView.findViewById(R.id.txt_no_order);
    }

    /**
     * Each field is written only when its value is non-empty, so an empty value leaves whatever
     * the view already shows.
     */
    @Override
    public void showCustomers(CustomersP customers) {
        if (!CommonUtils.isStringEmpty(customers.getCustomer_detail().getNickname())) {
            nameText.setText(customers.getCustomer_detail().getNickname());
        }
        if (!CommonUtils.isStringEmpty(customers.getCustomer_detail().getMobile())) {
            phoneText.setText(customers.getCustomer_detail().getMobile());
        }
        if (!CommonUtils.isStringEmpty(customers.getCustomer_detail().getRegister_at_text())) {
            registeredText.setText(customers.getCustomer_detail().getRegister_at_text());
        }
        if (!CommonUtils.isStringEmpty(customers.getCustomer_detail().getLast_at_text())) {
            lastLoginText.setText(customers.getCustomer_detail().getLast_at_text());
        }
        if (!CommonUtils.isStringEmpty(customers.getCustomer_detail().getTotal_amount())) {
            totalAmountText.setText(customers.getCustomer_detail().getTotal_amount());
        }
        if (!CommonUtils.isStringEmpty(customers.getCustomer_detail().getRemaining_amount())) {
            remainingAmountText.setText(customers.getCustomer_detail().getRemaining_amount());
        }
        if (!CommonUtils.isStringEmpty(customers.getCustomer_detail().getExpire_at_text())) {
            expireText.setText(customers.getCustomer_detail().getExpire_at_text());
        }

    }

    @Override
    public void showCustomerOrderList(List<CustomerOrdersB> customerOrdersBList) {
        // The "no order" text sits in the header, so it stays visible above an empty list.
        if (CommonUtils.isEmpty(customerOrdersBList)) {
            noOrderText.setVisibility(View.VISIBLE);
        } else {
            noOrderText.setVisibility(View.GONE);
        }
        // The adapter is created and attached on the first result; later results replace its list.
        if (adapter == null) {
            adapter = new CustomerOrderAdapter(customerOrdersBList, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setOrders(customerOrdersBList);
        }
    }

    @Override
    public void onLookClick(CustomerOrdersB order) {
        // The order id is a string and must be numeric, because Integer.valueOf throws
        // NumberFormatException otherwise.
        ControllerHub.getMainController().openOrderDetails(Integer.valueOf(order.getId()));
    }
}
