/*
 * Keeps the gallery's indicator dots and its lazy page creation in step with the ViewPager. It
 * records the settled page in currentIndex and recolours the dots. When the last created page is
 * selected, it appends a view for the next image.
 */
package com.gardenix.v300.sellercard;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

class GalleryPageListener implements OnPageChangeListener{
    final ImageGalleryView owner;
    GalleryPageListener(ImageGalleryView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // While settling, getCurrentItem already returns the target page, so the dot colours
        // change as the swipe ends. With one dot or none, nothing is recoloured.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            owner.currentIndex = owner.viewPager.getCurrentItem();
            if (owner.dotsLayout.getChildCount() > 1) {
                for (int i = 0; i < owner.dotsLayout.getChildCount(); i++) {
                    final ImageView image = (ImageView) owner.dotsLayout.getChildAt(i);
                    if (owner.currentIndex == i) {
                        image.setBackgroundDrawable(owner.page.redBackground);
                    } else {
                        image.setBackgroundDrawable(owner.page.whiteBackground);
                    }
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Example with 5 images: setImages creates views 0 to 2. Selecting position 2 (3 views, 3
        // == 2 + 1) appends the view for image 3, and selecting 3 then appends image 4. Position 0
        // never triggers this.
        if (owner.imageViews.size() == position + 1 && position > 0 && owner.imageViews.size() < owner.images.size() && position < owner.images.size()) {
            owner.addImageView(owner.images.get(position + 1));
        }
    }

}
