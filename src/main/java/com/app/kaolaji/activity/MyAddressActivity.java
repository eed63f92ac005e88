/*
 * Lists the user's addresses and, depending on the mode passed in a UserForm, either makes a
 * tapped address the default or returns it to the caller. The list reloads from AddressesPresenter
 * in every onResume, and showAddressesInfo switches between the list and the empty layout. In
 * default mode, a confirmed dialog asks the presenter for the address details.
 * showAddressesDetails then writes that address into the saved current user and reloads the list.
 * addressesInfo holds the last non-empty list, and every lookup of an item by position reads from
 * it.
 */
package com.app.kaolaji.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.dialog.AlertCustomDialog;
import com.app.form.UserForm;
import com.app.kaolaji.adapter.AddressListAdapter;
import com.app.kaolaji.presenter.AddressesPresenter;
import com.app.kaolaji.view.AddressesView;
import com.app.model.protocol.AddressesDetailsP;
import com.app.model.protocol.AddressesInfoP;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.app.widget.NoScrollListView;

import java.io.Serializable;

/**
 * 地址选择
 */
public class MyAddressActivity extends QiBaseActivity implements View.OnClickListener, AddressesView {
    private NoScrollListView addressList;//地址列表
    private TextView reviseAddressView;//修改地址
    private LinearLayout noAddressLayout;//没有地址布局
    private TextView addAddressView;//添加地址

    private AddressListAdapter adapter;
    private AddressesPresenter presenter = null;
    /**
     * Starts empty and is replaced only by a non-empty reply, so taps and the edit button index
     * the list that was last given to the adapter.
     */
    private AddressesInfoP addressesInfo;
    private int type;//0 为设置默认地址，其他为选择地址

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new AddressesPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myaddress);
        super.onCreateContent(savedInstanceState);
        UserForm form;
        // Without a parameter a fresh UserForm is used, so type comes from its default value.
        if (getParam() == null) {
            form = new UserForm();
        } else {
            form = (UserForm) getParam();
        }
        type = form.type;
        addressesInfo = new AddressesInfoP();
        initViews();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the screen first shows and on each return, for example from the edit screen,
        // so the list stays current.
        presenter.loadAddresses();//获取用户地址
    }

    private void initViews() {
        setTitle(R.string.txt_my_address);
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressList = (NoScrollListView) findViewById(R.id.lst_address);//地址列表
        reviseAddressView = (TextView) findViewById(R.id.tv_revise_address);//修改地址
        noAddressLayout = (LinearLayout) findViewById(R.id.ll_no_address);//没有地址布局
        addAddressView = (TextView) findViewById(R.id.tv_add_address);//添加地址
        adapter = new AddressListAdapter(this);
        addressList.setAdapter(adapter);
    }

    private void bindClickListeners() {
        reviseAddressView.setOnClickListener(this);
        addAddressView.setOnClickListener(this);
        addressList.setOnItemClickListener((parent, view, position, id) -> {
            // Default mode: tapping the address that is already the default (status 1) does
            // nothing, and tapping any other address opens the confirmation dialog.
            if (type == 0) {
                if (addressesInfo.getUser_addresses().get(position).getDefault_status() != 1) {
                    showSetDefaultDialog(getResString(R.string.txt_hint_address_default),
                            getResString(R.string.txt_cancel), getResString(R.string.txt_confirm), position);
                }
            } else {
                if (type == 2) {
                    // Type 2 sets the address of the product package and also hands it back to the
                    // caller before closing.
                    presenter.setPackageAddress(addressesInfo.getUser_addresses().get(position).getId());
                }
                Intent intent = new Intent();
                // The chosen address goes back under the key "param" with RESULT_OK, and the
                // screen closes at once.
                intent.putExtra("param", (Serializable) addressesInfo.getUser_addresses().get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 提示是否更改默认地址
     */
    public void showSetDefaultDialog(String msg, String cancelStr, String confirmStr, final int position) {
        AlertCustomDialog.Builders builder = new AlertCustomDialog.Builders(this);
        builder.setMessage(msg)
                .setPositiveButton(confirmStr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm only starts the details load for that address id. The cancel
                        // button is given no listener.
                        presenter.loadAddressDetails(addressesInfo.getUser_addresses().get(position).getId());
                    }
                })
                .setNegativeButton(cancelStr, null)
                .show();
    }

    @Override
    public void showAddressesInfo(AddressesInfoP addresses) {
        // A null reply, a null list or zero addresses shows the empty layout and leaves
        // addressesInfo unchanged.
        if (addresses == null || addresses.getUser_addresses() == null || addresses.getUser_addresses().size() <= 0) {
            addressList.setVisibility(View.GONE);
            reviseAddressView.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
        } else {
            addressesInfo = addresses;
            // The edit shortcut appears only when there is exactly one address, which matches
            // onClick's use of item 0.
            if (addresses.getUser_addresses().size() == 1) {
                reviseAddressView.setVisibility(View.VISIBLE);
            } else {
                reviseAddressView.setVisibility(View.GONE);
            }
            addressList.setVisibility(View.VISIBLE);
            noAddressLayout.setVisibility(View.GONE);
            adapter.setAddresses(addresses.getUser_addresses());
        }
    }

    @Override
    public void showAddressesDetails(AddressesDetailsP addressesDetails) {
        UserSimpleP user = RemoteApi.getInstance().getCurrentUser();
        // The cached user is updated and saved only when both the user and the returned address
        // exist; the list is reloaded in either case.
        if (user != null && addressesDetails.getUser_address() != null) {
            user.setUser_address(addressesDetails.getUser_address());
            RemoteApi.getInstance().saveUser(user);
        }
        presenter.loadAddresses();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_revise_address) {
            ControllerHub.getMainController().goToAddressEdit(addressesInfo.getUser_addresses().get(0));
        } else if (v.getId() == R.id.tv_add_address) {
            // Add passes null instead of an existing address.
            ControllerHub.getMainController().goToAddressEdit(null);
        }
    }
}
