/*
 * Backs a ListView of delivery addresses. setAddresses copies a new list into the adapter's own
 * list and asks for a redraw, and getView fills one row per entry, reusing the holder stored in a
 * row's tag. Each row shows the name, the mobile number, a labelled address and a default marker
 * whose icon depends on default_status. Its edit icon either opens the edit screen through the
 * main controller or shows a toast when the entry can't be changed.
 */
package com.app.kaolaji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.controller.ControllerHub;
import com.app.model.protocol.bean.AddressesInfoB;
import com.app.qzl.R;
import com.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter owns this list: setAddresses replaces its contents, not the reference, so later
     * structural changes to the caller's list don't reach the adapter.
     */
    private List<AddressesInfoB> addressList = new ArrayList<AddressesInfoB>();

    public AddressListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and then copies, so an empty list empties the view; a null list throws at addAll
     * after the old entries are already cleared.
     */
    public void setAddresses(List<AddressesInfoB> addresses){
        addressList.clear();
        addressList.addAll(addresses);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names whatever entry sits at that index after
        // the next setAddresses.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressViewHolder viewHolder = null;
        // A new holder inflates its own row in its initializer. Storing the holder in the view's
        // tag lets recycled rows skip the findViewById lookups.
        if (CommonUtils.isNull(convertView)) {
            viewHolder = new AddressViewHolder();
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }

        final AddressesInfoB addressInfo = addressList.get(position);
        // Empty fields clear the recycled row's earlier text.
        if (!TextUtils.isEmpty(addressInfo.getReceiver_name())) {
            viewHolder.receiverNameView.setText(addressInfo.getReceiver_name());
        } else {
            viewHolder.receiverNameView.setText("");
        }

        if (!TextUtils.isEmpty(addressInfo.getMobile())) {
            viewHolder.mobileView.setText(addressInfo.getMobile());
        } else {
            viewHolder.mobileView.setText("");
        }

        // The address is shown only when detail, province and city are all non-empty, yet the shown
        // string uses getAddress(), not those fields.
        viewHolder.addressDetailView.setText("");
        if (!TextUtils.isEmpty(addressInfo.getAddress_detail())) {
            if (!TextUtils.isEmpty(addressInfo.getProvince_name()) && !TextUtils.isEmpty(addressInfo.getCity_name())) {
                StringBuilder sbAddress = new StringBuilder();
                sbAddress.append(context.getResources().getString(R.string.txt_receiver_address)).append(addressInfo.getAddress());
                viewHolder.addressDetailView.setText(sbAddress);
            }
        }

        // Only default_status 1 marks the default entry; any other value hides the tag and shows
        // the plain select icon. Both branches set the view and the icon, so a recycled row keeps
        // no stale state.
        if (addressInfo.getDefault_status() == 1) {
            viewHolder.defaultTagView.setVisibility(View.VISIBLE);
            viewHolder.pressIcon.setImageResource(R.drawable.icon_address_press);
        } else {
            viewHolder.defaultTagView.setVisibility(View.GONE);
            viewHolder.pressIcon.setImageResource(R.drawable.icon_address_select_default);
        }

        // A new listener is set on each bind, so the captured addressInfo matches the row's
        // current position rather than the one it was first built for.
        viewHolder.editIcon.setOnClickListener(v -> {
            if (addressInfo.isCan_change()){
                ControllerHub.getMainController().goToAddressEdit(addressInfo);
            }else{
                Toast.makeText(context, context.getResources().getString(R.string.txt_hint_revise_address), Toast.LENGTH_SHORT).show();
            }
        });

        return convertView;
    }

    private class AddressViewHolder {
        private View itemView;
        private ImageView pressIcon;
        private TextView receiverNameView;
        private TextView mobileView;
        private TextView defaultTagView;
        private TextView addressDetailView;
        private ImageView editIcon;

        {
            // Inflated with a null parent, so the layout params on the XML root are not applied
            // against the list.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_address_list, null);
            pressIcon = (ImageView) itemView.findViewById(R.id.iv_address_press);
            receiverNameView = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            mobileView = (TextView) itemView.findViewById(R.id.tv_receiver_mobile);
            defaultTagView = (TextView) itemView.findViewById(R.id.tv_default);
            addressDetailView = (TextView) itemView.findViewById(R.id.tv_address_detail);
            editIcon = (ImageView) itemView.findViewById(R.id.iv_address_edit);
        }
    }
}
