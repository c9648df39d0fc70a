/*
 * Handles the confirm button of the delete dialog by removing the picture from the owner's work
 * list and picUrl. It then puts back the leading null "add" slot, refreshes the grid and updates
 * the count in the title.
 */
package com.gardenix.v300.edit;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class ConfirmDeleteListener implements View.OnClickListener {

	final CoverItemView itemView;
	private final AlertPage dialog;

	ConfirmDeleteListener(CoverItemView itemView, AlertPage dialog) {
		this.itemView = itemView;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		itemView.owner.workList.remove(itemView.position);
		
		// A null at slot 0 is the add placeholder, which has no URL, so the URL index is one
		// lower. For example, with [null, A, B], deleting position 2 removes picUrl index 1 (B).
		if (itemView.owner.workList.get(0) == null)
			itemView.owner.userInfo.picUrl.remove(itemView.position - 1);
		else
			itemView.owner.userInfo.picUrl.remove(itemView.position);
		// Puts the add slot back when it is missing, for example after the list had been full.
		if (itemView.owner.workList.get(0) != null)
			itemView.owner.workList.add(0, null);
		itemView.owner.workAdapter.notifyDataSetChanged();
		
		// Subtracts the add slot so the title counts only pictures, and never goes below 0: [null,
		// A] gives 1.
		int count = itemView.owner.workList.size() - 1 > 0 ? itemView.owner.workList.size() - 1 : 0;
		itemView.owner.titleView.setText("上传我的个人图集(" + count + "/" + itemView.owner.maxPicCount +")");
		Main.getInstance().closePopupPage(dialog);
	}
}
