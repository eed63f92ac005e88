/*
 * Builds a marketing-plan request: the user enters a store name, takes or picks a photo, and
 * chooses a store scale, an industry category and an area from three drop-down popups.
 * loadMarketingTools fills the choices through showMarketingTool, which builds each popup and
 * preselects its first entry. On confirm the name, photo and lists are checked, then the ids at
 * the chosen indices in the presenter's lists go with the photo path to submitMarketingProgram.
 * Success comes back in showMarketingMessage, which opens the details page for the new id. The
 * history button opens HistoryActivity with the presenter's categories.
 */
package com.app.kaolaji.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.BaseCameraActivity;
import com.app.base2.BasePresenter;
import com.app.controller.DataCallback;
import com.app.form.UserForm;
import com.app.kaolaji.presenter.MarketingToolPresenter;
import com.app.kaolaji.view.MarketingToolView;
import com.app.model.protocol.MarketingToolP;
import com.app.qzl.R;
import com.app.util.Logger;
import com.app.views.ClassifyPopup;
import com.app.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*************
 * 营销方案生成器
 ***************/
public class MarketingToolActivity extends BaseCameraActivity implements MarketingToolView {
    private CircleImageView picView;
    private TextView modelText;
    private TextView industryText;
    private TextView areaText;
    private TextView historyBtn;
    private TextView confirmBtn;
    private EditText storeNameEdit;
    private ClassifyPopup modelPopup;
    private ClassifyPopup industryPopup;
    private ClassifyPopup areaPopup;
    /**
     * Set only when the photo callback returns a non-empty path, and picPath is set alongside it.
     */
    private boolean picUploaded = false;
    private List<String> scaleList;//门店规模
    private List<String> categoryList;//行业，消费类别
    private List<String> areaList;//地区

    /**
     * Each index is the row picked in its popup and is used directly on the presenter's matching
     * list, so the name lists and the presenter's lists must keep the same order; all three are
     * reset to 0 whenever options are loaded.
     */
    private int categoryIndex;
    private int scaleIndex;
    private int areaIndex;

    private MarketingToolPresenter presenter;

