/*
 * Sets a finished promotion icon download on a GoodsItemView only when the view's current goods
 * has a non-empty promotionIcon equal to the finished URL. Late results for goods bound earlier
 * are therefore dropped, and progress is ignored.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class PromotionIconListener implements OnDnImgListener{
    final GoodsItemView owner;
    PromotionIconListener(GoodsItemView owner){
        this.owner = owner;
    }
    @Override
    public void onFinish(String s, String s1, Bitmap bitmap) {
        if(!TextUtils.isEmpty(owner.goods.promotionIcon)&&owner.goods.promotionIcon.equals(s)){
            owner.promotionIconView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(String s, int i, int i1) {

    }
}
