package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

/**
 * Download callback for a section cell's cover; it applies the bitmap only for the URL of the
 * cell's current banner.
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
      // Compares with the cell's current banner, not the one captured at request time.
      if(imgId.equals(this.owner.banner.imageUrl)) {
         this.owner.coverView.setImageBitmap(img);
      }

   }
}
