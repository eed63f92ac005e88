/*
 * Shows a list of address candidates in a RecyclerView, with one row marked as selected. The list
 * is handed in at construction and grown by updateAddresses, and the RecyclerView callbacks
 * delegate to createAddressHolder and bindAddressHolder. A tap on a row moves the mark through
 * setSelectedIndex, which redraws every row, and then passes that row's SubAddressB to the
 * AddressSelectListener.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.CommonUtils;
import com.app.model.protocol.bean.SubAddressB;
import com.app.qzl.R;

import java.util.List;

/**
 * 地址选择列表适配器
 *
 */
public class AddressAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SubAddressB> addresses;
    /**
     * Index of the row that shows the check image. It starts at 0, so the first row is marked
     * before any tap.
     */
    private int selectedIndex = 0;

    private AddressSelectListener listener;

    public AddressAdapter(Context context, List<SubAddressB> addresses, AddressSelectListener listener) {
        this.context = context;
        this.addresses = addresses;
        this.listener = listener;
    }

    /**
     * Appends to the current list rather than replacing it. Only when the current list is null
     * does the new list become the backing list.
     */
    public void updateAddresses(List<SubAddressB> newAddresses) {
        if (CommonUtils.isNull(addresses)) {
            this.addresses = newAddresses;
        } else {
            this.addresses.addAll(newAddresses);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows, because both the previously selected row and the newly selected row must
     * change their image visibility.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @NonNull
    public AddressViewHolder createAddressHolder(@NonNull ViewGroup parent, int position) {

        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_map, null));
    }

    public void bindAddressHolder(@NonNull AddressViewHolder holder, final int position) {
        final SubAddressB address = addresses.get(position);

        // The first row puts title and address on one line and hides the subtitle, so title "A"
        // with address "B" shows "A(B)". Later rows split the two over title and subtitle.
        if (position == 0) {
            holder.subtitleText.setVisibility(View.GONE);
            holder.titleText.setText(address.getTitle() + "(" + address.getAddress() + ")");
        } else {
            holder.subtitleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(address.getTitle());
            holder.subtitleText.setText(address.getAddress());
        }

        if (position == selectedIndex) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.INVISIBLE);
        }

        // The listener is set again on every bind so that it carries this row's address and
        // position. The AddressSelectListener must be non-null, since it is called without a
        // check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedIndex(position);
                listener.onAddressSelected(address);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindAddressHolder((AddressViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAddressHolder(parent, viewType);
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView subtitleText;
        private ImageView selectImage;

        public AddressViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.txt_item_map_title);
            subtitleText = (TextView) view.findViewById(R.id.txt_item_map_subtitle);
            selectImage = (ImageView) view.findViewById(R.id.imageView_item_map_select);
        }
    }

    public interface AddressSelectListener {
        void onAddressSelected(SubAddressB address);
    }
}
