/*
 * Routes taps from a BigPictureBannerView: the like button needs a login and a network connection
 * before it calls loadImages, and the seller avatar opens the banner's seller link when one is
 * set.
 */
package com.gardenix.common.modules;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class ModuleHeaderClickListener implements View.OnClickListener {
	final BigPictureBannerView owner;
	
	ModuleHeaderClickListener(BigPictureBannerView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(v == owner.likeButton) {
			if(Configure.isLogin()) {
				if(!Utils.hasNetwork(owner.module.context)) {
					Toast.makeText(owner.module.context, "请检查网络连接！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (owner.enabled) {
					// Cleared first, so repeated taps skip loadImages until something sets enabled
					// back to true.
					owner.enabled = false;
					owner.loadImages();
				}
			} else {
				owner.openLoginPage(null);
			}
		} else if (v == owner.sellerAvatar) {
			if(owner.banner.sellerUrl != null) {
				Main.getInstance().openLink(owner.banner.sellerUrl);
			}
		}
	}
}
