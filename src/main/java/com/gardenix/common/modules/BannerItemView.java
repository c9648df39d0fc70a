/*
 * Builds one recommendation card: a 200 by 200 image with a two-line title and an optional
 * single-line description stacked beneath it, plus a badge overlaid at the top left of the card.
 * bindBanner fills these views from a BannerInfo. It shows the description and the badge only when
 * their fields carry content. It also starts an image download through the parent's loader unless
 * the image URL is unchanged. The parent ModuleThemeRecommendView supplies the default icon and
 * the loader. The image and banner fields are package-visible so BannerImageListener3 can check
 * the current banner and set the bitmap when a download finishes.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class BannerItemView extends RelativeLayout{

    private RelativeLayout contentLayout;
    private LinearLayout textLayout;
    private TextView titleView, descrView;
    private IconBadgeView iconBadge;
    ImageView image;

    /**
     * Banner currently shown, null until the first bindBanner call; it is compared by reference to
     * skip rebinding and by imageUrl to skip reloading.
     */
    BannerInfo banner;
    
    final ModuleThemeRecommendView adapter;
    
    public BannerItemView(ModuleThemeRecommendView adapter, Context context) {
        super(context);
        this.adapter = adapter;
        initViews(context);
    }

    private void initViews(Context context){
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, lp);
        
        // The badge overlaps the image; textLayout is added to the same RelativeLayout
        // afterwards, so the badge is brought to front to stay on top in z-order.
        lp = new LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
        lp.addRule(ALIGN_PARENT_LEFT);
        iconBadge = new IconBadgeView(adapter, context);
        iconBadge.setVisibility(View.GONE);
        contentLayout.addView(iconBadge, lp);
        
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(textLayout, lp);
        iconBadge.bringToFront();
        
        LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(adapter.adapter.defaultIcon.getIcon250x250());
        textLayout.addView(image, itemLp);
        
        itemLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemLp.topMargin = Utils.getRealPixel2(17);
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        // Minimum and maximum are both two, so the title always takes two lines of height, even
        // for one-line text, and longer text is cut with an ellipsis.
        titleView.setMinLines(2);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textLayout.addView(titleView, itemLp);
        
        itemLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        itemLp.topMargin = Utils.getRealPixel2(15);
        descrView = new TextView(context);
        descrView.setTextColor(0xffFF6A6E);
        descrView.setSingleLine();
        descrView.setEllipsize(TruncateAt.END);
        descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Hidden until bindBanner finds a non-empty description.
        descrView.setVisibility(View.GONE);
        textLayout.addView(descrView, itemLp);
        
    }
    
    public void bindBanner(BannerInfo b) {
        // A null banner or the very same object leaves the card unchanged.
        if(b == null || this.banner == b) return;
        
        if(!TextUtils.isEmpty(b.title)){
        	titleView.setText(b.title);
        }else{
        	titleView.setText("");
        }
        
        if(!TextUtils.isEmpty(b.descr)) {
            descrView.setText(b.descr);
            descrView.setVisibility(View.VISIBLE);
        }else {
            descrView.setVisibility(View.GONE);
        }
        
        // The badge needs both non-empty text and a non-zero background type; for example, iconTxt
        // "New" with iconBg 0 hides it.
        if(b.iconTxt != null && b.iconTxt.length() > 0 && b.iconBg != 0) {
            iconBadge.setVisibility(View.VISIBLE);
            iconBadge.setIcon(b.iconBg, b.iconTxt);
        }else {
            iconBadge.setVisibility(View.GONE);
        }
        
        boolean reset = false;
        // reset is true only when the old and new URLs are both non-null and equal, so the shown
        // bitmap is kept and no download starts; a different object with the same URL still
        // updates the texts above.
        if(this.banner != null && this.banner.imageUrl != null && b.imageUrl != null && b.imageUrl.equals(this.banner.imageUrl)){
        	reset =  true;
        }
        
        if(!reset){
        	// Shows the default icon until the download finishes, so the previous banner's picture
        	// is not left on the card.
        	image.setImageBitmap(adapter.adapter.defaultIcon.getIcon250x250());
	        // The listener compares the result with the card's current banner, so it can ignore
	        // a result that arrives after the card has been rebound.
	        adapter.imageLoader.dnImg(b.imageUrl, Utils.getRealPixel2(200), new BannerImageListener3(this, b));
        }
        // Stored after the download is requested; the listener reads this field when the result
        // arrives.
        this.banner = b;
    }
}
