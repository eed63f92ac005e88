/*
 * Shows an order summary before purchase and submits it through OrderPresenter. The form passed
 * from the previous screen decides how the first result is obtained. Each result from the
 * presenter lands in showConfirmResult or showConfirmUpdate, which store it in orderP and redraw
 * the groups, totals and address through showOrderInfo. A returned address makes the presenter
 * reload the order by its token and the address id. For types other than 2, submitting reads
 * orderP, so a result must have arrived first; GroupAdapter draws one row per product group and
 * nests a SkuAdapter for that group's SKUs.
 */
package com.app.kaolaji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerLocator;
import com.app.controller.api.RemoteApi;
import com.app.form.ConfirmOrderForm;
import com.app.form.UserForm;
import com.app.kaolaji.presenter.OrderPresenter;
import com.app.kaolaji.view.ConfirmOrderResultView;
import com.app.model.protocol.ConfirmOderP;
import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.ConfirmGroupsB;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.model.protocol.bean.ConfirmSkusB;
import com.app.model.protocol.bean.ProductB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.widget.CircleImageView;
import com.app.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Order confirmation screen. Type 1 arrives with a ready order result. Type 2 loads the package
 * order, and other types start a normal one from the selected product.
 */
public class ConfirmOrderActivity extends QiBaseActivity implements View.OnClickListener, ConfirmOrderResultView {

