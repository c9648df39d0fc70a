/*
 * Builds a tile as a centred column: a cropped icon, a small grey title below it, and a red
 * rounded count badge overlapping the icon's top-right corner. Sizes pass through
 * Utils.getRealPixel2. The badge starts hidden and shows only when setBadgeCount receives a
 * non-empty count other than "0". The icon listeners feed downloaded bitmaps in through
 * setIconBitmap.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

class MineSummaryItemView extends RelativeLayout {
    private TextView titleView;
    private ImageView iconView;
    private LineEdgingButton badgeView;
    final MinePage page;

    public MineSummaryItemView(MinePage minePage, Context context) {
        super(context);
        this.page = minePage;
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(0, 0, 0, Utils.getRealPixel2(25));
        this.addView(layout, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(
                Utils.getRealPixel2(50),
                Utils.getRealPixel2(50));
        layoutParams.topMargin = Utils.getRealPixel2(30);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(iconView, layoutParams);
        // The id must be set before the title and badge params are built, because their BELOW,
        // ALIGN_TOP and RIGHT_OF rules read iconView.getId() at that moment. The rules resolve
        // against this id inside the inner layout.
        iconView.setId(1);

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Utils.getRealPixel2(5);
        layoutParams.addRule(RelativeLayout.BELOW, iconView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        titleView.setTextColor(0xff333333);
        layout.addView(titleView, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                Utils.getRealPixel2(26));
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        // Negative margins pull the badge left over the icon and above its top edge, so it sits on
        // the icon's upper-right corner rather than beside it.
        layoutParams.leftMargin = -Utils.getRealPixel2(20);
        layoutParams.topMargin = -Utils.getRealPixel2(6);
        badgeView = new LineEdgingButton(context);
        badgeView.setTextSize(9);
        badgeView.setTextColor(0xffffffff, 0xffffffff);
        badgeView.setInsideColor(0xffff5959);
        badgeView.setLineColor(0xffffffff, 0xffffffff);
        badgeView.setLineWitdth(2);
        badgeView.setTextLeftRightPadding(1);
        badgeView.setRadius(Utils.getRealPixel2(15));
        badgeView.setVisibility(GONE);
        layout.addView(badgeView, layoutParams);
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconBitmap(Bitmap bp) {
        iconView.setImageBitmap(bp);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Null, empty and "0" hide the badge. Any other text is parsed only to cap it: numbers above
     * 99 show as "99+". Text that fails to parse counts as 0 and is shown unchanged, so "ab"
     * displays as "ab".
     */
    public void setBadgeCount(String count) {
        int i;
        if (count != null && count.length() > 0 && !count.equals("0")) {
            badgeView.setVisibility(View.VISIBLE);
            i = 0;
            try {
                i = Integer.valueOf(count);
            } catch (Exception e) {
            }
            if (i > 99) {
                count = "99+";
            }
            badgeView.setText(count);
            // Width follows the displayed length. For example, "7" gets 26, "42" gets 38, and
            // "150", shown as "99+", gets 50 scaled units. Any text longer than two characters
            // also gets 50.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();
            if (count.length() == 1) {
                layoutParams.width = Utils.getRealPixel2(26);
            } else if (count.length() == 2) {
                layoutParams.width = Utils.getRealPixel2(38);
            } else if (count.length() > 2) {
                layoutParams.width = Utils.getRealPixel2(50);
            }
            badgeView.setLayoutParams(layoutParams);
        } else {
            badgeView.setVisibility(View.GONE);
        }

    }
}
