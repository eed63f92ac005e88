/*
 * Lists brands in a RecyclerView, where each row shows a name and a round picture, and opens a
 * brand search when a row is tapped. onCreateViewHolder and onBindViewHolder only forward to
 * createHolder and bindViewHolder, which inflate and fill the row. The brand list is held by
 * reference and may be null, in which case getItemCount returns zero.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.base2.ImageDisplayPresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.model.protocol.bean.BrandsB;
import com.app.qzl.R;
import com.app.widget.CircleImageView;

import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter {
    private List<BrandsB> brands;
    private Context context;
    private ImageDisplayPresenter imageLoader;

    public BrandsAdapter(Context context, List<BrandsB> brands) {
        this.context = context;
        this.brands = brands;
        imageLoader = new ImageDisplayPresenter(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BrandViewHolder) holder, position);
    }

    @NonNull
    public BrandViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brands_list, parent, false);
        return new BrandViewHolder(root);
    }

    public void bindViewHolder(@NonNull BrandViewHolder holder, int position) {
        // A null entry returns early, so the row keeps whatever a recycled holder showed before.
        final BrandsB brand = brands.get(position);
        if (brand == null) {
            return;
        }

        // An empty name or an empty small image URL leaves the old text or picture in place,
        // because nothing is cleared first.
        if (!TextUtils.isEmpty(brand.getName())) {
            holder.name.setText(brand.getName());
        }

        if (!TextUtils.isEmpty(brand.getImage_small_url())) {
            imageLoader.displayImage(brand.getImage_small_url(),
                    holder.avatar, R.drawable.img_default);
        }

        // The listener is replaced on every bind, so a recycled row opens the brand it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleForm form = new SimpleForm();
                form.setBrandId(brand.getId());
                ControllerHub.getMainController().openSearch(form);
            }
        });
    }

    @Override
    public int getItemCount() {
        return CommonUtils.isEmpty(brands) ? 0 : brands.size();
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private CircleImageView avatar;
        private View root;

        public BrandViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_brand_name);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_brand_name);
            // The round image view is sized to 50 by 50 once per holder, before any image is
            // loaded into it.
            avatar.setSize(50, 50);
        }
    }
}
