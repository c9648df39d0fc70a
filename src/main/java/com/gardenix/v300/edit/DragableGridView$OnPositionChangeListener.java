package com.gardenix.v300.edit;

/**
 * onChange returns whether the item was moved so the grid can track the new position.
 */
public interface DragableGridView$OnPositionChangeListener{
	public boolean onChange(int from, int to);

	public void onStopDrag(int position);
}
