/*
 * Builds one half-screen-wide goods cell: a square thumbnail on the left, an optional colored
 * badge over its corner, a two-line title and a one-line red description beside it, and a thin
 * divider on the right edge. GoodsShowGridRowView creates up to two of these per row and calls
 * bindBanner. On each new banner that refreshes the texts and badge, but it resets the thumbnail
 * to the adapter's placeholder and asks the adapter's imageLoader for a download only when the
 * image URL changes. GoodsImageListener2 then fills the thumbnail if the cell still shows that
 * URL.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class GoodsShowGridItemView extends RelativeLayout {
	final ModuleYueGoodsShowGridAdapter owner;
	public ImageView image;
    private GoodsShowGridTagView tagView;
    private TextView titleView;
    private TextView descView;
    public BannerInfo banner;
    View divider;
    
    public GoodsShowGridItemView(ModuleYueGoodsShowGridAdapter owner, Context context) {
        super(context);
        this.owner = owner;
        initViews(context);
    }
    
    private void initViews(Context context) {
        // The inner layout is half the screen wide, so two cells side by side fill the row's
        // strip.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(Utils.getScreenW()/2, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        addView(layout, rllp);
        layout.setBackgroundColor(0xffffffff);

        rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.leftMargin = Utils.getRealPixel2(10);

        image = new ImageView(context);
        // The id lets the title and description rules below place themselves relative to the
        // thumbnail with RIGHT_OF, ALIGN_TOP and ALIGN_BOTTOM.
        image.setId(1);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(owner.defaultIcon.getIcon250x250());
        layout.addView(image, rllp);
        
        // Has no position rules, so it sits at the padded top-left corner and overlaps the
        // thumbnail; it stays hidden until bindBanner finds badge data.
        rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
        tagView = new GoodsShowGridTagView(owner, context);
        layout.addView(tagView, rllp);
        tagView.setVisibility(GONE);

        rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_TOP, image.getId());
        rllp.addRule(RelativeLayout.RIGHT_OF, image.getId());
        rllp.leftMargin = Utils.getRealPixel2(20);
        rllp.topMargin = Utils.getRealPixel2(5);
        
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setLineSpacing(Utils.getRealPixel2(7), 1);
        titleView.setMinLines(2);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        
        layout.addView(titleView, rllp);
        
        // With ALIGN_BOTTOM on the thumbnail and bottom gravity, the price-style text rests on the
        // thumbnail's bottom edge, 2 scaled pixels above it.
        rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rllp.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
        rllp.addRule(RelativeLayout.RIGHT_OF, image.getId());
        rllp.leftMargin = Utils.getRealPixel2(20);
        rllp.bottomMargin = Utils.getRealPixel2(2);
        
        descView = new TextView(context);
        descView.setTextColor(0xffff6a6e);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        descView.setGravity(Gravity.BOTTOM);
        
        layout.addView(descView, rllp);
        
        // Added to the outer view rather than the padded layout, so ALIGN_PARENT_RIGHT puts it at
        // the cell's right edge; the 30 top margin equals the inner top padding, so its 120 height
        // lines up with the thumbnail.
        rllp = new LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(120));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.topMargin = Utils.getRealPixel2(30);
        divider = new View(owner.context);
        divider.setBackgroundColor(0xffe6e6e6);
        addView(divider, rllp);
    }
    
    public void bindBanner(BannerInfo banner) {
        // Identity check: a different BannerInfo object with identical contents still rebinds the
        // texts and badge.
        if(banner == null || this.banner == banner)
            return;
        
        this.titleView.setText(banner.title == null ? "" : banner.title);
        this.descView.setText(banner.descr == null ? "" : banner.descr);
        // Badge shown only with non-empty text and a non-zero color code; otherwise it is hidden
        // so a recycled cell drops the previous banner's badge.
        if(banner.iconTxt != null && banner.iconTxt.length() > 0 && banner.iconBg != 0) {
            tagView.setVisibility(VISIBLE);
            tagView.setBadge(banner.iconBg, banner.iconTxt);
        } else {
            tagView.setVisibility(GONE);
        }
        
        // Reloads unless the old and new URLs are both non-null and equal; the first bind, with no
        // previous banner, always reloads.
        if(!(this.banner != null && this.banner.imageUrl != null && banner.imageUrl != null && banner.imageUrl.equals(this.banner.imageUrl))) {
            image.setImageBitmap(null);
            image.setImageBitmap(owner.defaultIcon.getIcon250x250());
            owner.imageLoader.dnImg(banner.imageUrl, Utils.getRealPixel2(120), new GoodsImageListener2(this, banner));
        }
        
        // Stored after the request, and GoodsImageListener2 compares each finished URL with this
        // field, so only the latest banner's image is applied.
        this.banner = banner;
    }
}
