/*
 * Opens a full-screen image browser over all images of the tapped comment, starting at the
 * thumbnail that was tapped.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;

import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;

class CommentImageClickListener implements OnClickListener {

	final CommentItemView3 owner;
	
	CommentImageClickListener(CommentItemView3 owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		if (view instanceof CommentImageView) {
			if (owner.images != null && owner.images.size() > 0) {
				ImageStore.ImageInfo []imageInfos = new ImageStore.ImageInfo[owner.images.size()];
				int index = 0;
				for (int i = 0; i < owner.images.size(); ++i) {
					imageInfos[i] = owner.images.get(i);
					// Images are matched by object identity with the view's ImageInfo, and with no
					// match the browser starts at 0; for three images where the second was tapped,
					// index becomes 1.
					if (owner.images.get(i) == ((CommentImageView) view).imageInfo) {
						index = i;
					}
				}
				ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(owner.getContext());
				
				// Semi-transparent black backdrop (alpha 0xd9), so the page beneath stays faintly
				// visible.
				imageBrowser.setBackgroundColor(0xd9000000);
				imageBrowser.startAnimation(AnimationUtils.loadAnimation(owner.getContext(), 2130837846));
				
				// Images saved from this browser go under the app's chatrec folder on the SD card
				// path.
				imageBrowser.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/chatrec");
				if (index >= imageInfos.length) {
					index = 0;
				}
				if (imageInfos != null) {
					imageBrowser.setImages(imageInfos, index);
				}
				
				Main.getInstance().popupPage(imageBrowser);
			}
			
			
		}

	}

}
