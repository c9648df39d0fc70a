package com.gardenix.common.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.emoji.SmileyParser;
import com.gardenix.utils.Utils;

/**
 * A text message row, the peer's (left) or the user's own (right); a long press offers to copy the
 * text.
 */
abstract class TextMsgAction extends BubbleAction {
	private TextView textView;

	TextMsgAction(ChatPage page, Context context, boolean right) {
		super(page, context, right);
		textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textView.setTextColor(right ? 0xffffffff : 0xff333333);
		textView.setMaxWidth(Utils.getRealPixel2(450));
		textView.setBackgroundResource(right ? 2130837548 : 2130837537);
		textView.setPadding(Utils.getRealPixel2(right ? 20 : 30), Utils.getRealPixel2(18), Utils.getRealPixel2(right ? 30 : 20), Utils.getRealPixel2(18));
		textView.setOnClickListener(this);
		textView.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				if (msg == null || msg.content == null)
					return false;
				chatPage.showPopupMenu(v, msg.content, chatPage.mCopyLabel, 1, v.getWidth() / 2, 0);
				return true;
			}
		});
		setContent(textView);
	}

	@Override
	void bind(MQTTChatMsg msg) {
		textView.setText(new SmileyParser(getContext()).replace4List(msg.content != null ? msg.content : ""));
	}

	@Override
	public void onClick(View v) {
		chatPage.hideKeyboard();
	}
}
