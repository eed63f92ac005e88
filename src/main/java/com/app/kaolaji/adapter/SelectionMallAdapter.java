/*
 * Lists mall products as cards with a cover, title, member and market prices, a sales count and an
 * add button. bindHolder fills each card from its ProductB. Tapping add asks the shared
 * MerchantMarketPresenter to add that product by id, and tapping the card reports its position to
 * the CategoryClickListener. The button's checked or unchecked look comes only from the item's
 * is_check flag.
 */
package com.app.kaolaji.adapter;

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
import com.app.util.CommonUtils;
import com.app.kaolaji.category.CategoryClickListener;
import com.app.kaolaji.presenter.MerchantMarketPresenter;
import com.app.model.protocol.bean.ProductB;
import com.app.picasso.RoundCornerTransformation;
import com.app.qzl.R;

import java.util.List;

public class SelectionMallAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<ProductB> items;
    private MerchantMarketPresenter searchController;
    private ImageDisplayPresenter imageLoader;
    private CategoryClickListener categoryListener;

    public SelectionMallAdapter(Context context, MerchantMarketPresenter searchController, List<ProductB> items, CategoryClickListener categoryListener) {
        this.context = context;
        this.items = items;
        this.searchController = searchController;
        this.categoryListener=categoryListener;
        imageLoader=new ImageDisplayPresenter(0);
    }

    @NonNull
    public MallItemViewHolder createHolder(@NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selection_mall, parent, false);
        MallItemViewHolder holder = new MallItemViewHolder(v);
        return holder;
    }

    public void bindHolder(MallItemViewHolder holder, final int position) {
        final ProductB productB=items.get(position);
        if (!CommonUtils.isEmpty(productB)){
            if (!CommonUtils.isEmpty(productB.getImage_url())){
                // A non-empty URL loads with 6 as the corner argument on all corners and
                // img_default passed to the loader. An empty URL shows img_default2 instead.
                imageLoader.displayRounded(productB.getImage_url(),holder.coverImage,6, RoundCornerTransformation.CornerType.ALL,R.drawable.img_default,null);
            }else {
                holder.coverImage.setImageResource(R.drawable.img_default2);
            }
            // An empty name skips setText, so a recycled card keeps the previous title.
            if (!CommonUtils.isEmpty(productB.getName())){
                holder.titleText.setText(productB.getName());
            }
            // Prices are shown as the getters return them after a yen sign; no formatting or
            // rounding is done here.
            holder.goldPriceText.setText("¥" + productB.getMember_amount());
            holder.priceText.setText("市场价：¥" + productB.getAmount());
            // The market price is drawn struck through; the flag is set on each bind because
            // holders are reused.
            holder.priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The label comes from a string resource and is joined to the count with a colon.
            holder.numberText.setText(context.getResources().getString(R.string.sales_volume) + ":" + productB.getSale_num());
            // Checked items have their click listener cleared, so a recycled holder drops the add
            // listener from an unchecked item it showed before.
            if (productB.getIs_check() == 1) {
                holder.selectionText.setOnClickListener(null);
                holder.selectionText.setText("已选");
                holder.selectionText.setBackgroundResource(R.drawable.shape_stroke_black);
                holder.selectionText.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.selectionText.setText("添加");
                holder.selectionText.setBackgroundResource(R.drawable.shape_stroke_red);
                holder.selectionText.setTextColor(Color.parseColor("#ffff3f68"));
                // Adding does not change is_check here; the button shows the checked look only
                // once the data has the flag set and the row is rebound.
                holder.selectionText.setOnClickListener(v -> onAddClicked(productB, v));
            }
            // The listener captures the bind-time position, and onItemClicked passes that position
            // on.
            holder.contentLayout.setOnClickListener(v -> onItemClicked(position, v));
        }
    }

    private void onAddClicked(ProductB item, View view) {
        // The id is sent in its decimal string form.
        searchController.addMerchantProduct(String.valueOf(item.getId()));
    }

    private void onItemClicked(int position, View view) {
        categoryListener.onClick(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only makes MallItemViewHolder.
        bindHolder((MallItemViewHolder) holder,position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = createHolder(parent,type);
        return holder;
    }

    /**
     * Holds the views of item_selection_mall, looked up once per holder.
     */
    class MallItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;
        private ImageView coverImage;
        private TextView titleText, numberText,goldPriceText,priceText,selectionText;

        public MallItemViewHolder(View view) {
            super(view);
            contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
            coverImage = (ImageView) view.findViewById(R.id.iv_img);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            goldPriceText = (TextView) view.findViewById(R.id.tv_gold_price);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            numberText = (TextView) view.findViewById(R.id.tv_number);
            selectionText=(TextView)view.findViewById(R.id.txt_is_selection);
        }
    }
}
