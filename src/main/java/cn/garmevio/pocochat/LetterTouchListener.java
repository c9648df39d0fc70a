package cn.garmevio.pocochat;

/**
 * A letter touched on the side bar scrolls the list to the first friend of that letter.
 */
class LetterTouchListener implements SideBar.OnTouchingLetterChangedListener {
	final FriendListPage page;

	LetterTouchListener(FriendListPage page) {
		this.page = page;
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		if (page.adapter == null) {
			return;
		}
		int position = page.adapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			page.listView.setSelection(position);
		}
	}
}
