package com.gardenix.v391.findpage;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Applies a refreshed page on the main thread. A missing page keeps what is shown; the access-fail
 * tip appears only when neither the old nor the new page has content.
 */
class FindPageItemPostRunnable implements Runnable {
	final FindPageItem item;
	private final PageDataInfo.IndexPageInfo311 info;

	FindPageItemPostRunnable(FindPageItem item, PageDataInfo.IndexPageInfo311 info) {
		this.item = item;
		this.info = info;
	}

	@Override
	public void run() {
		boolean success;
		if (info == null || info.modelItems == null) {
			Toast.makeText(item.getContext(), "更新数据失败", Toast.LENGTH_SHORT).show();
			success = false;
		} else {
			success = item.fillPage(info);
			item.pageInfo = info;
			if (info.mTongjiInfo != null) {
				item.setTongJiInfo(info.mTongjiInfo);
			}
		}
		item.statusTips.hide();
		if ((item.pageInfo == null || item.pageInfo.modelItems == null || item.pageInfo.modelItems.size() == 0)
				&& (info == null || info.modelItems == null || info.modelItems.size() == 0) && !success) {
			item.statusTips.showAccessFail();
		}
	}
}
