/*
 * Opens the link of the tip currently shown by ScrollTipsModules, picked as currentIndex modulo
 * the list size, so an index that keeps growing past the end wraps back to the first tip.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;

class CurrentBannerClickListener implements View.OnClickListener {
   final ScrollTipsModules owner;

   CurrentBannerClickListener(ScrollTipsModules scrollTipsModules) {
      owner = scrollTipsModules;
   }

   @Override
   public void onClick(View view) {
      if(owner.tipsList != null && owner.tipsList.get(owner.currentIndex % owner.tipsList.size()) != null) {
         Main.getInstance().openLink(((BannerInfo) owner.tipsList.get(owner.currentIndex % owner.tipsList.size())).link);
      }

   }
}
