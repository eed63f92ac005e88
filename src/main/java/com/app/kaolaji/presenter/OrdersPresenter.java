/*
 * Serves a CustomerView with a customer search and a paged list of merchant customer orders.
 * ordersPage is both the request for the next page and the last reply received, and orders gathers
 * every page since the last refresh. refreshOrders nulls the page's order list as a refresh
 * marker. The reply handler clears the gathered list on that marker, stores the reply as the new
 * page, and passes the whole gathered list to showCustomerOrderList.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.CustomerView;
import com.app.model.protocol.CustomersP;
import com.app.model.protocol.OrdersListP;
import com.app.model.protocol.bean.CustomerOrdersB;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客Presenter
 */
public class OrdersPresenter extends ProtocolPresenter {
    private ApiController controller;
    private CustomerView view;

    public OrdersPresenter(CustomerView view) {
        super(view);
        this.view = view;
        ordersPage = new OrdersListP();
        orders = new ArrayList<>();
        controller = ControllerHub.getDataManager();
    }

    private OrdersListP ordersPage;
    private List<CustomerOrdersB> orders;

    public OrdersListP getOrdersPage() {
        return ordersPage;
    }

    public void setOrdersPage(OrdersListP ordersPage) {
        this.ordersPage = ordersPage;
    }

    /**
     * 搜索顾客
     */
    public void loadCustomers(String key) {
        view.startRequestData();
        // The key goes unchanged to fetchCustomerDetail. A reply with a non-zero error shows its
        // reason and returns before showCustomers.
        controller.fetchCustomerDetail(key, new DataCallback<CustomersP>() {
            @Override
            public void dataCallback(CustomersP object) {
                super.dataCallback(object);
                handleCustomers(object);
            }

            public void handleCustomers(CustomersP result) {
                if (!checkCallbackData(result, false))
                    return;
                // 4.错误处理，包括错误码
                if (result.getError() != 0) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // 3.返回正确数据
                view.showCustomers(result);
            }
        });
    }

    /**
     * 刷新订单列表
     */
    public void refreshOrders() {
        // A null order list marks the next reply as page one, so its rows replace the gathered
        // list instead of joining it.
        ordersPage.setMerchant_customer_orders(null);
        // ordersPage is replaced by every reply, so the type is set again before each request,
        // both on refresh and on load more.
        ordersPage.setType("ticket");
        requestOrders(ordersPage);
    }

    /**
     * 加载更多
     */
    public void loadMoreOrders() {
        if (ordersPage != null) {
            // When the last reply reports isLastPaged, no request is made and only
            // requestDataFinish ends the loading state.
            if (ordersPage.isLastPaged()) {
                view.requestDataFinish();
            } else {
                ordersPage.setType("ticket");
                requestOrders(ordersPage);
            }
        }
    }

    /**
     * 加载我的订单列表
     */
    private void requestOrders(OrdersListP page) {
        controller.listMerchantOrders(page, new DataCallback<OrdersListP>() {
            @Override
            public void dataCallback(OrdersListP object) {
                super.dataCallback(object);
                handleOrders(object);
            }

            public void handleOrders(OrdersListP result) {
                view.requestDataFinish();
                if (!checkCallbackData(result, true))
                    return;
                if (result.getError() != 0) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // Example: a refresh returning 10 rows shows those 10; a load more returning 10
                // more appends them and shows all 20.
                if (ordersPage.getMerchant_customer_orders() == null) {
                    orders.clear();
                }
                // The reply does not carry the customer, so it is kept for the next page.
                result.setCustomer_id(ordersPage.getCustomer_id());
                // The page is replaced only after the error checks, so a failed reply leaves the
                // previous page as the next request.
                ordersPage = result;
                if (result.getMerchant_customer_orders() != null) {
                    orders.addAll(result.getMerchant_customer_orders());
                }
                view.showCustomerOrderList(orders);

            }
        });
    }
}
