/*
 * Card view for a video entry: a clickable container holding a grey-backed cover image, a
 * translucent mask and a centred play icon. setItem binds a BaseItemInfo, starts a cover download
 * through the owning adapter's image loader only when the image URL changes, and shows the mask
 * when the item has no link. The stored item is read by VideoCardClickListener and
 * VideoCardImageListener to decide what a tap opens and whether a finished download still applies.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class VideoCardView extends RelativeLayout {
    RelativeLayout container;
    ImageView coverImage;
    private ImageView playIcon;
    private View maskView;
    private RelativeLayout.LayoutParams params;
    PageDataInfo.BaseItemInfo item;
    final ModuleFindContentVideoCardAdapter owner;
    /**
     * Created by a field initializer, which runs before the constructor body, so it is ready when
     * buildLayout attaches it.
     */
    private View.OnClickListener clickListener = new VideoCardClickListener(this);

    public VideoCardView(ModuleFindContentVideoCardAdapter owner, Context context) {
        super(context);
        this.owner = owner;
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        setBackgroundColor(0xFFFFFFFF);
        setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container = new RelativeLayout(context);
        container.setOnClickListener(clickListener);
        addView(container, params);

        // Cover size comes from the adapter's imageWidth and videoHeight, so the adapter needs
        // both set before it constructs cards.
        params = new LayoutParams(owner.imageWidth, owner.videoHeight);
        params.addRule(CENTER_IN_PARENT);
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setBackgroundColor(0xffd2d2d2);
        container.addView(coverImage, params);

        // The mask has the cover's size but sits at the top-left with a 30 top margin instead of
        // being centred.
        params = new LayoutParams(owner.imageWidth, owner.videoHeight);
        params.topMargin = Utils.getRealPixel2(30);
        maskView = new View(context);
        maskView.setBackgroundColor(0x4d000000);
        maskView.setVisibility(GONE);
        container.addView(maskView, params);

        params = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
        params.addRule(CENTER_IN_PARENT);
        playIcon = new ImageView(context);
        playIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playIcon.setImageResource(2130837921);
        container.addView(playIcon, params);
    }

    public void setItem(PageDataInfo.BaseItemInfo item) {
        if (item != null && item != this.item) {
            // True when either URL is null or the two differ; e.g. old "a.jpg" and new "a.jpg"
            // keep the shown bitmap, while a null new URL clears it.
            boolean isImageChanged = this.item == null ||
                    this.item.imageUrl == null ||
                    item.imageUrl == null
                    || !item.imageUrl.equals(this.item.imageUrl);

            if (isImageChanged) {
                coverImage.setImageBitmap(null);
                if (item.imageUrl != null && item.imageUrl.length() > 0) {
                    owner.imageLoader.dnImg(item.imageUrl, owner.imageWidth, new VideoCardImageListener(this, item));
                } else {
                    if (container.getChildCount() > 0) {
                        coverImage.setBackgroundColor(0xffd2d2d2);
                    }
                }
            }

            if (item.itemLink != null) {
                setMaskVisible(false);
            } else {
                setMaskVisible(true);
            }

            this.item = item;
        }
    }

    public void setMaskVisible(boolean visible) {
        if (visible) {
            maskView.setVisibility(VISIBLE);
        } else {
            maskView.setVisibility(GONE);
        }
    }
}
