/*
 * List adapter whose rows each show one recommended section: a title, an optional more button and
 * the section's goods. addBnnerInfos replaces the section list, and getView reuses a RecommendItem
 * when the convert view is one, binding it with setInfo. setInfo picks a layout from the section's
 * type string: a vertical list, a horizontal scroll row or a two-column grid. It rebuilds the
 * content when the type changes or when there are more goods than content children, and otherwise
 * rebinds the existing goods views in place. In the horizontal layout each goods view gets the
 * adapter's click listener and carries its GoodsInfo as the tag.
 */
package com.gardenix.v310.indexpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.SortReCommendItemInfo;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import android.graphics.drawable.ColorDrawable;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.utils.Utils;
import android.util.AttributeSet;
import android.widget.GridView;
import com.gardenix.common.serverapi.PageDataInfo;

public class YueGoodsShowListAdapter extends BaseAdapter{
	
	/**
	 * Shared by every goods view in horizontal rows and set once in the constructor.
	 */
	View.OnClickListener clickListener;
	DnImg imgLoader;
	public Context mContext;
	
	private ArrayList items = new ArrayList();
	
	public YueGoodsShowListAdapter(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
		mContext = context;
		this.imgLoader = imgLoader;
		this.clickListener = clickListener;
	}
	
	/**
	 * Replaces all sections, with null only clearing them; in either case the list is told to
	 * refresh.
	 */
	public void addBnnerInfos(ArrayList bannerInfos) {
		items.clear();
		if (bannerInfos != null) {
			items.addAll(bannerInfos);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0, so callers cannot reach a section
	 * through them.
	 */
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
		YueGoodsShowListAdapter.RecommendItem item = null;

		if (convertView != null && convertView instanceof YueGoodsShowListAdapter.RecommendItem) {
			item = (YueGoodsShowListAdapter.RecommendItem) convertView;
		} else {
			item = new YueGoodsShowListAdapter.RecommendItem(this, mContext);
		}
		
		// setInfo returns early when this row already holds the same section object, so a recycled
		// row that still shows its section is not rebuilt.
		item.setInfo((PageDataInfo.SortReCommendItemInfo) items.get(position));
		
		return item;
	}

	/**
	 * One section row: a white block 30 units below the row top, holding a 90-unit header with the
	 * title, the more view and a 1-unit grey line. Below the header sits contentLayout, where
	 * exactly one goods layout is placed.
	 */
	public static class RecommendItem extends RelativeLayout {
	
		private LinearLayout contentLayout;
		private TextView titleView;
		private TextView moreView;
		/**
		 * Assigned only when the section has a link, so a section without one leaves the previous
		 * value in place.
		 */
		Link moreLink;
		private PageDataInfo.SortReCommendItemInfo info;
		final YueGoodsShowListAdapter adapter;
	
		public RecommendItem(YueGoodsShowListAdapter yuegoodsshowlistadapter, Context context) {
			super(context);
			adapter = yuegoodsshowlistadapter;
			initViews(context);
		}
	
		// descends through child i (or the first child if missing) until a goods item view is reached
		private RecommendGoodsItemView findGoodsView(ViewGroup viewgroup, int i) {
			View view = viewgroup;
			// The loop ends only once a RecommendGoodsItemView is reached, so the subtree along
			// this path must contain one.
			do {
				View child = ((ViewGroup) view).getChildAt(i);
				if (child == null) {
					view = ((ViewGroup) view).getChildAt(0);
				} else {
					view = child;
				}
			} while (!(view instanceof RecommendGoodsItemView));
			return (view instanceof RecommendGoodsItemView) ? (RecommendGoodsItemView) view : null;
		}
	
		private void initViews(Context context) {
			android.widget.LinearLayout.LayoutParams layoutparams;
			android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-1, -2);
			layoutparams1.topMargin = Utils.getRealPixel2(30);
			LinearLayout linearlayout = new LinearLayout(context);
			linearlayout.setOrientation(1);
			linearlayout.setBackgroundColor(-1);
			addView(linearlayout, layoutparams1);
			layoutparams = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
			RelativeLayout relativelayout = new RelativeLayout(context);
			linearlayout.addView(relativelayout, layoutparams);
			layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
			layoutparams1.addRule(15);
			layoutparams1.leftMargin = Utils.getRealPixel2(30);
			titleView = new TextView(context);
			titleView.setTextColor(0xff333333);
			titleView.setTextSize(1, 18F);
			relativelayout.addView(titleView, layoutparams1);
			layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
			layoutparams1.addRule(11);
			layoutparams1.addRule(15);
			layoutparams1.rightMargin = Utils.getRealPixel2(30);
			moreView = new TextView(context);
			moreView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
			moreView.setText("\u66F4\u591A");
			moreView.setTextColor(0xff666666);
			moreView.setTextSize(1, 14F);
			moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0x7f0200db, 0);
			moreView.setCompoundDrawablePadding(Utils.getRealPixel2(12));
			relativelayout.addView(moreView, layoutparams1);
			moreView.setOnClickListener(new RecommendMoreClickListener(this));
			layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
			layoutparams1.addRule(12);
			View view = new View(adapter.mContext);
			view.setBackgroundColor(0xffdddddd);
			relativelayout.addView(view, layoutparams1);
			layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -1);
			contentLayout = new LinearLayout(context);
			contentLayout.setOrientation(1);
			linearlayout.addView(contentLayout, layoutparams);
		}
	
		/**
		 * Type 3: a single list view filling contentLayout, with dividers, fading edges and cache
		 * colour hint cleared, fed by a RecommendListAdapter over the goods.
		 */
		private void showListView(ArrayList arraylist) {
			contentLayout.removeAllViews();
			android.widget.LinearLayout.LayoutParams layoutparams;
			RecommendListView recommendlistview;
			layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -1);
			recommendlistview = new RecommendListView(this, adapter.mContext);
			recommendlistview.setVerticalFadingEdgeEnabled(false);
			recommendlistview.setFadingEdgeLength(0);
			recommendlistview.setDivider(null);
			recommendlistview.setCacheColorHint(0);
			contentLayout.addView(recommendlistview, layoutparams);
			recommendlistview.setAdapter(new RecommendListAdapter(this, arraylist));
		}
	
		/**
		 * Type 1: one horizontally scrolling row with a goods view per GoodsInfo. Each view has a
		 * 16-unit right gap, the first also gets a 20-unit left gap, and the last gets a 30-unit
		 * right gap instead. A single item therefore gets 20 on the left and 30 on the right.
		 */
		private void showHorizontalList(ArrayList arraylist) {
			contentLayout.removeAllViews();
			android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
			HorizontalScrollView horizontalscrollview = new HorizontalScrollView(adapter.mContext);
			horizontalscrollview.setHorizontalScrollBarEnabled(false);
			horizontalscrollview.setHorizontalFadingEdgeEnabled(false);
			contentLayout.addView(horizontalscrollview, layoutparams);
			layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -1);
			LinearLayout linearlayout = new LinearLayout(adapter.mContext);
			linearlayout.setOrientation(0);
			horizontalscrollview.addView(linearlayout, layoutparams);
			for (int i = 0; i < arraylist.size(); i++) {
				android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-2, -2);
				layoutparams2.rightMargin = Utils.getRealPixel2(16);
				if (i == 0)
					layoutparams2.leftMargin = Utils.getRealPixel2(20);
				if (i == arraylist.size() - 1)
					layoutparams2.rightMargin = Utils.getRealPixel2(30);
				RecommendHorizontalItemView recommendhorizontalitemview = new RecommendHorizontalItemView(this, getContext());
				recommendhorizontalitemview.setOnClickListener(adapter.clickListener);
				// The tag carries this view's GoodsInfo for the shared click listener.
				recommendhorizontalitemview.setTag(arraylist.get(i));
				recommendhorizontalitemview.setGoodsInfo((PageDataInfo.GoodsInfo) arraylist.get(i));
				linearlayout.addView(recommendhorizontalitemview, layoutparams2);
			}

		}
	
		/**
		 * Type 2: a two-column GoodsGridView with a transparent selector, fed by a
		 * RecommendGridAdapter over the goods.
		 */
		private void showGridView(ArrayList arraylist) {
			contentLayout.removeAllViews();
			android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -1);
			RecommendItem.GoodsGridView goodsgridview = new RecommendItem.GoodsGridView(this, adapter.mContext);
			goodsgridview.setSelector(new ColorDrawable(0));
			goodsgridview.setNumColumns(2);
			contentLayout.addView(goodsgridview, layoutparams);
			goodsgridview.setAdapter(new RecommendGridAdapter(this, arraylist));
		}
	
		/**
		 * A null section, or the same object again, does nothing. The previous type is saved
		 * before info is replaced so the comparison below sees old against new.
		 */
		void setInfo(PageDataInfo.SortReCommendItemInfo sortrecommenditeminfo) {
			if (sortrecommenditeminfo == null || info == sortrecommenditeminfo)
				return;
			String s = null;
	        if (info != null)
	            s = info.type;
	        info = sortrecommenditeminfo;
	        titleView.setText(sortrecommenditeminfo.title);
	        if (sortrecommenditeminfo.mMoreLink != null) {
	            moreLink = sortrecommenditeminfo.mMoreLink;
	            moreView.setVisibility(0);
	        } else {
	            moreView.setVisibility(8);
	        }
	        ArrayList arraylist = sortrecommenditeminfo.mGoodsInfos;
	        // Without goods only the header changes; contentLayout keeps whatever it showed
	        // before.
	        if (arraylist == null)
	            return;
	        int i;
	        // Each layout method adds exactly one child to contentLayout, and an unknown type adds
	        // none. So with two or more goods this check is always true, and the in-place branch
	        // runs only for a single goods item of an unchanged type.
	        if (s == null || !s.equals(sortrecommenditeminfo.type) || contentLayout.getChildCount() < arraylist.size()) {
	            contentLayout.removeAllViews();
	            String s1 = sortrecommenditeminfo.type;
	            if (s1 != null) {
	                if (s1.equals("3"))
	                    showListView(arraylist);
	                else
	                if (s1.equals("1"))
	                    showHorizontalList(arraylist);
	                else
	                if (s1.equals("2"))
	                    showGridView(arraylist);
	            }
	        } else {
	            // Rebinds the existing views: goods j goes to the view found by descending through
	            // child j, and its tag and content are replaced.
	            i = contentLayout.getChildCount();
	            for (int j = 0; j < arraylist.size() && j < i; j++) {
	                PageDataInfo.GoodsInfo goodsinfo = (PageDataInfo.GoodsInfo)arraylist.get(j);
	                RecommendGoodsItemView recommendgoodsitemview = findGoodsView(contentLayout, j);
	                recommendgoodsitemview.setTag(goodsinfo);
	                recommendgoodsitemview.setGoodsInfo(goodsinfo);
	            }

	        }
		}

		public static class GoodsGridView extends GridView {

			final RecommendItem item;
	
			public GoodsGridView(RecommendItem recommenditem, Context context) {
				super(context);
				item = recommenditem;
			}
			public GoodsGridView(RecommendItem recommenditem, Context context, AttributeSet attri) {
				super(context, attri);
				item = recommenditem;
			}
			public GoodsGridView(RecommendItem recommenditem, Context context, AttributeSet attri, int i) {
				super(context, attri, i);
				item = recommenditem;
			}
	
			@Override
			public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				// measure the full content height so the grid does not scroll by itself
				int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
				// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its
				// top two bits hold the mode. Passing it with AT_MOST lets the grid report the
				// height of all its rows to the enclosing row.
				super.onMeasure(widthMeasureSpec, expandSpec);
			}
		}
	}
}
