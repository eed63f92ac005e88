/*
 * Lists a merchant's goods for one shelf state, taken from the int argument "titleIdType", and
 * lets the user multi-select items to delete them or move them to the other state. Data comes from
 * ProductPresenter.loadProduct into showProductOption, which fills goodsList and feeds it to
 * ConfirmOrderAdapter. A confirmed dialog calls presenter.saveProductField, and the outcome
 * returns in showProductOptionPair. Sticky EventBus messages, keyed by string types, switch edit
 * mode, apply edits made in GoodsEditActivity and tell the sibling page to refresh. dataChanged
 * and currentType hold a reload back until this page becomes visible. goodsList is the single list
 * that every path mutates and passes to the adapter.
 */
package com.app.kaolaji.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.QiBaseFragment;
import com.app.base2.BasePresenter;
import com.app.dialog.AlertCustomDialog;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.GoodsEditActivity;
import com.app.kaolaji.activity.GoodsManageActivity;
import com.app.kaolaji.adapter.ConfirmOrderAdapter;
import com.app.kaolaji.presenter.ProductPresenter;
import com.app.kaolaji.view.ProductOptionView;
import com.app.model.protocol.ProductsDetailP;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.model.protocol.bean.EventMessageB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品管理列表Fragment
 * 根据标签显示上架/下架商品，支持批量选择、删除、上下架操作
 */
