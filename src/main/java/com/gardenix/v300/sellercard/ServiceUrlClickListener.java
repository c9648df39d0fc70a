/*
 * Opens any link tapped in the detail rich text through Main.openLink; a null URL is ignored.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.Yue.Main;
import com.gardenix.common.richtextview.RichTextView.URLClickListener;

class ServiceUrlClickListener implements URLClickListener{
	final ServiceDetailPage page;
	
	ServiceUrlClickListener(ServiceDetailPage page){
		this.page = page;
	}
	@Override
	public void onClickUrl(String str) {
		if(str != null)
		Main.getInstance().openLink(str);
	}
}
