/*
 * Shows goods rows with a picture, name, spec, prices, sales count and a computed discount. In
 * edit mode the user can select rows, and each row can also ask to be edited. editMode is shared
 * by all rows: setEditMode changes it and redraws, and binding shows or hides the selection mark
 * based on it. Selection is stored on each ConfirmOderB item; toggling writes it back to the item
 * and passes the whole list to the OrderActionListener given in the constructor. Price fields are
 * strings that CommonUtils checks before they are shown or parsed.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.util.CommonUtils;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.picasso.RoundCornerTransformation;
import com.app.qzl.R;
import com.app.util.DeviceInfo;

import java.text.DecimalFormat;
import java.util.List;

public class ConfirmOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ConfirmOderB> orders;
    private Context context;
    private ImageDisplayPresenter imageLoader;

    /**
     * When true, every row shows a selection mark. It is changed through setEditMode.
     */
    private boolean editMode;
    /**
     * Holds a working value that is only read and written inside toggleSelection.
     */
    private boolean checked;

    public ConfirmOrderAdapter(Context context, List<ConfirmOderB> orders, OrderActionListener listener) {
        editMode = false;
        checked = false;
        this.context = context;
        this.orders = orders;
        this.listener = listener;
        imageLoader = new ImageDisplayPresenter(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConfirmOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_manage_state, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ConfirmOderB order = orders.get(position);
        final ConfirmOrderViewHolder viewHolder = (ConfirmOrderViewHolder) holder;

        // A null order skips all binding and leaves a recycled row as it was.
        if (!CommonUtils.isNull(order)) {
            if (editMode) {
                viewHolder.selectionView.setVisibility(View.VISIBLE);
                if (order.isSelected()) {
                    viewHolder.selectionView.setBackgroundResource(R.drawable.activity_shoppingcart_item_check_small);
                } else {
                    viewHolder.selectionView.setBackgroundResource(R.drawable.activity_shoppingcart_item_uncheck_small);
                }
            } else {
                viewHolder.selectionView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(order.getProduct_name())) {
                viewHolder.name.setText(order.getProduct_name());
            }

            // The check and the loader both use the product image URL.
            if (!TextUtils.isEmpty(order.getProduct_image_url())) {
                imageLoader.displayRounded(order.getProduct_image_url(), viewHolder.image,
                        6, RoundCornerTransformation.CornerType.ALL, R.drawable.img_default, null);
            } else {
                viewHolder.image.setImageResource(R.drawable.img_default);
            }

            // The amount goes into the struck-through field set up in the holder and is labelled
            // as the market price.
            if (!CommonUtils.isBlank(order.getAmount())) {
                viewHolder.orderNums.setText("市场价：¥" + order.getAmount());
            }

            if (!TextUtils.isEmpty(order.getAttribute_items_text())) {
                viewHolder.color.setText("规格:" + order.getAttribute_items_text());
            }

            if (!CommonUtils.isBlank(order.getMember_amount())) {
                viewHolder.amount.setText("¥" + order.getMember_amount());
            }

            viewHolder.remark.setText("销量：" + order.getSale_num());

            if (!CommonUtils.isBlank(order.getMember_amount())) {
                viewHolder.costPrice.setText("成本价：¥" + order.getMember_amount());
            }

            // Overwrites the member price set above in the same view, so when both values exist
            // the exchange price is what shows.
            if (!CommonUtils.isBlank(order.getScore())) {
                viewHolder.amount.setText("兑换价：" + order.getScore());
            }

            // The discount is member amount divided by score, times 10, shown with two decimals.
            // For example, member 80 and score 100 give 0.8 × 10 = 8.00. The text is cleared when
            // either value is blank, so a recycled row drops its old discount.
            if (!CommonUtils.isBlank(order.getMember_amount()) && !CommonUtils.isBlank(order.getScore())) {
                double discount = Double.parseDouble(order.getMember_amount()) / Double.parseDouble(order.getScore()) * 10;
                DecimalFormat df = new DecimalFormat("0.00");
                viewHolder.discount.setText("折扣：" + df.format(discount) + "折");
            } else {
                viewHolder.discount.setText("");
            }

            // Both listeners are replaced on every bind and capture this row's order and holder.
            viewHolder.selectionView.setOnClickListener((view) -> toggleSelection(order, viewHolder, view));
            viewHolder.editButton.setOnClickListener((view) -> onEditClick(order, view));
        }
    }

    /**
     * Reads the item's current selection, inverts it and updates the mark at once without a
     * redraw. It then stores the new value on the item and reports the full list, not only the
     * selected items, to the listener.
     */
    private void toggleSelection(ConfirmOderB order, ConfirmOrderViewHolder holder, View view){
        checked = order.isSelected();
        checked = !checked;
        if (checked) {
            holder.selectionView.setBackgroundResource(R.drawable.activity_shoppingcart_item_check_small);
        } else {
            holder.selectionView.setBackgroundResource(R.drawable.activity_shoppingcart_item_uncheck_small);
        }
        order.setSelected(checked);
        listener.onSelectionChanged(orders);
    }

    private void onEditClick(ConfirmOderB order, View view){
            listener.onEditOrder(order);
    }

    /**
     * Redraws every row so each one shows or hides its selection mark.
     */
    public void setEditMode(boolean editMode){
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference. It must not be null, because getItemCount reads its
     * size.
     */
    public void setOrders(List<ConfirmOderB> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class ConfirmOrderViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private TextView discount;
        private TextView color;
        private TextView remark;
        private TextView costPrice;
        private TextView amount;
        private TextView orderNums;
        private TextView editButton;
        private TextView selectionView;

        public ConfirmOrderViewHolder(View itemView) {
            super(itemView);
            View root = (View) itemView.findViewById(R.id.ll_width);
            // Forces each row's inner layout to the full screen width, measured from the adapter's
            // context when the holder is made.
            root.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfo.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT));
            image = (ImageView) itemView.findViewById(R.id.img_order_url);
            name = (TextView) itemView.findViewById(R.id.txt_order_name);
            color = (TextView) itemView.findViewById(R.id.txt_order_color);
            amount = (TextView) itemView.findViewById(R.id.txt_order_amount);
            remark = (TextView) itemView.findViewById(R.id.txt_remake);
            costPrice = (TextView) itemView.findViewById(R.id.txt_goods_cost);
            discount = (TextView) itemView.findViewById(R.id.txt_goods_discount);
            orderNums = (TextView) itemView.findViewById(R.id.txt_order_nums);
            editButton = (TextView) itemView.findViewById(R.id.txt_edit);
            selectionView = (TextView) itemView.findViewById(R.id.txt_selection);
            // Sets strike-through on the market price text once, so it applies to every row this
            // holder binds.
            orderNums.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Set once in the constructor and called without a null check on selection and edit clicks.
     */
    private OrderActionListener listener;

    public interface OrderActionListener {
        void onSelectionChanged(List<ConfirmOderB> selectedOrders);
        void onEditOrder(ConfirmOderB order);
    }
}
