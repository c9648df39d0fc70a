package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Main;
import com.gardenix.common.chat.ChatPage.BaseAction;
import com.gardenix.common.chat.ChatPage.MessageState;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

/**
 * A chat row showing a link card beside the sender's avatar; tapping the card opens its link.
 */
abstract class CardMsgAction extends RelativeLayout implements BaseAction {
	final ChatPage chatPage;
	final boolean right;
	private TimeLabelView timeView;
	private AvatarView avatarView;
	private ChatCardLayout cardLayout;
	private MQTTChatMsg msg;

	/**
	 * right puts the avatar on the right, for own messages.
	 */
	CardMsgAction(ChatPage page, Context context, boolean right) {
		super(context);
		chatPage = page;
		this.right = right;
		initView(context);
	}

	private void initView(Context context) {
		RelativeLayout.LayoutParams timeLabelParams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(45));
		timeLabelParams.addRule(CENTER_HORIZONTAL);
		timeLabelParams.addRule(ALIGN_PARENT_TOP);
		timeLabelParams.topMargin = Utils.getRealPixel2(70);
		timeView = new TimeLabelView(chatPage, context);
		// Ids 1 and 2 are resolved within their own parent, so avatarView reusing 1 inside
		// msgLayout does not clash with timeView.
		timeView.setId(1);
		timeView.setVisibility(View.GONE);
		addView(timeView, timeLabelParams);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.topMargin = Utils.getRealPixel2(40);
		// The message sits below the time label; while that label is GONE, the message moves up to
		// the top.
		params.addRule(RelativeLayout.BELOW, timeView.getId());
		RelativeLayout msgLayout = new RelativeLayout(context);
		msgLayout.setId(2);
		addView(msgLayout, params);

		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		if (right) {
			avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			avatarParams.rightMargin = Utils.getRealPixel2(20);
		} else {
			avatarParams.leftMargin = Utils.getRealPixel2(20);
		}
		avatarView = new AvatarView(chatPage, context);
		avatarView.setId(1);
		msgLayout.addView(avatarView, avatarParams);

		RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(475), -2);
		if (right) {
			msgParams.addRule(RelativeLayout.LEFT_OF, avatarView.getId());
			msgParams.rightMargin = Utils.getRealPixel2(10);
		} else {
			msgParams.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
			msgParams.leftMargin = Utils.getRealPixel2(10);
		}
		cardLayout = new ChatCardLayout(context);
		cardLayout.setOnClickListener(this);
		msgLayout.addView(cardLayout, msgParams);
	}

	/**
	 * A null message is stored as well, so getItemInfo and onClick see that the row holds nothing.
	 */
	@Override
	public void setMqttChatMsg(MQTTChatMsg msg) {
		this.msg = msg;
		if(msg == null) return;
		// Type 2 shows the peer's avatar; any other type shows the own user's.
		avatarView.setUrl(this.msg.type == MQTTChatMsg.TYPE_RECEIVE ? chatPage.mPeerId : chatPage.mSelfUid);
		timeView.setTime(this.msg.time);
		cardLayout.setCardContent(msg, chatPage.mFileLoader, chatPage.mMemoryCache);
	}

	@Override
	public void setIcon(Bitmap bm) {
		avatarView.setImageBitmap(bm);
	}

	@Override
	public void setMessageState(MessageState state) {}

	@Override
	public void dispalyTime(boolean display) {
		timeView.setVisibility(display ? View.VISIBLE : View.GONE);
	}

	@Override
	public MQTTChatMsg getItemInfo() {
		return msg;
	}

	@Override
	public void onClick(View v) {
		if(msg != null) {
			// prefer the wifi link when on wifi
			String url = null;
			// The wifi link is used only on wifi and when it is non-empty; otherwise the normal
			// url, and a tap does nothing if both are empty.
			if(Utils.isWifi() && msg.wifiUrl != null && msg.wifiUrl.length() > 0) {
				url = msg.wifiUrl;
			} else if(msg != null && msg.url != null && msg.url.length() > 0) {
				url = msg.url;
			}
			if(url != null && url.length() > 0) {
				Main.getInstance().openLink(url);
			}
		}
	}
}
