package com.gardenix.edit;

/**
 * Callback for drag reordering; onChange returns whether the move from one position to another was
 * accepted.
 */
public interface DragableGridView$OnPositionChangeListener {
	public boolean onChange(int from, int to);

	public void onStopDrag(int position);
}
