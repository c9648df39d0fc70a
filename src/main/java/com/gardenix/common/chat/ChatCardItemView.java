/*
 * Builds one chat row: an optional timestamp, then a row holding a left avatar, a right avatar and
 * a container for the card content. The constructor lays out every view once and adds the row to
 * the page's cardList. setMessage then moves the card to the received side (left avatar, card to
 * its right) or the sent side (right avatar, card to its left) and fills it. One
 * ChatCardClickListener is attached to the row, both avatars and the card, but it acts only on
 * card taps.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

import java.text.SimpleDateFormat;

class ChatCardItemView extends RelativeLayout {
	/**
	 * The click listener compares the tapped view with this field to detect card taps.
	 */
	ChatCardLayout card;
	/**
	 * Null until setMessage runs; the click listener reads its links from here.
	 */
	MQTTChatMsg msg;
	private TextView timeView;
	private RelativeLayout imageRow;
	private RoundedImageView leftImage;
	private RoundedImageView rightImage;
	private RelativeLayout cardContainer;
	/**
	 * Field initializers run before the constructor body, so this listener exists by the time
	 * initView attaches it to the child views.
	 */
	private OnClickListener clickListener = new ChatCardClickListener(this);
	/**
	 * Source of the avatar bitmaps, the image loader and cache, and the list this row joins.
	 */
	final ChatCardPage page;
	
	public ChatCardItemView(ChatCardPage page, Context context) {
		super(context);
		this.page = page;
		// initView reads page's bitmaps and list, so page must be assigned first.
		initView(context);
	}
	
	private void initView(Context context) {
		RelativeLayout.LayoutParams rlp;
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.topMargin = Utils.getRealPixel2(60);
		timeView = new TextView(context);
		timeView.setGravity(Gravity.CENTER);
		timeView.setBackgroundResource(2130837605);
		// Id 1 is what the BELOW rule on imageRow resolves to among this layout's children;
		// leftImage also uses id 1, but inside imageRow, where that id is resolved separately.
		timeView.setId(1);
		timeView.setTextColor(Color.WHITE);
		timeView.setMaxWidth(Utils.getScreenW() / 2);
		timeView.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
		timeView.setSingleLine();
		timeView.setEllipsize(TextUtils.TruncateAt.END);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		addView(timeView, rlp);
		// Hidden until setMessage is asked to show a non-zero time.
		timeView.setVisibility(View.GONE);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = Utils.getRealPixel2(20);
		rlp.addRule(RelativeLayout.BELOW, 1);
		imageRow = new RelativeLayout(context);
		addView(imageRow, rlp);
		
		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.leftMargin = Utils.getRealPixel2(20);
		leftImage = new RoundedImageView(context);
		leftImage.setImageBitmap(page.placeholderBitmap);
		// Id 1 inside imageRow is the anchor for the RIGHT_OF rule that setMessage gives received
		// cards.
		leftImage.setId(1);
		leftImage.setVisibility(View.GONE);
		leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		leftImage.setCornerRadius(Utils.getRealPixel2(10));
		leftImage.setBorderWidth(1);
		leftImage.setBorderColor(0xffebebeb);
		leftImage.setMutateBackground(true);
		leftImage.setOval(true);
		leftImage.setOnClickListener(clickListener);
		imageRow.addView(leftImage, rlp);

		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.rightMargin = Utils.getRealPixel2(20);
		rightImage = new RoundedImageView(context);
		// Id 2 is the anchor for the LEFT_OF rule that setMessage gives sent cards.
		rightImage.setId(2);
		rightImage.setImageBitmap(page.defaultBitmap);
		rightImage.setVisibility(View.GONE);
		rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		rightImage.setCornerRadius(Utils.getRealPixel2(10));
		rightImage.setBorderWidth(1);
		rightImage.setBorderColor(0xffebebeb);
		rightImage.setMutateBackground(true);
		rightImage.setOval(true);
		rightImage.setOnClickListener(clickListener);
		imageRow.addView(rightImage, rlp);

		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		cardContainer = new RelativeLayout(context);
		// These default params are replaced in every setMessage call, which gives the container
		// its real position.
		imageRow.addView(cardContainer, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		card = new ChatCardLayout(context);
		cardContainer.addView(card, rlp);
		card.setOnClickListener(clickListener);
		// Each constructed row registers itself with the page.
		page.cardList.add(this);
		
		setOnClickListener(clickListener);
	}
	
	/**
	 * Re-applies the page's current placeholder and default bitmaps, so later changes to those
	 * page fields reach rows that are already built.
	 */
	public void refresh() {
		leftImage.setImageBitmap(page.placeholderBitmap);
		rightImage.setImageBitmap(page.defaultBitmap);
	}
	
	/**
	 * Rebinds the row to data. On both sides the container's padding is 13 on the edge facing the
	 * avatar and 2 elsewhere, before getRealPixel2 scaling.
	 */
	public void setMessage(MQTTChatMsg data, boolean showTime) {
		msg = data;
		RelativeLayout.LayoutParams rlp;
		// Fresh params on every call drop the rule from the previous message, so a reused row that
		// switches from sent to received does not keep both LEFT_OF and RIGHT_OF.
		if (msg.type == MQTTChatMsg.TYPE_RECEIVE) {
			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.leftMargin = Utils.getRealPixel2(20);
			rlp.addRule(RelativeLayout.RIGHT_OF, 1);
			cardContainer.setLayoutParams(rlp);
			cardContainer.setPadding(Utils.getRealPixel2(13), Utils.getRealPixel2(2), Utils.getRealPixel2(2), Utils.getRealPixel2(2));
			leftImage.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.GONE);
		} else {
			rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.LEFT_OF, 2);
			rlp.rightMargin = Utils.getRealPixel2(20);
			cardContainer.setPadding(Utils.getRealPixel2(2), Utils.getRealPixel2(2), Utils.getRealPixel2(13), Utils.getRealPixel2(2));
			cardContainer.setLayoutParams(rlp);
			
			rightImage.setVisibility(View.VISIBLE);
			leftImage.setVisibility(View.GONE);
		}
		// A time of 0 means no timestamp, whatever showTime says. msg.time is in seconds and is
		// multiplied by 1000 to give the milliseconds the formatter expects; for example, 60
		// formats as one minute past the epoch in the device's time zone.
		if (msg.time != 0 && showTime) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			timeView.setText(sdf.format(msg.time * 1000));
			timeView.setVisibility(View.VISIBLE);
		} else
			timeView.setVisibility(View.GONE);
		
		// Hands over the page's loader and cache so the card can fetch and reuse images.
		card.setCardContent(msg, page.fileLoader, page.memoryCache);
	}
}
