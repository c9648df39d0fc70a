/*
 * Shows a goods card as a white block between two 1-pixel grey lines. The block has a 200x200
 * thumbnail on the left and, to its right, a column with a single-line title, a coloured
 * description and two outlined buttons side by side. setGoodsInfo keeps the message and fills the
 * texts. It loads the thumbnail from the memory cache, or asks DnImg to fetch it through a
 * GoodsImageListener that holds this view and the cache. Both buttons share one click listener
 * built around this view, and sendGoods passes the stored message to the MessageManager for its
 * uid.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

public class ChatGoodsLayout extends LinearLayout{
	ImageView thumbView;
	private TextView titleText;
	private TextView descText;
	LineEdgingButton shareButton;
	LineEdgingButton orderButton;
	/**
	 * The message from the last setGoodsInfo call. sendGoods reads it, so it is null until
	 * setGoodsInfo runs.
	 */
	MQTTChatMsg msg;
	
	public ChatGoodsLayout(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(0xFFFFFFFF);
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		addView(line, lp2);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout cotainer = new RelativeLayout(context);
		cotainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
		addView(cotainer, lp);
		
		RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
		tp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		thumbView = new ImageView(context);
		thumbView.setBackgroundResource(2130837783);
		// The id lets the text column be anchored with RIGHT_OF. The placeholder background shows
		// through until a bitmap is set.
		thumbView.setId(1);
		thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		cotainer.addView(thumbView, tp);
		
		// The text column's height is fixed at 200, matching the thumbnail, so the buttons sit
		// inside that band.
		RelativeLayout.LayoutParams tp1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(200));
		tp1.addRule(RelativeLayout.RIGHT_OF, thumbView.getId());
		LinearLayout textContainer = new LinearLayout(context);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		textContainer.setPadding(Utils.getRealPixel2(25), Utils.getRealPixel2(5), 0, Utils.getRealPixel2(5));
		cotainer.addView(textContainer, tp1);
		
		LinearLayout.LayoutParams tp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		titleText.setTextColor(0xff000000);
		// The title is kept to one line and truncated with an ellipsis at the end, so long names
		// cannot push the buttons down.
		titleText.setSingleLine();
		titleText.setEllipsize(TextUtils.TruncateAt.END);
		textContainer.addView(titleText, tp2);
		
		LinearLayout.LayoutParams tp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp3.topMargin = Utils.getRealPixel2(18);
		descText = new TextView(context);
		descText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		descText.setTextColor(0xffff6a6e);
		textContainer.addView(descText, tp3);
		
		LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
		rp.topMargin = Utils.getRealPixel2(25);
		rp.gravity = Gravity.CENTER_HORIZONTAL;
		RelativeLayout buttonContainer = new RelativeLayout(context);
		textContainer.addView(buttonContainer, rp);
		
		RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(188), Utils.getRealPixel2(60));
		shareButton = new LineEdgingButton(context);
		shareButton.setLineColor(0xff555555, 0xffaaaaaa);
		shareButton.setInsideColor(0xffffffff);
		shareButton.setLineWitdth(2);
		shareButton.setTextColor(0xff555555, 0xffaaaaaa);
		shareButton.setRadius(Utils.getRealPixel2(10));
		shareButton.setText("发送服务链接");
		shareButton.setTextSize(14);
		buttonContainer.addView(shareButton, bp);
		// The id is needed so orderButton can be placed with RIGHT_OF, 30 to the right of this
		// button.
		shareButton.setId(11);
		shareButton.setOnClickListener(clickListener);
		
		RelativeLayout.LayoutParams bp1 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(188), Utils.getRealPixel2(60));
		bp1.addRule(RelativeLayout.RIGHT_OF, shareButton.getId());
		bp1.leftMargin = Utils.getRealPixel2(30);
		orderButton = new LineEdgingButton(context);
		orderButton.setLineColor(0xff555555, 0xffaaaaaa);
		// Unlike the share button, whose inside is white, this one is filled with the same two
		// colours as its outline, and its text is white in both colours given.
		orderButton.setInsideColor(0xff555555, 0xffaaaaaa);
		orderButton.setLineWitdth(2);
		orderButton.setTextColor(0xffffffff, 0xffffffff);
		orderButton.setRadius(Utils.getRealPixel2(10));
		orderButton.setText("立即下单");
		orderButton.setTextSize(14);
		buttonContainer.addView(orderButton, bp1);
		orderButton.setOnClickListener(clickListener);
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		lp3.topMargin = Utils.getRealPixel2(30);
		View line1 = new View(context);
		line1.setBackgroundColor(0xffe6e6e6);
		addView(line1, lp3);
	}

	public void setGoodsInfo(MQTTChatMsg msg, MemoryCache memoryCache, DnImg dnImg) {
		this.msg = msg;
		titleText.setText(msg.cardText1);
		descText.setText(msg.cardText2);
		// The cache is keyed by msg.thumb. On a hit the bitmap is set right away. On a miss a
		// download is requested at size 200, and this method leaves the image view as it is.
		if(memoryCache.get(msg.thumb) != null) {
			thumbView.setImageBitmap(memoryCache.get(msg.thumb));
		} else {
			dnImg.dnImg(msg.thumb, Utils.getRealPixel2(200), new GoodsImageListener(this, memoryCache));
		}
	}
	
	final void sendGoods() {
        // This relies on msg from the latest setGoodsInfo call, and its uid selects the
        // MessageManager instance that sends the card.
        MessageManager.getInstance(msg.uid).sendGoodsCard(msg, new GoodsSendListener2(this));
	}
	
	/**
	 * The field initializer runs before the constructor body, so this listener is already non-null
	 * when initView attaches it to both buttons.
	 */
	private OnClickListener clickListener = new ChatGoodsClickListener(this);

}
