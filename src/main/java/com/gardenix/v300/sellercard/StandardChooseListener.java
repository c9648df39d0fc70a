/*
 * Receives callbacks from the standard picker and keeps the detail page's standard label,
 * standardInfo and hasStandardLoaded flag in step. The label is selectHints[0] + [1] + [2]: a
 * prefix, the chosen standard and a quantity suffix.
 */
package com.gardenix.v300.sellercard;

import android.text.TextUtils;

class StandardChooseListener implements StandardChoosePage.OnStandardCallBack{
	final ServiceDetailPage page;
	StandardChooseListener(ServiceDetailPage page){
		this.page = page;
	}
	@Override
	public void callback(String standard, String number) {
		// The standard replaces the hint only when it is non-empty and new; a number of "3" sets
		// the suffix to " x3".
		if(!TextUtils.isEmpty(standard) &&  !standard.equals(page.selectHints[1])){
			page.selectHints[0] = "已选择：";
			page.selectHints[1] = standard;
		}
		
		if(!TextUtils.isEmpty(number)){
			page.selectHints[2] = " x" + number;
		}
		
		page.standardTextView.setText(page.selectHints[0] + page.selectHints[1] + page.selectHints[2]);
	}
	@Override
	public void onEnableOrder() {
		// Clearing the flag lets the buy and standard views open the picker again.
		page.hasStandardLoaded = false;
	}
	@Override
	public void onOrderedSuccess() {
		// After an order, the quantity returns to 1. With several standards the choice is also
		// cleared; with a single one it is kept.
		if(!page.hasSingleStandard){
			page.standardInfo.setNumber("1");
			page.standardInfo.setStandardId("");
			page.selectHints[0] = "选择：";
			page.selectHints[1] = "规格";
			page.selectHints[2] = "与数量";
			page.standardTextView.setText(page.selectHints[0] + page.selectHints[1] + page.selectHints[2]);
		}else{
			page.standardInfo.setNumber("1");
			page.selectHints[2] = " x" + page.standardInfo.getNumber();
			page.standardTextView.setText(page.selectHints[0] + page.selectHints[1] + page.selectHints[2]);
		}
		
	}
	@Override
	public void onSaveStandard(String goodsId, String partId, String standardId,
			String number) {
		// Only non-empty values overwrite the stored fields.
		if(page.standardInfo != null){
			if(!TextUtils.isEmpty(goodsId)) page.standardInfo.setGoodsId(goodsId);
			if(!TextUtils.isEmpty(partId)) page.standardInfo.setPartId(partId);
			if(!TextUtils.isEmpty(standardId)) page.standardInfo.setStandardId(standardId);
			if(!TextUtils.isEmpty(number)) page.standardInfo.setNumber(number);
		}
	}
}
