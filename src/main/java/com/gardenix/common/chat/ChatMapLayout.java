/*
 * Draws a location message bubble: a fixed-width white box with a map picture on the left and,
 * beside it, a fixed title above the address text. setMapInfo fills one message into the layout.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

public class ChatMapLayout extends RelativeLayout {
	
	private TextView addressView;

	public ChatMapLayout(Context context) {
		super(context);
		
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutParams contentParams = new LayoutParams(
				Utils.getRealPixel2(450), LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout content = new LinearLayout(context);
		content.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(20), 
				Utils.getRealPixel2(10), Utils.getRealPixel2(20));
		content.setBackgroundColor(0xffffffff);
		this.addView(content, contentParams);
		
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
				Utils.getRealPixel2(140), Utils.getRealPixel2(140));
		ImageView mapView = new ImageView(context);
		mapView.setImageResource(2130837545);
		mapView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		content.addView(mapView, imageParams);
		
		LinearLayout.LayoutParams addressInfoParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addressInfoParams.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout addressInfoLayout = new RelativeLayout(context);
		content.addView(addressInfoLayout, addressInfoParams);
		
		LayoutParams titleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView title = new TextView(context);
		title.setTextColor(0xff000000);
		title.setId(1);
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		title.setText("位置分享");
		addressInfoLayout.addView(title, titleParams);
		
		LayoutParams addressParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addressParams.topMargin = Utils.getRealPixel2(10);
		addressParams.addRule(RelativeLayout.BELOW, 1);
		addressView = new TextView(context);
		addressView.setTextColor(0xff666666);
		// Long addresses are cut to three lines with an ellipsis at the end, so the bubble's
		// height stays bounded.
		addressView.setMaxLines(3);
		addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addressView.setEllipsize(TextUtils.TruncateAt.END);
		addressInfoLayout.addView(addressView, addressParams);
	}
	
	/**
	 * Chooses the bubble background by direction: TYPE_RECEIVE gets one drawable and every other
	 * type the other. The message content is used as the address text.
	 */
	public void setMapInfo(MQTTChatMsg msg) {
		if (msg.type == MQTTChatMsg.TYPE_RECEIVE) {
			setBackgroundResource(2130837537);
		} else {
			setBackgroundResource(2130837548);
		}
		
		addressView.setText(msg.content);
	}

}
