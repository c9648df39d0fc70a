package com.gardenix.v300.find;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

/**
 * The style section of the find page: the style names as buttons, four to a row. A tap opens the
 * style's link.
 */
class StyleItemView extends LinearLayout {
    private static final int COLUMNS = 4;
    final FindPage page;

    StyleItemView(FindPage page, Context context) {
        super(context);
        this.page = page;
        setOrientation(VERTICAL);
        setBackgroundColor(0xffffffff);
        setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20));
    }

    public void setStyleItems(ServiceUtils.StyleItemInfo[] items) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < items.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            final ServiceUtils.StyleItemInfo item = items[i];
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setTextColor(0xff333333);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            button.setText(item.name);
            button.setBackgroundColor(0xfff7f7f7);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.mLink != null && item.mLink.url != null)
                        Main.getInstance().openLink(item.mLink);
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
            row.addView(button, lp);
        }
        // The last row keeps its cells at a quarter of the width.
        if (row != null) {
            for (int i = items.length % COLUMNS; i > 0 && i < COLUMNS; i++) {
                row.addView(new View(getContext()), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        }
    }
}
