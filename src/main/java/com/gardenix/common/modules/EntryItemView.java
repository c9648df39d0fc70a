/*
 * Builds one entry cell of the top grid: a 90 by 90 rounded image with its title to the right,
 * both vertically centred. setBanner stores the banner as the view tag, which TopEntryImageView's
 * shared click listener reads, and downloads the image through the owner's loader when its URL
 * changes.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class EntryItemView extends LinearLayout{
    public TextView titleView;
    public RoundedImageView image;
    
    public BannerInfo banner;
    
    final TopEntryImageView owner;
    
    public EntryItemView(TopEntryImageView adapter, Context context) {
        super(context);
        this.owner = adapter;
        initViews(context);
    }

    private void initViews(Context context){
        setOrientation(LinearLayout.HORIZONTAL);
        
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        lp.gravity = Gravity.CENTER_VERTICAL;
        image = new RoundedImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setCornerRadius(Utils.getRealPixel2(10));
        image.setImageBitmap(owner.adapter.defaultIcon.getIcon250x250());
        // The whole cell, not only the image, receives clicks; the listener finds the banner
        // through the tag set in setBanner.
        setOnClickListener(owner.itemClickListener);
        addView(image, lp);
        
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Utils.getRealPixel2(20);
        lp.gravity = Gravity.CENTER_VERTICAL;
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        addView(titleView, lp);
    }
    
    public void setBanner(BannerInfo b){
        // A null banner or the same object changes nothing, including the tag.
        if(b == null || banner == b) return;
        
        setTag(b);
        
        titleView.setText(b.title);
        
        boolean reset = false;
        
        // A different banner with the same non-null URL keeps the current bitmap and skips the
        // download.
        if(banner != null && banner.imageUrl != null && b.imageUrl != null && b.imageUrl.equals(banner.imageUrl))
            reset = true;
        
        if(!reset){
            
            // A null or empty URL leaves the image as it was, so the cell keeps the previous
            // picture or the default icon.
            if(b.imageUrl != null && b.imageUrl.length() > 0){
                image.setImageBitmap(null);
                image.setImageBitmap(owner.adapter.defaultIcon.getIcon250x250());
                owner.imageLoader.dnImg(b.imageUrl, Utils.getRealPixel2(90), new EntryImageListener(this));
            }
        }
        banner = b;
    }
}
