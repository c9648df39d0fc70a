package com.gardenix.v300.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * The avatars of the users in the card's history, in one row; as many as fit the screen width.
 */
class HistoryView2 extends LinearLayout {
	final CameramanCardPage page;

	public HistoryView2(CameramanCardPage page, Context context) {
		super(context);
		this.page = page;
		setOrientation(HORIZONTAL);
	}

	public void setHistory(PageDataInfo.Histroy history) {
		removeAllViews();
		if (history == null || history.mUser_list == null) {
			return;
		}
		int size = Utils.getRealPixel2(80);
		int gap = Utils.getRealPixel2(20);
		int max = (Utils.getScreenW() - Utils.getRealPixel2(30)) / (size + gap);
		for (int i = 0; i < history.mUser_list.size() && i < max; i++) {
			MQTTChatUser user = (MQTTChatUser) history.mUser_list.get(i);
			LayoutParams lp = new LayoutParams(size, size);
			lp.leftMargin = i == 0 ? Utils.getRealPixel2(30) : gap;
			final RoundedImageView avatar = new RoundedImageView(getContext());
			avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			avatar.setOval(true);
			avatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
			addView(avatar, lp);
			if (user.icon != null) {
				page.imageLoader.dnImg(user.icon, size, new DnImg.OnDnImgListener() {

					@Override
					public void onFinish(String url, String file, Bitmap bitmap) {
						if (bitmap != null) {
							avatar.setImageBitmap(bitmap);
						}
					}

					@Override
					public void onProgress(String url, int downloadSize, int totalSize) {
					}
				});
			}
		}
	}
}
