/*
 * Shows a pull-to-refresh, paged list of customers that can be filtered by phone number and by how
 * soon each customer expires, and opens a detail screen for a tapped customer. CustomersPresenter
 * owns the page state, meaning the filters, the total count and the customer list. The activity
 * writes the filter values into that page and asks the presenter to refresh or load more. The
 * presenter answers through onRefresh, which redraws the list, and through requestDataFinish,
 * which stops the spinners. onAfterCreate and the listeners use the presenter field directly, so
 * they need ensurePresenter to have run first, through getPresenter.
 */
package com.app.kaolaji.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.form.SimpleForm;
import com.app.kaolaji.adapter.CustomerListAdapter;
import com.app.kaolaji.presenter.CustomersPresenter;
import com.app.kaolaji.view.RefreshView;
import com.app.model.protocol.bean.CustomersB;
import com.app.qzl.R;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class UserManagementActivity extends QiBaseActivity implements View.OnClickListener, RefreshView, CustomerListAdapter.CustomerSelectListener {
    private XRecyclerView recyclerView;
    private TextView phoneText, dateText, searchText, noUserText, totalCountText;
    private CustomerListAdapter adapter;
    private CustomersPresenter presenter;
    /**
     * Holds the expiry filter picked in the dialog: "" means no limit, otherwise a day count as
     * text. It only reaches the presenter when search is tapped.
     */
    private String nearExpireDays = "";

    @Override
    public BasePresenter getPresenter() {
        return ensurePresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_management);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Shows the progress indicator for the first load; requestDataFinish hides it again.
        showProgress(false);
        presenter.refreshCustomers();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle("用户管理");
        setLeftPic(R.drawable.icon_back_finish, view -> {
            finishActivity(view);
        });
        phoneText = findViewById(R.id.txt_user_management_phone);
        dateText = findViewById(R.id.txt_user_management_date);
        searchText = findViewById(R.id.txt_user_management_search);
        noUserText = findViewById(R.id.txt_no_user);
        totalCountText = findViewById(R.id.txt_num);
        recyclerView = findViewById(R.id.xrv_user_management);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPullRefreshEnabled(true);
        phoneText.clearFocus();
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // New rows reach the adapter through this activity's onRefresh callback, so
                // notifying here only redraws the list the adapter already holds.
                presenter.refreshCustomers();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreCustomers();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        dateText.setOnClickListener(this);
        searchText.setOnClickListener(this);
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

    public CustomersPresenter ensurePresenter() {
        if (presenter == null) {
            presenter = new CustomersPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onRefresh() {
        // The count and the empty-state text are updated only when the presenter has a page
        // object; the adapter below is updated in either case.
        if (!CommonUtils.isEmpty(presenter.getCustomersPage())) {
            totalCountText.setText(presenter.getCustomersPage().getTotal_customer_count());
            if (CommonUtils.isEmpty(presenter.getCustomersPage().getCustomers())) {
                noUserText.setVisibility(View.VISIBLE);
            } else {
                noUserText.setVisibility(View.GONE);
            }
        }
        // The adapter is created and attached once, on the first result; after that, only its list
        // is swapped.
        if (adapter == null) {
            adapter = new CustomerListAdapter(presenter.getCustomers(), this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setCustomers(presenter.getCustomers());
        }
    }

    /**
     * Maps the picker index to a day filter: 0 "全部" gives "", 1 gives "30", 2 gives "15" and 3
     * gives "7". For example, picking "15天内" (index 2) shows that label and stores "15". Picking
     * does not search; the value waits in nearExpireDays until search is tapped.
     */
    private void showDatePicker() {
        List<String> options = new ArrayList<>();
        options.add("全部");
        options.add("30天内");
        options.add("15天内");
        options.add("7天内");
        OptionsPickerView optionsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                dateText.setText(options.get(option1));
                if (option1 == 0) {
                    nearExpireDays = "";
                } else if (option1 == 1) {
                    nearExpireDays = "30";
                } else if (option1 == 2) {
                    nearExpireDays = "15";
                } else if (option1 == 3) {
                    nearExpireDays = "7";
                }
            }
        }).setTitleText("到期时间")
                .setSubmitColor(Color.parseColor("#FF4464"))
                .setTitleColor(Color.parseColor("#3C3C3C"))
                .setDividerType(WheelView.DividerType.WRAP)
                .build();
        optionsPicker.setPicker(options);
        optionsPicker.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_user_management_date:
                //选择日期
                showDatePicker();
                break;
            case R.id.txt_user_management_search:
                // The progress indicator shown here is hidden in requestDataFinish once the
                // presenter reports back.
                showProgress(false);
                // Both filters are always written, "" clearing them, before the refresh.
                presenter.getCustomersPage().setMobile(phoneText.getText().toString());
                presenter.getCustomersPage().setNear_expire_days(nearExpireDays);
                presenter.refreshCustomers();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onCustomerSelected(CustomersB customer) {
        SimpleForm form = new SimpleForm();
        form.setCustomer_id(customer.getCustomer_id());
        goTo(UserManagementDetailsActivity.class, form);
    }
}
