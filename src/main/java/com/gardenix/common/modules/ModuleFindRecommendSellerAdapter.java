package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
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
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * List adapter for the recommend-seller module: one card per banner in the item's list, each card
 * clicking through to the banner's link.
 */
public class ModuleFindRecommendSellerAdapter extends BaseAdapter implements ICtrl {

	private ArrayList items = new ArrayList();
	DnImg imageLoader;
	DefaultIconRes defaultIconRes;
	private Context context;
	/**
	 * Square seller image on the left of each card.
	 */
	int imageSize = Utils.getRealPixel2(160);
	OnClickListener itemClickListener = new RecommendSellerClickListener(this);

	public ModuleFindRecommendSellerAdapter(Context context, DnImg imageLoader) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		defaultIconRes = DefaultIconRes.getInstance(context);
	}

	/**
	 * A null list is ignored and the current items stay; any other list replaces them.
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only an ItemLayout can be reused; any other recycled view is replaced by a new one.
		if (view == null || !(view instanceof ItemLayout)) {
			view = new ItemLayout(context);
		}
		((ItemLayout) view).setItemInfo((BannerInfo) items.get(position));
		return view;
	}

	/**
	 * Null or empty item lists leave the shown cards unchanged rather than clearing them.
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

	public class ItemLayout extends RelativeLayout {

		private RelativeLayout contentLayout;
		ImageView imageView;
		private TextView titleView;
		private TextView descView;
		private TextView subView;

		BannerInfo itemInfo;

		public ItemLayout(Context context) {
			super(context);

			initViews(context);
		}

		private void initViews(Context context) {
			setBackgroundColor(0xFFFFFFFF);
			setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);

			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = Utils.getRealPixel2(30);
			contentLayout = new RelativeLayout(context);
			contentLayout.setBackgroundColor(0xFFF7F7F7);
			// The card's click listener reads the link from this layout's tag, which
			// setItemInfo sets.
			contentLayout.setOnClickListener(itemClickListener);
			addView(contentLayout, params);

			params = new LayoutParams(imageSize, imageSize);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setImageBitmap(defaultIconRes.getIcon400x400());
			imageView.setId(1);
			contentLayout.addView(imageView, params);

			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.leftMargin = Utils.getRealPixel2(30);
			params.rightMargin = Utils.getRealPixel2(30);
			LinearLayout textLayout = new LinearLayout(context);
			textLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayout.addView(textLayout, params);

			titleView = new TextView(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			titleView.setTextColor(0xFF333333);
			titleView.setSingleLine();
			titleView.setEllipsize(TruncateAt.END);
			textLayout.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(10);
			descView = new TextView(context);
			descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			descView.setTextColor(0xFF666666);
			descView.setMaxLines(2);
			descView.setEllipsize(TruncateAt.END);
			textLayout.addView(descView, lp);

			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(6);
			subView = new TextView(context);
			subView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			subView.setTextColor(0xFF999999);
			subView.setSingleLine();
			subView.setEllipsize(TruncateAt.END);
			textLayout.addView(subView, lp);
		}

		/**
		 * Passing the same object as last time does nothing. The image reloads only when its URL
		 * changes.
		 */
		public void setItemInfo(BannerInfo itemInfo) {
			if (itemInfo == null || itemInfo == this.itemInfo) {
				return;
			}
			titleView.setText(itemInfo.sellerName != null && itemInfo.sellerName.length() > 0 ? itemInfo.sellerName : itemInfo.title);
			setOptionalText(descView, itemInfo.descr);
			setOptionalText(subView, itemInfo.descr1);

			boolean needLoad = this.itemInfo == null || this.itemInfo.imageUrl == null || itemInfo.imageUrl == null
					|| !itemInfo.imageUrl.equals(this.itemInfo.imageUrl);
			if (needLoad) {
				// The placeholder shows while the image loads, and stays when the URL is empty.
				imageView.setImageBitmap(defaultIconRes.getIcon400x400());
				if (itemInfo.imageUrl != null && itemInfo.imageUrl.length() > 0) {
					imageLoader.dnImg(itemInfo.imageUrl, imageSize, new RecommendSellerImageListener(this, itemInfo));
				}
			}
			contentLayout.setTag(itemInfo.link);
			this.itemInfo = itemInfo;
		}

		private void setOptionalText(TextView view, String text) {
			if (text != null && text.length() > 0) {
				view.setText(text);
				view.setVisibility(VISIBLE);
			} else {
				view.setVisibility(GONE);
			}
		}
	}
}
