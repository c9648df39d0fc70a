/*
 * Builds a chat bubble for a shared location: a fixed-width white row holding a map thumbnail
 * beside a title and an address column. setMapInfo then picks the bubble background from the
 * message type and puts the message content into the address line.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

public class MapLayout extends RelativeLayout{
	private TextView addressText;
	public MapLayout(Context context) {
		super(context);
		
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		// The white content box is 450 scaled pixels wide and is centered vertically inside the
		// bubble.
		LayoutParams params = new LayoutParams(Utils.getRealPixel2(450), LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(20));
		contentLayout.setBackgroundColor(Color.WHITE);
		addView(contentLayout, params);
		
		LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(Utils.getRealPixel2(140), Utils.getRealPixel2(140));
		ImageView mapIcon = new ImageView(context);
		mapIcon.setImageResource(R.drawable.chat_map_thumb_bg);
		mapIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		contentLayout.addView(mapIcon, iparams);
		
		LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tparams.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout tContentLayout = new RelativeLayout(context);
		contentLayout.addView(tContentLayout, tparams);
		
		LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView titleText = new TextView(context);
		titleText.setTextColor(Color.BLACK);
		// Id 1 lets the address text be placed below the title in the same RelativeLayout.
		titleText.setId(1);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleText.setText("位置分享");
		tContentLayout.addView(titleText, p);
		
		p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.topMargin = Utils.getRealPixel2(10);
		p.addRule(RelativeLayout.BELOW, 1);
		addressText = new TextView(context);
		addressText.setTextColor(0xff666666);
		// Long addresses wrap to three lines at most and are cut with an ellipsis at the end.
		addressText.setMaxLines(3);
		addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addressText.setEllipsize(TextUtils.TruncateAt.END);
		tContentLayout.addView(addressText, p);
	}

	public void setMapInfo(MQTTChatMsg msg){
		// The background depends only on whether msg.type equals TYPE_RECEIVE; every other type
		// gets chat_other_bg.
		if(msg.type == MQTTChatMsg.TYPE_RECEIVE)
			setBackgroundResource(R.drawable.chat_me_bg);
		else
			setBackgroundResource(R.drawable.chat_other_bg);
		// The message content is shown as the address text.
		addressText.setText(msg.content);
	}
}
