/*
 * Builds one picture cell for the owner's grid. The cell is a rounded cover image with a delete
 * button in its top-right corner. WorkGridAdapter binds PicItemData to it and records its grid
 * position. Tapping the image opens the upload page, and the delete button, once setMode has been
 * called, asks for confirmation before ConfirmDeleteListener removes the entry at that position.
 */
package com.gardenix.v300.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Main;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.utils.Utils;

class CoverItemView extends RelativeLayout {

	private RoundedImageView coverImage;
	private ImageView deleteButton;
	private String picUrl;
	
	public static final int COVER_IMAGE_ID = 1;

	public static final int MODE_DELETE = 2;
	
	/**
	 * Index of this cell in owner.workList, including the leading null add slot when present;
	 * ConfirmDeleteListener depends on it.
	 */
	int position;
	
	final CoverAndWorkItem owner;
	
	public CoverItemView(CoverAndWorkItem owner, Context context) {
		super(context);
		this.owner = owner;
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundColor(Color.TRANSPARENT);
		// The image is 180 scaled units square and aligned to the bottom, leaving room above it
		// for the delete button, which is aligned to the right.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(180), Utils.getRealPixel2(180));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		coverImage = new RoundedImageView(context);
		coverImage.setId(COVER_IMAGE_ID);
		coverImage.setCornerRadius(Utils.getRealPixel2(10));
		coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		coverImage.setBackgroundColor(0xff999999);
		addView(coverImage, lp);
		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		deleteButton = new ImageView(getContext());
		// The delete button's background is a selector built from two drawable resources, one per
		// pressed state.
		deleteButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837619, 2130837618));
		addView(deleteButton, lp);
	}
	
	/**
	 * Asks for confirmation before deleting; the two listeners get this cell so they can read its
	 * position and owner.
	 */
	final void showDeleteConfirm() {
		AlertPage dialog = new AlertPage(getContext());
		dialog.setText("", "是否确认删除？");
		dialog.setNegativeButton("取消", new CancelDeleteListener(this, dialog));
		dialog.setPositiveButton("确定", new ConfirmDeleteListener(this, dialog));
		Main.getInstance().popupPage(dialog);
	}
	
	public void setListeners() {
		coverImage.setOnClickListener(new CoverClickListener(this));
		// The click opens the upload page, and any earlier long-click handler on the image is
		// cleared.
		coverImage.setOnLongClickListener(null);
	}
	
	/**
	 * The mode is passed on to ItemModeClickListener; only modes other than 1 open the delete
	 * confirmation.
	 */
	public void setMode(int mode) {
		deleteButton.setOnClickListener(new ItemModeClickListener(this, mode));
	}
	
	public void setCoverBitmap(Bitmap bitmap) {
		// Replaces the layout params with 206 by 274 scaled units, which drops the bottom
		// alignment set in initView.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(206), Utils.getRealPixel2(274));
		coverImage.setLayoutParams(lp);
		coverImage.setImageBitmap(bitmap);
	}
	
	public void setCoverBackground(Drawable drawable) {
		coverImage.setBackgroundDrawable(drawable);
	}
	
	public void bindData(PicItemData data) {
		// With no bitmap, the previous image and grey background stay as they are; a bitmap also
		// clears the background so the grey does not show at the rounded corners.
		if (data.bitmap != null) {
			coverImage.setImageBitmap(data.bitmap);
			coverImage.setBackgroundDrawable(null);
		}
		picUrl = data.url;
		// Visibility follows the item's hidden flag on every bind, so a reused view is shown again
		// when its new item is not hidden.
		setVisibility(data.hidden ? View.INVISIBLE : View.VISIBLE);
	}
	
	public void hideDeleteButton() {
		deleteButton.setVisibility(View.GONE);
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void showDeleteButton() {
		deleteButton.setVisibility(View.VISIBLE);
	}
	
	
}
