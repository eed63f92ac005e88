/*
 * Runs a paged place search for the sub-address picker. search starts a fresh query from page 1,
 * and loadMore asks for the next page with the same arguments. An empty keyword sends the request
 * to searchGeocodedAddresses for the city and region; otherwise it goes to searchPlaces with the
 * keyword. Both paths share page and lastResult, which decide whether paging advances and are
 * passed back to the controller with each request. Each reply goes to the view with clear set to
 * true from search and false from loadMore.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.SubAddressView;
import com.app.model.protocol.TencentAddressP;
import com.app.model.protocol.bean.SubAddressB;
import com.app.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索收货地址
 */
public class AddressSearchPresenter extends ProtocolPresenter {

    private ApiController controller;
    private SubAddressView view;
    /**
     * The last reply that carried data. It is null after search starts, so the first request of a
     * query keeps page at 1 instead of advancing it.
     */
    private TencentAddressP lastResult;
    /**
     * The page sent with the next request. It stays 1 on the first request of a query, then each
     * loadMore raises it once before sending: 2, 3, and so on up to 11. After that, the page > 10
     * check stops further requests with a toast.
     */
    private int page = 1;
    private List<SubAddressB> addresses;

    public AddressSearchPresenter(SubAddressView view) {
        super(view);
        this.view = view;
        controller = ControllerHub.getDataManager();
        lastResult = new TencentAddressP();
        addresses = new ArrayList<>();
    }

    public List<SubAddressB> getAddresses() {
        return addresses;
    }

    /**
     * 搜索地址
     */
    public void search(String city, String region, String keyword) {
        view.startRequestData();
        // Clearing lastResult and resetting page makes the next request skip the page increment
        // and fetch page 1.
        lastResult = null;
        page = 1;
        if (TextUtils.isEmpty(keyword)) {
            requestAddressesInCity(true, city, region);
        } else {
            requestAddressesInRegion(true, city, region, keyword);
        }

    }

    /**
     * 加载更多
     */
    public void loadMore(String city, String region, String keyword) {
        // Unlike search, this makes no startRequestData call and keeps page and lastResult, so the
        // request continues from where the previous reply left off.
        if (TextUtils.isEmpty(keyword)) {
            requestAddressesInCity(false, city, region);
        } else {
            requestAddressesInRegion(false, city, region, keyword);
        }
    }

    private void requestAddressesInRegion(final boolean clear, final String city,
                                          final String region, String keyword) {
        // page is advanced only after an earlier reply has been stored. If the first reply of a
        // query was null, lastResult stays null, so loadMore asks for page 1 again.
        if (!CommonUtils.isEmpty(lastResult)) {
            if (page > 10) {
                getRequestView().showToast("已经没有啦~");
                getRequestView().requestDataFinish();
                return;
            } else {
                page++;
            }
        }

        controller.searchPlaces(city, keyword, region, page, lastResult,
                new DataCallback<TencentAddressP>() {
                    @Override public void dataCallback(TencentAddressP object) {
                        onResult(object);
                    }

                    public void onResult(TencentAddressP response) {
                        super.dataCallback(response);
                        // Loading ends before the response is checked. A null reply, or one
                        // without data, still finishes loading but leaves lastResult and the shown
                        // list untouched.
                        view.requestDataFinish();
                        if (response != null && response.getData() != null) {
                            lastResult = response;
                            view.showSubAddresses(clear, response.getData());
                        }
                    }
                });
    }

    private void requestAddressesInCity(final boolean clear, String city, String region) {
        if (!CommonUtils.isEmpty(lastResult)) {
            if (page > 10) {
                getRequestView().showToast("已经没有啦~");
                getRequestView().requestDataFinish();
                return;
            } else {
                page++;
            }
        }
        controller.searchGeocodedAddresses(city, region, page, lastResult,
                new DataCallback<TencentAddressP>() {
                    @Override public void dataCallback(TencentAddressP object) {
                        onResult(object);
                    }

                    public void onResult(TencentAddressP response) {
                        super.dataCallback(response);
                        view.requestDataFinish();
                        // Unlike the keyword path, this only requires a non-null response, and its
                        // POIs are read through getResult().
                        if (null != response) {
                            lastResult = response;
                            view.showSubAddresses(clear, response.getResult().getPois());
                        }
                    }
                });
    }
}
