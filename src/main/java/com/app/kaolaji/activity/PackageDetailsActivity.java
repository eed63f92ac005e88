/*
 * Shows the products of one package and lets the user change the purchase quantity and each
 * product's express company before going on to confirm the order. The package id comes from the
 * screen's PackageDetailsForm parameter and is sent once through ConfirmOrderPresenter. Its
 * showConfirmOrder callback refills the shared items list, the total and the quantity label. The
 * minus and plus buttons and the quantity dialog all send a new quantity through requestCancel.
 * The express picker on a row sends that product's id with the chosen company id. The adapter, the
 * express picker and the click handlers all read the same items list, so row positions map
 * straight to list entries.
 */
package com.app.kaolaji.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.form.PackageDetailsForm;
import com.app.kaolaji.presenter.ConfirmOrderPresenter;
import com.app.kaolaji.view.ConfirmOrderView;
import com.app.model.protocol.ConfirmOderP;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PackageDetailsActivity extends QiBaseActivity implements View.OnClickListener,ConfirmOrderView {
    private ListView listView;
    private PackageDetailsAdapter adapter;
    /**
     * Shared with the adapter by reference; it is changed in place, with clear and addAll, so the
     * adapter sees each update.
     */
    private List<ConfirmOderB> items;
    private ImageDisplayPresenter imageLoader;
    private TextView titleText;
    private ConfirmOrderPresenter presenter;
    private ImageView minusButton,plusButton;
    private TextView numText,totalPriceText,submitText;
    /**
     * Holds the most recent express picker.
     */
    private OptionsPickerView pickerView;
    @Override
    public BasePresenter getPresenter() {
        return getDetailsPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_package_details);
        initViews();
        initData();
        // The image loader used by every row is created here.
        imageLoader = new ImageDisplayPresenter(0);
    }

    private void initViews(){
        listView = (ListView)findViewById(R.id.listView);
        minusButton = (ImageView)findViewById(R.id.img_minus);
        plusButton = (ImageView)findViewById(R.id.img_plus);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        numText = (TextView)findViewById(R.id.tv_num);
        numText.setOnClickListener(this);
        totalPriceText = (TextView)findViewById(R.id.txt_total_price);
        submitText = (TextView)findViewById(R.id.txt_submit);
        submitText.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.txt_top_center);
        titleText.setText(getResString(R.string.package_meal_details));
        titleText.setTextColor(Color.parseColor("#2A2A2A"));
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(){
        items = new ArrayList<>();
        adapter = new PackageDetailsAdapter(items,this);
        listView.setAdapter(adapter);
        PackageDetailsForm form = (PackageDetailsForm)getParam();
        // Without a form parameter no request is sent and the list stays empty.
        if(form != null){
            getDetailsPresenter().requestConfirm(form.getProduct_package_id());
        }
    }

    public ConfirmOrderPresenter getDetailsPresenter(){
        if(presenter == null){
            presenter = new ConfirmOrderPresenter(this);
        }
        return presenter;
    }

    /**
     * Binds ConfirmOderB entries to rows with the ViewHolder pattern, inflating a row only when no
     * recycled view is offered.
     */
    public class PackageDetailsAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<ConfirmOderB> items;
        private Context context;

        public PackageDetailsAdapter(List<ConfirmOderB> list,Context context){
            this.inflater = LayoutInflater.from(context);
            this.items = list;
            this.context = context;
        }

        /**
         * Replaces the list reference; after that, changes made to the activity's items list no
         * longer reach this adapter.
         */
        public void setItems(List<ConfirmOderB> items){
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_package_details_item, null);

                holder.preview = (ImageView) convertView.findViewById(R.id.imgView_preview);
                holder.nameText = (TextView) convertView.findViewById(R.id.txt_name);
                holder.goldPriceText = (TextView)convertView.findViewById(R.id.txt_gold_member_amount);
                holder.standardPriceText = (TextView)convertView.findViewById(R.id.txt_standard_member_amount);
                holder.upperNumText = (TextView)convertView.findViewById(R.id.txt_num_upper);
                holder.amountText = (TextView)convertView.findViewById(R.id.txt_amount);
                // The strike-through flag is set once when the row is inflated and stays on when
                // the view is recycled.
                holder.amountText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.skuText = (TextView)convertView.findViewById(R.id.txt_sku);
                holder.priceText = (TextView)convertView.findViewById(R.id.txt_price);
                holder.expressText = (TextView)convertView.findViewById(R.id.txt_express);
                holder.expressFeeText = (TextView)convertView.findViewById(R.id.txt_express_fee);
                holder.singleNumText = (TextView)convertView.findViewById(R.id.txt_num_single);
                holder.singlePriceText = (TextView)convertView.findViewById(R.id.txt_price_single);
                holder.bottomLine = convertView.findViewById(R.id.view_bottom);
                holder.productLayout = (RelativeLayout)convertView.findViewById(R.id.rl_product);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            final ConfirmOderB item = (ConfirmOderB) items.get(position);
            // Rows without an image URL show the default picture so a recycled view doesn't keep
            // another product's image.
            if(!CommonUtils.isEmptyText(item.getImage_url()))
                imageLoader.displayImage(item.getImage_url(),holder.preview, R.drawable.img_default);
            else
                holder.preview.setImageResource(R.drawable.img_default);
            // Concatenating with an empty string turns the value into text; a null value would
            // print as "null".
            holder.nameText.setText(""+item.getName());
            holder.goldPriceText.setText(""+item.getGold_member_amount());
            holder.standardPriceText.setText(""+item.getStandard_member_amount());
            // Prefixed with a retail-price label and the yuan sign, and struck through by the flag
            // set at inflation.
            holder.amountText.setText("零售价"+"¥"+item.getAmount());
            holder.upperNumText.setText("x"+item.getNum());
            // The skuText is cleared when there is no SKU so a recycled row doesn't keep stale
            // text.
            if(item.getProduct_sku() != null)
                holder.skuText.setText("规格:"+item.getProduct_sku());
            else
                holder.skuText.setText("");
            holder.expressText.setText(item.getExpress_company_name());
            // Listeners are set on every bind because a recycled view may now stand for a
            // different position.
            holder.expressText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExpressPicker(position);
                }
            });
            holder.priceText.setText("¥ "+item.getMember_amount());
            holder.expressFeeText.setText("¥ "+item.getExpress_amount());
            holder.singleNumText.setText("共"+item.getNum()+"件商品");
            holder.singlePriceText.setText("¥ "+item.getSub_total_amount());
            // Only the last row shows the bottom divider; the else branch hides it again on
            // recycled views.
            if(position == items.size() - 1){
                holder.bottomLine.setVisibility(View.VISIBLE);
            }else{
                holder.bottomLine.setVisibility(View.GONE);
            }
            holder.productLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ControllerHub.getMainController().openProductDetail(item.getProduct_id());
                }
            });
            return convertView;
        }
        public final class ViewHolder {
            //商品图片
            private ImageView preview;
            //商品名
            private TextView nameText;
            // 会员金额
            private TextView goldPriceText;
            //标准会员金额
            private TextView standardPriceText;

            //上面右边数字
            private  TextView upperNumText;
            //零售价
            private  TextView amountText;
            //sku
            private TextView skuText;

            //下面的单价
            private TextView priceText;
            //物流
            private TextView expressText;
            //运费
            private TextView expressFeeText;
            //总价数量
            private TextView singleNumText;
            //总价格
            private TextView singlePriceText;
            private View bottomLine;
            private RelativeLayout productLayout;
        }
    }

    @Override
    public void showConfirmOrder(final ConfirmOderP response) {
        // The list is replaced only when the response has products, so a response with an empty
        // product list leaves the old rows shown.
        if(!CommonUtils.isEmpty(response.getProduct_package())){
            if(!CommonUtils.isEmpty(response.getProduct_package().getProducts())){
                items.clear();
                items.addAll(response.getProduct_package().getProducts());
                adapter.notifyDataSetChanged();
            }
            if(response.getTotal_amount() != null)
                totalPriceText.setText(response.getTotal_amount());
            // numText is what onClick parses, so it must always receive an integer here.
            numText.setText(""+response.getNum());
        }
    }

    @Override
    public void onClick(View v) {
        // The quantity is parsed before the switch, so every click on this screen, submit
        // included, needs numText to hold an integer.
        String numString = numText.getText().toString();
        int num = Integer.valueOf(numString);
        switch (v.getId()){
            case R.id.img_minus:
                // Keeps the quantity at 1 or more: from 3 it requests 2, from 1 it sends nothing.
                if(num > 1){
                    getDetailsPresenter().requestCancel(num - 1);
                }
                break;
            case R.id.img_plus:
                // There is no upper limit in this code; the server's reply sets the shown
                // quantity.
                getDetailsPresenter().requestCancel(num + 1);
                break;
            case R.id.tv_num:
                showNumEditDialog(numString);
                break;
            case R.id.txt_submit:
                // Goes on to the confirm-order screen with the argument 2.
                ControllerHub.getMainController().openConfirmOrder(2);
                break;
        }

    }
