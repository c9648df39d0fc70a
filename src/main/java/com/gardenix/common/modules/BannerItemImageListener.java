package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

/**
 * Download callback for a section cell's cover; it applies the bitmap only for the URL this
 * listener was created with.
 */
class BannerItemImageListener implements DnImg.OnDnImgListener {
   final BannerItemView3 owner;
   private final BannerInfo banner;

   BannerItemImageListener(BannerItemView3 itemView,  BannerInfo bannerInfo) {
      this.owner = itemView;
      this.banner = bannerInfo;
   }

   @Override
   public void onProgress(String url, int current, int total) {
   }

   @Override
   public void onFinish(String imgId, String imagePath, Bitmap img) {
      // Compares with the banner captured at request time, not the cell's current one.
      if(imgId.equals(this.banner.imageUrl)) {
         this.owner.coverView.setImageBitmap(img);
      }

   }
}
