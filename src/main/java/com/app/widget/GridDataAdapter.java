package com.app.widget;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表格适配器，支持增量更新
 *
 */
public abstract class GridDataAdapter<T> extends BaseAdapter {
    public static final int MODE_REPLACE = 0;//刷新替换模式
    public static final int MODE_APPEND = 1;//加载更多追加模式
    private List<T> items = null;//列表数据
    private GridView gridView = null;//表格数据视图
    private int savedPosition = 0;//可视位置
    private int savedOffset = 0;//顶部偏移量
    private boolean refreshing = false;//是否正在刷新数据
    private int loadMode = MODE_REPLACE;//数据刷新模式
    
    /**
     * 初始化列表适配器
     * @param gridView
     */
    public GridDataAdapter(GridView gridView) {
    	this.items = new ArrayList<T>();
    	this.gridView = gridView;
    }
    
    @Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	/**
	 * 获取指定索引数据
	 * @param position
	 * @return
	 */
	public T getItemAt(int position) {
		return position < items.size() ? items.get(position) : null;
	}
	
	/**
	 * 设置列表数据
	 * @param position
	 * @param item
	 */
	public void setItem(int position, T item) {
		items.set(position, item);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
     * 刷新数据
     * @param collection 数据数组
	 * @param maxItems 最多保存的记录数
     */
	public void refreshItems(List<T> collection, int maxItems) {
		// The batch size is also used as the number of rows to trim, as in the list adapter.
		applyItems(collection, maxItems, collection.size(), 0);
	}
	
	/**
     * 加载更多数据
     * @param collection 数据数组
	 * @param maxItems 最多保存的记录数
	 * @param removeItems 释放的记录数
     */
	public void loadItems(List<T> collection, int maxItems, int removeItems) {
		applyItems(collection, maxItems, removeItems, 0);
	}
	
	/**
     * 加载更多数据
     * @param collection 数据数组
	 * @param maxItems 最多保存的记录数
	 * @param removeItems 释放的记录数
	 * @param offset 索引偏移量
     */
	public void applyItems(List<T> collection, int maxItems, int removeItems, int offset) {
		if (collection != null && collection.size() > 0) {
    		boolean viewPosition = false;//列表是否重置位置
    		if (this.refreshing) {
    			items.clear();
    			this.savedPosition = 0;
    			this.savedOffset = 0;
    			viewPosition = true;
    		}
    		if (this.loadMode == MODE_REPLACE) {//替换模式
	    		//如果要释放大于零的记录并且当前记录数大于等于最多保存数，则将释放相应记录的顶部往下滚动位置
	    		if (removeItems > 0 && items.size() >= maxItems) {
	    			this.savedPosition = this.gridView.getFirstVisiblePosition();//记录当前可见记录
	    			this.savedOffset = getFirstOffset(this.gridView);
	    			
	    			//释放相应记录数,使当前保存的记录小于等于最多保存的记录数
	    			for (int i = offset; i < removeItems; i++) {
	    				items.remove(0);
	    			}
	    			//当前位置减去顶部删除记录数
	    			this.savedPosition = this.savedPosition - removeItems;
	    			viewPosition = true;
	    		}
	    		//添加新增的数据
	    		items.addAll(collection);
    		} else {//追加模式
    			//如果要释放大于零的记录并且当前记录数大于等于最多保存数，则将释放相应记录的顶部往下滚动位置
	    		if (removeItems > 0 && items.size() >= maxItems) {
	    			// Drops the tail down to indexStart, which is removeItems - 1 cells.
	    			int indexStart = items.size() - removeItems;
	    			
	    			//释放相应记录数,使当前保存的记录小于等于最多保存的记录数
	    			for (int i = items.size() - 1; i > indexStart; i--) {
	    				items.remove(i);
	    			}
	    			this.savedPosition = this.gridView.getFirstVisiblePosition();//记录当前可见记录
	    			this.savedOffset = getFirstOffset(this.gridView);
	    			
	    			//当前位置加上顶部新加的记录数
	    			this.savedPosition = this.savedPosition + collection.size();
	    			viewPosition = true;
	    		}
	    		//添加新增的数据
	    		items.addAll(offset, collection);
    		}
    		//重置列表位置
    		if (viewPosition) {
    			this.gridView.setSelection(this.savedPosition);
    		}
    	}
    	// Cleared even when the batch was empty.
    	this.refreshing = false;
	}
	
	/**
	 * 删除所有元素
	 */
	public void clearItems() {
		items.clear();
	}
	
	/**
     * 添加新记录到最后一条
     * @param entity
     */
	public void addItem(T entity) {
		items.add(entity);
	}
	
	/**
     * 开始刷新
     */
	public void beginLoading() {
		this.refreshing = true;
		onLoadStart();
	}
	
	/**
     * 结束刷新
     */
	public void endLoading() {
		this.refreshing = false;
		onLoadEnd();
	}
	
	/**
	 * 开始刷新
	 */
	protected abstract void onLoadStart();
	/**
	 * 结束刷新
	 */
	protected abstract void onLoadEnd();
	
	/**
	 * 获取第一条记录偏移量
	 * @param lv
	 * @return
	 */
	private int getFirstOffset(GridView lv) {
		View cell = lv.getChildAt(0);
    	return cell != null ? cell.getTop() : 0;
	}
	
	/**
     * 获取刷新模式
     * @return
     */
	public int getLoadMode() {
    	return this.loadMode;
    }
    
	/**
     * 设置刷新模式
     * @param mode
     */
	public void setLoadMode(int mode) {
    	this.loadMode = mode;
    }
	
	/**
	 * 设置刷新状态数据
	 * @param isRefresh
	 */
	public void setRefreshing(boolean isRefresh) {
		this.refreshing = isRefresh;
	}
	
    /**
     * 移除记录
     * @param index
     */
    public void removeItem(int index) {
    	items.remove(index);
    }
}
