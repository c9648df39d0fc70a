/*
 * Feeds a list of BannerInfo entries into list rows that are built entirely in code. The adapter
 * keeps the section header text, the more link and the items in its own fields, and each GoodsItem
 * row reads the adapter's image loader, default icons, click listener and more link back through
 * its adapter reference. setBaseItemInfo fills the header fields and then calls addItem, which
 * replaces the item list and asks the list to refresh. getView then binds one BannerInfo per row,
 * and only row 0 carries the section header.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardenix.Yue.R;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.utils.Utils;
import com.gardenix.common.serverapi.PageDataInfo;

public class ModuleBurshSortApater extends BaseAdapter implements ICtrl{
	private Context context;
	private String title;
	private String moreText;
	/**
	 * Only its null or non-null state is read here, to decide in showHeader whether the more
	 * button appears.
	 */
	Link moreLink;
	/**
	 * Raw list; after addItem every element is a BannerInfo, and getView casts each one back to
	 * that type.
	 */
	private ArrayList items = new ArrayList();
	/**
	 * Shared by all rows; GoodsItem.loadImage passes every non-empty image URL to it.
	 */
	DnImg imageLoader;
	DefaultIconRes defaultIconRes;
	View.OnClickListener itemClickListener;
	
	/**
	 * The click listener is not attached here; each row sets it on its container in setItemMsg, so
	 * rows created later still get it.
	 */
	public ModuleBurshSortApater(Context ctx, DnImg imageLoader, final View.OnClickListener itemClickListener){
		super();
		this.context = ctx;
		this.imageLoader = imageLoader;
		// Looked up once per adapter; rows use its bitmaps as placeholders while real images load.
		defaultIconRes= DefaultIconRes.getInstance(ctx);
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * Replaces the current items rather than appending to them.
	 */
	public void addItem(ArrayList list){
		// A null or empty list leaves the old items on screen and does not trigger a refresh.
		if(list == null || list.size() <= 0){
			return;
		}
		// Clearing first means the list shows only the entries just passed in.
		items.clear();
		for(int i = 0; i < list.size(); i++){
			// Any element that is not a BannerInfo throws ClassCastException here, partway through
			// the copy.
			items.add((BannerInfo)list.get(i));
		}
		this.notifyDataSetChanged();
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
		// Ids are just positions, so they are not stable when the list is replaced.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a GoodsItem; any other view type is thrown
		// away and replaced with a new row.
		if (convertView == null || !(convertView instanceof ModuleBurshSortApater.GoodsItem)) {
			convertView = new ModuleBurshSortApater.GoodsItem(this, context);
		}
		ModuleBurshSortApater.GoodsItem item = (ModuleBurshSortApater.GoodsItem) convertView;
		// Binding comes before the header toggle. setItemMsg returns early when the same
		// BannerInfo instance is bound again, but the header and top line below are still updated
		// for this position.
		item.setItemMsg((BannerInfo) items.get(position));
		// only the first row shows the section header
		if(position == 0){
			item.showHeader(true, title, moreText);
			// Row 0 hides the divider under the header; every other row shows it, with its header
			// hidden.
			item.hideTopLine(true);
		}else{
			item.showHeader(false, "", "");
			item.hideTopLine(false);
		}
		// Puts this row's BannerInfo on the container, which is the view the item click listener
		// is attached to.
		item.container.setTag(items.get(position));
		return convertView;
	}
	
	
	/**
	 * A null info is ignored and the adapter is left unchanged.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo info){
		if(info == null){
			return;
		}
		// The header fields are set before addItem, so the refresh that addItem requests redraws
		// row 0 with the new title. If mItems is null or empty, these fields still change but no
		// refresh is requested.
		moreText = info.moreTxt;
		moreLink = info.mMoreLink;
		title = info.title;
		addItem(info.mItems);
	}

	/**
	 * One list row: an optional section header, a thin divider, and a clickable container that
	 * holds the goods image on the left and the text and seller info on the right.
	 */
	public static class GoodsItem extends RelativeLayout {
		BannerInfo item;
	
		private RelativeLayout typeLayout;
		private RelativeLayout imageLayout;
		ImageView typeIcon;
		private TextView typeNameText;
		private TextView iconText;
		private TextView unitText;
	
		private RelativeLayout headerLayout;
		private RelativeLayout infoLayout;
		RoundedImageView goodsImage;
	
		private TextView descrText;
		private TextView descr1Text;
		private TextView descr2Text;
	
		private RelativeLayout sellerLayout;
		RoundedImageView sellerAvatar;
		private TextView titleText;
		private TextView headerTitleText;
		private TextView moreButton;
	
		private RelativeLayout priceLayout;
		private TextView sellerNameText;
		ImageView promotionIcon;
		ImageView sellerLevelIcon;
		RelativeLayout container;
		private ImageView finishedMask;
		private View topLine;
		/**
		 * Rows read imageLoader, defaultIconRes, itemClickListener and moreLink from this
		 * reference whenever they bind, so they see the adapter's current values.
		 */
		final ModuleBurshSortApater adapter;
	
		public GoodsItem(ModuleBurshSortApater adapter, final Context context) {
			super(context);
			this.adapter = adapter;
			initLayout(context);
		}
		/**
		 * Builds the whole view tree in code. The setId calls give anchors for the RelativeLayout
		 * BELOW, RIGHT_OF and LEFT_OF rules, so an anchor must have its id set before a later rule
		 * names it.
		 */
		private void initLayout(final Context context) {
			setBackgroundColor(0xFFFFFFFF);
			LayoutParams p = null;
			p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
			// The header strip is a fixed height of 86 in Utils.getRealPixel2 units, with its
			// title on the left and the more button on the right.
			p = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(86));
			headerLayout = new RelativeLayout(context);
			headerLayout.setBackgroundColor(0xFFFFFFFF);
			headerLayout.setId(31);
			addView(headerLayout, p);
		
			p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			p.leftMargin = Utils.getRealPixel2(30);
			headerTitleText = new TextView(context);
			headerTitleText.setId(6);
			headerTitleText.setTextColor(0xFF333333);
			headerTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			headerTitleText.setText("");
			headerLayout.addView(headerTitleText, p);
		
			p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.rightMargin = Utils.getRealPixel2(30);
			moreButton = new TextView(context);
			moreButton.setText("\u66f4\u591a");
			// Starts hidden; showHeader shows it only when the adapter has a more link.
			moreButton.setVisibility(View.GONE);
			moreButton.setTextColor(0xFF666666);
			moreButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			moreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.enterprise_head_more, 0);
			moreButton.setCompoundDrawablePadding(Utils.getRealPixel2(15));
			moreButton.setOnClickListener(new GoodsItemClickListener(this));
			headerLayout.addView(moreButton, p);
		
		
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			View divider = new View(context);
			divider.setBackgroundResource(R.color.line_h);
			headerLayout.addView(divider, p);
		
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
			// This divider sits under the header and is inset 30 on the left; getView hides it on
			// row 0.
			p.addRule(RelativeLayout.BELOW, headerLayout.getId());
			p.leftMargin = Utils.getRealPixel2(30);
			topLine = new View(context);
			topLine.setId(80);
			topLine.setBackgroundResource(R.color.line_h);
			addView(topLine, p);
		
			// The container holds all the item content, and it is the view that receives both the
			// item click listener and the item tag.
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			p.addRule(RelativeLayout.BELOW, topLine.getId());
			container = new RelativeLayout(context);
			container.setPadding(0, 0, 0, Utils.getRealPixel2(30));
			container.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
			addView(container, p);

			// The image column is 290 wide, which is the 260 image plus its 30 left margin.
			p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(290), Utils.getRealPixel2(260));
			p.topMargin = Utils.getRealPixel2(30);
			imageLayout = new RelativeLayout(context);
			imageLayout.setId(254);
			container.addView(imageLayout, p);
		
			p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(260), Utils.getRealPixel2(260));
			p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			p.leftMargin = Utils.getRealPixel2(30);
			goodsImage = new RoundedImageView(context);
			goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			goodsImage.setId(1);
			goodsImage.setBorderColor(0xFFEEEEEE);
			goodsImage.setBorderWidth(Utils.getRealPixel2(1));
			imageLayout.addView(goodsImage, p);
		
			// A type badge, 150 by 36, pinned to the bottom-right of the image column so it
			// overlaps the image.
			p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(150), Utils.getRealPixel2(36));
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			typeLayout = new RelativeLayout(context);
			typeLayout.setVisibility(View.GONE);
			typeLayout.setBackgroundResource(R.drawable.filter_icon);
			imageLayout.addView(typeLayout, p);
		
			// Same size and margin as goodsImage. Because it is added later, it is drawn on top of
			// the image when an item is finished.
			p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(260), Utils.getRealPixel2(260));
			p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			p.leftMargin = Utils.getRealPixel2(30);
			finishedMask = new ImageView(context);
			finishedMask.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			finishedMask.setBackgroundColor(0x99000000);
			finishedMask.setImageResource(R.drawable.finished_bg);
			finishedMask.setVisibility(View.GONE);
			imageLayout.addView(finishedMask, p);
		
			// No rules are set, so this label sits at the top-left of the image column, 20 in from
			// the left, over the picture.
			p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.leftMargin = Utils.getRealPixel2(20);
			iconText = new TextView(context);
			iconText.setBackgroundResource(R.drawable.dial_icon_bg);
			iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			iconText.setTextColor(0xFFFFFFFF);
			iconText.setGravity(Gravity.CENTER_HORIZONTAL);
			imageLayout.addView(iconText, p);
		
		
			p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.leftMargin = Utils.getRealPixel2(6);
			p.rightMargin = Utils.getRealPixel2(10);
			typeNameText = new TextView(context);
			typeNameText.setTextSize(10);
			typeNameText.setId(3652);
			typeNameText.setTextColor(0xFFFFFFFF);
			typeNameText.setText("");
			typeLayout.addView(typeNameText, p);
		
			// The icon is anchored to the left of the type name, so the name keeps the right edge
			// and the icon comes before it.
			p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));
			p.addRule(RelativeLayout.LEFT_OF, typeNameText.getId());
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			typeIcon = new ImageView(context);
			typeLayout.addView(typeIcon, p);
		
		
			// The text column sits right of the image column and is 290 tall, so sellerLayout can
			// pin itself to the bottom of this block.
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(290));
			p.addRule(RelativeLayout.RIGHT_OF, imageLayout.getId());
			p.leftMargin = Utils.getRealPixel2(30);
			p.rightMargin = Utils.getRealPixel2(27);
			infoLayout = new RelativeLayout(context);
			infoLayout.setId(2);
			container.addView(infoLayout, p);
		
			// Up to two lines; longer titles end in an ellipsis.
			p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.topMargin = Utils.getRealPixel2(27);
			p.bottomMargin = Utils.getRealPixel2(2);
			titleText = new TextView(context);
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			titleText.setMaxLines(2);
			titleText.setEllipsize(TruncateAt.END);
			titleText.setTextColor(0xFF333333);
			titleText.setId(6);
			titleText.setText("");
			infoLayout.addView(titleText, p);
		
			// The price row lays out descr, then unit, then the promotion icon, left to right.
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.BELOW, titleText.getId());
			priceLayout = new RelativeLayout(context);
			priceLayout.setId(9);
			infoLayout.addView(priceLayout, p);
		

			p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			descrText = new TextView(context);
			descrText.setId(12);
			descrText.setTextColor(0xFFFF5959);
			descrText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			descrText.setText("");
			priceLayout.addView(descrText, p);
		
			p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.RIGHT_OF, descrText.getId());
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			unitText = new TextView(context);
			unitText.setId(41);
			unitText.setTextColor(0xFF999999);
			unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			unitText.setText("");
			priceLayout.addView(unitText, p);

			p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(28), Utils.getRealPixel2(28));
			p.addRule(RelativeLayout.RIGHT_OF, unitText.getId());
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.leftMargin = Utils.getRealPixel2(12);
			promotionIcon = new ImageView(context);
			promotionIcon.setVisibility(View.GONE);
			priceLayout.addView(promotionIcon, p);
		
			// descr2 goes under the price row and descr1 goes under descr2. When one is GONE,
			// RelativeLayout places the next one against the GONE view's own anchor.
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			p.topMargin = Utils.getRealPixel2(1);
			p.bottomMargin = Utils.getRealPixel2(4);
			p.addRule(RelativeLayout.BELOW, priceLayout.getId());
			descr2Text = new TextView(context);
			descr2Text.setId(15);
			descr2Text.setTextColor(0xFF999999);
			descr2Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			descr2Text.setText("");
			infoLayout.addView(descr2Text, p);
		
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			p.topMargin = Utils.getRealPixel2(1);
			p.bottomMargin = Utils.getRealPixel2(4);
			p.addRule(RelativeLayout.BELOW, descr2Text.getId());
			descr1Text = new TextView(context);
			descr1Text.setId(17);
			descr1Text.setTextColor(0xFF999999);
			descr1Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			descr1Text.setText("");
			infoLayout.addView(descr1Text, p);
		
			// The seller row is pinned to the bottom of infoLayout, independent of how many text
			// lines sit above it.
			p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			p.bottomMargin = Utils.getRealPixel2(4);
			sellerLayout = new RelativeLayout(context);
			infoLayout.addView(sellerLayout, p);
		
			p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			sellerAvatar = new RoundedImageView(context);
			sellerAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			sellerAvatar.setCornerRadius(Utils.getRealPixel2(10));
			sellerAvatar.setBorderWidth(1.0F);
			sellerAvatar.setBorderColor(0xFFEBEBEB);
			sellerAvatar.setMutateBackground(true);
			// Drawn as an oval, so the avatar appears round even though a corner radius is also
			// set.
			sellerAvatar.setOval(true);
			sellerAvatar.setId(21);
			sellerLayout.addView(sellerAvatar, p);
		
			p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.addRule(RelativeLayout.RIGHT_OF, sellerAvatar.getId());
			p.leftMargin = Utils.getRealPixel2(10);
			sellerNameText = new TextView(context);
			sellerNameText.setId(23);
			sellerNameText.setTextSize(12);
			sellerNameText.setTextColor(0xFF999999);
			sellerNameText.setText("");
			sellerNameText.setSingleLine();
			sellerNameText.setMaxEms(10);
			sellerNameText.setEllipsize(TruncateAt.END);
			sellerLayout.addView(sellerNameText, p);

			p = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.addRule(RelativeLayout.RIGHT_OF, sellerNameText.getId());
			p.leftMargin = Utils.getRealPixel2(6);
			sellerLevelIcon = new ImageView(context);
			sellerLevelIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			sellerLevelIcon.setVisibility(View.GONE);
			sellerLayout.addView(sellerLevelIcon, p);
		}
	
		/**
		 * A null or empty URL does nothing, so the view keeps whatever bitmap it already has. The
		 * size argument is passed straight to the loader, for example 260 for the goods image and
		 * 24 for the type icon.
		 */
		private void loadImage(String url, int size) {
			if (url != null && url.length() > 0) {
				adapter.imageLoader.dnImg(url, size, new GoodsItemImageListener(this));
			}
		}
	
		public void hideTopLine(boolean flag){
			if(flag){
				topLine.setVisibility(View.GONE);
			}else{
				topLine.setVisibility(View.VISIBLE);
			}
		}
	
		/**
		 * Binds one BannerInfo into the row. Every optional field decides its own view's
		 * visibility, so a recycled row never keeps a value from its previous item.
		 */
		public void setItemMsg(final BannerInfo info) {
			// The identity check skips rebinding and image reloads when the same object is bound
			// again. Changes made to that object in place are therefore not shown.
			if (info == null || item == info)
				return;

			item = info;
			titleText.setText(info.title);
			sellerNameText.setText(info.sellerName);
			finishedMask.setVisibility(info.isFinish ? View.VISIBLE : View.GONE);
			if(info.descr != null && info.descr.length() > 0){
				descrText.setVisibility(View.VISIBLE);
				descrText.setText(info.descr);
			}else{
				descrText.setVisibility(View.GONE);
			}
		
			if(info.unit != null && info.unit.length() > 0){
				unitText.setVisibility(View.VISIBLE);
				unitText.setText(info.unit);
			}else{
				unitText.setVisibility(View.GONE);
			}
		
			if (info.descr1 != null && info.descr1.length() > 0) {
				descr1Text.setVisibility(View.VISIBLE);
				descr1Text.setText(info.descr1);
			} else {
				descr1Text.setVisibility(View.GONE);
			}
			// Resets to the default bitmaps before loading, so a recycled row does not show the
			// previous item's pictures while the new ones download.
			goodsImage.setImageBitmap(null);
			goodsImage.setImageBitmap(adapter.defaultIconRes.getIcon250x250());
			sellerAvatar.setImageBitmap(null);
			sellerAvatar.setImageBitmap(adapter.defaultIconRes.getIcon100x100_1());
		
			loadImage(info.imageUrl, Utils.getRealPixel2(260));
			loadImage(info.sellerIcon, Utils.getRealPixel2(50));
		
			// The view is shown before its image loads. When there is no URL, the bitmap is
			// cleared as well as hidden, so nothing from an earlier item remains.
			if (info.promotionIcon != null && info.promotionIcon.length() > 0) {
				promotionIcon.setVisibility(View.VISIBLE);
				loadImage(info.promotionIcon, Utils.getRealPixel2(28));
			} else {
				promotionIcon.setImageBitmap(null);
				promotionIcon.setVisibility(View.GONE);
			}
		
			if (info.sellerLevel != null && info.sellerLevel.length() > 0) {
				sellerLevelIcon.setVisibility(View.VISIBLE);
				loadImage(info.sellerLevel, Utils.getRealPixel2(36));
			} else {
				sellerLevelIcon.setImageBitmap(null);
				sellerLevelIcon.setVisibility(View.GONE);
			}

			if (info.descr2 != null && info.descr2.length() > 0) {
				descr2Text.setVisibility(View.VISIBLE);
				descr2Text.setText(info.descr2);
			} else {
				descr2Text.setVisibility(View.GONE);
			}
			// The badge appears only when iconTxt is non-empty and iconBg is 1, 2 or 3. For
			// example, iconBg 2 selects the pink background, while iconBg 0 or 4 hides the badge
			// even though its text was set.
			if(!TextUtils.isEmpty(info.iconTxt)){
				iconText.setVisibility(View.VISIBLE);
				iconText.setText(info.iconTxt);
				switch(info.iconBg){
				case 1:
					iconText.setBackgroundResource(R.drawable.dial_icon_bg);
					break;
				case 2:
					iconText.setBackgroundResource(R.drawable.dial_icon_pink_bg);
					break;
				case 3:
					iconText.setBackgroundResource(R.drawable.dial_icon_yellow_bg);
					break;
				default:
					iconText.setVisibility(View.GONE);
					break;
				}
			}else{
				iconText.setVisibility(View.GONE);
			}
			// The badge needs both typeIcon and typeName to be non-null. Each part then shows only
			// if it is non-empty; for example, typeName "" with an icon URL shows just the icon.
			if (info.typeIcon == null || info.typeName == null) {
				typeLayout.setVisibility(View.GONE);
			} else {
				typeLayout.setVisibility(View.VISIBLE);
				if (info.typeName != null && info.typeName.length() > 0) {
					typeNameText.setVisibility(View.VISIBLE);
					typeNameText.setText(info.typeName);
				} else {
					typeNameText.setVisibility(View.GONE);
				}
			
				if (info.typeIcon != null && info.typeIcon.length() > 0) {
					typeIcon.setVisibility(View.VISIBLE);
					loadImage(info.typeIcon, Utils.getRealPixel2(24));
				} else {
					typeIcon.setImageBitmap(null);
					typeIcon.setVisibility(View.GONE);
				}
			}
		
			// Set on every bind, so a reused row always carries the adapter's current listener.
			container.setOnClickListener(adapter.itemClickListener);
		}
	
		/**
		 * The header shows only when flag is true and title is non-empty; otherwise it is hidden
		 * entirely, more button included.
		 */
		public void showHeader(boolean flag, String title, String txt){
			if(flag){
				headerLayout.setVisibility(View.VISIBLE);
				if(title != null && title.length() > 0){
					headerTitleText.setText(title);
					// The more button needs both the adapter's moreLink and a non-null txt. An
					// empty txt still shows the button, with empty text.
					if(adapter.moreLink != null && txt != null){
						moreButton.setText(txt);
						moreButton.setVisibility(View.VISIBLE);
					}else{
						moreButton.setVisibility(View.GONE);
					}
				}else{
					headerLayout.setVisibility(View.GONE);
				}
			}else{
				headerLayout.setVisibility(View.GONE);
			}
		
		}
	}
}