//进行切换的弹出框
    public void showExpressPicker(final int position){
        // The name list is built in the same order as the express companies, so the wheel index v1
        // selects the matching company.
        final List<ConfirmOderB.ExpressCompaniesBean> express=items.get(position).getExpress_companies();
        List<String> list=new ArrayList<String>();
        for(int i=0;i<express.size();i++){
            list.add(express.get(i).getName());
        }
        pickerView=new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int v1, int v2, int v3, View v) {
                // Sends the row's product id together with the chosen company id.
                getDetailsPresenter().requestConfirmWithQuantity(items.get(position).getId(),express.get(v1).getId());

            }
        }).setTitleText(getResString(R.string.express_type))
                .setCancelColor(Color.parseColor("#ff2d2d2d"))
                .setSubmitColor(Color.parseColor("#ff2d2d2d"))
                .setTitleColor(Color.parseColor("#ff3c3c3c"))
                .setSubCalSize(13)
                .setDividerColor(R.color.color_transparent)
                .setContentTextSize(16)
                .setTitleSize(15)
                .setDividerType(WheelView.DividerType.WRAP).build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * Opens a dialog for typing a quantity, seeded with the current value and the cursor at its
     * end.
     */
    public void showNumEditDialog(final String text){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_num_edit, null);
        final EditText editText = (EditText)layout.findViewById(R.id.et_num);
        editText.setText(text);
        editText.setSelection(text.length());
        editText.setFocusable(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                int length = s.toString().length();
                // A lone "0" is replaced by the quantity the dialog opened with; setText fires
                // this watcher again, which then sees that text.
                if(s1.equals("0")){
                    editText.setText(text);
                    editText.setSelection(editText.getText().length());
                    s1 = text;
                }
                // A leading zero is dropped when more digits follow, e.g. "05" becomes "5"; the
                // replace also triggers the watcher again.
                if (length > 1 && s1.startsWith("0")){
                    s.replace(0,1,"");
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        builder.setTitle(getResString(R.string.change_buy_num));
        builder.setView(layout);
        builder.setPositiveButton(getResString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = editText.getText().toString();
                // An empty or zero entry closes the dialog without a request; any other text must
                // parse as an integer.
                if(s.equals("0") || s.equals(""))
                    return;
                int num = Integer.valueOf(s);
                getDetailsPresenter().requestCancel(num);
            }
        });
        // Cancel does nothing beyond the dialog's own dismissal.
        builder.setNegativeButton(getResString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
}
