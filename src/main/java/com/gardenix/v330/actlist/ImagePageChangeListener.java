/*
 * Reacts to gallery paging. On selection it may append the next lazily created page. When a scroll
 * starts settling, it stores the pager's current item in currentIndex and highlights the matching
 * dot.
 */
package com.gardenix.v330.actlist;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.gardenix.common.photopicker.ImageStore;

class ImagePageChangeListener implements OnPageChangeListener {
    final ActivityImagePager gallery;

    ImagePageChangeListener(ActivityImagePager gallery) {
        this.gallery = gallery;
    }

    public void onPageScrolled(int index, float arg1, int arg2) {
    }

    public void onPageSelected(int index) {
        // Add the next page lazily once the last created page is reached.
        if (((gallery.imageViews.size() == (index + 1)) && (index > 0))
                && (gallery.imageViews.size() < gallery.images.size())
                && (index < gallery.images.size())) {
            // The checks imply index + 1 < images.size(). With 5 images and 3 views, selecting
            // page 2 adds image 3, page 3 adds image 4, and page 4 adds nothing.
            gallery.addImage((ImageStore.ImageInfo)gallery.images.get(index + 1));
        }
    }

    public void onPageScrollStateChanged(int arg0) {
        // Only the settling state is handled; idle and dragging return at once.
        if (arg0 != ViewPager.SCROLL_STATE_SETTLING) {
            return;
        }
        else {
            gallery.currentIndex = gallery.viewPager.getCurrentItem();
            // Dot i stands for page i; with one image there are no dots, so nothing changes.
            if (gallery.indicatorLayout.getChildCount() > 1) {
                for (int i = 0; i < gallery.indicatorLayout.getChildCount(); i++) {
                    ImageView indicator = (ImageView)gallery.indicatorLayout.getChildAt(i);
                    if (gallery.currentIndex == i) {
                        indicator.setImageResource(2130837725);
                    } else {
                        indicator.setImageResource(2130837724);
                    }
                }
            }
            return;
        }
    }   
}
