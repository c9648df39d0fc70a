package com.gardenix.v310.indexpage;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves the selected dot along with the pager.
 */
class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
    final CategoryCommon common;

    CategoryPageChangeListener(CategoryCommon common) {
        this.common = common;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        common.position = position;
        for (int i = 0; i < common.dotsLayout.getChildCount(); i++) {
            View dot = common.dotsLayout.getChildAt(i);
            dot.setBackgroundDrawable(i == position ? common.selectedDot : common.unselectedDot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
