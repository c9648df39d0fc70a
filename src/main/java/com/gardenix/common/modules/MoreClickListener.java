/*
 * Opens the section's current moreLink in Main when the more button is tapped; a null link makes
 * the tap do nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class MoreClickListener implements View.OnClickListener {
   final ItemSectionView owner;

   MoreClickListener(ItemSectionView itemSection) {
      this.owner = itemSection;
   }

   @Override
   public void onClick(View view) {
      if(owner.moreLink != null) {
         Main.getInstance().openLink(owner.moreLink);
      }

   }
}
