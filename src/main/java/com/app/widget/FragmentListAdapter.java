/*
 * Pages a ViewPager through a caller-supplied list of fragments, serving each position straight
 * from that list.
 */
package com.app.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {
	Context context = null;//上下文对象
	FragmentManager fragmentManager = null;//Fragment工具类
	List<Fragment> fragments = null;//Fragment集合
	
	public FragmentListAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.context = context;
		this.fragmentManager = fm;
		this.fragments = fragments;
	}
	
	@Override
	public Fragment getItem(int position) {
		// The list is held by reference, so callers change it and then call notifyDataSetChanged.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as gone on each data change, so all pages
		// are rebuilt from the current list.
		return POSITION_NONE; 
	}
}
