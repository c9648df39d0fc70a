/*
 * Holds a cell's avatar and name views so that UserListAdapter can refill a recycled cell without
 * rebuilding it.
 */
package com.gardenix.v330.actlist;

import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;

class UserViewHolder {
	final UserListAdapter adapter;
	RoundedImageView avatar;
	TextView nameText;

	UserViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
