/*
 * Keeps a paged customer list for a RefreshView. customersPage serves both as the request for the
 * next page and as the last reply received, and customers gathers the entries of every page since
 * the last refresh. refreshCustomers nulls the page's customer list as a marker; the reply handler
 * clears the gathered list on that marker, stores the reply as the new page and appends its
 * entries before calling onRefresh.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.RefreshView;
import com.app.model.protocol.CustomersP;
import com.app.model.protocol.bean.CustomersB;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客Presenter
 */
public class CustomersPresenter extends ProtocolPresenter {
    private ApiController controller;
    private RefreshView view;

    public CustomersPresenter(RefreshView view) {
        super(view);
        this.view = view;
        customersPage = new CustomersP();
        customers = new ArrayList<>();
        controller = ControllerHub.getDataManager();
    }

    /**
     * A null customers field on this page tells the reply handler that the pending request is a
     * refresh, not a next page.
     */
    private CustomersP customersPage;
    private List<CustomersB> customers;

    public List<CustomersB> getCustomers() {
        return customers;
    }

    public void setCustomers(List<CustomersB> customers) {
        this.customers = customers;
    }

    /**
     * 刷新customers
     */
    public void refreshCustomers() {
        // Marks the next reply as page one, so the handler clears the gathered list instead of
        // appending to it.
        customersPage.setCustomers(null);
        requestCustomers(customersPage);
    }

    public CustomersP getCustomersPage() {
        return customersPage;
    }

    public void setCustomersPage(CustomersP customersPage) {
        this.customersPage = customersPage;
    }

    /**
     * 加载更多
     */
    public void loadMoreCustomers() {
        // When the last reply reports isLastPaged, no request is sent and only requestDataFinish
        // ends the loading state.
        if (customersPage != null) {
            if (customersPage.isLastPaged()) {
                view.requestDataFinish();
            } else {
                requestCustomers(customersPage);
            }
        }
    }

    /**
     * 加载我的顾客列表
     */
    private void requestCustomers(CustomersP page) {

        controller.listCustomers(page, new DataCallback<CustomersP>() {
            @Override
            public void dataCallback(CustomersP object) {
                super.dataCallback(object);
                handleCustomers(object);
            }

            public void handleCustomers(CustomersP result) {
                view.requestDataFinish();
                if (!checkCallbackData(result, false))
                    return;
                // 4.错误处理，包括错误码
                if (result.getError() != 0) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // Example: after a refresh the marker is null, so old rows are cleared and
                // replaced by page one; on a later loadMoreCustomers the page still holds the
                // previous reply's list, so new rows are appended.
                if (customersPage.getCustomers() == null) {
                    customers.clear();
                }
                // The reply does not carry the filters, so they are kept for the next page.
                result.setMobile(customersPage.getMobile());
                result.setNear_expire_days(customersPage.getNear_expire_days());
                customersPage = result;
                if (result.getCustomers() != null) {
                    customers.addAll(result.getCustomers());
                }
                view.onRefresh();
            }
        });

    }
}
