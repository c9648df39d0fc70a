/*
 * Shows one themed recommendation row: getView binds the stored section to a
 * ModuleThemeRecommendView built with this adapter and the image loader.
 */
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

public class ModuleThemeRecommendAdapter extends BaseAdapter implements ICtrl {
	static final int screenWidth = Utils.getScreenW();
	/**
	 * Computed once when the class loads, from the screen width divided by 1.778 and rounded. With
	 * a 1080-pixel screen that is 607.42, giving 607.
	 */
	static final int imageHeight = (Long.valueOf(java.lang.Math.round(screenWidth/1.778))).intValue();
    Context context;
    private PageDataInfo.BaseItemInfo itemInfo;
    private DnImg imageLoader;
    DefaultIconRes defaultIcon;
	
	public ModuleThemeRecommendAdapter(Context context, DnImg imageLoader) {
		this.context = context;
        this.imageLoader = imageLoader;
        defaultIcon = DefaultIconRes.getInstance(context);
    }

	@Override
	public int getCount() {
		return 1;
	}


	@Override
	public Object getItem(int position) {
		return null;
	}


	@Override
	public long getItemId(int position) {
		// With a count of 1, this is always 0.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if ( convertView == null || ! (convertView instanceof ModuleThemeRecommendView )) {
			convertView = new ModuleThemeRecommendView(this, context, imageLoader);
		}
		
		ModuleThemeRecommendView atmcRecommendView = (ModuleThemeRecommendView)convertView;
		atmcRecommendView.bind(itemInfo);
		return convertView;
	}

    public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
        // A null section is dropped, so the earlier one stays bound; nothing is notified.
        if (itemInfo != null) {
            this.itemInfo = itemInfo;
        }
    }

}
