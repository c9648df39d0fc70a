package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Single-row adapter for the video card of a content page; the row is bound to the module's own
 * item, which carries the cover image, the link and the share info.
 */
public class ModuleFindContentVideoCardAdapter extends BaseAdapter implements ICtrl {
	private Context context;
	DnImg imageLoader;
	PageDataInfo.BaseItemInfo baseItemInfo;
	/**
	 * The cover fills the width inside the card's 30-unit side padding, at a 16:9 ratio.
	 */
	int imageWidth = Utils.getScreenW() - Utils.getRealPixel2(60);
	int videoHeight = imageWidth * 9 / 16;

	public ModuleFindContentVideoCardAdapter(Context context, DnImg imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	/**
	 * Null input keeps the card that is shown.
	 */
	public void addItemInfo(PageDataInfo.BaseItemInfo baseItemInfo) {
		if(baseItemInfo != null) {
			this.baseItemInfo = baseItemInfo;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return baseItemInfo != null ? 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return baseItemInfo;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoCardView cardView = null;
		if(convertView != null && convertView instanceof VideoCardView) {
			cardView = (VideoCardView) convertView;
		} else {
			cardView = new VideoCardView(this, context);
		}
		cardView.setItem(baseItemInfo);
		return cardView;
	}
}
