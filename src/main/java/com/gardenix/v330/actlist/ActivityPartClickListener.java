/*
 * Handles a tap on one activity part. It copies that part's price, unit, title, attend and total
 * counts and buy link into the shared ActivityDetailPage, and shows or hides the discount row.
 * While page.isLoaded is false it also fills missing stock values on the part's goods. It then
 * opens the chat page for a logged-out user, or pops up a StandardChoosePage filled from
 * page.standardInfo. Once isLoaded is set to true, later taps only update the header.
 */
package com.gardenix.v330.actlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ActivityPartItem;
import com.gardenix.common.serverapi.PageDataInfo.ChooseStanderdInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.StandardChoosePage;

class ActivityPartClickListener implements View.OnClickListener {
	final ActivityDetailPage page;
	private final PageDataInfo.ActivityPartItem partItem;
	private final TextView attendView;

	ActivityPartClickListener(ActivityDetailPage p, PageDataInfo.ActivityPartItem _partItem, TextView v) {
		page = p;
		partItem = _partItem;
		attendView = v;
	}

	@Override
	public void onClick(View v) {
		page.priceView.setText(partItem.price);
		page.unitView.setText(" "+partItem.unit);
		page.defaultPartTitle.setText(partItem.attendStr);
		page.defaultPartAttendNum.setText(partItem.attendNum+"");
		page.defaultPartTotalNum.setText(partItem.totalNum+"");
		// The buy link follows the selected part, and it is copied into standardInfo later when
		// non-null.
		page.goodsPageInfo.mBuyLink = partItem.mLink;
		
		if (partItem.discountStr != null && partItem.discountStr.length() > 0) {
			page.promotionIcon.setVisibility(View.VISIBLE);
			page.discountView.setVisibility(View.VISIBLE);
			page.loadImage(partItem.promotionIcon, Utils.getRealPixel2(36));
			page.discountView.setText(partItem.discountStr);
		} else {
			page.promotionIcon.setVisibility(View.GONE);
			page.discountView.setVisibility(View.GONE);
		}

		if (!page.isLoaded) {
			PageDataInfo.ChooseStanderdInfo standerdInfo = partItem.mChooseStanderdInfo;
			// A null standerdInfo returns here with the header already updated and isLoaded still
			// false.
			if (standerdInfo == null) {
				return;
			}
			
			if (standerdInfo.mGoodsInfos != null && standerdInfo.mGoodsInfos.size() > 0) {
				int size = standerdInfo.mGoodsInfos.size();
				
				for (int i = 0; i < size; i++) {
					PageDataInfo.GoodsInfo goodsInfo = standerdInfo.mGoodsInfos.get(i);
					if (goodsInfo == null) {
						continue;
					}
					
					// Fills gaps in the shared GoodsInfo objects in place from part-level numbers.
					// Example: stock "" with stockNum 5 becomes "5"; promotionStock "0" with a
					// part promotionStock of 3 becomes "3".
					if (TextUtils.isEmpty(goodsInfo.stock)) {
						goodsInfo.stock = partItem.stockNum + "";
					}
					if (TextUtils.isEmpty(goodsInfo.promotionStock) || goodsInfo.promotionStock.equals("0")) {
						goodsInfo.promotionStock = partItem.promotionStock + "";
					}
				}

				if (!TextUtils.isEmpty(partItem.partId)) {
					page.standardInfo.setPartId(partItem.partId);
				}
			}
			// A logged-out user gets the chat page instead. isLoaded stays false, so the next tap
			// runs this block again.
			if (!Configure.isLogin()) {
				page.openChatPage();
				return;
			}

			StandardChoosePage choosePage = new StandardChoosePage(page.getContext(), page.handlerHelper, page.dnImageLoader, page.isOwnGoods());
			if (!TextUtils.isEmpty(partItem.title)) {
				page.standardInfo.setActTitle(partItem.title);
			}
			if (page.goodsPageInfo.mBuyLink != null) {
				page.standardInfo.setLink(page.goodsPageInfo.mBuyLink);
			}
			if (!page.goodsPageInfo.isOnsell) {
				page.standardInfo.setSoldOut(true);
				if (!TextUtils.isEmpty(page.goodsPageInfo.mBuyBtnStr)) {
					page.standardInfo.setOrderBtnText(page.goodsPageInfo.mBuyBtnStr);
				}
			}
			choosePage.showChosenStandard(page.standardInfo);
			choosePage.setPageInfo(standerdInfo);
			choosePage.setCallBack(page.standardCallBack);
			// Set before the popup, so every later tap skips this whole block.
			page.isLoaded = true;
			Main.getInstance().popupPage(choosePage);
			
			page.buyButton.setTag(partItem);
			if (page.goodsPageInfo.isOnsell) {
				// Tab highlighting uses the position of this part's text view in partViews, and
				// happens only while the goods is on sale.
				page.highlightTab(page.partViews.indexOf(attendView));
			}
		}
	}
}
