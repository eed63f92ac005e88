package com.app.widget;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器，支持增量更新
 *
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {
    public static final int MODE_REPLACE = 0;//刷新替换模式
    public static final int MODE_APPEND = 1;//加载更多追加模式
    private List<T> items = null;//列表数据
    private ListView listView = null;//列表数据视图
    private int savedPosition = 0;//可视位置
    private int savedOffset = 0;//顶部偏移量
    private boolean refreshing = false;//是否正在刷新数据
    private int loadMode = MODE_REPLACE;//数据刷新模式
    
    /**
     * 初始化列表适配器
     * @param listView
     */
    public ListDataAdapter(ListView listView) {
    	this.items = new ArrayList<T>();
    	this.listView = listView;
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
		// Returns null past the end instead of throwing. A negative position still throws.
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
		// Ids are positions, so they shift whenever items are removed from the front.
		return position;
	}
	
	/**
     * 刷新数据
     * @param collection 数据数组
	 * @param maxItems 最多保存的记录数
     */
	public void refreshItems(List<T> collection, int maxItems) {
		// Passes removeItems as the size of the new batch, so one new batch pushes out as many old
		// rows once maxItems is reached.
		applyItems(collection, maxItems, collection.size(), 0);
	}
	
	/**
     * 刷新数据
     * @param collection 数据数组
     */
	public void replaceItems(List<T> collection) {
		// With removeItems 0 no trimming happens. The 200 is never used as a limit here.
		applyItems(collection, 200, 0, 0);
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
    		// A refresh in progress empties the list first and scrolls back to the top.
    		if (this.refreshing) {
    			items.clear();
    			this.savedPosition = 0;
    			this.savedOffset = 0;
    			viewPosition = true;
    		}
    		if (this.loadMode == MODE_REPLACE) {//替换模式
	    		//如果要释放大于零的记录并且当前记录数大于等于最多保存数，则将释放相应记录的顶部往下滚动位置
	    		if (removeItems > 0 && items.size() >= maxItems) {
	    			this.savedPosition = this.listView.getFirstVisiblePosition();//记录当前可见记录
	    			this.savedOffset = getFirstOffset(this.listView);
	    			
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
	    			// Trimming drops the tail from the end down to, but not including, indexStart,
	    			// which is removeItems - 1 rows. For example, 100 rows with removeItems 20
	    			// leave 81.
	    			int indexStart = items.size() - removeItems;
	    			
	    			//释放相应记录数,使当前保存的记录小于等于最多保存的记录数
	    			for (int i = items.size() - 1; i > indexStart; i--) {
	    				items.remove(i);
	    			}
	    			this.savedPosition = this.listView.getFirstVisiblePosition();//记录当前可见记录
	    			this.savedOffset = getFirstOffset(this.listView);
	    			
	    			//当前位置加上顶部新加的记录数
	    			this.savedPosition = this.savedPosition + collection.size();
	    			viewPosition = true;
	    		}
	    		//添加新增的数据
	    		items.addAll(offset, collection);
    		}
    		// Notifies the view before restoring the scroll, so setSelectionFromTop works on the
    		// new data.
    		notifyDataSetChanged();
    		//重置列表位置
    		if (viewPosition) {
    			this.listView.setSelectionFromTop(this.savedPosition, this.savedOffset);
    		}
    	}
    	// The refreshing flag is cleared even for an empty batch, so the next call adds instead of
    	// replacing.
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
	 * 添加数据
	 * @param entity
	 * @param index
	 */
	public void insertItem(T entity, int index) {
		// An index equal to size appends. A larger index is ignored.
		if (items.size() >= index) {
			items.add(index, entity);
		}
	}
	
	/**
	 * 移除数据
	 * @param index
	 */
	public void removeItemAt(int index) {
		if (items.size() > index) {
			items.remove(index);
		}
	}
	
	/**
     * 重置记录
     * @param collection
     */
	public void resetItems(List<T> collection) {
		clearItems();
    	// Does not call notifyDataSetChanged, and a null collection throws.
    	items.addAll(collection);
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
	private int getFirstOffset(ListView lv) {
		View cell = lv.getChildAt(0);
    	// Pixel offset of the first visible row, or 0 when no rows are laid out.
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
    
    public boolean isRefreshing() {
		return refreshing;
	}

	public List<T> getItems() {
		// Returns the live list, so callers' changes skip the adapter's checks.
		return items;
	}
}
