/*
 * Keeps two separate paged commission lists, one for type "balance" and one shared by every other
 * type, and loads the user's balance info for a user-summary view. Each list pairs an accumulated
 * List<CommissionB> with the last MarketingToolP page received, which acts as the cursor for the
 * next request. refreshCommissions nulls the cursor's commission list so the shared
 * commissionCallback clears the accumulated list first. loadMoreCommissions sends the cursor on
 * unless it reports the last page. The commissionType field decides which pair a reply updates.
 */
package com.app.kaolaji.presenter;

import android.os.Handler;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.UserSimpleView;
import com.app.model.protocol.MarketingToolP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.CommissionB;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

public class CommissionPresenter extends ProtocolPresenter {

	private ApiController controller;
	private UserSimpleView view;
	/**
	 * Rows accumulated across pages for type "balance"; the getters return these live lists, which
	 * change in place on each reply.
	 */
	private List<CommissionB> balanceCommissions;
	private List<CommissionB> otherCommissions;
	/**
	 * Last page received for "balance"; a null commission list on it marks a pending refresh.
	 */
	private MarketingToolP balanceTool;
	private MarketingToolP otherTool;

	public List<CommissionB> getBalanceCommissions() {
		return balanceCommissions;
	}

	public List<CommissionB> getOtherCommissions() {
		return otherCommissions;
	}

	public CommissionPresenter(UserSimpleView view) {
		super(view);
		this.view = view;
		controller = ControllerHub.getDataManager();
		balanceCommissions = new ArrayList<CommissionB>();
		otherCommissions = new ArrayList<CommissionB>();
		balanceTool = new MarketingToolP();
		otherTool = new MarketingToolP();

	}

	public void loadUserInfo() {
		view.startRequestData();
		controller.fetchBalance(new DataCallback<UserSimpleP>() {
			@Override
			public void dataCallback(UserSimpleP object) {
				onUserInfo(object);
			}

			// Loading ends before the reply is checked. A failed reply shows its error reason as a
			// toast rather than through requestDataFail.
			public void onUserInfo(UserSimpleP result) {
				super.dataCallback(result);
				view.requestDataFinish();

				if (checkCallbackData(result, true)) {
					if (result.isErrorNone()) {
						view.showUserSimple(result);
					} else {
						view.showToast(result.getError_reason());
					}
				}
			}
		});
	}

	private String commissionType;

	
	public void refreshCommissions(String type) {
		// The reply handler reads this field, so a reply fills the list for the type of the most
		// recent call. A null type throws on the equals check below.
		commissionType=type;
		view.startRequestData();
		if(commissionType.equals("balance")){
			// Nulling the cursor's rows is the signal the callback uses to drop the previously
			// accumulated rows.
			balanceTool.setCommission(null);
			// A null cursor asks the API for the first page.
			controller.listBalanceByType(type,(MarketingToolP)null,commissionCallback);
		}else{
			otherTool.setCommission(null);
			controller.listBalanceByType(type,(MarketingToolP)null,commissionCallback);
		}
			
	
	}
	
	public void loadMoreCommissions(String type) {
		commissionType=type;
		view.startRequestData();
		if(commissionType.equals("balance")){
			if(balanceTool!=null){
				// On the last page no request is sent, so no reply arrives; hideLoadingDelayed
				// ends loading instead.
				if (balanceTool.isLastPaged()) {
					hideLoadingDelayed();
					view.showToast(R.string.last_page);
				} else{
					controller.listBalanceByType(type,balanceTool,commissionCallback);
				}
			}
		}else{
			if(otherTool!=null){
				if (otherTool.isLastPaged()) {
					hideLoadingDelayed();
					view.showToast(R.string.last_page);
				} else{
					controller.listBalanceByType(type,otherTool,commissionCallback);
				}
			}
		}
	}
	
	/**
	 * Posts requestDataFinish 200 ms later on the looper of the calling thread.
	 */
	public void hideLoadingDelayed() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				view.requestDataFinish();
			}
		}, 200);
	}
	
	public DataCallback<MarketingToolP> commissionCallback = new DataCallback<MarketingToolP>() {
		@Override
		public void dataCallback(MarketingToolP object) {
			onToolPage(object);
		}

		public void onToolPage(MarketingToolP result) {
			super.dataCallback(result);
			view.requestDataFinish();
			// The clear runs before the reply is checked, so after a refresh the old rows are
			// dropped even if the reply fails. After a load-more, the cursor still holds the
			// previous page's rows, so nothing is cleared.
			if(commissionType.equals("balance")){
				if(balanceTool.getCommission()==null){
					balanceCommissions.clear();
				}
			}else{
				if(otherTool.getCommission()==null){
					otherCommissions.clear();
				}
			}
			
			if (checkCallbackData(result, true)) {
				// On success the reply becomes the new cursor and its rows are appended. For
				// example, a refresh followed by one load-more, each returning 10 rows, leaves 20
				// in the list.
				if (result.getError() == 0) {
					if(commissionType.equals("balance")){
						balanceTool=result;
						if(result.getCommission()!=null)
							balanceCommissions.addAll(result.getCommission());
					}else{
						otherTool=result;
						if(result.getCommission()!=null)
							otherCommissions.addAll(result.getCommission());
					}
					view.onUserReload();
				} else {
					// On failure the cursor stays as it was, so the next load-more repeats the
					// same request.
					view.requestDataFail(result.getError_reason());
				}
			}
		}
	};

}
