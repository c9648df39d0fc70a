/*
 * Advances the scrolling tips by one: it snapshots the banner view into a bitmap shown in
 * iconView, moves to the next tip and starts the switch animation. It does nothing with fewer than
 * two tips or before the banner view has a measured height.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.gardenix.common.serverapi.BannerInfo;

class SwitchTask implements Runnable {
   final SwitchListener owner;

   SwitchTask(SwitchListener switchListener) {
      this.owner = switchListener;
   }

   @Override
   public void run() {
      if(owner.owner.tipsList != null && owner.owner.tipsList.size() > 1 && owner.owner.bannerView.getMeasuredHeight() > 0) {
         Bitmap current = Bitmap.createBitmap(owner.owner.bannerView.getMeasuredWidth(), owner.owner.bannerView.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(current);
         owner.owner.bannerView.draw(canvas);
         owner.owner.iconView.setImageBitmap(current);
         owner.owner.iconView.setVisibility(View.VISIBLE);
         // The index wraps by modulo; e.g. with 3 tips, currentIndex 2 becomes 3, which selects
         // entry 0.
         owner.owner.currentIndex++;
         if(owner.owner.tipsList.get(owner.owner.currentIndex % owner.owner.tipsList.size()) != null) {
            owner.owner.bannerView.setBanner((BannerInfo)owner.owner.tipsList.get(owner.owner.currentIndex % owner.owner.tipsList.size()));
         }

         owner.owner.animateSwitch();
      }

   }
}
