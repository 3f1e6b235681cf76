package action;

import com.google.android.material.tabs.TabLayout;
import com.soltevik.bkgc.ui.home.HomeActivity;

/**
 * Run once the bottom tabs are laid out: selects the tab of the pager's page, so its CustomTabView
 * shows the selected icon and the others the normal one.
 */
public class TabPostRunnable implements Runnable {
    private final HomeActivity activity;

    public TabPostRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int current = activity.viewPager.getCurrentItem();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                tab.getCustomView().setSelected(i == current);
            }
        }
        TabLayout.Tab tab = activity.tabLayout.getTabAt(current);
        if (tab != null) {
            tab.select();
        }
    }
}
