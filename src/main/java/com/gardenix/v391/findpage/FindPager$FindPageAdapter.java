package com.gardenix.v391.findpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.common.serverapi.PageDataInfo$FindTypeInfo;

import java.lang.ref.SoftReference;

/**
 * Reuses FindPageItem views through soft references in pager.cachedItems.
 */
public class FindPager$FindPageAdapter extends PagerAdapter {
	final FindPager pager;

	protected FindPager$FindPageAdapter(FindPager pager) {
		this.pager = pager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// ClearAll makes the item reusable. The bounds check covers a pageItems array that
		// setPageInfo may have replaced with a shorter one.
		if (object instanceof FindPageItem) {
			container.removeView((FindPageItem)object);
			((FindPageItem)object).ClearAll();
			if(position > -1 && position < pager.pageItems.length){
				pager.pageItems[position] = null;
			}
		}
	}

	@Override
	public int getCount() {
		if (pager.pageInfos != null) {
			return pager.pageInfos.size();
		}
		return 0;
	}

	@Override
	public int getItemPosition(Object object) {
		// Forces every page to be rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// search a page without use
		int count = pager.cachedItems.size();
		FindPageItem page = null;
		// Drops collected references and steps the index back. Stops at the first item not in use.
		for (int i = 0; i < count; i ++) {
			page = (FindPageItem)((SoftReference)pager.cachedItems.get(i)).get();
			if (page == null) {
				pager.cachedItems.remove(i);
				count --;
				i --;
			} else {
				if (!page.m_isUse) break;
				page = null;
			}
		}
		if (page == null) {
			page = new FindPageItem(pager.getContext(), pager.imgLoader);
			pager.cachedItems.add(new SoftReference(page));
		}
		
		pager.pageItems[position] = page;
		// Tracks the most recently instantiated position, which need not be the page on screen.
		pager.currentType = (PageDataInfo$FindTypeInfo)pager.pageInfos.get(position);
		page.setCurrentType(pager.currentType);
		
		// Only the first page loads here, cache first.
		if(position == 0){
			page.updataData(true);
		}
		
		container.addView(page);

		return page;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}
}
