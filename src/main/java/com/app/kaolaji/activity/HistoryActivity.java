/*
 * Lists marketing history records with pull-to-refresh and paging, filtered by an optional store
 * name typed into a field and an optional category picked from a drop-down popup. The category
 * list comes from the UserForm passed in at launch, and without that form the screen closes at
 * once. Search, refresh and load-more each read the current text and selected index and give the
 * presenter a name and a category id, using an empty string for any filter that is unset. onEmpty
 * builds or refreshes the adapter from the presenter's details, and requestDataFinish ends the
 * list's loading indicators.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.form.UserForm;
import com.app.kaolaji.adapter.MarketingDetailAdapter;
import com.app.kaolaji.presenter.MarketingPresenter;
import com.app.kaolaji.view.EmptyView;
import com.app.model.protocol.bean.CategoriesNewB;
import com.app.qzl.R;
import com.app.views.ClassifyPopup;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends QiBaseActivity implements EmptyView {
    private XRecyclerView recyclerView;
    private TextView classifyText;
    private EditText storeNameEdit;
    private TextView searchButton;
    private List<String> categoryNames;
    private List<CategoriesNewB> categories;
    private int selectedCategoryIndex = -1;  //默认具体品类位置为-1
    /**
     * Created lazily in getPresenter, while the listeners below use this field directly.
     */
    private MarketingPresenter presenter = null;
    private ClassifyPopup classifyPopup;
    private MarketingDetailAdapter adapter;
    private UserForm form;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history);
        super.onCreateContent(savedInstanceState);
        // The form must supply the category list used by the popup, so a missing form ends the
        // screen before any view is set up.
        form = (UserForm) getParam();
        if (form == null) {
            this.finish();
            return;
        }
        initViews();
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new MarketingPresenter(this);
        }
        return presenter;
    }

    private void initViews() {
        categories = new ArrayList<>();
        // Positions in this list are the indices stored in selectedCategoryIndex, so the popup
        // names must be built from it in the same order.
        categories = form.getCategoriesNewList();
        setTitle("历史记录");
        setLeftPic(R.drawable.icon_back_finish, v -> finish());
        storeNameEdit = (EditText) findViewById(R.id.edt_history_store_name);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setOnClickListener(v -> {
            // Four cases choose the two filters: no name and no category send two empty strings, a
            // name alone sends the trimmed name, a category alone sends its id, and both send
            // both. For example, typing " A " with no category picked sends "A" and "".
            if (selectedCategoryIndex == -1 && TextUtils.isEmpty(storeNameEdit.getText().toString().trim())) {
                presenter.loadMarketing("", "");
            } else if (!TextUtils.isEmpty(storeNameEdit.getText().toString().trim()) && selectedCategoryIndex == -1) {
                presenter.loadMarketing(storeNameEdit.getText().toString().trim(), "");
            } else if (TextUtils.isEmpty(storeNameEdit.getText().toString().trim()) && selectedCategoryIndex != -1) {
                presenter.loadMarketing("", categories.get(selectedCategoryIndex).getId());

            } else {
                presenter.loadMarketing(storeNameEdit.getText().toString().trim(), categories.get(selectedCategoryIndex).getId());

            }

        });
        classifyText = (TextView) findViewById(R.id.txt_history_classify);
        classifyText.setOnClickListener(v -> {
            if (classifyPopup != null) {
                classifyPopup.setWidth(classifyText.getWidth());
                // The width matches the label, and the negative y offset equal to the label's
                // height lays the popup over the label instead of below it.
                classifyPopup.showAsDropDown(classifyText, 0, -classifyText.getHeight());
            }
        });
        recyclerView = (XRecyclerView) findViewById(R.id.xrecy_view_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setPullRefreshEnabled(true);
        //填充分类
        setupClassifyPopup(categories);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Uses the same four filter cases as the search button, so a pull refresh reloads
                // with whatever filters are currently set.
                if (selectedCategoryIndex == -1 && TextUtils.isEmpty(storeNameEdit.getText().toString().trim())) {
                    presenter.loadMarketing("", "");
                } else if (!TextUtils.isEmpty(storeNameEdit.getText().toString().trim()) && selectedCategoryIndex == -1) {
                    presenter.loadMarketing(storeNameEdit.getText().toString().trim(), "");
                } else if (TextUtils.isEmpty(storeNameEdit.getText().toString().trim()) && selectedCategoryIndex != -1) {
                    presenter.loadMarketing("", categories.get(selectedCategoryIndex).getId());

                } else {
                    presenter.loadMarketing(storeNameEdit.getText().toString().trim(), categories.get(selectedCategoryIndex).getId());

                }

            }

            @Override
            public void onLoadMore() {
                // Uses the same filter cases, but asks the presenter for the next page instead of
                // a fresh load.
                if (selectedCategoryIndex == -1 && TextUtils.isEmpty(storeNameEdit.getText().toString().trim())) {
                    presenter.loadMoreMarketing("", "");
                } else if (!TextUtils.isEmpty(storeNameEdit.getText().toString().trim()) && selectedCategoryIndex == -1) {
                    presenter.loadMoreMarketing(storeNameEdit.getText().toString().trim(), "");
                } else if (TextUtils.isEmpty(storeNameEdit.getText().toString().trim()) && selectedCategoryIndex != -1) {
                    presenter.loadMoreMarketing("", categories.get(selectedCategoryIndex).getId());

                } else {
                    presenter.loadMoreMarketing(storeNameEdit.getText().toString().trim(), categories.get(selectedCategoryIndex).getId());

                }
            }
        });
        // The refresh starts only after the loading listener is set, so the first load runs
        // through onRefresh with no filters chosen.
        recyclerView.refresh();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (recyclerView != null) {
            // Both indicators are ended because this class does not track whether a refresh or a
            // load-more was running.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (classifyPopup != null) {
            classifyPopup = null;
        }
        if (recyclerView != null) {
            recyclerView.destroy();
        }

    }

    private void setupClassifyPopup(List<CategoriesNewB> newCategory) {
        // 设置具体分类
        categoryNames = new ArrayList<>();
        categoryNames.clear();
        // Names keep the order of the list passed in, so a popup position maps straight back to
        // the same index in categories.
        for (int i = 0; i < newCategory.size(); i++) {
            categoryNames.add(newCategory.get(i).getName());
        }
        classifyPopup = new ClassifyPopup(this, categoryNames, categoryClickListener, R.drawable.icon_wallet_down);
    }

    // 分类弹窗监听器
    private android.widget.AdapterView.OnItemClickListener categoryClickListener = new android.widget.AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            classifyPopup.dismiss();
            classifyText.setText(categories.get(position).getName());
            // The index stays until the next pick and is read only when search, refresh or
            // load-more runs, so picking a category alone triggers no load.
            selectedCategoryIndex = position;
        }
    };

    @Override
    public void onEmpty() {
        // The adapter is made on the first call and reused after that, with only its data swapped.
        if (adapter == null) {
            adapter = new MarketingDetailAdapter(this, presenter.getDetails(), new MarketingDetailAdapter.HistoryClickListener() {
                @Override
                public void onItemClick(String marketingId) {
                    // A new form carries only the record id to the detail screen, and this local
                    // variable hides the activity's form field.
                    UserForm form = new UserForm();
                    form.setMarketing_id(marketingId);
                    goTo(MarketingToolDetailsActivity.class, form);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setDetails(presenter.getDetails());
        }
    }
}
