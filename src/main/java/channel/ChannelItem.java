package channel;

import androidx.fragment.app.Fragment;

/**
 * One channel of a ChannelsFragment: the tab title and the page fragment.
 */
public class ChannelItem {
    public CharSequence title;
    public Fragment fragment;

    public ChannelItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
