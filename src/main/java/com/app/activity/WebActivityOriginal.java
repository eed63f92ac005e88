/*
 * Hosts a WebWidget page in a camera-capable activity and lets the loaded page take over closing
 * and shake events. After each page finishes loading, onPageFinish copies the page URL's
 * open_mobile_event query parameter into the shared QiRuntimeData singleton, or -1 when it is
 * absent or not an integer. The back paths, the close button, the widget's status callback and the
 * shake listener all read that value. When it is 1 they run a JavaScript function in the page
 * (appCloseWebView or shakePhoneCallback); otherwise the close paths finish the activity. The
 * shake sensor listens only between onResume and onPause, and webFullScreen swaps the title bar
 * for a floating back image that runs the same back logic.
 */
package com.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.app.baseproduct.R;
import com.app.controller.DataCallback;
import com.app.listener.ShakeListener;
import com.app.model.QiRuntimeData;
import com.app.model.form.WebForm;
import com.app.widget.CoreWidget;
import com.app.widget.webwidgetoriginal.WebWidget;
import com.app.widget.webwidgetoriginal.OriginalWebWidgetListener;

import java.lang.ref.WeakReference;

public class WebActivityOriginal extends BaseCameraActivity implements ShakeListener.OnShakeListener, OriginalWebWidgetListener {
    
    /**通知web关闭web页面*/
    private static final int WebActionCloseForJS = 0x0001;
    
    /**
     * Set in onCreateWidget; the click handlers, backAction and onDestroy use it without a null
     * check, so it must be set before any of them run.
     */
    private WebWidget webWidget = null;
    /**
     * Shown in place of the web widget by webError and hidden again by refresh; both methods
     * toggle the two views together.
     */
    private View netErrorView = null;
    private Button btnRefresh = null;
    
    private ShakeListener shakeListener;
    
    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep a destroyed
     * activity reachable.
     */
    private MyHander hander = new MyHander(this);
    
    /**
     * Floating back image, made visible only by webFullScreen; a click on it runs backAction, like
     * the title bar's left button.
     */
    private ImageView img_back_full_screen;
    
    private static class MyHander extends Handler{
        
        private WeakReference<WebActivityOriginal> mActivity = null;
        
