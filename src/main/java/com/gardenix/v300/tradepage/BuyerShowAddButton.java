/*
 * Add cell of the buyer-show photo grid; a tap goes through AddButtonClickListener to
 * BuyerShow.showWorksUploader.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.utils.Utils;

class BuyerShowAddButton extends FrameLayout {
    private ImageView imageView;
    final BuyerShow buyerShow;

    public BuyerShowAddButton(BuyerShow buyerShow, Context context) {
        super(context);
        this.buyerShow = buyerShow;
        initViews(context);
    }

    private void initViews(Context context) {
        // The image is 180 scaled pixels square and sits at the bottom of the 190 cell the adapter
        // gives it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
        lp.gravity = Gravity.BOTTOM;

        imageView = new ImageView(getContext());
        // The top and right padding of 10 match the photo view's top and right margins, so the add
        // icon lines up with the photos beside it.
        imageView.setPadding(0, Utils.getRealPixel2(10), Utils.getRealPixel2(10), 0);
        imageView.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837617, 2130837616));

        imageView.setLayoutParams(lp);
        addView(imageView, lp);
        setOnClickListener(new AddButtonClickListener(this));
    }
}
