/*
 * Small badge made of a status icon with a white label centred over it, filled in through
 * setStatus. The icon starts with the same image that status 1 selects, so it has that look before
 * any status is set.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class LikeStatusView extends RelativeLayout {
   private ImageView iconView;
   private TextView labelView;
   final BigPictureSiderHaveLikeModule owner;

   public LikeStatusView(BigPictureSiderHaveLikeModule bigPictureSiderHaveLikeModule, Context context) {
      super(context);
      owner = bigPictureSiderHaveLikeModule;
      initView(context);
   }

   private void initView(Context context) {
      android.widget.RelativeLayout.LayoutParams ctrl = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
      ctrl.addRule(ALIGN_PARENT_LEFT);
      iconView = new ImageView(context);
      iconView.setId(1);
      iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      iconView.setImageResource(2130837888);
      addView(iconView, ctrl);

      android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      params.addRule(CENTER_IN_PARENT);
      labelView = new TextView(getContext());
      labelView.setTextColor(0xFFFFFFFF);
      labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
      // Bottom padding shifts the label's text upward within its centred box.
      labelView.setPadding(0, 0, 0, Utils.getRealPixel2(10));
      addView(labelView, params);
   }

   public void setStatus(int status, String statusText) {
      // Status 0, or null or empty text, leaves both label and icon unchanged. Statuses 1, 2 and 3
      // each pick an icon; any other non-zero status changes only the label text.
      if(status != 0 && statusText != null && !statusText.isEmpty()) {
         labelView.setText(statusText);
         switch(status) {
         case 1:
            iconView.setImageResource(2130837888);
            break;
         case 2:
            iconView.setImageResource(2130837890);
            break;
         case 3:
            iconView.setImageResource(2130837889);
         }
      }

   }
}
