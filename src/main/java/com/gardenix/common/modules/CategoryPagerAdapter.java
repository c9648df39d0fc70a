/*
 * Feeds a ViewPager from the pageLayouts list of a category view. The layout view itself serves as
 * the page key, so adding, identifying and removing a page all work on that one object.
 */
package com.gardenix.common.modules;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class CategoryPagerAdapter extends PagerAdapter {
    final ModuleCategoryCommonAdapter.ModuleCategoryCommonView view;

    CategoryPagerAdapter(ModuleCategoryCommonAdapter.ModuleCategoryCommonView view) {
        this.view = view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only CategoryLayout objects are removed; anything else is left in the container.
        if (object instanceof ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout)
            container.removeView((ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout) object);
    }

    @Override
    public int getCount() {
        return view.pageLayouts.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // indexOf gives the page's current index. A layout no longer in the list maps to -2,
        // PagerAdapter.POSITION_NONE, so the pager removes that page after notifyDataSetChanged.
        int index = -2;
        ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout layout = (ModuleCategoryCommonAdapter.ModuleCategoryCommonView.CategoryLayout) object;

        index = view.pageLayouts.indexOf(layout);
        if (index == -1)
            index = -2;

        return index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned key is the same view that was added, which is what the identity test in
        // isViewFromObject relies on.
        container.addView((View) view.pageLayouts.get(position));
        return view.pageLayouts.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
