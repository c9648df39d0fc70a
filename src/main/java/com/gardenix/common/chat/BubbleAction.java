package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

/**
 * Common frame of the chat rows: an optional time header, the avatar on the left (received) or
 * on the right (own), the content bubble beside it and, for own messages, the sending spinner or
 * the failed icon that sends the message again.
 */
abstract class BubbleAction extends RelativeLayout implements ChatPage.BaseAction {
	final ChatPage chatPage;
	final boolean right;
	MQTTChatMsg msg;
	private TimeLabelView timeView;
	private AvatarView avatarView;
	RelativeLayout bubble;
	private SendStatusView statusView;

	BubbleAction(ChatPage page, Context context, boolean right) {
		super(context);
		this.chatPage = page;
		this.right = right;

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
		params.addRule(CENTER_HORIZONTAL);
		params.addRule(ALIGN_PARENT_TOP);
		params.topMargin = Utils.getRealPixel2(70);
		timeView = new TimeLabelView(page, context);
		timeView.setId(1);
		timeView.setVisibility(View.GONE);
		addView(timeView, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = Utils.getRealPixel2(40);
		params.addRule(BELOW, 1);
		RelativeLayout msgLayout = new RelativeLayout(context);
		addView(msgLayout, params);

		params = new LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		params.addRule(right ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
		if (right)
			params.rightMargin = Utils.getRealPixel2(20);
		else
			params.leftMargin = Utils.getRealPixel2(20);
		avatarView = new AvatarView(page, context);
		avatarView.setId(1);
		msgLayout.addView(avatarView, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(right ? LEFT_OF : RIGHT_OF, 1);
		if (right)
			params.rightMargin = Utils.getRealPixel2(10);
		else
			params.leftMargin = Utils.getRealPixel2(10);
		bubble = new RelativeLayout(context);
		bubble.setId(2);
		bubble.setOnClickListener(this);
		msgLayout.addView(bubble, params);

		if (right) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(LEFT_OF, 2);
			params.addRule(CENTER_VERTICAL);
			statusView = new SendStatusView(page, context);
			statusView.setIconClickListener(new OnClickListener() {
				public void onClick(View v) {
					resend();
				}
			});
			msgLayout.addView(statusView, params);
		}
	}

	/**
	 * Puts the message's own view into the bubble.
	 */
	void setContent(View content) {
		bubble.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	abstract void bind(MQTTChatMsg msg);

	private void resend() {
		if (msg != null && msg.status == MQTTChatMsg.STATUS_SENDFAIL) {
			chatPage.sendMsg(msg);
			setMessageState(ChatPage.MessageState.SENDING);
		}
	}

	@Override
	public void setMqttChatMsg(MQTTChatMsg msg) {
		this.msg = msg;
		if (msg == null)
			return;
		avatarView.setUrl(msg.type == MQTTChatMsg.TYPE_RECEIVE ? chatPage.mPeerId : chatPage.mSelfUid);
		timeView.setTime(msg.time);
		bind(msg);
	}

	@Override
	public MQTTChatMsg getItemInfo() {
		return msg;
	}

	@Override
	public void setIcon(Bitmap bitmap) {
		avatarView.setImageBitmap(bitmap);
	}

	@Override
	public void dispalyTime(boolean display) {
		timeView.setVisibility(display ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setMessageState(ChatPage.MessageState state) {
		if (statusView == null)
			return;
		if (state == ChatPage.MessageState.SENDING || state == ChatPage.MessageState.LOADING)
			statusView.showProgress();
		else if (state == ChatPage.MessageState.SEND_FAIL)
			statusView.showIcon();
		else
			statusView.hide();
	}
}
