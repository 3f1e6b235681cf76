package channel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltevik.bkgc.base.ChannelsFragment;

/**
 * Pages of a ChannelsFragment, one fragment per channel. The pages get setUserVisibleHint, which
 * drives BaseFragment's first-show, show and hide calls.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    public final ChannelsFragment fragment;

    public ChannelPagerAdapter(ChannelsFragment fragment, FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment.channels.get(position).fragment;
    }

    @Override
    public int getCount() {
        return fragment.channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragment.channels.get(position).title;
    }
}
