package com.gardenix.v310.pages;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.gardenix.common.serverapi.PageDataInfo.FindTypeInfo;

import java.lang.ref.SoftReference;

/**
 * Pages come from typeList, or from the fixed items array in single-page mode.
 */
class ClassifyPagerAdapter extends PagerAdapter {
	final ClassifyPage page;
	ClassifyPagerAdapter(ClassifyPage page) {
		this.page = page;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if(object instanceof ClassifyPageItem) {
			container.removeView((ClassifyPageItem)object);
			((ClassifyPageItem)object).clearAll();
			// Bounds check guards positions outside the items array.
			if(position > -1 && position < page.items.length) {
				page.items[position] = null;
			}
		}
	}

	@Override
	public int getCount() {
		if (page.typeList != null) {
			return page.typeList.size();
		} else if(page.singlePage) {
			return page.items.length; 
		}
		return 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ClassifyPageItem item = null;
		// Items are held by soft references, so the GC may clear them under memory pressure;
		// cleared entries are pruned and unused ones reused.
		if(!page.singlePage) {
			// reuse a cached item that is not in use, dropping collected references
			int size = page.itemCache.size();
			for(int i = 0; i< size; i++) {
				item = ((SoftReference<ClassifyPageItem>) page.itemCache.get(i)).get();
				if(item == null) {
					// Removing shrinks the list, so size and i are stepped back to recheck the
					// entry now at index i.
					page.itemCache.remove(i);
					size--;
					i--;
				} else if(!item.isUse) {
					break;
				}
				// Also reached for an item still in use, so only an unused item survives the loop.
				item = null;
			}
			if(item == null) {
				item = new ClassifyPageItem(page.getContext(), page.itemImageLoader);
				page.itemCache.add(new SoftReference<ClassifyPageItem>(item));
			}
			page.items[position] = item;
			page.findTypeInfo = (FindTypeInfo) page.typeList.get(position);
			item.setCurrentType(page.findTypeInfo, page.typeId, page.columnId, page.returnQuery, page.singlePage);
			item.setDownloadListener(page.downloadedListener);
		} else {
			// Single-page mode uses the preset items[0] with an empty type and loads its data
			// here, since onPageSelected skips it.
			item = page.items[0];
			item.setCurrentType(new FindTypeInfo(), page.typeId, page.columnId, page.returnQuery, page.singlePage);
			item.setDownloadListener(page.downloadedListener);
			item.updateData(false);
			page.pendingItem = item;
		}
		container.addView(item);
		return item;
	}	
}
