package cn.gardenix.tt;

import android.view.View;

/**
 * A click on a reason selects it: its tag (1, 2 or 3) becomes the page's selected reason and only
 * that item shows as checked.
 */
class CancelItemClickListener implements View.OnClickListener {
	final CancelOrdelPage page;

	CancelItemClickListener(CancelOrdelPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.selectedReason = ((Integer) v.getTag()).intValue();
		page.meetElsewhereItem.setChecked(v == page.meetElsewhereItem);
		page.notNeededItem.setChecked(v == page.notNeededItem);
		page.otherReasonItem.setChecked(v == page.otherReasonItem);
	}
}
