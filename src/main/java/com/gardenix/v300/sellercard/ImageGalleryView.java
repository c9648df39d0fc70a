/*
 * Shows a list of images as a swipeable pager, with indicator dots along the bottom and an
 * optional label near the top left. setImages replaces the list, creates views for at most the
 * first three images, and rebuilds the dots. GalleryPageListener adds one more view each time the
 * last created page is selected, and the adapter's count follows imageViews. Each view starts its
 * own thumb download, and GalleryImageListener matches results back to views by URL. The listener
 * classes read and write images, imageViews, currentIndex, viewPager and dotsLayout directly.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ImageGalleryView extends RelativeLayout{
    final ServiceDetailPage page;
    ViewPager viewPager;
    LinearLayout dotsLayout;
    /**
     * images holds every entry, while imageViews holds views for a prefix of it, with
     * imageViews[i] showing images[i].
     */
    ArrayList<ImageInfo> images = new ArrayList<>();
    ArrayList<ImageView> imageViews = new ArrayList<>();
    /**
     * Index of the page the pager last settled on; GalleryPageListener sets it and
     * GalleryClickListener reads it.
     */
    int currentIndex = 0;
    private GalleryPagerAdapter pagerAdapter;
    /**
     * The pager height is the smaller of the screen width and height. Example: a 1080 by 1920
     * screen gives 1080, so the pager is as tall as the screen is wide.
     */
    private int pageSize = Utils.getScreenH() > Utils.getScreenW() ? Utils.getScreenW() : Utils.getScreenH();
    private TextView labelView;

    public ImageGalleryView(ServiceDetailPage page, Context context) {
        super(context);
        this.page = page;
        buildViews(context);
    }

    /**
     * A field initializer runs before the constructor body calls buildViews, so the pager receives
     * a non-null listener.
     */
    private OnPageChangeListener pageListener = new GalleryPageListener(this);

    /**
     * Rebuilds the dots from scratch, one per image and only when there are at least two images.
     * The first dot starts red, and every later dot gets a left gap.
     */
    private void updateDots(){
        dotsLayout.removeAllViews();
        if(images.size() > 1){
            for (int i = 0; i < images.size(); i++) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(Utils.getRealPixel2(20), Utils.getRealPixel2(8));
                p.bottomMargin = Utils.getRealPixel2(20);
                ImageView dot = new ImageView(getContext());
                if(i == 0) {
                    dot.setBackgroundDrawable(page.redBackground);
                }else {
                    p.leftMargin = Utils.getRealPixel2(10);
                    dot.setBackgroundDrawable(page.whiteBackground);
                }
                dotsLayout.addView(dot, p);
            }
        }
    }

    private void buildViews(Context context) {
        pagerAdapter = new GalleryPagerAdapter(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, pageSize);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(pagerAdapter);
        addView(viewPager, layoutParams);
        // Views added later are drawn on top, so the background strip and the dots added after the
        // pager sit over the images.
        viewPager.setOnPageChangeListener(pageListener);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70));
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        LinearLayout bg = new LinearLayout(context);
        bg.setBackgroundResource(R.drawable.sevicedetail_view_bg);
        addView(bg, layoutParams);

        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsLayout = new LinearLayout(context);
        addView(dotsLayout, layoutParams);

        layoutParams = new LayoutParams(Utils.getRealPixel2(96), Utils.getRealPixel2(50));
        layoutParams.topMargin = Utils.getRealPixel2(105);
        labelView = new TextView(context);
        labelView.setBackgroundResource(R.drawable.servicedetail_yidiandian);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        labelView.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        addView(labelView, layoutParams);
    }

    /**
     * Appends a view for info and notifies the adapter so the pager can page to it. It starts the
     * thumb download only when thumb is non-null; a null thumb leaves the default background. Each
     * view gets a GalleryClickListener, which opens the browser at currentIndex.
     */
    void addImageView(ImageInfo info) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xffebebeb);
        imageView.setBackgroundResource(R.drawable.basic_default_image_bg);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(p);
        imageViews.add(imageView);
        pagerAdapter.notifyDataSetChanged();
        if (info.thumb != null) {
            page.imageLoader.dnImg(info.thumb, Utils.getRealPixel2(1080), new GalleryImageListener(this));
        }
        imageView.setOnClickListener(new GalleryClickListener(this));
    }

    // style picks the label background (1, 2 or 3); any other style hides the label
    public void setLabel(String label, int style){
        // A null or empty label hides the view whatever the style.
        if(label != null && label.length() > 0){
            labelView.setVisibility(VISIBLE);
            labelView.setText(label);
            switch (style) {
            case 1:
                labelView.setBackgroundResource(R.drawable.servicedetail_yidiandian);
                break;
            case 2:
                labelView.setBackgroundResource(R.drawable.servicedetail_liangdian);
                break;
            case 3:
                labelView.setBackgroundResource(R.drawable.servicedetail_sandian);
                break;

            default:
                labelView.setVisibility(GONE);
                break;
            }
        }else{
            labelView.setVisibility(GONE);
        }
    }

    /**
     * Clears both lists before copying, so views from an earlier call are dropped; the adapter
     * then reports them as POSITION_NONE and the pager rebuilds those pages. At most three views
     * are made here; for example, 10 images give 3 pages until the user swipes forward.
     */
    public void setImages(ArrayList<ImageInfo> images){
        this.images.clear();
        this.imageViews.clear();
        this.images.addAll(images);
        final int size = images.size();
        if(size > 0) addImageView(images.get(0));
        if(size > 1) addImageView(images.get(1));
        if(size > 2) addImageView(images.get(2));
        // Needed for an empty list, where no addImageView call has told the adapter that
        // imageViews was cleared.
        pagerAdapter.notifyDataSetChanged();
        updateDots();
    }

}
