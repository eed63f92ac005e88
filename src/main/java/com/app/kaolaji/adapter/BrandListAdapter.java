/*
 * Feeds brand pictures to a BaseAdapter-backed list, one inflated item per brand, and opens a
 * search filtered by brand when an item is tapped. The list is held by reference and may be null,
 * which getCount reports as zero. setBrands swaps in a new list. Rows are reused through the
 * converted view's tag, which carries its BrandItemHolder.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.base2.ImageDisplayPresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.model.protocol.bean.BrandsB;
import com.app.qzl.R;

import java.util.List;

public class BrandListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied. It may be null, which getCount treats as empty.
     */
    private List<BrandsB> brands;

    private Context context;

    private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(0);

    public BrandListAdapter(Context context, List<BrandsB> brands) {
        this.context = context;
        this.brands = brands;
    }

    public void setBrands(List<BrandsB> brands) {
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CommonUtils.isEmpty(brands) ? 0 : brands.size();
    }

    public BrandsB getBrand(int position) {
        return brands.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBrand(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BrandItemHolder holder;
        // On first use this inflates a holder and stores it in the view's tag. Recycled views get
        // their holder back from that tag.
        if (CommonUtils.isNull(convertView)) {
            holder = new BrandItemHolder();
            convertView = holder.root;
            convertView.setTag(holder);
        } else {
            holder = (BrandItemHolder) convertView.getTag();
        }
        final BrandsB brand = brands.get(position);
        // A null entry leaves the recycled view as it was, including its old picture and click
        // listener.
        if (brand != null) {
            // An empty URL shows the default picture.
            if (!TextUtils.isEmpty(brand.getImage_url())) {
                imageLoader.displayImage(brand.getImage_url(),
                        holder.icon, R.drawable.img_default);
            } else {
                holder.icon.setImageResource(R.drawable.img_default);
            }
            // A tap builds a form holding only the brand id and hands it to the main controller's
            // search.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleForm form = new SimpleForm();
                    form.setBrandId(brand.getId());
                    ControllerHub.getMainController().openSearch(form);
                }
            });
        }
        return convertView;
    }

    private class BrandItemHolder {
        private View root;
        private ImageView icon;

        BrandItemHolder() {
            // Inflated with a null parent, so the item gets no parent layout params when it is
            // created.
            root = LayoutInflater.from(context).inflate(R.layout.item_brands_home_page, null);
            icon = (ImageView) root.findViewById(R.id.iv_item_brand);
        }
    }

}
