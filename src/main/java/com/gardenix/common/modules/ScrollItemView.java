/*
 * Builds one tile of the horizontal scroller: a 227 by 219 image on a white backing, with a
 * placeholder background until a picture arrives. setBanner resets the tile and requests the image
 * through the owner's loader when the URL changes.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class ScrollItemView extends RelativeLayout{
    ImageView imageView;
    
    public BannerInfo banner;
    
    final ThreeImgScrollView owner;
    
    public ScrollItemView(ThreeImgScrollView owner, Context context) {
        super(context);
        this.owner = owner;
        initViews(context);
    }

    private void initViews(Context context){
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(0xffffffff);
        addView(layout, lp);
        
        lp = new LayoutParams(Utils.getRealPixel2(227), Utils.getRealPixel2(219));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundResource(2130837795);
        layout.addView(imageView, lp);
    }

    public void setBanner(BannerInfo b){
        if(b == null || banner == b) return;
        
        boolean reset = false;
        // The same non-null URL as before keeps the loaded picture and skips the download.
        if(banner != null && banner.imageUrl != null && b.imageUrl != null && b.imageUrl.equals(banner.imageUrl))
            reset = true;
        
        if(!reset){
            // Drops the old bitmap and restores the placeholder; the listener removes this
            // background once the new bitmap is set.
            imageView.setImageBitmap(null);
            imageView.setBackgroundResource(2130837795);
            // Without a URL the tile stays on the placeholder.
            if(b.imageUrl != null && b.imageUrl.length() > 0){
                owner.imageLoader.dnImg(b.imageUrl, Utils.getRealPixel2(227), new ScrollItemImageListener2(this,b));
            }
        }
        banner = b;
    }
}
