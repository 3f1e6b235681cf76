package com.soltevik.bkgc.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of HomeActivity, one per bottom tab. Pages get the visible hint that BaseFragment
 * turns into onFirstShow, onShow and onHide.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final HomeActivity activity;

    public HomePagerAdapter(HomeActivity activity, FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return activity.tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return activity.tabs.size();
    }
}
