/*
 * Builds a theme recommendation card: an optional clickable title bar, a cover image with a play
 * marker, and a horizontally scrolling row of BannerItemView cards that may end with a "more"
 * label. bind takes the cover from the first entry of mADItems and the cards from mItems. It skips
 * all work when handed the same item object it already holds. The cover download goes through the
 * shared DnImg with a ThemeImageListener that checks itemInfo when the download finishes, so late
 * results are matched against the current item. Taps on the cover, the title bar and the cards all
 * go to one ThemeRecommendClickListener, which tells them apart by the cover's identity and by
 * each view's tag.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

class ModuleThemeRecommendView extends RelativeLayout implements ICtrl {
	private TextView titleView;
	private LinearLayout itemsLayout;
	private RelativeLayout itemsContainer;
	private RelativeLayout titleBar;
	private RelativeLayout imageContainer;
	/**
	 * Package-visible so the image and click listeners can reach them; playIcon starts hidden, and
	 * ThemeImageListener shows it once a cover bitmap arrives.
	 */
	ImageView coverImage, playIcon;
	/**
	 * The item bound last; bind compares against it by reference, and the listeners read it when a
	 * download finishes or a tap happens rather than capturing it.
	 */
	PageDataInfo.BaseItemInfo itemInfo;
	private LinearLayout contentLayout;
	final ModuleThemeRecommendAdapter adapter;
	private OnClickListener clickListener = new ThemeRecommendClickListener(this);
	DnImg imageLoader;
	
	public ModuleThemeRecommendView(
			ModuleThemeRecommendAdapter adapter, Context context, DnImg imageLoader) {
		super(context);
		this.adapter = adapter;
		this.imageLoader = imageLoader;
		initViews(context);
	}
	
	private void initViews(Context context) {
		RelativeLayout.LayoutParams parentParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setBackgroundColor(0xffffffff);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		addView(contentLayout, parentParams);
		
        LinearLayout.LayoutParams titleBarParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));

        titleBar = new RelativeLayout(context);
        titleBar.setOnClickListener(clickListener);
        // Stays hidden until bind receives a non-empty title.
        titleBar.setVisibility(View.GONE);
        contentLayout.addView(titleBar, titleBarParams);
        
        RelativeLayout.LayoutParams titleViewParams =
                new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(0xff333333);
        titleView.setCompoundDrawablePadding(Utils.getRealPixel2(13));
        // The enter arrow to the right of the title; bindItems removes it when the item has no
        // more-link.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.enter_icon, 0);
        titleBar.addView(titleView, titleViewParams);
		
		LinearLayout.LayoutParams themePictureParams = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ModuleThemeRecommendAdapter.imageHeight);
		
		imageContainer = new RelativeLayout(context);
		contentLayout.addView(imageContainer, themePictureParams);
		
		RelativeLayout.LayoutParams imageLayoutParams = 
				new RelativeLayout.LayoutParams(
						ModuleThemeRecommendAdapter.screenWidth, 
						ModuleThemeRecommendAdapter.imageHeight);
		
		coverImage = new ImageView(context);
		coverImage.setScaleType(ScaleType.CENTER_CROP);
		coverImage.setImageBitmap(adapter.defaultIcon.getIcon440x225());
		coverImage.setOnClickListener(clickListener);
		imageContainer.addView(coverImage, imageLayoutParams);
		
		RelativeLayout.LayoutParams playIconParams = 
				new RelativeLayout.LayoutParams(
						Utils.getRealPixel2(30), 
						Utils.getRealPixel2(14));
		
		playIconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		playIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		playIcon = new ImageView(context);
		playIcon.setScaleType(ScaleType.CENTER_CROP);
		playIcon.setImageResource(R.drawable.module_view_play);
		playIcon.setVisibility(View.GONE);
		imageContainer.addView(playIcon, playIconParams);
		
		LinearLayout.LayoutParams itemsContainerLayoutParams = 
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		itemsContainer = new RelativeLayout(context);
		itemsContainer.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(21));
		// Stays hidden until bind finds at least one entry in mItems.
		itemsContainer.setVisibility(View.GONE);
		contentLayout.addView(itemsContainer, itemsContainerLayoutParams);
		
		RelativeLayout.LayoutParams scrollViewParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		HorizontalScrollView scrollView = new HorizontalScrollView(adapter.context);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		itemsContainer.addView(scrollView, scrollViewParams);
		
		RelativeLayout.LayoutParams itemsLayoutParams = 
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
		scrollView.addView(itemsLayout, itemsLayoutParams);
	}
	
	/**
	 * Reconciles the row with items by reusing the existing BannerItemViews: the trailing label is
	 * dropped, cards are trimmed or appended to match the count, margins are reset, each card is
	 * bound, and the label is added again when itemInfo has an mMoreLink. For example, 4 cards
	 * plus a label and 3 new items: the label is removed, one card is removed, 3 cards are rebound
	 * and the label is appended again. A null or empty list changes nothing.
	 */
	private void bindItems(ArrayList<BannerInfo> items) {
		if (items != null && items.size() > 0) {
			int childrenCount = itemsLayout.getChildCount();
			int newItemsCount = items.size();
			
			/* 删除末尾的文字按钮，之后再重新添加  */
			if (childrenCount > 0 && (itemsLayout.getChildAt(itemsLayout.getChildCount() - 1) instanceof TextView)) {
				// When present, the more label is the last child because it is appended after all
				// cards; removing it first leaves a count of cards only.
				itemsLayout.removeViewAt(itemsLayout.getChildCount() - 1);
			}
			
			childrenCount = itemsLayout.getChildCount();
			
			/* 计算新旧区块的个数，移除多余或者补充新的  */
			if (childrenCount > newItemsCount) {
				for (int i = newItemsCount; i < childrenCount; i++) {
					// Removes from the end childrenCount - newItemsCount times; i only counts the
					// iterations.
					itemsLayout.removeViewAt(itemsLayout.getChildCount() - 1);
				}
				
			} else if (childrenCount < newItemsCount) {
				for (int i = childrenCount; i < newItemsCount; i++) {
					BannerItemView itemView = new BannerItemView(this, adapter.context);					
					LinearLayout.LayoutParams itemViewParams = 
							new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					itemsLayout.addView(itemView, itemViewParams);
				}
			}
			
			/* 修改边距  */
			for (int i = 0; i < itemsLayout.getChildCount(); i++) {
				View itemView = itemsLayout.getChildAt(i);
				itemView = itemView instanceof TextView? null : (BannerItemView)itemView;
				if (itemView != null) {
					LinearLayout.LayoutParams itemViewParams = (LinearLayout.LayoutParams)itemView.getLayoutParams();
					// The first card gets a 30-unit left margin and the rest 24; the margins are
					// reset on every pass because a reused card may change position.
					if (i == 0) {
						itemViewParams.leftMargin = Utils.getRealPixel2(30);
					} else {
						itemViewParams.leftMargin = Utils.getRealPixel2(24);
					}
					itemView.setLayoutParams(itemViewParams);
				}
			}
			
			/* 绑定数据   */
			childrenCount = itemsLayout.getChildCount();
			for (int i = 0; i < newItemsCount && i < childrenCount; i++) {
				BannerInfo info = items.get(i);			
				BannerItemView itemView = itemsLayout.getChildAt(i) instanceof TextView? null : (BannerItemView)itemsLayout.getChildAt(i);
				if (itemView != null) {
					itemView.setTag(info);	/* 点击时用 info 的 link 打开  */
					itemView.bindBanner(info);
					itemView.setOnClickListener(clickListener);
				}
			}
			
			/* 更多按钮的显示   */
			if (itemInfo != null) {
				// bind has already set itemInfo to the new item, so this reads the current item's
				// more-link.
				if (itemInfo.mMoreLink != null) {
					LinearLayout.LayoutParams arrowParams = 
							new LinearLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(200));
					arrowParams.leftMargin = Utils.getRealPixel2(24);
                    arrowParams.rightMargin = Utils.getRealPixel2(30);
					
					TextView arrowLabel = new TextView(getContext());
					
					arrowLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					arrowLabel.setGravity(Gravity.CENTER);
					arrowLabel.setText("查看\n更多");
					arrowLabel.setLineSpacing(15, 1);
					arrowLabel.setTextColor(0xff666666);
					arrowLabel.setBackgroundColor(0xfff2f2f2);
	                arrowLabel.setOnClickListener(
	                		new MoreLinkClickListener(this));
                    
	                itemsLayout.addView(arrowLabel, arrowParams);
	                
	                // Returning here keeps the else branch's padding and arrow removal from
	                // applying when the label is shown.
	                return;
				} else {
                    // Without the label, the row's right padding supplies the 30-unit end gap that
                    // the label's right margin would give, and the title arrow is removed.
                    itemsLayout.setPadding(0, 0, Utils.getRealPixel2(30), 0);
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		}
	}

	public void bind(PageDataInfo.BaseItemInfo item) {
		// A same-reference item returns at once, keeping the loaded cover and cards; an empty
		// title leaves the title bar's text and visibility as they were.
		if (item != null && item != itemInfo) {			
			if (TextUtils.isEmpty(item.title) == false) {
				titleView.setText(item.title);
				titleBar.setVisibility(View.VISIBLE);
			} 
			
			BannerInfo itemImage = (item.mADItems != null && item.mADItems.size() > 0 && item.mADItems.get(0) != null) ? (BannerInfo) item.mADItems.get(0) : null;
			BannerInfo curItemImage = (itemInfo != null && itemInfo.mADItems != null && itemInfo.mADItems.size() > 0 && itemInfo.mADItems.get(0) != null) ? (BannerInfo) itemInfo.mADItems.get(0) : null;
			
			// The cover is reloaded unless the new item's and the previous item's first ads share
			// the same non-empty URL; a first bind, where itemInfo is null, always reloads.
			boolean sameUrl = itemImage != null && curItemImage != null && !TextUtils.isEmpty(itemImage.imageUrl) && !TextUtils.isEmpty(curItemImage.imageUrl) && itemImage.imageUrl.equals(curItemImage.imageUrl);
			if (sameUrl == false) {
				coverImage.setImageBitmap(null);
				coverImage.setImageBitmap(adapter.defaultIcon.getIcon440x225());
								
				if (itemImage != null && !TextUtils.isEmpty(itemImage.imageUrl)) {
					String imgUrl = itemImage.imageUrl;
					// Requested at the adapter's screenWidth; the listener captures the URL now
					// and checks it against itemInfo, which is set below, so the bitmap is applied
					// only while this item is still bound.
					imageLoader.dnImg(
							imgUrl, 						
							ModuleThemeRecommendAdapter.screenWidth, 
							new ThemeImageListener(this, imgUrl));
				}
			}
			
			// Assigned before bindItems, which reads itemInfo.mMoreLink.
			itemInfo = item;
			// With no items the container is hidden, so a reused view shows no old cards.
			if (itemInfo.mItems != null && itemInfo.mItems.size() > 0) {
				bindItems(itemInfo.mItems);
				itemsContainer.setVisibility(View.VISIBLE);
			} else {
				itemsContainer.setVisibility(View.GONE);
			}
			
			
			// ThemeRecommendClickListener opens this Link when the cover is tapped; a null tag
			// makes the tap do nothing.
			if (itemImage != null && itemImage.link != null) {
				coverImage.setTag(itemImage.link);
			} else {
				coverImage.setTag(null);
			}
			
		}
	}
}
