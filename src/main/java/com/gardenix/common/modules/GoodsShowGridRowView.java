/*
 * Shows one row of a goods grid module: an optional header with the module title and a more link,
 * then a white strip holding up to two GoodsShowGridItemView cells, and an inset bottom divider.
 * The adapter calls bindRow with the module info and a row position. The row reads items
 * position*2 and position*2+1 from info.mItems and creates the cells on first bind. A cell is
 * rebound only when its tag no longer holds the same BannerInfo instance, and the second cell is
 * removed when the row has only one item.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class GoodsShowGridRowView extends RelativeLayout {
	final ModuleYueGoodsShowGridAdapter owner; 
	public ImageView image;
    private GoodsShowGridTagView tagView;
    private TextView titleView, moreView, priceView, oldPriceView, discountView;
    private LinearLayout itemsRow;
    private RelativeLayout headerView;
    /**
     * Set from the bound module's more link and opened by GoodsMoreClickListener; a module without
     * a link keeps the old value, but moreView is hidden then.
     */
    Link moreLink;
    public BannerInfo banner;
    private View dividerTop;
    View bottomDivider;
    private PageDataInfo.BaseItemInfo info;
    
    public GoodsShowGridRowView(ModuleYueGoodsShowGridAdapter owner, Context context) {
        super(context);
        this.owner = owner;
        initViews();
    }
    
    private void initViews() {
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(owner.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addView(layout, rllp);
        
        // Header strip 90 scaled pixels tall holding the title, the more text and a 1 pixel line
        // along its bottom.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        headerView = new RelativeLayout(owner.context);
        headerView.setBackgroundColor(0xffffffff);
        layout.addView(headerView, llp);
        
        rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.leftMargin = Utils.getRealPixel2(30);
        
        titleView = new TextView(owner.context);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        headerView.addView(titleView, rllp);
        
        rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.rightMargin = Utils.getRealPixel2(30);
        moreView = new TextView(owner.context);
        moreView.setText("更多");
        moreView.setTextColor(0xff666666);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ui2_5_arrow_more, 0);
        moreView.setCompoundDrawablePadding(Utils.getRealPixel2(15));
        headerView.addView(moreView, rllp);
        
        moreView.setOnClickListener(new GoodsMoreClickListener(this));
        
        rllp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View view = new View(getContext());
        view.setBackgroundColor(0xffdddddd);
        headerView.addView(view, rllp);
        
        // Fixed strip 180 scaled pixels tall; each cell is half the screen wide, so two fill it.
        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(180));
        itemsRow = new LinearLayout(owner.context);
        itemsRow.setBackgroundColor(Color.WHITE);
        layout.addView(itemsRow, llp);
        
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rllp.leftMargin = Utils.getRealPixel2(30);
        rllp.rightMargin = Utils.getRealPixel2(30);
        bottomDivider = new View(owner.context);
        bottomDivider.setBackgroundColor(0xffe6e6e6);
        addView(bottomDivider, rllp);
    }
    
    /**
     * Precondition: position*2 must be a valid index into info.mItems and those items must be
     * BannerInfo, or the get or cast throws.
     */
    final void bindRow(PageDataInfo.BaseItemInfo info, int position) {
        this.titleView.setText(info.title != null ? info.title : null);
        if(info.mMoreLink != null) {
            moreLink = info.mMoreLink;
            moreView.setText(info.moreTxt);
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
        int childCount = itemsRow.getChildCount();

        // Two items per row: position 3 shows items 6 and 7.
        int topItemIndex = position * 2;
        BannerInfo topBanner = (BannerInfo) info.mItems.get(topItemIndex);
        // The first bind creates the left cell; its BannerInfo is also kept as the view tag so
        // later binds can tell whether the cell already shows it.
        if(childCount < 1 || itemsRow.getChildAt(0) == null) {
            LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(Utils.getScreenW()/2, LinearLayout.LayoutParams.WRAP_CONTENT);
            
            GoodsShowGridItemView topView = new GoodsShowGridItemView(owner, owner.context);
            topView.setTag(topBanner);
            topView.bindBanner(topBanner);
            topView.setOnClickListener(owner.clickListener);
            itemsRow.addView(topView, rllp);
        } else {
            GoodsShowGridItemView topView = (GoodsShowGridItemView)itemsRow.getChildAt(0);
            BannerInfo leftTag = (BannerInfo)topView.getTag();
            // Same instance means the cell is current, so bindBanner and the listener are skipped.
            if(leftTag != topBanner) {
                topView.setTag(topBanner);
                topView.bindBanner(topBanner);
                topView.setOnClickListener(owner.clickListener);
            }
        }
        
        int bottomItemIndex = topItemIndex + 1;
        if (bottomItemIndex < info.mItems.size()) {
            BannerInfo bottomBanner = (BannerInfo) info.mItems.get(bottomItemIndex);
            if(childCount < 2 || itemsRow.getChildAt(1) == null) {
                    LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(Utils.getScreenW()/2, LinearLayout.LayoutParams.WRAP_CONTENT);
                    
                    GoodsShowGridItemView bottomView = new GoodsShowGridItemView(owner, owner.context);
                    bottomView.setTag(bottomBanner);
                    bottomView.bindBanner(bottomBanner);
                    bottomView.setOnClickListener(owner.clickListener);
                    // Only the right cell hides its divider, so the left cell's divider is the one
                    // line between the two halves.
                    bottomView.divider.setVisibility(View.GONE);
                    itemsRow.addView(bottomView, rllp);
                } else {
                GoodsShowGridItemView topView = (GoodsShowGridItemView)itemsRow.getChildAt(1);
                BannerInfo leftTag = (BannerInfo)topView.getTag();
                if(leftTag != bottomBanner) {
                    topView.setTag(bottomBanner);
                    topView.bindBanner(bottomBanner);
                    topView.setOnClickListener(owner.clickListener);
                }
            }
        } else if (bottomItemIndex >= info.mItems.size()) {
            if (childCount >= 2 && itemsRow.getChildAt(1) != null) {
                itemsRow.removeViewAt(1);
            }
        }
    }
    
    /**
     * Toggles only the header; the items strip and bottom divider stay visible.
     */
    public void setHeaderVisible(boolean visible) {
    	if (visible) {
    		headerView.setVisibility(VISIBLE);
    	} else {
    		headerView.setVisibility(GONE);
    	}
    }

}
