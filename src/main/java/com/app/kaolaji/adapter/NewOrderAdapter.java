/*
 * Renders order rows for a RecyclerView and turns taps on their action buttons into
 * OrderActionListener calls. A tap on the row itself opens OrderDetailsActivity through the main
 * controller with the order's id. updateOrders swaps in the list and the orderType together and
 * redraws. onBindViewHolder then fills the texts and image and decides which of five action groups
 * (sendLayout, waitReceiveLayout, canceledLayout, waitPayLayout, hasReceiveLayout) is visible.
 * With orderType 0 the group follows each order's own status, while orderType 20, 30 or 40 shows
 * one fixed group on every row. Click listeners are set anew on each bind so they capture the
 * order now at that position.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.OrderDetailsActivity;
import com.app.model.protocol.bean.OrderIndexB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NewOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private and replaced as a whole by updateOrders. It starts as an empty ArrayList so
     * getItemCount works before any data arrives.
     */
    List<OrderIndexB> orders;
    /**
     * Created once per adapter and shared by all rows for loading the product images.
     */
    private ImageDisplayPresenter imageLoader;
    private Context context;
    /**
     * With 0, each row's action group follows its own status. With 20, 30 or 40, the matching
     * group is forced on all rows. Any other value changes no group's visibility during bind.
     */
    private int orderType;
    /**
     * Called from the action buttons without a null check, so it must be supplied to the
     * constructor.
     */
    private OrderActionListener listener;

    public NewOrderAdapter(Context context, int orderType, OrderActionListener listener) {
        this.context = context;
        orders = new ArrayList<>();
        this.orderType = orderType;
        this.listener = listener;
        imageLoader = new ImageDisplayPresenter(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row layout is used, so viewType is ignored.
        return new NewOrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_order_state, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The name, status, amount and remark are cleared when the new order lacks them. The other
        // texts are set only when their value is present, and nothing is cleared otherwise.
        OrderIndexB order = orders.get(position);

        // The cast holds because onCreateViewHolder creates only NewOrderViewHolder rows.
        NewOrderViewHolder orderHolder = (NewOrderViewHolder) holder;

        if (!TextUtils.isEmpty(order.getProduct_name())) {
            orderHolder.nameText.setText(order.getProduct_name());
        } else {
            orderHolder.nameText.setText("");
        }

        // Loading is gated on getProduct_icon, while the URL actually passed to the loader is
        // getProduct_icon_small.
        if (!TextUtils.isEmpty(order.getProduct_icon())) {
            orderHolder.imageView.setRadius(5,5);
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
            // A count of 3 shows "x3"; a count of zero or less writes nothing.
            orderHolder.numText.setText("x" + order.getNum());
        }

        if (!TextUtils.isEmpty(order.getAttribute_name())) {
            orderHolder.colorText.setText("规格:" + order.getAttribute_name());
        }

        if (order.getAmount() > 0) {
            orderHolder.amountText.setText("¥" + formatAmount(order.getAmount()));
        } else {
            orderHolder.amountText.setText("");
        }

        // Only the exact string "0" counts as no payment. For example, num 2, pay_amount "30" and
        // express_amount "5" give "共计2件商品, 合计¥30 (含运费5)". With express_amount "0" the bracketed
        // shipping part is dropped.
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

        orderHolder.itemLayout.setVisibility(View.VISIBLE);

        // In the mixed list each row picks its group from its own status. Each branch sets all
        // five groups and their buttons, not only the one it shows, because a recycled holder may
        // still show the group of its previous order. A status other than 10, 20, 30, 40 or 50
        // changes none of them.
        if (orderType == 0) {
            if (order.getStatus() == 10) {
                // Status 10: only canceledLayout and its deleteText are shown.
                orderHolder.sendLayout.setVisibility(View.GONE);
                orderHolder.sendText.setVisibility(View.GONE);

                orderHolder.waitReceiveLayout.setVisibility(View.GONE);
                orderHolder.applyAfterReceiveText.setVisibility(View.GONE);
                orderHolder.lookLogisticsText.setVisibility(View.GONE);
                orderHolder.sureReceiveText.setVisibility(View.GONE);

                orderHolder.canceledLayout.setVisibility(View.VISIBLE);
                orderHolder.deleteText.setVisibility(View.VISIBLE);

                orderHolder.waitPayLayout.setVisibility(View.GONE);
                orderHolder.canceledText.setVisibility(View.GONE);
                orderHolder.waitPayText.setVisibility(View.GONE);

                orderHolder.hasReceiveLayout.setVisibility(View.GONE);
                orderHolder.applyAfterHasApplyText.setVisibility(View.GONE);
                orderHolder.hasReceiveLookLogisticsText.setVisibility(View.GONE);
                orderHolder.hasReceiveDeleteText.setVisibility(View.GONE);
            } else if (order.getStatus() == 20) {
                // Status 20: only waitPayLayout, with canceledText and waitPayText, is shown.
                orderHolder.sendLayout.setVisibility(View.GONE);
                orderHolder.sendText.setVisibility(View.GONE);

                orderHolder.waitReceiveLayout.setVisibility(View.GONE);
                orderHolder.applyAfterReceiveText.setVisibility(View.GONE);
                orderHolder.lookLogisticsText.setVisibility(View.GONE);
                orderHolder.sureReceiveText.setVisibility(View.GONE);

                orderHolder.canceledLayout.setVisibility(View.GONE);
                orderHolder.deleteText.setVisibility(View.GONE);

                orderHolder.waitPayLayout.setVisibility(View.VISIBLE);
                orderHolder.canceledText.setVisibility(View.VISIBLE);
                orderHolder.waitPayText.setVisibility(View.VISIBLE);

                orderHolder.hasReceiveLayout.setVisibility(View.GONE);
                orderHolder.applyAfterHasApplyText.setVisibility(View.GONE);
                orderHolder.hasReceiveLookLogisticsText.setVisibility(View.GONE);
                orderHolder.hasReceiveDeleteText.setVisibility(View.GONE);
            } else if (order.getStatus() == 30) {
                // Status 30: only sendLayout and its sendText are shown.
                orderHolder.sendLayout.setVisibility(View.VISIBLE);
                orderHolder.sendText.setVisibility(View.VISIBLE);

                orderHolder.waitReceiveLayout.setVisibility(View.GONE);
                orderHolder.applyAfterReceiveText.setVisibility(View.GONE);
                orderHolder.lookLogisticsText.setVisibility(View.GONE);
                orderHolder.sureReceiveText.setVisibility(View.GONE);

                orderHolder.canceledLayout.setVisibility(View.GONE);
                orderHolder.deleteText.setVisibility(View.GONE);

                orderHolder.waitPayLayout.setVisibility(View.GONE);
                orderHolder.canceledText.setVisibility(View.GONE);
                orderHolder.waitPayText.setVisibility(View.GONE);

                orderHolder.hasReceiveLayout.setVisibility(View.GONE);
                orderHolder.applyAfterHasApplyText.setVisibility(View.GONE);
                orderHolder.hasReceiveLookLogisticsText.setVisibility(View.GONE);
                orderHolder.hasReceiveDeleteText.setVisibility(View.GONE);
            } else if (order.getStatus() == 40) {
                // Status 40: only waitReceiveLayout and its three buttons are shown.
                orderHolder.sendLayout.setVisibility(View.GONE);
                orderHolder.sendText.setVisibility(View.GONE);

                orderHolder.waitReceiveLayout.setVisibility(View.VISIBLE);
                orderHolder.applyAfterReceiveText.setVisibility(View.VISIBLE);
                orderHolder.lookLogisticsText.setVisibility(View.VISIBLE);
                orderHolder.sureReceiveText.setVisibility(View.VISIBLE);

                orderHolder.canceledLayout.setVisibility(View.GONE);
                orderHolder.deleteText.setVisibility(View.GONE);

                orderHolder.waitPayLayout.setVisibility(View.GONE);
                orderHolder.canceledText.setVisibility(View.GONE);
                orderHolder.waitPayText.setVisibility(View.GONE);

                orderHolder.hasReceiveLayout.setVisibility(View.GONE);
                orderHolder.applyAfterHasApplyText.setVisibility(View.GONE);
                orderHolder.hasReceiveLookLogisticsText.setVisibility(View.GONE);
                orderHolder.hasReceiveDeleteText.setVisibility(View.GONE);
            } else if (order.getStatus() == 50) {
                // Status 50: only hasReceiveLayout and its three buttons are shown.
                orderHolder.sendLayout.setVisibility(View.GONE);
                orderHolder.sendText.setVisibility(View.GONE);

                orderHolder.waitReceiveLayout.setVisibility(View.GONE);
                orderHolder.applyAfterReceiveText.setVisibility(View.GONE);
                orderHolder.lookLogisticsText.setVisibility(View.GONE);
                orderHolder.sureReceiveText.setVisibility(View.GONE);

                orderHolder.canceledLayout.setVisibility(View.GONE);
                orderHolder.deleteText.setVisibility(View.GONE);

                orderHolder.waitPayLayout.setVisibility(View.GONE);
                orderHolder.canceledText.setVisibility(View.GONE);
                orderHolder.waitPayText.setVisibility(View.GONE);

                orderHolder.hasReceiveLayout.setVisibility(View.VISIBLE);
                orderHolder.applyAfterHasApplyText.setVisibility(View.VISIBLE);
                orderHolder.hasReceiveLookLogisticsText.setVisibility(View.VISIBLE);
                orderHolder.hasReceiveDeleteText.setVisibility(View.VISIBLE);
            }

        } else if (orderType == 20) {
            // orderType 20 shows the same group as status 20 on every row, without looking at the
            // row's own status.
            orderHolder.sendLayout.setVisibility(View.GONE);
            orderHolder.sendText.setVisibility(View.GONE);

            orderHolder.waitReceiveLayout.setVisibility(View.GONE);
            orderHolder.applyAfterReceiveText.setVisibility(View.GONE);
            orderHolder.lookLogisticsText.setVisibility(View.GONE);
            orderHolder.sureReceiveText.setVisibility(View.GONE);

            orderHolder.canceledLayout.setVisibility(View.GONE);
            orderHolder.deleteText.setVisibility(View.GONE);

            orderHolder.waitPayLayout.setVisibility(View.VISIBLE);
            orderHolder.canceledText.setVisibility(View.VISIBLE);
            orderHolder.waitPayText.setVisibility(View.VISIBLE);

            orderHolder.hasReceiveLayout.setVisibility(View.GONE);
            orderHolder.applyAfterHasApplyText.setVisibility(View.GONE);
            orderHolder.hasReceiveLookLogisticsText.setVisibility(View.GONE);
            orderHolder.hasReceiveDeleteText.setVisibility(View.GONE);

        } else if (orderType == 30) {
            // orderType 30 shows the same group as status 30 on every row: sendLayout only.
            orderHolder.sendLayout.setVisibility(View.VISIBLE);
            orderHolder.sendText.setVisibility(View.VISIBLE);

            orderHolder.waitReceiveLayout.setVisibility(View.GONE);
            orderHolder.applyAfterReceiveText.setVisibility(View.GONE);
            orderHolder.lookLogisticsText.setVisibility(View.GONE);
            orderHolder.sureReceiveText.setVisibility(View.GONE);

            orderHolder.canceledLayout.setVisibility(View.GONE);
            orderHolder.deleteText.setVisibility(View.GONE);

            orderHolder.waitPayLayout.setVisibility(View.GONE);
            orderHolder.canceledText.setVisibility(View.GONE);
            orderHolder.waitPayText.setVisibility(View.GONE);

            orderHolder.hasReceiveLayout.setVisibility(View.GONE);
            orderHolder.applyAfterHasApplyText.setVisibility(View.GONE);
            orderHolder.hasReceiveLookLogisticsText.setVisibility(View.GONE);
            orderHolder.hasReceiveDeleteText.setVisibility(View.GONE);

        } else if (orderType == 40) {
            // orderType 40 shows the same group as status 40 on every row: waitReceiveLayout only.
            orderHolder.sendLayout.setVisibility(View.GONE);
            orderHolder.sendText.setVisibility(View.GONE);

            orderHolder.waitReceiveLayout.setVisibility(View.VISIBLE);
            orderHolder.applyAfterReceiveText.setVisibility(View.VISIBLE);
            orderHolder.lookLogisticsText.setVisibility(View.VISIBLE);
            orderHolder.sureReceiveText.setVisibility(View.VISIBLE);

            orderHolder.canceledLayout.setVisibility(View.GONE);
            orderHolder.deleteText.setVisibility(View.GONE);

            orderHolder.waitPayLayout.setVisibility(View.GONE);
            orderHolder.canceledText.setVisibility(View.GONE);
            orderHolder.waitPayText.setVisibility(View.GONE);

            orderHolder.hasReceiveLayout.setVisibility(View.GONE);
            orderHolder.applyAfterHasApplyText.setVisibility(View.GONE);
            orderHolder.hasReceiveLookLogisticsText.setVisibility(View.GONE);
            orderHolder.hasReceiveDeleteText.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so it captures this order. The order's getId goes
        // into the SimpleForm as order_product_id for OrderDetailsActivity.
        orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleForm form = new SimpleForm();
                form.setOrder_product_id(order.getId());
                ControllerHub.getMainController().openActivity(OrderDetailsActivity.class, form);
            }
        });

        orderHolder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete passes getId cast to int, while cancel and pay below pass getOrder_id, so
                // the listener receives two kinds of id depending on the action.
                listener.onOrderAction("delete",(int)order.getId());
            }
        });

        orderHolder.canceledText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through the same onOrderAction call as delete and is told apart only
                // by the action string.
                listener.onOrderAction("cancel",(int)order.getOrder_id());
            }
        });

        orderHolder.waitPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay passes getOrder_id, the same id as cancel.
                listener.onPay((int)order.getOrder_id());
            }
        });

        orderHolder.sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendText, applyAfterReceiveText and applyAfterHasApplyText all call onRemind,
                // which takes no order, so the listener cannot tell which row was tapped.
                listener.onRemind();
            }
        });

        orderHolder.applyAfterReceiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemind();
            }
        });

        orderHolder.lookLogisticsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logistics and receive both pass getId, the same id as delete.
                listener.onViewLogistics((int)order.getId());
            }
        });

        orderHolder.sureReceiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReceive((int)order.getId());
            }
        });

        orderHolder.applyAfterHasApplyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRemind();
            }
        });

        orderHolder.hasReceiveLookLogisticsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewLogistics((int)order.getId());
            }
        });

        orderHolder.hasReceiveDeleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The has-receive group's delete button makes the same call as deleteText.
                listener.onOrderAction("delete",(int)order.getId());
            }
        });
    }

    private String formatAmount(int amount) {
        // The int amount goes straight to CommonUtils.formatMoney, and the result is shown after
        // "¥" in the amount text.
        return CommonUtils.formatMoney(amount);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Replaces the list and the order type together, since onBindViewHolder reads both. The list
     * is kept by reference. notifyDataSetChanged rebinds all rows so each group is chosen again
     * under the new type.
     */
    public void updateOrders(List<OrderIndexB> orders, int orderType) {
        this.orders = orders;
        this.orderType = orderType;
        notifyDataSetChanged();
    }

    /**
     * Looks up every text, layout and button once per inflated row. Bind then only changes text,
     * visibility and listeners on these references.
     */
    public class NewOrderViewHolder extends RecyclerView.ViewHolder {
        private TextView orderIdText;
        private TextView statusText;
        private CircleImageView imageView;
        private TextView nameText;
        private TextView colorText;
        private TextView amountText;
        private TextView numText;
        private TextView remarkText;

        private RelativeLayout itemLayout;

        /**
         * Each action group is a LinearLayout holding its buttons. Bind sets the layout and each
         * of its buttons together, so a shown group also has its buttons shown.
         */
        private LinearLayout sendLayout;
        private TextView sendText;

        private LinearLayout waitReceiveLayout;
        private TextView applyAfterReceiveText;
        private TextView lookLogisticsText;
        private TextView sureReceiveText;

        private LinearLayout canceledLayout;
        private TextView deleteText;

        private LinearLayout waitPayLayout;
        private TextView canceledText;
        private TextView waitPayText;

        private LinearLayout hasReceiveLayout;
        private TextView applyAfterHasApplyText;
        private TextView hasReceiveLookLogisticsText;
        private TextView hasReceiveDeleteText;

        public NewOrderViewHolder(View itemView) {
            super(itemView);
            orderIdText = (TextView) itemView.findViewById(R.id.txt_order_id);
            statusText = (TextView) itemView.findViewById(R.id.txt_order_status);
            imageView = (CircleImageView) itemView.findViewById(R.id.img_order_url);
            nameText = (TextView) itemView.findViewById(R.id.txt_order_name);
            colorText = (TextView) itemView.findViewById(R.id.txt_order_color);
            amountText = (TextView) itemView.findViewById(R.id.txt_order_amount);
            numText = (TextView) itemView.findViewById(R.id.txt_order_nums);
            remarkText = (TextView) itemView.findViewById(R.id.txt_remake);

            itemLayout = (RelativeLayout)itemView.findViewById(R.id.re_item_new_order_status);

            sendLayout = (LinearLayout)itemView.findViewById(R.id.linear_item_new_order_send);
            sendText = (TextView) itemView.findViewById(R.id.txt_order_send);        //发货催促

            waitReceiveLayout = (LinearLayout)itemView.findViewById(R.id.linear_item_new_order_wait_receive);
            applyAfterReceiveText = (TextView) itemView.findViewById(R.id.txt_apply_after_receive);
            lookLogisticsText = (TextView) itemView.findViewById(R.id.txt_look_logistics);
            sureReceiveText = (TextView) itemView.findViewById(R.id.txt_sure_receive);       //确认收货
            canceledLayout = (LinearLayout)itemView.findViewById(R.id.linear_item_new_order_canceled);
            deleteText = (TextView) itemView.findViewById(R.id.txt_order_delete);      //删除

            waitPayLayout = (LinearLayout)itemView.findViewById(R.id.linear_item_new_order_wait_pay);
            canceledText = (TextView) itemView.findViewById(R.id.txt_order_canceled);
            waitPayText = (TextView) itemView.findViewById(R.id.txt_order_wait_pay);        //已取消、待支付

            hasReceiveLayout = (LinearLayout)itemView.findViewById(R.id.linear_item_new_order_has_receive);
            applyAfterHasApplyText = (TextView) itemView.findViewById(R.id.txt_apply_after_has_apply);
            hasReceiveLookLogisticsText = (TextView) itemView.findViewById(R.id.txt_has_receive_look_logistics);
            hasReceiveDeleteText = (TextView) itemView.findViewById(R.id.txt_has_receive_order_delete);     //已完成
        }
    }

    /**
     * Ids arrive as ints cast from the order getters. The buttons in this adapter send the action
     * string "delete" or "cancel".
     */
    public interface OrderActionListener {
        //删除、取消
        void onOrderAction(String action, int id);

        //去支付
        void onPay(int orderId);

        //查看物流
        void onViewLogistics(int orderId);

        //点击提醒
        void onRemind();

        //签收
        void onReceive(int orderId);
    }
}
