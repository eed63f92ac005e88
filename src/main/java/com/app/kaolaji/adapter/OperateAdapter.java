/*
 * Shows operation entries in a RecyclerView, one per floor config set through setFloors. The
 * overridden create and bind calls pass to createHolder and bindHolder. These load each floor's
 * small image into a round image view, show its name and, on tap, hand the floor's app URL to the
 * main controller to open.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.controller.ControllerHub;
import com.app.model.protocol.bean.FloorConfigs;
import com.app.base2.ImageDisplayPresenter;
import com.app.qzl.R;
import com.app.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OperateAdapter extends RecyclerView.Adapter {
    private List<FloorConfigs> floors;
    private Context context;
    private ImageDisplayPresenter imageLoader;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((OperateViewHolder) holder, position);
    }

    public OperateAdapter(Context context) {
        this.context = context;
        floors = new ArrayList<FloorConfigs>();
        imageLoader = new ImageDisplayPresenter(0);
    }

    public void setFloors(List<FloorConfigs> floors){
        // Stores the caller's list object, not a copy; a null list makes getItemCount throw.
        this.floors = floors;
        notifyDataSetChanged();
    }

    public OperateViewHolder createHolder(@NonNull ViewGroup parent, int viewType){
        // Inflated against the parent for its layout params but not attached, since the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_operate_layout, parent, false);
        return new OperateViewHolder(view);
    }

    public void bindHolder(@NonNull OperateViewHolder holder, int position){
        final FloorConfigs floor = floors.get(position);
        // Every bind loads the image through the one loader built in the constructor, so a
        // recycled row gets the new floor's picture.
        imageLoader.displayPlaceholder(floor.getImage_small_url(), holder.iconView);
        holder.titleView.setText(floor.getName());
        // A new listener on each bind, so a tap opens the URL of the floor now at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerHub.getMainController().openUrl(floor.getApp_url());
            }
        });
    }

    @Override
    public int getItemCount() {
        return floors.size();
    }

    public class OperateViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iconView;
        private TextView titleView;

        public OperateViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = (CircleImageView) itemView.findViewById(R.id.iv_operate);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_operate);
        }
    }
}
