/*
 * Supplies a fixed list of product fragments to a view pager, one page per list entry in list
 * order, with each tab title taken from the name in that fragment's configs.
 */
package com.app.kaolaji.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.kaolaji.fragment.FloorProductFragment;

import java.util.List;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private List<FloorProductFragment> categories;

    public CategoryPagerAdapter(FragmentManager fm, List<FloorProductFragment> categories) {
        super(fm);
        this.categories=categories;
    }

    @Override
    public Fragment getItem(int position) {
        return this.categories.get(position);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
            // The title is read whenever the tab strip asks for it, so it shows the configs' name
            // at that moment.
            return this.categories.get(position).getConfigs().getName();
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
