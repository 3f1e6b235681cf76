/*
 * Draws a 16dp pill-shaped bar centred under one tab of a TabLayout. Each tab's centre is worked
 * out from the positions of the TabLayout and the tab view relative to this view. onPageScrolled
 * stores the page and the scroll fraction, and onDraw moves the bar that fraction of the way
 * toward the next tab. Nothing is drawn until setupWithTabLayout has run; setupWithViewPager and
 * setCurrentItem set the page.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.cangyu.elevenlabs.R;
import com.google.android.material.tabs.TabLayout;

import display.DensityUtil;

/**
 * A short rounded bar under the selected tab of a TabLayout. It slides between the tabs as the
 * ViewPager scrolls.
 */
public class CxIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * 16dp converted to pixels once, at construction.
     */
    private final float barWidth;
    private TabLayout tabLayout;
    /**
     * position is the page the bar starts from, and offset is the 0 to 1 fraction of the way
     * toward the next page.
     */
    private int position;
    private float offset;

    public CxIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.cx_ff));
        barWidth = DensityUtil.dpToPx(context, 16f);
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // Tab widths change with the selected title size: redraw after each tab layout.
        tabLayout.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> invalidate());
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
        position = viewPager.getCurrentItem();
        invalidate();
    }

    /**
     * Jumps straight to item; offset is reset so that onDraw draws no partial slide.
     */
    public void setCurrentItem(int item) {
        position = item;
        offset = 0f;
        invalidate();
    }

    /**
     * The centre of tab i in this view's coordinates, or -1 when it is not laid out.
     */
    private float tabCenter(int i) {
        TabLayout.Tab tab = tabLayout == null ? null : tabLayout.getTabAt(i);
        if (tab == null || tab.view.getWidth() == 0) {
            return -1f;
        }
        // Example: a TabLayout left of 20, this view's left of 0, no horizontal scroll, and a tab
        // view with left 40 and width 80 give 20 - 0 - 0 + 40 + 40 = 100. Subtracting scrollX
        // keeps the bar under its tab when the TabLayout has been scrolled.
        return tabLayout.getLeft() - getLeft() - tabLayout.getScrollX()
                + tab.view.getLeft() + tab.view.getWidth() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = tabCenter(position);
        // Nothing is drawn before setup or layout, or for a position that has no tab.
        if (center < 0) {
            return;
        }
        float next = tabCenter(position + 1);
        // Example: a centre of 100, a next centre of 300 and an offset of 0.25 give 150. On the
        // last tab, next is -1, so the bar stays where it is.
        if (offset > 0 && next >= 0) {
            center += (next - center) * offset;
        }
        rect.set(center - barWidth / 2, 0, center + barWidth / 2, getHeight());
        // A corner radius of half the height rounds both ends fully, across the view's full
        // height.
        canvas.drawRoundRect(rect, getHeight() / 2f, getHeight() / 2f, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
