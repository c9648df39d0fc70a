/*
 * One animation step for the picker. Each run moves scrollOffset a fifth of the way to
 * targetOffset and redraws.
 */
package com.gardenix.ctrls;

class PickerScrollRunnable implements Runnable {

	final PickerCtrl picker;

	PickerScrollRunnable(PickerCtrl picker) {
		this.picker = picker;
	}

	public void run() {
		picker.scrollOffset += (picker.targetOffset - picker.scrollOffset) * (0.20f);
		// Within 4 pixels it snaps to the target; from 0 toward 100 the steps are 20, 36 and 48.8.
		if (Math.abs(picker.targetOffset - picker.scrollOffset) < 4) {
			picker.scrollOffset = picker.targetOffset;
			if (!picker.touching) {
				int selection = picker.getItemIndexAt(picker.scrollOffset);
				if (selection != -1) {
					PickerItem item = picker.items.get(selection);
					if ((picker.scrollOffset + item.offset) != picker.getHeight() / 2) {
						// Sets the target so that the item's offset plus the scroll equals half
						// the height. With height 400, offset 150 and scroll 30, the target is 50.
						picker.targetOffset = picker.scrollOffset - (item.offset + picker.scrollOffset - picker.getHeight() / 2);
					}
					else {
						if (picker.selectedIndex != selection && picker.selectListener != null) {
							picker.selectListener.onSelect(selection, item.value);
						}
						picker.selectedIndex = selection;
						picker.updateSelection();
						picker.refresh();
						picker.targetOffset = picker.scrollOffset = 0;
					}
				}
			}
		}
		picker.invalidate();
	}
}