        public MyHander(WebActivityOriginal activity){
            mActivity = new WeakReference<WebActivityOriginal>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            WebActivityOriginal activity = mActivity.get();
        }
    }
    
    
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_webold);
        netErrorView = this.findViewById(R.id.network_error);
        btnRefresh = (Button) this.findViewById(R.id.btn_network_error);
        img_back_full_screen = (ImageView) this.findViewById(R.id.img_web_back);
        this.findViewById(R.id.title_details);
        
        // Created here, but it delivers shakes only between registerSensor in onResume and
        // unregisterSensor in onPause.
        shakeListener = new ShakeListener(this);
        shakeListener.setOnShakeListener(this);
        
        super.onCreateContent(savedInstanceState);
    }    
    
    @Override
    protected CoreWidget onCreateWidget() {
        
        // Binds the layout's web widget and returns it as the CoreWidget the base activity works
        // with.
        webWidget = (WebWidget)this.findViewById(R.id.widget_web);
        
        webWidget.init(this, "", true);
        
        return webWidget;
    }
    

    @Override
    protected void addViewAction() {
        // One listener serves the refresh button, both title-bar images and the full-screen back
        // image; onClick tells them apart by view id.
        btnRefresh.setOnClickListener(onClickListener);
        
        this.setLeftPic(R.drawable.icon_back_finish, onClickListener);
        this.setRightPic(R.drawable.icon_close, onClickListener);
        
        img_back_full_screen.setOnClickListener(onClickListener);
    }
    
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.btn_network_error){
                refresh();
            }else if(v.getId() == R.id.view_top_left){
                backAction();
            }else if(v.getId() == R.id.view_top_right){
                
                // With open_mobile_event 1, the close button asks the page to close itself through
                // appCloseWebView instead of finishing. Any other value, including the -1 reset,
                // finishes immediately.
                int status = QiRuntimeData.getInstance().getOpen_mobile_event();
                if(status == 1){
                    /** 点X的时候判断是否app关闭js回调 */
                    webWidget.loadUrl("javascript:appCloseWebView()");
                }else{
                    WebActivityOriginal.this.finish();
                }
            }else if(v.getId() == R.id.img_web_back){
                backAction();
            }
        }
    };
    
    /**
     * Reverses webError: hides the error view, shows the widget again and reloads the current
     * page.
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

    @Override
    public void onFinish() {
        // A close requested by the widget finishes the activity directly, without consulting
        // open_mobile_event.
        finish();
    }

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
     * Returns true when the activity has handled the status itself. For status 4 this happens only
     * when open_mobile_event is 1, and then the page's appCloseWebView is run. Status 2 is always
     * reported as handled and every other status as not handled.
     */
    @Override
    public boolean onWebViewStatus(int status) {

        if(status == 4){
            int s = QiRuntimeData.getInstance().getOpen_mobile_event();
            if(s == 1){ /**判断app是否设置了关闭webview事件的回调*/
                webWidget.loadUrl("javascript:appCloseWebView()");
                return true;
            }else{
                return false;
            }
        }else
            if(status == 2){
            return true;
        }else{
            return false;
        }
    }

    
    @Override
    public void getPicture(DataCallback<String> callback) {
        // Delegates to the camera base class, passing CropActivity as the activity class and the
        // widget's callback to receive the resulting string.
        takePicture(callback, com.app.activity.CropActivity.class, 0);
    }
    
    
    /**
     * 根据url获取open_mobile_event的值
     */
    @Override
    public void onPageFinish(WebView view) {
        
        // Without a view there is no URL to read, so the stored value is left unchanged.
        if(view == null)
            return;
        
        String url = view.getUrl();
        
        // A page with no URL resets the flag to -1 but keeps the activity open.
        if(url == null){
            QiRuntimeData.getInstance().setOpen_mobile_event(-1);
            return;
        }
        
        Uri uri = null;
        
        // On that exception uri stays null and is handled below like an opaque URI.
        try {
            uri = Uri.parse(url);
        } catch (UnsupportedOperationException e) {}
        
        // getQueryParameter throws on opaque URIs such as mailto: or javascript: URLs, so these
        // are screened out first. In that case the flag is reset and the activity finishes.
        if(uri == null || !uri.isHierarchical()){
            QiRuntimeData.getInstance().setOpen_mobile_event(-1);
            finish();
            return;
            
        }else{
            // Example: a URL ending in ?open_mobile_event=1 stores 1, while ?open_mobile_event=abc
            // fails parseInt and stores -1. A missing or empty parameter also stores -1.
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
        // Releases the sensor and then the widget before the base teardown runs.
        if(this.shakeListener != null){
            this.shakeListener.unregisterSensor();
        }
        
        webWidget.onDestroy();
        
        super.onDestroy();
    }
    
    
    @Override
    public void onShake() {
        
        // Shakes are forwarded to the page's shakePhoneCallback only when open_mobile_event is 1;
        // otherwise they are ignored.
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
        
        // Paired with onPause, so the sensor listens only while the activity is in the foreground.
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
    
    @Override
    public void webFullScreen() {
        // Hides the title bar when the layout has one and shows the floating back image instead,
        // so the user keeps a way back in full-screen mode.
        View title_details = WebActivityOriginal.this.findViewById(R.id.title_details);
        
        if(title_details != null){
            title_details.setVisibility(View.GONE);
        }
        img_back_full_screen.setVisibility(View.VISIBLE);
    }
    
    /**
     * 点击返回
     */
    private void backAction(){
        // The widget gets the back key first. The close logic applies only when the widget returns
        // false: open_mobile_event 1 hands closing to the page's appCloseWebView, and any other
        // value finishes. A null KeyEvent is passed, so the widget's onKeyDown must not need the
        // event object.
        if(!webWidget.onKeyDown(KeyEvent.KEYCODE_BACK, null)){
            
            int status = QiRuntimeData.getInstance().getOpen_mobile_event();
            if(status == 1){
                /** 点X的时候判断是否app关闭js回调 */
                webWidget.loadUrl("javascript:appCloseWebView()");   
            }else{
                WebActivityOriginal.this.finish();
            }
        }
    }

}
