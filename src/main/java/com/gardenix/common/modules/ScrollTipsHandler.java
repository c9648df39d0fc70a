/*
 * Builds ScrollTipsModules controls for a CtrlBuilder and drives their auto-scrolling. setData
 * binds the item and starts play when the item carries more than one tip. Unlike the sibling
 * handlers, remove does real work by stopping the control.
 */
package com.gardenix.common.modules;

import android.content.Context;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

class ScrollTipsHandler implements CtrlBuilder.InstantiateHandler
{
	private final Context context;
	private final DnImg img;

	ScrollTipsHandler(Context context, DnImg img)
	{
		this.context = context;
		this.img = img;
	}

	@Override
	public ICtrl instantiate(int pos)
	{
		return new ScrollTipsModules(context, img);
	}

	@Override
	public void setData(int pos, ICtrl ctrl, Object data)
	{
		ScrollTipsModules view = (ScrollTipsModules) ctrl;
		// The item is bound before play starts, so the control already holds its tips when
		// scrolling begins.
		view.setBaseItemInfo((PageDataInfo.BaseItemInfo) data);
		PageDataInfo.BaseItemInfo item = (PageDataInfo.BaseItemInfo) data;
		ArrayList<?> scrollTipsArray = null;
		// A null item or a null mItems leaves the list null, so nothing plays. With one tip,
		// size() is 1 and play is skipped; with three tips, play runs.
		scrollTipsArray = item != null && item.mItems != null ? item.mItems : null;
		// only scroll automatically when there is more than one tip
		if(scrollTipsArray != null && (scrollTipsArray instanceof ArrayList) && scrollTipsArray.size() > 1){
			if(scrollTipsArray instanceof ArrayList && scrollTipsArray.size() > 1){
				view.play();
			}
		}
	}

	@Override
	public void remove(int pos, ICtrl ctrl)
	{
		ScrollTipsModules view = (ScrollTipsModules) ctrl;
		// Pairs with play in setData and halts scrolling for a control that is being removed.
		view.stop();
	}
}
