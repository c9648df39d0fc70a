/*
 * Shows a category menu as one list row that holds a horizontally paged grid. The adapter always
 * reports a single row. Its getView reuses or creates a ModuleCategoryCommonView and passes it the
 * items of the last BaseItemInfo set. That view splits the items into pages of ten, keeps one
 * five-column CategoryLayout per page inside a ViewPager, and rebuilds a row of page dots under
 * it. The adapter's currentPage is state shared with the view: setBaseItemInfo resets it to 0, and
 * rebuildIndicators reads it to restore the pager position. Each CornerAndTextBotton cell shows a
 * BannerInfo title and loads its normal and pressed images through the shared DnImg.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.gardenix.utils.PageResManager;
import java.util.ArrayList;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridView;
import java.util.List;
import android.util.TypedValue;
import android.widget.TextView;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.v300.hot.CornerButton;
import com.gardenix.common.serverapi.PageDataInfo;

public class ModuleCategoryCommonAdapter extends BaseAdapter implements ICtrl{
	private Context context = null;
	private DnImg imgLoader = null;
	private PageDataInfo.BaseItemInfo baseItemInfo = null;
	
	public ModuleCategoryCommonAdapter(Context context, DnImg imgLoader) {
		this.imgLoader = imgLoader;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The whole menu is one pager row, so the count stays 1 however many items there are.
		return 1;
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
		ModuleCategoryCommonAdapter.ModuleCategoryCommonView view = null;
		// A recycled view is reused only when it is this view type; any other convertView is
		// ignored and a new one is built.
		if(convertView != null && convertView instanceof ModuleCategoryCommonAdapter.ModuleCategoryCommonView) {
			view = (ModuleCategoryCommonAdapter.ModuleCategoryCommonView) convertView;
		}
		
		if(view == null) {
			view = new ModuleCategoryCommonAdapter.ModuleCategoryCommonView(this, context, imgLoader);
			// A fixed row height of getRealPixel2(176*2) is set once on creation, so the row does
			// not size itself to the pager's content.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(176*2)));
		}
		
		// setBaseItemInfo must have been called before the list asks for this row, because
		// baseItemInfo is dereferenced here on every bind.
		view.setItems(baseItemInfo.mItems);
		
		return view;
	}
	
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo info){
		baseItemInfo = info;
		// Resetting the shared page index makes the next rebuildIndicators start the pager on page
		// 0 for new data.
		currentPage=0;
	}
	
	/**
	 * This field is package-visible so the nested view can read it and reset it to 0 in
	 * rebuildIndicators; setBaseItemInfo also resets it.
	 */
	int currentPage;

	public static class ModuleCategoryCommonView extends RelativeLayout implements ICtrl{
			/**
			 * With the grid's five columns, a full page of ten items fills two rows.
			 */
			private static final int PAGE_SIZE = 10;
			ViewPager viewPager;
			private ArrayList items = new ArrayList();
			/**
			 * Page layouts persist across setItems calls; only their count is adjusted, so
			 * existing pages and their grids are reused.
			 */
			ArrayList pageLayouts = new ArrayList();
		
			private GradientDrawable selectedDrawable, normalDrawable;
			private LinearLayout indicatorLayout;
		
			private CategoryPagerAdapter pagerAdapter;
			private ViewPager.OnPageChangeListener pageChangeListener = new CategoryCommonPageChangeListener(this);
			DnImg imgLoader;
			final ModuleCategoryCommonAdapter adapter;

			public ModuleCategoryCommonView(ModuleCategoryCommonAdapter adapter, Context context, DnImg imgLoader) {
				super(context);
				this.adapter = adapter;
				this.imgLoader = imgLoader;
				initViews(context);
			}
		
			/**
			 * Builds the pager at full width with a small top margin and a bottom-aligned
			 * container for the centred dot row; the dot drawables are made here once and shared
			 * by all dots.
			 */
			public void initViews(Context context) {
				setBackgroundColor(0xFFffffff);
			
				pagerAdapter = new CategoryPagerAdapter(this);
			
				selectedDrawable = new GradientDrawable();
				selectedDrawable.setColor(0xffff6a6e);
				selectedDrawable.setCornerRadius(8.0f); 
			
				normalDrawable = new GradientDrawable();
				normalDrawable.setColor(0xffdddddd);
				normalDrawable.setCornerRadius(8.0f); 

				LayoutParams vpParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				vpParams.topMargin = Utils.getRealPixel2(8);
			
				viewPager = new ViewPager(context);
				viewPager.setId(11);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setOverScrollMode(LinearLayout.OVER_SCROLL_NEVER);
				viewPager.setOnPageChangeListener(pageChangeListener);
				addView(viewPager, vpParams);
			
				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(ALIGN_PARENT_BOTTOM);
			
				RelativeLayout indicatorContainer = new RelativeLayout(context);
				addView(indicatorContainer, layoutParams);
			
				// init indicators
				layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.addRule(CENTER_IN_PARENT);
			
				indicatorLayout = new LinearLayout(context);
				indicatorLayout.setPadding(0, 0, 0, Utils.getRealPixel2(20));
				indicatorContainer.addView(indicatorLayout, layoutParams);
			}
		
			/**
			 * A null list is ignored entirely and leaves the current pages and background as they
			 * are; an empty list clears all pages.
			 */
			public void setItems(ArrayList items) {
				if(items != null) {
					// The category background bitmap replaces the white background only when
					// PageResManager has one available.
					Bitmap bitmap = PageResManager.getCategoryBg();
					if(bitmap != null) {
						setBackgroundDrawable(new BitmapDrawable(bitmap));
					}
					this.items.clear();
					this.items.addAll(items);
					if(this.items.size() > 0) {
						int pageCountOld = pageLayouts.size();
						// Float division is needed for the ceiling: 23 items give ceil(2.3) = 3
						// pages, where integer division would give 2.
						int pageCountNew = (int) Math.ceil((float) this.items.size() / PAGE_SIZE);
						if(pageCountOld > pageCountNew) {
							// Extra pages are removed from the end, so the pages that remain keep
							// their positions.
							for(int i=0;i<pageCountOld-pageCountNew;i++) {
								pageLayouts.remove(pageLayouts.size()-1);
							}
						} else if(pageCountOld < pageCountNew) {
							for(int i=0;i<pageCountNew-pageCountOld;i++) {
								pageLayouts.add(new ModuleCategoryCommonView.CategoryLayout(this, getContext()));
							}
						}
					
						// Each page gets a slice of up to ten items. With 23 items the slices are
						// [0,10), [10,20) and [20,23), the last end clamped to the size.
						int start = 0, end = 0;
						for(int i=0;i<pageLayouts.size();i++) {
							ModuleCategoryCommonView.CategoryLayout layout = (ModuleCategoryCommonView.CategoryLayout) pageLayouts.get(i);
							end = start+PAGE_SIZE;
							if(end > this.items.size()) 
								end = this.items.size();
							// The subList is a view of this.items, but showItems copies it into
							// the layout's own list with addAll, so clearing this.items on the
							// next call does not change what the pages show.
							ModuleCategoryCommonView.CategoryLayout.showItemsOf(layout, this.items.subList(start, end));
							start += PAGE_SIZE;
						}
					} else {
						pageLayouts.clear();
					}
				
					// The pager adapter is refreshed before the dots are rebuilt, so the
					// setCurrentItem in rebuildIndicators runs after the new page count is in
					// place.
					pagerAdapter.notifyDataSetChanged();
					rebuildIndicators();
				}
			}

			int selectedPage;
			private void highlightIndicator(int position) {
				// With zero or one dot there is nothing to switch, so highlighting is skipped;
				// rebuildIndicators adds no dots for a single page.
				if(indicatorLayout.getChildCount() > 1) {
					for(int i=0; i<indicatorLayout.getChildCount(); i++) {
						View v = indicatorLayout.getChildAt(i);
						if(position == i) 
							v.setBackgroundDrawable(selectedDrawable);
						else
							v.setBackgroundDrawable(normalDrawable);
					}
				}
			}

			// 供其他类更新页码指示器
			static void highlightIndicatorOf(ModuleCategoryCommonView view, int position) {
				view.highlightIndicator(position);
			}
		
			/**
			 * Dots are added only when there are at least two pages. The first dot starts
			 * selected, and then the remembered page is restored and highlighted.
			 */
			private void rebuildIndicators() {
				indicatorLayout.removeAllViews();
				int size = pageLayouts.size();
				if(size > 1) {
					for(int i=0; i<size; i++) {
						// Each dot is getRealPixel2(20) by getRealPixel2(8). Every dot but the
						// first also gets a left margin of getRealPixel2(16) as the gap.
						LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(20), Utils.getRealPixel2(8));
						View v = new View(getContext());
						if(i == 0)
							v.setBackgroundDrawable(selectedDrawable);
						else {
							lParams.leftMargin = Utils.getRealPixel2(16);
							v.setBackgroundDrawable(normalDrawable);
						}
					
						indicatorLayout.addView(v, lParams);
					}
				
					// If the remembered page is above the new page count, it is reset to page 0
					// before the pager jumps.
					if(adapter.currentPage>size){
						adapter.currentPage=0;
					}
					// The second argument false moves the pager without a smooth-scroll animation.
					viewPager.setCurrentItem(adapter.currentPage,false);
					highlightIndicator(adapter.currentPage);
				}
			}
	

		/*
			 * 一个CategoryLayout显示一页5列的分类菜单表格
			 */
			public static class CategoryLayout extends FrameLayout {
				private GridView gridView;
				private CategoryLayoutAdapter gridAdapter;

				ArrayList items = new ArrayList();
				private FrameLayout.LayoutParams gridParams;
				final ModuleCategoryCommonView owner;
				public CategoryLayout(ModuleCategoryCommonView owner, Context context) {
					super(context);
					this.owner = owner;
					initGrid(context);
				}
		
				/**
				 * The grid adapter is built with this layout so it can read the page's items list.
				 * The grid gets horizontal margins of getRealPixel2(20) and five centred columns.
				 */
				private void initGrid(Context context) {
					gridAdapter = new CategoryLayoutAdapter(this);
					gridParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					gridParams.leftMargin = gridParams.rightMargin = Utils.getRealPixel2(20);
			
					gridView = new GridView(context);
					gridView.setNumColumns(5);
					gridView.setColumnWidth(LayoutParams.MATCH_PARENT);
					gridView.setGravity(Gravity.CENTER);
					gridView.setSelector(2131099669);
					gridView.setAdapter(gridAdapter);
			
					addView(gridView, gridParams);
				}

				// 供其他类更新本页显示的分类项
				static void showItemsOf(CategoryLayout layout, List items) {
					layout.showItems(items);
				}

				/**
				 * Copies the page's slice into this layout's own list and then tells the grid
				 * adapter to redraw from it.
				 */
				private void showItems(List items) {
					this.items.clear();
					this.items.addAll(items);
					gridAdapter.notifyDataSetChanged();
				}
	

			/**
			 * One grid cell: a centred vertical stack of a 90-by-90 scaled icon button with a 12dp
			 * title below it. The whole cell is clickable.
			 */
			public static class CornerAndTextBotton extends RelativeLayout{
					CornerButton cornerButton;
					private TextView titleView;

					public BannerInfo mItem;
					String imageUrl,pressImageUrl;
					final CategoryLayout owner;
		
					public CornerAndTextBotton(CategoryLayout owner, Context context) {
						super(context);
						this.owner = owner;
						initViews(context);
					}

					private void initViews(Context context) {
						LayoutParams lParams = null;
						lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						lParams.addRule(CENTER_IN_PARENT);
			
						LinearLayout container = new LinearLayout(context);
						container.setOrientation(LinearLayout.VERTICAL);
						container.setGravity(Gravity.CENTER);
			
						addView(container, lParams);
			
						// The values work out to a 90-by-90 icon with a top margin of 21, and a
						// margin of 7 above the title, each passed through getRealPixel2.
						LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(180/2), Utils.getRealPixel2(180/2));
						itemParams.topMargin = Utils.getRealPixel2(42/2);
						itemParams.gravity = Gravity.CENTER_HORIZONTAL;
			
						cornerButton = new CornerButton(context);
						container.addView(cornerButton, itemParams);
						cornerButton.setBackgroundResource(2130837794);
			
						itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						itemParams.gravity = Gravity.CENTER_HORIZONTAL;
						itemParams.topMargin = Utils.getRealPixel2(14/2);
			
						titleView = new TextView(context);
						titleView.setTextColor(0xff333333);
						titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
						titleView.setIncludeFontPadding(false);
			
						container.addView(titleView, itemParams);
			
						setOnClickListener(new CategoryButtonClickListener(this));
					}
		
					/**
					 * Rebinding the same BannerInfo instance does nothing. For a new item, the
					 * title text and colour always update. Images are reloaded only when the image
					 * URL differs from the previous item's URL and both the normal and pressed
					 * URLs are non-empty; the default background is restored first, and both
					 * images are then requested at getRealPixel2(90).
					 */
					public void setButtonInfo(BannerInfo item) {
						if(item != mItem) {
							String oldImageUrl = null;
							if(mItem != null) {
								oldImageUrl = mItem.imageUrl;
							}
				
							mItem = item;
							titleView.setTextColor(mItem.descrColor);
							titleView.setText(item.title);
				
							boolean imageChanged = false;
							if(oldImageUrl == null || !oldImageUrl.equals(item.imageUrl)) {
								imageChanged = true;
							}
				
							if(imageChanged && mItem.imageUrl != null&&item.mPressImage!=null && mItem.imageUrl.length() > 0&&item.mPressImage.length()>0) {
								cornerButton.setBackgroundResource(2130837794);
								owner.owner.imgLoader.dnImg(item.imageUrl, Utils.getRealPixel2(90), new CategoryButtonImageListener(this));
								owner.owner.imgLoader.dnImg(item.mPressImage, Utils.getRealPixel2(90), new CategoryButtonSecondImageListener(this));
							}
						}
					}
				}
		}
	}
}
