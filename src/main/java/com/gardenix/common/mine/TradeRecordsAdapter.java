/*
 * Adapter over TradeRecordsPage.tradeList that shows one TradeRecordItemView per order and reuses
 * recycled rows by calling bind on them.
 */
package com.gardenix.common.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;

class TradeRecordsAdapter extends BaseAdapter {
	final TradeRecordsPage page;

	TradeRecordsAdapter(TradeRecordsPage tradeRecordsPage) {
		page=tradeRecordsPage;
	}

	@Override
	public int getCount() {
		return page.tradeList.size();
	}

	@Override
	public Object getItem(int position) {
		return page.tradeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list is cleared or refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		TradeRecordItemView item = null;
		// A recycled view is cast straight to TradeRecordItemView, so the list must hold no other
		// row type.
		if (convertView != null)
			item = (TradeRecordItemView) convertView;
		else
			item = new TradeRecordItemView(page,page.getContext());
		
		TradeOrderInfo orderInfo = (TradeOrderInfo) page.tradeList.get(position);
		item.bind(orderInfo);
		// Only the first row gets the tips bar. Every other row hides it, so a recycled row
		// does not keep it.
		if (position == 0 && page.showTopTips)
			item.tipsBar.setVisibility(View.VISIBLE);
		else
			item.tipsBar.setVisibility(View.GONE);
		return item;
	}
}
