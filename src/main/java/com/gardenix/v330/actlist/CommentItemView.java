/*
 * One comment row: a round avatar at the top left with the name beside it, the comment below in up
 * to two lines, then the time with the goods info on its right. The constructor builds the views
 * once, and bindComment fills the text and asks the page's dnImageLoader for the avatar;
 * CommentIconListener replaces the default image when the download finishes. The ids 1 to 3 exist
 * only as anchors for the RelativeLayout rules.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo.CommentInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class CommentItemView extends RelativeLayout {
	final ActivityDetailPage page;
	RoundedImageView avatarView;
	private TextView nameView;
	private TextView commentView;
	private TextView timeView;
	private TextView goodsView;

	public CommentItemView(ActivityDetailPage page,
			Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}
	
	private void initViews(Context context){
		setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(27));
		setBackgroundColor(0xffffffff);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
		avatarView = new RoundedImageView(context);
		avatarView.setOval(true);
		// Default avatar from a resource, shown until the download arrives or when none arrives.
		avatarView.setImageBitmap(BitmapFactory.decodeResource(getResources(),2130837783));
		avatarView.setId(1);
		addView(avatarView,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.leftMargin = Utils.getRealPixel2(17);
		rlp.topMargin = Utils.getRealPixel2(5);
		rlp.addRule(RelativeLayout.RIGHT_OF,avatarView.getId());
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		nameView.setSingleLine();
		// A single line capped at half the screen width and ended with an ellipsis, so a long name
		// cannot push past the middle.
		nameView.setMaxWidth(Utils.getScreenW() / 2);
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setTextColor(0xff555555);
		addView(nameView,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = Utils.getRealPixel2(16);
		// Placed below the avatar rather than the name, so the comment starts at the row's left
		// edge.
		rlp.addRule(RelativeLayout.BELOW,avatarView.getId());
		commentView = new TextView(context);
		commentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		commentView.setMaxLines(2);
		commentView.setEllipsize(TextUtils.TruncateAt.END);
		commentView.setTextColor(0xff666666);
		commentView.setId(2);
		addView(commentView,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = Utils.getRealPixel2(8);
		rlp.addRule(RelativeLayout.BELOW,commentView.getId());
		
		timeView = new TextView(context);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		timeView.setTextColor(0xffaaaaaa);
		timeView.setId(3);
		addView(timeView,rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = Utils.getRealPixel2(8);
		rlp.leftMargin = Utils.getRealPixel2(8);
		// Below the comment and to the right of the time, so the time and goods share one line.
		rlp.addRule(RelativeLayout.BELOW,commentView.getId());
		rlp.addRule(RelativeLayout.RIGHT_OF,timeView.getId());
		goodsView = new TextView(context);
		goodsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		goodsView.setTextColor(0xffaaaaaa);
		goodsView.setSingleLine();
		goodsView.setEllipsize(TextUtils.TruncateAt.END);
		addView(goodsView,rlp);
	}

	/**
	 * A null comment returns early and leaves the previous contents in place.
	 */
	public void bindComment(PageDataInfo.CommentInfo data) {
		if(data == null)
			return;
		nameView.setText(data.name);
		commentView.setText(data.comment);
		timeView.setText(data.time);
		goodsView.setText(data.goodsInfo);
		// The listener keeps this data, so only a bitmap whose URL equals data.icon is applied.
		page.dnImageLoader.dnImg(data.icon, Utils.getRealPixel2(40),new CommentIconListener(this,data));
	}
}
