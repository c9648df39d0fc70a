/*
 * Builds a white list card with an optional section header (a coloured accent strip beside a
 * caption) above a grey clickable block that holds a 180x180 image on the left and a title and
 * description on the right. setInfo copies a BannerInfo into the text views and shows the header
 * only when the adapter's baseItemInfo has a title. It starts an image download through
 * adapter.imgLoader only when the URL changed. The info field is shared: ContentClickListener
 * reads it to open the link, and BannerImageListener tags the image with the requested URL so only
 * the latest download is drawn.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;

class ActOrSerCardView extends RelativeLayout {
    RelativeLayout contentView;
    ImageView image;
    BannerInfo info;
    final ModuleFindContentActOrSerCardAdapter adapter;

    private RelativeLayout titleBar;
    private TextView barTitle;
    private TextView titleView;
    private TextView descView;
    /**
     * Scratch layout params that each block of initViews replaces with a new object before adding
     * the next child; after construction it holds nothing anyone reads.
     */
    private RelativeLayout.LayoutParams params;

    /**
     * Created in a field initializer, which runs after super(context) and before the constructor
     * body, so the listener already exists when initViews attaches it to contentView.
     */
    private View.OnClickListener clickListener = new ContentClickListener(this);

    public ActOrSerCardView(ModuleFindContentActOrSerCardAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;

        initViews(context);
    }

    private void initViews(Context context) {
        this.setBackgroundColor(0xffffffff);
        this.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setBackgroundColor(0xffffffff);
        this.addView(wrapper, params);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.getRealPixel2(34);
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(0xffffffff);
        // Stays hidden until setInfo or setTitleVisible decides whether a caption is shown.
        titleBar.setVisibility(View.GONE);
        wrapper.addView(titleBar, lp);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(4), Utils.getRealPixel2(28));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        View epView = new View(context);
        // Ids only need to be unique within one RelativeLayout parent; this one lets the caption
        // sit RIGHT_OF the strip.
        epView.setId(1);
        epView.setBackgroundColor(0xffff6a6e);
        titleBar.addView(epView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(20);
        params.addRule(RelativeLayout.RIGHT_OF, epView.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        barTitle = new TextView(context);
        barTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        barTitle.setTextColor(0xff333333);
        titleBar.addView(barTitle, params);


        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.getRealPixel2(24);
        // Because it is added to the vertical LinearLayout, its layout params are
        // LinearLayout.LayoutParams, which setInfo and setTitleVisible cast them to.
        contentView = new RelativeLayout(context);
        contentView.setBackgroundColor(0xfff7f7f7);
        contentView.setOnClickListener(clickListener);
        wrapper.addView(contentView, lp);

        // image
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        image = new ImageView(context);
        image.setScaleType(ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xffd2d2d2);
        image.setId(2);
        contentView.addView(image, params);

        // center
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, image.getId());
        params.leftMargin = Utils.getRealPixel2(30);
        params.rightMargin = Utils.getRealPixel2(30);
        wrapper = new LinearLayout(context);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(wrapper, params);

        // title
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextSize(15);
        titleView.setTextColor(0xff333333);
        wrapper.addView(titleView, lp);

        // desc
        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = Utils.getRealPixel2(18);
        descView = new TextView(context);
        descView.setTextSize(13);
        descView.setTextColor(0xff666666);
        wrapper.addView(descView, lp);

    }


    public void setInfo(BannerInfo info) {
        // This is an identity check: passing the same BannerInfo object again does not refresh the
        // card, even if its fields changed.
        if (info == null || info == this.info)
            return;

       titleView.setText(info.title);
        descView.setText(info.descr);

        if (!TextUtils.isEmpty(adapter.baseItemInfo.title)) {
            barTitle.setText(adapter.baseItemInfo.title);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
            // Without a header, the content block's top margin changes from 24 to 30 scaled
            // pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.topMargin = Utils.getRealPixel2(30);
            contentView.setLayoutParams(layoutParams);
        }


        // The reload is skipped only when the old and new URLs are both non-null and equal. For
        // example, old "a.jpg" and new "a.jpg" keep the bitmap, while a first call (this.info
        // null) always reloads.
        boolean bCompare = this.info != null && this.info.imageUrl != null && info.imageUrl != null
                && info.imageUrl.equals(this.info.imageUrl);

        if (!bCompare) {
            // Clears the old bitmap and restores the grey background so a recycled card shows no
            // stale picture while downloading; with an empty URL it simply stays grey.
            image.setImageBitmap(null);
            image.setBackgroundColor(0xffd2d2d2);
            if (info.imageUrl != null && info.imageUrl.length() > 0) {
                // The request size matches the 180x180 image view. The listener's constructor tags
                // the image with this URL, so callbacks from earlier requests drop their bitmaps.
                adapter.imgLoader.dnImg(info.imageUrl, Utils.getRealPixel2(180), new BannerImageListener(this, info));
            }
        }

        // Stored last so the comparison above sees the previous info; ContentClickListener reads
        // this field to pick the link.
        this.info = info;
    }

    /**
     * Lets the adapter force the header on or off regardless of the caption text; hiding it
     * applies the same 30 margin as setInfo.
     */
    public void setTitleVisible(boolean visible) {
        if (visible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.topMargin = Utils.getRealPixel2(30);
            contentView.setLayoutParams(layoutParams);
        }
    }
}
