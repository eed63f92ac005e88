/*
 * Shows a list of customer orders in a RecyclerView, one inflated row per CustomerOrdersB, and
 * reports taps on a row's look button to a CustomerOrderListener. onCreateViewHolder hands off to
 * newViewHolder, which inflates the row and looks up its text views once. onBindViewHolder casts
 * the holder and passes it to bindOrder, which fills each text from the order at that position.
 * The order list is shared state: the constructor sets it, setOrders replaces it, and bindOrder
 * and getItemCount read it, so a new list should go through setOrders for the rows to redraw.
 */
package com.app.kaolaji.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.protocol.bean.CustomerOrdersB;
import com.app.qzl.R;
import com.app.util.CommonUtils;

import java.util.List;

public class CustomerOrderAdapter extends RecyclerView.Adapter {
    /**
     * Receives the order of a row whose look button was tapped. It is called without a null check,
     * so it must be set whenever a button can be shown.
     */
    private CustomerOrderListener listener;
    /**
     * Held by reference. Changes made to the caller's list appear here only after setOrders or
     * some other notify call redraws the rows.
     */
    private List<CustomerOrdersB> orders;


    public CustomerOrderAdapter(List<CustomerOrdersB> orders, CustomerOrderListener listener) {
        this.orders = orders;
        this.listener = listener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @NonNull
    public CustomerOrderAdapter.CustomerOrderViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the list itself. Passing
        // the parent still lets the layout's own size parameters apply.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_management_adpater, parent, false);
        return new CustomerOrderViewHolder(v);
    }

    public void setOrders(List<CustomerOrdersB> orders) {
        this.orders = orders;
        // notifyDataSetChanged rebinds every visible row, since the adapter cannot tell which
        // items changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CustomerOrderViewHolder
        // instances.
        bindOrder((CustomerOrderAdapter.CustomerOrderViewHolder)holder,position);
    }

    /**
     * Each text is either set from the order or reset to empty, because rows are recycled. Without
     * the empty branch a row would keep the previous order's phone, address or price. For example,
     * an order with num "2", score "5" and pay_amount "12.50" shows "数量  2", "5兑换券" and "+¥12.50".
     */
    public void bindOrder(CustomerOrderViewHolder holder, int position) {
        final CustomerOrdersB order = orders.get(position);

        //订单电话
        if (!CommonUtils.isEmptyText(order.getMobile())){
            holder.phoneText.setText("下单手机号：" + order.getMobile());
        }else {
            holder.phoneText.setText("");
        }

        //订单状态
        if (!CommonUtils.isEmptyText(order.getStatus_text())){
            holder.typeText.setText(order.getStatus_text());
        }else {
            holder.typeText.setText("");
        }

        //商品信息
        if (!CommonUtils.isEmptyText(order.getProduct_name())){
            holder.contentText.setText(order.getProduct_name());
        }else {
            holder.contentText.setText("");
        }

        //收货人姓名
        if (!CommonUtils.isEmptyText(order.getReceiver_name())){
            holder.nameText.setText(order.getReceiver_name());
        }else {
            holder.nameText.setText("");
        }

        //地址
        if (!CommonUtils.isEmptyText(order.getAddress_detail())){
            holder.addressText.setText(order.getAddress_detail());
        }else {
            holder.addressText.setText("");
        }

        //时间
        if (!CommonUtils.isEmptyText(order.getPaid_at_text())){
            holder.timeText.setText(order.getPaid_at_text());
        }else {
            holder.timeText.setText("");
        }

        //数量
        if (!CommonUtils.isEmptyText(order.getNum())){
            holder.numText.setText("数量  " + order.getNum());
        }else {
            holder.numText.setText("");
        }

        //兑换券
        if (!CommonUtils.isEmptyText(order.getScore())){
            holder.scoreText.setText(order.getScore()+"兑换券");
        }else {
            holder.scoreText.setText("");
        }

        //售价
        if (!CommonUtils.isEmptyText(order.getPay_amount())) {
            holder.moneyText.setText("+¥" + order.getPay_amount());
        }else {
            holder.moneyText.setText("");
        }

        //查看按钮是否展示
        if (order.getStatus() == 30){
            // An order with status 30 gets no look button; any other status shows it.
            holder.lookButton.setVisibility(View.GONE);
        }else {
            holder.lookButton.setTag(position);
            // VISIBLE must be set again because a recycled holder may have been hidden by an
            // earlier status-30 row.
            holder.lookButton.setVisibility(View.VISIBLE);
            // The lambda captures this bind's order, so a recycled row reports the order it now
            // shows, not the one it was created for.
            holder.lookButton.setOnClickListener(v -> dispatchOrder(order, v));
        }

    }

    private void dispatchOrder(final CustomerOrdersB order,View v) {

        // Only the order is forwarded; the clicked view is not used.
        listener.onLookClick(order);

    }

    @Override
    public int getItemCount() {
        if (!CommonUtils.isEmpty(orders)){
            return orders.size();
        }else {
            return 0;
        }
    }

    /**
     * Looks up the row's ten text views once per inflated row, so bindOrder makes no findViewById
     * calls. lookButton is a TextView that serves as the button.
     */
    class CustomerOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView phoneText;
        private TextView contentText;
        private TextView typeText;
        private TextView nameText;
        private TextView addressText;
        private TextView timeText;
        private TextView numText;
        private TextView scoreText;
        private TextView moneyText;
        private TextView lookButton;

        public CustomerOrderViewHolder(View itemView) {
            super(itemView);
            phoneText = (TextView) itemView.findViewById(R.id.txt_order_management_phone);
            contentText = (TextView) itemView.findViewById(R.id.txt_order_management_content);
            typeText = (TextView) itemView.findViewById(R.id.txt_order_management_type);
            nameText = (TextView) itemView.findViewById(R.id.txt_order_management_name);
            addressText = (TextView) itemView.findViewById(R.id.txt_order_management_address);
            timeText = (TextView) itemView.findViewById(R.id.txt_order_management_time);
            lookButton = (TextView) itemView.findViewById(R.id.txt_order_management_look);
            numText = (TextView) itemView.findViewById(R.id.txt_order_management_num);
            scoreText = (TextView) itemView.findViewById(R.id.txt_order_management_score);
            moneyText = (TextView) itemView.findViewById(R.id.txt_order_management_money);
        }
    }

    /**
     * onLookClick receives the whole order of the tapped row. Status-30 rows cannot trigger it
     * because their button is hidden.
     */
    public interface CustomerOrderListener {
        //查看记录
        void onLookClick(CustomerOrdersB orders);
    }

}
