package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

/**
 * Card with a title, a large image, a text line and a footer. Clicking anywhere on it opens the
 * message url.
 */
class NoticeAction extends RelativeLayout implements ChatPage.BaseAction, ChatPage.ImageAction{
	final ChatPage chatPage;
	private MQTTChatMsg message;
	
	private TimeLabelView timeView;
	private TextView titleView;
	private ImageView imageView;
	private TextView textView;
	private TextView subtitleView;
	
	public NoticeAction(ChatPage chatPage, Context context) {
		super(context);
		this.chatPage = chatPage;
		initView(context);
	}

	private void initView(Context context) {
		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(45));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.topMargin = Utils.getRealPixel2(70);
		timeView = new TimeLabelView(chatPage, context);
		// Other views are placed relative to this id. rightArrowView reuses 0x1, but it sits in a
		// different parent, so each lookup stays in its own layout.
		timeView.setId(0x1);
		timeView.setVisibility(View.GONE);
		addView(timeView, lp);
		
		GradientDrawable drawable = new GradientDrawable();
		drawable.setStroke(1, 0xffdddddd);
		drawable.setColor(0xffffffff);
		drawable.setCornerRadius(Utils.getRealPixel2(10));
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(40);;
		lp.leftMargin = lp.rightMargin = Utils.getRealPixel2(40);;
		lp.addRule(RelativeLayout.BELOW, timeView.getId());
		LinearLayout item = new LinearLayout(context);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setBackgroundDrawable(drawable);
		item.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(22), Utils.getRealPixel2(30), 0);
		item.setOnClickListener(this);
		addView(item, lp);
		
		LinearLayout.LayoutParams lp2;
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setTextColor(0xff000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		item.addView(titleView, lp2);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(326));
		lp2.topMargin = Utils.getRealPixel2(25);
		imageView = new ImageView(context);
		// Placeholder bitmap, shown until the thumbnail has loaded.
		imageView.setImageBitmap(chatPage.mOverlayBitmap);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		item.addView(imageView, lp2);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = Utils.getRealPixel2(25);
		textView = new TextView(context);
		textView.setTextColor(0xff999999);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		item.addView(textView, lp2);
		
		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		lp2.topMargin = Utils.getRealPixel2(25);
		View line = new View(context);
		line.setBackgroundColor(0xffdddddd);
		item.addView(line, lp2);

		lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		RelativeLayout bottom = new RelativeLayout(context);
		item.addView(bottom, lp2);

        RelativeLayout.LayoutParams rlp;
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView rightArrowView = new ImageView(context);
		rightArrowView.setId(0x1);
		rightArrowView.setImageResource(2130837704);
		bottom.addView(rightArrowView, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Starts to the right of the arrow, which is aligned to the right edge; together with
        // ALIGN_PARENT_LEFT, this positioning of the subtitle depends on how RelativeLayout
        // resolves the rules.
        rlp.addRule(RelativeLayout.RIGHT_OF, rightArrowView.getId());
        subtitleView = new TextView(context);
        subtitleView.setTextColor(0xff000000);
        subtitleView.setSingleLine();
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		bottom.addView(subtitleView, rlp);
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
	
	/**
	 * A null message leaves the view showing its previous content.
	 */
	@Override
	public void setMqttChatMsg(MQTTChatMsg message) {
		if (message  == null) return;
		this.message = message;
		timeView.setTime(message.time);
		titleView.setText(message.cardTitle);
		textView.setText(message.cardText1);
		subtitleView.setText(message.cardText2);
		// The cache key is the thumb string, so a null thumb is passed on to the cache as is.
		Bitmap bitmap = chatPage.mMemoryCache.get(message.thumb);
		if (bitmap == null) {
			// not cached yet; the page calls onLoadFinish once it is loaded
			imageView.setImageBitmap(chatPage.mOverlayBitmap);
			chatPage.loadImage(message.thumb, Utils.getRealPixel2(584));
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	@Override
	public void onProgress(MQTTChatMsg message, int progress) {
	}

	@Override
	public void onProgressFinish(MQTTChatMsg message) {
	}

	@Override
	public void onLoadFinish(MQTTChatMsg message, Bitmap bitmap) {
		// The view may have been recycled for another message, so only a matching thumb is
		// applied; a load that ends before any message is set would dereference a null field.
		if (message != null && message.thumb.equals(this.message.thumb)) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		if (message != null && message.url != null) {
			Main.getInstance().openLink(message.url);
		}
	}
}
