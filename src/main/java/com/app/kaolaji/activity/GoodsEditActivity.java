/*
 * Shows one product's member price, market price, score and derived discount, and lets the user
 * change the score, toggle the shelf state or delete the product. onCreateContent reads the
 * product id, the shelf type and the allowed discount bounds. addViewAction finds the views, wires
 * the listeners and asks ProductDetailPresenter2 for the product detail; showProductSpec, the view
 * callback, then fills the screen. Each button calls loadProductDetailWithSpec with a score, a
 * type string, the id and an action code. showProductSpecChoice, the other callback, posts a
 * sticky EventBus event and closes the screen.
 */
package com.app.kaolaji.activity;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.controller.api.RemoteApi;
import com.app.base2.BasePresenter;
import com.app.dialog.AlertCustomDialog;
import com.app.util.CommonUtils;
import com.app.form.SimpleForm;
import com.app.kaolaji.presenter.ProductDetailPresenter2;
import com.app.kaolaji.view.ProductSpecView;
import com.app.model.protocol.ProductsDetailP;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.model.protocol.bean.EventMessageB;
import com.app.qzl.R;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

public class GoodsEditActivity extends QiBaseActivity implements View.OnClickListener, ProductSpecView {
    private int goodsId;
    private ProductDetailPresenter2 presenter;
    private  TextView tvDiscount;
    private  TextView tvGoodsSave;
    private  TextView tvGoodsOut;
    private TextView tvDelete;
    private TextView tvAttribute;
    private TextView tvCostNum;
    private TextView tvGoodsPrice;
    private EditText edtGoodsScore;
    /**
     * Shelf state taken from the caller's SimpleForm and compared against onShelfType and
     * offShelfType. It picks the toggle button's label and the codes that button sends.
     */
    private  int type;
    private String minDiscountText;
    private String maxDiscountText;
    /**
     * Member amount divided by score, times ten. It stays 0 until showProductSpec or the score
     * watcher computes it, and the save button compares it with the bounds.
     */
    private double discountRate;
    /**
     * Null until showProductSpec runs; the score watcher does nothing while it is null.
     */
    private ConfirmOderB confirmOrder;

    /**
     * Action codes. The string forms of deleteAction, onShelfType and offShelfType are the "-2",
     * "0" and "1" cases that showProductSpecChoice switches on.
     */
    private final int deleteAction=-2;
    private final int onShelfType=0;
    private final int offShelfType=1;
    private final int saveAction=3;

