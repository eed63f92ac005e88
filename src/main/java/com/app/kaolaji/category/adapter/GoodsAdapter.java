/*
 * Binds product cards with image, title, prices and sales count, and reports a tapped card's
 * position through CategoryClickListener. Which prices appear depends on the current user's member
 * level, read from RemoteApi on every bind. Image height is fixed for the adapter's life by the
 * constructor's itemHeight.
 */
package com.app.kaolaji.category.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.category.CategoryClickListener;
import com.app.model.protocol.bean.ProductB;
import com.app.picasso.RoundCornerTransformation;
import com.app.qzl.R;
import com.app.util.CommonUtils;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter {
    private Context context;
    private ImageDisplayPresenter imageLoader;
    private List<ProductB> products;
    private CategoryClickListener listener;
    /**
     * Height in pixels applied to every card image on each bind; the width always matches the
     * parent.
     */
    private int itemHeight;

    public GoodsAdapter(Context context, List<ProductB> products, CategoryClickListener listener, int itemHeight) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        this.itemHeight = itemHeight;
        this.imageLoader = new ImageDisplayPresenter(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GoodsViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public GoodsViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    public void bindViewHolder(@NonNull GoodsViewHolder holder, final int position) {
        ProductB product = products.get(position);
        if (!CommonUtils.isEmpty(product)) {
            // The cast requires the image's parent in item_goods to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = itemHeight;
            holder.image.setLayoutParams(params);
            if (!CommonUtils.isBlank(product.getImage_url())) {
                // dpToPx turns the 8dp radius into pixels for the current screen density, and only
                // the top corners are rounded; img_default2 is passed along to the loader.
                imageLoader.displayRounded(product.getImage_url(), holder.image, CommonUtils.dpToPx(context, 8.0F), RoundCornerTransformation.CornerType.TOP, R.drawable.img_default2, null);
            }
            if (!CommonUtils.isBlank(product.getName())) {
                holder.titleText.setText(product.getName());
            }
            // 会员等级5级及以下只显示标准会员价
            final int GOLD_MEMBER_LEVEL = 5;
            // Requires a current user, since getCurrentUser is dereferenced directly. Example:
            // level 5 shows one red price "¥" plus the standard amount, while level 6 shows the
            // gold line and a dark labelled standard line.
            if (RemoteApi.getInstance().getCurrentUser().getMember_level() <= GOLD_MEMBER_LEVEL) {
                holder.goldPriceText.setVisibility(View.GONE);
                holder.priceText.setTextColor(Color.parseColor("#F23030"));
                holder.priceText.setText(String.format("¥%s", product.getStandard_member_amount()));
            }
            // 5级以上同时显示黄金会员价和标准会员价
            else {
                // Both branches set visibility and colour, so a recycled card never keeps the
                // state of the other branch.
                holder.goldPriceText.setVisibility(View.VISIBLE);
                holder.goldPriceText.setText(String.format("黄金会员价: ¥%s", product.getGold_member_amount()));
                holder.priceText.setTextColor(Color.parseColor("#383838"));
                holder.priceText.setText(String.format("标准会员价: ¥%s", product.getStandard_member_amount()));
            }
            // The plain amount is drawn struck through beside the member prices.
            holder.standardPriceText.setText("¥" + product.getAmount());
            holder.standardPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The label comes from the sales_volume string resource, joined to the count with a
            // colon.
            holder.numberText.setText(context.getResources().getString(R.string.sales_volume) + ":" + product.getSale_num());

            // Each bind replaces the click handler, so the captured position matches the row just
            // bound.
            holder.container.setOnClickListener(view -> onItemClicked(position, view));
        }
    }

    private void onItemClicked(int position, View view) {
        // Needs a non-null listener, which receives the position the card had when it was last
        // bound.
        listener.onClick(position);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private ImageView image;
        private TextView titleText;
        private TextView goldPriceText;
        private TextView standardPriceText;
        private TextView priceText;
        private TextView numberText;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_content);
            image = itemView.findViewById(R.id.iv_img);
            titleText = itemView.findViewById(R.id.tv_title);
            goldPriceText = itemView.findViewById(R.id.tv_gold_price);
            standardPriceText = itemView.findViewById(R.id.tv_standard_price);
            priceText = itemView.findViewById(R.id.tv_price);
            numberText = itemView.findViewById(R.id.tv_number);
        }
    }
}
