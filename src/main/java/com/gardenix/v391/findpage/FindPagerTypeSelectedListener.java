package com.gardenix.v391.findpage;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.SharepreferenceUtils;

import java.util.ArrayList;

/**
 * Takes the selector's result: keeps and saves the full type list, saves the selected ids the way
 * initTypes does, shows one page per selected type and reports the selection to the server.
 */
class FindPagerTypeSelectedListener implements FindTypeSelectPage1.onTypeSelectedListener {
	final FindPager pager;

	FindPagerTypeSelectedListener(FindPager pager) {
		this.pager = pager;
	}

	@Override
	public void onSelect(ArrayList selectedTypes, ArrayList allTypes) {
		if (allTypes != null) {
			pager.allTypes = allTypes;
			pager.saveTypes(allTypes);
		}
		// Copied first: the selector's list may be the pager's own.
		ArrayList selected = new ArrayList(selectedTypes);
		pager.selectedTypes.clear();
		pager.selectedTypes.addAll(selected);

		String savedIds = "";
		for (Object info : selected) {
			savedIds += ((PageDataInfo.FindTypeInfo)info).typeId + pager.separator;
		}
		SharepreferenceUtils.saveInfo(SharepreferenceUtils.findpersonaltype, savedIds);

		pager.setPageInfo(pager.selectedTypes);
		pager.loadTypeData(savedIds);
	}
}
