/*
 * Shows categories as two linked vertical lists, a tab list and a content list, both backed by one
 * shared categories list. onCreateView inflates the layout, binds both RecyclerViews, builds the
 * tab list (which creates the shared list) and then the content list, and asks
 * CategoryListPresenter to load data. showCategories refills the shared list in place and notifies
 * both adapters. Scrolling the content selects the tab at the first visible item, and tapping a
 * tab scrolls the content to the same index, so positions in the two lists must match one to one.
 */
package com.app.kaolaji.cart.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.activity.QiBaseFragment;
import com.app.base2.BasePresenter;
import com.app.kaolaji.category.CategoryClickListener;
import com.app.kaolaji.category.adapter.CategoryAdapter;
import com.app.kaolaji.category.adapter.TabAdapter;
import com.app.kaolaji.category.presenter.CategoryListPresenter;
import com.app.kaolaji.category.view.CategoryListView;
import com.app.model.protocol.bean.CategoryB;
import com.app.qzl.R;
import com.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends QiBaseFragment implements View.OnClickListener, CategoryListView {
    private RecyclerView tabRecyclerView, contentRecyclerView;

    private View placeholderView;

    /**
     * One list instance is given to both adapters. It is created in setupTabList and only changed
     * in place, so assigning a new list here would leave the adapters showing the old one.
     */
    private List<CategoryB> categories;
    private TabAdapter tabAdapter;
    private CategoryAdapter contentAdapter;
    private LinearLayoutManager tabLayoutManager, contentLayoutManager;

    private CategoryListPresenter presenter;

    /**
     * Last content position mirrored to the tabs. It starts at 0, so item 0 needs no tab update.
     */
    private int currentPosition = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        setRootView(view);
        bindViews(view);
        initialize();
        return view;
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new CategoryListPresenter(this);
        }

        return presenter;
    }

    /**
     * setupTabList must run first because it creates the categories list that setupContentList
     * hands to CategoryAdapter. presenter is only assigned in getPresenter, so getPresenter must
     * have been called before this runs.
     */
    private void initialize() {
        setupTabList();
        setupContentList();
        presenter.loadCategories();
    }

    private void setupContentList() {
        contentLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        contentRecyclerView.setLayoutManager(contentLayoutManager);
        contentAdapter = new CategoryAdapter(getActivity(), categories);
        contentRecyclerView.setAdapter(contentAdapter);
        contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 计算第一个可见item的位置
                int firstPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition gives -1 when nothing is laid out. The inequality
                // limits tab updates to real position changes: scrolling from item 2 into item 3
                // selects tab 3 once, not on every scrolled pixel.
                if (firstPos >= 0 && firstPos != currentPosition) {
                    tabRecyclerView.smoothScrollToPosition(firstPos);
                    tabAdapter.setSelectedIndex(firstPos);
                    currentPosition = firstPos;
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void setupTabList() {
        this.categories = new ArrayList<>();
        tabLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        tabRecyclerView.setLayoutManager(tabLayoutManager);
        tabAdapter = new TabAdapter(categories, new CategoryClickListener() {
            @Override
            public void onClick(int pos) {
                if (contentAdapter != null) {
                    // Offset 0 puts the chosen item at the top. The resulting scroll reaches
                    // onScrolled above, which then moves the tab selection to the same index.
                    contentLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
        tabRecyclerView.setAdapter(tabAdapter);
    }

    private void bindViews(View view) {
        tabRecyclerView = (RecyclerView) view.findViewById(R.id.rv_tab);
        contentRecyclerView = (RecyclerView) view.findViewById(R.id.rv_content);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showCategories(List<CategoryB> categoryBList) {
        // An empty result leaves the categories already shown in place and skips both adapter
        // refreshes.
        if (!CommonUtils.isEmpty(categoryBList)) {
            categories.clear();
            categories.addAll(categoryBList);
            tabAdapter.notifyDataSetChanged();
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
    }
}
