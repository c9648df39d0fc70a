/*
 * Builds a chat-bubble card view: a fixed-width body sits between a left and a right pointer
 * image. The body holds a colored top area with content, large and extra text, and a footer row
 * with a title and an arrow icon. setCardContent fills it from an MQTTChatMsg. The message type
 * picks which pointer is visible, and cardStyle picks the text sizes and whether the large text is
 * shown.
 */
package cn.garmevio.pocochat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.MQTTChat.MQTTChatMsg;

import com.gardenix.utils.Utils;

public class CardTemplate extends RelativeLayout{
	
	private LinearLayout cardBody;
	private LinearLayout cardTop;
	private RelativeLayout footer;

	private TextView bigText;
	private TextView titleText;
	private ImageView footerArrow;
	private TextView contentText;
	private TextView extraText;
	
	private RelativeLayout contentRoot;
	
	private ImageView leftArrow;
	
	private ImageView rightArrow;
	
	public CardTemplate(Context context) {
		super(context);
		this.initViews(context);
	}
	
	private void initViews(Context context){
		// contentRoot is 475 scaled units wide and the body inside it is 450 and centered, leaving
		// 12.5 on each side. The 14-wide pointers at either edge therefore overlap the body by 1.5
		// units.
		LayoutParams layoutParams = new LayoutParams(Utils.getRealPixel2(475), LayoutParams.WRAP_CONTENT);
		
		contentRoot = new RelativeLayout(context);
		this.addView(contentRoot, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(14), Utils.getRealPixel2(30));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.topMargin = Utils.getRealPixel2(35);
		leftArrow = new ImageView(context);
		leftArrow.setScaleType(ImageView.ScaleType.FIT_END);
		leftArrow.setImageResource(2130837534);
		// These IDs (1, 2, 3, and 1 again on titleText in the footer) are not referenced by any
		// layout rule in this class.
		leftArrow.setId(1);
		contentRoot.addView(leftArrow, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(14), Utils.getRealPixel2(30));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.topMargin = Utils.getRealPixel2(35);
		rightArrow = new ImageView(context);
		rightArrow.setId(2);
		leftArrow.setScaleType(ImageView.ScaleType.FIT_START);
		rightArrow.setImageResource(2130837535);
		
		contentRoot.addView(rightArrow, layoutParams);
		
		layoutParams = new LayoutParams(Utils.getRealPixel2(450), LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cardBody = new LinearLayout(context);
		cardBody.setId(3);
		cardBody.setOrientation(LinearLayout.VERTICAL);
		contentRoot.addView(cardBody, layoutParams);
		
		// The top area fills the body width and grows with its three text views.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cardTop = new LinearLayout(context);
		cardTop.setOrientation(LinearLayout.VERTICAL);
		cardTop.setBackgroundResource(2130838000);
		cardBody.addView(cardTop, lp);
		
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(20);
		lp.leftMargin = Utils.getRealPixel2(30);
		lp.rightMargin = Utils.getRealPixel2(30);
		lp.bottomMargin = Utils.getRealPixel2(20);
		contentText = new TextView(context);
		contentText.setTextSize(16);
		contentText.setTextColor(Color.rgb(255, 255, 255));
		cardTop.addView(contentText, lp);
		
		// This params object, with its bottom and left margins, is used only by bigText; extraText
		// gets fresh params with no margins.
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = Utils.getRealPixel2(30);
		lp.leftMargin = Utils.getRealPixel2(30);
		
		bigText = new TextView(context);
		bigText.setTextSize(37);
		bigText.setTextColor(Color.rgb(255, 255, 255));
		cardTop.addView(bigText, lp);
		
		extraText = new TextView(context);
		extraText.setTextSize(16);
		extraText.setTextColor(Color.rgb(255, 255, 255));
		cardTop.addView(extraText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		footer = new RelativeLayout(context);
		footer.setBackgroundColor(Color.WHITE);
		footer.setBackgroundResource(2130837515);
		
		cardBody.addView(footer, lp);
		
		// The title is single-line, vertically centered and padded 30 scaled units from the
		// footer's left edge.
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleText = new TextView(context);
		titleText.setId(1);
		titleText.setSingleLine();
		titleText.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		titleText.setTextColor(Color.rgb(51, 51, 51));
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		titleText.setTextSize(16);
		footer.addView(titleText, layoutParams);
		
		
		// The arrow icon is pinned to the footer's right edge, 20 scaled units in, and centered
		// vertically.
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.rightMargin = Utils.getRealPixel2(20);
		footerArrow = new ImageView(context);
		footerArrow.setImageResource(2130837665);
		footer.addView(footerArrow, layoutParams);
	}
	
	/**
	 * Type 2 shows the left pointer and any other type shows the right one. INVISIBLE keeps the
	 * hidden pointer's space, so the body stays in the same place either way.
	 */
	private void setArrowsDirection(MQTTChatMsg chatMsg){
		if(chatMsg.type == 2){
			this.leftArrow.setVisibility(View.VISIBLE);
			this.rightArrow.setVisibility(View.INVISIBLE);
		}else{
			this.leftArrow.setVisibility(View.INVISIBLE);
			this.rightArrow.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Style 1 sets title, content at 16dip and the large text from cardText2, and shows the large
	 * text. Style 2 sets title and content at 20dip and hides the large text. Any other style only
	 * updates the pointers. If the same view is filled twice, first with cardText3 "x" and then
	 * with an empty cardText3, extraText keeps "x".
	 */
	public void setCardContent(MQTTChatMsg msg){
		this.setArrowsDirection(msg);
		
		switch(msg.cardStyle){
		case 1:
			if(msg != null){
				this.titleText.setText(msg.cardTitle);
				this.contentText.setText(msg.cardText1);
				// Setting the size in dip here replaces the size set in initViews, so it follows
				// the chosen style on every call.
				this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				this.bigText.setText(msg.cardText2);
				// extraText is created in initViews; an empty or null cardText3 skips it.
				if(msg.cardText3 != null && msg.cardText3.length() > 0){
					this.extraText.setText(msg.cardText3);
				}
			}
			this.bigText.setVisibility(View.VISIBLE);
		
			break;
		case 2:
			if(msg != null){
				this.titleText.setText(msg.cardTitle);
				this.contentText.setText(msg.cardText1);
				this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				if(msg.cardText3 != null && msg.cardText3.length() > 0){
					this.extraText.setText(msg.cardText3);
				}
			}
			// GONE removes the large text's space, so the top area shrinks to the content and
			// extra text.
			this.bigText.setVisibility(View.GONE);
			break;
		}
	}
	
	

}
