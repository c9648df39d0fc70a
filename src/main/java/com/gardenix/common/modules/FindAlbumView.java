/*
 * Builds an album card for a feed item: a row of image tiles, an optional title and description,
 * and a tag row. setInfo fills the texts and hands the image list to fillImages, which reuses,
 * adds or removes tile views. It also switches the tag row and the root's bottom padding.
 * FindAlbumClickListener reads the bound info on tap to open a link or the image browser.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

class FindAlbumView extends RelativeLayout implements ICtrl {
    final ModuleFindAlbumAdapter adapter;
    private LinearLayout rootLayout;
    private LinearLayout imageRow;
    private LinearLayout textColumn;
    private FindLableItem tagView;
    private LinearLayout tagContainer;
    private TextView titleView;
    private TextView descriptionView;
    DnImg imageLoader;
    /**
     * Read by FindAlbumClickListener at click time, so a tap always acts on the most recently
     * bound item.
     */
    PageDataInfo.BaseItemInfo info;

    public FindAlbumView(ModuleFindAlbumAdapter adapter, Context context, DnImg imageLoader) {
        super(context);
        this.adapter = adapter;
        this.imageLoader = imageLoader;
        initViews(context);
    }

    /**
     * Builds a vertical white root holding an image row, a text column whose title and description
     * start hidden, and a tag row. The root's bottom padding of 23 is the no-tag value that
     * setInfo switches.
     */
    private void initViews(Context context) {
        LayoutParams params = null;
        LinearLayout.LayoutParams rowParams = null;
        LinearLayout.LayoutParams textParams = null;
        LinearLayout.LayoutParams titleParams = null;
        LinearLayout.LayoutParams desParams = null;
        LinearLayout.LayoutParams tagParams = null;

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout = new LinearLayout(context);
        rootLayout.setBackgroundColor(0xffffffff);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(23));
        addView(rootLayout, params);

        rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageRow = new LinearLayout(context);
        imageRow.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.addView(imageRow, rowParams);

        textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = Utils.getRealPixel2(22);
        textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        rootLayout.addView(textColumn, textParams);

        titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(0xff333333);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setVisibility(View.GONE);
        textColumn.addView(titleView, titleParams);

        desParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        desParams.topMargin = Utils.getRealPixel2(7);
        descriptionView = new TextView(context);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        descriptionView.setTextColor(0xff999999);
        descriptionView.setMaxLines(2);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setVisibility(View.GONE);
        textColumn.addView(descriptionView, desParams);

        tagParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tagParams.topMargin = Utils.getRealPixel2(30);
        tagContainer = new LinearLayout(context);
        rootLayout.addView(tagContainer, tagParams);

        tagView = new FindLableItem(context);
        tagContainer.addView(tagView);

        setOnClickListener(clickListener);
    }

    // Shows at most two images; the first carries the title, the last shown one the total count
    private void fillImages(ArrayList<PageDataInfo.CtrImageInfo> imgItems, String title) {
        if (imgItems != null) {
            // Tiles already in the row are reused across binds, so only the difference in count is
            // added or removed.
            int oldCount = imageRow.getChildCount();
            int newCount = imgItems.size();

            // The row never holds more than two tiles, so this branch runs only for zero or one
            // image. It removes tiles from the end until the row matches.
            if (oldCount > newCount) {
                for (int i = newCount; i < oldCount; ++i)
                    imageRow.removeViewAt(imageRow.getChildCount() - 1);
            } else if (oldCount < newCount) {
                // Adds tiles only up to a total of two. For example, an empty row with five images
                // gains tiles 0 and 1, and a row of one tile with three images gains one more.
                for (int i = oldCount; i < newCount && i < 2; ++i) {
                    CtrImageItemView imgView = new CtrImageItemView(this, getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    imageRow.addView(imgView, params);
                }
            }

            // Every tile after the first gets a 24-unit left gap; the first keeps the default
            // margin.
            for (int i = 0; i < imageRow.getChildCount(); ++i) {
                CtrImageItemView ctrImg = (CtrImageItemView) imageRow.getChildAt(i);
                LinearLayout.LayoutParams ctrParams = (LinearLayout.LayoutParams) ctrImg.getLayoutParams();
                if (i != 0)
                    ctrParams.leftMargin = Utils.getRealPixel2(24);
                ctrImg.setLayoutParams(ctrParams);
            }

            int fillCount = imageRow.getChildCount();
            // Binds the first min(newCount, fillCount) images and also stores each one as its
            // tile's tag.
            for (int i = 0; i < newCount && i < fillCount; i++) {
                PageDataInfo.CtrImageInfo info = imgItems.get(i);
                CtrImageItemView ctrImg = (CtrImageItemView) imageRow.getChildAt(i);
                ctrImg.setTag(info);
                ctrImg.setInfo(info);
                if (i == 0) {
                    ctrImg.setTitle(true, title);
                } else if (i == newCount - 1 || i == fillCount - 1) {
                    ctrImg.setOverlay(true, "共" + newCount + "张");
                }
            }
        }
    }

    /**
     * Uses the same rebind rule as the ad card: only a different non-null info object is applied.
     */
    public void setInfo(PageDataInfo.BaseItemInfo info) {
        if (info != null && info != this.info) {
            if (!TextUtils.isEmpty(info.title)) {
                titleView.setText(info.title);
                titleView.setVisibility(VISIBLE);
            } else {
                titleView.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(info.description)) {
                descriptionView.setText(info.description);
                descriptionView.setVisibility(VISIBLE);
            } else {
                descriptionView.setVisibility(GONE);
            }

            // 设置图片
            if (info.imgItems != null && info.imgItems.size() > 0) {
                // The first tile's caption is the classify text, not the title.
                fillImages(info.imgItems, info.classifyTxt);
            } else {
                // With no images the row is emptied, so the next bind starts from zero tiles.
                imageRow.removeAllViews();
            }

            // With tags, the root's bottom padding drops from 23 to 10, since the tag row brings
            // its own 30-unit top margin.
            if(info.tagItems != null) {
                tagContainer.setVisibility(VISIBLE);
                tagView.setItemInfo(info.tagItems);
                rootLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
            } else {
                tagContainer.setVisibility(GONE);
                rootLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(23));
            }
            this.info = info;
        }
    }

    /**
     * This runs before the constructor body, so initViews installs a non-null listener.
     */
    private View.OnClickListener clickListener = new FindAlbumClickListener(this);
}
