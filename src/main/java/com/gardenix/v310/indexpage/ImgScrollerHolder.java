/*
 * Wraps an ImgScroller banner carousel, stacking a coloured strip, an overlay image toggled by
 * setRoundCover, a semi-transparent black mask, a title and a row of page dots in one frame.
 * setBanners splits BannerInfo objects into parallel image URLs and descriptions and shows the
 * first description as the title. It then passes the URLs to setImages, which loads the scroller
 * and redraws the dots with the first one selected. play, stop, close and touch interception are
 * delegated to the scroller. A click listener given to this view is stored and reached through a
 * wrapper set on the scroller.
 */
package com.gardenix.v310.indexpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;
import com.gardenix.v300.hot.ImgScroller;
import com.gardenix.v300.hot.ImgScrollerHolder.ImageSwitchListener;

import java.util.ArrayList;
import java.util.List;

public class ImgScrollerHolder extends FrameLayout {
    private ImgScroller scroller;
    private LinearLayout dotsLayout;
    View.OnClickListener clickListener;
    List descriptions;
    TextView titleView;
    private ImageView roundCover;
    private TextView descView;
    private ArrayList imgUrls = new ArrayList();
    ImageSwitchListener imageSwitchListener;
    View maskView;

    public ImgScrollerHolder(Context context) {
        super(context);
        initViews(context);
    }

    public ImgScrollerHolder(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initViews(context);
    }

    public ImgScrollerHolder(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        initViews(context);
    }

    /**
     * Draws i indicator images, using the selected image at position j and the other image
     * everywhere else. A j past the end is clamped to the last dot, so count 3 with index 5
     * highlights the third dot. With one or no image the row is left empty, and each dot after the
     * first gets a 10-unit left gap.
     */
    final void updateDots(int i, int j) {
        dotsLayout.removeAllViews();
        if (i <= 1) {
            return;
        }
        if (j >= i) {
            j = i - 1;
        }
        for (int k = 0; k < i; k++) {
            android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-2,
                    -2);
            if (k > 0) {
                layoutparams.leftMargin = Utils.getRealPixel2(10);
            }
            ImageView imageview = new ImageView(getContext());
            imageview.setScaleType(android.widget.ImageView.ScaleType.CENTER);
            if (k != j) {
                imageview.setImageResource(0x7f0200ef);
            } else {
                imageview.setImageResource(0x7f0200f2);
            }
            dotsLayout.addView(imageview, layoutparams);
        }

    }

    /**
     * Children of the inner frame are drawn in the order they are added, so later ones cover
     * earlier ones. The order is a 30-unit colour strip, then the scroller pushed down by the same
     * 30 units so it starts below the strip, then the overlay, the mask, the dot row and the
     * title.
     */
    private void initViews(Context context) {
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        FrameLayout framelayout = new FrameLayout(context);
        addView(framelayout, layoutparams);
        layoutparams = new android.widget.FrameLayout.LayoutParams(-1, Utils.getRealPixel2(30));
        View view = new View(context);
        view.setId(1);
        view.setBackgroundColor(getResources().getColor(0x7f06002d));
        framelayout.addView(view, layoutparams);
        layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        layoutparams.topMargin = Utils.getRealPixel2(30);
        scroller = new ImgScroller(context);
        scroller.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        framelayout.addView(scroller, layoutparams);
        layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        roundCover = new ImageView(context);
        framelayout.addView(roundCover, layoutparams);
        layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        maskView = new View(context);
        maskView.setBackgroundColor(0x66000000);
        framelayout.addView(maskView, layoutparams);
        maskView.setVisibility(8);
        layoutparams = new android.widget.FrameLayout.LayoutParams(-2, -2);
        layoutparams.gravity = 81;
        layoutparams.bottomMargin = Utils.getRealPixel2(20);
        dotsLayout = new LinearLayout(context);
        framelayout.addView(dotsLayout, layoutparams);
        android.widget.LinearLayout.LayoutParams layoutparams1 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        descView = new TextView(context);
        descView.setTextSize(1, 10F);
        descView.setTextColor(0xffffffff);
        dotsLayout.addView(descView, layoutparams1);
        // The switch listener is created with this view so it can reach this view's state when the
        // image changes.
        scroller.setOnImageSwitchListener(new ImgScrollerSwitchListener(this));
        layoutparams = new android.widget.FrameLayout.LayoutParams(-2, -2);
        layoutparams.gravity = 1;
        layoutparams.topMargin = Utils.getRealPixel2(80);
        titleView = new TextView(context);
        titleView.setTextSize(1, 22F);
        titleView.setTextColor(0xffffffff);
        framelayout.addView(titleView, layoutparams);
    }

    public void addImgUrl(String s) {
        imgUrls.add(s);
    }

    public void close() {
        scroller.close();
    }

    public void disallowInterceptTouchEvent(boolean flag) {
        scroller.disallowInterceptTouchEvent(flag);
    }

    public void play() {
        scroller.play();
    }

    /**
     * Builds a fresh descriptions list that is aligned by index with the URL array. An empty list
     * leaves the previous title in place and passes zero images on to the scroller.
     */
    public void setBanners(List list) {
        descriptions = new ArrayList();
        String as[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            as[i] = ((BannerInfo) list.get(i)).imageUrl;
            descriptions.add(((BannerInfo) list.get(i)).descr);
        }

        if (descriptions.size() > 0) {
            titleView.setText((CharSequence) descriptions.get(0));
        }
        setImages(as);
    }

    public void setImageSwitchListener(ImageSwitchListener imgscrollerholder_imageswitchlistener) {
        imageSwitchListener = imgscrollerholder_imageswitchlistener;
    }

    /**
     * A null array is ignored and keeps the current images and dots; any other array restarts the
     * dots at the first image.
     */
    public void setImages(String as[]) {
        if (as == null) {
            return;
        } else {
            scroller.setImages(as);
            updateDots(as.length, 0);
            return;
        }
    }

    /**
     * Overridden so clicks are taken from the scroller rather than from this frame. The listener
     * is stored, and on each call a wrapper holding this view is set on the scroller.
     */
    @Override
    public void setOnClickListener(android.view.View.OnClickListener onclicklistener) {
        clickListener = onclicklistener;
        scroller.setOnClickListener(new ImgScrollerClickListener(this));
    }

    public void setRoundCover(boolean flag) {
        if (flag) {
            roundCover.setVisibility(0);
            return;
        } else {
            roundCover.setVisibility(8);
            return;
        }
    }

    public void setTitle(String s) {
        titleView.setText(s);
    }

    public void stop() {
        scroller.stop();
    }
}
