/*
 * Opens the Link held in the tapped view's tag through Main. An untagged view is ignored, and a
 * non-Link tag throws ClassCastException at the cast.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;

class RecommendServiceClickListener implements View.OnClickListener {
	
	final ModuleFindRecommendServiceAdapter adapter;
	
	RecommendServiceClickListener(ModuleFindRecommendServiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		
		Link link = (Link) v.getTag();
		if (link == null)
			return;
		
		Main.getInstance().openLink(link);
	}

}
