/*
 * Fills a grid of product cards for one home page category; each card shows an image, title,
 * member prices, sale count and price. getView either reuses a recycled cell through the
 * ProductViewHolder kept in its tag or inflates a new one, then rebinds every field for the given
 * position. Tapping a card builds a SimpleForm holding only the product id and hands it to the
 * ProductClickListener supplied by the owner, which decides what to open.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.util.CommonUtils;
import com.app.form.SimpleForm;
import com.app.model.protocol.bean.ProductB;
import com.app.picasso.RoundCornerTransformation;
import com.app.qzl.R;

import java.util.List;

/**
 * 首页分类商品列表grid适配器
 *
 */
public class ProductListAdapter extends BaseAdapter {

    private Context context;
    private List<ProductB> products;
    private ProductClickListener listener;
    /**
     * Height applied to every product image, so all cards in the grid share one image height.
     */
    private int imageHeight;

    private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(0);

    public ProductListAdapter(Context context, List<ProductB> products,
                              ProductClickListener listener, int imageHeight) {
        this.context = context;
        this.listener = listener;
        this.products = products;
        this.imageHeight = imageHeight;
    }

    @Override
    public int getCount() {
        // A null or empty product list reports no cells, so the grid asks getView for none.
        if (CommonUtils.isEmpty(products)) {
            return 0;
        }
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return getProduct(position);
    }

    public ProductB getProduct(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductB product = getProduct(position);
        ProductViewHolder holder = null;
        // A new holder inflates its own root view and is stored as that view's tag. A recycled
        // convertView therefore gives back the same holder with its child views already looked up.
        if (CommonUtils.isNull(convertView)) {
            holder = new ProductViewHolder();
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        // Width and height are set again on each bind. The cast expects the image's parent in
        // item_goods to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.productImage.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = imageHeight;

        holder.productImage.setLayoutParams(params);

        // Without an image URL the cell shows the default picture.
        if (!TextUtils.isEmpty(product.getImage_url())) {
            // Only the top corners are rounded, with an 8 dp radius converted to pixels for the
            // device, and img_default2 is passed as the default image.
            imageLoader.displayRounded(product.getImage_url(), holder.productImage,
                    CommonUtils.dpToPx(context, 8), RoundCornerTransformation.CornerType.TOP, R.drawable.img_default2, null);
        } else {
            holder.productImage.setImageResource(R.drawable.img_default2);
        }

        // Concatenating with "" turns each amount into a String before it is passed to setText.
        holder.goldPriceText.setText(""+product.getGold_member_amount());
        holder.standardPriceText.setText(""+product.getStandard_member_amount());

        holder.titleText.setText(product.getName());
        // Both lines prefix a string resource label. For example, a sale count of 30 is shown as
        // the order_sale_num text followed by 30.
        holder.numberText.setText(context.getString(R.string.order_sale_num)+product.getSale_num());
        holder.priceText.setText(context.getString(R.string.order_money_sign)+product.getAmount());

        // The listener goes on the holder's root view, which is the convertView returned below.
        // The whole card is therefore the tap target, and each rebind points it at the current
        // product.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleForm form = new SimpleForm();
                form.setProduct_id(product.getId());
                listener.onProductClick(form);
            }
        });

        return convertView;
    }

    private class ProductViewHolder {
        private View rootView;
        private ImageView productImage;
        private View imageContainer;
        private View memberLayout;
        private TextView memberText;
        private TextView titleText;
        private TextView goldPriceText;
        private TextView standardPriceText;
        private TextView priceText;
        private TextView numberText;

        ProductViewHolder() {
            rootView = LayoutInflater.from(context).inflate(R.layout.item_goods, null);
            productImage = (ImageView) rootView.findViewById(R.id.iv_img);
            imageContainer = rootView.findViewById(R.id.rl_img);
            memberLayout = rootView.findViewById(R.id.ll_member);
            memberText = (TextView) rootView.findViewById(R.id.tv_member);
            titleText = (TextView) rootView.findViewById(R.id.tv_title);
            goldPriceText = (TextView) rootView.findViewById(R.id.tv_gold_price);
            standardPriceText = (TextView) rootView.findViewById(R.id.tv_standard_price);
            priceText = (TextView) rootView.findViewById(R.id.tv_price);
            numberText = (TextView) rootView.findViewById(R.id.tv_number);
        }
    }

    public interface ProductClickListener {
        void onProductClick(SimpleForm form);
    }
}
