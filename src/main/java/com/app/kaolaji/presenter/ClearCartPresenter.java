/*
 * Logs the user out on the server through the shared data manager. When the server answers with
 * error code 0, it clears the app controller's stored session and asks the view to reload; any
 * other code shows the server's reason as a toast.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.ReloadView;
import com.app.model.protocol.GeneralResultP;

/**
 * Signs out (the server, then the stored session) and asks the view to reload when it succeeds.
 */
public class ClearCartPresenter extends ProtocolPresenter {

	private ApiController apiClient;
	private ReloadView    view;

	public ClearCartPresenter(ReloadView view) {
		super(view);
		this.view = view;
		apiClient = ControllerHub.getDataManager();
	}

	public void clearCart() {
		view.startRequestData();
		apiClient.logout(new DataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP object) {
				onResult(object);
			}

			public void onResult(GeneralResultP obj) {
				super.dataCallback(obj);
				// The loading state ends before the result is checked, so it also ends when
				// checkCallbackData rejects the response.
				view.requestDataFinish();
				if (checkCallbackData(obj, false)) {
					if (obj.getError() == 0) {
						// The session is cleared first, so whatever onReload triggers runs after
						// the stored session is gone.
						ControllerHub.getAppController().clearSession();
						view.onReload();
					} else {
						view.showToast(obj.getError_reason());
					}
				}
			}

		});
	}
}
