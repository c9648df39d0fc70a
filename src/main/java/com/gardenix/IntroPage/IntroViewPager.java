/*
 * Shows a series of intro images in a HelpPager without dots, and runs a completion Runnable when
 * finishPager ends the series. Pages are made from resource ids, either as plain centred
 * ImageViews or as IntroPaiImageView items, and each gets the stored background colour. The
 * BasePage lifecycle callbacks do nothing and return false.
 */
package com.gardenix.IntroPage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.BasePage;

public class IntroViewPager extends BasePage {
    private HelpPager helpPager;

    public IntroViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IntroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor calls initViews, so helpPager exists only for instances made this way.
     * The image setters and setPagePositionCallback all go through helpPager.
     */
    public IntroViewPager(Context context) {
        super(context);
        initViews(context);
    }

    private Runnable completeListener;
    /**
     * 0xffffff has a zero alpha byte, so pages get a transparent background by default.
     */
    private int backgroundColor = 0xffffff;

    /**
     * Pages are appended in array order after any pages already added; a null or empty array is
     * ignored.
     */
    public void setIntorImage(int[] resIds) {
        if (resIds == null || resIds.length <= 0)
            return;

        for (int i = 0; i < resIds.length; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            image.setImageResource(resIds[i]);
            image.setBackgroundColor(backgroundColor);
            helpPager.AddPage(image);
        }
    }

    public void setIntorImagePai(int[] imgPaiBg) {
        if (imgPaiBg == null || imgPaiBg.length <= 0)
            return;

        for (int i = 0; i < imgPaiBg.length; i++) {

            IntroPaiImageView demo = new IntroPaiImageView(this, getContext());
            demo.setImage(imgPaiBg[i]);
            demo.setBackgroundColor(backgroundColor);
            helpPager.AddPage(demo);
        }
    }

    /**
     * Stores the colour for pages added later instead of painting this view, so it must be called
     * before the image setters to take effect.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setCompleteListener(Runnable listener) {
        completeListener = listener;
    }

    public void setPagePositionCallback(HelpPager.PagePositionCallback callback) {
        helpPager.setPagePositionCallback(callback);
    };

    private void initViews(Context context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout middleLayout = new RelativeLayout(context);
        addView(middleLayout, lp);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        helpPager = new HelpPager(context);
        // p_hasDot must be false before InitData, because InitData reads it to decide whether to
        // build the dot row.
        helpPager.p_hasDot = false;
        helpPager.InitData(new IntroCompleteCallback(this));
        helpPager.setLayoutParams(lp);
        middleLayout.addView(helpPager);

    }

    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onClose() {

    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public void onRestore() {

    }

    @Override
    public boolean onResume() {
        return false;
    }

    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onStop() {
        return false;
    }
    
    /**
     * Empties the pager and removes it from this view before running the listener; the listener
     * runs only if one was set.
     */
    final void finishPager(){
        helpPager.ClearAll();
        removeView(helpPager);
        if(completeListener != null){
            completeListener.run();
        }
    }
}
