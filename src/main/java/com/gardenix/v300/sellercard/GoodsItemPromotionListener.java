/*
 * Once a goods item's promotion icon has downloaded, shows the item's name with that icon drawn
 * inline after it.
 */
package com.gardenix.v300.sellercard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

class GoodsItemPromotionListener implements DnImg.OnDnImgListener {
    final GoodsListPage4.GoodsItem item;

    GoodsItemPromotionListener(GoodsListPage4.GoodsItem item) {
        this.item = item;
    }

    @Override
    public void onFinish(String url, String id, Bitmap bgp) {
        // The item may have been bound to other goods while the icon was downloading, so the
        // downloaded URL must match the current promotion icon URL.
        if(!TextUtils.isEmpty(this.item.currentInfo.promotionIcon) && this.item.currentInfo.promotionIcon.equals(url)) {
            // The trailing placeholder character is replaced by the promotion icon
            String nameString = this.item.currentInfo.goodsName + "促";
            BitmapDrawable drawable = new BitmapDrawable(bgp);
            // Left and top are a raw 10 px, while right and bottom are scaled with getRealPixel2,
            // so the drawn size is the scaled 46 minus 10 in each direction.
            drawable.setBounds(10, 10, Utils.getRealPixel2(46), Utils.getRealPixel2(46));
            // The 0 is ImageSpan.ALIGN_BOTTOM, which lines the icon up with the bottom of the text
            // line.
            ImageSpan span = new ImageSpan(drawable, 0);
            SpannableStringBuilder builder = new SpannableStringBuilder(nameString);
            // The span covers only the last character. For the name "Rose" the string has length
            // 5, so it covers index 4 up to 5. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            builder.setSpan(span, nameString.length() - 1, nameString.length(), 33);
            this.item.nameView.setText(builder);
        }

    }

    @Override
    public void onProgress(String url, int downloaded, int total) {
    }
}
