package com.gardenix.v391.findpage;

/**
 * Callbacks fired while dragging in DragableGridView.
 */
public interface DragableGridView$OnPositionChangeListener {
    /**
     * Return true to accept the move. fromPosition is then updated to toPosition.
     */
    boolean onChange(int fromPosition, int toPosition);

    /**
     * Called when the finger lifts or the gesture is cancelled, with the last accepted position.
     */
    void onStopDrag(int position);
}
