/*
 * Hosts a WebWidget page with the same open_mobile_event handling as WebActivityOriginal, but with
 * no full-screen mode and no status handling. onPageFinish copies each finished page's
 * open_mobile_event query parameter into the shared QiRuntimeData singleton, storing -1 when it is
 * absent, empty or not an integer. The back button, close button and shake listener read that
 * value to choose between running a JavaScript function in the page and finishing the activity.
 * The shake sensor listens only between onResume and onPause.
 */
package com.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.app.baseproduct.R;
import com.app.controller.DataCallback;
import com.app.listener.ShakeListener;
import com.app.model.QiRuntimeData;
import com.app.model.form.WebForm;
import com.app.widget.webwidgetoriginal.OriginalWebWidgetListener;
import com.app.widget.webwidgetoriginal.WebWidget;
import com.app.widget.CoreWidget;

public class WebOldActivity extends BaseCameraActivity implements ShakeListener.OnShakeListener, OriginalWebWidgetListener {
    
    /**
     * Set in onCreateWidget; the click handler uses it without a null check.
     */
    private WebWidget webWidget = null;
    /**
     * Toggled against the web widget: webError shows it, refresh hides it.
     */
    private View netErrorView = null;
    private Button btnRefresh = null;
    
    /**
     * Registered in onResume and unregistered in onPause and onDestroy.
     */
    private ShakeListener shakeListener;
    
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_web);
        netErrorView = this.findViewById(R.id.network_error);
        btnRefresh = (Button) this.findViewById(R.id.btn_network_error);
        this.findViewById(R.id.title_details);
        
        shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(this);
        
        super.onCreateContent(savedInstanceState);
    }    
    
    @Override
    protected CoreWidget onCreateWidget() {
        
        // Binds the layout's web widget and returns it as the CoreWidget for the base activity.
        webWidget = (WebWidget)this.findViewById(R.id.widget_web);
        
        webWidget.init(this, "", true);
        
        return webWidget;
    }
    
    
    @Override
    protected void addViewAction() {
        // The refresh button and both title-bar images share one listener, which dispatches by
        // view id.
        btnRefresh.setOnClickListener(onClickListener);
        
        this.setLeftPic(R.drawable.icon_back_color_red, onClickListener);
        this.setRightPic(R.drawable.icon_close, onClickListener);
    }
    
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btn_network_error){
                refresh();
            }else if(v.getId() == R.id.view_top_left){
                
                // Left button: the widget sees the back key first, with a null KeyEvent. Only if
                // it returns false does the flag decide: 1 calls the page's appCloseWebView, and
                // any other value finishes.
                if(!webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null)){
                    
                    int status = QiRuntimeData.getInstance().getOpen_mobile_event();
                    if(status == 1){
                        webWidget.loadUrl("javascript:appCloseWebView()");
                    }else{
                        WebOldActivity.this.finish();
                    }
                }
            }else if(v.getId() == R.id.view_top_right){
                
                // The close button skips the widget and goes straight to the open_mobile_event
                // check.
                int status = QiRuntimeData.getInstance().getOpen_mobile_event();
                if(status == 1){
                    webWidget.loadUrl("javascript:appCloseWebView()");
                }else{
                    WebOldActivity.this.finish();
                }
            }
        }
    };
    
    /**
     * Undoes webError and reloads the current page.
     */
    private void refresh(){
        this.netErrorView.setVisibility(View.GONE);
        this.webWidget.setVisibility(View.VISIBLE);
        
        this.webWidget.reload();
    }
    
    
    @Override
    public WebForm getForm() {
        return getParam();
    }

    /**
     * A close requested by the widget finishes without checking open_mobile_event.
     */
    @Override
    public void onFinish() {
        finish();
    }

    /**
     * Replaces the page with the network error view until refresh is clicked.
     */
    @Override
    public void webError() {
        this.netErrorView.setVisibility(View.VISIBLE);
        this.webWidget.setVisibility(View.GONE);
    }


    @Override
    public void title(String title) {
        this.setTitle(title);
    }


    /**
     * Returns false for every status, so no status is handled here.
     */
    @Override
    public boolean onWebViewStatus(int status) {
        return false;
    }

    /**
     * Nothing is hidden or shown here, so full-screen requests leave the layout unchanged.
     */
    @Override
    public void webFullScreen() {
    }


    @Override
    public void getPicture(DataCallback<String> callback) {
        // Uses CropActivity as the activity class for the camera base class, with the widget's
        // callback receiving the result.
        takePicture(callback, com.app.activity.CropActivity.class, 0);
    }
    
    
    /**
     * 根据url获取open_mobile_event的值
     */
    @Override
    public void onPageFinish(WebView view) {
        
        // Without a view the stored value is left as it was.
        if(view == null)
            return;
        
        String url = view.getUrl();
        
        // No URL resets the flag to -1 without closing the activity.
        if(url == null){
            QiRuntimeData.getInstance().setOpen_mobile_event(-1);
            return;
        }
        
        Uri uri = null;
        
        // On that exception uri stays null and takes the opaque-URI branch below.
        try {
            uri = Uri.parse(url);
        } catch (UnsupportedOperationException e) {}
        
        // Opaque URIs cannot be queried by getQueryParameter, so the flag is reset and the
        // activity finishes.
        if(uri == null || !uri.isHierarchical()){
            QiRuntimeData.getInstance().setOpen_mobile_event(-1);
            finish();
            return;
            
        }else{
            // Example: ?open_mobile_event=1 stores 1, ?open_mobile_event=x stores -1 after
            // parseInt fails, and a missing parameter stores -1.
            String open_mobile_event = uri.getQueryParameter("open_mobile_event");
            
            if(!TextUtils.isEmpty(open_mobile_event)){
                try {
                    
                    int temp = Integer.parseInt(open_mobile_event);
                    QiRuntimeData.getInstance().setOpen_mobile_event(temp);
                    
                } catch (Exception e) {
                    
                    QiRuntimeData.getInstance().setOpen_mobile_event(-1);
                }
                
            }else{
                QiRuntimeData.getInstance().setOpen_mobile_event(-1);
            }
        }
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    
    @Override
    protected void onDestroy() {
        // Releases the shake sensor before the base teardown.
        if(this.shakeListener != null){
            this.shakeListener.unregisterSensor();
        }
        
        super.onDestroy();
    }
    
    
    @Override
    public void onShake() {
        // Only a value of 1 forwards the shake to the page's shakePhoneCallback.
        int status = QiRuntimeData.getInstance().getOpen_mobile_event();
        if(status == 1){
            if(webWidget != null){
                webWidget.loadUrl("javascript:shakePhoneCallback()");
            }
        }
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Paired with onPause, so shakes are detected only while the activity is in the
        // foreground.
        if(shakeListener != null){
            shakeListener.registerSensor();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        if(this.shakeListener != null){
            this.shakeListener.unregisterSensor();
        }
    }

}
