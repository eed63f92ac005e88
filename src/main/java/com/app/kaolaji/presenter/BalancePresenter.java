/*
 * Loads fee types and paged balance history for a balance-history view. searchBalance starts a new
 * listing with no previous page, and loadMoreBalance passes the last page received so the API can
 * continue from it. Both share one callback, built on first use, that stores each successful page
 * in history. The searching flag records whether the latest request was a new search or a
 * load-more, for callers of isSearching.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.BalanceHistoryView;
import com.app.model.protocol.BalanceHistoriesP;
import com.app.model.protocol.FeeTypesP;
import com.app.model.protocol.bean.BalanceSearchB;

public class BalancePresenter extends ProtocolPresenter {

	
	private RemoteApi dataManager;

	BalanceHistoryView view; 
	
	public BalancePresenter(BalanceHistoryView view) {
		super(view);
		this.view = view;
		dataManager = RemoteApi.getInstance();
	}
	private DataCallback<FeeTypesP> feeTypesCallback = null;
	/**
	 * Unlike the history calls, this does not call startRequestData, yet its callback still ends
	 * with requestDataFinish.
	 */
	public void loadFeeTypes() {
		if (feeTypesCallback == null) {
			feeTypesCallback = new DataCallback<FeeTypesP>() {
				@Override
				public void dataCallback(FeeTypesP object) {
					onFeeTypes(object);
				}

				public void onFeeTypes(FeeTypesP response) {
					if (checkCallbackData(response, false)) {
						if (response.isErrorNone()) {
							view.showFeeTypes(response);
						}
						if (!TextUtils.isEmpty(response.getError_reason()))
							view.requestDataFail(response.getError_reason());
					}
					view.requestDataFinish();
				}
			};
		}
		dataManager.fetchFeeTypes(feeTypesCallback);
	}
	
	/**
	 * True after searchBalance, false after loadMoreBalance; it is not reset when a reply arrives.
	 */
	private boolean searching = false;

	public boolean isSearching() {
		return searching;
	}

	/**
	 * Starts as an empty page object, so loadMoreBalance can read its page counters before any
	 * search has returned.
	 */
	private BalanceHistoriesP history = new BalanceHistoriesP();
	private DataCallback<BalanceHistoriesP> historyCallback =null;
	
	public void searchBalance(BalanceSearchB searchOption) {
		searching=true;
		initHistoryCallback();
		// A null previous page tells the API to list from the start.
		dataManager.listBalanceHistories(searchOption,null, historyCallback);
	}
	
	private void initHistoryCallback(){
		if (historyCallback == null) {
			historyCallback = new DataCallback<BalanceHistoriesP>() {
				@Override
				public void dataCallback(BalanceHistoriesP object) {
					onHistory(object);
				}

				public void onHistory(BalanceHistoriesP response) {
					// Here the error reason is shown only when isErrorNone is false, and history
					// keeps the last good page on failure.
					if (checkCallbackData(response, false)) {
						if (response.isErrorNone()) {
							history = response;
							view.showBalanceHistories(response);
						} else if (!TextUtils.isEmpty(response.getError_reason()))
							view.requestDataFail(response.getError_reason());
					}
					view.requestDataFinish();
				}
			};
		}
	}

	/**
	 * history is the last page received; past its total page nothing more is asked for.
	 */
	public void loadMoreBalance(BalanceSearchB searchOption) {
		// searchBalance must have run first, because this passes historyCallback, which only
		// initHistoryCallback creates. For example, with current_page 3 and total_page 3, no
		// request is sent and loading ends at once.
		searching=false;
		if(history!=null&&history.getCurrent_page()>=history.getTotal_page()){
			view.requestDataFinish();
			return;
		}
		dataManager.listBalanceHistories(searchOption, history,historyCallback);
	}
}
