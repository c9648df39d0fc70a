/*
 * Builds a grid of six colored cards in two columns and lets server data restyle them and choose
 * what each opens. The constructor lays everything out once through buildLayout and keeps each
 * card's button, title and badge in numbered fields. setPageInfo later overwrites colors, texts
 * and badges from a six-item IndexPageInfo and stores it in pageInfo. The shared clickListener
 * reads pageInfo at click time, so it always uses the latest accepted data. Card numbers and item
 * indexes differ: items 0 to 5 go to cards 1, 3, 2, 4, 5 and 6.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageItem;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.common.serverapi.PageDataInfo;

public class CameraIndex extends BasePage
{
	/**
	 * Outer containers of the six cards. Each holds a CornerButton that fills it, plus a content
	 * block drawn on top. Cards 1, 2 and 5 form the left column from top to bottom, and cards 3, 4
	 * and 6 form the right column.
	 */
	private RelativeLayout cardLayout1, cardLayout2, cardLayout3,
			cardLayout4, cardLayout5, cardLayout6;
	/**
	 * Titles of the six cards. descriptionView is the extra multi-line text that only card 4 has,
	 * under its title.
	 */
	private TextView titleView1, titleView2,
			titleView3, titleView4,
			descriptionView,
			titleView5, titleView6;
	/**
	 * Count badges, one per card. All of them start GONE, and setPageInfo shows one only when its
	 * item has a non-empty pointNum.
	 */
	TextView badgeView1, badgeView2,
			badgeView3, badgeView4, 
			badgeView5, badgeView6;
	/**
	 * The clickable backgrounds of the cards. clickListener tells them apart by reference, and
	 * setPageInfo recolors them.
	 */
	CornerButton cornerButton1, cornerButton2,
			cornerButton3, cornerButton4,
			cornerButton5, cornerButton6;
	/**
	 * Last IndexPageInfo accepted by setPageInfo, so it had six items when stored. It is null
	 * until the first accepted call.
	 */
	PageDataInfo.IndexPageInfo pageInfo;
	
	public CameraIndex(Context context)
	{
		super(context);
		// The clickListener field initializer runs after super(context) returns and before this
		// call, so every button is given a non-null listener.
		buildLayout(context);
		
	}
	
	private void buildLayout(Context context){
		
		// Each column is half the screen width after a scaled 30 is taken off for the gaps. For
		// example, a 720-wide screen where getRealPixel2(30) returns 30 gives w = (720 - 30) / 2 =
		// 345. Integer division drops any odd pixel.
		int w = (Utils.getScreenW() - Utils.getRealPixel2(30))/2;
		RelativeLayout.LayoutParams params;
		
		// The root row fills the page below a scaled top margin of 10 and places the two columns
		// side by side.
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.topMargin = Utils.getRealPixel2(10);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		addView(layout);
		{
			// The left column is w wide. Its right margin and the right column's left margin
			// together make the gap between the columns.
			LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(w, LayoutParams.MATCH_PARENT);
			columnParams.rightMargin = Utils.getRealPixel2(5);
			LinearLayout leftLayout = new LinearLayout(context);
			leftLayout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(leftLayout, columnParams);
			{
				// Card heights are fixed fractions of w. Both columns use the same three fractions
				// in a different order (1.014, 0.458, 0.394 on the left; 0.458, 1.014, 0.394 on
				// the right) and the same two top gaps, so the columns end level. With w = 345,
				// this card is (int) 349.83 = 349 pixels high.
				int h = (int)(w*1.014);
				LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
				cardLayout1 = new RelativeLayout(context);
				leftLayout.addView(cardLayout1, btnLayoutParams);
				CornerButton btn;
				TextView titleTextView;
				ImageView icoImageView;
				{
					params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					// The button is added first and fills the card, so the content added after it
					// draws above it. Those image and text views are not set clickable, so taps on
					// them go on to the button below.
					btn = cornerButton1 = new CornerButton(context);
					cornerButton1.setButtonRudis(8);
					// These built-in colors stay until setPageInfo replaces them with item 0's
					// bgColor and bgColorOver.
					btn.setButtonColor(0xff73b3eb, 0xff9dcaf1);
					cardLayout1.addView(btn, params);
					btn.setOnClickListener(clickListener);
					
					RelativeLayout contentLayout = new RelativeLayout(context);
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// Card 1 centers its icon-over-title block in both directions. The smaller
					// cards instead inset the block from the left and center it only vertically.
					params.addRule(RelativeLayout.CENTER_IN_PARENT);
					cardLayout1.addView(contentLayout, params);
					{
						params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.CENTER_HORIZONTAL);
						icoImageView = new ImageView(context);
						icoImageView.setImageResource(2130837861);
						// Ids 1 and 2 let sibling rules refer to the icon and the title. The same
						// ids are reused in every card because a RelativeLayout resolves such
						// rules only among its own children.
						icoImageView.setId(1);
						contentLayout.addView(icoImageView, params);
						
						params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.CENTER_HORIZONTAL);
						params.addRule(RelativeLayout.BELOW, icoImageView.getId());
						// The title sits a scaled 40 below the icon, while the badge sits only 30
						// below it and is pulled 10 to the left. As a result, the badge overlaps
						// the title's upper right corner.
						params.topMargin = Utils.getRealPixel2(40);
						titleTextView = titleView1 = new TextView(context);
						titleView1.setTextSize(18);
						titleTextView.setTextColor(0xffffffff);
						// Default title, shown until setPageInfo supplies item 0's text and text
						// color.
						titleTextView.setText("发需求 找模特");
						titleTextView.setId(2);
						contentLayout.addView(titleTextView, params);
						
						params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						params.addRule(RelativeLayout.RIGHT_OF, titleTextView.getId());
						params.addRule(RelativeLayout.BELOW, icoImageView.getId());
						params.topMargin = Utils.getRealPixel2(30);
						params.leftMargin = -Utils.getRealPixel2(10);
						badgeView1 = new TextView(context);
						badgeView1.setGravity(Gravity.CENTER);
						badgeView1.setBackgroundResource(2130837860);
						badgeView1.setTextSize(12);
						badgeView1.setTextColor(0xffffffff);
						badgeView1.setVisibility(View.GONE);
						contentLayout.addView(badgeView1, params);
					}
				}
			}
			
			{
				// Same width as card 1, with a height of 0.458 w (158 when w = 345) and a scaled
				// gap of 10 above it, below the tall card.
				int h = (int)(w*0.458);
				int m = Utils.getRealPixel2(30);
				LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
				btnLayoutParams.topMargin = Utils.getRealPixel2(10);
				cardLayout2 = new RelativeLayout(context);
				leftLayout.addView(cardLayout2, btnLayoutParams);
				CornerButton btn;
				{
					params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					btn = cornerButton2 = new CornerButton(context);
					cornerButton2.setButtonRudis(Utils.getRealPixel2(8));
					btn.setButtonColor(0xff58c7eb, 0xff8ad8f1);
					cardLayout2.addView(btn, params);
					btn.setOnClickListener(clickListener);
				}
				{
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// The content block is centered vertically and inset m from the card's left
					// edge, with the icon first and the title to its right.
					contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
					contentParams.leftMargin = m;
					RelativeLayout contentLayout = new RelativeLayout(context);
					cardLayout2.addView(contentLayout, contentParams);
					TextView titleTextView;
					ImageView icoImageView;
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					icoImageView = new ImageView(context);
					icoImageView.setImageResource(2130837863);
					icoImageView.setId(1);
					contentLayout.addView(icoImageView, params);
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.RIGHT_OF, icoImageView.getId());
					params.leftMargin = Utils.getRealPixel2(30);
					titleTextView = titleView2 = new TextView(context);
					titleView2.setTextSize(16);
					titleTextView.setTextColor(0xffffffff);
					titleTextView.setText("推荐模特");
					titleTextView.setId(2);
					contentLayout.addView(titleTextView, params);
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// The badge has no vertical rule, so it stays at the top of the content block
					// while the title is centered vertically. Together with the negative left
					// margin, this lifts it onto the title's upper right.
					params.addRule(RelativeLayout.RIGHT_OF, titleTextView.getId());
					params.leftMargin = -Utils.getRealPixel2(10);
					badgeView2 = new TextView(context);
					badgeView2.setGravity(Gravity.CENTER);
					badgeView2.setBackgroundResource(2130837860);
					badgeView2.setTextSize(12);
					badgeView2.setTextColor(0xffffffff);
					badgeView2.setVisibility(View.GONE);
					contentLayout.addView(badgeView2, params);
				}
			}
			
			{
				// Height of 0.394 w (135 when w = 345). The rest of this card repeats card 2's
				// pattern with its own colors, icon and title.
				int h = (int)(w*0.394);
				int m = Utils.getRealPixel2(30);
				LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
				btnLayoutParams.topMargin = Utils.getRealPixel2(10);
				cardLayout5 = new RelativeLayout(context);
				leftLayout.addView(cardLayout5, btnLayoutParams);
				CornerButton btn;
				{
					params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					btn = cornerButton5 = new CornerButton(context);
					cornerButton5.setButtonRudis(Utils.getRealPixel2(8));
					btn.setButtonColor(0xfffe9f76, 0xfffebc9f);
					cardLayout5.addView(btn, params);
					btn.setOnClickListener(clickListener);
				}
				{
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
					contentParams.leftMargin = m;
					RelativeLayout contentLayout = new RelativeLayout(context);
					cardLayout5.addView(contentLayout, contentParams);
					TextView titleTextView;
					ImageView icoImageView;
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					icoImageView = new ImageView(context);
					icoImageView.setImageResource(2130837865);
					icoImageView.setId(1);
					contentLayout.addView(icoImageView, params);
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.RIGHT_OF, icoImageView.getId());
					params.leftMargin = Utils.getRealPixel2(30);
					titleTextView = titleView5 = new TextView(context);
					titleView5.setTextSize(16);
					titleTextView.setTextColor(0xffffffff);
					// Default title until item 4's text replaces it.
					titleTextView.setText("热门模特");
					titleTextView.setId(2);
					contentLayout.addView(titleTextView, params);
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.RIGHT_OF, titleTextView.getId());
					params.leftMargin = -Utils.getRealPixel2(10);
					badgeView5 = new TextView(context);
					badgeView5.setGravity(Gravity.CENTER);
					badgeView5.setBackgroundResource(2130837860);
					badgeView5.setTextSize(12);
					badgeView5.setTextColor(0xffffffff);
					badgeView5.setVisibility(View.GONE);
					contentLayout.addView(badgeView5, params);
				}
			}
		}
		
		{
			// The right column mirrors the left one: the same width w, with a scaled 5 on its left
			// side that adds to the left column's 5 on the right.
			LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(w, LayoutParams.MATCH_PARENT);
			columnParams.leftMargin = Utils.getRealPixel2(5);
			LinearLayout rightLayout = new LinearLayout(context);
			rightLayout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(rightLayout, columnParams);
			{
				// The first card of the right column is the short one, so, like card 1, it has no
				// top margin.
				int h = (int)(w*0.458);
				int m = Utils.getRealPixel2(30);
				LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
				cardLayout3 = new RelativeLayout(context);
				rightLayout.addView(cardLayout3, btnLayoutParams);
				CornerButton btn;
				{
					params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					btn = cornerButton3 = new CornerButton(context);
					cornerButton3.setButtonRudis(Utils.getRealPixel2(8));
					btn.setButtonColor(0xff6ad4d4, 0xff96e1e1);
					cardLayout3.addView(btn, params);
					btn.setOnClickListener(clickListener);
				}
				{
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
					contentParams.leftMargin = m;
					RelativeLayout contentLayout = new RelativeLayout(context);
					cardLayout3.addView(contentLayout, contentParams);
					TextView titleTextView;
					ImageView icoImageView;
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					icoImageView = new ImageView(context);
					icoImageView.setImageResource(2130837862);
					icoImageView.setId(1);
					contentLayout.addView(icoImageView, params);
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.RIGHT_OF, icoImageView.getId());
					params.leftMargin = Utils.getRealPixel2(30);
					titleTextView = titleView3 = new TextView(context);
					titleView3.setTextSize(16);
					titleTextView.setTextColor(0xffffffff);
					titleTextView.setText("三人小外拍");
					titleTextView.setId(2);
					contentLayout.addView(titleTextView, params);
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.RIGHT_OF, titleTextView.getId());
					params.leftMargin = -Utils.getRealPixel2(10);
					badgeView3 = new TextView(context);
					badgeView3.setGravity(Gravity.CENTER);
					badgeView3.setBackgroundResource(2130837860);
					badgeView3.setTextSize(12);
					badgeView3.setTextColor(0xffffffff);
					badgeView3.setVisibility(View.GONE);
					contentLayout.addView(badgeView3, params);
				}
			}

			{
				// This tall card matches card 1's height. Here m is a scaled 60, twice the inset
				// used by the short cards.
				int h = (int)(w*1.014);
				int m = Utils.getRealPixel2(60);
				LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
				btnLayoutParams.topMargin = Utils.getRealPixel2(10);
				cardLayout4 = new RelativeLayout(context);
				rightLayout.addView(cardLayout4, btnLayoutParams);
				CornerButton btn;
				{
					params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					btn = cornerButton4 = new CornerButton(context);
					cornerButton4.setButtonRudis(Utils.getRealPixel2(8));
					btn.setButtonColor(0xffff7ea0, 0xffffa4bc);
					cardLayout4.addView(btn, params);
					btn.setOnClickListener(clickListener);
				}
				{
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
					contentParams.leftMargin = m;
					RelativeLayout contentLayout = new RelativeLayout(context);
					cardLayout4.addView(contentLayout, contentParams);
					// Id 2 on the content block lets badgeView4, a sibling inside cardLayout4, be
					// placed relative to it.
					contentLayout.setId(2);
					TextView titleTextView;
					ImageView icoImageView;
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					icoImageView = new ImageView(context);
					icoImageView.setImageResource(2130837864);
					icoImageView.setId(1);
					contentLayout.addView(icoImageView, params);
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.RIGHT_OF, icoImageView.getId());
					params.leftMargin = Utils.getRealPixel2(40);
					
					// A vertical LinearLayout to the right of the icon stacks the title above the
					// description, so the multi-line description flows under the title.
					LinearLayout l = new LinearLayout(context);
					l.setOrientation(LinearLayout.VERTICAL);
					contentLayout.addView(l, params);
					
					LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					titleTextView = titleView4 = new TextView(context);
					titleView4.setTextSize(18);
					titleTextView.setTextColor(0xffffffff);
					titleTextView.setText("摄影服务");
					titleTextView.setId(2);
					l.addView(titleTextView, p);
					
					p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					p.topMargin = Utils.getRealPixel2(30);
					descriptionView = new TextView(context);
					descriptionView.setTextSize(14);
					descriptionView.setTextColor(0xffffffff);
					// Placeholder list shown until setPageInfo replaces it with item 3's text2.
					// Each newline starts a new entry on its own line.
					descriptionView.setText("影棚租赁\n摄影培训\n化妆服务\n...");
					descriptionView.setId(3);
					l.addView(descriptionView, p);
					
					// badge sits at the top right corner of the content block
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.RIGHT_OF, contentLayout.getId());
					params.addRule(RelativeLayout.ABOVE, contentLayout.getId());
					params.leftMargin = -Utils.getRealPixel2(15);
					params.topMargin = Utils.getRealPixel2(10);
					badgeView4 = new TextView(context);
					badgeView4.setGravity(Gravity.CENTER);
					badgeView4.setBackgroundResource(2130837860);
					badgeView4.setTextSize(12);
					badgeView4.setTextColor(0xffffffff);
					badgeView4.setVisibility(View.GONE);
					// Added to cardLayout4 rather than to contentLayout because its rules point at
					// contentLayout, and RelativeLayout rules resolve only against siblings.
					cardLayout4.addView(badgeView4, params);
				}
			}

			{
				// Last card of the right column. It uses the same height fraction as card 5, so
				// both columns end together.
				int h = (int)(w*0.394);
				LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
				btnLayoutParams.topMargin = Utils.getRealPixel2(10);
				cardLayout6 = new RelativeLayout(context);
				rightLayout.addView(cardLayout6, btnLayoutParams);
				CornerButton btn;
				{
					params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					btn = cornerButton6 = new CornerButton(context);
					cornerButton6.setButtonRudis(Utils.getRealPixel2(8));
					btn.setButtonColor(0xffff8181, 0xffffa7a7);
					cardLayout6.addView(btn, params);
					btn.setOnClickListener(clickListener);
				}
				{
					RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
					contentParams.leftMargin = Utils.getRealPixel2(30);
					RelativeLayout contentLayout = new RelativeLayout(context);
					cardLayout6.addView(contentLayout, contentParams);
					TextView titleTextView;
					ImageView icoImageView;
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					icoImageView = new ImageView(context);
					icoImageView.setImageResource(2130837866);
					icoImageView.setId(1);
					contentLayout.addView(icoImageView, params);
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.CENTER_VERTICAL);
					params.addRule(RelativeLayout.RIGHT_OF, icoImageView.getId());
					params.leftMargin = Utils.getRealPixel2(30);
					titleTextView = titleView6 = new TextView(context);
					// Only this title is held to a single line, so longer text from setPageInfo
					// cannot wrap onto a second line.
					titleView6.setSingleLine(true);
					titleView6.setTextSize(16);
					titleTextView.setTextColor(0xffffffff);
					titleTextView.setText("发现");
					titleTextView.setId(2);
					contentLayout.addView(titleTextView, params);
					
					params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.RIGHT_OF, titleTextView.getId());
					params.leftMargin = -Utils.getRealPixel2(10);
					badgeView6 = new TextView(context);
					badgeView6.setGravity(Gravity.CENTER);
					badgeView6.setBackgroundResource(2130837860);
					badgeView6.setTextSize(12);
					badgeView6.setTextColor(0xffffffff);
					badgeView6.setVisibility(View.GONE);
					contentLayout.addView(badgeView6, params);
				}
			}
		}
		
		
	}
	
	/**
	 * Restyles all six cards from server data. A null info, a null item list, or any list size
	 * other than six is ignored completely, and the cards and pageInfo keep whatever they had. For
	 * each non-null item, it sets the button colors, the title text and color, and the badge. A
	 * null item leaves its card as it was.
	 */
	public void setPageInfo(PageDataInfo.IndexPageInfo info){
		if(info != null && info.mItems != null && info.mItems.size() == 6) {
			// Stored only after the size check, so pageInfo is only ever given a list that had six
			// items when it was checked.
			this.pageInfo = info;
			// Item 0 drives card 1, the tall card at the top left.
			PageDataInfo.IndexPageItem pageItem = info.mItems.get(0);
			if(pageItem != null) {
				cornerButton1.setButtonColor(pageItem.bgColor, pageItem.bgColorOver);
				titleView1.setText(pageItem.text);
				titleView1.setTextColor(pageItem.textColor);
				
				// A non-empty pointNum shows the badge with that text. A null or empty one hides
				// it, which also clears a badge left over from an earlier call.
				if(pageItem.pointNum != null && pageItem.pointNum.length() > 0) {
					badgeView1.setVisibility(View.VISIBLE);
					badgeView1.setText(pageItem.pointNum);
				} else {
					badgeView1.setVisibility(View.GONE);
				}
			}
			// Item 1 drives card 3, the short card at the top right, not card 2.
			pageItem = info.mItems.get(1);
			if(pageItem != null) {
				cornerButton3.setButtonColor(pageItem.bgColor, pageItem.bgColorOver);
				titleView3.setText(pageItem.text);
				titleView3.setTextColor(pageItem.textColor);
				
				if(pageItem.pointNum != null && pageItem.pointNum.length() > 0) {
					badgeView3.setVisibility(View.VISIBLE);
					badgeView3.setText(pageItem.pointNum);
				} else {
					badgeView3.setVisibility(View.GONE);
				}
			}
			// Item 2 drives card 2, the card under card 1 on the left.
			pageItem = info.mItems.get(2);
			if(pageItem != null) {
				cornerButton2.setButtonColor(pageItem.bgColor, pageItem.bgColorOver);
				titleView2.setText(pageItem.text);
				titleView2.setTextColor(pageItem.textColor);
				
				if(pageItem.pointNum != null && pageItem.pointNum.length() > 0) {
					badgeView2.setVisibility(View.VISIBLE);
					badgeView2.setText(pageItem.pointNum);
				} else {
					badgeView2.setVisibility(View.GONE);
				}
			}
			// Item 3 drives card 4, the tall right card. It is the only item whose text2 is used,
			// and that text replaces the description list.
			pageItem = info.mItems.get(3);
			if(pageItem != null) {
				cornerButton4.setButtonColor(pageItem.bgColor, pageItem.bgColorOver);
				titleView4.setText(pageItem.text);
				titleView4.setTextColor(pageItem.textColor);
				// A null text2 leaves the description empty, because TextView shows null text as
				// an empty string.
				descriptionView.setText(pageItem.text2);
				if(pageItem.pointNum != null && pageItem.pointNum.length() > 0) {
					badgeView4.setVisibility(View.VISIBLE);
					badgeView4.setText(pageItem.pointNum);
				} else {
					badgeView4.setVisibility(View.GONE);
				}
			}
			// Item 4 drives card 5, the bottom left card.
			pageItem = info.mItems.get(4);
			if(pageItem != null) {
				cornerButton5.setButtonColor(pageItem.bgColor, pageItem.bgColorOver);
				titleView5.setText(pageItem.text);
				titleView5.setTextColor(pageItem.textColor);
				
				if(pageItem.pointNum != null && pageItem.pointNum.length() > 0) {
					badgeView5.setVisibility(View.VISIBLE);
					badgeView5.setText(pageItem.pointNum);
				} else {
					badgeView5.setVisibility(View.GONE);
				}
			}
			// Item 5 drives card 6, the bottom right card.
			pageItem = info.mItems.get(5);
			if(pageItem != null) {
				cornerButton6.setButtonColor(pageItem.bgColor, pageItem.bgColorOver);
				titleView6.setText(pageItem.text);
				titleView6.setTextColor(pageItem.textColor);
				
				if(pageItem.pointNum != null && pageItem.pointNum.length() > 0) {
					badgeView6.setVisibility(View.VISIBLE);
					badgeView6.setText(pageItem.pointNum);
				} else {
					badgeView6.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	/**
	 * Each button opens the link of the item at the same index that setPageInfo used for it. A
	 * null item or null link does nothing. All clicks are ignored while pageInfo is null.
	 */
	private OnClickListener clickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			// Views are matched by reference against the button fields. A view that is none of the
			// six falls through every branch, and each size check guards only the index that its
			// branch reads.
			if(v == cornerButton1) {
				if(pageInfo != null && pageInfo.mItems != null && pageInfo.mItems.size() > 0) {
					PageDataInfo.IndexPageItem item = pageInfo.mItems.get(0);
					if(item != null && item.mLink != null) {
						// The link is opened through Main's shared instance, which is looked up
						// with getInstance at click time rather than held by this page.
						Main.getInstance().openLink(item.mLink);
					}
				}
			} else if(v == cornerButton3) {
				if(pageInfo != null && pageInfo.mItems != null && pageInfo.mItems.size() > 1) {
					PageDataInfo.IndexPageItem item = pageInfo.mItems.get(1);
					if(item != null && item.mLink != null)
						Main.getInstance().openLink(item.mLink);
				}
			} else if(v == cornerButton2) {
				if(pageInfo != null && pageInfo.mItems != null && pageInfo.mItems.size() > 2) {
					PageDataInfo.IndexPageItem item = pageInfo.mItems.get(2);
					if(item != null && item.mLink != null)
						Main.getInstance().openLink(item.mLink);
				}
			} else if(v == cornerButton5) {
				if(pageInfo != null && pageInfo.mItems != null && pageInfo.mItems.size() > 4) {
					PageDataInfo.IndexPageItem item = pageInfo.mItems.get(4);
					if(item != null && item.mLink != null)
						Main.getInstance().openLink(item.mLink);
				}
			} else if(v == cornerButton4) {
				if(pageInfo != null && pageInfo.mItems != null && pageInfo.mItems.size() > 3) {
					PageDataInfo.IndexPageItem item = pageInfo.mItems.get(3);
					if(item != null && item.mLink != null)
						Main.getInstance().openLink(item.mLink);
				}
			} else if(v == cornerButton6) {
				if(pageInfo != null && pageInfo.mItems != null && pageInfo.mItems.size() > 5) {
					PageDataInfo.IndexPageItem item = pageInfo.mItems.get(5);
					if(item != null && item.mLink != null)
						Main.getInstance().openLink(item.mLink);
				}
			}
		}
	};
	
}
