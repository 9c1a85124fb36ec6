/*
 * The Builder collects the pager, the dot container, the dot count and the sizes. build runs the
 * constructor, which fills the container with dots, registers the indicator on the pager and marks
 * the pager's current page at once. From then on, each onPageSelected sets one dot selected and
 * clears the rest. The other two listener methods are empty.
 */
package com.dorrerio.drive.study.uis.widgets.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 页面指示器: one dot per page in the given container; the dot of the current page is selected, so
 * a selector drawable shows it apart.
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    private final LinearLayout container;
    /**
     * Number of dots; positions are wrapped by it, so a pager with more pages than dots repeats
     * them.
     */
    private final int count;

    private ViewPagerIndicator(Builder builder) {
        this.container = builder.container;
        this.count = builder.count;
        float density = builder.context.getResources().getDisplayMetrics().density;
        // Clears earlier dots so that building again on the same container does not add a second
        // row.
        container.removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(builder.context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (builder.dotWidthDp * density), (int) (builder.dotHeightDp * density));
            // Half the margin on each side gives the full margin between neighbours: 6dp at
            // density 3 is 18px, or 9px per side.
            int margin = (int) (builder.marginDp * density);
            params.setMargins(margin / 2, 0, margin / 2, 0);
            dot.setLayoutParams(params);
            // 0 means no drawable was set; such dots get no background and draw nothing.
            if (builder.selectorDrawable != 0) {
                dot.setBackgroundResource(builder.selectorDrawable);
            }
            container.addView(dot);
        }
        builder.viewPager.addOnPageChangeListener(this);
        // Marks the starting page, since no onPageSelected call comes until the page changes.
        onPageSelected(builder.viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Guards the modulo below against division by zero.
        if (count == 0) {
            return;
        }
        // With 4 dots, position 9 selects dot 1.
        int current = position % count;
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i == current);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public static class Builder {
        private final Context context;
        private final ViewPager viewPager;
        private final LinearLayout container;
        private final int count;
        /**
         * Defaults are in dp; the constructor turns them into pixels with the screen density.
         */
        private int dotHeightDp = 6;
        private int dotWidthDp = 6;
        private int marginDp = 6;
        private int selectorDrawable;

        public Builder(Context context, ViewPager viewPager, LinearLayout container, int count) {
            this.context = context;
            this.viewPager = viewPager;
            this.container = container;
            this.count = count;
        }

        public Builder setDotHeightByDp(int dotHeightDp) {
            this.dotHeightDp = dotHeightDp;
            return this;
        }

        public Builder setDotWidthByDp(int dotWidthDp) {
            this.dotWidthDp = dotWidthDp;
            return this;
        }

        public Builder setMarginByDp(int marginDp) {
            this.marginDp = marginDp;
            return this;
        }

        public Builder setSelectorDrawable(int selectorDrawable) {
            this.selectorDrawable = selectorDrawable;
            return this;
        }

        public ViewPagerIndicator build() {
            return new ViewPagerIndicator(this);
        }
    }
}
