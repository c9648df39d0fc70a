/*
 * Keeps a ModuleCategoryCommonView's page index, its adapter's currentPage and its highlighted
 * indicator in step with the ViewPager. The work happens only when the pager reports the settling
 * state; the selection and scroll-offset callbacks are left empty.
 */
package com.gardenix.common.modules;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.gardenix.common.modules.ModuleCategoryCommonAdapter.ModuleCategoryCommonView;

class CategoryCommonPageChangeListener implements OnPageChangeListener {

    final ModuleCategoryCommonView view;

    CategoryCommonPageChangeListener(ModuleCategoryCommonView view) {
        this.view = view;
    }

    @Override
    public void onPageSelected(int arg0) {
    }

    @Override
    public void onPageScrolled(int pos, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
        // Reacting only to SETTLING updates the state once per settle rather than on every scroll
        // frame. selectedPage is assigned first because the adapter and the indicator call both
        // read that copy.
        if(state == ViewPager.SCROLL_STATE_SETTLING){
            view.selectedPage = view.viewPager.getCurrentItem();
            view.adapter.currentPage = view.selectedPage;
            ModuleCategoryCommonView.highlightIndicatorOf(view, view.selectedPage);
        }
    }
}
