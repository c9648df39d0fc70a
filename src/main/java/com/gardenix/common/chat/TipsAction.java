package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

/**
 * Centred message row, used for system or notice text rather than a left or right bubble; most
 * ChatPage.BaseAction callbacks do nothing here.
 */
@SuppressLint("ViewConstructor")
class TipsAction extends RelativeLayout implements ChatPage.BaseAction {
	private TimeLabelView timeLabel;
	private TextView contentText;
	
	private MQTTChatMsg chatMsg;
	final ChatPage page;
	
	public TipsAction(ChatPage page, Context context) {
		super(context);
		
		this.page = page;
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
		layoutParams.addRule(CENTER_HORIZONTAL);
		layoutParams.addRule(ALIGN_PARENT_TOP);
		layoutParams.topMargin = Utils.getRealPixel2(70);
		
		timeLabel = new TimeLabelView(page, context);
		// The content text is laid out BELOW this id, so the id must be set before that rule is
		// added.
		timeLabel.setId(1);
		// Hidden until dispalyTime(true); while GONE, the text moves up to the top of the row.
		timeLabel.setVisibility(View.GONE);
		addView(timeLabel, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(35);
		layoutParams.addRule(BELOW, timeLabel.getId());
		layoutParams.addRule(CENTER_HORIZONTAL);
		contentText = new TextView(context);
		contentText.setGravity(Gravity.CENTER_VERTICAL);
		contentText.setBackgroundResource(2130837558);
		contentText.setTextColor(Color.WHITE);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		contentText.setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
		// Caps the bubble at the screen width minus 100 scaled pixels, so long text wraps rather
		// than reaching the screen edges.
		contentText.setMaxWidth(Utils.getScreenW() - Utils.getRealPixel2(100));
		addView(contentText, layoutParams);
	}

	@Override
	public void setMessageState(ChatPage.MessageState state) {
		
	}

	@Override
	public void setMqttChatMsg(MQTTChatMsg chatMsg) {
		this.chatMsg = chatMsg;
		// A null message is still stored, but the views keep whatever they showed before.
		if (chatMsg != null) {
			contentText.setText(chatMsg.content);
			timeLabel.setTime(chatMsg.time);
		}
	}

	@Override
	public void dispalyTime(boolean shouldDisplay) {
		timeLabel.setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
	}

	@Override
	public MQTTChatMsg getItemInfo() {
		return chatMsg;
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void setIcon(Bitmap bitmap) {
		
	}
}