    private String picPath;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_marketingtool);
        super.onCreateContent(savedInstanceState);
        initViews();
    }

    @Override
    protected BasePresenter getPresenter() {
        // Created lazily once; initViews and every click handler use this same instance.
        if (presenter == null) {
            presenter = new MarketingToolPresenter(this);
        }
        return presenter;
    }

    private void initViews() {

        setTitle("营销方案生成器");
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        picView = (CircleImageView) findViewById(R.id.imageView_marketing_pic);
        picView.setRadius(4, 4);
        historyBtn = (TextView) findViewById(R.id.txt_marketing_history);
        modelText = (TextView) findViewById(R.id.txt_marketing_model);
        industryText = (TextView) findViewById(R.id.txt_marketing_industry);
        areaText = (TextView) findViewById(R.id.txt_marketing_area);
        confirmBtn = (TextView) findViewById(R.id.txt_confim);
        storeNameEdit = (EditText) findViewById(R.id.edi_marketing_storename);
        picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen photo path comes back through picCallback.
                takePicture(picCallback, null, 0);
            }
        });
        historyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserForm form = new UserForm();
                // The history page gets the loaded category list along with the form.
                form.setCategoriesNewList(presenter.getCategories());//保存参数
                goTo(HistoryActivity.class, form);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is trimmed, so a name of only spaces is rejected.
                if (TextUtils.isEmpty(storeNameEdit.getText().toString().trim())) {
                    showToast("请输入店名！");
                    return;
                }
                if (!picUploaded) {
                    showToast("请上传照片！");
                    return;
                }
                // Submission stops when any of the three lists is empty, as nothing could be picked.
                if (presenter.getCategories().size() == 0 || presenter.getScales().size() == 0 || presenter.getAreas().size() == 0) {
                    return;
                }
                // Sends ids rather than the shown names, looked up with the stored indices.
                presenter.submitMarketingProgram(storeNameEdit.getText().toString().trim(),
                        presenter.getCategories().get(categoryIndex).getId(),
                        presenter.getScales().get(scaleIndex).getId(),
                        presenter.getAreas().get(areaIndex).getId(), picPath);
            }
        });
        modelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popups stay null until showMarketingTool runs, so taps before the options
                // load do nothing.
                if (modelPopup != null) {
                    modelPopup.setWidth(modelText.getWidth());
                    // The negative vertical offset of the text's own height opens the popup over
                    // the text view instead of below it.
                    modelPopup.showAsDropDown(modelText, 0, -modelText.getHeight());
                }
            }
        });
        industryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (industryPopup != null) {
                    industryPopup.setWidth(industryText.getWidth());
                    industryPopup.showAsDropDown(industryText, 0, -industryText.getHeight());
                }
            }
        });
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (areaPopup != null) {
                    areaPopup.setWidth(areaText.getWidth());
                    areaPopup.showAsDropDown(areaText, 0, -areaText.getHeight());
                }
            }
        });
        // Loading starts here; its result arrives in showMarketingTool.
        presenter.loadMarketingTools();
    }

    /**
     * Declared as a raw DataCallback, so the data arrives as Object and is cast to String.
     */
    private DataCallback<String> picCallback = new DataCallback() {
        @Override
        public void dataCallback(Object data) {
            handlePicPath((String) data);
        }

        public void handlePicPath(String photoPath) {
            Logger.error("pic_path", "拍照(相册)图片路径:" + photoPath);
            // An empty path is ignored, keeping any earlier photo and the uploaded flag.
            if (!TextUtils.isEmpty(photoPath)) {
                picView.setImageURI(Uri.fromFile(new File(photoPath)));
                picUploaded = true;
                picPath = photoPath;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (modelPopup != null) {
            modelPopup = null;
        }
        if (industryPopup != null) {
            industryPopup = null;
        }
        if (areaPopup != null) {
            areaPopup = null;
        }
    }

    @Override
    public void showMarketingTool(MarketingToolP marketingToolP) {
        // An empty list leaves its choice blank.
        categoryList = new ArrayList<>();
        for (int i = 0; i < marketingToolP.getCategories().size(); i++) {
            categoryList.add(marketingToolP.getCategories().get(i).getName());
        }
        // A new popup replaces any earlier one each time options arrive.
        industryPopup = new ClassifyPopup(this, categoryList, industryItemClick, R.drawable
                .icon_wallet_down);
        if (categoryList.size() > 0) industryText.setText(categoryList.get(0));
        // The index is reset even when the list is empty, in which case the confirm check stops
        // submission.
        categoryIndex = 0;
        scaleList = new ArrayList<>();
        for (int i = 0; i < marketingToolP.getScale().size(); i++) {
            scaleList.add(marketingToolP.getScale().get(i).getName());
        }
        modelPopup = new ClassifyPopup(this, scaleList, modelItemClick, R.drawable
                .icon_wallet_down);
        if (scaleList.size() > 0) modelText.setText(scaleList.get(0));
        scaleIndex = 0;
        areaList = new ArrayList<>();
        for (int i = 0; i < marketingToolP.getArea().size(); i++) {
            areaList.add(marketingToolP.getArea().get(i).getName());
        }
        areaPopup = new ClassifyPopup(this, areaList, areaItemClick, R.drawable
                .icon_wallet_down);
        if (areaList.size() > 0) areaText.setText(areaList.get(0));
        areaIndex = 0;
    }

    @Override
    public void showMarketingMessage(String marketing_id) {
        showToast("创建成功！");
        UserForm form = new UserForm();
        // The new plan's id is passed on so the details page can show it.
        form.setMarketing_id(marketing_id);
        goTo(MarketingToolDetailsActivity.class, form);
    }

    //门店规模
    private AdapterView.OnItemClickListener modelItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Picking a row closes the popup, shows the name and stores the row as the scale index
            // used on submit.
            modelPopup.dismiss();
            modelText.setText(scaleList.get(i));
            scaleIndex = i;
        }
    };
    //行业，消费类别
    private AdapterView.OnItemClickListener industryItemClick = new AdapterView
            .OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Same pattern as the scale popup, storing the category index.
            industryPopup.dismiss();
            industryText.setText(categoryList.get(i));
            categoryIndex = i;
        }
    };
    //地区
    private AdapterView.OnItemClickListener areaItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Same pattern, storing the area index.
            areaPopup.dismiss();
            areaText.setText(areaList.get(i));
            areaIndex = i;
        }
    };
}
