/*
 * Download callback for a tips row avatar: it applies the bitmap only if the row's current banner
 * still has that exact sellerIcon, so a picture for a banner already replaced is dropped.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

class SellerIconListener implements DnImg.OnDnImgListener {
   final ScrollTipsItemView owner;

   SellerIconListener(ScrollTipsItemView itemView) {
      this.owner = itemView;
   }

   @Override
   public void onProgress(String url, int current, int total) {
   }

   @Override
   public void onFinish(String imgId, String imagePath, Bitmap img) {
      if(owner.banner != null && owner.banner.sellerIcon != null && (owner.banner.sellerIcon).equals(imgId)) {
         owner.avatarView.setImageBitmap(img);
      }

   }
}
