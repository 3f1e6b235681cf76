/*
 * Hosts two tabs, each holding a MyWorkFragment: the first with p_is_draft false for finished
 * works, the second with true for drafts. Visibility changes are passed down to the child
 * fragments. Each tab label grows to 25sp when selected and drops back to 20sp when unselected,
 * and every selection also triggers a short vibration. The first selection of the drafts tab logs
 * an analytics event, once per instance.
 */
package com.soltevik.bkgc.ui.home.work;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltevik.bkgc.base.ChannelsFragment;
import com.cangyu.elevenlabs.R;
import com.google.android.material.tabs.TabLayout;

import analytics.Tracker;

import display.DensityUtil;

import channel.ChannelItem;
import common.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkChannelFragment extends ChannelsFragment {

    /**
     * Cleared after the first drafts_show log, so later selections of the drafts tab log nothing.
     */
    public boolean draftShowPending = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each child fragment receives the same hidden flag; when there are no channels yet,
        // nothing happens.
        if (null != channels && channels.size() > 0) {
            for (ChannelItem channelItem : channels) {
                channelItem.fragment.onHiddenChanged(hidden);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is forwarded to every child so both lists follow this page's visibility.
        if (null != channels && channels.size() > 0) {
            for (ChannelItem channelItem : channels) {
                channelItem.fragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    @Override
    public List<ChannelItem> getChannels() {
        ArrayList<ChannelItem> channels = new ArrayList<>();
        String worksTitle = getString(R.string.my_creations);
        Fragment worksFragment = new MyWorkFragment();
        Bundle worksArgs = new Bundle();
        // This key and flag are what MyWorkFragment.onFirstShow reads to choose between finished
        // works and drafts.
        worksArgs.putBoolean("p_is_draft", false);
        worksFragment.setArguments(worksArgs);
        ChannelItem worksItem = new ChannelItem(worksTitle, worksFragment);
        channels.add(worksItem);
        String draftsTitle = getString(R.string.my_drafts);
        Fragment draftsFragment = new MyWorkFragment();
        Bundle draftsArgs = new Bundle();
        draftsArgs.putBoolean("p_is_draft", true);
        draftsFragment.setArguments(draftsArgs);
        ChannelItem draftsItem = new ChannelItem(draftsTitle, draftsFragment);
        channels.add(draftsItem);
        return channels;
    }

    @Override
    public void setupTab(TabLayout.Tab tab, int index) {
        super.setupTab(tab, index);
        View tabView = tab.getCustomView();
        // Without a custom view there is no label to style, so the tab keeps its defaults.
        if (tabView == null) {
            return;
        }
        TextView textView = tabView.findViewById(R.id.tv_tab);
        // Puts 20dp of margin, converted to pixels for the screen, on both sides of each label.
        int margin = DensityUtil.dpToPx(getContext(), 20.0F);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        textView.setLayoutParams(params);
        // Only tabs after the first are set to 20sp here; the first tab keeps the size from its
        // layout.
        if (index != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work_channel;
    }

    @Override
    public int getSelectedColorRes() {
        return R.color.select_work_tag;
    }

    @Override
    public int getUnselectedColorRes() {
        return R.color.cx_40_ff;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab, int index) {
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        TextView textView = tabView.findViewById(R.id.tv_tab);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        AppUtils.vibrate(getActivity(), 40);
        // Uses the tab's position, not index, to detect the drafts tab at position 1.
        if(tab.getPosition() ==1 && draftShowPending){
            draftShowPending = false;
            Tracker.Holder.INSTANCE.logEvent("drafts_show");
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab, int index) {
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        TextView textView = tabView.findViewById(R.id.tv_tab);
        // Returns the label to 20sp, the same size setupTab gives the unselected tabs.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }
}
