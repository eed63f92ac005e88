/*
 * Shows the products of one floor configuration in a two-column grid, and hands the configuration
 * to the adapter only once the fragment first becomes visible. newInstance stores the
 * configuration in a field before any view exists. onCreateView builds the list and adapter once
 * and returns the same root view on later calls. onFragmentFirstVisible and updateConfigs push the
 * stored configuration into the adapter whenever the adapter already exists. scrollToTop works on
 * the list field, so it expects onCreateView to have run first.
 */
package com.app.kaolaji.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.activity.QiBaseFragment;
import com.app.base2.BasePresenter;
import com.app.kaolaji.adapter.HomeProductNewAdapter;
import com.app.model.protocol.bean.FloorConfigs;
import com.app.qzl.R;

/**
 * 楼层商品列表页面
 * 使用HomeProductNewAdapter展示楼层配置中的商品
 */
public class FloorProductFragment extends QiBaseFragment  {

    // ===== 基础属性 =====
    private View rootView;                          // 根视图
    
    // ===== 数据相关 =====
    private FloorConfigs configs;                 // 楼层配置信息
    
    // ===== UI组件 =====
    private RecyclerView recyclerView;            // 商品列表视图
    private HomeProductNewAdapter adapter;        // 商品适配器

    /**
     * 创建楼层商品Fragment实例
     * @param configs 楼层配置信息
     * @return FloorProductFragment实例
     */
    public static FloorProductFragment newInstance(FloorConfigs configs) {
        // The configuration is kept only in an instance field through the setter, not in the
        // fragment arguments.
        FloorProductFragment floorProductFragment = new FloorProductFragment();
        floorProductFragment.setConfigs(configs);
        return floorProductFragment;
    }

    /**
     * 设置楼层配置信息
     * @param configs 楼层配置信息
     */
    public void setConfigs(FloorConfigs configs) {
        // This only stores the value; it reaches the adapter on first visibility or through
        // updateConfigs.
        this.configs = configs;
    }

    /**
     * 获取楼层配置信息
     * @return 楼层配置信息
     */
    public FloorConfigs getConfigs(){
        return configs;
    }

    /**
     * 获取Presenter实例
     * 当前Fragment不需要Presenter，返回null
     */
    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * 创建Fragment视图
     * 初始化RecyclerView和适配器
     * 设置GridLayoutManager支持多列布局（2列）
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is kept across calls, so a later onCreateView returns the same view with
        // its existing list and adapter instead of inflating again.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_product_list,container,false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            
            // 创建GridLayoutManager，2列布局，垂直滚动
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2, GridLayoutManager.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            
            // 设置适配器
            adapter = new HomeProductNewAdapter(getContext());
            recyclerView.setAdapter(adapter);
            
            // 设置SpanSizeLookup，不同类型的条目占用不同数量的列
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = adapter.getItemViewType(position);
                    if (viewType == 2) { // 类型2占满整行
                        return layoutManager.getSpanCount();
                    } else { // 其他类型，占1列
                        return 1;
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 滚动到列表顶部
     * 使用RecyclerView的post方法确保在布局完成后执行
     */
    public void scrollToTop() {
        // post queues the jump behind any pending layout pass, so it applies to the content that
        // was just set.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        });
    }

    /**
     * 处理fragment 懒加载
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The adapter is null until onCreateView has run; in that case the configuration stays
        // only in the field.
        if (adapter != null) {
            adapter.setFloorConfig(configs);
        }
    }

    /**
     * 更新楼层配置数据
     * 当需要修改楼层配置信息时调用，重新设置给适配器
     */
    public void updateConfigs(FloorConfigs configs) {
        // The field is updated first, so a later first-visible callback also uses the new
        // configuration.
        this.configs = configs;
        if (adapter != null) {
            adapter.setFloorConfig(configs);
        }
    }

}
