/*
 * Shows a list of customer records in a RecyclerView: each row is inflated from one layout and
 * filled from the CustomersB at its position. A tap on a row's details view hands that customer to
 * the CustomerSelectListener given at construction. The adapter keeps the caller's list by
 * reference. setCustomers swaps in a new list and redraws every row.
 */
package com.app.kaolaji.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.util.CommonUtils;
import com.app.model.protocol.bean.CustomersB;
import com.app.qzl.R;

import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter {

    /**
     * Looks up the seven TextViews once per inflated row, so binding a recycled row only sets text
     * and never searches the view tree again.
     */
    class CustomerViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView phoneView;
        private TextView orderView;
        private TextView applyView;
        private TextView overView;
        private TextView timeView;
        private TextView detailsView;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.txt_user_management_name);
            detailsView = itemView.findViewById(R.id.txt_user_management_details);
            phoneView = itemView.findViewById(R.id.txt_user_management_phone);
            orderView = itemView.findViewById(R.id.txt_user_management_order);
            applyView = itemView.findViewById(R.id.txt_user_management_apply);
            timeView = itemView.findViewById(R.id.txt_user_management_time);
            overView = itemView.findViewById(R.id.txt_user_management_over);
        }
    }

    public interface CustomerSelectListener{
        void onCustomerSelected(CustomersB customer);
    }

    /**
     * May be null: getItemCount reports zero rows for a null or empty list, so no bind happens
     * until a non-empty list is set.
     */
    private List<CustomersB> customers;
    private CustomerSelectListener listener;

    public CustomerListAdapter(List<CustomersB> customers, CustomerSelectListener listener) {
        this.customers = customers;
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Delegates to the typed factory, so bindCustomerViewHolder can cast the holder back to
        // CustomerViewHolder.
        return createCustomerViewHolder(parent, viewType);
    }

    @NonNull
    public CustomerViewHolder createCustomerViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params from the XML apply, and attachToRoot is
        // false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_management_adpater, parent, false);
        CustomerViewHolder viewHolder = new CustomerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CustomerViewHolder
        // instances.
        bindCustomerViewHolder((CustomerViewHolder) holder, position);
    }

    public void setCustomers(List<CustomersB> customers) {
        this.customers = customers;
        // No per-item diff is computed, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    public void bindCustomerViewHolder(CustomerViewHolder holder, int position) {
        // RecyclerView only passes positions from 0 to getItemCount() - 1, which is the list's
        // size when the list is non-empty.
        final CustomersB customer = customers.get(position);
        //昵 称
        if (!CommonUtils.isEmpty(customer.getNickname())) {
            holder.nameView.setText("昵称：" + customer.getNickname());
        } else {
            holder.nameView.setText("");
        }

        //电话
        if (!CommonUtils.isEmpty(customer.getMobile())) {
            holder.phoneView.setText(customer.getMobile());
        } else {
            holder.phoneView.setText("");
        }

        if (!CommonUtils.isEmpty(customer.getOrder_total())) {
            holder.orderView.setText(customer.getOrder_total());
        } else {
            holder.orderView.setText("");
        }

        if (!CommonUtils.isEmpty(customer.getTotal_amount())) {
            holder.applyView.setText(customer.getTotal_amount());
        } else {
            holder.applyView.setText("");
        }

        //待消费
        if (!CommonUtils.isEmpty(customer.getRemaining_amount())) {
            holder.overView.setText(customer.getRemaining_amount());
        } else {
            holder.overView.setText("");
        }

        if (!CommonUtils.isEmpty(customer.getExpire_at_text())) {
            holder.timeView.setText(customer.getExpire_at_text());
        } else {
            holder.timeView.setText("");
        }

        // The listener is replaced on every bind, and it captures the final local, so a recycled
        // row reports the customer it shows now rather than the one it showed before.
        holder.detailsView.setOnClickListener(view -> onItemClick(customer, view));
    }

    private void onItemClick(CustomersB customer, View view) {
        // Passes the bound customer to the listener that was supplied in the constructor.
        listener.onCustomerSelected(customer);
    }

    @Override
    public int getItemCount() {
        // The null check runs first, so isEmpty is never reached with a null list.
        return CommonUtils.isNull(customers) || CommonUtils.isEmpty(customers) ? 0 : customers.size();
    }
}
