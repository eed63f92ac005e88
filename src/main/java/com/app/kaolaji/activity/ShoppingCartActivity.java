/*
 * Acts as a shell around ShopCartFragment. It commits the fragment with its back button enabled,
 * then lets the base class finish creating the screen.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.activity.QiBaseActivity;
import com.app.kaolaji.cart.view.ShopCartFragment;
import com.app.qzl.R;

/**
 * <p>
 * 购物车页面的壳
 * </p>
 */

public class ShoppingCartActivity extends QiBaseActivity {

	@Override
	protected void onCreateContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shopcart);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		ShopCartFragment fragment = new ShopCartFragment();
		fragment.setShowBack(true);
		// The fragment goes into the window's root content container rather than a view from
		// activity_shopcart. commitAllowingStateLoss keeps the commit from throwing if the
		// activity state has already been saved.
		transaction.replace(android.R.id.content, fragment).commitAllowingStateLoss();

		super.onCreateContent(savedInstanceState);
	}
}
