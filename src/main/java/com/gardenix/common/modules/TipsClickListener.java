/*
 * Handles taps on the module's menu button only. When classifyTxt is "1" it launches the installed
 * app for a fixed package, or shows the choose dialog if that app is missing; otherwise it opens
 * the section's more link.
 */
package com.gardenix.common.modules;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class TipsClickListener implements View.OnClickListener {
	final ScrollTipsModules owner;

	TipsClickListener(ScrollTipsModules owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if(view == this.owner.menuButton) {
			if (owner.baseItemInfo.classifyTxt != null && owner.baseItemInfo.classifyTxt.equals("1")) {
				if (!Utils.checkApkExist(owner.getContext(), "com.gardenix.yyseller")) {
					owner.showChooseDialog();
				} else {
					try {
						Intent launchIntent = owner.getContext().getPackageManager()
									.getLaunchIntentForPackage("com.gardenix.yyseller");
						owner.getContext().startActivity(launchIntent);
					} catch (Exception e) {
						Toast.makeText(owner.getContext(), "没有安装", Toast.LENGTH_LONG).show();
					}
				}
			} else {
				Main.getInstance().openLink(owner.baseItemInfo.mMoreLink);
			}
		}
	}
}
