package cn.garmevio.pocochat;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a friend starts a chat with that friend.
 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendListPage page;

	FriendItemClickListener(FriendListPage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		page.startChat((SortItemInfo) parent.getItemAtPosition(position));
	}
}
