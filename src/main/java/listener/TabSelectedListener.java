/*
 * Drives the pager from the bottom tabs; PageChangeListener drives the tabs from the pager.
 */
package listener;

import com.google.android.material.tabs.TabLayout;
import com.soltevik.bkgc.ui.home.HomeActivity;

/**
 * Turns HomeActivity's pager to the tapped bottom tab.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    private final HomeActivity activity;

    public TabSelectedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // No smooth scroll; the pager's listener then finds this tab already selected and leaves
        // it, so the two never loop.
        activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
