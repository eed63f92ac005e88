/*
 * Shows the product selection market: a category grid, a sort bar and a paged product list, with a
 * search box that swaps in a hot-keyword panel while it has focus. onCreateContent shows progress
 * and registers with EventBus, addViewAction sets the title and binds the views, and onAfterCreate
 * loads categories and the first page of products. The presenter's search params are shared: the
 * search box, search button, keyword tags and sort bar all write them, and the presenter is also
 * handed to both adapters. Results arrive in showSearchResult. A "productsDetailSelected" event
 * marks the product opened last as checked, and onDestroy unregisters from EventBus.
 */
package com.app.kaolaji.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.kaolaji.adapter.CategoryFilterAdapter;
import com.app.kaolaji.adapter.SelectionMallAdapter;
import com.app.kaolaji.category.adapter.SortAdapter;
import com.app.kaolaji.presenter.MerchantMarketPresenter;
import com.app.kaolaji.view.SearchResultView;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.CategoryB;
import com.app.model.protocol.bean.KeywordB;
import com.app.model.protocol.bean.ProductB;
import com.app.model.protocol.bean.SortB;
import com.app.qzl.R;
import com.app.util.Logger;
import com.app.views.FlowLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectionMallActivity extends QiBaseActivity implements View.OnClickListener, SearchResultView {

	/**
	 * Read directly in onAfterCreate, bindViews and the listeners, so obtainPresenter (reached
	 * through getPresenter) must have created it before those run.
	 */
	private MerchantMarketPresenter presenter;

	/**
	 * Search box of this activity instance, set in bindViews.
	 */
	private EditText searchEdit;
	/**
	 * hotLayout holds the keyword suggestions shown while searching; showLayout holds the normal
	 * category, sort and product content. Most code shows one and hides the other.
	 */
	private View showLayout, hotLayout;

	private List<SortB> sortList;// 排序属性数组
	private List<ProductB> productList;// 搜索到的商品

	private XRecyclerView goodsList;// 搜索出的商品，使用可下拉加载的控件

	private SortAdapter sortAdapter;// 排序adapter
	private SelectionMallAdapter m_adapter;

	private GridView categoryList;
	private CategoryFilterAdapter categoryAdapter;
	/**
	 * Id of the product opened most recently from the list, used when a detail-selected event
	 * arrives.
	 */
	private int productId;
	private FlowLayout recommendFlow;
	/**
	 * Becomes true once keywords have been requested, so later focus gains do not request them
	 * again.
	 */
	private boolean isFlag = false;
	private TextView noUserView;

	@Override
	public BasePresenter getPresenter() {
		return obtainPresenter();
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectionmall);
		super.onCreateContent(savedInstanceState);

		showProgress();
		// Registration pairs with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		// Both calls read the presenter field directly and rely on it already having been created.
		presenter.loadCategories();
		presenter.searchProducts();
	}


	public MerchantMarketPresenter obtainPresenter() {
		if (presenter == null) {
			presenter = new MerchantMarketPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();
		setTitle("选货市场");
		setLeftPic(R.drawable.icon_back_finish, v -> onBackClick(v));
		bindViews();
	}

	private void onBackClick(View v) {
		//返回上一个界面
		finish();
	}


	private void bindViews() {
		searchEdit = (EditText) findViewById(R.id.et_search);
		ImageView deleteView = (ImageView) findViewById(R.id.v_delete);
		TextView searchView = (TextView) findViewById(R.id.txt_selection_search);
		RecyclerView sortRecycler = (RecyclerView) findViewById(R.id.rv_selection_type);
		goodsList = (XRecyclerView) findViewById(R.id.xrv_selection_goods);
		categoryList = (GridView) findViewById(R.id.gridview);
		showLayout = findViewById(R.id.ll_show);
		hotLayout = findViewById(R.id.ll_hot);
		noUserView = (TextView) findViewById(R.id.txt_no_user);
		recommendFlow = (FlowLayout) findViewById(R.id.flow_search_recommend);

		deleteView.setOnClickListener(this);
		searchView.setOnClickListener(this);

		sortList = new ArrayList<>();
		productList = new ArrayList<>();

		// Pressing the keyboard's search key resets the category to 0 ("全部") and searches with the
		// current text. Unlike the search button, this path does not check for empty text or show
		// progress.
		searchEdit.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				presenter.getSearchParams().setFirst_cid(0);
				presenter.getSearchParams().setKeyword(searchEdit.getText().toString());
				//查询
				presenter.searchProducts();
			}

			return false;
		});

		// The blank first entry is the default order, sent as an empty sorting name. The price and
		// sales entries send their field names as the sorting value.
		SortB sortB = new SortB();
		sortB.setText("");
		sortB.setName("");
		SortB selectionSortB = new SortB();
		selectionSortB.setText("价格");
		selectionSortB.setName("gold_member_amount");
		SortB numberSortB = new SortB();
		numberSortB.setText("销量");
		numberSortB.setName("sale_num");
		sortList.add(sortB);
		sortList.add(selectionSortB);
		sortList.add(numberSortB);

		// While the box has focus, the hot panel shows and the back icon returns to the main
		// layout; losing focus restores the main layout and a back icon that finishes the
		// activity.
		searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus) {
				setLeftPic(R.drawable.icon_back_finish, v1 -> showMainLayout(v1));
				hotLayout.setVisibility(View.VISIBLE);
				showLayout.setVisibility(View.GONE);
				if (!isFlag) {
					isFlag = true;
					presenter.loadKeywords();
				} else {
					// addKeywordTags returns at once when its flag is true, so this adds no tags;
					// the tags from the first load remain in the flow.
					addKeywordTags(recommendFlow, isFlag, Collections.singletonList(""));
				}
				Logger.log("rwlllll", "et_search 持有焦点");
			} else {
				setLeftPic(R.drawable.icon_back_finish, v1 -> onFinishClick(v1));
				Logger.log("rwlllll", "et_search 释放焦点");
				hotLayout.setVisibility(View.GONE);
				showLayout.setVisibility(View.VISIBLE);
			}
		});

		sortRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// Every position, including 0, sends that entry's name and the adapter's current
		// direction, then searches directly instead of through a list refresh.
		sortAdapter = new SortAdapter(this.sortList, true, position -> {
			presenter.getSearchParams().setSorting(this.sortList.get(position).getName());
			presenter.getSearchParams().setSort_type(sortAdapter.getSortDirection());
			//查询商品
			presenter.searchProducts();
		});
		sortRecycler.setAdapter(sortAdapter);

		//产品适配器
		goodsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		// productId is stored before the detail screen opens, so the returning event can mark this
		// product.
		m_adapter = new SelectionMallAdapter(this, presenter, productList, position -> {
			productId = productList.get(position).getId();
			ControllerHub.getMainController().openProductDetailWithSource(productId, "merchant_market");
		});
		goodsList.setAdapter(m_adapter);

		//设置刷新
		goodsList.setPullRefreshEnabled(true);
		goodsList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				//刷新
				presenter.searchProducts();
			}

			@Override
			public void onLoadMore() {
				//加载更多
				presenter.loadMoreProducts();
			}
		});

		// 设置加载更多
		goodsList.setLoadingMoreEnabled(true);
	}

	private void showMainLayout(View v) {
		hotLayout.setVisibility(View.GONE);
		showLayout.setVisibility(View.VISIBLE);
		refocusSearch();
	}

	private void onFinishClick(View v) {
		finish();
	}

	private void refocusSearch() {
		// Making the box unfocusable makes it give up focus, which fires the focus listener's lose
		// branch: the main layout returns and the back icon is restored. Making it focusable again
		// lets the user tap back in.
		searchEdit.setFocusable(false);
		searchEdit.setFocusableInTouchMode(false);
		//重获焦点
		searchEdit.setFocusable(true);
		searchEdit.setFocusableInTouchMode(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.v_delete:
				//删除
				searchEdit.setText("");
				break;
			case R.id.txt_selection_search:
				//执行搜索
				if (!CommonUtils.isEmptyText(searchEdit.getText().toString())) {
					//显示进度条
					showProgress();
					presenter.getSearchParams().setFirst_cid(0);
					presenter.getSearchParams().setKeyword(searchEdit.getText().toString());
					//查询
					presenter.searchProducts();
					refocusSearch();
				} else {
					showToast("请输入搜索商品");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void showCategories(List<CategoryB> categories) {
		// A local "全部" entry with id 0 is put first, matching the first_cid value 0 that searches
		// use for all categories.
		List<CategoryB> newList = new ArrayList<>();
		CategoryB all = new CategoryB();
		all.setName("全部");
		all.setId(0);
		newList.add(all);
		newList.addAll(categories);
		// Only the first call builds the grid: it is one row with one column per category and a
		// fixed total width. For example, 5 categories plus "全部" give 6 columns; at density 2 that
		// is (200 + 20) * 6 = 1320px. Later calls only notify the adapter created then.
		if (categoryAdapter == null) {
			int width = CommonUtils.dpToPx(this, 100.0F);
			int space = CommonUtils.dpToPx(this, 10.0F);
			int length = newList.size();
			LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams((width + space) * length, -1);
			categoryList.setLayoutParams(mLayoutParams);
			categoryList.setHorizontalSpacing(space);
			// 设置为不能拉伸
			categoryList.setStretchMode(GridView.NO_STRETCH);
			// 设置显示的列数
			categoryList.setNumColumns(length);
			categoryAdapter = new CategoryFilterAdapter(this, newList, presenter);
			categoryList.setAdapter(categoryAdapter);
		} else {
			categoryAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showSearchResult(ProductsSearchP result) {
		// A result closes the keyword panel if it is open.
		if (hotLayout.getVisibility() == View.VISIBLE) {
			hotLayout.setVisibility(View.GONE);
			showLayout.setVisibility(View.VISIBLE);
		}
		// Page 1 replaces the list, scrolls to the top when it has items, and shows noUserView
		// when it is empty. A later page only appends, and an empty later page changes nothing.
		if (result.getCurrent_page() == 1) {
			productList.clear();
			if (!CommonUtils.isEmpty(result.getProducts())) {
				productList.addAll(result.getProducts());
				noUserView.setVisibility(View.GONE);
				goodsList.scrollToPosition(0);
			} else {
				noUserView.setVisibility(View.VISIBLE);
			}
			m_adapter.notifyDataSetChanged();
		} else {
			if (!CommonUtils.isEmpty(result.getProducts())) {
				productList.addAll(result.getProducts());
				noUserView.setVisibility(View.GONE);
				m_adapter.notifyDataSetChanged();
			}
		}
	}

	@Subscribe
	public void onEventMainThread(String flag) {
		// Uses productId from the last list click, not any id carried by the event.
		if (flag.equals("productsDetailSelected")) {
			showResultCount(productId);
		}
	}

	@Override
	public void showResultCount(int id) {
		// Every entry with a matching id is marked, not just the first one found.
		for (int i = 0; i < productList.size(); i++) {
			if (productList.get(i).getId() == id) {
				productList.get(i).setIs_check(1);
			}
		}

		this.m_adapter.notifyDataSetChanged();
	}

	@Override
	public void showKeywordList(List<KeywordB> keywordList) {
		List<String> newList = new ArrayList<>();
		for (int i = 0; i < keywordList.size(); i++) {
			newList.add(keywordList.get(i).getKeyword());
		}
		addKeywordTags(recommendFlow, false, newList);
	}

	/**
	 * Returns without adding anything when first is true. A tapped tag fills the box, resets the
	 * category to 0 and searches; refocusSearch then drops focus, which switches back to the main
	 * layout.
	 */
	private void addKeywordTags(FlowLayout flow, boolean first, List<String> titles) {
		if (first) {
			return;
		}
		for (int i = 0; i < titles.size(); i++) {
			ViewGroup.MarginLayoutParams layoutParams =
							new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
											(int) (CommonUtils.dpToPx(getActivity(), 25.0F)));
			layoutParams.setMargins(0, 0, 30, 0);
			TextView tagView = new TextView(getActivity());
			tagView.setPadding(40, 0, 40, 0);
			tagView.setTextColor(Color.parseColor("#FF6B6B6B"));
			tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			tagView.setText(titles.get(i));
			tagView.setId(i);
			tagView.setGravity(Gravity.CENTER_VERTICAL);
			tagView.setLines(1);
			tagView.setBackgroundResource(R.drawable.shape_flow_layout_defalut);
			tagView.setOnClickListener(v -> {
				searchEdit.setText(tagView.getText());
				searchEdit.setSelection(searchEdit.getText().toString().length());
				searchEdit.requestFocus();

				presenter.getSearchParams().setFirst_cid(0);
				presenter.getSearchParams().setKeyword(searchEdit.getText().toString());
				//查询
				presenter.searchProducts();

				refocusSearch();
			});

			flow.addView(tagView, layoutParams);
		}
	}

	@Override
	public void requestDataFinish() {
		// goodsList is only assigned in bindViews, so this guards against finish callbacks that
		// arrive before that.
		if (goodsList != null) {
			goodsList.refreshComplete();
			goodsList.loadMoreComplete();
		}
		super.requestDataFinish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the keyword panel if it is showing and only finishes the screen
		// otherwise; the key is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (hotLayout.getVisibility() == View.VISIBLE) {
				hotLayout.setVisibility(View.GONE);
				showLayout.setVisibility(View.VISIBLE);
			} else {
				this.finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
