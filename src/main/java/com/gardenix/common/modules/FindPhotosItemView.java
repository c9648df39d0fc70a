/*
 * Builds one row of the find-photos list. The row holds a title of at most two lines with an
 * optional inline classify badge, a date line, up to three thumbnail cells and a tag strip.
 * setItemInfo fills the row from a BaseItemInfo and keeps it in itemInfo, which the click listener
 * reads. The cells download through the imageLoader given to the third constructor. Only that
 * constructor builds child views and sets imageLoader.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.CtrImageInfo;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.VerticalImageSpan;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

class FindPhotosItemView extends RelativeLayout implements ICtrl {
	
	/**
	 * This is the last bound item. setItemInfo uses it to skip rebinding the same object, and the
	 * click listener reads it on each tap.
	 */
	PageDataInfo.BaseItemInfo itemInfo;
	DnImg imageLoader;
	private LineEdgingButton classifyButton;
	private TextView titleText;
	private TextView dateText;
	private LinearLayout imageContainer;
	private LinearLayout tagContainer;
	private FindLableItem tagView;
	private LinearLayout contentLayout;
	/**
	 * A single listener instance, installed on the whole row at the end of initViews.
	 */
	View.OnClickListener clickListener = new FindPhotosItemClickListener(this);
	final ModuleFindPhotosAdapter adapter;
	
	public FindPhotosItemView(ModuleFindPhotosAdapter adapter, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.adapter = adapter;
	}

	public FindPhotosItemView(ModuleFindPhotosAdapter adapter, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.adapter = adapter;
	}

	public FindPhotosItemView(ModuleFindPhotosAdapter adapter, Context context, DnImg image) {
		super(context);
		this.adapter = adapter;
		this.imageLoader = image;
		initViews(context);
	}
	
	private void initViews(Context context) {

		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout rootLayout = new LinearLayout(context);
		rootLayout.setBackgroundColor(Color.WHITE);
		addView(rootLayout, rlp);
		
		LinearLayout.LayoutParams clp;
		
		clp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// These starting margins are 30 left, 10 top, 30 right and 30 bottom. setItemInfo replaces
		// them on every bind with a top of 23 and a bottom of 10 or 30.
		clp.leftMargin = Utils.getRealPixel2(30);
		clp.rightMargin = Utils.getRealPixel2(30);
		clp.topMargin = Utils.getRealPixel2(10);
		clp.bottomMargin = Utils.getRealPixel2(30);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.addView(contentLayout, clp);
		
		clp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		RelativeLayout topLayout = new RelativeLayout(context);
		topLayout.setId(1);
		contentLayout.addView(topLayout, clp);
		
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleText.setTextColor(0xff333333);
		titleText.setLineSpacing(Utils.getRealPixel2(6), 1.0f);
		titleText.setMaxLines(2);
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		topLayout.addView(titleText, rlp);

		// The badge button is configured here but never added to any layout. setItemInfo measures
		// and draws it offscreen to turn it into an inline bitmap.
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.rightMargin = Utils.getRealPixel2(10);
		classifyButton = new LineEdgingButton(context);
		classifyButton.setInsideColor(Color.WHITE);
		classifyButton.setLineWitdth(1);
		classifyButton.setTextGravity(Gravity.CENTER);
		classifyButton.setRadius(Utils.getRealPixel2(5));
		classifyButton.setLineColor(0xffcccccc, 0xffcccccc);
		classifyButton.setTextColor(0xff999999, 0xff999999);
		classifyButton.setTextLeftRightPadding(Utils.getRealPixel2(10));
		classifyButton.setTextSize(11f);
		
		clp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clp.topMargin = Utils.getRealPixel2(3);
		dateText = new TextView(context);
		dateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		dateText.setTextColor(0xff999999);

		// The date line sits directly under the title block, 3 units down.
		contentLayout.addView(dateText, clp);
		
		clp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		clp.topMargin = Utils.getRealPixel2(20);
		imageContainer = new LinearLayout(context);
		contentLayout.addView(imageContainer, clp);
		
		clp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		clp.topMargin = Utils.getRealPixel2(30);
		tagContainer = new LinearLayout(context);
		contentLayout.addView(tagContainer, clp);
		
		tagView = new FindLableItem(context);
		tagContainer.addView(tagView);
		
		setOnClickListener(clickListener);
	}

	// Shows at most three thumbnails; the last shown cell carries the total image count.
	private void updateImages(ArrayList<CtrImageInfo> imgItems) {
		
		int count;
		if (imgItems != null) {
			// Brings the cell count in line with the list. Extra cells are removed from the end,
			// and missing ones are added only up to three. Example: 3 cells and 1 image remove two
			// cells; 0 cells and 5 images add three.
			count = imageContainer.getChildCount();
			if (count > imgItems.size()) {
				for (int i=imgItems.size(); i<count; i++) {
					imageContainer.removeViewAt(imageContainer.getChildCount()-1);
				}
				
			} else if (count < imgItems.size() && count<3) {
				for (int i=count; i<imgItems.size() && i<3; i++) {
					FindPhotosImageCell child = new FindPhotosImageCell(this, getContext());
					LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					imageContainer.addView(child, rlp);
				}
			}
			
			// Every cell gets a 10-unit right gap, except a last cell at index 2, which gets none.
			// With two cells, both keep 10.
			for (int i=0; i<imageContainer.getChildCount(); i++) {
				FindPhotosImageCell child = (FindPhotosImageCell)imageContainer.getChildAt(i);
				LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams)child.getLayoutParams();
				rlp.rightMargin = Utils.getRealPixel2(10);
				if (i == imageContainer.getChildCount()-1 && i > 1) {
					rlp.rightMargin = Utils.getRealPixel2(0);
				}
				child.setLayoutParams(rlp);
			}
			// Images are bound to cells in order, limited by the existing cells, so at most three
			// are bound.
			count = imageContainer.getChildCount();
			for (int i = 0; i < imgItems.size() && i<count; i++) {
				CtrImageInfo imageInfo = imgItems.get(i);
				FindPhotosImageCell imageCell = (FindPhotosImageCell)imageContainer.getChildAt(i);
				imageCell.setTag(imageInfo);
				imageCell.bindImage(imageInfo);
				// The total label goes on the last bound cell. For 5 images and 3 cells, cell 2
				// shows 5. For 2 images, cell 1 shows 2.
				if (i == imgItems.size()-1 || i == count-1)
					imageCell.setLabel("共" + imgItems.size() + "张");
			}
		}
	}

	public void setItemInfo(BaseItemInfo info) {
		// A null info and the already bound object are both ignored.
		if (info == null || info == itemInfo)
			return;
		
		BaseItemInfo splitItem = info;
		if (splitItem.classifyTxt != null && splitItem.classifyTxt.length() > 0) {
			classifyButton.setText(splitItem.classifyTxt);
			
			// Zero color fields fall back to the defaults from initViews: 0xff999999 for the text
			// and 0xffcccccc for the lines.
			int textColor = splitItem.classifyTxtColor==0?0xff999999:splitItem.classifyTxtColor;
			int lineColor = splitItem.lineColor==0?0xffcccccc:splitItem.lineColor;
			classifyButton.setLineColor(lineColor, lineColor);
			classifyButton.setTextColor(textColor, textColor);
			// Render the classify button into a bitmap and show it inline before the title.
			classifyButton.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The button is not attached, so it is measured unspecified and laid out by hand here.
			// Without this, its drawing cache would have no size.
			classifyButton.layout(0, 0, classifyButton.getMeasuredWidth(), classifyButton.getMeasuredHeight());
			classifyButton.buildDrawingCache();
			// The copy keeps a usable bitmap after destroyDrawingCache releases the cache.
			Bitmap bitmap = classifyButton.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
			classifyButton.destroyDrawingCache();
			VerticalImageSpan imgSpan = new VerticalImageSpan(getContext(), bitmap);
		    // The image span covers the four placeholder characters, and the trailing space
		    // separates the badge from the appended title.
		    SpannableString spanString = new SpannableString("icon ");
		    spanString.setSpan(imgSpan, 0, "icon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    titleText.setText(spanString);
		    titleText.append(splitItem.title);
		} else {
			titleText.setText(splitItem.title);
		}
		
		// The date is set on every bind, even when dateTxt is null.
		dateText.setText(splitItem.dateTxt);
		// With null imgItems the previous row's thumbnails are cleared.
		if (splitItem.imgItems != null)
			updateImages(splitItem.imgItems);
		else
			imageContainer.removeAllViews();

		// With tags, the content bottom margin drops to 10 because the tag strip follows. Without
		// tags it stays 30, and the top is 23 in both cases.
		if (splitItem.tagItems != null) {
			tagContainer.setVisibility(View.VISIBLE);
			tagView.setItemInfo(splitItem.tagItems);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(23), Utils.getRealPixel2(30), Utils.getRealPixel2(10));
			contentLayout.setLayoutParams(lp);
		} else {
			tagContainer.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(Utils.getRealPixel2(30), Utils.getRealPixel2(23), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
			contentLayout.setLayoutParams(lp);
		}
		
		// The item is recorded only after every view has been updated.
		itemInfo = info;
	}
	
}
