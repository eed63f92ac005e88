/*
 * Fills the product part of one order row (thumbnail, name, spec, price and quantity) from an
 * OrderIndexB. It also makes a tap anywhere on the row open that product's detail page. For
 * statuses 30 and 40, a tap on the price instead calls the subclass's onDetailClick. All of the
 * binding happens in the constructor.
 */
package com.app.kaolaji.binder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.model.protocol.bean.OrderIndexB;
import com.app.qzl.R;
import com.app.widget.CircleImageView;

public abstract class OrderItemBinder {

    private ImageDisplayPresenter loader;

    public OrderItemBinder(View root, OrderIndexB order) {
        // The image loader is created before the null check, so it exists even when the
        // constructor returns early.
        loader = new ImageDisplayPresenter(0);
        if (order == null) {
            return;
        }
        CircleImageView imageView = (CircleImageView)root.findViewById(R.id.img_order_url);
        TextView orderName = (TextView)root.findViewById(R.id.txt_order_name);
        TextView orderColor = (TextView)root.findViewById(R.id.txt_order_color);
        TextView orderAmount = (TextView)root.findViewById(R.id.txt_order_amount);
        TextView orderNums = (TextView)root.findViewById(R.id.txt_order_nums);
        TextView txtDetails = (TextView)root.findViewById(R.id.txt_order_tips);

        // Each view is set only when its value is present. An absent value leaves the view as it
        // already was.
        if (!TextUtils.isEmpty(order.getProduct_icon_small())) {
            loader.displayImage(order.getProduct_icon_small(), imageView);
        }
        if (!TextUtils.isEmpty(order.getProduct_name())) {
            orderName.setText(order.getProduct_name());
        }
        if (!TextUtils.isEmpty(order.getAttribute_name())) {
            orderColor.setText("规格 :"+order.getAttribute_name());
        }
        // Zero or negative amounts and counts are not written. A positive amount goes through
        // CommonUtils.formatMoney behind a yuan sign, and a count of 2 shows as "x2".
        if (order.getAmount() > 0) {
            orderAmount.setText("¥"+CommonUtils.formatMoney(order.getAmount()));
        }
        if (order.getNum() > 0) {
            orderNums.setText("x"+order.getNum());
        }
        int status = order.getStatus();
        // Both branches hide the tips view. The only difference between them is whether the price
        // view gets the onDetailClick listener.
        if (status == 30 || status == 40) {
            txtDetails.setVisibility(View.GONE);
            orderAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDetailClick();
                }
            });
        }else {
            txtDetails.setVisibility(View.GONE);
        }
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product id is narrowed to int before the main controller opens its detail
                // page.
                int productId = (int) order.getProduct_id();
                ControllerHub.getMainController().openProductDetail(productId);
            }
        });
    }

    public abstract void onDetailClick();
}
