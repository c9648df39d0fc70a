/*
 * Backs a list of goods rows. Each row's view tree is built in code and filled from a
 * PageDataInfo.GoodsInfo. setItemInfo, addItem and clearAll change the shared items list, and
 * getView reuses or creates a GoodsItem and calls setItemMsg on it. setItemMsg either shows a real
 * product (title, price, seller, badges and images loaded through the shared DnImg) or one of the
 * placeholder states, whose entries carry matching id and name strings. selectedIndex, stored by
 * setItemInfo, decides which placeholder row keeps its top divider.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class ModuleBurshSortNoTitleApater extends BaseAdapter {
	/**
	 * Read by getCount, getItem and getView. setItemInfo replaces its contents, addItem appends to
	 * it and clearAll empties it.
	 */
	private ArrayList<PageDataInfo.GoodsInfo> items = new ArrayList<PageDataInfo.GoodsInfo>();
	
	private Context context;
	DnImg imageLoader;
	DefaultIconRes iconRes;
	
	/**
	 * Set only on setItemInfo's path for lists of at most four. It is compared as text with a
	 * placeholder's goodsId to decide whether that placeholder row keeps its divider.
	 */
	int selectedIndex;
	public ModuleBurshSortNoTitleApater(Context context, DnImg imageLoader) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		iconRes = DefaultIconRes.getInstance(this.context);
	}
	
	/**
	 * Appends the entries in order but does not call notifyDataSetChanged, so the caller must do
	 * that for the list to redraw. Null or empty input is ignored.
	 */
	public void addItem(ArrayList<PageDataInfo.GoodsInfo> itemList) {
		if (itemList == null || itemList.size() <= 0)
			return;
		
		for (int i = 0; i < itemList.size(); i++)
			items.add(itemList.get(i));
	}
	
	public void clearAll() {
		items.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * One row view. The constructor builds the whole tree once, and setItemMsg only switches
	 * visibility and content. Because rows are recycled across positions, each state setItemMsg
	 * sets must be undone on the other paths.
	 */
	public class GoodsItem extends RelativeLayout {
		private RelativeLayout itemLayout, imageLayout, contentLayout, priceLayout, sellerLayout, typeLayout;
		
		RoundedImageView coverImage;
		private TextView titleView, rateView, unitView,  typeNameView, startTimeView,saleNumView;
		
		private View topLine;
		private ImageView soldOutMask;
		RoundedImageView sellerAvatar;
		ImageView sellerLevelIcon, promotionIcon, typeIcon;
		private TextView sellerNameView;
		/**
		 * The last real entry bound, compared by reference to skip rebinding. The placeholder
		 * branches clear it, so the next real entry bound to this view is always applied in full.
		 */
		PageDataInfo.GoodsInfo boundInfo;
		private TextView iconTxtView;
		private StatusTips statusTips;
		
		public GoodsItem(Context context) {
			super(context);
			initView(context);			
		}
		
		/**
		 * A one-pixel divider sits on top, with itemLayout below it holding imageLayout on the
		 * left and contentLayout to its right. The ids set here are what the BELOW, RIGHT_OF and
		 * LEFT_OF rules refer to, so changing an id means changing the rules that use it.
		 * statusTips is added last to the root, fills it, and is shown only for the empty
		 * placeholder.
		 */
		private void initView(Context context) {
			setBackgroundColor(0xffffffff);
			
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			
			params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
			params.leftMargin = Utils.getRealPixel2(30);
			topLine = new View(context);
			topLine.setId(80);
			topLine.setBackgroundResource(2131099696);
			addView(topLine, params);
			
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.BELOW, topLine.getId());
			itemLayout = new RelativeLayout(context);
			itemLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
			itemLayout.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));
			addView(itemLayout, params);
			
			// imageLayout is 290 wide and the cover is 260 wide with a 30 left margin, so the
			// cover spans the layout's full width.
			params = new LayoutParams(Utils.getRealPixel2(290), Utils.getRealPixel2(260));			
			params.topMargin = Utils.getRealPixel2(30);
			imageLayout = new RelativeLayout(context);
			imageLayout.setId(254);
			itemLayout.addView(imageLayout, params);
			
			params = new LayoutParams(Utils.getRealPixel2(260), Utils.getRealPixel2(260));
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = Utils.getRealPixel2(30);			
			coverImage = new RoundedImageView(context);
			coverImage.setScaleType(ScaleType.CENTER_CROP);			
			coverImage.setId(1);
			coverImage.setBorderColor(0xffEEEEEE);
			coverImage.setBorderWidth(Utils.getRealPixel2(1));			
			imageLayout.addView(coverImage, params);
			
			// The type badge sits at the bottom-right corner of imageLayout, over the cover. It
			// stays hidden until setItemMsg finds type data.
			params = new LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(36));
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			typeLayout = new RelativeLayout(context);
			typeLayout.setBackgroundResource(2130837694);
			typeLayout.setVisibility(View.GONE);
			imageLayout.addView(typeLayout, params);
			
			// Uses the same size and margin as the cover, so this semi-transparent mask covers it
			// exactly when an entry is finished.
			params = new LayoutParams(Utils.getRealPixel2(260), Utils.getRealPixel2(260));
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = Utils.getRealPixel2(30);
			soldOutMask = new ImageView(context);
			soldOutMask.setScaleType(ScaleType.CENTER_INSIDE);
			soldOutMask.setBackgroundColor(0x99000000);
			soldOutMask.setImageResource(2130837514);
			soldOutMask.setVisibility(View.GONE);
			imageLayout.addView(soldOutMask, params);
			
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = Utils.getRealPixel2(20);
			iconTxtView = new TextView(context);
			iconTxtView.setBackgroundResource(2130837752);
			iconTxtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
			iconTxtView.setTextColor(0xffffffff);
			iconTxtView.setVisibility(View.GONE);
			iconTxtView.setGravity(Gravity.CENTER_HORIZONTAL);
			imageLayout.addView(iconTxtView, params);
			
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.leftMargin = Utils.getRealPixel2(6);
			params.rightMargin = Utils.getRealPixel2(10);
			typeNameView = new TextView(context);
			typeNameView.setTextSize(10);
			typeNameView.setId(3652);
			typeNameView.setTextColor(0xffffffff);
			typeNameView.setText("");
			typeLayout.addView(typeNameView, params);
			
			// The icon is placed left of the type name, so typeNameView must already have its id
			// set for this rule to resolve.
			params = new LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));
			params.addRule(RelativeLayout.LEFT_OF, typeNameView.getId());
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			typeIcon = new ImageView(context);
			typeLayout.addView(typeIcon, params);
			
			// The height of 290 equals the cover's 260 plus its 30 top margin, so the text column
			// and the image column end at the same height.
			params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(290));
			params.addRule(RelativeLayout.RIGHT_OF, imageLayout.getId());
			params.leftMargin = Utils.getRealPixel2(30);
			params.rightMargin = Utils.getRealPixel2(27);
			contentLayout = new RelativeLayout(context);
			contentLayout.setId(2);
			itemLayout.addView(contentLayout, params);
			
			params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(27);
			params.bottomMargin = Utils.getRealPixel2(2);
			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			titleView.setMaxLines(2);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setTextColor(0xff333333);
			titleView.setId(6);
			titleView.setText("");
			contentLayout.addView(titleView, params);
			
			params = new LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.BELOW, titleView.getId());
			priceLayout = new RelativeLayout(context);
			priceLayout.setId(9);
			contentLayout.addView(priceLayout, params);
			
			params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rateView = new TextView(context);
			rateView.setId(12);
			rateView.setTextColor(0xffff5959);
			rateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			rateView.setText("");
			priceLayout.addView(rateView, params);
			
			params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, rateView.getId());
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			unitView = new TextView(context);
			unitView.setId(41);
			unitView.setTextColor(0xff999999);
			unitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			unitView.setText("");
			priceLayout.addView(unitView, params);
			
			params = new LayoutParams(Utils.getRealPixel2(28), Utils.getRealPixel2(28));
			params.addRule(RelativeLayout.RIGHT_OF, unitView.getId());
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.leftMargin = Utils.getRealPixel2(12);
			promotionIcon = new ImageView(context);
			promotionIcon.setVisibility(View.GONE);
			priceLayout.addView(promotionIcon, params);
			
			params = new LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(1);
			params.bottomMargin = Utils.getRealPixel2(4);
			params.addRule(RelativeLayout.BELOW, priceLayout.getId());
			startTimeView = new TextView(context);
			startTimeView.setId(15);
			startTimeView.setTextColor(0xff999999);
			startTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			startTimeView.setText("");
			contentLayout.addView(startTimeView, params);
			
			params = new LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(1);
			params.bottomMargin = Utils.getRealPixel2(4);
			params.addRule(RelativeLayout.BELOW, startTimeView.getId());
			saleNumView = new TextView(context);
			saleNumView.setId(17);
			saleNumView.setTextColor(0xff999999);
			saleNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			saleNumView.setText("");
			contentLayout.addView(saleNumView, params);
			// Pinned to the bottom of contentLayout, so the seller row stays level with the bottom
			// of the cover however many text rows above it are shown.
			params = new LayoutParams(LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
			params.bottomMargin = Utils.getRealPixel2(4);
			sellerLayout = new RelativeLayout(context);
			contentLayout.addView(sellerLayout, params);
			
			
			params = new LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			sellerAvatar = new RoundedImageView(context);
			sellerAvatar.setScaleType(ScaleType.CENTER_CROP);
			sellerAvatar.setCornerRadius(Utils.getRealPixel2(10));
			sellerAvatar.setBorderWidth(1f);
			sellerAvatar.setBorderColor(0xffebebeb);
			sellerAvatar.setMutateBackground(true);
			sellerAvatar.setOval(true);
			sellerAvatar.setId(21);
			sellerLayout.addView(sellerAvatar, params);
			
			params = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.RIGHT_OF, sellerAvatar.getId());
			params.leftMargin = Utils.getRealPixel2(10);
			sellerNameView = new TextView(context);
			sellerNameView.setId(23);
			sellerNameView.setTextSize(12);
			sellerNameView.setTextColor(0xff999999);
			sellerNameView.setText("");
			sellerNameView.setSingleLine();
			sellerNameView.setMaxEms(10);
			sellerNameView.setEllipsize(TextUtils.TruncateAt.END);
			sellerLayout.addView(sellerNameView, params);
			
			params = new LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.RIGHT_OF, sellerNameView.getId());
			params.leftMargin = Utils.getRealPixel2(6);
			sellerLevelIcon = new ImageView(context);
			sellerLevelIcon.setVisibility(View.GONE);
			sellerLevelIcon.setScaleType(ScaleType.CENTER_INSIDE);
			sellerLayout.addView(sellerLevelIcon, params);
			
			params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			statusTips = new StatusTips(context);
			statusTips.setPadding(0, Utils.getRealPixel2(40), 0, Utils.getRealPixel2(40));
			statusTips.setBackgroundColor(0xffffffff);
			statusTips.setVisibility(View.GONE);
			statusTips.showNoContent("暂无内容");
			addView(statusTips, params);
		}
		
		/**
		 * Null or empty URLs are skipped, leaving the default bitmap in place. The request goes
		 * through the adapter's shared DnImg with this row handed to a NoTitleGoodsImageListener.
		 * size is the target view's side in the same scaled units as the layout, e.g. 260 for the
		 * cover and 24 for the type icon.
		 */
		private void loadImage(String url, int size) {			
			if (url == null || url.length() <= 0)
				return;
			
			ModuleBurshSortNoTitleApater.this.imageLoader.dnImg(url, size, new NoTitleGoodsImageListener(this));
		}
		
		/**
		 * Uses INVISIBLE rather than GONE, so the divider keeps its one-pixel height and the first
		 * row is as tall as the others.
		 */
		public void setHideTopLine() {
			topLine.setVisibility(View.INVISIBLE);
		}
		
		/**
		 * goodsId and goodsName are dereferenced right away, so both must be non-null for any
		 * non-null info.
		 */
		public void setItemMsg(PageDataInfo.GoodsInfo info) {
			if (info == null)
				return;
			
			// For an entry whose id and name are both "0", itemLayout is GONE, so the row shows
			// only the statusTips message.
			if(info.goodsId.equals("0") && info.goodsName.equals("0")) {
				itemLayout.setVisibility(View.GONE);
				statusTips.showNoContent("暂无内容");
				statusTips.setVisibility(View.VISIBLE);
				boundInfo = null;
				return;
			} else if((info.goodsId.equals("1") && info.goodsName.equals("1")) || (info.goodsId.equals("2") && info.goodsName.equals("2")) || (info.goodsId.equals("3") && info.goodsName.equals("3"))) {
				itemLayout.setEnabled(false);
				itemLayout.setVisibility(View.INVISIBLE);
				statusTips.setVisibility(View.GONE);
				if(info.goodsId.equals(ModuleBurshSortNoTitleApater.this.selectedIndex + "") ) {
					topLine.setVisibility(View.VISIBLE);
				} else {
					topLine.setVisibility(View.GONE);
				}
				boundInfo = null;
				return;
			}
			
			// If this is the same object as the last bind, nothing is touched, so image requests
			// are not repeated when getView binds the same entry again.
			if(info == null || boundInfo == info)
				return;
			// These resets undo whatever placeholder state a recycled view may still carry.
			itemLayout.setEnabled(true);
			topLine.setVisibility(View.VISIBLE);
			itemLayout.setVisibility(View.VISIBLE);
			statusTips.setVisibility(View.GONE);
			boundInfo = info;
			titleView.setText(info.goodsName);
			sellerNameView.setText(info.sellerName);
			// Finished entries show the dark mask over the cover.
			int visibility = info.isFinish ? View.VISIBLE : View.GONE;
			soldOutMask.setVisibility(visibility);
			
			if(info.rate != null && info.rate.length() > 0) {
				rateView.setVisibility(View.VISIBLE);
				rateView.setText(info.rate);
			} else {
				rateView.setVisibility(View.GONE);
			}
			if(info.unit != null && info.unit.length() > 0) { 
				unitView.setVisibility(View.VISIBLE);
				unitView.setText(info.unit);
			} else {
				unitView.setVisibility(View.GONE);
			}
			if(info.saleNum != null && info.saleNum.length() > 0) {
				saleNumView.setVisibility(View.VISIBLE);
				saleNumView.setText(info.saleNum);
			} else {
				saleNumView.setVisibility(View.GONE);
			}
			// Default bitmaps are set first, so a recycled row does not show the previous entry's
			// images while loads are pending or when a URL is empty.
			coverImage.setImageBitmap(ModuleBurshSortNoTitleApater.this.iconRes.getIcon250x250());
			sellerAvatar.setImageBitmap(ModuleBurshSortNoTitleApater.this.iconRes.getIcon100x100_1());
			//取image宽, 等于布局宽
			loadImage(info.image, Utils.getRealPixel2(260));
			loadImage(info.sellerIcon, Utils.getRealPixel2(50));
			// When the promotion URL is absent, the bitmap is cleared so a recycled row drops the
			// old badge. The same pattern is used for the seller level and type icons.
			if(info.promotionIcon != null && info.promotionIcon.length() > 0) {
				promotionIcon.setVisibility(View.VISIBLE);
				loadImage(info.promotionIcon, Utils.getRealPixel2(28));
			} else {
				promotionIcon.setImageBitmap(null);
				promotionIcon.setVisibility(View.GONE);
			}
			if(info.sellerLevel != null && info.sellerLevel.length() > 0) {
				sellerLevelIcon.setVisibility(View.VISIBLE);
				loadImage(info.sellerLevel, Utils.getRealPixel2(36));
			} else {
				sellerLevelIcon.setImageBitmap(null);
				sellerLevelIcon.setVisibility(View.GONE);
			}
			if(info.startTime != null && info.startTime.length() > 0) {
				startTimeView.setVisibility(View.VISIBLE);
				startTimeView.setText(info.startTime);
			} else {
				startTimeView.setVisibility(View.GONE);
			}
			
			// The label shows only if iconBg is 1, 2 or 3, each picking its own background. Any
			// other iconBg hides the label even when text is present.
			if (!TextUtils.isEmpty(info.iconTxt)) {
				iconTxtView.setVisibility(View.VISIBLE);
				iconTxtView.setText(info.iconTxt);
				switch (info.iconBg) {
					case 1:
						iconTxtView.setBackgroundResource(2130837752);
						break;
					case 2:
						iconTxtView.setBackgroundResource(2130837753);
						break;
					case 3:
						iconTxtView.setBackgroundResource(2130837754);
						break;
					default:
						iconTxtView.setVisibility(View.GONE);
						break;
				}
			} else {
				iconTxtView.setVisibility(View.GONE);
			}

			// The badge shows only if both fields are non-null, and then each part shows only if
			// it is non-empty. For example, typeName "" with a typeIcon URL shows just the icon.
			if(info.typeIcon != null && info.typeName != null ) {
				typeLayout.setVisibility(View.VISIBLE);
				if(info.typeName != null && info.typeName.length() > 0) {
					typeNameView.setVisibility(View.VISIBLE);
					typeNameView.setText(info.typeName);
				} else {
					typeNameView.setVisibility(View.GONE);
				}
				if(info.typeIcon != null && info.typeIcon.length() > 0) {
					typeIcon.setVisibility(View.VISIBLE);
					loadImage(info.typeIcon, Utils.getRealPixel2(24));
				} else {
					typeIcon.setImageBitmap(null);
					typeIcon.setVisibility(View.GONE);
				}
			} else {
				typeLayout.setVisibility(View.GONE);
			}
			
			// A new listener is created on each full bind, carrying this row and the entry just
			// bound.
			itemLayout.setOnClickListener(new NoTitleGoodsClickListener(this, info));
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it follows whatever entry currently sits at that
		// index.
		return position;
	}

	/**
	 * A contentView that is not a GoodsItem is discarded and a new row is built. setItemMsg makes
	 * the divider visible for real entries, so hiding it for position 0 must come after that call.
	 */
	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		GoodsItem item;
		if (contentView == null || !(contentView instanceof GoodsItem)) {
			item = new GoodsItem(this.context);
		} else {
			item = (GoodsItem) contentView;
		}
		item.setItemMsg(items.get(position));
		if(position == 0) {
			item.setHideTopLine();
		}

		return item;
	}

	/**
	 * A null list, or one with more than four items, replaces the contents as it is (null leaves
	 * the list empty) and leaves selectedIndex unchanged. Only shorter lists store selectedIndex
	 * and may receive placeholders.
	 */
	public void setItemInfo(ArrayList<PageDataInfo.GoodsInfo> itemList, int selectedIndex) {
		items.clear();
		if(itemList == null || itemList.size() > 4) {
			if(itemList != null) items.addAll(itemList);
			notifyDataSetChanged();
			return;
		}
		this.selectedIndex = selectedIndex;
		// A list of size 1 gives goodsSplitSize 3, and the loop below adds placeholders "1" and
		// "2" for three rows. Size 0 gives 4 and adds "0" to "3", where "0" shows the empty tip.
		// For size 2 or 3 the loop does not run.
		int goodsSplitSize = 4 - itemList.size();
		for(int i = 0; i < itemList.size(); i++) {
			items.add(itemList.get(i));
		}
		// placeholder entries whose id and name are both the index
		for(int i = itemList.size(); i < goodsSplitSize; i++) {
			PageDataInfo.GoodsInfo info = new PageDataInfo.GoodsInfo();
			info.goodsId = i + "";
			info.goodsName = i + "";
			// Each placeholder is also appended to the caller's list and read back at index i.
			// itemList must therefore accept add, and the caller sees the extra entries.
			itemList.add(info);
			items.add(itemList.get(i));
		}
		notifyDataSetChanged();
	}
}
