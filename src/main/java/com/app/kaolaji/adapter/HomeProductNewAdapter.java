/*
 * Drives a RecyclerView showing one home-page floor's products followed by a single footer row.
 * setFloorConfig swaps in the floor and its product list. getItemCount adds one to the product
 * count, and getItemViewType makes the last position the footer, so onCreateViewHolder and
 * onBindViewHolder choose the product or footer layout from that type. Product rows size the
 * picture from the screen width, show prices according to the current user's member level and open
 * the detail screen on tap. The footer opens a list of more products for the floor.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.MoreProductsActivity;
import com.app.kaolaji.activity.ProductsDetailActivity;
import com.app.model.protocol.bean.FloorConfigs;
import com.app.model.protocol.bean.ProductB;
import com.app.picasso.RoundCornerTransformation;
import com.app.base2.ImageDisplayPresenter;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.util2.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeProductNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ImageDisplayPresenter imageLoader;
    private List<ProductB> products;
    private Context context;
    /**
     * Side in pixels of each square product picture: half the screen width less 18dp. For example,
     * on a 1080px screen where 18dp is 54px, (1080 - 54) / 2 = 513.
     */
    private float itemSize;
    /**
     * Read by the footer's tap; stays null until setFloorConfig accepts a config.
     */
    private FloorConfigs floorConfig;

    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_FOOT = 2;

    public HomeProductNewAdapter(Context context) {
        this.context = context;
        products = new ArrayList<>();
        imageLoader = new ImageDisplayPresenter(0);
        itemSize = (DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(18.0F)) / 2;
    }

    /**
     * Ignores a null config or one without a product list, leaving the previous floor and products
     * in place. Otherwise the adapter uses the config's own list object, not a copy.
     */
    public void setFloorConfig(FloorConfigs floorConfig) {
        if (floorConfig != null && floorConfig.getProduct_list() != null) {
            this.floorConfig = floorConfig;
            this.products = floorConfig.getProduct_list();
            notifyDataSetChanged();
        }
    }

    @Override
    public
    @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType other than TYPE_PRODUCT builds a footer row.
        if (viewType == TYPE_PRODUCT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_product_list, parent, false);
            return new ProductViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.foot_fragment_product_list, parent, false);
            return new FootViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The footer never reads products, so with an empty list the footer alone is bound, at
        // position 0.
        if (viewType == TYPE_FOOT) {
            FootViewHolder holder1 = (FootViewHolder) holder;
            holder1.itemView.setVisibility(View.VISIBLE);
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before setFloorConfig succeeds, the footer is still shown but tapping it
                    // does nothing.
                    if (floorConfig == null) {
                        return;
                    }
                    SimpleForm form = new SimpleForm();
                    form.setKeyWord(floorConfig.getDiscount_level_key());
                    form.setNavName(floorConfig.getName());
                    ControllerHub.getMainController().openActivity(MoreProductsActivity.class, form);
                }
            });
        } else {
            ProductViewHolder viewHolder = (ProductViewHolder) holder;
            final ProductB product = products.get(position);
            // The cast requires the picture's parent to be a FrameLayout. The square size is
            // reapplied on every bind, so a recycled row keeps it.
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewHolder.picView.getLayoutParams();
            params.width = (int) itemSize;
            params.height = (int) itemSize;
            viewHolder.picView.setLayoutParams(params);
            // With no image URL the default picture is shown.
            if (!TextUtils.isEmpty(product.getImage_url())) {
                imageLoader.displayRounded(product.getImage_url(), viewHolder.picView, CommonUtils.dpToPx(context, 8f), RoundCornerTransformation.CornerType.TOP, R.drawable.img_default2, null);
            } else {
                viewHolder.picView.setImageResource(R.drawable.img_default2);
            }

            // Members at level 5 or below see only the unlabelled standard price in red. Higher
            // levels see both labelled prices, with the standard price in dark grey.
            if (RemoteApi.getInstance().getCurrentUser().getMember_level() <= 5) {
                viewHolder.goldPriceView.setVisibility(View.GONE);
                viewHolder.standardPriceView.setTextColor(Color.parseColor("#F23030"));
                viewHolder.standardPriceView.setText(String.format("¥%s", product.getStandard_member_amount()));

            } else {
                viewHolder.goldPriceView.setVisibility(View.VISIBLE);
                viewHolder.goldPriceView.setText(String.format("黄金会员价: ¥%s", product.getGold_member_amount()));
                viewHolder.standardPriceView.setTextColor(Color.parseColor("#383838"));
                viewHolder.standardPriceView.setText(String.format("标准会员价: ¥%s", product.getStandard_member_amount()));
            }
            viewHolder.nameView.setText(product.getName());
            viewHolder.salesPriceView.setText(context.getString(R.string.order_money_sign) + product.getAmount());
            // setFlags replaces the paint's whole flag set, so the list price is drawn struck
            // through.
            viewHolder.salesPriceView.getPaint().setFlags(Paint.HINTING_ON | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.salesVolumeView.setText(context.getString(R.string.order_sale_num) + product.getSale_num());

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleForm form = new SimpleForm();
                    form.setProduct_id(product.getId());
                    ControllerHub.getMainController().openActivity(ProductsDetailActivity.class, form);
                }
            });


        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 4 products getItemCount is 5, so positions 0 to 3 are products and
        // position 4 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOT;
        }
        return TYPE_PRODUCT;
    }

    @Override
    public int getItemCount() {
        return products.size() + 1;
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView picView;
        private TextView nameView;
        private TextView goldPriceView;
        private TextView standardPriceView;
        private TextView salesPriceView;
        private TextView salesVolumeView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            this.picView = (ImageView) itemView.findViewById(R.id.iv_product_pic);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_product_name);
            this.goldPriceView = (TextView) itemView.findViewById(R.id.tv_gold_member_price);
            this.standardPriceView = (TextView) itemView.findViewById(R.id.tv_standard_member_price);
            this.salesPriceView = (TextView) itemView.findViewById(R.id.tv_sales_price);
            this.salesVolumeView = (TextView) itemView.findViewById(R.id.tv_sales_volume);

        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        LinearLayout footLayout;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            footLayout = (LinearLayout) itemView.findViewById(R.id.item_foot_layout);
        }
    }
}
