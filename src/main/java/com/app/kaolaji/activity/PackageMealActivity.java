/*
 * Shows a pull-to-refresh list of package meals under a header that holds two rows of filter
 * chips, one for types and one for categories. onCreateContent builds the views first, then
 * initData seeds each filter list with a leading "whole" entry at index 0, wires the adapter and
 * loading listener, asks the presenter for filters and starts the first refresh. The presenter's
 * callbacks fill the chip rows through showFilters and the shared packages list through
 * showPackageMeals. A chip click stores the chip's index, rebuilds that row, writes the matching
 * search parameter to the presenter and refreshes the list.
 */
package com.app.kaolaji.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.form.SimpleForm;
import com.app.kaolaji.adapter.PackageAdapter;
import com.app.kaolaji.category.CategoryClickListener;
import com.app.kaolaji.dialog.NoAddressDialog;
import com.app.kaolaji.presenter.PackageMealSearchPresenter;
import com.app.kaolaji.view.PackageSearchView;
import com.app.model.protocol.FiltersP;
import com.app.model.protocol.PackageMealSearchP;
import com.app.model.protocol.bean.FiltersB;
import com.app.model.protocol.bean.PackageProductB;
import com.app.qzl.R;
import com.app.views.FlowLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

// 套餐Activity
public class PackageMealActivity extends QiBaseActivity implements PackageSearchView {
    private XRecyclerView recyclerView;
    private View headerView;
    private FlowLayout priceFlow;
    private FlowLayout typeFlow;
    private TextView emptyView;
    private TextView titleView;
    private PackageAdapter adapter;
    /**
     * Labels for the type row: index 0 is the "whole" label and later entries are the decimal text
     * of each type number, so a chip's id is also its index here.
     */
    private List<String> typeNames;
    /**
     * Index of the highlighted chip in the type row, which is drawn into priceFlow; 0 means the
     * "whole" chip.
     */
    private int selectedPrice = 0;
    private int selectedCategory = 0;
    /**
     * Starts with an entry of id 0 for "whole", so fetched categories sit from index 1, matching
     * the category chip ids.
     */
    private List<FiltersB> categories;
    /**
     * Backing list handed to the adapter; it is changed in place and the adapter is notified, so
     * it must not be swapped for a new list.
     */
    private List<PackageProductB> packages;
    private PackageMealSearchPresenter mealPresenter;

