/*
 * Renders a vertical list of package offers, each with its own horizontal strip of products.
 * PackageAdapter binds each package's name, price, cycling background and product strip, and
 * builds a fresh ProductListAdapter on every bind. ProductListAdapter binds each product's tagged
 * name, price and image. Both pick the price by the current user's member level, read from
 * RemoteApi at bind time. Tapping a package's details reports its position to the
 * CategoryClickListener, and tapping a product opens its detail through the main controller.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.category.CategoryClickListener;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.model.protocol.bean.PackageProductB;
import com.app.qzl.R;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PackageProductB> packages;
    private CategoryClickListener categoryListener;
    private ImageDisplayPresenter imageLoader;
    /**
     * Backgrounds cycle by position: with four entries, position 5 gives 5 % 4 = 1 and so uses the
     * second drawable.
     */
    private int[] backgroundRes = {R.drawable.img_package_bg1,R.drawable.img_package_bg2,R.drawable.img_package_bg3,
            R.drawable.img_package_bg4};

    public PackageAdapter(Context context, List<PackageProductB> packages,CategoryClickListener categoryListener) {
        this.context = context;
        this.packages = packages;
        this.categoryListener=categoryListener;
        // One image loader per adapter, also used by every inner ProductListAdapter it creates.
        imageLoader = new ImageDisplayPresenter(0);
    }

    @NonNull
    public PackageViewHolder createPackageHolder(@NonNull ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_package_meal, parent, false);
        PackageViewHolder holder = new PackageViewHolder(v);
        return holder;
    }

    public void bindPackage(@NonNull PackageViewHolder holder, final int position) {
        final PackageProductB packageB=this.packages.get(position);
        // A null entry leaves the holder exactly as its previous binding left it.
        if (packageB!=null){
            // Both arrows are hidden first and shown again below only when the package has more
            // than three products, so a recycled holder starts without them.
            holder.leftImage.setVisibility(View.GONE);
            holder.rightImage.setVisibility(View.GONE);
            // An empty name clears the text and leaves its size as the recycled holder last had it.
            holder.nameText.setText("");
            if (!CommonUtils.isEmpty(packageB.getName())){
                // Text size shrinks as the name grows: four characters or fewer get 18, five get
                // 16, six get 14, seven get 12, and anything longer gets 10.
                if (packageB.getName().length() <= 4) {
                    holder.nameText.setTextSize(18);
                } else if (packageB.getName().length() <= 5) {
                    holder.nameText.setTextSize(16);
                } else if (packageB.getName().length() <= 6) {
                    holder.nameText.setTextSize(14);
                } else if (packageB.getName().length() <= 7) {
                    holder.nameText.setTextSize(12);
                } else {
                    holder.nameText.setTextSize(10);
                }
                holder.nameText.setText(packageB.getName());
            }
            // member level 5 sees the standard member price
            if (RemoteApi.getInstance().getCurrentUser() != null && RemoteApi.getInstance().getCurrentUser().getMember_level()==5) {
                holder.priceText.setText(packageB.getStandard_member_amount());
                holder.levelImage.setImageResource(R.drawable.icon_stand);

            } else {
                // With no current user, or any level other than 5, the gold price and icon are
                // shown; the user is read afresh on every bind.
                holder.priceText.setText(packageB.getGold_member_amount());
                holder.levelImage.setImageResource(R.drawable.icon_gold);
            }
            int index = position % backgroundRes.length;
            if (index >= 0) {
                holder.nameBackground.setBackgroundResource(backgroundRes[index]);
            }
            // With no products the inner list's adapter is cleared, so a recycled holder does not
            // show another package's products.
            if (!CommonUtils.isEmpty(packageB.getProducts())){
                // A new inner adapter is made on every bind; the inner list keeps the horizontal
                // layout manager set once in the holder's constructor.
                ProductListAdapter productListAdapter=new ProductListAdapter(context,packageB.getProducts());
                holder.productList.setAdapter(productListAdapter);
                // More than three products shows the left and right arrow images; three or fewer
                // leaves them hidden from the reset above.
                if (packageB.getProducts().size()>3){
                    holder.leftImage.setVisibility(View.VISIBLE);
                    holder.rightImage.setVisibility(View.VISIBLE);
                }
            } else {
                holder.productList.setAdapter(null);
            }
            // A new listener is set on each bind and replaces the one left from the holder's
            // previous row.
            holder.detailsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time, so it names the row as it was
                    // when last bound.
                    categoryListener.onClick(position);
                }
            });
        }
    }

    class PackageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nameBackground;
        ImageView leftImage, rightImage, levelImage;
        TextView nameText, priceText, detailsText;
        RecyclerView productList;
        View itemView;

        public PackageViewHolder(View itemView) {
            super(itemView);
            nameBackground = (LinearLayout) itemView.findViewById(R.id.ll_name_bg);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            leftImage = (ImageView) itemView.findViewById(R.id.img_left);
            rightImage = (ImageView) itemView.findViewById(R.id.img_right);
            detailsText = (TextView) itemView.findViewById(R.id.tv_go_details);
            productList = (RecyclerView) itemView.findViewById(R.id.rv_products);
            levelImage = (ImageView) itemView.findViewById(R.id.img_level);

            // The layout manager is set once per holder, so rebinding only swaps the inner
            // adapter.
            LinearLayoutManager horizontalManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            productList.setLayoutManager(horizontalManager);

        }
    }

    /**
     * Inner adapter for one package's products; it shares the outer imageLoader and picks prices
     * by the same member-level rule.
     */
    private class ProductListAdapter extends RecyclerView.Adapter {
        Context context;
        List<ConfirmOderB> products;

        public ProductListAdapter(Context context, List<ConfirmOderB> products) {
            this.context = context;
            this.products = products;
        }

        @NonNull
        public ProductViewHolder createProductHolder(@NonNull ViewGroup parent, int position) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_list, parent, false);
            ProductViewHolder holder = new ProductViewHolder(v);
            return holder;
        }

        public void bindProduct(@NonNull ProductViewHolder holder, final int position) {
            final ConfirmOderB product = products.get(position);
            // A product that CommonUtils reports as empty leaves the recycled row unchanged.
            if (!CommonUtils.isEmpty(product)){
                if (!CommonUtils.isEmpty(product.getName())){
                    // the first two characters are replaced by a tag image, or cut off when there is no tag
                    SpannableString spannableString = new SpannableString("标签 " + product.getName());
                    // The prefix is two placeholder characters plus a space, three characters in
                    // all. Only the first tag flag equal to 1 is used, checked in the order
                    // essence, new, bargain, free post.
                    if (product.getIs_essence() == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.img_is_essence);
                        // The drawable is given its intrinsic size as bounds so the ImageSpan
                        // draws the tag at its natural size.
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(drawable);
                        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if (product.getIs_new() == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.img_is_new);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(drawable);
                        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else if (product.getIs_bargain() == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.img_is_bargain);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(drawable);
                        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else  if (product.getIs_free_post() == 1) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.img_is_free_post);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable .getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(drawable);
                        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        // With no tag the three-character prefix is dropped: for a name of length
                        // 3 the full string has length 6, and subSequence(3, 6) returns just the
                        // name.
                        spannableString = new SpannableString(spannableString.subSequence(3, product.getName().length() + 3));
                    }
                    // When the name is empty this line is skipped, so a recycled row keeps the
                    // previous product's name.
                    holder.nameText.setText(spannableString);
                }
                // member level 5 sees the standard member price
                if (RemoteApi.getInstance().getCurrentUser() != null && RemoteApi.getInstance().getCurrentUser().getMember_level()==5) {
                    holder.priceText.setText(product.getStandard_member_amount());
                    holder.levelImage.setImageResource(R.drawable.icon_stand);
                } else {
                    holder.priceText.setText(product.getGold_member_amount());
                    holder.levelImage.setImageResource(R.drawable.icon_gold);
                }
                // An empty image URL shows the default picture.
                if (!CommonUtils.isEmpty(product.getImage_url())){
                    imageLoader.displayImage(product.getImage_url(),holder.typeImage,R.drawable.img_default);
                } else {
                    holder.typeImage.setImageResource(R.drawable.img_default);
                }
                holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The product is looked up again by the captured position when tapped,
                        // rather than taken from the value bound above.
                        ControllerHub.getMainController().openProductDetail(products.get(position).getProduct_id());
                    }
                });
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder here only makes ProductViewHolder.
            bindProduct((ProductViewHolder) holder,position);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            RecyclerView.ViewHolder holder = createProductHolder(parent,position);
            return holder;
        }

        @Override
        public int getItemCount() {
            return products.size();
        }

        class ProductViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout contentLayout;
            ImageView typeImage, levelImage;
            TextView nameText, priceText;
            public ProductViewHolder(View itemView) {
                super(itemView);
                contentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_content);
                typeImage = (ImageView) itemView.findViewById(R.id.img_type);
                nameText = (TextView) itemView.findViewById(R.id.tv_name);
                priceText = (TextView) itemView.findViewById(R.id.tv_price);
                levelImage = (ImageView) itemView.findViewById(R.id.img_level);
            }
        }
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes PackageViewHolder.
        bindPackage((PackageViewHolder) holder,position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        RecyclerView.ViewHolder holder =createPackageHolder(parent,position);
        return holder;
    }
}
