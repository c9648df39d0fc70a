/*
 * Builds a footer row, centered with small vertical padding, that shows an animated loading image
 * followed by a fixed loading text. The animation starts as soon as the view is built. The cast
 * requires R.drawable.partner_loadmore to be an AnimationDrawable.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

public class LoadmoreFootView extends LinearLayout {
  public LoadmoreFootView(Context context) {
    super(context);
    
    this.initViews(context);
  }
  
  private void initViews(Context context) {
    setGravity(Gravity.CENTER);
    setPadding(0, Utils.getRealPixel2(5), 0, Utils.getRealPixel2(5));
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    ImageView tipView = new ImageView(context);
    tipView.setImageResource(R.drawable.partner_loadmore);
    // The image must be set before getDrawable is read. The animation is started only when a
    // drawable is present.
    AnimationDrawable ad = (AnimationDrawable) tipView.getDrawable();
    if(ad != null) {
      ad.start();
    }
    addView(tipView, lp);
    
    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    // A scaled gap of 15 separates the text from the image.
    lp.leftMargin = Utils.getRealPixel2(15);
    TextView textView = new TextView(context);
    textView.setTextColor(0xff333333);
    textView.setText("正在加载...");
    addView(textView, lp);
  }
}
