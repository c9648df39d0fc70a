package com.gardenix.Yue;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageViewer;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

/**
 * Full-screen picture browser without a title bar: swipe to change pictures, the position is
 * shown at the bottom, and a tap closes the page. Pictures given as urls are downloaded into the
 * download folder.
 */
public class ImageBrowserNoTitle extends BasePage {
	private ImageViewer viewer;
	private TextView indexView;
	private TextView loadingView;

	public ImageBrowserNoTitle(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(Color.BLACK);

		viewer = new ImageViewer(context);
		viewer.setOnSwitchListener(new ImageViewer.OnSwitchListener() {
			public void onSwitch(ImageStore.ImageInfo info, int curPos) {
				int count = viewer.getImages().size();
				indexView.setText((curPos + 1) + "/" + count);
				indexView.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
			}
		});
		viewer.setOnLoadListener(new ImageViewer.OnLoadListener() {
			public void onStart(ImageStore.ImageInfo info) {
				loadingView.setText("正在加载...");
				loadingView.setVisibility(View.VISIBLE);
			}

			public void onProgress(int current, int total) {
				if (total > 0) {
					loadingView.setText("正在加载 " + (current * 100 / total) + "%");
				}
			}

			public void onEnd(ImageStore.ImageInfo info, boolean success) {
				if (success) {
					loadingView.setVisibility(View.GONE);
				} else {
					loadingView.setText("图片加载失败");
				}
			}
		});
		viewer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Main.getInstance().closePopupPage(ImageBrowserNoTitle.this);
			}
		});
		addView(viewer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingView = new TextView(context);
		loadingView.setTextColor(Color.WHITE);
		loadingView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		loadingView.setVisibility(View.GONE);
		addView(loadingView, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.bottomMargin = Utils.getRealPixel2(40);
		indexView = new TextView(context);
		indexView.setTextColor(Color.WHITE);
		indexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		indexView.setVisibility(View.GONE);
		addView(indexView, params);
	}

	/**
	 * Folder that pictures given as urls are downloaded to.
	 */
	public void setDownloadDir(String dir) {
		viewer.setUrlImageCachePath(dir);
	}

	/**
	 * Shows the pictures (urls or file paths), starting at index.
	 */
	public void setImages(String[] images, int index) {
		viewer.setImages(images);
		viewer.setSel(index);
	}

	public void setImages(ImageStore.ImageInfo[] images, int index) {
		viewer.setImages(images);
		viewer.setSel(index);
	}

	@Override
	public void onClose() {
		super.onClose();
		viewer.clear();
	}
}
