package listener;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltevik.bkgc.ui.home.HomeActivity;

/**
 * Selects the bottom tab of the page HomeActivity's pager turned to (also when code turns it).
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final HomeActivity activity;

    public PageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }
}
