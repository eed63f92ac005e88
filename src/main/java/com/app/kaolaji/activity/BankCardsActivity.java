/*
 * Lists the user's bank cards in a paged XRecyclerView and lets the caller pick one.
 * Pull-to-refresh, and a successful return from BindBankActivity, reload the first page through
 * listBankCards(null, ...). Load-more passes the previous BankCardsP so that the next page is
 * fetched. cardsData holds the merged list, and showCards appends a placeholder card with haved
 * set to the end of it; each later page drops that placeholder before merging. Removing a card
 * deletes it remotely, reloads the list and refreshes the user info after a 250 ms delay.
 */
package com.app.kaolaji.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.app.activity.QiBaseActivity;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.adapter.BankCardAdapter;
import com.app.model.protocol.BankCardsP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.BankCardsB;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.List;

public class BankCardsActivity extends QiBaseActivity  implements View.OnClickListener {

	private RemoteApi controller;

	private XRecyclerView recyclerView;
	private BankCardAdapter adapter;
	private View emptyView; //empty view
	private Button bindButton; 

	/**
	 * Shared by first-page and next-page loads; handleCards tells them apart by current_page.
	 */
	private DataCallback<BankCardsP> cardsCallback;
	private BankCardsP cardsData;

	private DataCallback<GeneralResultP> bindResultCallback;
	private DataCallback<GeneralResultP> deleteResultCallback;
	private int selectedPosition;

