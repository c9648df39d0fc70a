package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.utils.dn.DnImg;

/**
 * Download callback for a banner image; the image is applied only if the finished id still matches
 * the banner the view shows now.
 */
class BannerImageListener5 implements DnImg.OnDnImgListener {
   final GoodsShowPartItemView parent;
   private final BannerInfo banner;

   BannerImageListener5(GoodsShowPartItemView parentView, BannerInfo bannerInfo) {
   	  this.parent = parentView;
      this.banner = bannerInfo;
   }

   @Override
   public void onProgress(String url, int current, int total) {
   }

   @Override
   public void onFinish(String imgId, String imagePath, Bitmap img) {
      // Guards against a late download for a different URL overwriting the view; imgId must not be
      // null.
      if (imgId.equals(this.parent.banner.imageUrl)) {
    	  parent.image.setImageBitmap(img);
      }

   }
}
