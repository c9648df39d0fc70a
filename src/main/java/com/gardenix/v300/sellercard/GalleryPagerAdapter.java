package com.gardenix.v300.sellercard;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Count follows imageViews, so the pager only pages to positions whose view is created; the
 * gallery adds the next view as the user pages forward.
 */
class GalleryPagerAdapter extends PagerAdapter {
    final ImageGalleryView owner;

    GalleryPagerAdapter(ImageGalleryView owner) {
        this.owner = owner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
            Object object) {
        // Removes the view instance that instantiateItem added, which setImages may already have
        // dropped from imageViews.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // A view that setImages dropped is gone, so the pager rebuilds that page.
        return owner.imageViews.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return owner.imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(owner.imageViews.get(position));
        return owner.imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
