/*
 * Renders one chat card message, choosing between two alternative children of contentLayout. One
 * is a coloured text block over a white footer with a title and an arrow; the other is a
 * ConsultLayout that starts hidden. setCardContent first calls setArrowsDirection, which makes
 * exactly one of the two visible and picks backgrounds by message direction. It then fills in the
 * content according to msg.cardStyle.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

public class ChatCardLayout extends RelativeLayout{
	
	private RelativeLayout contentLayout;
	private LinearLayout cardContainer;
	private LinearLayout textContainer;
	private RelativeLayout footerLayout;
	private TextView titleView;
	private TextView text1View;
	private TextView text2View;
	private ImageView arrowIcon;
	private ConsultLayout consultLayout;
	
	public ChatCardLayout(Context context){
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		// The outer box is 475 wide, and the 470-wide card column is centred inside it. The
		// consult view, added later, is 475 wide and also centred, so the two alternatives occupy
		// the same slot.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, lp);
		
		RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(470), LayoutParams.WRAP_CONTENT);
		cp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardContainer = new LinearLayout(context);
		cardContainer.setId(3);
		cardContainer.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(cardContainer, cp);
		
		LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textContainer = new LinearLayout(context);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		cardContainer.addView(textContainer, tp);
		
		LinearLayout.LayoutParams tp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tp1.leftMargin = Utils.getRealPixel2(15);
		tp1.rightMargin = Utils.getRealPixel2(30);
		tp1.bottomMargin = Utils.getRealPixel2(15);
		tp1.topMargin = Utils.getRealPixel2(7);
		text1View = new TextView(context);
		// text1View is the smaller first line at 16dip. text2View, at 34dip, is the large second
		// value that only style 1 shows.
		text1View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		text1View.setTextColor(android.graphics.Color.rgb(255, 255, 255));
		textContainer.addView(text1View, tp1);
		
		LinearLayout.LayoutParams tp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tp2.bottomMargin = Utils.getRealPixel2(15);
		tp2.leftMargin = Utils.getRealPixel2(13);
		text2View = new TextView(context);
		text2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f);
		text2View.setTextColor(android.graphics.Color.rgb(255, 255, 255));
		textContainer.addView(text2View, tp2);
		
		// The footer has a fixed height of 80. The title is vertically centred on its left side,
		// and the arrow sits at the right edge with a margin of 20.
		LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		footerLayout = new RelativeLayout(context);
		footerLayout.setBackgroundColor(android.graphics.Color.WHITE);
		cardContainer.addView(footerLayout, fp);
		
		RelativeLayout.LayoutParams tp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp3.addRule(RelativeLayout.CENTER_VERTICAL);
		titleView = new TextView(context);
		titleView.setId(1);
		// A single line keeps a long title from growing the footer past its fixed height.
		titleView.setSingleLine();
		titleView.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		titleView.setTextColor(android.graphics.Color.rgb(51, 51, 51));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		footerLayout.addView(titleView, tp3);
		
		RelativeLayout.LayoutParams ip = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ip.addRule(RelativeLayout.CENTER_VERTICAL);
		ip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ip.rightMargin = Utils.getRealPixel2(20);
		arrowIcon = new ImageView(context);
		arrowIcon.setImageResource(2130837706);
		footerLayout.addView(arrowIcon, ip);
		
		RelativeLayout.LayoutParams cp2 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
		cp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		consultLayout = new ConsultLayout(context);
		// The consult view starts hidden, so a freshly built card shows the text layout until a
		// style-3 message arrives.
		consultLayout.setVisibility(View.GONE);
		contentLayout.addView(consultLayout, cp2);
	}
	
	/**
	 * msg must be non-null, because its fields are read at once. Style 3 hides the card column and
	 * shows the consult view. Every other style does the reverse, then picks a received or a sent
	 * background pair for the text block and the footer, depending on whether type equals
	 * TYPE_RECEIVE.
	 */
	private void setArrowsDirection(MQTTChatMsg msg){
		if(msg.cardStyle == 3) {
			cardContainer.setVisibility(View.GONE);
			consultLayout.setVisibility(View.VISIBLE);
		} else {
			cardContainer.setVisibility(View.VISIBLE);
			consultLayout.setVisibility(View.GONE);
			if(msg.type == MQTTChatMsg.TYPE_RECEIVE) {
				textContainer.setBackgroundResource(2130837532);
				footerLayout.setBackgroundResource(2130837531);
			} else {
				textContainer.setBackgroundResource(2130837534);
				footerLayout.setBackgroundResource(2130837533);
			}
		}

	}
	
	/**
	 * Visibility is fixed before any text is set, so a view reused for a different style never
	 * shows both children at once.
	 */
	public void setCardContent(MQTTChatMsg msg, FileLoader fileLoader, MemoryCache cache){
		setArrowsDirection(msg);
		switch (msg.cardStyle) {
		case 1:
			if(msg != null){
				titleView.setText(msg.cardTitle);
				text1View.setText(msg.cardText1);
				text2View.setText(msg.cardText2);
			}
			// Style 1 shows title, first line and second line. Style 2 shows title and first line
			// and hides the second line. For a cardStyle outside 1 to 3, the card column stays
			// visible with whatever text an earlier call left in it.
			text2View.setVisibility(View.VISIBLE);
			break;

		case 2:
			if(msg != null){
				titleView.setText(msg.cardTitle);
				text1View.setText(msg.cardText1);
			}
			text2View.setVisibility(View.GONE);
			break;

		case 3:
			// The consult background also follows the message direction. Filling in its content,
			// including any images through the loader and cache, is left to ConsultLayout.
			if(msg.type == MQTTChatMsg.TYPE_RECEIVE) {
				consultLayout.setBackgroundResource(2130837539);
			} else {
				consultLayout.setBackgroundResource(2130837548);
			}
			consultLayout.setConsultInfo(msg, fileLoader, cache);
			break;
		}
	}
}
