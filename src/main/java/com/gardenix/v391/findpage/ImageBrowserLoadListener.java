/*
 * Drives the image browser's loading overlay from the viewer's load events. On start it shows the
 * overlay and spinner, and during download it shows progress text. When loading ends, it hides the
 * overlay or shows an error.
 */
package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.photopicker.ImageViewer.OnLoadListener;

import java.io.File;

class ImageBrowserLoadListener implements OnLoadListener{

	final ImageBrowserPage page;
	
	ImageBrowserLoadListener(ImageBrowserPage page){
		this.page = page;
	}
	
	@Override
	public void onStart(ImageInfo info) {
		page.loadingLayout.setVisibility(View.VISIBLE);
		page.loadingBar.setVisibility(View.VISIBLE);
		// A local file that already exists needs no download text, so only the spinner shows; a
		// URL or a missing path shows the downloading message.
		if(info != null && !new File(info.image).exists()){
			page.loadingText.setVisibility(View.VISIBLE);
			page.loadingText.setText("图片下载中...");
		}
		else{
			page.loadingText.setVisibility(View.GONE);			
		}
	}
	
	@Override
	public void onProgress(int current, int total) {
		String sProgress = "";
		// Totals above 1024 bytes are shown in whole kilobytes by integer division; for example,
		// 5000 of 20480 bytes shows 4KB/20KB.
		if(total > 1024)
			sProgress = current / 1024 + "KB/" + total / 1024 + "KB";
		else 
			sProgress = current + "B/" + total + "B";
		page.loadingText.setVisibility(View.VISIBLE);
		page.loadingText.setText("图片下载中..." + sProgress);
	}
	
	@Override
	public void onEnd(ImageInfo info, boolean success) {
		if(info != null && !success) {
			page.loadingBar.setVisibility(View.GONE);
			page.loadingText.setVisibility(View.VISIBLE);
			// The failure text depends on the source: an http or https address failed to download,
			// and any other path means the local file is gone.
			if(info.image.startsWith("http://") || info.image.startsWith("https://"))
				page.loadingText.setText("图片下载失败！");
			else
				page.loadingText.setText("图片已删除！");
		}
		else 
			page.loadingLayout.setVisibility(View.GONE);
	}
}
