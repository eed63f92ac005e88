/*
 * Saves a store's latitude and longitude through RemoteApi.updateStore and reports back to a
 * LoadView. For an accepted reply, success triggers onLoad, and the reply's error reason is
 * toasted whatever the result. The loading state begun in submitCoordinates ends on every
 * callback.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.LoadView;
import com.app.model.protocol.GeneralResultP;

public class CoordinatesPresenter extends ProtocolPresenter {
    LoadView view;
    ApiController controller;
    public CoordinatesPresenter(LoadView view) {
        super(view);
        this.view=view;
        controller= RemoteApi.getInstance();
    }

    public void submitCoordinates(String storeId,float latitude,float longitude) {
        view.startRequestData();
        controller.updateStore(storeId, latitude, longitude, new DataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP p) {
                super.dataCallback(p);
                if (checkCallbackData(p,false)){
                    if (p.isErrorNone()){
                        view.onLoad();
                    }
                    // Not inside an else, so the reason is toasted after onLoad as well as on
                    // failure.
                    view.showToast(p.getError_reason());
                }
                view.requestDataFinish();
            }
        });
    }
}
