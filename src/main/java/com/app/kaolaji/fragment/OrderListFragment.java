/*
 * Shows the buyer's orders for one status tab, read from the "status" argument and handled for 0,
 * 20, 30 and 40. OrderListPresenter handles pull-to-refresh and paging and exposes one list per
 * status. showOrderIndexStatus picks the list that matches this tab and toggles the empty layout.
 * Row actions from NewOrderAdapter become confirm dialogs, payment, logistics or a service call,
 * and the presenter's message callback toasts and reloads the tab. Loading starts on a visibility
 * change while nothing has been loaded yet; loaded and orderData record that state. The context
 * captured in onAttach is used for the layout manager, the adapter, resources and dialogs.
 */
package com.app.kaolaji.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.QiBaseFragment;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.dialog.AlertCustomDialog;
import com.app.form.SimpleForm;
import com.app.kaolaji.adapter.NewOrderAdapter;
import com.app.kaolaji.presenter.OrderListPresenter;
import com.app.kaolaji.view.OrderIndexStatusView;
import com.app.model.BootStrap;
import com.app.model.QiRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.OrderIndexP;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 订单列表Fragment
 * 按订单状态显示订单列表
 * 支持下拉刷新、上拉加载更多
 * 支持订单操作：取消、确认收货、支付、查看物流、删除
 */
public class OrderListFragment extends QiBaseFragment implements OrderIndexStatusView, NewOrderAdapter.OrderActionListener {
    
    // ===== 基础属性 =====
    private Context context;                       // 上下文
    /**
     * Kept across onCreateView calls so the tab reuses its inflated view.
     */
    private View rootView;                         // 根视图
    /**
     * Together with orderData, this decides in onFragmentVisibleChange whether a load is still
     * needed.
     */
    private boolean loaded = false;                // 是否已加载数据
    
    // ===== 订单管理 =====
    private OrderListPresenter presenter;          // 订单列表Presenter
    private NewOrderAdapter adapter;               // 订单列表适配器
    /**
     * The last response from the presenter, used only to tell whether any data has arrived.
     */
    private OrderIndexP orderData;                 // 订单数据
    /**
     * Set from the arguments in onCreateView; it picks the presenter list and is passed with every
     * request.
     */
    private int status = 0;                        // 订单状态
    
    // ===== UI组件 =====
    private XRecyclerView recyclerView;           // 可刷新的RecyclerView
    private LinearLayout emptyLayout;             // 空布局
    private Button goShopButton;                  // 去购物按钮
    private TextView emptyText;                   // 空文本提示

