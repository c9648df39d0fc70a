/*
 * Feeds page.attendUsers to the attendee grid, reusing cells through UserViewHolder and requesting
 * each avatar from page.imgLoader.
 */
package com.gardenix.v330.actlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class UserListAdapter extends BaseAdapter {
	final ACTAttendUserListPage page;

	UserListAdapter(ACTAttendUserListPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return this.page.attendUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return this.page.attendUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long)position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder = null;
		View itemView;
		// A new cell stores its avatar and name views in a tag holder, and a recycled cell reads
		// them back, so the holder always belongs to the view returned.
		if (convertView == null) {
			holder = new UserViewHolder(this);
			itemView = new UserItemView(this.page, this.page.context);
			holder.nameText = ((UserItemView) itemView).nameText;
			holder.avatar = ((UserItemView) itemView).avatar;
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (UserViewHolder) convertView.getTag();
		}

		holder.nameText.setText(((PageDataInfo.UserInfo) this.page.attendUsers.get(position)).Name);
		RoundedImageView avatar = holder.avatar;
		// The request is keyed by the avatar view's hashCode, and the listener writes into that
		// same view; size 118 matches UserItemView's avatar.
		this.page.imgLoader.loadImage(holder.avatar.hashCode(), ((PageDataInfo.UserInfo) this.page.attendUsers.get(position)).icon, Utils.getRealPixel2(118), new AvatarLoadListener(this, avatar));
		return itemView;
	}
}
