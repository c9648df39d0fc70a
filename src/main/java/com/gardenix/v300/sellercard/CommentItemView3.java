/*
 * Builds one comment row for the comment page. The top holds the author avatar, name, time, goods
 * text and star rating; below come the comment text, a horizontal strip of image thumbnails, an
 * optional reply box and a divider. The views are created once in the constructor, and
 * setCommentInfo fills them; it can be called again to rebind the row to another comment. Images
 * and the avatar come from the page's shared cache or its image loader. The listeners this row
 * creates read commentInfo and images back to decide whether a late download or a tap still
 * belongs to this row.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class CommentItemView3 extends LinearLayout {

	private HorizontalScrollView imageScroll;
	private LinearLayout imageContainer;
	private LinearLayout replyLayout;
	
	private StarBar starBar;
	RoundedImageView avatar;
	private TextView nameView;
	private TextView timeView;
	private TextView goodsView;
	private TextView commentText;
	private TextView replyText;
	
	/**
	 * Comment currently bound; download callbacks compare against its icon to drop stale avatars.
	 */
	PageDataInfo.CommentInfo commentInfo;
	/**
	 * One listener is shared by every thumbnail and finds the tapped image in images.
	 */
	private OnClickListener imageClickListener;
	/**
	 * Same list as commentInfo.imgs, kept so the click listener can build the browser gallery.
	 */
	ArrayList<ImageStore.ImageInfo> images;
	
	final CommentPage page;
	
	public CommentItemView3(CommentPage page, Context context) {
		super(context);

		// The listener reads images only when a tap happens, so creating it before page and the
		// views exist causes no problem.
		imageClickListener = new CommentImageClickListener(this);
		
		this.page = page; 
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.setOrientation(VERTICAL);
		setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		
		LinearLayout.LayoutParams layoutParams = null;

		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		RelativeLayout commentItemLayout = new RelativeLayout(context);
		commentItemLayout.setId(1);
		addView(commentItemLayout, layoutParams);
		
		RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
		layoutParams.topMargin = Utils.getRealPixel2(40);
		avatar = new RoundedImageView(context);
		avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// RelativeLayout ids only need to be unique among siblings, so id 1 is reused. RIGHT_OF
		// resolves id 1 among commentItemLayout's children, which is this avatar, and nameView
		// reuses id 1 inside rightLayout, where BELOW resolves it.
		avatar.setId(1);
		avatar.setOval(true);
		commentItemLayout.addView(avatar, avatarLayoutParams);
		
		RelativeLayout.LayoutParams rightLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
		rightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightLayoutParams.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout rightLayout = new RelativeLayout(context);
		commentItemLayout.addView(rightLayout, rightLayoutParams);
		
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameView.setTextColor(0xff000000);
		// Caps the name at half the screen width so a long name ends in an ellipsis instead of
		// running under the star bar at the right.
		nameView.setMaxWidth(Utils.getScreenW()/2);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setId(1);
		rightLayout.addView(nameView, nameParams);
		
		RelativeLayout.LayoutParams rightLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Time and goods text sit on one horizontal line below the name, which is id 1 inside
		// rightLayout.
		rightLayoutParams2.addRule(RelativeLayout.BELOW, 1);
		rightLayoutParams2.topMargin = Utils.getRealPixel2(5);
		
		LinearLayout rightLayout2 = new LinearLayout(context);
		rightLayout.addView(rightLayout2, rightLayoutParams2);
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		timeView = new TextView(context);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		timeView.setTextColor(0xffaaaaaa);
		rightLayout2.addView(timeView, rightLayoutParams2);
		
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = Utils.getRealPixel2(5);
		layoutParams.rightMargin = Utils.getRealPixel2(25);
		goodsView = new TextView(context);

		goodsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		goodsView.setTextColor(0xffaaaaaa);
		goodsView.setSingleLine();
		goodsView.setEllipsize(TextUtils.TruncateAt.END);
		rightLayout2.addView(goodsView, layoutParams);
		
		
		
		
		nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameParams.topMargin = Utils.getRealPixel2(5);
		// Star rating is pinned to the right edge of the header, level with the name.
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		nameParams.rightMargin = Utils.getRealPixel2(30);
		starBar = new StarBar(context);
		rightLayout.addView(starBar, nameParams);
		
		
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(20);
		layoutParams.leftMargin = Utils.getRealPixel2(28);
		layoutParams.rightMargin = Utils.getRealPixel2(25);
		commentText = new TextView(context);
		commentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		commentText.setTextColor(0xff333333);
		addView(commentText, layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(25);
		imageScroll = new HorizontalScrollView(context);
		imageScroll.setHorizontalScrollBarEnabled(false);
		imageScroll.setVerticalScrollBarEnabled(false);
		imageScroll.setPadding(0, 0, Utils.getRealPixel2(30), 0);
		imageScroll.setFadingEdgeLength(0);
		// Hidden until setCommentInfo finds at least one image.
		imageScroll.setVisibility(View.GONE);
		addView(imageScroll, layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageContainer = new LinearLayout(context);
		// The scroll view holds a single container, and thumbnails are added to it as a horizontal
		// row (LinearLayout's default orientation).
		imageScroll.addView(imageContainer, layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(15);
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		replyLayout = new LinearLayout(context);
		replyLayout.setPadding(Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(20));
		replyLayout.setBackgroundResource(2130837607);
		addView(replyLayout, layoutParams);
		// The reply box starts hidden and is shown only when the comment has a non-empty reply.
		replyLayout.setVisibility(View.GONE);
		
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		replyText = new TextView(context);
		replyText.setTextColor(0xff666666);
		replyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		replyLayout.addView(replyText, layoutParams);
		
		
		// A divider one raw pixel high, not scaled, ends each row.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		layoutParams.topMargin = Utils.getRealPixel2(40);
		View splitline = new View(context);
		splitline.setBackgroundColor(getResources().getColor(2131099696));
		addView(splitline, layoutParams);
	
	}
	
	
	
	/**
	 * commentInfo must not be null, because every field is read unconditionally.
	 */
	public void setCommentInfo(PageDataInfo.CommentInfo commentInfo) {
		this.commentInfo = commentInfo;
		nameView.setText(commentInfo.name);
		timeView.setText(commentInfo.time);
		goodsView.setText(commentInfo.goodsInfo);
		commentText.setText(commentInfo.comment);
		starBar.setStarNum(commentInfo.rating);
		
		// Kept for the click listener and replaced on each rebind.
		images = commentInfo.imgs;
		// A reply that is null or of length 0 hides the box, while any other text, even
		// whitespace, shows it.
		if (commentInfo.reply == null || commentInfo.reply.length() <= 0) {
			replyLayout.setVisibility(View.GONE);
		} else {
			replyLayout.setVisibility(View.VISIBLE);
			replyText.setText(commentInfo.reply);
		}
		imageScroll.setVisibility(commentInfo.imgs != null && commentInfo.imgs.size() > 0 ? View.VISIBLE : View.GONE);
		
		// Thumbnails are rebuilt from scratch on each bind: old views are removed and one new
		// CommentImageView is added per image.
		if (imageScroll.getVisibility() == View.VISIBLE) {
			imageContainer.removeAllViews();
			for (int i = 0; i < commentInfo.imgs.size(); ++i) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
				// The first thumbnail is inset 30 scaled pixels, the rest are spaced 20 apart, and
				// each is 120 square. Three images therefore span 30+120+20+120+20+120 = 430
				// scaled pixels.
				params.leftMargin = i == 0 ? Utils.getRealPixel2(30) : Utils.getRealPixel2(20);
				CommentImageView imageView = new CommentImageView(this, getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// setImageInfo shows a cached bitmap at once, or starts a download for the thumb
				// URL.
				imageView.setImageInfo(commentInfo.imgs.get(i));
				imageView.setOnClickListener(imageClickListener);
				
				imageView.setBackgroundResource(2130837610);
				
				imageContainer.addView(imageView, params);
			}
			
		}
		
		
		
		
		Bitmap bitmap = null;
		// The icon URL is the cache key, the same key CommentIconLoadListener stores under.
		bitmap = page.cache.get(commentInfo.icon);
		if (bitmap != null) {
			avatar.setImageBitmap(bitmap);
		} else {
			// Clearing first keeps a rebound row from showing the previous author's avatar while
			// the new one downloads. The listener later sets the avatar only if commentInfo.icon
			// still equals the URL.
			avatar.setImageBitmap(null);
			page.imageLoader.dnImg(commentInfo.icon, Utils.getRealPixel2(80), new CommentIconLoadListener(this));
		}
	}
}
