/*
 * Opens the owning header's stored link through the Main singleton when the label is tapped; while
 * that link is null the tap does nothing.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class RecommendMoreClickListener implements View.OnClickListener {
	final RecommendItemView owner;
	
	RecommendMoreClickListener(RecommendItemView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.link != null) {
			Main main = Main.getInstance();
			main.openLink(owner.link);
		}
	}

}