    @Override
    public BasePresenter getPresenter() {
        // Goes through the lazy getter so this and the activity's own calls share one presenter
        // instance, whichever comes first.
        return getMealPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_meal);
        // initViews must run first because initData attaches headerView to recyclerView and
        // refreshes it, and both are assigned there.
        initViews();
        initData();
    }

    private void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.xrv_set_meal);
        // The content view is passed only so layout params can be resolved; attachToRoot is false
        // because the header is added to the list later.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_package_meal, (ViewGroup) findViewById(android.R.id.content), false);
        priceFlow = (FlowLayout) headerView.findViewById(R.id.flow_price);
        typeFlow = (FlowLayout) headerView.findViewById(R.id.flow_type);
        emptyView = (TextView) headerView.findViewById(R.id.tv_empty);
        titleView = (TextView) findViewById(R.id.txt_top_center);
        titleView.setText(getResString(R.string.package_meal));
        titleView.setTextColor(Color.parseColor("#2A2A2A"));
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        typeNames = new ArrayList<>();
        typeNames.add(getResString(R.string.whole));
        categories = new ArrayList<>();
        FiltersB defaultCategory = new FiltersB();
        defaultCategory.setId(0);
        defaultCategory.setName(getResString(R.string.whole));
        categories.add(defaultCategory);
        packages = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PackageAdapter(this, packages, new CategoryClickListener() {
            @Override
            public void onClick(int position) {
                // 如果当前用户信息中地址信息不为空，进入套餐详情；为空则弹窗提示
                if (RemoteApi.getInstance().getCurrentUser().getUser_address() != null) {
                    ControllerHub.getMainController().showPackageMealDetail(packages.get(position).getId());
                } else {
                    NoAddressDialog noAddressDialog = new NoAddressDialog(PackageMealActivity.this);
                    noAddressDialog.initViews();
                }
            }
        });
        recyclerView.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        // Pull-down resets paging and searches again, and reaching the end asks for the next page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mealPresenter.resetAndSearch();
            }

            @Override
            public void onLoadMore() {
                mealPresenter.loadMore();
            }
        });
        // 从链接打开时按它的类型筛选
        SimpleForm form = getParam();
        // The linked type is set before the first refresh so the initial search is already
        // filtered; addTypes reads the same form later to highlight its chip.
        if (form != null) {
            getMealPresenter().getSearchParams().setType(form.getType());
        }
        // Filters and the first page are requested separately, so the chip rows fill in whenever
        // showFilters is called.
        getMealPresenter().loadFilters();
        recyclerView.refresh();
    }

    /**
     * Builds one chip per label, with the chip's view id set to its index; selectedPrice picks
     * which chip gets the selected colour and background. Example: labels whole, 1, 2 with
     * selectedPrice 2 style only chip "2" as selected.
     */
    private void addTypeOptions(final FlowLayout flow, List<String> options) {
        for (int i = 0; i < options.size(); i++) {
            // Height is 28dp converted to pixels, while the margin and padding values are raw
            // pixels.
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) CommonUtils.dpToPx(getActivity(), 28));
            margin.setMargins(0, 0, 30, 0);
            final TextView option = new TextView(getActivity());
            option.setPadding(40, 0, 40, 0);
            if (selectedPrice == i) {
                option.setTextColor(Color.parseColor("#FF4464"));
            } else {
                option.setTextColor(Color.parseColor("#333333"));
            }
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            option.setText(options.get(i));
            option.setId(i);
            option.setGravity(Gravity.CENTER_VERTICAL);
            option.setLines(1);
            if (selectedPrice == i) {
                option.setBackgroundResource(R.drawable.shape_flow_price_select);
            } else {
                option.setBackgroundResource(R.drawable.shape_flow_price_defalut);
            }
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPrice = option.getId();
                    // The row is cleared and rebuilt so the old highlight goes away; the rebuild
                    // always uses typeNames, whatever list the first call passed.
                    flow.removeAllViewsInLayout();
                    addTypeOptions(flow, typeNames);
                    if (option.getId() == 0) {
                        // 选择“全部”时类型置为0
                        getMealPresenter().getSearchParams().setType(0);
                    } else {
                        // Index 0 holds the non-numeric "whole" label and is handled above, so
                        // only numeric labels reach Integer.valueOf; e.g. chip id 2 with labels
                        // whole, 5, 7 sets type 7.
                        getMealPresenter().getSearchParams().setType(
                                Integer.valueOf(typeNames.get(option.getId())));
                    }
                    // refresh fires onRefresh, which resets paging and searches with the new type.
                    recyclerView.refresh();
                }
            });
            flow.addView(option, margin);
        }
    }

    /**
     * Same chip building as addTypeOptions, but labels come from FiltersB names and the highlight
     * follows selectedCategory.
     */
    private void addCategoryOptions(final FlowLayout flow, List<FiltersB> options) {
        for (int i = 0; i < options.size(); i++) {
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) CommonUtils.dpToPx(getActivity(), 28));
            margin.setMargins(0, 0, 30, 0);
            final TextView option = new TextView(getActivity());
            option.setPadding(40, 0, 40, 0);
            if (selectedCategory == i) {
                option.setTextColor(Color.parseColor("#FF4464"));
            } else {
                option.setTextColor(Color.parseColor("#333333"));
            }
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            option.setText(options.get(i).getName());
            option.setId(i);
            option.setGravity(Gravity.CENTER_VERTICAL);
            option.setLines(1);
            if (selectedCategory == i) {
                option.setBackgroundResource(R.drawable.shape_flow_price_select);
            } else {
                option.setBackgroundResource(R.drawable.shape_flow_price_defalut);
            }
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCategory = option.getId();
                    flow.removeAllViewsInLayout();
                    addCategoryOptions(flow, categories);
                    if (option.getId() == 0) {
                        // 选择“全部”时类别id置为0
                        getMealPresenter().getSearchParams().setProduct_package_category_id(0);
                    } else {
                        // The chip index maps back into categories, so the category's own id is
                        // sent rather than the index; e.g. chip 1 sends the id of the first
                        // fetched category.
                        getMealPresenter().getSearchParams().setProduct_package_category_id(categories.get(option.getId()).getId());
                    }
                    recyclerView.refresh();
                }
            });
            flow.addView(option, margin);
        }
    }

    public PackageMealSearchPresenter getMealPresenter() {
        // Created on first use so the loading listener, the chip handlers and getPresenter all
        // work on the same search parameters.
        if (mealPresenter == null)
            mealPresenter = new PackageMealSearchPresenter(this);
        return mealPresenter;
    }

    @Override
    public void requestDataFinish() {
        // The null check covers a callback arriving before initViews has assigned the list; both
        // spinners are stopped since either a refresh or a load-more may be pending.
        if (recyclerView != null) {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
        super.requestDataFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is released after the base teardown, and only if it was ever found.
        if (recyclerView != null)
            recyclerView.destroy();
    }

    @Override
    public void showFilters(FiltersP filtersP) {
        if (!CommonUtils.isEmpty(filtersP.getTypes()))
            addTypes(filtersP.getTypes());
        // 有分类数据时追加在“全部”之后，显示到flowLayout
        if (!CommonUtils.isEmpty(filtersP.getProduct_package_categories())) {
            // Fetched categories are appended after the "whole" entry before the chips are built,
            // keeping chip ids aligned with list positions.
            categories.addAll(filtersP.getProduct_package_categories());
            addCategoryOptions(typeFlow, categories);
        }
    }

    @Override
    public void showPackageMeals(PackageMealSearchP packageMealSearchP) {
        // Page 1 means a fresh search, so earlier results are dropped; later pages append.
        // Example: page 1 with 10 items then page 2 with 10 gives 20 rows.
        if (packageMealSearchP.getCurrent_page() == 1) {
            packages.clear();
        }
        if (!CommonUtils.isEmpty(packageMealSearchP.getProduct_packages())) {
            packages.addAll(packageMealSearchP.getProduct_packages());
        }
        // Emptiness is judged on the accumulated list, not the response, so an empty later page
        // keeps the empty hint hidden.
        if (CommonUtils.isEmpty(packages)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    // 添加类型选项
    public void addTypes(List<Integer> optionList) {
        for (int i = 0; i < optionList.size(); i++) {
            // Each type is stored as its decimal text after the "whole" label, which lets the
            // click handler parse it back with Integer.valueOf.
            typeNames.add(String.valueOf(optionList.get(i)));
        }
        SimpleForm form = getParam(); // 从链接打开时高亮它的类型
        // indexOf gives -1 when the linked type is not among the fetched types, and Math.max turns
        // that into 0 so "whole" is highlighted; e.g. type 5 with labels whole, 3, 5 gives index
        // 2.
        if (form != null) selectedPrice = Math.max(0, typeNames.indexOf(String.valueOf(form.getType())));
        // Types go into priceFlow, the row whose click handler writes the type parameter.
        addTypeOptions(priceFlow, typeNames);
    }
}
