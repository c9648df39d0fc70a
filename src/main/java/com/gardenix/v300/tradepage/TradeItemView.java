/*
 * One trade row: a 40-pixel cover, the title and a right-aligned arrow in one line, with a
 * hairline divider beneath. setInfo binds a TradeItemInfo and starts a cover download through the
 * page's image loader. TradeItemImageListener writes the result to cover only if info still names
 * the same URL. cover and info are package-visible for that listener and for
 * TradeItemLinkClickListener.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class TradeItemView extends RelativeLayout {
    private TextView titleView;
    ImageView cover;
    private ImageView arrowView;
    TradeItemInfo info;
    final TradePage page;

    public TradeItemView(TradePage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    public TradeItemView(TradePage page, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.page = page;
        initViews(context);
    }

    public TradeItemView(TradePage page, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.page = page;
        initViews(context);
    }

    public TradeItemInfo getInfo() {
        return info;
    }

    public void initViews(Context context) {
        setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel2(40);
        lp.topMargin = Utils.getRealPixel2(40);
        LinearLayout liLayout = new LinearLayout(context);
        addView(liLayout, lp);
        liLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The divider's BELOW rule uses this id to place the divider under the whole content row.
        liLayout.setId(1);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = new FrameLayout(context);
        liLayout.addView(frameLayout, lp2);

        // The cover is 40 scaled pixels square; setInfo passes twice that value to the image
        // loader.
        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frameLayout.addView(cover, lp3);

        // The text area fills the rest of the line, so the arrow, aligned right with a 30-pixel
        // margin, stays at the row's right edge.
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.CENTER_VERTICAL;
        lp4.leftMargin = Utils.getRealPixel2(20);
        RelativeLayout layout = new RelativeLayout(context);
        liLayout.addView(layout, lp4);

        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        layout.addView(titleView, lp5);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setId(3);

        lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp5.addRule(RelativeLayout.CENTER_VERTICAL);
        lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp5.rightMargin = Utils.getRealPixel2(30);
        arrowView = new ImageView(context);
        layout.addView(arrowView, lp5);
        arrowView.setImageResource(2130837704);

        // A 1-pixel line, indented 30 on the left and set 30 below the content row, separates this
        // row from the next.
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lp6.addRule(BELOW, liLayout.getId());
        lp6.leftMargin = Utils.getRealPixel2(30);
        lp6.topMargin = Utils.getRealPixel2(30);
        View divider2 = new View(context);
        divider2.setBackgroundColor(0xffeeeeee);
        addView(divider2, lp6);
        divider2.setId(6);
    }

    public void setInfo(TradeItemInfo info) {
        // Rebinding the same object does nothing, so repeated getView calls for an unchanged item
        // start no download.
        if (info == this.info) return;
        String oldCover = null;
        if (this.info != null) {
            oldCover = this.info.imageUrl;
        }
        this.info = info;
        // info must be non-null, since its title is read before any check.
        titleView.setText(info.title);
        // The cover is cleared and reloaded only when the URL changes. A first bind, or a recycled
        // row going from URL A to URL B, clears it and downloads B; another info with the same URL
        // keeps the shown image.
        if (oldCover == null || !oldCover.equals(info.imageUrl)) {
            cover.setImageBitmap(null);
            page.imgLoader.dnImg(info.imageUrl, Utils.getRealPixel2(40) * 2, new TradeItemImageListener(this));
        }
    }
}
