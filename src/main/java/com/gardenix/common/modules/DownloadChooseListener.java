/*
 * Handles the two-option bottom dialog: choice 0 opens the market details page for a fixed
 * package, and choice 1 opens a page loaded through PageLoader as a popup. Any other position, and
 * cancelling, do nothing.
 */
package com.gardenix.common.modules;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertBtmChooseDialog.OnItemChooseListener;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class DownloadChooseListener implements OnItemChooseListener {
   final ScrollTipsModules owner;

   DownloadChooseListener(ScrollTipsModules scrollTipsModules) {
      owner = scrollTipsModules;
   }

   @Override
   public void OnItemChoose(int position) {
      switch (position) {
	      case 0:
	    	  try {
	              Intent intent = new Intent("android.intent.action.VIEW");
	              intent.setData(Uri.parse("market://details?id=com.gardenix.yyseller"));
		          owner.getContext().startActivity(intent);
	          } catch (Exception e) {
	              Toast.makeText(owner.getContext(), "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
	              e.printStackTrace();
	          }
	    	  break;
	      case 1:
	    	  IPage page = PageLoader.loadPage(PageLoader.PAGE_LEAD_PCEDIT, owner.getContext());
	          Main.getInstance().popupPage(page);
	          break;
      }
   }

   @Override
   public void OnCancel() {

   }
}
