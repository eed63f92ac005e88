/*
 * Shows the user's ticket orders in a pull-to-refresh list that can be filtered by order status
 * and by a start and end date. Clicks on the labels open wheel pickers, which write the chosen
 * values into the status, preDate and postDate fields. The search label copies those fields into
 * the presenter's request object and reloads from the first page. The presenter calls back through
 * showCustomerOrders to fill the list and through requestDataFinish to stop the spinners. Tapping
 * an order's look action opens its detail screen by numeric id.
 */
package com.app.kaolaji.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.kaolaji.adapter.CustomerOrderAdapter;
import com.app.kaolaji.presenter.CustomerOrdersPresenter;
import com.app.kaolaji.view.CustomerOrdersView;
import com.app.model.protocol.bean.CustomerOrdersB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderManagementActivity extends QiBaseActivity implements View.OnClickListener,CustomerOrdersView,CustomerOrderAdapter.CustomerOrderListener {
    private CustomerOrdersPresenter presenter;
    private TextView statusText;
    private TextView preDateText;
    private TextView postDateText;
    private TextView emptyText;
    private XRecyclerView orderList;
    private CustomerOrderAdapter adapter;
    private TimePickerView pickerView;
    /**
     * Display labels for the status picker; their order must match the index-to-code mapping in
     * showStatusPicker.
     */
    private List<String> statusNames;
    /**
     * Status code sent with a search; it stays null until an option is picked in the status
     * picker.
     */
    private String status;
    private SimpleDateFormat dateFormat;
    /**
     * Start and end dates as yyyy-MM-dd text; these strings, not the labels, are what a search
     * sends and what seeds each date picker.
     */
    private    String preDate="";

    private    String postDate="";

    @Override
    public BasePresenter getPresenter() {
        return getOrderPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_management);
        super.onCreateContent(savedInstanceState);
        setTitle("订单管理");
        setLeftPic(R.drawable.icon_back_finish, v -> goBack(v));
        // Index 0, 1 and 2 here become status codes "30", "40" and "50" in showStatusPicker.
        statusNames=new ArrayList<>();
        statusNames.add("待发货");
        statusNames.add("待收货");
        statusNames.add("已签收");
    }

    private void goBack(View v) {
        finish();
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The first page loads as soon as the screen is built, before any filter has been copied
        // into the request.
        showProgress(false);
        presenter.loadFirstPage();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        ImageView topImage = (ImageView) findViewById(R.id.img_placed_top);
        statusText = (TextView) findViewById(R.id.txt_order_management_status);
        preDateText = (TextView) findViewById(R.id.txt_order_management_pre_date);
        postDateText = (TextView) findViewById(R.id.txt_order_management_post_date);
        TextView searchText = (TextView) findViewById(R.id.txt_order_management_post_search);
        emptyText = (TextView) findViewById(R.id.txt_no_order);
        orderList = (XRecyclerView) findViewById(R.id.xrv_order_management);

        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        orderList.setLayoutManager(manager);
        orderList.setPullRefreshEnabled(true);

        topImage.setOnClickListener(this);
        statusText.setOnClickListener(this);
        preDateText.setOnClickListener(this);
        postDateText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The default start is one month before today, e.g. the same day number in the previous
        // month; Calendar moves a day that is missing there back to that month's last day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH,-1);
        preDate = dateFormat.format(calendar.getTime());
        preDateText.setText(preDate);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date());
        calendar2.set(Calendar.HOUR_OF_DAY,0);
        // Only the day is formatted, so the end label shows today's date.
        postDate = dateFormat.format(calendar2.getTime());
        postDateText.setText(postDate);



        // Pull-down restarts from page one, and scrolling to the bottom asks the presenter for the
        // next page; both end in requestDataFinish.
        orderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                presenter.loadNextPage();

            }
        });


    }
    @Override
    public void requestDataFinish(){
        hideProgress();
        // Both spinners are stopped because this single callback serves refresh and load-more
        // alike.
        if (orderList!=null) {
            orderList.refreshComplete();
            orderList.loadMoreComplete();
        }

    }

    /**
     * Creates the presenter on first use; other methods read the field directly, so they rely on
     * this having run first, as getPresenter does.
     */
    public CustomerOrdersPresenter getOrderPresenter(){
        if (presenter==null){
            presenter=new CustomerOrdersPresenter(this);
        }
        return presenter;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_order_management_status:
                showStatusPicker();
                break;
            case R.id.txt_order_management_pre_date:
                showDatePicker(preDateText,1,preDate);
                break;
            case R.id.txt_order_management_post_date:
                showDatePicker(postDateText,0,postDate);
                break;
            // Every filter is copied into the presenter's request before reloading, so a search
            // always restarts at page one with the current status and dates.
            case R.id.txt_order_management_post_search:
                showProgress(false);
                presenter.getOrdersList().setType("ticket");
                presenter.getOrdersList().setStatus(status);

                presenter.getOrdersList().setStart_time(preDate);

                presenter.getOrdersList().setEnd_time(postDate);
                presenter.loadFirstPage();
                break;
            case R.id.img_placed_top:
                orderList.scrollToPosition(0);
                break;
        }
    }

    @Override
    public void showCustomerOrders(List<CustomerOrdersB> orders) {
        if (CommonUtils.isEmpty(orders)){
            emptyText.setVisibility(View.VISIBLE);
        }else {
            emptyText.setVisibility(View.GONE);
        }
        if (adapter==null){
            adapter=new CustomerOrderAdapter(orders,this);
            orderList.setAdapter(adapter);
        }else {
            adapter.setOrders(orders);
        }
    }

    @Override
    public void onLookClick(CustomerOrdersB ordersB) {
        // The order id arrives as a string and must parse as an integer here.
        ControllerHub.getMainController().openOrderDetails(Integer.valueOf(ordersB.getId()));
    }

    // type 1 updates the start date, any other value the end date
    private void showDatePicker(TextView textView, final int type, String date){
        // The picker opens on the date currently held for that side and cannot go past the moment
        // it is built.
        Calendar start= Calendar.getInstance();
        start.setTime(parseDate(date));
        Calendar end=Calendar.getInstance();
        pickerView=new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The label is updated first; the matching field is then set to the same formatted
                // text.
                textView.setText(dateFormat.format(date));
                if (type==1){
                    if (CommonUtils.isEmptyText(preDateText.getText().toString())){
                        return;
                    }
                    preDate=dateFormat.format(date);
                }else {
                    if (CommonUtils.isEmptyText(postDateText.getText().toString())){
                        return;
                    }
                    postDate=dateFormat.format(date);
                }

            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY).setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvFinish= (TextView) v.findViewById(R.id.tv_finish);
                TextView tvCancel= (TextView) v.findViewById(R.id.tv_cancel);

                // The custom layout has its own finish and cancel buttons; finish hands the wheel
                // selection to the OnTimeSelectListener above before closing.
                tvFinish.setOnClickListener( view -> confirmAndDismiss(view));
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
            }
            private void confirmAndDismiss(View v){
                pickerView.returnData(v);
                pickerView.dismiss();
            }
        }).setRangDate(null,end).setDividerColor(0xFF444444).setDate(start).setLineSpacingMultiplier(2.0f)
                .setCancelText("取消").setSubmitText("确定").setLabel("年","月","日","","","").build();
        pickerView.show();
    }

    private void showStatusPicker(){
        // The selected wheel index v1 picks both the label and the status code; an index outside 0
        // to 2 would change the label but leave status as it was.
        OptionsPickerView statusPicker=new OptionsPickerView.Builder(this,new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int v1, int v2, int v3, View v) {
                statusText.setText(statusNames.get(v1));
                if (v1==0){
                    status="30";
                }else if (v1==1){
                    status="40";
                }else if (v1==2){
                    status="50";
                }

            }
        }).setTitleText("订单状态")
                .setSubmitColor(Color.parseColor("#FF4464"))
                .setTitleColor(Color.parseColor("#3C3C3C"))
                .setDividerType(WheelView.DividerType.WRAP).build();
        statusPicker.setPicker(statusNames);
        statusPicker.show();
    }

    /**
     * Parses the yyyy-MM-dd text used throughout the screen; on a parse failure it prints the
     * stack trace and returns null.
     */
    private Date parseDate(String time){
        Date date=null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.parse(time);
        }catch (ParseException e){
            e.printStackTrace();
        }
        return date;
    }
}
