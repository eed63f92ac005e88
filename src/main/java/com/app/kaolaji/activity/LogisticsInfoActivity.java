/*
 * Shows shipping details for one ordered product: its thumbnail, courier name, tracking number and
 * status, followed by a list of tracking steps. At launch the SimpleForm's order product id goes
 * to fetchShipInfo. The response callback fills the header through bindOrderInfo and appends the
 * steps to the adapter. Without a form no request is made and the screen stays empty.
 */
package com.app.kaolaji.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.api.RemoteApi;
import com.app.controller.DataCallback;
import com.app.form.SimpleForm;
import com.app.kaolaji.adapter.LogisticsContentAdapter;
import com.app.model.protocol.LogisticsInfoP;
import com.app.qzl.R;
import com.app.widget.CircleImageView;

public class LogisticsInfoActivity extends QiBaseActivity {
    private RecyclerView recyclerView;
    private LogisticsContentAdapter contentAdapter;
    private CircleImageView productImage;
    private TextView statusText;
    private TextView companyText;
    private TextView orderNoText;
    private TextView copyOrderButton;
    private DataCallback<LogisticsInfoP> logisticsCallback;
    private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(0);
    RemoteApi api;
    private SimpleForm form;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_logisticsinfo);
        super.onCreateContent(savedInstanceState);
        setTitle(getResString(R.string.title_logistics));
        setLeftPic(R.drawable.icon_back_finish, v -> finish());
        productImage = (CircleImageView) findViewById(R.id.img_products);
        statusText = (TextView) findViewById(R.id.txt_logistics_status);
        companyText = (TextView) findViewById(R.id.txt_logistics_company);
        orderNoText = (TextView) findViewById(R.id.txt_logistics_order_no);
        copyOrderButton = (TextView) findViewById(R.id.txt_copy_order_no);
        api = RemoteApi.getInstance();
        recyclerView = (RecyclerView) findViewById(R.id.recy_view);
        contentAdapter = new LogisticsContentAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contentAdapter);
        if (getParam() != null) {
            form = (SimpleForm) getParam();
            // The id is cast to int for the request, so an id outside the int range would be
            // truncated.
            api.fetchShipInfo((int) form.getOrder_product_id(), buildLogisticsCallback());
        }
    }

    private DataCallback<LogisticsInfoP> buildLogisticsCallback() {
        // The callback is kept in a field as well as returned, so it stays referenced for the life
        // of the activity.
        logisticsCallback = new DataCallback<LogisticsInfoP>() {
            @Override
            public void dataCallback(LogisticsInfoP responseMessage) {
                onLogisticsLoaded(responseMessage);
            }

            public void onLogisticsLoaded(LogisticsInfoP p) {
                // Nothing is drawn unless the response exists and reports no error, so a null or
                // failed response leaves the screen unchanged.
                if (p != null && p.isErrorNone()) {
                    if (p.getOrder_product() != null) {
                        bindOrderInfo(p.getOrder_product());
                    }
                    // Steps are appended rather than replaced, so each successful response adds to
                    // what the list already holds.
                    if (p.getShip_info() != null && p.getShip_info().size() > 0) {
                        contentAdapter.addItems(p.getShip_info());
                    }
                }
            }
        };
        return logisticsCallback;
    }

    private void bindOrderInfo(LogisticsInfoP.LogisticsCompanyInfo info) {
        if (info == null) return;
        if (!TextUtils.isEmpty(info.getProduct_icon_small())) {
            imageLoader.displayImage(info.getProduct_icon_small(), productImage);
        }
        if (!TextUtils.isEmpty(info.getExpress_company_name())) {
            companyText.setText(info.getExpress_company_name());
        }
        // The copy button is shown only when there is a non-empty number to copy.
        if (!TextUtils.isEmpty(info.getExpress_no())) {
            // A number longer than 20 characters shows only its first 14 plus "...". For example,
            // a 22-character number shows 14 characters and the ellipsis, while one of exactly 20
            // characters is shown whole.
            if (info.getExpress_no().length() > 20) {
                orderNoText.setText(info.getExpress_no().substring(0, 14) + "...");
            } else {
                orderNoText.setText(info.getExpress_no());
            }
            copyOrderButton.setVisibility(View.VISIBLE);
            copyOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The full number is copied, not the possibly shortened text on screen.
                    cmb.setText(info.getExpress_no());
                    showToast(getResString(R.string.copy_success));
                }
            });
        } else {
            copyOrderButton.setVisibility(View.GONE);
        }

        // As with the other fields, an empty status leaves whatever text the view already holds.
        if (!TextUtils.isEmpty(info.getShip_status_text())) {
            statusText.setText(info.getShip_status_text());
        }
    }
}
