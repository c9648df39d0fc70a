/*
 * Builds one row of a vertical goods list. The row has an optional header with a title and a link
 * label, then a fixed-height white card, then a thin divider inset from the left. The card holds a
 * picture on the left and, to its right, a title, a highlighted description and a second
 * description. The adapter creates the row and calls bind with a section and a position, and bind
 * fills the card from the banner at that position and starts the picture download. The download
 * reports through GoodsShowLineImageListener, which writes into the public image field, and the
 * link label's click handler reads moreLink from this view.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.utils.Utils;

class GoodsShowLineItemView extends RelativeLayout {
	private RelativeLayout headerLayout;
	private TextView headerTitleView, moreView;
	private RelativeLayout contentLayout;
	public ImageView image;
	private TextView titleView;
	private TextView descrView;
	private TextView descr1View;
	private GoodsShowLineTagView iconBadge;
	private LinearLayout dividerLayout;
	private View dividerView;
	/**
	 * Banner and section from the last bind; bind compares against them by identity to skip repeat
	 * work and to decide whether the picture must be reloaded.
	 */
	private BannerInfo banner;
	private BaseItemInfo item;
	/**
	 * Set by bind and read at click time by GoodsShowLineMoreClickListener.
	 */
	Link moreLink;
	final ModuleYueGoodsShowLineAdapter adapter;
	
	public GoodsShowLineItemView(ModuleYueGoodsShowLineAdapter adapter, Context context) {
		super(context);
		this.adapter = adapter;
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutParams lp1;
		LinearLayout.LayoutParams lp2;
		LinearLayout linearLayout;
		
		lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout, lp1);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		headerLayout = new RelativeLayout(context);
		headerLayout.setBackgroundColor(0xffffffff);
		linearLayout.addView(headerLayout, lp2);
		// Header starts hidden; within this class only a setHeaderVisible(true) call shows it.
		headerLayout.setVisibility(View.GONE);
		{
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.CENTER_VERTICAL);
			lp1.leftMargin = Utils.getRealPixel2(30);
			headerTitleView = new TextView(context);
			headerTitleView.setTextColor(0xff333333);
			headerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			headerLayout.addView(headerTitleView, lp1);		
			
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp1.addRule(RelativeLayout.CENTER_VERTICAL);
			lp1.rightMargin = Utils.getRealPixel2(30);
			moreView = new TextView(context);
			moreView.setText("更多");
			moreView.setTextColor(0xff666666);
			moreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837706, 0);
			moreView.setCompoundDrawablePadding(Utils.getRealPixel2(15));
			headerLayout.addView(moreView, lp1);
			// The listener holds this view and reads moreLink when clicked, so a later bind
			// changes the target without a new listener.
			moreView.setOnClickListener(new GoodsShowLineMoreClickListener(this));
			
			lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
			lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			View view = new View(getContext());
			view.setBackgroundColor(0xffdddddd);
			headerLayout.addView(view, lp1);
		}
		
		// Card height 260 minus top and bottom padding of 30 each leaves 200, the picture's
		// height, in the units given to getRealPixel2.
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(260));
		contentLayout = new RelativeLayout(context);
		contentLayout.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		contentLayout.setId(100);
		contentLayout.setBackgroundColor(0xffffffff);
		linearLayout.addView(contentLayout, lp2);
		{
			LayoutParams lp;
			
			lp = new LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
			lp.addRule(ALIGN_PARENT_LEFT);
			lp.addRule(CENTER_VERTICAL);
			lp.rightMargin = Utils.getRealPixel2(30);
			lp.leftMargin = Utils.getRealPixel2(10);
			image = new ImageView(context);
			// Id 1 is the anchor for the RIGHT_OF rule that places the text block beside the
			// picture.
			image.setId(1);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Adapter's placeholder stays until the download finishes.
			image.setImageBitmap(adapter.defaultIcon.getIcon250x250());
			contentLayout.addView(image, lp);
			
			// With only a left rule, the badge sits at the top-left of the card's padded area,
			// over the picture's corner, and stays hidden until bind finds badge data.
			lp = new LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
			lp.addRule(ALIGN_PARENT_LEFT);
			iconBadge = new GoodsShowLineTagView(adapter, context);
			contentLayout.addView(iconBadge, lp);
			iconBadge.setVisibility(View.GONE);
			
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RIGHT_OF, 1);
			lp.addRule(ALIGN_PARENT_TOP);
			// Text block to the right of the picture; the title is pinned to its top and the
			// description stack to its bottom.
			RelativeLayout layout = new RelativeLayout(context);
			layout.setPadding(0, Utils.getRealPixel2(5), 0, Utils.getRealPixel2(5));
			contentLayout.addView(layout, lp);
			
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_TOP);
			titleView = new TextView(context);
			titleView.setTextColor(0xff333333);
			titleView.setLineSpacing(Utils.getRealPixel2(8), 1);
			// Title wraps to at most two lines and ends with an ellipsis.
			titleView.setMaxLines(2);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			layout.addView(titleView, lp);
			
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(ALIGN_PARENT_BOTTOM);
			{
				LinearLayout layout2 = new LinearLayout(context);
				layout2.setOrientation(LinearLayout.VERTICAL);
				{
					lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					descrView = new TextView(context);
					descrView.setTextColor(0xffff6a6e);
					descrView.setSingleLine();
					descrView.setEllipsize(TextUtils.TruncateAt.END);
					descrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					layout2.addView(descrView, lp2);
					
					lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lp2.topMargin = Utils.getRealPixel2(4);
					descr1View = new TextView(context);
					descr1View.setTextColor(0xff666666);
					descr1View.setEllipsize(TextUtils.TruncateAt.END);
					descr1View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					layout2.addView(descr1View, lp2);
				}
				layout.addView(layout2, lp);
			}
		}
		
		dividerLayout = new LinearLayout(getContext());
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		dividerLayout.setBackgroundColor(0xffffffff);
		linearLayout.addView(dividerLayout, lp2);
		{
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
			// Line is inset 30 from the left; the white strip behind it fills the gap.
			lp3.setMargins(Utils.getRealPixel2(30), 0, 0, 0);
			dividerView = new View(getContext());
			dividerView.setBackgroundColor(0xffdddddd);
			dividerLayout.addView(dividerView, lp3);
		}
	}
	
	/**
	 * Fills the row from item.mItems at position. Work happens only when the section or the banner
	 * differs by identity from the last bind, so rebinding the same data leaves views and pending
	 * downloads alone. The picture is reset and downloaded again only when the new URL differs
	 * from the previous banner's URL.
	 */
	void bind(BaseItemInfo item, int position) {
		// A blank title with no link on the first row hides the header; no branch here shows it
		// again.
		if (item.title == null || item.title.trim().length() <= 0) {
			if (item.mMoreLink == null && position==0) {
				setHeaderVisible(false);
			}
		}
		
		// The element at position must be a BannerInfo or the cast throws, and an index outside
		// mItems throws IndexOutOfBoundsException.
		BannerInfo bannerInfo = (BannerInfo) item.mItems.get(position);
		// && binds tighter than ||, so the body runs when either the section or the banner
		// changed.
		if (item != null && this.item != item || bannerInfo != null && bannerInfo != banner) {
			contentLayout.setOnClickListener(adapter.clickListener);
			// The tag carries the bound banner to whatever reads the clicked card's tag.
			contentLayout.setTag(bannerInfo);
				
			headerTitleView.setText(item.title);
			if (item.mMoreLink != null) {
				// With no link, moreLink keeps its old value, but the label is hidden and can't be
				// clicked.
				moreLink = item.mMoreLink;
				moreView.setText(item.moreTxt);
				moreView.setVisibility(View.VISIBLE);
			} else {
				moreView.setVisibility(View.GONE);
			}
			
			if (bannerInfo != null) {
				titleView.setText(bannerInfo.title == null ? "" : bannerInfo.title);
				descrView.setText(bannerInfo.descr == null ? "" : bannerInfo.descr);
				descr1View.setText(bannerInfo.descr1 == null ? "" : bannerInfo.descr1);
				// Badge shows only with nonempty text and a nonzero background code.
				if (bannerInfo.iconTxt == null || bannerInfo.iconTxt.length() <= 0 || bannerInfo.iconBg == 0) {
					iconBadge.setVisibility(GONE);
				} else {
					iconBadge.setVisibility(VISIBLE);
					iconBadge.setBadge(bannerInfo.iconBg, bannerInfo.iconTxt);
				}				
				// Equal only when both URLs are non-null and match; a first bind, with banner
				// null, counts as different and triggers a download.
				boolean equal = banner != null && banner.imageUrl != null && bannerInfo.imageUrl != null && bannerInfo.imageUrl.equals(banner.imageUrl) ? true : false;
				if (!equal) {
					image.setImageBitmap(null);
					// Placeholder replaces the old picture while the new one loads.
					image.setImageBitmap(adapter.defaultIcon.getIcon250x250());
					// The fresh listener records this banner as the latest for the view, so an
					// earlier download for another banner is dropped when it finishes.
					adapter.imageLoader.dnImg(bannerInfo.imageUrl, Utils.getRealPixel2(200), new GoodsShowLineImageListener(this, bannerInfo));
				}
			}
			// Saved last so the comparisons above saw the previous bind's values.
			this.item = item;
			banner = bannerInfo;
		}
	}
	
	/**
	 * Shows or hides the whole header strip, title and link label together.
	 */
	public void setHeaderVisible(boolean flag) {
		if (flag) {
			headerLayout.setVisibility(View.VISIBLE);
		} else {
			headerLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides the whole divider strip, white inset included, so it takes no height.
	 */
	public void setDividerVisible(boolean flag) {
		if (flag) {
			dividerLayout.setVisibility(View.VISIBLE);
		} else {
			dividerLayout.setVisibility(View.GONE);
		}
	}
}
