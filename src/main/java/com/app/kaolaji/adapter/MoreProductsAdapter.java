/*
 * Shows a paged product list in a RecyclerView. setProducts swaps in a new list, addProducts
 * appends the next page to the current one, and the overridden create and bind methods hand off to
 * createHolder and bindHolder. Each row sizes its picture as a square and loads a rounded image or
 * a default picture. It shows prices according to the current user's member level, strikes through
 * the list price and opens the product detail screen on tap.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.ProductsDetailActivity;
import com.app.model.protocol.bean.ProductB;
import com.app.picasso.RoundCornerTransformation;
import com.app.base2.ImageDisplayPresenter;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.util2.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreProductsAdapter extends RecyclerView.Adapter {
    private ImageDisplayPresenter imageLoader;
    private List<ProductB> products;
    private Context context;
    /**
     * Square picture side in pixels. Because it is assigned to an int without a cast, the halving
     * is integer division: on a 1080px screen where 21dp is 63px, (1080 - 63) / 2 = 508.
     */
    private int itemSize;
    public MoreProductsAdapter(Context context) {
        this.context = context;
        products = new ArrayList<ProductB>();
        imageLoader = new ImageDisplayPresenter(0);
        itemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(21.0F))/2;
    }

    /**
     * Keeps the caller's list object, so later addProducts calls append into that same list; a
     * null list makes getItemCount throw.
     */
    public void setProducts(List<ProductB> products){
        this.products = products;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list setProducts last stored, or into the adapter's own empty list if
     * setProducts has not been called.
     */
    public void addProducts(List<ProductB> products){
        this.products.addAll(products);
        notifyDataSetChanged();
    }

    public @NonNull MoreProductsViewHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_product_list, parent,false);
        return new MoreProductsViewHolder(view);
    }

    public void bindHolder(@NonNull MoreProductsViewHolder holder, int position){
        final ProductB product = products.get(position);
        // With no image URL the default picture is shown.
        if (!TextUtils.isEmpty(product.getImage_url())) {
            imageLoader.displayRounded(product.getImage_url(),holder.picView, CommonUtils.dpToPx(context,8f),RoundCornerTransformation.CornerType.TOP,R.drawable.img_default2,null);
        } else {
            holder.picView.setImageResource(R.drawable.img_default2);
        }
        // The cast requires the picture's parent to be a FrameLayout. The square size is reapplied
        // on every bind, so a recycled row keeps it.
        FrameLayout.LayoutParams paramsNew = (FrameLayout.LayoutParams) holder.picView.getLayoutParams();
        paramsNew.width = itemSize;
        paramsNew.height = itemSize;
        holder.picView.setLayoutParams(paramsNew);
        // Level 5 or below shows only the unlabelled standard price in red. Higher levels show
        // both labelled prices, with the standard price in grey.
        if (RemoteApi.getInstance().getCurrentUser().getMember_level() <= 5){
            holder.goldPriceView.setVisibility(View.GONE);
            holder.standardPriceView.setTextColor(Color.parseColor("#F23030"));
            holder.standardPriceView.setText(String.format("¥%s", product.getStandard_member_amount()));
        }else {
            holder.goldPriceView.setVisibility(View.VISIBLE);
            holder.standardPriceView.setTextColor(Color.parseColor("#383838"));
            holder.standardPriceView.setText(String.format("标准会员价: ¥%s", product.getStandard_member_amount()));
        }
        // The gold price text is set for every row, including rows where that view was just
        // hidden.
        holder.goldPriceView.setText(String.format("黄金会员价: ¥%s", product.getGold_member_amount()));
        holder.nameView.setText(product.getName());
        holder.salesPriceView.setText(context.getString(R.string.order_money_sign) + product.getAmount());
        // setFlags replaces the paint's whole flag set, so the list price is drawn struck through.
        holder.salesPriceView.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.salesVolumeView.setText(context.getString(R.string.order_sale_num) + product.getSale_num());

        // A new listener on each bind captures the product now at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleForm form = new SimpleForm();
                form.setProduct_id(product.getId());
                ControllerHub.getMainController().openActivity(ProductsDetailActivity.class, form);
            }
        });
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MoreProductsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    class MoreProductsViewHolder extends RecyclerView.ViewHolder{
        private ImageView picView;
        private TextView nameView;
        private TextView goldPriceView;
        private TextView standardPriceView;
        private TextView salesPriceView;
        private TextView salesVolumeView;

        public MoreProductsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.picView = (ImageView) itemView.findViewById(R.id.iv_product_pic);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_product_name);
            this.goldPriceView = (TextView) itemView.findViewById(R.id.tv_gold_member_price);
            this.standardPriceView = (TextView) itemView.findViewById(R.id.tv_standard_member_price);
            this.salesPriceView = (TextView) itemView.findViewById(R.id.tv_sales_price);
            this.salesVolumeView = (TextView) itemView.findViewById(R.id.tv_sales_volume);

        }
    }
}
