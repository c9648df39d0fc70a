/*
 * Shows a titled block of banner tiles in a horizontal scroll strip. setBlockInfo takes a
 * BaseItemInfo and sets the header title and the more link. It then calls updateItems, which
 * reuses, removes or adds BannerItemView4 tiles to match the item list, appends a more tile when a
 * more link exists, sets the spacing and binds each banner. Tiles reach the module's image loader
 * and shared click listener through siderModule, and the title and more-tile click listeners read
 * moreLink from this view.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class HotServiceView extends RelativeLayout {

    /**
     * Supplies the shared tile click listener and, to the tiles, the image loader.
     */
    final BigPictureSiderModule siderModule;

    private RelativeLayout.LayoutParams titleParams;
    private TextView titleView;
    private ImageView moreIcon;

    private RelativeLayout titleBar;
    private LinearLayout.LayoutParams listParams;
    private HorizontalScrollView scrollView;
    private LinearLayout itemContainer;
    private PageDataInfo.BaseItemInfo blockInfo;
    private RelativeLayout headerView;
    private View spacerView;
    private BannerItemView4 moreItemView;

    /**
     * Shared by the header and the title bar, so clicking either one opens moreLink.
     */
    private View.OnClickListener clickListener = new HotServiceTitleClickListener(this);

    /**
     * Set by setBlockInfo and null when the block has no more link; read by updateItems and by
     * both click listeners.
     */
    Link moreLink;

    public HotServiceView(BigPictureSiderModule siderModule, Context context) {
        super(context);
        this.siderModule = siderModule;
        setupViews(context);
    }

    private void setupViews(Context context) {
        setBackgroundColor(Color.WHITE);
        titleParams = new RelativeLayout.LayoutParams(-1, -2);
        headerView = new RelativeLayout(context);
        headerView.setBackgroundColor(Color.WHITE);
        headerView.setOnClickListener(clickListener);
        // Id 1 lets the scroll strip be placed below the header.
        headerView.setId(1);
        addView(headerView, titleParams);

        // This spacer, 30 tall, is shown instead of the title bar when the block has no title, so
        // the tiles keep a top gap.
        int spacerH = Utils.getRealPixel2(30);
        titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spacerH);
        spacerView = new View(context);
        spacerView.setVisibility(GONE);
        spacerView.setBackgroundColor(Color.WHITE);
        headerView.addView(spacerView, titleParams);

        int titleBarH = Utils.getRealPixel2(90);
        titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarH);
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setOnClickListener(clickListener);
        headerView.addView(titleBar, titleParams);

        titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        // moreIcon is placed RIGHT_OF this id, so the id must be set first.
        titleView.setId(11);
        titleView.setText("热门服务");
        titleView.setTextColor(0xff333333);
        float titleSize = 16;
        titleView.setTextSize(titleSize);
        titleBar.addView(titleView, titleParams);

        titleParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(12), Utils.getRealPixel2(20));
        titleParams.leftMargin = Utils.getRealPixel2(10);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleParams.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
        moreIcon = new ImageView(context);
        moreIcon.setBackgroundResource(R.drawable.hotservice_more_icon);
        titleBar.addView(moreIcon, titleParams);

        titleParams = new RelativeLayout.LayoutParams(-1, -2);
        titleParams.addRule(RelativeLayout.BELOW, headerView.getId());
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        addView(scrollView, titleParams);

        listParams = new LinearLayout.LayoutParams(-1, -2);
        itemContainer = new LinearLayout(context);
        itemContainer.setPadding(0, 0, 0, Utils.getRealPixel2(23));
        itemContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(itemContainer, listParams);
    }

    /**
     * Only a new, non-null object is applied; passing the same object again changes nothing.
     * moreLink is assigned before updateItems runs, because updateItems uses it to decide whether
     * to add the more tile. A block without items clears all tiles, including the more tile.
     */
    void setBlockInfo(PageDataInfo.BaseItemInfo info) {
        if (info != null && blockInfo != info) {
            blockInfo = info;
            if (info.title != null && info.title.length() > 0) {
                titleBar.setVisibility(VISIBLE);
                spacerView.setVisibility(GONE);
                titleView.setText(blockInfo.title);
            } else {
                titleBar.setVisibility(GONE);
                spacerView.setVisibility(VISIBLE);
            }

            if (info.mMoreLink != null) {
                moreLink = blockInfo.mMoreLink;
                moreIcon.setVisibility(VISIBLE);
            } else {
                moreLink = null;
                moreIcon.setVisibility(GONE);
            }

            ArrayList items = info.mItems;
            if (items != null) {
                // Scrolls back to the start so that a new list begins at its first tile.
                scrollView.scrollTo(0, 0);
                updateItems(items);
            } else {
                itemContainer.removeAllViews();
            }
        }
    }

    /**
     * Reuses existing tiles in order. A trailing more tile is removed first so that only banner
     * tiles are counted; surplus tiles are then removed from the end and missing ones appended.
     * For example, with three banner tiles plus a more tile and a new list of two with a more
     * link: the more tile is removed (three left), one tile is removed (two), and a new more tile
     * is added (three).
     */
    private void updateItems(ArrayList banners) {
        if (banners != null) {
            if (moreItemView != null && itemContainer.getChildAt(itemContainer.getChildCount() - 1) == moreItemView) {
                itemContainer.removeView(moreItemView);
                moreItemView = null;
            }
            int itemCount = itemContainer.getChildCount();
            int bannersCount = banners.size();
            if (itemCount > bannersCount) {
                // Removes itemCount minus bannersCount children from the end; the loop index only
                // counts.
                for (int i = bannersCount; i < itemCount; i++ ) {
                    itemContainer.removeViewAt(itemContainer.getChildCount() - 1);
                }
            } else if (itemCount < bannersCount) {
                for (int i = itemCount; i < bannersCount; i++ ) {
                    // New tiles share the module's click listener.
                    BannerItemView4 itemView = new BannerItemView4(this, getContext());
                    itemView.setOnClickListener(siderModule.clickListener);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                    itemContainer.addView(itemView, params);
                }
            }
            // trailing tile that only shows the "more" overlay
            if (moreLink != null) {
                // A new more tile is built each time, since any previous one was removed at the
                // top; its content is hidden and only the overlay shows.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                moreItemView = new BannerItemView4(this, getContext());
                moreItemView.setOverlayVisibility(VISIBLE);
                moreItemView.setContentVisibility(GONE);
                moreItemView.setOnClickListener(new HotServiceMoreClickListener(this));
                itemContainer.addView(moreItemView, params);
            } else {
                if (moreItemView != null && itemContainer.getChildAt(itemContainer.getChildCount() - 1) == moreItemView) {
                    itemContainer.removeView(moreItemView);
                    moreItemView = null;
                }
            }

            // The first tile gets a left margin of 30 and the others 24. The last tile gets a
            // right margin of 30 when there are at least two tiles, so a single tile has none. For
            // example, three tiles get left margins of 30, 24 and 24, with 30 on the right of the
            // third.
            itemCount = itemContainer.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                // The cast holds because this method adds only BannerItemView4 children to
                // itemContainer.
                BannerItemView4 itemView = (BannerItemView4) itemContainer.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                if (i == 0) {
                    params.leftMargin = Utils.getRealPixel2(30);
                } else {
                    params.leftMargin = Utils.getRealPixel2(24);
                }

                if (i == itemCount - 1 && i >= 1) {
                    params.rightMargin = Utils.getRealPixel2(30);
                }
                itemView.setLayoutParams(params);
            }

            itemCount = itemContainer.getChildCount();
            // Binding stops at banners.size(), so the trailing more tile gets no banner and no
            // tag, while each banner tile carries its BannerInfo as its tag.
            for (int i = 0; i < banners.size() && i < itemCount; i++) {
                BannerInfo banner = (BannerInfo) banners.get(i);
                BannerItemView4 itemView = (BannerItemView4) itemContainer.getChildAt(i);
                itemView.setTag(banner);
                itemView.bindBanner(banner);
            }
        }
    }
}
