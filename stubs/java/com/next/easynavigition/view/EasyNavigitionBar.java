// Stand-in for EasyNavigitionBar (not served): a swipeable ViewPager of fragments over a row of tabs with icon, title, dot and badge.
package com.next.easynavigition.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A vertical layout: a pager of the given fragments above a white row of equal-width tabs, each
 * tab holding an icon-and-title column (child 0), a red dot (child 1) and a red badge (child 2),
 * which part() reaches by those indexes. The setters and fragmentManager must come before build(),
 * and dot and badge calls work only after it. A tap and a swipe both end in showSelected, which
 * swaps the icons and the title colours.
 */
public class EasyNavigitionBar extends LinearLayout {

    public interface OnTabClickListener {
        /** True keeps the current tab. */
        boolean onTabClickEvent(View view, int position);
    }

    public interface PageSelectListener {
        void selectListener(int position);
    }

    private String[] titles;
    private int[] normalIcons, selectIcons;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private OnTabClickListener tabClickListener;
    private PageSelectListener pageSelectListener;
    private Animation anim;
    private boolean canScroll = true;
    private final Pager viewPager;
    private final LinearLayout tabRow;

    public EasyNavigitionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new Pager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigitionBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigitionBar normalIconItems(int[] icons) {
        normalIcons = icons;
        return this;
    }

    public EasyNavigitionBar selectIconItems(int[] icons) {
        selectIcons = icons;
        return this;
    }

    public EasyNavigitionBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    /** The fragments always go into the bar's own pager here. */
    public EasyNavigitionBar addAsFragment(boolean asFragment) {
        return this;
    }

    /**
     * The mode is ignored in this stub, so every tab is laid out alike, whereas the library
     * chooses its tab layout by this mode.
     */
    public EasyNavigitionBar mode(int mode) {
        return this;
    }

    /** Played on the icon of a tab when it is selected; null for none. */
    public EasyNavigitionBar anim(Animation anim) {
        this.anim = anim;
        return this;
    }

    public EasyNavigitionBar addAlignBottom(boolean alignBottom) {
        return this;
    }

    public EasyNavigitionBar fragmentManager(FragmentManager fm) {
        fragmentManager = fm;
        return this;
    }

    public EasyNavigitionBar onTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
        return this;
    }

    public EasyNavigitionBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public EasyNavigitionBar setOnPageSelectListener(PageSelectListener listener) {
        pageSelectListener = listener;
        return this;
    }

    public EasyNavigitionBar build() {
        tabRow.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            column.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            column.addView(title);
            tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(52)));
            View dot = new View(getContext());
            dot.setBackgroundColor(Color.RED);
            dot.setVisibility(GONE);
            tab.addView(dot, new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            TextView badge = new TextView(getContext());
            badge.setBackgroundColor(Color.RED);
            badge.setTextColor(Color.WHITE);
            badge.setVisibility(GONE);
            tab.addView(badge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            tab.setOnClickListener(v -> {
                if (tabClickListener == null || !tabClickListener.onTabClickEvent(v, position)) {
                    selectTab(position);
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
                if (pageSelectListener != null) {
                    pageSelectListener.selectListener(position);
                }
            }
        });
        showSelected(viewPager.getCurrentItem());
        return this;
    }

    public void selectTab(int position) {
        viewPager.setCurrentItem(position, false);
    }

    public ViewPager getmViewPager() {
        return viewPager;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setHintPoint(int position, boolean show) {
        part(position, 1).setVisibility(show ? VISIBLE : GONE);
    }

    public void clearHintPoint(int position) {
        setHintPoint(position, false);
    }

    /** A number badge; 0 hides it, above 99 shows "99+". */
    public void setMsgPointCount(int position, int count) {
        setMsgPoint(position, count <= 0 ? "" : count > 99 ? "99+" : String.valueOf(count));
    }

    /** A text badge; empty hides it. */
    public void setMsgPoint(int position, String text) {
        TextView badge = (TextView) part(position, 2);
        badge.setText(text);
        badge.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void clearMsgPoint(int position) {
        setMsgPoint(position, "");
    }

    private View part(int position, int index) {
        return ((FrameLayout) tabRow.getChildAt(position)).getChildAt(index);
    }

    private void showSelected(int selected) {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            LinearLayout column = (LinearLayout) part(i, 0);
            ImageView icon = (ImageView) column.getChildAt(0);
            icon.setImageResource(i == selected ? selectIcons[i] : normalIcons[i]);
            ((TextView) column.getChildAt(1)).setTextColor(i == selected ? 0xFFE65100 : 0xFF757575);
            if (i == selected && anim != null) {
                icon.startAnimation(anim);
            }
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /** A ViewPager that ignores swipes while canScroll is false. */
    private class Pager extends ViewPager {
        Pager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
