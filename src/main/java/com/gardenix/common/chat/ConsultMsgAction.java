package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.chat.ChatPage.BaseAction;
import com.gardenix.common.chat.ChatPage.ImageAction;
import com.gardenix.common.chat.ChatPage.MessageState;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

/**
 * A chat row showing an article card with thumbnail, title and a second line, next to the avatar.
 */
abstract class ConsultMsgAction extends RelativeLayout implements BaseAction, ImageAction {
	final ChatPage chatPage;
	final boolean right;
	private TimeLabelView timeView;
	private AvatarView avatarView;
	private RelativeLayout cardContainer;
	private ImageView thumbView;
	
	private TextView titleView;
	private TextView priceView;
	private MQTTChatMsg msg;

	/**
	 * right puts the avatar on the right, for own messages.
	 */
	ConsultMsgAction(ChatPage page, Context context, boolean right) {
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
		timeView.setId(1);
		timeView.setVisibility(View.GONE);
		addView(timeView, timeLabelParams);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.topMargin = Utils.getRealPixel2(40);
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
		cardContainer = new RelativeLayout(context);
		cardContainer.setBackgroundResource(2130837539);
		cardContainer.setOnClickListener(this);
		msgLayout.addView(cardContainer, msgParams);
		
		// Same width of 475 as the card container, so the white panel fills the card horizontally.
		RelativeLayout.LayoutParams goodInfoParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(475), -2);
		goodInfoParams.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout goodInfoContainer = new LinearLayout(context);
		goodInfoContainer.setPadding(Utils.getRealPixel2(18), Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(20));
		goodInfoContainer.setBackgroundColor(Color.WHITE);
		cardContainer.addView(goodInfoContainer, goodInfoParams);

		LinearLayout.LayoutParams goodThumbParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
		thumbView = new ImageView(context);
		thumbView.setScaleType(ScaleType.CENTER_CROP);
		thumbView.setBackgroundColor(0xffe2e2e2);
		goodInfoContainer.addView(thumbView, goodThumbParams);

		// Full height of the row, so the second line aligned to the parent bottom sits level with
		// the lower edge of the thumbnail.
		LinearLayout.LayoutParams goodTextParams = new LinearLayout.LayoutParams(-2, -1);
		goodTextParams.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout goodTextContainer = new RelativeLayout(context);
		goodInfoContainer.addView(goodTextContainer, goodTextParams);

		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
		titleView = new TextView(context);
		titleView.setTextColor(0xff666666);
		// Id 1 is scoped to goodTextContainer and does not clash with the ids in the other
		// containers.
		titleView.setId(1);
		titleView.setMaxLines(3);
		titleView.setEllipsize(TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		goodTextContainer.addView(titleView, titleParams);
		
		RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(-2, -2);
		priceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		priceView = new TextView(context);
		priceView.setTextColor(0xffff6a6e);
		priceView.setMaxLines(3);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		priceView.setEllipsize(TruncateAt.END);
		goodTextContainer.addView(priceView, priceParams);
	}

	/**
	 * A null message is kept and the views keep their previous content.
	 */
	@Override
	public void setMqttChatMsg(MQTTChatMsg msg) {
		this.msg = msg;
		if(msg == null) return;
		avatarView.setUrl(this.msg.type == MQTTChatMsg.TYPE_RECEIVE ? chatPage.mPeerId : chatPage.mSelfUid);
		timeView.setTime(this.msg.time);
		titleView.setText(this.msg.cardText1);
		priceView.setText(this.msg.cardText2);
		Bitmap bm = chatPage.mMemoryCache.get(this.msg.thumb);
		// The load is requested at the 140 thumbnail size; the bitmap arrives later through
		// onLoadFinish.
		if(bm == null) {
			thumbView.setImageBitmap(null);
			chatPage.loadImage(this.msg.thumb, Utils.getRealPixel2(140));
		} else thumbView.setImageBitmap(bm);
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
	public void onProgress(MQTTChatMsg msg, int progress) {}

	@Override
	public void onProgressFinish(MQTTChatMsg msg) {}

	/**
	 * The result is applied only if it is for this row's thumb path, because a reused row may now
	 * show another message.
	 */
	@Override
	public void onLoadFinish(MQTTChatMsg msg, Bitmap bm) {
		if(msg == null || this.msg == null || this.msg.thumb == null) return;
		if(this.msg.thumb.equals(msg.thumb)) {
			thumbView.setImageBitmap(bm);
		}
	}

	@Override
	public void onClick(View v) {
		if(msg != null) {
			String url = null;
			if(msg != null && msg.url != null && msg.url.length() > 0) {
				url = msg.url;
			}
			if(url != null && url.length() > 0) {
				Main.getInstance().openLink(url);
			}
		}
	}
}
