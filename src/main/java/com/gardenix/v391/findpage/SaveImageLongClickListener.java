/*
 * On long press, offers a save-to-phone dialog if the viewer has a bitmap loaded; without one,
 * nothing happens.
 */
package com.gardenix.v391.findpage;

import android.graphics.Bitmap;
import android.view.View;

import com.gardenix.common.chat.BottomDialog;

class SaveImageLongClickListener implements View.OnLongClickListener{

	final ImageBrowserPage page;
	
	SaveImageLongClickListener(ImageBrowserPage page){
		this.page = page;
	}
	
	@Override
	public boolean onLongClick(View v) {
		final Bitmap bitmap = page.imageViewer.getCurBitmap();
		if(bitmap != null){
			BottomDialog dialog = new BottomDialog(page.getContext());	
			dialog.setMenuTitle("保存到手机");
			dialog.setOnDialogChooseListener(new SaveImageChooseListener(this, bitmap));
			dialog.show();
		}
		// Returning false leaves the long press unconsumed, so other long-click handling still
		// runs.
		return false;
	}
}
