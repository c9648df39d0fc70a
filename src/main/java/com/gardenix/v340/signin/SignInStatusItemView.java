/*
 * One day marker in the sign-in row: a full-width bar, centred vertically, with a 36-unit status
 * icon over its left end. The constructor picks the icon from the status. The owning row can later
 * recolour the bar through setDividerColor.
 */
package com.gardenix.v340.signin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo.SigninItemInfo;
import com.gardenix.utils.Utils;

class SignInStatusItemView extends RelativeLayout {
    final SignInItemsView parent;
    private View divider;
    private ImageView icon;

    public SignInStatusItemView(SignInItemsView parent, Context context, int status, int i) {
        super(context);
        this.parent = parent;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(8));

        // Only the first marker's bar is inset by 15 scaled units from the left.
        if (i == 0) {
            params.leftMargin = Utils.getRealPixel2(15);
        }

        params.addRule(CENTER_VERTICAL);
        divider = new View(context);
        divider.setBackgroundColor(0xffe16b00);
        addView(divider, params);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        // The unsigned icon is set first as a default, so a status that matches no case below
        // keeps it.
        icon.setImageResource(2130838050);
        addView(icon, params);

        switch (status) {
            case SigninItemInfo.STATUS_UNSIGNIN:
                icon.setImageResource(2130838050);
                break;

            case SigninItemInfo.STATUS_SIGNIN:
            // Signed days, with or without a gift, share one icon.
            case SigninItemInfo.STATUS_GIFT_SIGNIN:
                icon.setImageResource(2130838049);
                break;

            case SigninItemInfo.STATUS_GIFT_UNSIGNIN:
                icon.setImageResource(2130838048);
                break;
        }
    }

    public void setDividerColor(int color) {
        divider.setBackgroundColor(color);
    }
}
