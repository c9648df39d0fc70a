/*
 * Builds a white page with a header of fixed scaled height and a banner stacked below it, and
 * fills both from an IndexPageInfo. setPageInfo passes the item list to the header and the ad
 * module's banner list to the banner. It hides the banner when that list is empty and keeps the
 * info's link. Both child views receive this page and the context when they are built. onClose
 * runs the base close handling and then stops the page's DnImg loader.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo;
import com.gardenix.common.serverapi.ServiceUtils.BannerMoudleInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

public class CameraIndex220 extends BasePage
{
	private HeaderView headerView;
	private BannerView bannerView;
	Link link;
	DnImg imageLoader = new DnImg();
	
	public CameraIndex220(Context context)
	{
		super(context);
		buildLayout(context);
	}

	private void buildLayout(Context context){
		setBackgroundColor(0xffffffff);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		addView(rootLayout, lp);
		// The header gets a fixed scaled height of 220, while the banner below wraps its content.
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(220));
		headerView = new HeaderView(this, context);
		rootLayout.addView(headerView, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bannerView = new BannerView(this, context);
		rootLayout.addView(bannerView, lp);
	}

	@Override
	public boolean onBack() {
		return super.onBack();
	}
	
	@Override
	public void onClose() {
		super.onClose();
		// Runs after the base class close handling, and stops everything imageLoader is doing.
		imageLoader.stopAll();
	}
	
	public void setPageInfo(PageDataInfo.IndexPageInfo info){
		if(info == null)
			return;
		if(info.mItems != null) {
			headerView.setItems(info.mItems);
		}
		// When mADItem is null, the banner's visibility is left as it was. Only a present module
		// with an empty banner list hides it.
		if(info.mADItem != null) {
			ServiceUtils.BannerMoudleInfo moudleInfo = info.mADItem;
			if(moudleInfo != null && moudleInfo.mBannerInfos.size() > 0) {
				bannerView.setVisibility(View.VISIBLE);
				// The banner list is copied into an array sized to the list, which is the form
				// setBannerInfos takes.
				BannerInfo bannerInfo[] = moudleInfo.mBannerInfos.toArray(new BannerInfo[moudleInfo.mBannerInfos.size()]);
				bannerView.setBannerInfos(bannerInfo);
			} else {
				bannerView.setVisibility(View.GONE);
			}
		}
		// Assigned even when the items or the ad module are missing, so a later info whose link is
		// null replaces the earlier link.
		link = info.link;
	}
	
}