	/**
	 * Bound to the thread that builds the activity; used only to delay the user-info refresh.
	 */
	protected Handler handler = new Handler();

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bankcards);
		super.onCreateContent(savedInstanceState);
		controller = RemoteApi.getInstance();
		createCardsCallback();
		initViews();
	}

	void initViews() {
		setTitle(getResString(R.string.bank_card_title));
		setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bindButton = (Button) findViewById(R.id.btn_bind_card);
		bindButton.setOnClickListener(this);
		//empty view
		emptyView = findViewById(R.id.layout_empty_view);

		//recycler view
		recyclerView = (XRecyclerView) findViewById(R.id.xrecy_view);
		LinearLayoutManager rlm = new LinearLayoutManager(this);
		rlm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(rlm);
		recyclerView.setPullRefreshEnabled(true);
		adapter = new BankCardAdapter() {
			@Override
			protected void onRemoveCard(int position, int cardID) {
				// Delete reuses the bind callback, so a successful delete reloads the list from
				// page one and then refreshes the user info.
				createBindCallback();
				controller.deleteBankCard(cardID, bindResultCallback);
			}

			@Override
			protected void onAddCardClick() {
				goToForResult(BindBankActivity.class, 10010);
			}

			@Override
			protected void onCardClick(int position,int mark) {
				Intent localIntent = new Intent();
				// position indexes cardsData's list, which also contains the trailing placeholder;
				// the tapped card goes back to the caller as the "param" extra with RESULT_OK.
				localIntent.putExtra("param", (Serializable) cardsData.getBanks().get(position));	
				setResult(RESULT_OK, localIntent);
				finish();
			}
		};
		recyclerView.setAdapter(adapter);
		
		recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				loadCards();
			}

			@Override
			public void onLoadMore() {
				loadNextPage();
			}
		});
				
		// Triggers onRefresh, which performs the first load.
		recyclerView.refresh();
		
	}

	private void loadCards() {
		controller.listBankCards(null, cardsCallback);
	}

	private void loadNextPage() {
		// Once the last page is loaded, only the indicators are stopped. With no data yet, null is
		// passed through and the first page is requested.
		if (cardsData != null && cardsData.getCurrent_page() >= cardsData.getTotal_page()) {
			requestDataFinish();
			return;
		}
		controller.listBankCards(cardsData, cardsCallback);
	}

	private void createBindCallback() {
		bindResultCallback = new DataCallback<GeneralResultP>() {

			@Override
			public void dataCallback(GeneralResultP obj) {
				handleBindResult(obj);
			}

			public void handleBindResult(GeneralResultP obj) {
				if (obj != null && obj.isErrorNone()) {

					if (!TextUtils.isEmpty(obj.getError_reason()))
						showToast(obj.getError_reason());

					loadCards();
					//refresh user info
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							controller.refreshUserInfo(new DataCallback<UserSimpleP>() {
								@Override
								public void dataCallback(UserSimpleP obj) {
									handleUserInfo(obj);
								}

								public void handleUserInfo(UserSimpleP obj) {

								}
							});

						}

					}, 250);
				}
			}
		};
	}

	private void createDeleteCallback() {
		deleteResultCallback = new DataCallback<GeneralResultP>() {

			@Override
			public void dataCallback(GeneralResultP obj) {
				handleDeleteResult(obj);
			}

			public void handleDeleteResult(GeneralResultP obj) {
				if (obj != null && obj.isErrorNone()) {

					if (!TextUtils.isEmpty(obj.getError_reason()))
						showToast(obj.getError_reason());

					if (selectedPosition >= 0) {
						adapter.setDefaultCard(selectedPosition);
					}

					//refresh user info
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							controller.refreshUserInfo(new DataCallback<UserSimpleP>() {
								@Override
								public void dataCallback(UserSimpleP obj) {
									handleUserInfo(obj);
								}

								public void handleUserInfo(UserSimpleP obj) {

								}
							});

						}

					}, 250);
				}
			}
		};
	}

	private void createCardsCallback() {
		cardsCallback = new DataCallback<BankCardsP>() {
			@Override
			public void dataCallback(BankCardsP obj) {
				handleCards(obj);
			}

			public void handleCards(BankCardsP obj) {
				if (obj != null && obj.isErrorNone()) {
					// A later page follows the cards shown, in place of their trailing item.
					if (obj.getCurrent_page() > 1 && obj.getBanks() != null) {
						// Example: page 1 held 3 cards plus the placeholder (4 entries) and page 2
						// brings 2 cards. Removing the placeholder leaves 3, prepending them gives
						// 5, and showCards adds a fresh placeholder to make 6.
						cardsData.getBanks().remove(cardsData.getBanks().size() - 1);
						obj.getBanks().addAll(0, cardsData.getBanks());
					}
					// Only successful results replace cardsData; a failure keeps the old list, and
					// the indicators stop in either case.
					cardsData = obj;

					if (obj.getBanks() != null)
						showCards(obj.getBanks());
				}
				requestDataFinish();
			}
		};

	}

	private void showCards(List<BankCardsB> banks) {
		// For an empty list the recycler is hidden and the adapter keeps its previous cards.
		emptyView.setVisibility(banks.size() > 0 ? View.GONE : View.VISIBLE);
		recyclerView.setVisibility(banks.size() > 0 ? View.VISIBLE : View.GONE);

		if (banks.size() > 0) {

			BankCardsB lastCard = new BankCardsB();
			lastCard.setHaved(true);

			// The list passed in is cardsData's own list, so the placeholder becomes part of
			// cardsData; this is why the page merge drops the last element.
			banks.add(lastCard);

			adapter.setCards(banks);
		}


	}

    @Override
    public void requestDataFinish() {
        if (recyclerView != null) {
        	// Ends both the refresh and the load-more indicators; it is called after every load,
        	// failed or not, and when the last page is reached.
        	recyclerView.refreshComplete();
        	recyclerView.loadMoreComplete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
        	// Releases the XRecyclerView's resources after the base teardown.
        	recyclerView.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_bind_card){
        	goToForResult(BindBankActivity.class, 10010);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// After a card is bound, the list is reloaded from page one, dropping any pages loaded
    	// earlier.
    	if(resultCode == Activity.RESULT_OK && requestCode == 10010){
    		loadCards();
    	}
    }
}
