/*
 * Shows a set of link labels as rounded buttons that flow across rows inside a FlowLayout.
 * setItemInfo rebuilds the buttons from a list of BannerInfo records and stores each link as the
 * button's tag. Every button shares one click listener created with this view.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;
import com.gardenix.v300.sellercard.FlowLayout;
import com.gardenix.v300.sellercard.FlowLayout.LayoutParams;

import java.util.ArrayList;

public class FindLableItem extends RelativeLayout{

	private FlowLayout flowLayout;
	
	public FindLableItem(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		flowLayout = new FlowLayout(context);
		addView(flowLayout, params);
	}
	
	public void setItemInfo(ArrayList infos){
		// A null list leaves the current buttons in place; an empty list removes them all.
		if(infos != null){
			flowLayout.removeAllViews();
			for (int i = 0; i < infos.size(); i++) {
				// Sizes go through Utils.getRealPixel2: height 50, right gap 30, bottom gap 20,
				// and a corner radius of 25, which is half the height value.
				FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(50));
				params.rightMargin = Utils.getRealPixel2(30);
				params.bottomMargin = Utils.getRealPixel2(20);
				LineEdgingButton button = new LineEdgingButton(getContext());
				button.setText(((BannerInfo)infos.get(i)).title);
				button.setTextColor(0xff555555, 0xff555555);
				button.setSingleLine();
				button.setTextSize(13f);
				button.setTag(((BannerInfo)infos.get(i)).link);
				button.setInsideColor(0xffeeeeee, 0xffaaaaaa);
				button.setLineWitdth(0);
				button.setRadius(Utils.getRealPixel2(25));
				button.setOnClickListener(tagClickListener);
				button.setTextLeftRightPadding(Utils.getRealPixel2(25));
				flowLayout.addView(button, params);
			}
		}
	}
	
	private OnClickListener tagClickListener = new FindLableClickListener(this);
}