    @Override
    public BasePresenter getPresenter() {
        return getGoodsEditPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_edit);
        super.onCreateContent(savedInstanceState);
        SimpleForm param = (SimpleForm) this.getParam();
        assert param != null;
        goodsId = param.getOderB().getId();
        type = param.getType();
        // getCurrentUser is dereferenced with no null check, so a current user must be cached
        // before this screen opens. The bounds stay strings here and are parsed only when saving.
        minDiscountText = RemoteApi.getInstance().getCurrentUser().getMin_discount();
        maxDiscountText = RemoteApi.getInstance().getCurrentUser().getMax_discount();

    }
    public ProductDetailPresenter2 getGoodsEditPresenter(){
        if (null==presenter){
            presenter = new ProductDetailPresenter2(this);
        }
        return presenter;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        this.setTitle("商品编辑");
        this.setLeftPic(R.drawable.icon_back_finish, v -> onBackClicked(v));
        tvAttribute = findViewById(R.id.txt_attribute);
        tvCostNum = findViewById(R.id.txt_cost_num);
        tvGoodsPrice = findViewById(R.id.txt_goods_price);
        tvDiscount = findViewById(R.id.txt_discount);
        tvGoodsSave = findViewById(R.id.txt_goods_save);
        tvGoodsOut = findViewById(R.id.txt_goods_out);
        tvDelete = findViewById(R.id.txt_delete);
        edtGoodsScore = findViewById(R.id.edit_goods_score);
        // Draws the market price struck through.
        tvGoodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvDelete.setOnClickListener(this);
        tvGoodsOut.setOnClickListener(this);
        tvGoodsSave.setOnClickListener(this);
        // Type 1 labels the toggle 下架 and type 0 labels it 上架; any other value keeps the layout's
        // text.
        if (type==offShelfType){
            tvGoodsOut.setText("下架");
        }else if (type==onShelfType){
            tvGoodsOut.setText("上架");
        }
        edtGoodsScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!CommonUtils.isEmpty(s.toString()) && confirmOrder != null && !CommonUtils.isEmpty(confirmOrder.getMember_amount())) {
                    // confirmOrder is null until showProductSpec runs, so typing before the detail
                    // loads computes nothing. Input that is not a number is skipped, and an input of "0"
                    // gives Infinity.
                    try {
                        discountRate = (Double.parseDouble(confirmOrder.getMember_amount())/Double.parseDouble(s.toString()))*10;
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Always shows two decimals: 80 / 100 * 10 prints as 8.00.
                    DecimalFormat df = new DecimalFormat("0.00");
                    tvDiscount.setText("折扣：" + df.format(discountRate) + "折（折扣区间" + minDiscountText + "~" + maxDiscountText + ")");
                }
            }
        });
        // Places the cursor after any text already in the score box.
        edtGoodsScore.setSelection(edtGoodsScore.getText().length());
        // Uses the presenter field, which getGoodsEditPresenter fills when getPresenter is called.
        presenter.loadProductDetail(String.valueOf(goodsId));
    }

    private void onBackClicked(View v) {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_goods_out:                   //上架下架
                // Type 0 sends "1" with action 0, and type 1 sends "0" with action 1, so the
                // request carries the opposite state along with the current score text.
                if (type==onShelfType){
                    presenter.loadProductDetailWithSpec(edtGoodsScore.getText().toString(),String.valueOf(offShelfType),goodsId+"",onShelfType);//上架下架事务
                }else if (type==offShelfType){
                    presenter.loadProductDetailWithSpec(edtGoodsScore.getText().toString(),String.valueOf(onShelfType),goodsId+"",offShelfType);//上架下架事务
                }
                break;
            case R.id.txt_goods_save://折扣保存

                // Both bounds must parse as numbers; parseDouble throws NumberFormatException on
                // empty or non-numeric text.
                double minDiscount = Double.parseDouble(minDiscountText);
                double maxDiscount = Double.parseDouble(maxDiscountText);
                // With bounds 3 and 9.5, a rate of 8 saves at once, while 9.8 asks for
                // confirmation first. The bounds themselves count as inside the range.
                if (minDiscount>discountRate||discountRate>maxDiscount){
                    showConfirmDialog("您设置的折扣不在区间内，确定修改吗？","取消","确认",saveAction);
                }else {
                    presenter.loadProductDetailWithSpec(edtGoodsScore.getText().toString(),String.valueOf(type),goodsId+"",saveAction);//保存事务
                }
                break;
            case R.id.txt_delete://删除
                showConfirmDialog("确认要删除此商品吗？","取消","确认",deleteAction);
                break;
        }
    }

    //提示弹窗
    public  void showConfirmDialog(String tip,String cancelText,String textConfirm,final int action) {
        new AlertCustomDialog.Builders(GoodsEditActivity.this)
                .setMessage(tip)
                .setPositiveButton(textConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action ==deleteAction){
                            presenter.loadProductDetailWithSpec("",String.valueOf(deleteAction),goodsId+"",action);
                        }
                        if (action==saveAction){//修改折扣
                            presenter.loadProductDetailWithSpec(edtGoodsScore.getText().toString(),String.valueOf(type),goodsId+"",action);

                        }
                    }
                }).setNegativeButton(cancelText, null).show();
    }

    @Override
    public void showProductSpecChoice(String type, ProductsDetailP items, int specType) {
        // type is matched as a string. Any other value posts nothing, but the screen still
        // finishes below.
        switch (type) {
            case "-2":   //删除
                // Sticky posts keep the last event of their type in EventBus, so a subscriber that
                // registers later still receives it.
                EventBus.getDefault().postSticky(
                        new EventMessageB<>("GoodsManageEditDelete", items.getMerchant_product_sku()));
                break;
            case "0":   //上架下架事务后刷新底层页面
                // Stores specType as the SKU's type before the event carries the SKU.
                items.getMerchant_product_sku().setType(specType);
                items.getMerchant_product_sku().setMember_amount(items.getMerchant_product_sku().getMember_amount());
                items.getMerchant_product_sku().setScore(items.getMerchant_product_sku().getScore());
                EventBus.getDefault().postSticky(
                        new EventMessageB<>("GoodsManageEditUnder", items.getMerchant_product_sku()));
                break;
            case "1":   //上架下架事务后刷新底层页面
                items.getMerchant_product_sku().setType(specType);
                items.getMerchant_product_sku().setMember_amount(items.getMerchant_product_sku().getMember_amount());
                items.getMerchant_product_sku().setScore(items.getMerchant_product_sku().getScore());
                EventBus.getDefault().postSticky(
                        new EventMessageB<>("GoodsManageEditUpon", items.getMerchant_product_sku()));
                break;
        }
        this.finish();
    }

    @Override
    public void showProductSpec(ProductsDetailP items) {
        // Assigned before the score is filled in below, because setText on the score box fires the
        // watcher, which needs confirmOrder to recompute the discount.
        confirmOrder = items.getMerchant_product_sku();
        if (!TextUtils.isEmpty(confirmOrder.getAttribute_items_text())) {
            tvAttribute.setText("规格:"+confirmOrder.getAttribute_items_text());
        }
        if (!CommonUtils.isEmpty(confirmOrder.getMember_amount())) {
            tvCostNum.setText("¥" + confirmOrder.getMember_amount());
        }
        if (!CommonUtils.isEmpty(confirmOrder.getAmount())) {
            tvGoodsPrice.setText("市场价：¥" + confirmOrder.getAmount());
        }
        if (!CommonUtils.isEmpty(confirmOrder.getMember_amount())&&!CommonUtils.isEmpty(confirmOrder.getScore())) {
            // For example, a member amount of 80 and a score of 100 give (80 / 100) * 10 = 8.00; a
            // score of 0 gives Infinity.
            discountRate = (Double.parseDouble(confirmOrder.getMember_amount())/Double.parseDouble(confirmOrder.getScore()))*10;
            DecimalFormat df = new DecimalFormat("0.00");
            tvDiscount.setText("折扣：" + df.format(discountRate) + "折（折扣区间" + minDiscountText + "~" + maxDiscountText + ")");
        }
        if (!CommonUtils.isEmpty(confirmOrder.getScore())) {
            // This setText triggers afterTextChanged, which recalculates the same rate from the
            // same two values.
            edtGoodsScore.setText(confirmOrder.getScore());
        }
    }
}
