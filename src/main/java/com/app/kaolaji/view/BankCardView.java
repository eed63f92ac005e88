/*
 * A PageView receiving bank cards as a List of BankCardsB and card names as a plain String array,
 * plus an onCardReload callback.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.BankCardsB;
import com.app.view.PageView;

import java.util.List;

/**
 *
 * 银行卡列表
 */
public interface BankCardView extends PageView{

    public void showBankCards(List<BankCardsB> bankCardsBS);

    public void showCardNames(String[] cardNames);
    public void onCardReload();
}
