/*
 * Round, center-cropped avatar image inside the chat page that remembers a user id for tap
 * handling. setUrl only stores the id, and AvatarClickListener reads it together with the owning
 * ChatPage's peer id.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.widget.ImageView;

import com.gardenix.utils.Utils;

class AvatarView extends RoundedImageView {
	final ChatPage chatPage;
	String url;
	public AvatarView(ChatPage chatPage, Context context) {
		super(context);
		this.chatPage = chatPage;
		initView(context);
	}

	private void initView(final Context context) {
		setScaleType(ImageView.ScaleType.CENTER_CROP);
		setCornerRadius(Utils.getRealPixel2(10));
		setBorderWidth(1f);
		// An alpha of zero makes the 1-pixel border invisible.
		setBorderColor(0x00000000);
		setMutateBackground(true);
		setOval(true);
		
		setOnClickListener(new AvatarClickListener(this));
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
