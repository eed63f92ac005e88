/*
 * Lets the user pick an address on a map and return it to the caller. Location fixes from the
 * location SDK place a blue marker and an accuracy circle on the user's position, and the first
 * fix also centres the camera and starts a nearby search. A finished camera move, a keyboard
 * search or the my-location button each send a "lat,lng" string to AddressSearchPresenter, whose
 * pages arrive in showSubAddresses and fill the XRecyclerView. Tapping an entry moves the pin
 * there and makes it selectedAddress, which the confirm button returns under the extra "parm". The
 * searching flag and the search coordinates are shared with load-more, so paging repeats whichever
 * query ran last.
 */
package com.app.kaolaji.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.kaolaji.adapter.AddressAdapter;
import com.app.kaolaji.presenter.AddressSearchPresenter;
import com.app.kaolaji.view.SubAddressView;
import com.app.model.protocol.bean.SubAddressB;
import com.app.qzl.R;
import com.app.util.Logger;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.CameraUpdate;
import com.tencent.tencentmap.mapsdk.map.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Projection;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.tencent.tencentmap.mapsdk.map.UiSettings;

import java.util.List;

/*****************
 * 地图页面
 ***************/
public class MapActivity
        extends QiBaseActivity implements SubAddressView, AddressAdapter.AddressSelectListener,
        TencentLocationListener {
    private MapView mapView = null;

    /**
     * Fetched from mapView only once, in onCreateContent; every marker, circle and camera call
     * below goes through it.
     */
    private TencentMap tencentMap;

    private UiSettings uiSettings;
    private Marker centerMarker;//中心图标
    private Circle accuracyCircle;//精准度圆圈
    /**
     * Null until the first successful fix creates it, which is why searchNearby checks it.
     */
    private Marker targetMarker;//中心指示器的图标
    /**
     * Only the first successful fix moves the camera and searches; later fixes just move the blue
     * marker and the circle.
     */
    private boolean firstLocate = true;
    /**
     * True after a keyboard search so load-more sends the typed text too; searchNearby and the
     * my-location button set it back to false.
     */
    private boolean searching = false;

    private AddressAdapter adapter;
    private XRecyclerView recyclerView;
    private EditText searchEdit;
    private TextView inputTipView;
    private TextView noDataView;

    private ImageView myLocationBtn;
    private ImageView backBtn;
    private TextView sureBtn;

    /**
     * myLatitude/myLongitude hold the latest fix, cameraLatitude/cameraLongitude the last centre
     * set, and searchLatitude/searchLongitude the centre that searches and load-more send.
     */
    private double myLatitude;
    private double myLongitude;
    private double cameraLatitude;
    private double cameraLongitude;
    private double searchLatitude;
    private double searchLongitude;

    private AddressSearchPresenter presenter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map);
        super.onCreateContent(savedInstanceState);
        mapView = (MapView) findViewById(R.id.map);
        recyclerView = (XRecyclerView) findViewById(R.id.articleRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Pull-to-refresh is off and onRefresh is empty, so the list only grows by load-more
        // paging.
        recyclerView.setPullRefreshEnabled(false);

        searchEdit = (EditText) findViewById(R.id.edt_map_search);
        inputTipView = (TextView) findViewById(R.id.txt_map_input_tip);
        myLocationBtn = (ImageView) findViewById(R.id.imageView_map_my_location);
        backBtn = (ImageView) findViewById(R.id.imageView_map_back);
        sureBtn = (TextView) findViewById(R.id.txt_map_sure);
        noDataView = (TextView) findViewById(R.id.txt_map_nodata);

        // Guarded so the map and its UiSettings are looked up only once.
        if (tencentMap == null) {
            tencentMap = mapView.getMap();
            uiSettings = mapView.getUiSettings();
            uiSettings.setAnimationEnabled(true);
            uiSettings.setScaleControlsEnabled(false);
        }

        // Location updates every 20 seconds.
        TencentLocationRequest request = TencentLocationRequest.create();
        request.setInterval(20 * 1000)
                .setRequestLevel(1);

        // Results arrive in onLocationChanged on this activity, which is the registered listener.
        requestLocationUpdates(request);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does nothing until an address is selected, either by a first result page
                // or by a tap in the list.
                if (selectedAddress == null)
                    return;
                Intent intent = new Intent();
                // The chosen SubAddressB goes back to the starting activity with RESULT_OK under
                // the key "parm".
                intent.putExtra("parm", selectedAddress);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        myLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraLatitude == myLatitude && searchLongitude == myLongitude)
                    return;
                // Clearing searching makes later load-more pages follow this coordinate-only
                // search instead of the last typed text.
                searching = false;
                searchLatitude = myLatitude;
                searchLongitude = myLongitude;
                moveToLocation(myLatitude, myLongitude);
                presenter.search(myLatitude + "," + myLongitude, "YOUR_TENCENT_MAP_KEY", null);
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more repeats the last query at the stored search centre and adds the
                // field's text only when that query came from the keyboard.
                if (searching) {
                    presenter.loadMore(searchLatitude + "," + searchLongitude, "YOUR_TENCENT_MAP_KEY",
                            searchEdit.getText().toString());
                } else {
                    presenter.loadMore(searchLatitude + "," + searchLongitude, "YOUR_TENCENT_MAP_KEY", null);
                }
            }

            @Override
            public void onRefresh() {
            }
        });
        searchEdit.setOnFocusChangeListener((view, b) -> {
            onFocusChanged(view, b);
        });
        searchEdit.setOnEditorActionListener((textView, i, keyEvent) -> {
            return onEditorAction(textView, i, keyEvent);
        });

        tencentMap.setOnMapCameraChangeListener(new TencentMap.OnMapCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Only logs while the camera moves; the search waits for onCameraChangeFinish, so
                // one drag sends one query.
                Logger.log("XX", "手势滑动视图坐标：" + cameraPosition.getTarget().getLatitude() + "," + cameraPosition.getTarget().getLongitude());

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // The new centre becomes both the camera and the search centre, so later load-more
                // pages page around it.
                cameraLatitude = cameraPosition.getTarget().getLatitude();
                cameraLongitude = cameraPosition.getTarget().getLongitude();
                searchLatitude = cameraPosition.getTarget().getLatitude();
                searchLongitude = cameraPosition.getTarget().getLongitude();
                searchNearby(cameraPosition.getTarget().getLatitude(), cameraPosition.getTarget().getLongitude());
            }
        });
    }

    private void onFocusChanged(View view, boolean hasfocus) {
        if (hasfocus) {
            Logger.log("XX", "获得焦点");
            // Hides the input tip once the field gains focus; nothing in this class shows it
            // again.
            inputTipView.setVisibility(View.GONE);
        } else {//失去焦点
            Logger.log("XX", "失去焦点");
        }

    }

    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only the IME search action is handled and consumed; other actions return false and keep
        // their default handling. searching is set even when the text is empty, in which case no
        // query is sent.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            searching = true;
            if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when a focused view with a window token exists.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // A typed search is centred on the current search coordinates, not on the user's
                // own fix.
                presenter.search(searchLatitude + "," + searchLongitude, "YOUR_TENCENT_MAP_KEY", searchEdit
                        .getText().toString());
            }
            return true;
        }
        return false;
    }


    @Override
    protected BasePresenter getPresenter() {
        // Created lazily once, so every listener and callback here shares the same presenter.
        if (presenter == null) {
            presenter = new AddressSearchPresenter(this);
        }
        return presenter;
    }


    public void requestLocationUpdates(TencentLocationRequest request) {
        // A return value of 0 means the listener was registered; any other code is only logged and
        // nothing retries.
        int error = TencentLocationManager.getInstance(this).requestLocationUpdates(
                request, this);
        if (error == 0) {
            Log.v("this", "注册位置监听器成功！");
        } else {
            Log.v("this", "注册位置监听器失败！");
        }
    }


    @Override
    protected void onPause() {
        // Each lifecycle call is forwarded to the MapView so the map pauses, resumes and stops
        // with the activity.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Unregisters this listener so no fixes arrive after the activity is destroyed.
        TencentLocationManager.getInstance(this).removeUpdates(this);
        if (recyclerView != null) {
            recyclerView.destroy();
        }
    }

    /**
     * Set by the first entry of a fresh result list or by a tap, cleared by an empty first or
     * reset result, and read by the confirm button.
     */
    private SubAddressB selectedAddress;

    //定位的监听回调
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        // Failed fixes are only logged; markers, circle and coordinates keep their last values.
        if (error == TencentLocation.ERROR_OK) {//定位成功
            Log.v("this", "定位成功！");
            if (tencentLocation != null) {
                myLatitude = tencentLocation.getLatitude();
                myLongitude = tencentLocation.getLongitude();
                Logger.log("XX", "onLocationChanged：" + tencentLocation.getLatitude() + "," + tencentLocation.getLongitude());

                LatLng location = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                // Both markers are created together on the first fix; afterwards later fixes move
                // only centerMarker, while targetMarker follows the camera and list picks.
                if (centerMarker == null) {
                    centerMarker = tencentMap.addMarker(new MarkerOptions()
                            .position(location)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_blue)) //设置显示的图片
                            .anchor(0.5f, 0.5f)
                            .draggable(false));//标记是否可拖动
                    targetMarker = tencentMap.addMarker(new MarkerOptions()
                            .position(location)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.img_dot)) //设置显示的图片
                            .draggable(true));//标记是否可拖动
                }
                // The circle is created once with the first fix's accuracy as its radius and is
                // then updated in place.
                if (accuracyCircle == null) {
                    accuracyCircle = tencentMap.addCircle(new CircleOptions()
                            .center(location)
                            .radius(tencentLocation.getAccuracy())
                            .fillColor(Color.parseColor("#240484ef"))
                            .strokeWidth(0f)
                            .strokeColor(R.color.transparent));
                }
                centerMarker.setPosition(location);
                // The blue marker is turned to the fix's bearing.
                centerMarker.setRotation(tencentLocation.getBearing());

                accuracyCircle.setCenter(location);
                accuracyCircle.setRadius(tencentLocation.getAccuracy());

                if (firstLocate) {
                    firstLocate = false;
                    cameraLatitude = tencentLocation.getLatitude();
                    cameraLongitude = tencentLocation.getLongitude();
                    searchLatitude = tencentLocation.getLatitude();
                    searchLongitude = tencentLocation.getLongitude();
                    // Zoom level 18 is also used by moveToLocation, so both ways of centring show
                    // the same scale.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                            location, 18f));
                    tencentMap.moveCamera(cameraUpdate);
                    bounceMarkerToCenter(targetMarker);
                    // The first results come from the user's own position, with no text.
                    presenter.search(tencentLocation.getLatitude() + "," + tencentLocation
                            .getLongitude(), "YOUR_TENCENT_MAP_KEY", null);
                }
            }
        } else {
            Log.v("this", "定位失败！");
        }
    }

    /**
     * Updates the camera fields but not the search fields, so load-more after a list tap keeps
     * paging the previous query.
     */
    private void moveToLocation(double lat, double lng) {
        cameraLatitude = lat;
        cameraLongitude = lng;
        targetMarker.setPosition(new LatLng(lat, lng));
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(
                new LatLng(lat, lng), 18f));
        tencentMap.moveCamera(cameraUpdate);
        bounceMarkerToCenter(targetMarker);
    }

    private void searchNearby(double lat, double lng) {
        searching = false;
        // targetMarker does not exist before the first fix, so only the query runs in that case.
        if (targetMarker != null) {
            targetMarker.setPosition(new LatLng(lat, lng));
            bounceMarkerToCenter(targetMarker);
        }
        presenter.search(lat + "," + lng, "YOUR_TENCENT_MAP_KEY", null);
    }

    /*AlertDialog.Builder用于手机提示对话框的生成*/
    protected void showGpsDialog() {
        /*AlertDialog.Builder用于手机提示对话框的生成*/
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        /*调用系统的服务*/
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // The message depends on whether the GPS provider is on; either way "Yes" opens the system
        // location settings and "No" just closes the dialog.
        if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            b.setMessage("GPS is enabled, do you want to change it?");
        } else {
            b.setMessage("GPS is disabled, do you want to change it?");
        }
        b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent callGPSSettingIntent = new Intent(
                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                MapActivity.this.startActivity(callGPSSettingIntent);
                dialog.dismiss();
            }
        });
        b.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.create().show();
    }

    @Override
    public void showSubAddresses(boolean reset, List<SubAddressB> addresses) {
        // An empty page after a list is shown is ignored, so load-more reaching the end keeps the
        // list; only an empty first or reset result shows the no-data view.
        if (addresses.size() == 0) {
            // listShown stays true once any page has been shown, so only a reset can replace a
            // visible list with the no-data view.
            if (listShown && !reset) {
                return;
            }
            // Clearing the selection keeps the confirm button from returning an address that is no
            // longer listed.
            selectedAddress = null;
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        listShown = true;
        if (reset) {
            // Dropping the adapter sends a reset through the same path as a first page, building a
            // new adapter and choosing its first entry.
            adapter = null;
        }
        if (CommonUtils.isNull(adapter)) {
            // The first result is copied to index 0 and preselected, so the list given to the
            // adapter holds it twice at the top.
            addresses.add(0, addresses.get(0));
            selectedAddress = addresses.get(0);
            adapter = new AddressAdapter(this, addresses, this);
            recyclerView.setAdapter(adapter);
        } else {
            // Later pages go to the existing adapter through updateAddresses.
            adapter.updateAddresses(addresses);
        }

    }

    /**
     * Becomes true with the first non-empty page and is never cleared in this class.
     */
    private boolean listShown = false;

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Both loading indicators are ended after every request, since this method cannot tell a
        // refresh from load-more.
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onAddressSelected(SubAddressB address) {
        // Only the camera, the pin and the selection change; the search centre stays, so paging
        // continues the earlier query.
        selectedAddress = address;
        moveToLocation(address.getLocation().getLat(), address.getLocation().getLng());
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    protected void onPageReady() {

    }

    /**
     * Drops the marker from 100 px above its position back onto it with a bounce over 1500 ms,
     * redrawing about every 16 ms, roughly 94 frames.
     */
    public void bounceMarkerToCenter(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        long duration = 1500;
        Projection proj = mapView.getProjection();

        final LatLng markerPosition = marker.getPosition();
        Point startPoint = proj.toScreenLocation(markerPosition);
        // The start point is 100 screen pixels higher, turned back into a LatLng with the current
        // projection.
        startPoint.offset(0, -100);
        final LatLng targetPositon = proj.fromScreenLocation(startPoint);


        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // BounceInterpolator maps the elapsed fraction of 1500 ms to t, for example 0 ms
                // gives t = 0 at the raised point.
                float t = interpolator.getInterpolation((float) elapsed / duration);
                // Linear blend: t = 0 gives the raised point, t = 1 the marker's own position.
                double lng = t * markerPosition.getLongitude() + (1 - t) * targetPositon.getLongitude();
                double lat = t * markerPosition.getLatitude() + (1 - t) * targetPositon.getLatitude();
                marker.setPosition(new LatLng(lat, lng));
                // Reposts itself until t reaches 1, so the last frame leaves the marker on its
                // original spot.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
