/*
 * Builds one grid cell of a section: a light background holding a centred title and description
 * block above a square cover image. The cell sizes itself from the screen width and writes that
 * size back into the owning ItemSectionView, whose itemWidth is later passed as the download
 * width. setBanner updates the texts and, only when the image URL changes, resets the cover to the
 * placeholder and requests the new image through BannerItemImageListener.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class BannerItemView3  extends RelativeLayout {
    final ItemSectionView owner;

    public ImageView coverView;
    private TextView titleView;
    private TextView descView;
    public BannerInfo banner;

    public BannerItemView3(ItemSectionView owner, Context context) {
        super(context);
        this.owner = owner;
        initView(context);
    }

    private void initView(Context context) {
        // Three cells share the screen width after a scaled 40 is taken off, and the height keeps
        // a 222:226 ratio; e.g. with a 1080 screen and a scaled 40 of 40, width is (1080-40)/3 =
        // 346 and height 346*222/226 = 339, both by integer division. Each new cell overwrites the
        // owner's values.
        owner.itemWidth = (Utils.getScreenW() - Utils.getRealPixel2(40))/3;
        owner.itemHeight = owner.itemWidth * 222 / 226;
        android.widget.RelativeLayout.LayoutParams ctrl = new android.widget.RelativeLayout.LayoutParams(owner.itemWidth, owner.itemHeight);
        RelativeLayout layoutBg = new RelativeLayout(context);
        addView(layoutBg, ctrl);
        layoutBg.setBackgroundColor(0xFFF9F9F9);

        android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(owner.itemWidth, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.addRule(CENTER_HORIZONTAL);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(Utils.getRealPixel2(12), Utils.getRealPixel2(15), Utils.getRealPixel2(12), Utils.getRealPixel2(8));
        layoutBg.addView(layout, layoutParams);
        // The id lets the cover's BELOW rule place the image under this text block.
        layout.setId(1);

        android.widget.LinearLayout.LayoutParams tvParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleView = new TextView(context);
        titleView.setTextColor(0xff333333);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        layout.addView(titleView, tvParams);

        android.widget.LinearLayout.LayoutParams descParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.gravity = Gravity.CENTER_HORIZONTAL;
        descParams.topMargin = Utils.getRealPixel2(3);
        descView = new TextView(context);
        descView.setTextColor(0xff666666);
        descView.setSingleLine();
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        layout.addView(descView, descParams);

        android.widget.RelativeLayout.LayoutParams coverParams = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
        coverParams.addRule(RelativeLayout.BELOW, 1);
        coverParams.addRule(CENTER_HORIZONTAL);
        coverParams.bottomMargin = Utils.getRealPixel2(10);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setImageBitmap(owner.owner.defaultIcon.getIcon250x250());
        layoutBg.addView(coverView, coverParams);
    }

    public void setBanner(BannerInfo banner) {
        // Rebinding the same object does nothing, so repeated binds don't restart downloads; a
        // different object with equal content still updates the texts.
        if(banner == null || this.banner == banner)
            return;
        titleView.setText(banner.title == null ? "" : banner.title);
        descView.setText(banner.descr == null ? "" : banner.descr);
        // equal is true only when both the old and new URLs are non-null and match, and then the
        // current cover is kept. A new banner with a null or empty URL also keeps whatever cover
        // is shown.
        boolean equal = this.banner != null && this.banner.imageUrl != null && banner.imageUrl != null && banner.imageUrl.equals(this.banner.imageUrl);
        if(!equal && banner.imageUrl != null && banner.imageUrl.length() > 0) {
            // The placeholder goes in first so the previous banner's picture is not shown while
            // the new one loads; the listener later applies the bitmap only if the URL still
            // belongs to this cell.
            coverView.setImageBitmap(null);
            coverView.setImageBitmap(owner.owner.defaultIcon.getIcon250x250());
            owner.owner.imageLoader.dnImg(banner.imageUrl, owner.itemWidth, new BannerItemImageListener(this, banner));
        }
        // Assigned last because the equality test above must see the previous banner.
        this.banner = banner;
    }
}
