/*
 * Base for fragments that page between channels: onViewCreated asks the subclass for its channel
 * list, builds a ChannelPagerAdapter on a ViewPager, links the TabLayout and the CxIndicatorView
 * to it, and gives each tab a custom text view whose colour follows its selected state. If a
 * subclass sets selectedPosition above 0 and inside the list before the view is created, that page
 * opens first. Otherwise the first tab is selected and made bold during setup. onTabSelected and
 * onTabUnselected are empty hooks for subclasses.
 */
package com.soltevik.bkgc.base;

import androidx.core.content.ContextCompat;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.soltevik.bkgc.widget.CxIndicatorView;
import com.cangyu.elevenlabs.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import channel.ChannelItem;
import channel.ChannelPagerAdapter;
import channel.TabSelectionListener;

/**
 * Channel 切换Fragment基类
 */
public abstract class ChannelsFragment extends BaseFragment {

    public TabLayout tabLayout;

    public ViewPager viewPager;

    public CxIndicatorView indicatorView;

    public List<ChannelItem> channels;

    /**
     * Both -1 and 0 mean the first tab; only values from 1 to channels.size() - 1 move the pager.
     */
    public int selectedPosition = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        indicatorView = view.findViewById(R.id.indicator);

        channels = getChannels();
        // With no channels the pager gets no adapter and the tabs stay empty.
        if (channels == null || channels.isEmpty()) {
            return;
        }

        ChannelPagerAdapter pagerAdapter = new ChannelPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the channel count keeps every channel page alive once it
        // has been created.
        viewPager.setOffscreenPageLimit(channels.size());

        // setupWithViewPager creates the tabs from the adapter, so the custom views below must be
        // set after it.
        tabLayout.setupWithViewPager(viewPager);
        TabSelectionListener selectionListener = new TabSelectionListener(this);
        tabLayout.addOnTabSelectedListener(selectionListener);
        // 为每个Tab设置自定义视图
        final int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                setupTab(tab, i);
            }
        }
        indicatorView.setupWithTabLayout(tabLayout);
        indicatorView.setupWithViewPager(viewPager);

        if (selectedPosition > 0 && selectedPosition < channels.size()) {
            viewPager.setCurrentItem(selectedPosition, false);
            indicatorView.setCurrentItem(selectedPosition);
        }
    }

    public void setupTab(TabLayout.Tab tab, int position) {
        ChannelItem item = channels.get(position);

        // The tab view is inflated against the fragment's root only for its layout params and is
        // not attached to it.
        View itemTabView = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, (ViewGroup) getView(), false);
        final TextView itemTv = itemTabView.findViewById(R.id.tv_tab);
        itemTv.setText(item.title);
        final int selectedColor = ContextCompat.getColor(getContext(), getSelectedColorRes());
        final int unselectedColor = ContextCompat.getColor(getContext(), getUnselectedColorRes());
        // The selected state is listed first because a ColorStateList uses the first matching
        // entry, and the empty set matches every state.
        ColorStateList colorList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected},
                new int[]{}}, new int[]{selectedColor, unselectedColor});
        itemTv.setTextColor(colorList);
        tab.setCustomView(itemTabView);

        // When a valid selectedPosition is set, no tab is marked here; onViewCreated moves the
        // pager to it after all tabs are set up.
        if (selectedPosition > 0 && selectedPosition < channels.size()) {
            return;
        }
        // Otherwise tab 0 gets the onTabSelected hook and a bold title, and every other tab is set
        // to normal weight.
        if (position == 0) {
            onTabSelected(tab, 0);
        }
        setTabBold(tab, position == 0);
    }

    public void setTabBold(TabLayout.Tab tab, boolean isBold) {
        if (tab.getCustomView() == null) {
            return;
        }
        final TextView titleTextView = tab.getCustomView().findViewById(R.id.tv_tab);
        final TextPaint paint = titleTextView.getPaint();
        // Fake bold draws the current font heavier without swapping the typeface.
        paint.setFakeBoldText(isBold);
    }

    public void onTabSelected(TabLayout.Tab tab, int position) {
    }

    public void onTabUnselected(TabLayout.Tab tab, int position) {
    }

    public abstract List<ChannelItem> getChannels();

    public int getSelectedColorRes() {
        return R.color.cx_ff;
    }

    public int getUnselectedColorRes() {
        return R.color.cx_50_ff;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel;
    }
}
