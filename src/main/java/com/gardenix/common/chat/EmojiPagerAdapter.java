/*
 * Serves the emoji page's prebuilt pageList views to the pager. The page count is the list size.
 * instantiateItem adds the view at that position to the pager and returns the view itself as the
 * key, and destroyItem removes it. Since the keys are the views, isViewFromObject is a plain
 * identity check, and no state is saved or restored.
 */
package com.gardenix.common.chat;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class EmojiPagerAdapter extends PagerAdapter {

    EmojiPagerAdapter(EmojiPage page) {
        this.page = page;
    }

    final EmojiPage page;

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(page.pageList.get(position));
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return page.pageList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(page.pageList.get(position), 0);
        return page.pageList.get(position);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
