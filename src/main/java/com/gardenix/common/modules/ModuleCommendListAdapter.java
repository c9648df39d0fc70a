/*
 * List adapter for a recommended-goods module that turns each BannerInfo into a GoodsItem row with
 * a banner image, name and description. setBaseItemInfo copies the module title, the more text and
 * the more link, then replaces the banner list. Only the row at position 0 gets the header values;
 * every other row is bound without them, which hides its header and shows a divider instead. Every
 * row is tagged with its BannerInfo and gets the click listener passed to the constructor. Banner
 * images load through the shared DnImg, with a default 600x191 icon shown until they arrive.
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
import java.util.List;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardenix.utils.Utils;
import com.gardenix.common.serverapi.PageDataInfo;

public class ModuleCommendListAdapter extends BaseAdapter implements ICtrl{
	private ArrayList banners = new ArrayList();
	public Context mContext;
	DnImg imgLoader;

	private String title;
	private Link moreLink;
	private String moreText;
	private View.OnClickListener clickListener;
	
	DefaultIconRes iconRes;
	public ModuleCommendListAdapter(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
		mContext = context;
		this.imgLoader = imgLoader;
		this.clickListener = clickListener;
		
		// The default-icon source is fetched once and shared by every row for its placeholder
		// image.
		iconRes = DefaultIconRes.getInstance(context);
	}
	
	/**
	 * Replaces the list rather than appending to it; a null list leaves the adapter empty, and the
	 * list is notified in either case.
	 */
	public void addBannerInfos(List banners) {
		this.banners.clear();
		if(banners != null) {
			this.banners.addAll(banners);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banners != null && banners.size() > 0 ? banners.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Only a view of exactly the GoodsItem class is reused; any other convertView is replaced
		// with a new row.
		if(convertView != null && convertView.getClass() == ModuleCommendListAdapter.GoodsItem.class) {
			view = convertView;
		} else {
			view = new ModuleCommendListAdapter.GoodsItem(this, mContext);
		}
		
		ModuleCommendListAdapter.GoodsItem item = (ModuleCommendListAdapter.GoodsItem) view;
		// Rows after the first are bound with null header values. A null title hides titleView and
		// shows the divider, a null link hides moreView, and with both null the whole header is
		// hidden.
		if(position == 0) {
			item.setItemInfo((BannerInfo) banners.get(position), title, moreText, moreLink);
		} else {
			item.setItemInfo((BannerInfo) banners.get(position));
		}
		
		// The tag carries the row's BannerInfo, so the one shared clickListener can tell from the
		// clicked view which banner was tapped.
		item.setTag(banners.get(position));
		item.setOnClickListener(clickListener);
		
		return view;
	}

	/**
	 * baseItemInfo must be non-null, since its fields are read directly.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo baseItemInfo) {
		this.title = baseItemInfo.title;
		this.moreLink = baseItemInfo.mMoreLink;
		this.moreText = baseItemInfo.moreTxt;
		addBannerInfos(baseItemInfo.mItems);
	}

	public static class GoodsItem extends RelativeLayout {
			private TextView titleView, nameView, descrView;
			private TextView moreView; // 查看更多活动
			ImageView imageView;
			private RelativeLayout headerLayout;
			private View divider;
		
			private BannerInfo itemInfo;
			String imageUrl;
			Link link;
			final ModuleCommendListAdapter adapter;
		
			public GoodsItem(ModuleCommendListAdapter adapter, Context context) {
				super(context);
				this.adapter = adapter;
			
				initViews(context);
			}

			/**
			 * Stacks the divider, header, banner image, name and description with RelativeLayout
			 * BELOW rules; the ids set on the views are what those rules refer to.
			 */
			private void initViews(Context context) {
				setBackgroundColor(0xffffffff);
				setPadding(0, 0, 0, Utils.getRealPixel2(19));
			
				LayoutParams lp = null;
			
				lp  = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
				divider = new ModuleDividerView(getContext());
				addView(divider);
				// The id is set before the next rule reads it through getId, so the header is
				// placed below the divider.
				divider.setId(1);
			
				lp  = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
				lp.addRule(RelativeLayout.BELOW, divider.getId());
			
				headerLayout = new RelativeLayout(context);
				addView(headerLayout, lp);
				headerLayout.setId(2);
			
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
			
				titleView = new TextView(context);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				titleView.setTextColor(0xff333333);
				headerLayout.addView(titleView, lp);

				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.CENTER_VERTICAL);
				lp.rightMargin = Utils.getRealPixel2(30); 
			
				moreView = new TextView(context);
				// This is only the initial label; setItemInfo replaces it with the module's
				// moreText whenever a link is present.
				moreView.setText("更多");
				moreView.setTextColor(0xff666666);
				moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
				moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
				headerLayout.addView(moreView, lp);
				moreView.setOnClickListener(new GoodsItemClickListener2(this));
			
				lp  = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(230));
				lp.addRule(RelativeLayout.BELOW, headerLayout.getId());
			
				imageView = new ImageView(context);
				imageView.setId(3);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Each row starts with the default 600x191 icon, so it shows a placeholder before
				// any banner has loaded.
				imageView.setImageBitmap(adapter.iconRes.getIcon600x191());
				addView(imageView, lp);
			
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, imageView.getId());
				lp.leftMargin = Utils.getRealPixel2(30);
				lp.rightMargin = Utils.getRealPixel2(30);
				lp.topMargin = Utils.getRealPixel2(19);
			
				nameView = new TextView(context);
				nameView.setId(4);
				nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				nameView.setTextColor(0xff333333);
				nameView.setLineSpacing(Utils.getRealPixel2(9), 1.0f);
				nameView.setMaxLines(2);
				nameView.setEllipsize(TruncateAt.END);
				addView(nameView, lp);

				lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, nameView.getId());
				lp.leftMargin = Utils.getRealPixel2(30);
				lp.rightMargin = Utils.getRealPixel2(30);

				descrView = new TextView(context);
				descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				descrView.setTextColor(0xff999999);
				descrView.setLineSpacing(Utils.getRealPixel2(5), 1.0f);
				descrView.setMaxLines(2);
				descrView.setEllipsize(TruncateAt.END);
				addView(descrView, lp);

			}
		
			public void setItemInfo(BannerInfo item) {
				setItemInfo(item, null, null, null);
			}
		
			public void setItemInfo(BannerInfo item, String title, String moreText, Link link) {
				// A null item, or the same item instance bound again, is skipped completely,
				// including any title, moreText and link passed with it.
				if(item != null && itemInfo != item) {
					itemInfo = item;
					this.link = link;
					// The previous banner is cleared and the placeholder is shown before the
					// asynchronous load, so a recycled row does not keep showing another item's
					// image.
					imageView.setImageBitmap(null);
					imageView.setImageBitmap(adapter.iconRes.getIcon600x191());
				
					// The divider and the title are mutually exclusive: a row with a module title
					// drops its top divider.
					if(TextUtils.isEmpty(title)) {
						this.titleView.setVisibility(View.GONE);
						divider.setVisibility(View.VISIBLE);
					} else {
						this.titleView.setVisibility(View.VISIBLE);
						this.titleView.setText(title);
						divider.setVisibility(View.GONE);
					}
				
					if(this.link != null) {
						this.moreView.setText(moreText);
						this.moreView.setVisibility(View.VISIBLE);
					} else {
						this.moreView.setVisibility(View.GONE);
					}
				
					// The header takes up space only when there is a title or a more link to show
					// in it.
					if(TextUtils.isEmpty(title) && this.link == null) {
						this.headerLayout.setVisibility(View.GONE);
					} else {
						this.headerLayout.setVisibility(View.VISIBLE);
					}
				
					// A name or description that is only whitespace counts as empty, and its view
					// is hidden.
					if(item.title != null && item.title.trim().length() > 0) {
						nameView.setVisibility(View.VISIBLE);
						nameView.setText(item.title);
					} else {
						nameView.setVisibility(View.GONE);
					}
				
					if(item.descr != null && item.descr.trim().length() > 0) {
						descrView.setVisibility(View.VISIBLE);
						descrView.setText(item.descr);
					} else {
						descrView.setVisibility(View.GONE);
					}
				
					this.imageUrl = item.imageUrl;
					// The banner is requested at full screen width, and the row keeps the URL it
					// asked for in imageUrl.
					adapter.imgLoader.dnImg(imageUrl, Utils.getScreenW(), new GoodsItemImageListener2(this));
				}
			}
		}
}
