/*
 * Lists orders in a RecyclerView using two row kinds: orders whose isDefault() is true get a row
 * with only a shop button, and the rest get a full order row. The full row is filled much like the
 * other order adapters. Its action buttons are driven by an OrderActionBinder kept on the holder,
 * which reports finished actions back to the OrderListPresenter2 so it can show a message and
 * refresh. addOrders feeds the list, appending a batch or, while the presenter reports isLoading,
 * replacing the rows it holds. A row click opens OrderDetailsActivity with the order's id.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.OrderDetailsActivity;
import com.app.kaolaji.binder.OrderActionBinder;
import com.app.kaolaji.presenter.OrderListPresenter2;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.OrderIndexB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表时Adapter
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled only through addOrders. It starts empty so getItemCount works before the first batch.
     */
    List<OrderIndexB> orders = new ArrayList<>();
    private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(0);
    private Context context;
    /**
     * Supplies the controller for the shop broadcast, isLoading for addOrders, and showError and
     * refresh after an order action.
     */
    private OrderListPresenter2 callback;

    public OrderListAdapter(Context context, OrderListPresenter2 callback) {
        this.context = context;
        this.callback = callback;
        imageLoader = new ImageDisplayPresenter(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for default orders, so every other value gets the full order
        // row.
        if (viewType == 0) {
            return new DefaultOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_default_order, parent, false));
        } else {
            return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_state, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the RecyclerView.Adapter default of 0 is returned.
        if (orders.size() > 0) {
            if (orders.get(position).isDefault()) {
                return 0;
            } else {
                return 1;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderIndexB order = orders.get(position);

        // Default rows only wire the shop button; no order fields are shown.
        if (order.isDefault()) {
            ((DefaultOrderViewHolder)holder).shopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the current activity held by RuntimeData, then sends the tab
                    // broadcast with a form whose index is 0 through the presenter's controller.
                    RuntimeData.getInstance().getCurrentActivity().finish();
                    Intent intent = new Intent();
                    intent.setAction("action.app.current.tab");
                    SimpleForm form = new SimpleForm();
                    form.setIndex(0);
                    callback.getController().sendBroadcast(intent, form);
                }
            });
        } else {
            OrderViewHolder orderHolder = (OrderViewHolder) holder;

            // Name, spec, status, amount and remark are cleared when missing; the other fields are
            // only set when present, so recycled rows can keep stale text there. The string
            // comparisons of pay and express amounts throw on null.
            if (!TextUtils.isEmpty(order.getProduct_name())) {
                orderHolder.nameText.setText(order.getProduct_name());
            } else {
                orderHolder.nameText.setText("");
            }

            if (!TextUtils.isEmpty(order.getProduct_icon())) {
                orderHolder.imageView.setRadius(5, 5);
                imageLoader.displayImage(order.getProduct_icon_small(), orderHolder.imageView, R.drawable.img_default);
            }

            if (!TextUtils.isEmpty(order.getStatus_text())) {
                orderHolder.statusText.setText(order.getStatus_text());
            } else {
                orderHolder.statusText.setText("");
            }

            if (!TextUtils.isEmpty(order.getOrder_no())) {
                orderHolder.orderIdText.setText("订单号：" + order.getOrder_no());
            }

            if (order.getNum() > 0) {
                orderHolder.numText.setText("x" + order.getNum());
            }

            if (!TextUtils.isEmpty(order.getAttribute_name())) {
                orderHolder.colorText.setText("规格:" + order.getAttribute_name());
            } else {
                orderHolder.colorText.setText("");
            }

            if (order.getAmount() > 0) {
                orderHolder.amountText.setText("¥" + formatAmount(order.getAmount()));
            } else {
                orderHolder.amountText.setText("");
            }

            if (!order.getPay_amount().equals("0")) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("共计" + order.getNum() + "件商品, ");
                buffer.append("合计¥" + order.getPay_amount());
                if (!order.getExpress_amount().equals("0")) {
                    buffer.append(" (含运费" + order.getExpress_amount() + ")");
                }
                orderHolder.remarkText.setText(buffer.toString());
            } else {
                orderHolder.remarkText.setText("");
            }

            // The binder is created once per holder and tied to its operationLayout. On later
            // binds it only receives the new order, so a recycled row's buttons act on the order
            // the row now shows.
            if (orderHolder.operationHandler == null) {
                orderHolder.operationHandler = new OrderActionBinder(orderHolder.operationLayout, order) {
                    @Override
                    protected void onActionDone(String message) {
                        // A non-empty message is shown as an error, and the list is refreshed
                        // after every action either way.
                        if (!TextUtils.isEmpty(message)) {
                            callback.showError(message);
                        }
                        callback.refresh();
                    }
                };
            } else {
                orderHolder.operationHandler.setOrder(order);
            }

            // Set on each bind to capture this order. The order's getId is sent as
            // order_product_id to OrderDetailsActivity.
            orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleForm form = new SimpleForm();
                    form.setOrder_product_id(order.getId());
                    ControllerHub.getMainController().openActivity(OrderDetailsActivity.class, form);
                }
            });
        }

    }

    private String formatAmount(int amount) {
        return CommonUtils.formatMoney(amount);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void addOrders(List<OrderIndexB> orders) {
        // While the presenter reports isLoading and rows exist, the batch replaces them; otherwise
        // it is appended. For example, with 10 rows and 10 new orders, the list ends with 10 rows
        // in the first case and 20 in the second. addAll copies the elements in, so the caller's
        // list is not kept.
        if (callback.isLoading() && this.orders.size() > 0) {
            this.orders.clear();
        }
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView orderIdText;
        private TextView statusText;
        private CircleImageView imageView;
        private TextView nameText;
        private TextView colorText;
        private TextView amountText;
        private TextView numText;
        private TextView remarkText;
        private View operationLayout;

        /**
         * Null until the first full-order bind of this holder, then reused for every later order
         * shown in it.
         */
        private OrderActionBinder operationHandler;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderIdText = (TextView) itemView.findViewById(R.id.txt_order_id);
            statusText = (TextView) itemView.findViewById(R.id.txt_order_status);
            imageView = (CircleImageView) itemView.findViewById(R.id.img_order_url);
            nameText = (TextView) itemView.findViewById(R.id.txt_order_name);
            colorText = (TextView) itemView.findViewById(R.id.txt_order_color);
            amountText = (TextView) itemView.findViewById(R.id.txt_order_amount);
            numText = (TextView) itemView.findViewById(R.id.txt_order_nums);
            remarkText = (TextView) itemView.findViewById(R.id.txt_remake);

            operationLayout = itemView.findViewById(R.id.layout_order_operation);
        }
    }

    /**
     * Holds only the shop button of a default row.
     */
    public class DefaultOrderViewHolder extends RecyclerView.ViewHolder {
        private Button shopButton;

        public DefaultOrderViewHolder(View itemView) {
            super(itemView);
            shopButton = (Button) itemView.findViewById(R.id.btn_go_shop);
        }
    }
}
