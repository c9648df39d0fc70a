package com.gardenix.v310.pages;

/**
 * Scrolls the list to the sticky bar's position before opening its filter or sort panel, so the
 * panel appears in place.
 */
class ClassifyItemSeekBarClickListener implements ClassifyPageItem.OnSeekBarClickListener {
	final ClassifyPageItem item;
	ClassifyItemSeekBarClickListener(ClassifyPageItem item) {
		this.item = item;
	}
	
	public void onClickFilter() {
		item.listView.setSelection(item.stickyPosition);
		item.stickySeekBar.showFilter();
	}

	public void onClickSort() {
		item.listView.setSelection(item.stickyPosition);
		item.stickySeekBar.showSort();
	}
}