public class GoodsManageFragment extends QiBaseFragment implements View.OnClickListener,
        ProductOptionView, ConfirmOrderAdapter.OrderActionListener {
    
    // ===== 视图组件 =====
    private XRecyclerView recyclerView;
    /**
     * This placeholder is shown when the list has no items and hidden when it has some.
     */
    private View emptyView;
    private ConfirmOrderAdapter adapter;
    /**
     * Created lazily by ensurePresenter, which getPresenter calls, so every caller shares one
     * instance.
     */
    private ProductPresenter presenter;
    
    // ===== 多选相关 =====
    private View selectBar;         // 底部选择栏
    private ImageView selectAllIcon; // 全选图标
    private TextView selectedCountText; // 已选数量文本
    /**
     * Flipped on each tap of the select-all icon and cleared by resetSelection; ticking single
     * rows changes only the icon, through summaryUpdater.
     */
    private boolean allSelected = false; // 是否全选
    
    // ===== 数据相关 =====
    private List<ConfirmOderB> goodsList = new ArrayList<>(); // 商品列表
    /**
     * Read from the "titleIdType" argument and 0 when there are no arguments; 1 labels the action
     * button as take-down, 0 as put-up.
     */
    private int listType;           // 列表类型（上架/下架）
    /**
     * Holds the type carried by the last event and is compared with listType to decide whether
     * this page is the one addressed.
     */
    private int currentType;        // 当前操作类型
    /**
     * Set by the edit and refresh events and consumed in setUserVisibleHint.
     */
    private boolean dataChanged = false; // 数据是否已更改
    /**
     * Once set, each later result in showProductOption replaces goodsList instead of appending to
     * it.
     */
    private boolean reloadPending = false; // 重新加载标志
    
    // ===== 事件处理 =====
    private Handler handler = new Handler();
    /**
     * Each of these numbers is passed to the presenter as a string, for example typeDelete as
     * "-2". typeUp (0) is sent from the page with list type 1 and typeDown (1) from the page with
     * list type 0.
     */
    private final int typeDelete = -2;  // 删除操作类型
    private final int typeUp = 0;
    private final int typeDown = 1;
    private final int typeEdit = 3;     // 编辑操作类型
    /**
     * Counts the rows marked selected and shows the icon as checked only when all of them are; for
     * example, 3 of 5 gives unchecked and a count of 3. On an empty list the icon is left as it is
     * and the text shows 0.
     */
    private Runnable summaryUpdater = new Runnable() {
        @Override
        public void run() {
            // 计算已选商品数量
            int selectedCount = 0;
            if (!CommonUtils.isEmpty(goodsList)) {
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).isSelected()) {
                        selectedCount++;
                    }
                }

                // 更新全选图标状态
                if (selectedCount == goodsList.size()) {
                    selectAllIcon.setImageResource(R.drawable.activity_shoppingcart_check);
                } else {
                    selectAllIcon.setImageResource(R.drawable.activity_shoppingcart_uncheck);
                }
            }

            // 更新已选数量文本
            selectedCountText.setText("已选" + selectedCount + "件商品");
        }
    };

    @Override
    public BasePresenter getPresenter() {
        return ensurePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.itme_goods_manage, container, false);
        setRootView(view);
        // onCreateView can run again for the same instance, and EventBus throws if an already
        // registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        // 获取列表类型参数
        if(getArguments() != null) {
            listType = getArguments().getInt("titleIdType");
        }
        
        // 初始化视图
        emptyView = view.findViewById(R.id.txt_empty_img);
        recyclerView = (XRecyclerView) view.findViewById(R.id.xrecy_view);
        selectBar = view.findViewById(R.id.rl_is_selected);
        selectAllIcon = (ImageView) view.findViewById(R.id.img_is_selected);
        selectedCountText = (TextView) view.findViewById(R.id.txt_num);
        TextView deleteText = (TextView) view.findViewById(R.id.txt_delete);
        TextView outText = (TextView) view.findViewById(R.id.txt_out);

        // 设置点击监听器
        outText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);

        // 设置操作按钮文本
        if (listType == 1) {
            outText.setText("下架");
        } else if (listType == 0) {
            outText.setText("上架");
        }

        // 初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // When the view is rebuilt, the existing adapter is reattached. On first creation it is
        // null and showProductOption creates it with the first non-empty data.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新商品列表
                presenter.loadProduct(listType);
                reloadPending = true;
                
                // 重置选择状态
                if (selectBar.getVisibility() == View.VISIBLE) {
                    selectAllIcon.setImageResource(R.drawable.activity_shoppingcart_uncheck);
                    selectedCountText.setText("已选0件商品");
                }
            }

            @Override
            public void onLoadMore() {
                // There is no paging, so load-more finishes at once.
                recyclerView.loadMoreComplete();
            }
        });

        return view;
    }

    // ==================== 事件总线处理 ====================

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessageB<ConfirmOderB> eventMessageB) {
        switch (eventMessageB.getType()) {
            // 显示管理界面（进入编辑模式）
            case "GoodsManageShow":
                // Only the page whose listType equals the event's type enters edit mode. If that
                // page has no goods or no adapter, it asks the host activity to leave manage mode.
                currentType = eventMessageB.getData().getType();
                // The cast assumes the host is GoodsManageActivity; getActivity returns null once
                // the fragment is detached, which is checked below.
                GoodsManageActivity goodsManageActivity = (GoodsManageActivity) getActivity();
                
                if (currentType == listType) {
                    if (adapter != null && !CommonUtils.isEmpty(goodsList)) {
                        selectBar.setVisibility(View.VISIBLE);
                        adapter.setEditMode(true);
                        adapter.setOrders(goodsList);
                    } else {
                        // 列表为空，重置管理状态
                        if (goodsManageActivity != null) {
                            goodsManageActivity.resetManage();
                        }
                    }
                }
                break;
                
            // 隐藏管理界面（退出编辑模式）
            case "GoodsManageGone":
                resetSelection();
                break;
                
            // 编辑后删除商品
            case "GoodsManageEditDelete":
                // Removes the entries whose id matches the item deleted on the edit screen, then
                // refreshes the placeholder and the adapter.
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).getId() == eventMessageB.getData().getId()) {
                        goodsList.remove(goodsList.get(i));
                    }
                }
                updateEmptyView(goodsList);
                if (adapter != null) {
                    adapter.setOrders(goodsList);
                }
                break;
                
            // 编辑后上架商品
            case "GoodsManageEditUpon":
                // A type other than typeEdit (3) means the item moved to the other shelf, so it is
                // removed here. With typeEdit, only the score and member amount are copied into
                // the matching row. dataChanged lets the other page reload when shown.
                currentType = eventMessageB.getData().getType();
                if (currentType != typeEdit) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i).getId() == eventMessageB.getData().getId()) {
                            goodsList.remove(goodsList.get(i));
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i).getId() == eventMessageB.getData().getId()) {
                            goodsList.get(i).setScore(eventMessageB.getData().getScore());
                            goodsList.get(i).setMember_amount(eventMessageB.getData().getMember_amount());
                            break;
                        }
                    }
                }
                updateEmptyView(goodsList);
                dataChanged = true;
                if (adapter != null) {
                    adapter.setOrders(goodsList);
                }
                break;
                
            // 编辑后下架商品
            case "GoodsManageEditUnder":
                // Same handling as the put-up edit event: the item is removed on a shelf move, and
                // on a plain edit only score and member amount are updated.
                currentType = eventMessageB.getData().getType();
                if (currentType != typeEdit) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i).getId() == eventMessageB.getData().getId()) {
                            goodsList.remove(goodsList.get(i));
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i).getId() == eventMessageB.getData().getId()) {
                            goodsList.get(i).setScore(eventMessageB.getData().getScore());
                            goodsList.get(i).setMember_amount(eventMessageB.getData().getMember_amount());
                            break;
                        }
                    }
                }
                updateEmptyView(goodsList);
                dataChanged = true;
                if (adapter != null) {
                    adapter.setOrders(goodsList);
                }
                break;
                
            // 刷新列表
            case "GoodsManageRefresh":
                // Posted by showProductOptionPair with the sender's listType as its type. For
                // example, page 1 posts type 1: page 0 sees 1 ≠ 0 and reloads when it becomes
                // visible, while page 1 only clears its flag.
                dataChanged = true;
                currentType = eventMessageB.getData().getType();
                break;
        }
    }

    /**
     * 更新空视图显示状态
     */
    private void updateEmptyView(List<ConfirmOderB> list) {
        // A non-empty list hides the placeholder; a null or empty one shows it.
        if (!CommonUtils.isEmpty(list)) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fragment用户可见状态变化
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // dataChanged is cleared even when no reload happens, because then this page is the
            // one that sent the change.
            if(dataChanged) {
                if (currentType != listType) {
                    reloadPending = true;
                    presenter.loadProduct(listType);
                }
                dataChanged = false;
            }
            // emptyView is null until onCreateView has run.
            if (emptyView != null) {
                updateEmptyView(goodsList);
            }
        }
    }

    /**
     * 重置选择状态
     */
    private void resetSelection() {
        // Guarded by the bar's visibility, so a leave-edit event outside edit mode changes
        // nothing.
        if (selectBar != null && selectBar.getVisibility() == View.VISIBLE) {
            // 取消所有选中状态
            for (int i = 0; i < goodsList.size(); i++) {
                goodsList.get(i).setSelected(false);
            }
            selectAllIcon.setImageResource(R.drawable.activity_shoppingcart_uncheck);
            allSelected = false;
            selectBar.setVisibility(View.GONE);
            selectedCountText.setText("已选0件商品");
            
            // 退出编辑模式
            if (adapter != null) {
                adapter.setEditMode(false);
                adapter.setOrders(goodsList);
            }
        }
    }
    
    /**
     * Fragment首次可见回调
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The initial load is skipped when a change event has already arrived; setUserVisibleHint
        // then decides whether to reload.
        showProgress("");
        if(!dataChanged) {
            presenter.loadProduct(listType);
        }
    }
    
    /**
     * 确保Presenter已初始化
     */
    public ProductPresenter ensurePresenter() {
        if (presenter == null) {
            presenter = new ProductPresenter(this);
        }
        return presenter;
    }

    // ==================== ProductOptionView 接口实现 ====================
    
    /**
     * 显示商品选项列表
     */
    @Override
    public void showProductOption(ProductsDetailP productsP) {
        // Without reloadPending, results are added after the items already in goodsList.
        if(reloadPending) {
            goodsList.clear();
        }
        
        // An empty result hides the list and shows the placeholder but leaves goodsList as it was.
        if (!CommonUtils.isEmpty(productsP.getMerchant_product_skus())) {
            goodsList.addAll(productsP.getMerchant_product_skus());
            if (adapter == null) {
                // The adapter is built the first time non-empty data arrives and receives
                // goodsList itself.
                adapter = new ConfirmOrderAdapter(getContext(), goodsList, this);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setOrders(goodsList);
            }
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // 列表为空，显示空视图
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 请求数据完成
     */
    @Override
    public void requestDataFinish() {
        // Stops both the refresh and the load-more indicators; the list is null before the view
        // exists.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
        super.requestDataFinish();
    }
    
    // ==================== ConfirmOrderAdapter.OrderActionListener 接口实现 ====================
    
    /**
     * 编辑商品回调
     */
    @Override
    public void onEditOrder(ConfirmOderB orderB) {
        // The edit screen gets the item and this page's listType; its results come back as the
        // GoodsManageEdit events.
        SimpleForm simpleForm = new SimpleForm();
        simpleForm.setOderB(orderB);
        simpleForm.setType(listType);
        goTo(GoodsEditActivity.class, simpleForm);
    }
    
    /**
     * 选中状态变化回调
     */
    @Override
    public void onSelectionChanged(List<ConfirmOderB> orders) {
        // Debounces the count: each change cancels the pending update and schedules a new one 300
        // ms later, so a quick run of taps leads to one recount.
        if (summaryUpdater != null) {
            handler.removeCallbacks(summaryUpdater);
        }
        handler.postDelayed(summaryUpdater, 300);
    }
    
    // ==================== View.OnClickListener 接口实现 ====================
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 全选/取消全选
            case R.id.img_is_selected:
                // The flag toggles even when the list is empty, though nothing else changes in
                // that case.
                allSelected = !allSelected;

                if (!CommonUtils.isEmpty(goodsList)) {
                    for (int i = 0; i < goodsList.size(); i++) {
                        goodsList.get(i).setSelected(allSelected);
                    }
                    if (allSelected) {
                        selectAllIcon.setImageResource(R.drawable.activity_shoppingcart_check);
                        selectedCountText.setText("已选" + goodsList.size() + "件商品");
                    } else {
                        selectAllIcon.setImageResource(R.drawable.activity_shoppingcart_uncheck);
                        selectedCountText.setText("已选0件商品");
                    }
                    adapter.setOrders(goodsList);
                }
                break;
                
            // 删除选中商品
            case R.id.txt_delete:
                if (!CommonUtils.isEmpty(goodsList)) {
                    // Joins the selected ids with commas; for example, selected ids 12 and 15 give
                    // "12,15". No selection leaves it empty and shows a toast.
                    StringBuilder skuIds = new StringBuilder("");
                    for (int i = 0; i < goodsList.size(); i++) {
                        if (goodsList.get(i).isSelected()) {
                            if (skuIds.length() > 0) {
                                skuIds.append(",");
                            }
                            skuIds.append(goodsList.get(i).getId());
                        }
                    }
                    if (skuIds.length() <= 0) {
                        showToast("没有选择商品");
                        return;
                    }
                    showConfirmDialog("确认要删除这些商品吗？", "取消", "确认", typeDelete, skuIds);
                }
                break;
                
            // 上架/下架选中商品
            case R.id.txt_out:
                // An empty list also gives an empty id string and so ends with the toast.
                StringBuilder selectedIds = new StringBuilder("");
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).isSelected()) {
                        if (selectedIds.length() > 0) {
                            selectedIds.append(",");
                        }
                        selectedIds.append(goodsList.get(i).getId());
                    }
                }
                if (selectedIds.length() <= 0) {
                    showToast("没有选择商品");
                    return;
                }
                // Page 1 sends typeUp (0) and page 0 sends typeDown (1) as the field value.
                if (listType == 1) {
                    showConfirmDialog("确认要下架这些商品吗？", "取消", "确认", typeUp, selectedIds);
                } else if (listType == 0) {
                    showConfirmDialog("确认要上架这些商品吗？", "取消", "确认", typeDown, selectedIds);
                }
                break;
        }
    }
    
    // ==================== ProductOptionView 其他接口 ====================
    
    /**
     * 显示商品操作结果（上下架、删除）
     */
    @Override
    public void showProductOptionPair(String type, String message) {
        // The selected items are collected before anything is removed, so the removal below
        // matches the rows the user chose.
        List<ConfirmOderB> skuList = new ArrayList<>();
        
        // 收集选中的商品
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).isSelected()) {
                skuList.add(goodsList.get(i));
            }
        }
        
        // 通知目标列表刷新
        if (!CommonUtils.isEmpty(goodsList)) {
            goodsList.get(0).setType(listType);
            // The first item only carries this page's listType as the event type; posting it
            // sticky lets the other page get it even if it registers later.
            EventBus.getDefault().postSticky(new EventMessageB<>("GoodsManageRefresh", goodsList.get(0)));
        }

        // 从当前列表移除选中商品
        goodsList.removeAll(skuList);
        
        // Runs after the selected items have been removed, so the placeholder and the adapter
        // reflect the remaining goods.
        updateEmptyView(goodsList);
        adapter.setOrders(goodsList);

        // 检查列表是否为空
        if (!CommonUtils.isEmpty(goodsList)) {
            selectAllIcon.setImageResource(R.drawable.activity_shoppingcart_uncheck);
            selectedCountText.setText("已选0件商品");
        } else {
            // Once every item has moved away, the activity leaves manage mode and local selection
            // is reset.
            GoodsManageActivity goodsManageActivity = (GoodsManageActivity) getActivity();
            if (goodsManageActivity != null) {
                goodsManageActivity.resetManage();
            }
            resetSelection();
        }
    }
    
    // ==================== 对话框 ====================
    
    /**
     * 显示确认对话框
     */
    public void showConfirmDialog(String message, String negativeText, String positiveText, int type, StringBuilder skuIds) {
        // The number is sent as its decimal string, for example typeDelete as "-2". Values other
        // than 0, 1 and typeDelete make the positive button do nothing.
        new AlertCustomDialog.Builders(getContext())
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    if (type == 0) {
                        presenter.saveProductField(String.valueOf(type), skuIds.toString());
                    } else if (type == 1) {
                        presenter.saveProductField(String.valueOf(type), skuIds.toString());
                    } else if (type == typeDelete) {
                        presenter.saveProductField(String.valueOf(typeDelete), skuIds.toString());
                    }
                })
                .setNegativeButton(negativeText, null)
                .show();
    }
    
    /**
     * Fragment销毁时取消EventBus注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView; it lasts until the fragment is destroyed,
        // so events still arrive while only its view is gone.
        EventBus.getDefault().unregister(this);
    }
}
