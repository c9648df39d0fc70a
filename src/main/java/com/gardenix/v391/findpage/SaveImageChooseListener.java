/*
 * Saves the viewer's current bitmap as a JPEG when the user confirms the save dialog. If the
 * current image path already exists as a file, it only says so. Otherwise it writes to the page's
 * cache path for that image, replacing any file there. It then shows the saved path and asks the
 * system to scan the file.
 */
package com.gardenix.v391.findpage;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.common.chat.BottomDialog.OnDialogChooseListener;
import com.gardenix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;

class SaveImageChooseListener implements OnDialogChooseListener{

	final SaveImageLongClickListener owner;
	private final Bitmap bitmap;
	
	SaveImageChooseListener(SaveImageLongClickListener owner, Bitmap bitmap){
		this.owner = owner;
		this.bitmap = bitmap;
	}
	
	@Override
	public void onChooseOk() {
		File file = new File(owner.page.imageViewer.getCurImage().image);
		if (file.exists()) {
			Toast.makeText(owner.page.getContext(), "图片已存在"+owner.page.imageViewer.getCurImage().image, Toast.LENGTH_SHORT).show();
		} else {
			String fileName = owner.page.buildCachePath(owner.page.imageViewer.getCurImage().image);
			file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
			// A failed write returns early, so the "saved" toast and the media scan are skipped.
			try {
				FileOutputStream out = new FileOutputStream(file);
				// Quality 90; the bitmap is the one captured at long-press time, not read again
				// from the viewer.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();
			} catch (Exception ex) {
				return;
			}
			Toast.makeText(owner.page.getContext(), "已保存到" + fileName, Toast.LENGTH_SHORT).show();
			Utils.fileScan(owner.page.getContext(), fileName);
		}
	}
	
	@Override
	public void onChooseCancel() {
		
	}
}
