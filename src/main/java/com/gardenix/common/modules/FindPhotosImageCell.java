/*
 * A fixed-size thumbnail cell inside a FindPhotosItemView row. It shows a center-cropped image
 * with an optional count label pinned to its bottom-right corner. bindImage starts a download
 * through the parent row's imageLoader and records the bound info. FindPhotosImageLoadListener
 * later compares the finished url against that info before showing the bitmap.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class FindPhotosImageCell extends RelativeLayout {
	final FindPhotosItemView parent;
	ImageView thumbView;
	PageDataInfo.CtrImageInfo imageInfo;
	private TextView labelView;
	public FindPhotosImageCell(FindPhotosItemView parent, Context context) {
		super(context);
		this.parent = parent;
		initViews(context);
	}

	private void initViews(Context context) {
		
		// Thumbnails are 214 by 160 in the design units that Utils.getRealPixel2 scales. The same
		// 214 width is passed as the download size in bindImage.
		LayoutParams rlp1 = new LayoutParams(Utils.getRealPixel2(214), Utils.getRealPixel2(160));
		thumbView = new ImageView(context);
		thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		thumbView.setImageResource(2130837796);
		addView(thumbView, rlp1);
		thumbView.setId(1);

		rlp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The id set just above lets these RelativeLayout rules align the label to the thumbnail's
		// bottom and right edges.
		rlp1.addRule(RelativeLayout.ALIGN_BOTTOM, thumbView.getId());
		rlp1.addRule(RelativeLayout.ALIGN_RIGHT, thumbView.getId());
		labelView = new TextView(context);
		labelView.setBackgroundColor(0x80000000);
		labelView.setPadding(Utils.getRealPixel2(6), Utils.getRealPixel2(1), Utils.getRealPixel2(6), Utils.getRealPixel2(1));
		labelView.setTextColor(0xffffffff);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		addView(labelView, rlp1);
		// The label stays hidden until setLabel is first called.
		labelView.setVisibility(View.GONE);
		
	}
	
	public void bindImage(PageDataInfo.CtrImageInfo imageInfo) {
		// A null info is ignored and keeps the current image. Rebinding the very same object does
		// nothing.
		if (imageInfo == null || imageInfo == this.imageInfo)
			return;
		
		// Skip reloading when the thumbnail url is unchanged.
		boolean bindImageFlag = false;
		if (this.imageInfo != null && this.imageInfo.thumb != null && imageInfo.thumb != null) {
			if (imageInfo.thumb.equals(this.imageInfo.thumb)) {
				bindImageFlag = true;
			}
		}
		// Only a new, non-empty thumb url resets the image to the drawable first set in initViews
		// and starts a download. A null or empty url leaves the current bitmap in place.
		if (!bindImageFlag) {
			if (imageInfo.thumb != null && imageInfo.thumb.length() > 0) {
				thumbView.setImageResource(2130837796);
				parent.imageLoader.dnImg(imageInfo.thumb, Utils.getRealPixel2(214), new FindPhotosImageLoadListener(this));
			}
		}
		// The info is stored even when no download started, because the load listener checks its
		// thumb.
		this.imageInfo = imageInfo;
	}
	
	public void setLabel(String str) {
		labelView.setVisibility(View.VISIBLE);
		labelView.setText(str);
	}
	

}
