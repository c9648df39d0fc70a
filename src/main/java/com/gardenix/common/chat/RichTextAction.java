package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.utils.Utils;

/**
 * Card with an optional title, UBB rich text and a footer line; links inside the rich text open on
 * their own.
 */
class RichTextAction extends RelativeLayout implements ChatPage.BaseAction{
	final ChatPage chatPage;
	private MQTTChatMsg message;

	private TimeLabelView timeView;
	private TextView titleView;
	private RichTextView richTextView;
	private TextView bodyView;
	
	public RichTextAction(ChatPage chatPage, Context context) {
		super(context);
		this.chatPage = chatPage;
		initView(context);
	}

	private void initView(Context context) {
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = Utils.getRealPixel2(40);
		timeView = new TimeLabelView(chatPage, context);
		timeView.setId(0x1);
		timeView.setVisibility(View.GONE);
		addView(timeView, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(40);;
		lp.leftMargin = Utils.getRealPixel2(30);;
		lp.rightMargin = Utils.getRealPixel2(30);;
		lp.addRule(RelativeLayout.BELOW, timeView.getId());
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setBackgroundResource(2130837698);
		item.setOnClickListener(this);
		addView(item, lp);
		
		LinearLayout.LayoutParams lp2;
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = Utils.getRealPixel2(20);
		lp2.leftMargin = Utils.getRealPixel2(27);
		lp2.rightMargin = Utils.getRealPixel2(27);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		item.addView(titleView, lp2);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = Utils.getRealPixel2(14);
		lp2.leftMargin = Utils.getRealPixel2(20);
		lp2.rightMargin = Utils.getRealPixel2(19);
		richTextView = new RichTextView(context);
		richTextView.setTextSelectable(false);
		item.addView(richTextView, lp2);
		
		richTextView.setURLClickListener(new UrlClickListener(this));
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp2.topMargin = Utils.getRealPixel2(25);
		lp2.leftMargin = Utils.getRealPixel2(22);
		lp2.rightMargin = Utils.getRealPixel2(23);
		View line = new View(context);
		line.setBackgroundColor(0xffdddddd);
		item.addView(line, lp2);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70));
		RelativeLayout bottom = new RelativeLayout(context);
		item.addView(bottom, lp2);

        RelativeLayout.LayoutParams rlp;
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.leftMargin = Utils.getRealPixel2(20);
		bodyView = new TextView(context);
		bodyView.setTextColor(0xffaaaaaa);
		bodyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		bottom.addView(bodyView, rlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.rightMargin = Utils.getRealPixel2(23);
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(2130837704);
		bottom.addView(iconView, rlp);
	}

	@Override
	public void setMessageState(ChatPage.MessageState messageState) {
	}
	
	@Override
	public void setIcon(Bitmap bitmap) {
	}
	
	@Override
	public void dispalyTime(boolean toShow) {
		timeView.setVisibility(toShow ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public MQTTChatMsg getItemInfo() {
		return message;
	}
	
	@Override
	public void setMqttChatMsg(MQTTChatMsg message) {
		if (message  == null) return;
		this.message = message;
		timeView.setTime(message.time);
		titleView.setText(message.cardTitle);
		// Hidden when the title is null or empty, so the text moves up.
		titleView.setVisibility(TextUtils.isEmpty(message.cardTitle) ? View.GONE : View.VISIBLE);
		richTextView.setUBBString(message.cardText1);
		bodyView.setText(message.cardText2);
	}
	
	@Override
	public void onClick(View v) {
		// Unlike the image card, an empty url is also ignored here.
		if (message != null && !TextUtils.isEmpty(message.url)) {
			Main.getInstance().openLink(message.url);
		}
	}
}
