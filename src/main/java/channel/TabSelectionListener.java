package channel;

import com.google.android.material.tabs.TabLayout;
import com.soltevik.bkgc.base.ChannelsFragment;

/**
 * Makes the selected tab's title bold and the others normal, and hands each change on to the
 * ChannelsFragment.
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final ChannelsFragment fragment;

    public TabSelectionListener(ChannelsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.setTabBold(tab, true);
        fragment.onTabSelected(tab, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        fragment.setTabBold(tab, false);
        fragment.onTabUnselected(tab, tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
