package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.chat.ChatPage.BaseAction;
import com.gardenix.common.chat.ChatPage.MessageState;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

/**
 * A goods card shown in the chat page; it has no avatar or time label, so the icon, state and time
 * callbacks do nothing.
 */
class GoodsAction extends RelativeLayout implements BaseAction {
	final ChatPage chatPage;
	private ImageView thumbView;
	
	private TextView titleView;
	private TextView priceView;
	private LineEdgingButton sendButton;
	private LineEdgingButton buyButton;
	MQTTChatMsg msg;

	public GoodsAction(ChatPage page, Context context) {
		super(context);
		chatPage = page;
		initView(context);
	}

	private void initView(Context context) {
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the same numeric constants are used
		// throughout these views.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.topMargin = Utils.getRealPixel2(40);
		LinearLayout cardContainer = new LinearLayout(context);
		cardContainer.setOrientation(LinearLayout.VERTICAL);
		cardContainer.setBackgroundColor(Color.WHITE);
		addView(cardContainer, params);

		LinearLayout.LayoutParams topLineParams = new LinearLayout.LayoutParams(-1, 1);
		View topLine = new View(context);
		topLine.setBackgroundColor(0xffe6e6e6);
		cardContainer.addView(topLine, topLineParams);

		LinearLayout.LayoutParams goodInfoParams = new LinearLayout.LayoutParams(-1, -2);
		RelativeLayout goodInfoContainer = new RelativeLayout(context);
		goodInfoContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0);
		cardContainer.addView(goodInfoContainer, goodInfoParams);

		RelativeLayout.LayoutParams goodThumbParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), Utils.getRealPixel2(200));
		goodThumbParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		thumbView = new ImageView(context);
		thumbView.setBackgroundResource(2130837783);
		// The id only has to be unique inside goodInfoContainer, where the text column is placed
		// RIGHT_OF it.
		thumbView.setId(1);
		thumbView.setScaleType(ScaleType.CENTER_CROP);
		goodInfoContainer.addView(thumbView, goodThumbParams);

		// Fixed to the thumbnail height of 200 so the text column lines up with the picture.
		RelativeLayout.LayoutParams goodTextParams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(200));
		goodTextParams.addRule(RelativeLayout.RIGHT_OF, thumbView.getId());
		LinearLayout goodTextContainer = new LinearLayout(context);
		goodTextContainer.setOrientation(LinearLayout.VERTICAL);
		goodTextContainer.setPadding(Utils.getRealPixel2(25), Utils.getRealPixel2(5), 0, Utils.getRealPixel2(5));
		goodInfoContainer.addView(goodTextContainer, goodTextParams);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleView.setTextColor(Color.BLACK);
		titleView.setSingleLine();
		titleView.setEllipsize(TruncateAt.END);
		goodTextContainer.addView(titleView, titleParams);
		
		LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(-2, -2);
		priceParams.topMargin = Utils.getRealPixel2(18);
		
		priceView = new TextView(context);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		priceView.setTextColor(0xffff6a6e);
		goodTextContainer.addView(priceView, priceParams);

		LinearLayout.LayoutParams buttonContainerParams = new LinearLayout.LayoutParams(-2, Utils.getRealPixel2(60));
		buttonContainerParams.topMargin = Utils.getRealPixel2(25);
		buttonContainerParams.gravity = Gravity.CENTER_HORIZONTAL;
		RelativeLayout buttonContainer = new RelativeLayout(context);
		goodTextContainer.addView(buttonContainer, buttonContainerParams);

		RelativeLayout.LayoutParams sendButtonParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(188), Utils.getRealPixel2(60));
		sendButton = new LineEdgingButton(context);
		sendButton.setLineColor(0xff555555, 0xffaaaaaa);
		sendButton.setInsideColor(0xffffffff);
		sendButton.setLineWitdth(2);
		sendButton.setTextColor(0xff555555, 0xffaaaaaa);
		sendButton.setRadius(Utils.getRealPixel2(10));
		sendButton.setText("发送服务链接");
		sendButton.setTextSize(13.0F);
		buttonContainer.addView(sendButton, sendButtonParams);
		// The id is set after addView but before buyButton's RIGHT_OF rule reads it, so the order
		// of these steps matters.
		sendButton.setId(11);
		sendButton.setOnClickListener(this);

		RelativeLayout.LayoutParams buyButtonParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(188), Utils.getRealPixel2(60));
		buyButtonParams.addRule(RelativeLayout.RIGHT_OF, sendButton.getId());
		buyButtonParams.leftMargin = Utils.getRealPixel2(30);
		buyButton = new LineEdgingButton(context);
		buyButton.setLineColor(0xff555555, 0xffaaaaaa);
		// Filled with the same colours as the outline, so the buy button reads as solid while the
		// send button stays hollow.
		buyButton.setInsideColor(0xff555555, 0xffaaaaaa);
		buyButton.setLineWitdth(2);
		buyButton.setTextColor(0xffffffff, 0xffffffff);
		buyButton.setRadius(Utils.getRealPixel2(10));
		buyButton.setText("立即下单");
		buyButton.setTextSize(13.0F);
		buttonContainer.addView(buyButton, buyButtonParams);
		buyButton.setOnClickListener(this);

		LinearLayout.LayoutParams bottomLineParams = new LinearLayout.LayoutParams(-1, 1);
		bottomLineParams.topMargin = Utils.getRealPixel2(30);
		View bottomLine = new View(context);
		bottomLine.setBackgroundColor(0xffe6e6e6);
		cardContainer.addView(bottomLine, bottomLineParams);
	}

	@Override
	public void setIcon(Bitmap bm) {}

	@Override
	public void setMessageState(MessageState state) {}

	@Override
	public void dispalyTime(boolean display) {}

	@Override
	public MQTTChatMsg getItemInfo() {
		return msg;
	}

	/**
	 * msg must not be null here; its fields are read at once.
	 */
	@Override
	public void setMqttChatMsg(MQTTChatMsg msg) {
		this.msg = msg;
		titleView.setText(this.msg.cardText1);
		priceView.setText(this.msg.cardText2);
		// A cached thumbnail is shown directly; otherwise the file loader fetches it and
		// ThumbLoadListener refreshes the card later.
		if(chatPage.mMemoryCache.get(this.msg.thumb) != null) {
			thumbView.setImageBitmap(chatPage.mMemoryCache.get(this.msg.thumb));
		} else {
			chatPage.mFileLoader.displayImage(false, this.msg, new ThumbLoadListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		// A fresh id is built before every send, so repeated taps on the same card go out as
		// distinct messages.
		if(v == sendButton) {
			msg.id = MQTTChat.getInstance().buildMsgId();
			sendGoods();
		} else if(v == buyButton) {
			if(msg != null) {
				Main.getInstance().openLink(msg.url);
			}
		}
	}
	
	/**
	 * The waiting dialog stays up until GoodsSendListener.finish refreshes the page.
	 */
	private void sendGoods() {
		chatPage.showWaitingDialog("正在发送...");
		MessageManager.getInstance(msg.uid).sendGoodsCard(msg, new GoodsSendListener(this));
	}
}
