package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * Adapter with one full-width picture per image of the content module. A tap on a picture goes to
 * its link, or else to the listener set with setOnImageClickListener.
 */
public class ModuleFindContentArticalPictureAdapter extends BaseAdapter implements ICtrl {
	private ArrayList items = new ArrayList();

	private Context context;
	DnImg imageLoader;
	DefaultIconRes defaultIconRes;
	PageDataInfo.BaseItemInfo baseItemInfo;
	/**
	 * Pictures fill the width inside the view's 30-unit side padding.
	 */
	int imageWidth = Utils.getScreenW() - Utils.getRealPixel2(60);
	PageDataInfo.CtrImageInfo selectedImage;
	OnImageClickListener imageClickListener;

	public ModuleFindContentArticalPictureAdapter(Context context, DnImg imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		defaultIconRes = DefaultIconRes.getInstance(context);
	}

	private void setItems(ArrayList items) {
		// Null input leaves the current pictures and skips the refresh.
		if(items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void addItemInfo(PageDataInfo.BaseItemInfo baseItemInfo) {
		if(baseItemInfo != null) {
			this.baseItemInfo = baseItemInfo;
			// An empty image list keeps the old pictures while baseItemInfo is replaced.
			if(baseItemInfo.imgItems != null && baseItemInfo.imgItems.size() > 0) {
				setItems(baseItemInfo.imgItems);
			}
		}
	}

	public void setOnImageClickListener(OnImageClickListener listener) {
		this.imageClickListener = listener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticalPictureView pictureView = null;
		if(convertView != null && convertView instanceof ArticalPictureView) {
			pictureView = (ArticalPictureView) convertView;
		} else {
			pictureView = new ArticalPictureView(this, context);
		}
		pictureView.bind(items, position);
		return pictureView;
	}

	/**
	 * Receives a tapped picture that has no link.
	 */
	public static interface OnImageClickListener {
		public void onClick(PageDataInfo.CtrImageInfo info);
	}
}
