/*
 * Runs product search: before a search it shows recommended keywords and a locally stored history,
 * and afterwards a paged two-column product grid with a sort bar. onAfterCreate asks the presenter
 * for keywords, and the showKeywords callback fills the recommend flow and then uses the launch
 * form either to show history or to start a search for a given keyword or brand. A search goes
 * through submitSearch, which saves history, writes the keyword into the presenter's shared search
 * params and calls goodsList.refresh(); the list's onRefresh then calls the presenter, and results
 * return through showSearchProducts. The search params object is also changed by sort clicks,
 * clearing the input and the delete button, so a search always uses whatever those left behind.
 */
package com.app.kaolaji.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.kaolaji.category.CategoryClickListener;
import com.app.kaolaji.category.adapter.GoodsAdapter;
import com.app.kaolaji.category.adapter.SortAdapter;
import com.app.kaolaji.presenter.ProductSearchPresenter;
import com.app.kaolaji.view.SearchFilterView;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.bean.KeywordB;
import com.app.model.protocol.bean.ProductB;
import com.app.model.protocol.bean.SortB;
import com.app.qzl.R;
import com.app.util.PreferenceHelper;
import com.app.views.FlowLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 搜索商品Activity
 * </p>
 */

public class SearchProductsActivity extends QiBaseActivity implements TextWatcher,
				View.OnClickListener, TextView.OnEditorActionListener, SearchFilterView {
	/**
	 * PreferenceHelper key for the history list; submitSearch reads and rewrites it, showHistory
	 * reads it, and the delete-history button overwrites it with an empty list.
	 */
	public static final String SEARCH_HISTORY_KEY = "qzl_key_search";

	/**
	 * Null until obtainPresenter first runs; other code goes through obtainPresenter rather than
	 * reading this field.
	 */
	private ProductSearchPresenter searchPresenter;

	/**
	 * Index 0 is the local default entry added in setupLists, and server options are appended
	 * after it by showSortOptions, so adapter positions index straight into this list.
	 */
	private List<SortB> sortList;// 排序属性数组
	/**
	 * Shared with productAdapter: it is changed in place and then the adapter is notified, so it
	 * must not be replaced with a new list.
	 */
	private List<ProductB> productList;// 搜索到的商品

	private RecyclerView sortRecycler;// 排序属性recycler view
	private XRecyclerView goodsList;// 搜索出的商品，使用可下拉加载的控件

	private GoodsAdapter productAdapter;// 商品adapter
	private SortAdapter sortAdapter;// 排序adapter
	/**
	 * Width in pixels of one grid cell, passed to GoodsAdapter; see bindViews for how it is
	 * computed.
	 */
	private int itemWidth;

	private EditText searchInput;// 搜索输入框
	private View deleteView;// 删除搜索关键词按键
	private View deleteHistoryView;// 删除历史搜索按键
	private View promptView;// 无搜索到商品的layout

	private View searchView;// 搜索view
	private View cancelView;// 取消按钮view

	private View historyLayout;// 搜索记录panel
	private View hotLayout;// 搜索结果未出时显示的panel
	private View productsLayout;// 搜索商品结果panel

	private FlowLayout historyFlow;// 历史搜索flow layout
	private FlowLayout recommendFlow;// 推荐搜索flow layout

	/**
	 * Set only in showKeywords, from the launch form.
	 */
	private String keyword;// 通过参数获取的搜索关键词
	private int brandId;// 通过参数获取的品牌id

	@Override
	protected BasePresenter getPresenter() {
		return obtainPresenter();
	}

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		// The layout must be set before bindViews runs, because every findViewById in it reads
		// this layout.
		setContentView(R.layout.activity_search_products);

		super.onCreateContent(savedInstanceState);

		bindViews();
	}

	/**
	 * Creates the presenter on first call and returns the same instance afterwards, so
	 * getPresenter and all callbacks share one set of search params.
	 */
	protected ProductSearchPresenter obtainPresenter() {
		if (CommonUtils.isNull(searchPresenter)) {
			searchPresenter = new ProductSearchPresenter(this);
		}

		return searchPresenter;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);

		// Launch parameters are only applied in the showKeywords callback, so a keyword or brand
		// search passed in by the caller starts after keywords arrive.
		obtainPresenter().searchKeywords();
	}

	/**
	 * <p>
	 * 绑定View
	 * </P>
	 */
	private void bindViews() {
		deleteView = findViewById(R.id.v_delete);
		searchView = findViewById(R.id.v_search);
		searchInput = (EditText) findViewById(R.id.et_search);
		cancelView = findViewById(R.id.v_cancel);

		promptView = findViewById(R.id.v_prompt);
		productsLayout = findViewById(R.id.ll_products);
		hotLayout = findViewById(R.id.ll_hot);
		historyLayout = findViewById(R.id.ll_history);
		deleteHistoryView = findViewById(R.id.v_delete_history);

		recommendFlow = (FlowLayout) findViewById(R.id.flow_search_recommend);
		historyFlow = (FlowLayout) findViewById(R.id.flow_search_history);
		// Half of the screen width after 33dp of gaps is removed. For example, on a 1080px-wide
		// screen at density 3, 33dp is 99px, so (1080 - 99) / 2 = 490px per cell.
		itemWidth = (CommonUtils.getScreenSize(this)[0] - CommonUtils.dpToPx(this, 33.0F)) / 2;

		// Runs after itemWidth is computed, because setupLists passes it to GoodsAdapter.
		setupLists();
		bindListeners();
	}

	/**
	 * <p>
	 * 绑定Recycle view
	 * </P>
	 */
	private void setupLists() {
		sortRecycler = (RecyclerView) findViewById(R.id.rv_sort_type);
		goodsList = (XRecyclerView) findViewById(R.id.xrv_goods);

		sortList = new ArrayList<>();
		productList = new ArrayList<>();

		// The default "综合" entry has only text and no name; the click listener treats position 0
		// specially instead of reading its name.
		SortB sortB = new SortB();
		sortB.setText("综合");
		sortList.add(sortB);

		sortRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		sortAdapter = new SortAdapter(sortList, false, new CategoryClickListener() {
			@Override
			public void onClick(int position) {
				// Position 0 clears sorting to "" and sort_type to 0. Any other position sends
				// that entry's name together with the direction the adapter currently holds, then
				// the list refresh re-runs the search from page one.
				if (position != 0) {
					obtainPresenter().getSearchParams().setSorting(sortList.get(position).getName());
					obtainPresenter().getSearchParams().setSort_type(sortAdapter.getSortDirection());
				} else {
					obtainPresenter().getSearchParams().setSorting("");
					obtainPresenter().getSearchParams().setSort_type(0);
				}

				// 刷新商品列表
				goodsList.refresh();
			}
		});
		sortRecycler.setAdapter(sortAdapter);

		// Two columns, matching itemWidth, which was computed as half the usable width.
		goodsList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
		productAdapter = new GoodsAdapter(this, productList, new CategoryClickListener() {
			@Override
			public void onClick(int position) {
				// The click position is used directly as an index into productList.
				ControllerHub.getMainController().openProductDetail(productList.get(position).getId());
			}
		}, itemWidth);
		goodsList.setAdapter(productAdapter);

		//设置刷新
		goodsList.setPullRefreshEnabled(true);
		//设置加载监听
		goodsList.setLoadingListener(new XRecyclerView.LoadingListener() {
			// Triggered by pull-down and by every goodsList.refresh() call in this class, so each
			// new search or sort change loads the first page.
			@Override
			public void onRefresh() {
				//刷新
				obtainPresenter().searchProducts();
			}

			// Next page. Both paths end in requestDataFinish, which stops the list's spinners.
			@Override
			public void onLoadMore() {
				//加载更多
				obtainPresenter().loadMoreProducts();
			}
		});

		// 设置加载更多
		goodsList.setLoadingMoreEnabled(true);

		// Server sort options arrive later in showSortOptions and are appended after the default
		// entry.
		obtainPresenter().loadSortOptions();
	}

	/**
	 * <p>
	 * 绑定按钮点击事件
	 * </P>
	 */
	private void bindListeners() {
		cancelView.setOnClickListener(this);
		searchView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		deleteHistoryView.setOnClickListener(this);

		searchInput.addTextChangedListener(this);
		searchInput.setOnEditorActionListener(this);
	}

	/**
	 * <p>
	 * 向flow layout中添加关键词子项
	 * </P>
	 */
	private void addTags(FlowLayout flow, List<String> titles) {
		// Appends one tag per title without clearing the flow; callers that rebuild a flow remove
		// its children first. A tap copies the tag text into the input, moves the caret to the
		// end, hides the keyboard and submits, so it behaves like typing the term.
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
			// The id is the title's index, so tags in both flows share ids 0, 1, 2 and so on; the
			// tag's own listener does not use them.
			tagView.setId(i);
			tagView.setGravity(Gravity.CENTER_VERTICAL);
			tagView.setLines(1);
			tagView.setBackgroundResource(R.drawable.shape_flow_layout_defalut);
			tagView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					searchInput.setText(tagView.getText());
					searchInput.setSelection(searchInput.getText().toString().length());
					searchInput.requestFocus();
					CommonUtils.hideSoftInput(SearchProductsActivity.this);
					submitSearch();
				}
			});

			flow.addView(tagView, layoutParams);
		}
	}

	/**
	 * <p>
	 * 显示历史搜索记录
	 * </P>
	 */
	private void showHistory() {
		// Adds tags to historyFlow without clearing it first; if nothing is stored, the whole
		// history panel is hidden instead.
		List<String> historyList = PreferenceHelper.getInstance().getStringList(SEARCH_HISTORY_KEY);
		if (CommonUtils.isEmpty(historyList)) {
			historyLayout.setVisibility(View.GONE);
			return;
		} else {
			historyLayout.setVisibility(View.VISIBLE);
		}

		addTags(historyFlow, historyList);
	}

	/**
	 * <p>
	 * 提交搜索
	 * </p>
	 */
	private void submitSearch() {
		// Does nothing when the input is empty. Otherwise a new term is appended at the end of the
		// history and a repeated term is not added again.
		if (!CommonUtils.isEmptyText(searchInput.getText().toString())) {
			// 搜索历史记录
			List<String> historyList = PreferenceHelper.getInstance().getStringList(SEARCH_HISTORY_KEY);
			if (CommonUtils.isEmpty(historyList)) {
				historyList = new ArrayList<>();

				historyList.add(searchInput.getText().toString());
			} else {
				if (!historyList.contains(searchInput.getText().toString())) {
					historyList.add(searchInput.getText().toString());
				}
			}
			// At most one term is added per call, so one removal keeps the cap at 6. For example,
			// 6 stored plus a new term gives 7, the oldest at index 0 is dropped, and 6 remain.
			if (historyList.size() > 6) {
				historyList.remove(0);
			}

			// The flow is cleared and rebuilt from the full list so that it matches what is saved.
			historyFlow.removeAllViewsInLayout();
			addTags(historyFlow, historyList);
			PreferenceHelper.getInstance().putStringList(SEARCH_HISTORY_KEY, historyList);

			// The keyword must be set before refresh(), because the refresh's onRefresh reads the
			// params when it calls searchProducts.
			obtainPresenter().getSearchParams().setKeyword(searchInput.getText().toString());
			// 刷新商品列表
			goodsList.refresh();
		}
	}

	// 展现历史纪录
	private void showHistoryPanel() {
		// showHistoryPanel, showEmptyState and showProductsState each set all four panels, so
		// exactly one of the three screen states shows at a time.
		historyLayout.setVisibility(View.VISIBLE);
		hotLayout.setVisibility(View.VISIBLE);
		promptView.setVisibility(View.GONE);
		productsLayout.setVisibility(View.GONE);
	}

	// 展现未搜索到商品提示
	private void showEmptyState() {
		historyLayout.setVisibility(View.GONE);
		hotLayout.setVisibility(View.GONE);
		promptView.setVisibility(View.VISIBLE);
		productsLayout.setVisibility(View.GONE);
	}

	// 展现搜索到的商品列表
	private void showProductsState() {
		historyLayout.setVisibility(View.GONE);
		hotLayout.setVisibility(View.GONE);
		promptView.setVisibility(View.GONE);
		productsLayout.setVisibility(View.VISIBLE);
	}

	// 输入框内字符变化
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Emptying the input returns to the history and hot panel, and also resets brand_id to 0,
		// so a brand passed at launch no longer limits later searches.
		if (s.toString().length() > 0) {
			deleteView.setVisibility(View.VISIBLE);
		} else {
			showHistoryPanel();
			deleteView.setVisibility(View.GONE);
			obtainPresenter().getSearchParams().setBrand_id(0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void showKeywords(boolean first, List<KeywordB> keywords) {
		// The keyword beans are turned into plain strings for addTags.
		List<String> keywordList = new ArrayList<>();
		for (KeywordB element : keywords) {
			keywordList.add(element.getKeyword());
		}

		// When first is true the flow is cleared; otherwise the keywords are appended to the tags
		// already there.
		if (first) {
			recommendFlow.removeAllViewsInLayout();
		}
		addTags(recommendFlow, keywordList);

		// 根据参数显示界面
		SimpleForm form = (SimpleForm) this.getParam();
		// With no launch form, the screen shows history and hot keywords. With a form, its keyword
		// and brand are applied and a search may start at once.
		if (CommonUtils.isNull(form)) { // 直接进入时显示历史记录和热搜版面
			showHistory();
			hotLayout.setVisibility(View.VISIBLE);
		} else { // 通过品牌直接进入后查询商品
			brandId = form.getBrandId();
			keyword = form.getKeyword();
			// setText is skipped for an empty keyword, so onTextChanged does not run its
			// empty-input branch, which would reset brand_id to 0.
			if (!TextUtils.isEmpty(keyword)) {
				searchInput.setText(keyword);
			}
			// Applied after any setText call, so no text-watcher reset can overwrite it before the
			// search.
			obtainPresenter().getSearchParams().setBrand_id(brandId);

			// With text, submitSearch records history and refreshes. With only a positive brand,
			// it refreshes without touching history. With neither, nothing is loaded.
			if (!CommonUtils.isEmptyText(searchInput.getText().toString())) {
				submitSearch();
			} else if (brandId > 0) {
				goodsList.refresh();
			}
		}
	}

	// 展示排序类型
	@Override
	public void showSortOptions(List<SortB> sorts) {
		// A null or empty result is ignored; otherwise the options are appended after the default
		// entry.
		if (!CommonUtils.isEmpty(sorts)) {
			sortList.addAll(sorts);
			sortAdapter.notifyDataSetChanged();
		}
	}

	// 展示搜索结果
	@Override
	public void showSearchProducts(ProductsSearchP params) {
		// Page 1 replaces the list and shows either the empty prompt or the products. A later page
		// only appends, so an empty later page leaves the list and panels as they were.
		if (params.getCurrent_page() == 1) {
			productList.clear();
			if (CommonUtils.isEmpty(params.getProducts())) {
				showEmptyState();
			} else {
				productList.addAll(params.getProducts());
				productAdapter.notifyDataSetChanged();
				showProductsState();
			}
		} else {
			if (!CommonUtils.isEmpty(params.getProducts())) {
				productList.addAll(params.getProducts());
				productAdapter.notifyDataSetChanged();
			}
		}

		// Runs for every result page, including empty ones.
		CommonUtils.hideSoftInput(this);
	}

	// 展示商品详细信息，在ProductsDetailActivity中展示
	@Override
	public void showFilterForm(SimpleForm params) {
		// A null form is ignored; otherwise it is passed on to ProductsDetailActivity.
		if (CommonUtils.isNull(params)) {
			return;
		}

		goTo(ProductsDetailActivity.class, params);
	}

	@Override
	public void requestDataFinish() {
		// goodsList stays null until setupLists runs, so this guards against finish callbacks that
		// arrive before that.
		if (goodsList != null) {
			goodsList.refreshComplete();
			goodsList.loadMoreComplete();
		}

		super.requestDataFinish();
	}

	@Override
	public void finish() {
		CommonUtils.hideSoftInput(this);
		super.finish();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				submitSearch();

				break;
			default:
				break;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.v_delete:// 删除搜索关键词
				// setText("") already fires onTextChanged's empty branch, which shows the history
				// panel, hides this button and clears brand_id; the calls after it repeat the last
				// two and also hide the keyboard.
				searchInput.setText("");
				deleteView.setVisibility(View.GONE);
				obtainPresenter().getSearchParams().setBrand_id(0);
				CommonUtils.hideSoftInput(this);

				break;
			case R.id.v_cancel:// 按下取消按钮
				finish();

				break;
			case R.id.v_delete_history:// 清除历史记录
				// Only the stored list and the panel's visibility change here; historyFlow keeps
				// its tag views until submitSearch rebuilds it.
				PreferenceHelper.getInstance().putStringList(SEARCH_HISTORY_KEY, new ArrayList<String>());
				historyLayout.setVisibility(View.GONE);

				break;
			case R.id.v_search:// 按下搜索图标
				submitSearch();

				break;
			default:
				break;
		}
	}
}
