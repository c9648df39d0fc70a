package com.gardenix.v300.card;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Grid cells of the follow page: the user's avatar with the name under it.
 */
class FollowAdapter extends BaseAdapter {
	final FollowPage page;

	FollowAdapter(FollowPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return page.itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LinearLayout cell;
		final ImageView avatar;
		TextView name;
		int size = (Utils.getScreenW() - Utils.getRealPixel2(10)) / 3;
		if (convertView instanceof LinearLayout) {
			cell = (LinearLayout) convertView;
			avatar = (ImageView) cell.getChildAt(0);
			name = (TextView) cell.getChildAt(1);
		} else {
			cell = new LinearLayout(page.getContext());
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setBackgroundColor(0xffffffff);
			avatar = new ImageView(page.getContext());
			avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(avatar, new LinearLayout.LayoutParams(size, size));
			name = new TextView(page.getContext());
			name.setSingleLine();
			name.setTextColor(0xff333333);
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			name.setGravity(Gravity.CENTER);
			name.setPadding(0, Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10));
			cell.addView(name, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		final MQTTChatUser user = (MQTTChatUser) page.itemList.get(position);
		name.setText(user.name);
		avatar.setImageBitmap(BitmapFactory.decodeResource(page.getResources(), 2130837783));
		// The cell remembers its user, so a late result for a recycled cell is dropped.
		cell.setTag(user.icon);
		if (user.icon != null) {
			page.imageLoader.dnImg(user.icon, size, new DnImg.OnDnImgListener() {

				@Override
				public void onFinish(String url, String file, Bitmap bitmap) {
					if (bitmap != null && url != null && url.equals(cell.getTag())) {
						avatar.setImageBitmap(bitmap);
					}
				}

				@Override
				public void onProgress(String url, int downloadSize, int totalSize) {
				}
			});
		}
		return cell;
	}

}
