/*
 * Keeps a buyer-show photo grid and its upload picture list in step during drag reordering. An
 * accepted move shifts the item in workItems and its path in uploadInfo.picUrl, and the dragged
 * item stays hidden until the drag ends.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.v300.edit.DragableGridView;

class BuyerShowDragListener implements DragableGridView.OnPositionChangeListener {

	final BuyerShow buyerShow;
	
	BuyerShowDragListener(BuyerShow buyerShow){
		this.buyerShow = buyerShow;
	}
	@Override
	public boolean onChange(int from, int to) {
		// Null slots are never moved or dropped onto, and returning false rejects the change.
		if(buyerShow.workItems.get(from) != null && buyerShow.workItems.get(to) != null ){
			PhotoItemInfo fromItem = buyerShow.workItems.get(from);
			fromItem.hidden = true;

			// Removing and then inserting moves the item: [A,B,C] with from 0 and to 2 becomes
			// [B,C,A].
			buyerShow.workItems.remove(from);
			buyerShow.workItems.add(to, fromItem);
			// a null first grid item shifts the picture indices by one
			if(buyerShow.workItems.get(0) == null){
				buyerShow.uploadInfo.picUrl.remove(from-1);
				buyerShow.uploadInfo.picUrl.add(to-1,fromItem.imagePath);
			}else{
				buyerShow.uploadInfo.picUrl.remove(from);
				buyerShow.uploadInfo.picUrl.add(to,fromItem.imagePath);
			}
			buyerShow.adapter.notifyDataSetChanged();
			buyerShow.imageGrid.getChildAt(from).setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	@Override
	public void onStopDrag(int pos) {
		if (buyerShow.workItems.get(pos) != null) {
			PhotoItemInfo fromItem = buyerShow.workItems.get(pos);
			fromItem.hidden = false;
		}

		buyerShow.adapter.notifyDataSetChanged();
	}
}