    /**
     * Fragment可见状态变化时调用
     * 尚未加载或没有数据时加载订单数据
     */
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Runs on any visibility change until a response has been stored, whichever way the
        // visibility changed.
        if (!loaded || orderData == null) {
            presenter.refreshOrders(status);
            loaded = true;
        }
    }

    /**
     * Fragment附加到Activity时调用
     * 获取Context引用
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context != null) {
            this.context = context;
        }
    }

    /**
     * 刷新订单列表
     */
    public void refreshOrderList() {
        // Clears the shared refresh flag so that one request to refresh is handled once.
        QiRuntimeData.isRefreshOrder = false;
        if (recyclerView != null) recyclerView.refresh(); // without its view yet, the tab loads when first shown
    }

    /**
     * 创建Fragment视图
     * 复用rootView避免重复创建
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only the first time; initViews still runs again in onViewCreated
        // and rewires the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.framgnet_orderstate, container, false);
        }
        setRootView(rootView);
        // Requires arguments containing "status"; a missing key reads as 0, the all-orders tab.
        status = getArguments().getInt("status");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * 初始化UI组件
     */
    void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.xrecy_view);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty_view);
        emptyText = (TextView) findViewById(R.id.txt_empty_img);
        goShopButton = (Button) findViewById(R.id.btn_go_shop);
        
        // 设置RecyclerView布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setPullRefreshEnabled(true);
        
        // 创建适配器并设置
        if (adapter == null) {
            // The adapter is created once per fragment and receives this tab's status and this
            // fragment as its action listener.
            adapter = new NewOrderAdapter(context, status, this);
            recyclerView.setAdapter(adapter);
        }
        
        // 设置下拉刷新和上拉加载监听器
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull restarts the list for this status, while load-more asks the presenter for
                // the next part.
                presenter.refreshOrders(status);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreOrders(status);
            }
        });
        
        // 去购物按钮点击事件
        goShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the current activity and broadcasts a tab switch with index 0 through the
                // presenter's controller.
                RuntimeData.getInstance().getCurrentActivity().finish();
                Intent intent = new Intent();
                intent.setAction("action.app.current.tab");
                SimpleForm form = new SimpleForm();
                form.setIndex(0);
                presenter.getController().sendBroadcast(intent, form);
            }
        });
    }

    /**
     * 获取Presenter实例
     */
    @Override
    protected BasePresenter getPresenter() {
        // Created lazily, so the first call to getPresenter produces the instance that all other
        // methods use.
        if (presenter == null) {
            presenter = new OrderListPresenter(this);
        }
        return presenter;
    }

    /**
     * 数据请求完成回调
     * 停止刷新和加载动画
     */
    @Override
    public void requestDataFinish() {
        // The base class handles the end of the request first, then both list indicators are
        // stopped.
        super.requestDataFinish();
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Fragment销毁视图时调用
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // The list is torn down with its view, while rootView itself stays cached for reuse.
            recyclerView.destroy();
        }
    }

    /**
     * 显示订单列表
     * 根据订单状态显示不同的数据
     */
    @Override
    public void showOrderIndexStatus(OrderIndexP orderIndexP) {
        // Storing the response stops onFragmentVisibleChange from loading again.
        this.orderData = orderIndexP;
        
        // Status 0 shows the all list, 20 the pending list, 30 the shipped list and 40 the
        // completed list. For example, tab 30 with an empty shipped list shows the empty layout,
        // its text and the shop button. Any other status leaves the adapter unchanged.
        if (status == 0) {
            adapter.updateOrders(presenter.getAllOrderList(), status);
            if (presenter.getAllOrderList().size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                goShopButton.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                goShopButton.setVisibility(View.GONE);
            }
        } else if (status == 20) {
            adapter.updateOrders(presenter.getPendingOrderList(), status);
            if (presenter.getPendingOrderList().size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                goShopButton.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                goShopButton.setVisibility(View.GONE);
            }
        } else if (status == 30) {
            adapter.updateOrders(presenter.getShippedOrderList(), status);
            if (presenter.getShippedOrderList().size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                goShopButton.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                goShopButton.setVisibility(View.GONE);
            }
        } else if (status == 40) {
            adapter.updateOrders(presenter.getCompletedOrderList(), status);
            if (presenter.getCompletedOrderList().size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                goShopButton.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                emptyText.setVisibility(View.GONE);
                goShopButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示订单操作提示
     */
    @Override
    public void showOrderIndexMessage(String info) {
        // After an order action the same tab is reloaded so that changed orders move or disappear.
        showToast(info);
        presenter.refreshOrders(status);
    }

    /**
     * 订单操作回调
     * 根据操作类型显示确认对话框
     */
    @Override
    public void onOrderAction(String action, int orderId) {
        // The adapter's action key, such as "cancel" or "delete", selects the dialog text and the
        // request made on confirm.
        showOrderDialog(action, orderId);
    }

    /**
     * 支付订单回调
     */
    @Override
    public void onPay(int id) {
        // The order id is passed on as its decimal string.
        ControllerHub.getMainController().goToPay(String.valueOf(id));
    }

    /**
     * 联系客服回调
     * 拨打服务电话，未获取到配置时先加载配置
     */
    @Override
    public void onRemind() {
        BootStrap bootStrap = QiRuntimeData.getInstance().getBootStrap();
        // Without bootstrap data, it is loaded and the call is made from the reply.
        if (bootStrap == null) {
            presenter.fetchBootStrap();
            return;
        }
        // Calls the service phone number from the cached bootstrap data.
        CommonUtils.callPhone(context, bootStrap.getService_phone());
    }

    /**
     * 确认收货回调
     */
    @Override
    public void onReceive(int id) {
        // Confirming receipt goes through the same dialog under the "confirm" key.
        showOrderDialog("confirm", id);
    }

    /**
     * 查看物流回调
     */
    @Override
    public void onViewLogistics(int id) {
        ControllerHub.getMainController().openLogistics(id);
    }

    /**
     * 显示订单操作对话框
     * 根据操作类型显示不同的提示文本
     */
    private void showOrderDialog(String status, int id) {
        // This parameter hides the status field inside the method. A key other than "cancel",
        // "delete" or "confirm" leaves all three texts empty and the positive button does nothing.
        String content = "";
        String positive = "";
        String negative = "";
        
        if (status.equals("cancel")) {
            // 取消订单
            content = context.getResources().getString(R.string.string_confirm_cancle_order);
            positive = context.getResources().getString(R.string.string_go_home);
            negative = context.getResources().getString(R.string.string_try_again_miss);
        } else if (status.equals("delete")) {
            // 删除订单
            content = context.getResources().getString(R.string.string_confirm_delete_order);
            positive = context.getResources().getString(R.string.string_confirm);
            negative = context.getResources().getString(R.string.string_cancle);
        } else if (status.equals("confirm")) {
            // 确认收货
            content = "是否确认收货？";
            positive = context.getResources().getString(R.string.string_confirm);
            negative = context.getResources().getString(R.string.string_cancle);
        }
        
        new AlertCustomDialog.Builders(context)
                .setMessage(content)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same key picks the presenter request: cancel, delete or confirm for
                        // the given order id.
                        if (status.equals("cancel")) {
                            presenter.cancelOrder(id);
                        } else if (status.equals("delete")) {
                            presenter.deleteOrder(id);
                        } else if (status.equals("confirm")) {
                            presenter.confirmOrder(id);
                        }
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }

    /**
     * The empty body overrides the inherited method, so a failure message passed here changes
     * nothing in this fragment.
     */
    public void requestDataFail(String message){}
}
