/*
 * Shows a vertical list of banner cards. setBaseItemInfo copies a non-empty item list into items
 * and refreshes the list. getView then reuses or creates an ItemLayout for each row and binds the
 * BannerInfo at that position. Each card is a grey panel holding a cover image, an optional label
 * over the cover, a title, an optional subtitle and an outlined button. A click on the panel goes
 * to the one shared itemClickListener, and the card's link is placed in the panel's tag. Cover
 * images load through the shared DnImg only when the bound image URL changes.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class ModuleFindRecommendServiceAdapter extends BaseAdapter implements ICtrl {

	/**
	 * Raw list, but getView casts every entry to BannerInfo, so it may only hold BannerInfo
	 * objects.
	 */
	private ArrayList items = new ArrayList();
	DnImg imageLoader;
	DefaultIconRes defaultIconRes;
	private Context context;
	/**
	 * Each card has 30 scaled pixels of side padding on both sides, so this height equals the
	 * cover's width and makes the cover square. It is also the size requested from the image
	 * loader.
	 */
	int imageHeight = Utils.getScreenW() - Utils.getRealPixel2(60);
	/**
	 * One listener instance is shared by the content panel of every card.
	 */
	OnClickListener itemClickListener = new RecommendServiceClickListener(this);
	
	public ModuleFindRecommendServiceAdapter(Context context, DnImg imageLoader) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		defaultIconRes = DefaultIconRes.getInstance(context);
	}
	
	/**
	 * A null list leaves the current items untouched. Otherwise the old items are replaced as a
	 * whole and the list redraws.
	 */
	private void updateItems(ArrayList data) {
		if (data == null) {
			return;
		}
		items.clear();
		items.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Any recycled view that is not an ItemLayout is dropped, so the cast below cannot fail.
		if (view == null || !(view instanceof ItemLayout)) {
			view = new ItemLayout(context);
		}
		ItemLayout itemLayout = (ItemLayout) view;
		itemLayout.setItemInfo((BannerInfo) items.get(position));
		// The first card has no gap strip. Every later card shows a 30-unit strip at the top of
		// its panel to separate it from the card above.
		if (position != 0) {
			itemLayout.showTopGap(true);
		} else {
			itemLayout.showTopGap(false);
		}
		return view;
	}

	/**
	 * Null info or an empty mItems keeps the previous cards instead of clearing the list.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		if (itemInfo == null) {
			return;
		}
		if (itemInfo.mItems == null || itemInfo.mItems.size() <= 0) {
			return;
		}
		updateItems(itemInfo.mItems);
	}
	
	/**
	 * Non-static inner class, so every card reads the adapter's imageHeight, defaultIconRes,
	 * imageLoader and itemClickListener.
	 */
	public class ItemLayout extends RelativeLayout {

		private static final int DEFAULT_GAP = 2;
		private LinearLayout contentLayout;
		private View topGapView;
		private RelativeLayout imageContainer;
		private RecommendServiceTitleLayout descView;
		
		ImageView coverImage;
		private TextView titleView;
		private TextView subtitleView;
		private LineEdgingButton detailButton;
		
		BannerInfo itemInfo;
		
		@SuppressWarnings("deprecation")
		public ItemLayout(Context context) {
			super(context);
			
			initViews(context);
		}
		
		/**
		 * The button sits inside contentLayout, so its params are LinearLayout params.
		 */
		private void setButtonTopMargin(int topMarginDp) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailButton.getLayoutParams();
			params.topMargin = Utils.getRealPixel2(topMarginDp);
			detailButton.setLayoutParams(params);
		}
		
		private void initViews(Context context) {
			setBackgroundColor(0xFFFFFFFF);
			setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
			
			{
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.topMargin = Utils.getRealPixel2(30);
				
				contentLayout = new LinearLayout(context);
				contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(35));
				contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				contentLayout.setOrientation(LinearLayout.VERTICAL);
				// The listener is set on the inner panel, not on the row, so taps in the row's
				// padding or top margin are not handled.
				contentLayout.setOnClickListener(itemClickListener);
				contentLayout.setBackgroundColor(0xFFF7F7F7);
				addView(contentLayout, params);
			}

			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(30));
				topGapView = new View(context);
				topGapView.setVisibility(View.GONE);
				contentLayout.addView(topGapView, params);
			}
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				imageContainer = new RelativeLayout(context);
				contentLayout.addView(imageContainer, params);
			}
			{
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
				coverImage = new ImageView(context);
				coverImage.setScaleType(ScaleType.CENTER_CROP);
				coverImage.setImageBitmap(defaultIconRes.getIcon400x400());
				// RelativeLayout rules need an id to anchor to; descView aligns against this one.
				coverImage.setId(1);
				imageContainer.addView(coverImage, params);
			}
			{
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_BOTTOM, coverImage.getId());
				params.addRule(RelativeLayout.ALIGN_RIGHT, coverImage.getId());
				// The label overlay is pinned to the cover's bottom-right corner.
				descView = new RecommendServiceTitleLayout(ModuleFindRecommendServiceAdapter.this, context);
				descView.setVisibility(View.GONE);
				imageContainer.addView(descView, params);
			}
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.topMargin = Utils.getRealPixel2(29);
				params.leftMargin = Utils.getRealPixel2(30);
				params.rightMargin = Utils.getRealPixel2(30);
				titleView = new TextView(context);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17F);
				titleView.setEllipsize(TruncateAt.END);
				titleView.setTextColor(0xFF333333);
				titleView.setSingleLine();
				contentLayout.addView(titleView, params);
			}
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.topMargin = Utils.getRealPixel2(4);
				params.leftMargin = Utils.getRealPixel2(30);
				params.rightMargin = Utils.getRealPixel2(30);
				subtitleView = new TextView(context);
				subtitleView.setEllipsize(TruncateAt.END);
				subtitleView.setTextColor(0xFF666666);
				subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F);
				subtitleView.setMaxLines(2);
				subtitleView.setLineSpacing(Utils.getRealPixel2(3), 1F);
				contentLayout.addView(subtitleView, params);
				
			}
			{
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
				params.topMargin = Utils.getRealPixel2(24);
				detailButton = new LineEdgingButton(context);
				detailButton.setTextLeftRightPadding(Utils.getRealPixel2(30));
				detailButton.setLineWitdth(Utils.getRealPixel2(2));
				detailButton.setLineColor(0xFFFF6A6E, 0xFFFFB4B6);
				detailButton.setTextColor(0xFFFF6A6E, 0xFFFFB4B6);
				detailButton.setRadius(Utils.getRealPixel2(10));
				detailButton.setInsideColor(0xFFF7F7F7);
				detailButton.setText("查看详情");
				detailButton.setTextSize(13);
				contentLayout.addView(detailButton, params);
			}
		}
		
		public void setItemInfo(BannerInfo itemInfo) {
			if (itemInfo == null) {
				return;
			}
			// Only the same object reference skips rebinding. An equal item held in a different
			// object is bound again.
			if (itemInfo == this.itemInfo) {
				return;
			}
			titleView.setText(itemInfo.title);
			if (itemInfo.descr1 != null && itemInfo.descr1.length() > 0) {
				subtitleView.setVisibility(VISIBLE);
				subtitleView.setText(itemInfo.descr1);
			} else {
				subtitleView.setVisibility(GONE);
				// With no subtitle, the button's top margin becomes 22 units instead of the 24 set
				// in initViews.
				setButtonTopMargin(22);
			}
			// With an empty descr the label is hidden, so a reused card does not keep the
			// previous item's label.
			if (itemInfo.descr != null && itemInfo.descr.length() > 0) {
				descView.setLabel(itemInfo.descr);
				descView.setVisibility(VISIBLE);
			} else {
				descView.setVisibility(GONE);
			}
			
			// A load is needed on the first bind, when either URL is null, or when the URLs
			// differ. For example, "a.jpg" followed by "a.jpg" keeps the bitmap that is already
			// shown.
			boolean needLoad = false;
			if (this.itemInfo == null) {
				needLoad = true;
			} else if (this.itemInfo.imageUrl == null || itemInfo.imageUrl == null) {
				needLoad = true;
			} else if (!itemInfo.imageUrl.equals(this.itemInfo.imageUrl)) {
				needLoad = true;
			}
			
			if (needLoad) {
				// The placeholder goes in first, so the previous item's cover is not shown while
				// the new one downloads.
				coverImage.setImageBitmap(null);
				coverImage.setImageBitmap(defaultIconRes.getIcon400x400());
				if (itemInfo.imageUrl != null && itemInfo.imageUrl.length() > 0) {
					// Requested at imageHeight. The listener gets this card and the item that
					// started this load.
					imageLoader.dnImg(itemInfo.imageUrl, imageHeight, new RecommendServiceImageListener(this, itemInfo));
				}
			}
			// The panel's tag carries the link for the shared click listener.
			contentLayout.setTag(itemInfo.link);
			// Stored last, because the URL comparison above needs the previously bound item.
			this.itemInfo = itemInfo;
		}
		
		public void showTopGap(boolean show) {
			if (show) {
				topGapView.setVisibility(VISIBLE);
			} else {
				topGapView.setVisibility(GONE);
			}
		}
	}
}
