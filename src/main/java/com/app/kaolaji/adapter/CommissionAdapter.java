/*
 * Lists commission records for the wallet screens in one of two modes chosen by viewMode. In
 * "balance" mode each row shows the buyer, the item line and an amount worded as earnings, and the
 * upgrade prompt stays hidden. In any other mode the amount is shown as given, and an upgrade
 * prompt with a rebate window appears for records whose is_check is not "0". updateCommissions
 * swaps both the list and the mode before redrawing; the bind step then picks labels from the
 * record's fee_type or type codes. Product image, name and time are filled the same way in both
 * modes.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.model.protocol.bean.CommissionB;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

public class CommissionAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before the first update.
     */
    private List<CommissionB> commissions;
    private ImageDisplayPresenter imageLoader;
    /**
     * Compared with "balance" on every bind, so it must be non-null.
     */
    private String viewMode;

    public CommissionAdapter(Context context, String viewMode) {
        this.context = context;
        commissions = new ArrayList<CommissionB>();
        this.viewMode = viewMode;
        imageLoader = new ImageDisplayPresenter(0);
    }

    /**
     * Replaces rather than appends: the given list becomes the backing list, and the new mode
     * applies to every row at once.
     */
    public void updateCommissions(List<CommissionB> commissions, String mode) {
        this.commissions = commissions;
        this.viewMode = mode;
        notifyDataSetChanged();
    }

    public CommissionViewHolder createCommissionHolder(ViewGroup parent, int viewType) {
        return new CommissionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_new_mywallet, parent, false));
    }

    public void bindCommissionHolder(CommissionViewHolder commissionHolder, int position) {
        CommissionB commission = commissions.get(position);
        if (viewMode.equals("balance")) {
            commissionHolder.returnText.setVisibility(View.GONE);
            commissionHolder.upgradeText.setVisibility(View.GONE);

            // Fee type "4" rows show the buyer without a level and the fixed label 会费 in place of
            // attribute and count.
            if (commission.getFee_type().equals("4")) {
                if (!TextUtils.isEmpty(commission.getSource_user())) {
                    commissionHolder.nameText.setText("购买者："+commission.getSource_user());
                }

                commissionHolder.modelText.setText("会费");
                if (!TextUtils.isEmpty(commission.getAmount())) {
                    // For example, an amount of "12.5" is shown as 赚12.5元.
                    commissionHolder.priceText.setText("赚"+commission.getAmount()+"元");
                }
            } else {
                if (!TextUtils.isEmpty(commission.getSource_user())) {
                    commissionHolder.nameText.setText("购买者："+commission.getSource_user()+"("+commission.getSource_user_level()+")");
                }
                commissionHolder.modelText.setText(commission.getAttribute()+" "+commission.getCount());
                if (!TextUtils.isEmpty(commission.getAmount())) {
                    commissionHolder.priceText.setText("赚"+commission.getAmount()+"元");
                }
            }
        } else {
            // Outside balance mode the record's type, not fee_type, decides the layout. Types "5"
            // and "6" share the 会费 layout, and every amount here appears without the earnings
            // wording.
            if (commission.getType().equals("5") || commission.getType().equals("6")) {
                if (!TextUtils.isEmpty(commission.getSource_user())) {
                    commissionHolder.nameText.setText("购买者："+commission.getSource_user());
                }

                commissionHolder.modelText.setText("会费");
                if (!TextUtils.isEmpty(commission.getAmount())) {
                    commissionHolder.priceText.setText(commission.getAmount());
                }
            } else {
                if (!TextUtils.isEmpty(commission.getSource_user())) {
                    commissionHolder.nameText.setText("购买者："+commission.getSource_user()+"("+commission.getSource_user_level()+")");
                }
                commissionHolder.modelText.setText(commission.getAttribute()+" "+commission.getCount());
                if (!TextUtils.isEmpty(commission.getAmount())) {
                    commissionHolder.priceText.setText(commission.getAmount());
                }
            }

            // is_check "0" hides the upgrade prompt; any other value shows it. The rebate text is
            // 24 hours for types "5" and "6" and 15 days otherwise.
            if (commission.getIs_check().equals("0")) {
                commissionHolder.upgradeText.setVisibility(View.GONE);
                commissionHolder.returnText.setVisibility(View.GONE);
            } else {
                commissionHolder.upgradeText.setText("去升级");
                commissionHolder.upgradeText.setVisibility(View.VISIBLE);
                commissionHolder.returnText.setVisibility(View.VISIBLE);
                if (commission.getType().equals("5") || commission.getType().equals("6")) {
                    commissionHolder.returnText.setText("24小时内升级可得返利");
                } else {
                    commissionHolder.returnText.setText("15天内升级可得返利");
                }
            }
        }

        if (!TextUtils.isEmpty(commission.getCreated_at_text())) {
            commissionHolder.timeText.setText(commission.getCreated_at_text());
        }

        imageLoader.displayImage(commission.getProduct_image(), commissionHolder.productImage, R.drawable.img_default);
        commissionHolder.shopNameText.setText(commission.getProduct_name());

        // The link is set in both modes but can only be tapped when upgradeText is visible.
        commissionHolder.upgradeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ControllerHub.getMainController().openUrl("m/member_groups/index");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommissionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommissionHolder((CommissionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return commissions.size();
    }

    class CommissionViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView timeText;
        private TextView shopNameText;
        private TextView modelText;
        private TextView priceText;
        private ImageView productImage;
        private TextView returnText;
        private TextView upgradeText;

        public CommissionViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.txt_item_new_mywallet_name);
            timeText = (TextView) view.findViewById(R.id.txt_item_new_mywallet_time);
            shopNameText = (TextView) view.findViewById(R.id.txt_item_new_mywallet_shopname);
            modelText = (TextView) view.findViewById(R.id.txt_item_new_mywallet_model);
            priceText = (TextView) view.findViewById(R.id.txt_item_new_mywallet_price);
            productImage = (ImageView) view.findViewById(R.id.imageView_item_new_mywallet_pic);
            returnText = (TextView) view.findViewById(R.id.txt_item_new_mywallet_return);
            upgradeText = (TextView) view.findViewById(R.id.txt_item_new_mywallet_upgrade);
        }
    }
}
