/*
 * Notice dialog whose message, confirm label and confirm action all depend on an integer
 * authStatus passed at construction. initViews picks the texts. onClick runs the status-specific
 * action for confirm, then dismisses on any click and leaves the dialog field null, so the
 * instance cannot be shown again.
 */
package com.app.kaolaji.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.controller.ControllerHub;
import com.app.dialog.BaseDialog;
import com.app.qzl.R;

public class ProductsUnderReviewDialog extends BaseDialog {


    private ImageView closeImage;
    private EditText inputField;
    private QiBaseActivity activity;


    private TextView tipMsg;
    private TextView tipView;
    private TextView confirmButton;
    private View authPanel;
    private View loadingPanel;

    private int authStatus = 0;

    public ProductsUnderReviewDialog(QiBaseActivity activity, int authStatus) {
        super(activity);
        this.activity = activity;
        this.authStatus = authStatus;
    }

    @Override
    public void initViews() {
        super.initViews();

        tipMsg = (TextView) dialog.findViewById(R.id.tv_tipmsg);
        confirmButton = (TextView) dialog.findViewById(R.id.txt_confirm);

        // Status 1, or any value other than 0, 2 or 3, sets no text here, so the layout's own
        // strings show.
        if(authStatus == 3){
            tipMsg.setText(R.string.txt_auth_reviewing);
        }else if(authStatus == 0){
            confirmButton.setText(R.string.txt_auth_now);
            tipMsg.setText(R.string.txt_auth_need_review);
        }else if(authStatus == 2){
            tipMsg.setText(R.string.txt_auth_review_faild);
            confirmButton.setText(R.string.txt_auth_now);
        }
        dialog.findViewById(R.id.txt_confirm).setOnClickListener(this);
        dialog.findViewById(R.id.imgView_close).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // On confirm, status 1 switches to tab index 1, 0 and 2 open the auth flow, and 3 only
        // drops the activity reference. Other values do nothing beyond the dismiss below.
        if (v.getId() == R.id.txt_confirm) {

            if (authStatus == 1) {
                ControllerHub.getMainController().setTabIndex(1);
                activity = null;
            } else if(authStatus == 0 || authStatus == 2){
                ControllerHub.getMainController().openAuth();
            }else if(authStatus == 3){
                activity = null;
            }

        }
        // This runs for both buttons, so close needs no branch of its own.
        dialog.dismiss();
        dialog = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_productsdetail_under_review;
    }
}