    private TextView btnSubmit,tvTotalPrice,tvSkuNum,tvConsignee,tvPhone,tvAddress;
    private View rlBeAddress, llAddress,llStreet;
    private ListView lvGroups;
    private GroupAdapter groupAdapter;
    private ConfirmOderB orderB;
    private ProductB product;
    /**
     * Rows shown by GroupAdapter. showConfirmResult replaces this list with the result's own list,
     * showConfirmUpdate empties it, and the submit check looks at whether it is empty.
     */
    private List<ConfirmGroupsB> groups = new ArrayList<>();
    /**
     * Address chosen on the address screen, or the user's saved address when none came back. Its
     * id is sent with the order token to reload the order, and goToAddressSelect passes it back as
     * the current choice.
     */
    private AddressesInfoB address;
    /**
     * Latest confirmation result; its order token and address fields drive reloads, the street
     * screen and submit.
     */
    private ConfirmOderP orderP;
    private ConfirmOrderForm form;
    private AddressesInfoB selectedAddress;
    private OrderPresenter presenter = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_confirmorder);
        super.onCreateContent(savedInstanceState);
        // Carries the type (1 for a ready result, 2 for a package order, any other value for a
        // product order) and the data each type needs.
        form = (ConfirmOrderForm) getParam();
        if (form == null) {
            finish();
        }
        btnSubmit = findViewById(R.id.txt_submit);
        tvTotalPrice = findViewById(R.id.txt_total_price);
        tvSkuNum = findViewById(R.id.txt_num);
        llStreet = findViewById(R.id.ll_confirmorder_street);
        tvConsignee = findViewById(R.id.txt_consignee);
        tvPhone = findViewById(R.id.txt_phone_number);
        tvAddress = findViewById(R.id.txt_address);
        lvGroups = findViewById(R.id.listView);
        llAddress = findViewById(R.id.ll_address);
        rlBeAddress = findViewById(R.id.rl_be_address);
        lvGroups.setFocusable(false);
    }


    /**
     * Keeps the server's group list itself rather than a copy, and builds a fresh GroupAdapter
     * each time. When the result has no groups, the current list is emptied instead.
     */
    @Override
    public void showConfirmResult(ConfirmOderP result) {
        this.orderP = result;
        if (result.getOrder_product_groups()!=null&&result.getOrder_product_groups().getGroups() != null) {
            groups = result.getOrder_product_groups().getGroups();
        } else {
            groups.clear();
        }
        groupAdapter = new GroupAdapter(groups, ConfirmOrderActivity.this);
        lvGroups.setAdapter(groupAdapter);
        showOrderInfo(result);

    }

    @Override
    public void showConfirmUpdate(ConfirmOderP result) {
        this.orderP = result;
        if (!CommonUtils.isEmpty(groups)) {
            groups.clear();
        }
        if (null != groupAdapter) {
            groupAdapter.notifyDataSetChanged();
        }
        showOrderInfo(result);
    }

    /**
     * The count line shows result.getNum as packages for type 2, and the groups' sku_num as items
     * for other types. A non-empty user_address_id shows the receiver block and hides the
     * add-address block, and the street row appears only when has_street is not 1. With no address
     * id the add-address block is shown instead. getOrder_product_groups is read without a null
     * check, so every result passed in must carry it.
     */
    private void showOrderInfo(ConfirmOderP result) {
        if (form.getType() == 2){
            tvSkuNum.setText("共 "+ result.getNum() +" 件套餐");
        }else{
            tvSkuNum.setText("共 "+ result.getOrder_product_groups().getSku_num() +" 件商品");
        }
        tvTotalPrice.setText(result.getOrder_product_groups().getTotal_amount());
        if (!TextUtils.isEmpty(result.getOrder_product_groups().getUser_address_id())) {
            tvConsignee.setText("" + result.getOrder_product_groups().getReceiver_name());
            tvPhone.setText("" + result.getOrder_product_groups().getMobile());
            tvAddress.setText("" + result.getOrder_product_groups().getAddress());
            if(result.getOrder_product_groups().getHas_street() == 1){
                llStreet.setVisibility(View.GONE);
            }else {
                llStreet.setVisibility(View.VISIBLE);
            }
            rlBeAddress.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.GONE);
        } else {
            llAddress.setVisibility(View.VISIBLE);
            rlBeAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Writes a grey label followed by province, city and detail, joined with no separators, from
     * the address field, which must be set. Html.fromHtml turns the font tag into coloured text.
     */
    void showAddressText() {
        StringBuffer addressBuffer = new StringBuffer();
        addressBuffer.append("<font color='#666666'>").append("收货地址 :").append("</font>")
                .append("   " + address.getProvince_name() + address.getCity_name() + address.getAddress_detail());
        tvAddress.setText(Html.fromHtml(addressBuffer.toString()));
    }

    /**
     * Type 1 uses the result in the form directly and type 2 loads the package order. Other types
     * need at least one product and load the result from its selected SKU and quantity.
     */
    @Override
    protected void addViewAction() {
        super.addViewAction();
        setTitle("确认订单");
        setLeftPic(R.drawable.icon_back_finish, this);
        if (form.getType() == 1){
            showConfirmResult(form.getOderPS());
        }else if (form.getType() == 2){
            this.presenter.loadCartConfirmOrder();
        }else{
            List<ProductB> productBList = form.getProducts();
            if (productBList == null || productBList.size() <= 0) {
                finish();
                return;
            }
            // Only the first product in the list is used.
            product = productBList.get(0);
            this.presenter.loadConfirmOrder(product.getSelectSku().getId(), product.getSelectNum());
        }
        // Both the change-address link and the static address label open the address picker.
        findViewById(R.id.txt_changeAddress).setOnClickListener(this);
        findViewById(R.id.txt_address_static).setOnClickListener(this);
        findViewById(R.id.txt_confirmorder_is_street).setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new OrderPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that ends with RESULT_OK is handled as an address result, the 450 picker and
        // the 580 street screen alike, so the 580 branch below runs only for other result codes. A
        // missing extra falls back to the user's saved address.
        if (resultCode == RESULT_OK) {
            AddressesInfoB addressesInfoB = (AddressesInfoB) ControllerLocator.getAppController().readIntentExtra(data);
            if (addressesInfoB == null) {
                this.address = RemoteApi.getInstance().getCurrentUser().getUser_address();
            }else{
                this.address = addressesInfoB;
            }

            // Type 1 reloads with the token from the form's original result; other types use the
            // token of the latest result.
            if (form.getType() == 1){
                this.presenter.loadConfirmOrderByIds(form.getOderPS().getOrder_token(), address.getId());
            }else{
                this.presenter.loadConfirmOrderByIds(orderP.getOrder_token(), address.getId());
            }

        }else if(requestCode == 580){
            if(data == null) return;
            if (!CommonUtils.isBlank((String) ControllerLocator.getAppController().readIntentExtra(data))
                    && !CommonUtils.isBlank((String) ControllerLocator.getAppController().readIntentExtra(data))) {
                llStreet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the list it was given, not a copy, so clearing the activity's groups list empties the
     * rows after notifyDataSetChanged.
     */
    public class GroupAdapter extends BaseAdapter {

        private Context context;
        private List<ConfirmGroupsB> groups;
        private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(-1);
        private LayoutInflater inflater;

        public GroupAdapter(List<ConfirmGroupsB> groups, Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.groups = groups;
        }

        public void setGroups(List<ConfirmGroupsB> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled rows through the tag holder, but builds a new SkuAdapter on every call
         * so the nested list always shows the current group's SKUs. Product and express amounts
         * are shown with a ￥ prefix, exactly as given.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final GroupViewHolder holder;
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.activity_confirmorder_item, null);
                holder.lvSkus = (NoScrollListView) convertView.findViewById(R.id.lv_groups_skus);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.txt_price);
                holder.tvExpressFee = (TextView) convertView.findViewById(R.id.txt_express_fee);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            ConfirmGroupsB item = groups.get(position);
            SkuAdapter adapter = new SkuAdapter(item.getSkus(), context);
            holder.lvSkus.setAdapter(adapter);
            holder.tvPrice.setText("￥"+item.getProduct_amount());
            holder.tvExpressFee.setText("￥"+item.getExpress_amount());
            return convertView;
        }

        public final class GroupViewHolder {
            private NoScrollListView lvSkus;
            private TextView tvPrice;
            private TextView tvExpressFee;

        }

    }

    /**
     * Lists one group's SKUs inside the NoScrollListView of a group row.
     */
    public class SkuAdapter extends BaseAdapter {

        private List<ConfirmSkusB> skus;
        private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(-1);
        private LayoutInflater inflater;

        public SkuAdapter(List<ConfirmSkusB> skus, Context context) {
            this.inflater = LayoutInflater.from(context);
            this.skus = skus;
        }

        public void setSkus(List<ConfirmSkusB> skus) {
            this.skus = skus;
        }

        @Override
        public int getCount() {
            return skus.size();
        }

        @Override
        public Object getItem(int position) {
            return skus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final SkuViewHolder holder;
            if (convertView == null) {
                holder = new SkuViewHolder();
                convertView = inflater.inflate(R.layout.item_confirmorder_groups_skus, null);
                holder.ivPreview = (CircleImageView) convertView.findViewById(R.id.imgView_preview);
                // Rounded corners and the strike-through on the regular amount are set once, when
                // a row view is created, and stay with that view when it is reused.
                holder.ivPreview.setRadius(5, 5);
                holder.tvName = (TextView) convertView.findViewById(R.id.txt_name);
                holder.tvMemberAmount = (TextView) convertView.findViewById(R.id.txt_gold_member_amount);
                holder.tvNumUpper = (TextView) convertView.findViewById(R.id.txt_num_upper);
                holder.tvAmount = (TextView) convertView.findViewById(R.id.txt_amount);
                holder.tvAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvSku = (TextView) convertView.findViewById(R.id.txt_sku);
                convertView.setTag(holder);
            } else {
                holder = (SkuViewHolder) convertView.getTag();
            }

            ConfirmSkusB item = skus.get(position);
            // The product image is preferred, then the SKU image. With neither, the default
            // picture is shown.
            if (!TextUtils.isEmpty(item.getProduct_image_url())) {
                imageLoader.displayImage(item.getProduct_image_url(), holder.ivPreview);
            } else if (!TextUtils.isEmpty(item.getImage_url())) {
                imageLoader.displayImage(item.getImage_url(), holder.ivPreview);
            } else {
                holder.ivPreview.setImageResource(R.drawable.img_default);
            }
            // The product name is preferred; an empty one falls back to the SKU's own name.
            if (!TextUtils.isEmpty(item.getProduct_name())) {
                holder.tvName.setText("" + item.getProduct_name());
            } else {
                holder.tvName.setText("" + item.getName());
            }
            // The member amount is shown bare, the regular amount with ¥ and struck through, and
            // the quantity as x plus the number, for example x2.
            holder.tvMemberAmount.setText(""+item.getMember_amount());
            holder.tvAmount.setText("¥"+item.getAmount());
            holder.tvNumUpper.setText("x"+item.getNum());
            holder.tvSku.setText("规格:"+item.getAttribute_items_text());
            return convertView;
        }

        public final class SkuViewHolder {
            private CircleImageView ivPreview;
            private TextView tvName,tvMemberAmount,tvNumUpper,tvSku,tvAmount;


        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_top_left:
            case R.id.iv_top_left:
            case R.id.view_top_left:
                finish();
                break;
            case R.id.txt_changeAddress://更换地址
            case R.id.txt_address_static:
                goToAddressSelect();
                break;
            // Opens the address form with the order's current address for request 580, whose
            // result is handled in onActivityResult.
            case R.id.txt_confirmorder_is_street:
                UserForm userForm = new UserForm();
                userForm.setAddressesInfo(this.orderP.getOrder_product_groups().getUser_address());
                goToForResult(AddAddressActivity.class,userForm,580);
                break;
            case R.id.txt_submit:
                // Package orders go straight to placeOrder with no checks here. Other orders stop
                // at the first failing check: no address id, then an empty group list together
                // with an error reason from the server, then a missing token. A missing token
                // leads to nothing happening and no message being shown.
                if (form.getType() == 2){
                    presenter.placeOrder();
                }else{
                    if (TextUtils.isEmpty(orderP.getOrder_product_groups().getUser_address_id())) {
                        showToast("请先添加收货地址！");
                        return;
                    }
                    if(CommonUtils.isEmpty(groups) && !TextUtils.isEmpty(orderP.getError_reason())){
                        showToast(orderP.getError_reason());
                        return;
                    }
                    if (!TextUtils.isEmpty(orderP.getOrder_token()))
                        presenter.createOrder(orderP.getOrder_token());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tells the address list whether it serves a package order (type 2) or another order (type 1),
     * passes the current address and waits on request 450.
     */
    private void goToAddressSelect() {

        UserForm userForm = new UserForm();
        if (form.getType() == 2){
            userForm.type = 2;
        }else{
            userForm.type = 1;
        }
        userForm.setAddressesInfo(address);
        goToForResult(MyAddressActivity.class, userForm, 450);
    }


}
