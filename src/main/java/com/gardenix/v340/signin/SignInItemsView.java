/*
 * Builds the row of sign-in day markers: a right-aligned row of status icon views with a row of
 * day titles below it. setItems rebuilds both rows from the server item list, with one
 * SignInStatusItemView and one TextView per item. It colours the titles and connecting bars by
 * each item's status. A null or empty list returns early and leaves the previous rows in place.
 */
package com.gardenix.v340.signin;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo.SigninItemInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class SignInItemsView extends RelativeLayout {
    final SignInPage page;
    private SignInStatusItemView[] items = null;
    private LinearLayout iconRow;
    private LinearLayout titleRow;

    public SignInItemsView(SignInPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    private void initViews(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        iconRow = new LinearLayout(context);
        iconRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(iconRow, params);
        // The title row's BELOW rule reads iconRow.getId() when its params are built, so this id
        // must be set before that.
        iconRow.setId(1);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(691), LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(10);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(BELOW, iconRow.getId());
        titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleRow, params);
        titleRow.setId(2);

    }

    public void setItems(ArrayList<PageDataInfo.SigninItemInfo> items) {
        if (items == null || items.size() <= 0) {
            return;
        }

        iconRow.removeAllViews();
        titleRow.removeAllViews();
        this.items = new SignInStatusItemView[items.size()];
        LinearLayout.LayoutParams params1;
        LinearLayout.LayoutParams params2;
        for (int i = 0; i < this.items.length; i++) {
            PageDataInfo.SigninItemInfo itemInfo = items.get(i);

            // The last icon cell gets 88 scaled units of width and every other cell gets 98.
            if (i == this.items.length - 1) {
                params1 = new LinearLayout.LayoutParams(Utils.getRealPixel2(88), LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                params1 = new LinearLayout.LayoutParams(Utils.getRealPixel2(98), LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            this.items[i] = new SignInStatusItemView(this, getContext(), itemInfo.status, i);
            iconRow.addView(this.items[i], params1);
            // A title cell is 66 units wide plus a 32-unit right margin, which adds up to 98 and
            // matches a non-last icon cell, so each title sits under its icon.
            params2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(66), LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.rightMargin = Utils.getRealPixel2(32);
            TextView titleTv = new TextView(getContext());
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setTextSize(1, 12);

            // Unsigned days, plain or with a gift, get dark orange text. Any other status gets
            // white text and recolours the previous item's bar, which highlights the segment
            // leading into this day.
            if (itemInfo.status == SigninItemInfo.STATUS_UNSIGNIN || itemInfo.status == SigninItemInfo.STATUS_GIFT_UNSIGNIN) {
                titleTv.setTextColor(0xff8c4300);
            } else {
                titleTv.setTextColor(0xffffffff);

                if (i > 0) {
                    this.items[i - 1].setDividerColor(0xffffd894);
                }

            }

            titleTv.setText(itemInfo.title);
            titleRow.addView(titleTv, params2);
        }
    }
}
