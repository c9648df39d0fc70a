package com.gardenix.v300.card;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.chat.RoundedImageView;

/**
 * The round avatar at the top of the evaluate page; the default avatar shows until
 * setAvatarImage gives the loaded one.
 */
class AvatarView extends RelativeLayout {
	final EvaluatePage page;
	private RoundedImageView imageView;

	public AvatarView(EvaluatePage page, Context context) {
		super(context);
		this.page = page;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		imageView = new RoundedImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setOval(true);
		imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		addView(imageView, lp);
	}

	public void setAvatarImage(Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}
}
