package com.gardenix.v391.findpage;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a grid cell starts a drag with a snapshot of the cell as the floating image.
 */
class DragStartListener implements AdapterView.OnItemLongClickListener {
	final DragableGridView gridView;

	DragStartListener(DragableGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		gridView.dragging = true;
		// Keeps parents such as the scroll view from taking over the touch stream during the drag.
		gridView.requestDisallowInterceptTouchEvent(true);
		gridView.vibrator.vibrate(50);
		view.buildDrawingCache();
		// Copied so the snapshot survives destroyDrawingCache below.
		Bitmap bitmap = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
		gridView.startDrag(bitmap, view.getLeft(), view.getTop(), view.getWidth(), view.getHeight());
		view.destroyDrawingCache();
		// The original cell stays hidden while the drag image stands in for it.
		view.setVisibility(View.INVISIBLE);
		return true;
	}
}
