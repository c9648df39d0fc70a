package com.gardenix.v310.indexpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * One pager page per CategoryLayout held in the owner's pages list.
 */
class CategoryPagerAdapter extends PagerAdapter {
    final CategoryCommon common;

    CategoryPagerAdapter(CategoryCommon common) {
        this.common = common;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only page layouts are removed; any other object passed here is ignored.
        if (object instanceof CategoryCommon.CategoryLayout)
            container.removeView((CategoryCommon.CategoryLayout) object);
    }

    @Override
    public int getCount() {
        return common.pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // A page no longer in the list is dropped by the pager (POSITION_NONE).
        int index = common.pages.indexOf(object);
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        View page = (View) common.pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
