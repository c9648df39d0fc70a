/*
 * Keeps a drag-sortable picture grid and the owner's list of picture URLs in the same order while
 * an entry is dragged. onChange moves the dragged entry in both lists and refreshes the adapter.
 * onStopDrag clears the hidden flag on the entry where the drag ended and refreshes again.
 */
package com.gardenix.v300.edit;

import android.view.View;

class CoverWorkDragListener implements DragableGridView.OnPositionChangeListener {
	final CoverAndWorkItem owner;
	
	CoverWorkDragListener(CoverAndWorkItem owner){
		this.owner = owner;
	}
	@Override
	public boolean onChange(int fromPosition, int toPosition) {
		// A move is refused, returning false, when either position holds a null entry, so the null
		// add-button slot never moves.
		if(owner.workList.get(fromPosition) != null && owner.workList.get(toPosition) != null){
			PicItemData data = (PicItemData) owner.workList.get(fromPosition);
			data.hidden = true;
			owner.workList.remove(fromPosition);
			owner.workList.add(toPosition, data);
			// A null first entry is the add button, so picture indexes are shifted by one
			if(owner.workList.get(0) == null){
				owner.userInfo.picUrl.remove(fromPosition - 1);
				owner.userInfo.picUrl.add(toPosition - 1, data.url);
			}else{
				owner.userInfo.picUrl.remove(fromPosition);
				owner.userInfo.picUrl.add(toPosition, data.url);
			}
			
			owner.workAdapter.notifyDataSetChanged();
			owner.gridView.getChildAt(fromPosition).setVisibility(View.VISIBLE);
			return true;
		}else {
			return false;
		}
	}

	@Override
	public void onStopDrag(int currentPosition) {
		if(owner.workList.get(currentPosition) != null)
			((PicItemData) owner.workList.get(currentPosition)).hidden = false;
		owner.workAdapter.notifyDataSetChanged();
	}
}
