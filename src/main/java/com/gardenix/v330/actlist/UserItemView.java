/*
 * Builds one grid cell for an attendee: a round avatar above a one-line name, stacked vertically
 * and centred.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.utils.Utils;

class UserItemView extends LinearLayout {
	final ACTAttendUserListPage page;
	RoundedImageView avatar;
	TextView nameText;

	public UserItemView(ACTAttendUserListPage page, Context context) {
		super(context);
		this.page = page;
		initViews();
	}

	private void initViews() {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Children are built with page.context, not the constructor's context.
		this.avatar = new RoundedImageView(this.page.context);
		this.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// This placeholder shows until UserListAdapter loads the real avatar.
		this.avatar.setImageResource(2130837783);
		this.avatar.setId(7465);
		this.avatar.setOval(true);
		// 118 scaled pixels matches the size UserListAdapter requests from the image loader.
		LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(118), Utils.getRealPixel2(118));
		avatarParams.bottomMargin = Utils.getRealPixel2(10);
		avatarParams.leftMargin = Utils.getRealPixel2(10);
		avatarParams.rightMargin = Utils.getRealPixel2(10);
		this.addView(this.avatar, avatarParams);
		// The name spans the cell width and is cut with an end ellipsis, so a long name still fits
		// on one line.
		this.nameText = new TextView(this.page.context);
		this.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		this.nameText.setTextColor(0xff666666);
		this.nameText.setGravity(Gravity.CENTER);
		this.nameText.setEllipsize(TextUtils.TruncateAt.END);
		this.nameText.setSingleLine(true);
		LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		this.addView(this.nameText, nameParams);
	}
}
