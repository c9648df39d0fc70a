/*
 * Builds the footer cell of the type grid: a frame holding one image view. FindTypeAdapter creates
 * it for the last grid position.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardenix.utils.Utils;

class AddTypeFooterView extends FrameLayout {
    final FindTypeSelectPage page;
    private ImageView imageView;

    public AddTypeFooterView(FindTypeSelectPage page, Context context) {
        super(context);
        this.page = page;
        this.initView(context);
    }

    private void initView(Context context) {
        // The size of 142 by 60 and the left margin of 30 match the button in FindTypeItemView, so
        // the footer image lines up with the item buttons.
        LayoutParams layoutParams = new LayoutParams(Utils.getRealPixel2(142), Utils.getRealPixel2(60));
        layoutParams.leftMargin = Utils.getRealPixel2(30);
        this.imageView = new ImageView(this.getContext());
        this.imageView.setImageResource(2130837696);
        this.imageView.setLayoutParams(layoutParams);
        this.addView(this.imageView, layoutParams);
    }
}
