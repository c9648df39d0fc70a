/*
 * Builds a fixed home grid of seven colored tiles and lets server data restyle them and decide
 * where each tap leads. The constructor lays out the whole view tree at once, with built-in titles
 * and colors. setPageInfo later overwrites colors, texts and badge counts from a seven-item list
 * and keeps that list in pageInfo. A single click listener serves all seven buttons: it reads the
 * tapped button's id, turns it into a list index and opens that item's link through Main. The
 * button ids, the list order in setPageInfo and the switch in onClick must stay in step.
 */
package com.gardenix.v300.pai;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v300.hot.CornerButton;

/**
 * The page has three rows: a wide banner, three equal tiles, and a large tile beside two stacked
 * ones. Each tile is a CornerButton filling its cell, with a centered label group drawn over it.
 */
public class ModelIndex extends BasePage {
	/**
	 * Holds the last list that setPageInfo accepted, which always has exactly seven items. It
	 * stays null until a valid list arrives, and onClick reads from it by index.
	 */
	PageDataInfo.IndexPageInfo pageInfo;
	
	/**
	 * These are the full-size tile backgrounds. setPageInfo recolors them, and their view ids 0 to
	 * 6 are the only input to the switch in onClick.
	 */
	CornerButton allEventsButton;
	CornerButton indoorCreateButton;
	CornerButton travelButton;
	CornerButton outdoorCreateButton;
	CornerButton featuredButton;
	CornerButton officialButton;
	CornerButton userEventButton;
	
	/**
	 * These count bubbles sit over each tile's label. setPageInfo shows one with the item's
	 * pointNum text when that text is non-empty, and hides it otherwise.
	 */
	TextView allEventsBadge;
	TextView indoorCreateBadge;
	TextView travelBadge;
	TextView outdoorCreateBadge;
	TextView featuredBadge;
	TextView officialBadge;
	TextView userEventBadge;
	
	private RelativeLayout bannerLayout;
	private RelativeLayout indoorLayout;
	private RelativeLayout travelLayout;
	private RelativeLayout outdoorLayout;
	private RelativeLayout featuredLayout;
	private RelativeLayout officialLayout;
	private RelativeLayout userEventLayout;
	
	/**
	 * setPageInfo replaces the text and color of these labels. allEventsSubtitle is the only one
	 * fed from item.text2, and its color is never changed.
	 */
	private TextView allEventsTitle;
	private TextView indoorCreateText;
	private TextView travelText;
	private TextView outdoorCreateText;
	private TextView featuredText;
	private TextView officialText;
	private TextView userEventText;
	private TextView allEventsSubtitle;
	
	/**
	 * The full view tree exists as soon as the page is built, so the built-in titles and default
	 * button colors show until setPageInfo supplies server values.
	 */
	public ModelIndex(Context context) {
		super(context);
		buildLayout(context);
	}

	/**
	 * Rows are stacked in a vertical LinearLayout. Their heights are computed from the screen
	 * width, so the tile proportions scale with the device rather than with content.
	 */
	private void buildLayout(Context context) {
		final int screenW = Utils.getScreenW();
		final int VGAP = Utils.getRealPixel2(10);
		// This is the row-two height: one third of the screen width after subtracting
		// getRealPixel2(40), with integer division. For example, if screenW is 1080 and
		// getRealPixel2(40) returns 40, the height is 1040 / 3 = 346.
		final int RMGAP = (screenW - Utils.getRealPixel2(40)) / 3 ;
		// Unqualified LayoutParams here is RelativeLayout.LayoutParams, as the later addRule calls
		// show. The same type is used for mainLayout's own params and for every RelativeLayout
		// child.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(lp);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(mainLayout);
		
		/* 第1排 */
		int bannerHeight = (int)((screenW - Utils.getRealPixel2(20)) * 0.337);
		// The banner height is about a third of its width: (screenW − getRealPixel2(20)) × 0.337,
		// truncated by the int cast. For example, (1080 − 20) × 0.337 = 357.22 gives 357.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight);
		llp.topMargin = Utils.getRealPixel2(10);
		bannerLayout = new RelativeLayout(context);		
		mainLayout.addView(bannerLayout, llp);
		
		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The button is added to the banner first, so the label group added after it draws on top.
		allEventsButton = new CornerButton(context);
		allEventsButton.setButtonRudis(8);
		allEventsButton.setButtonColor(0xFFFF8181, 0xFFFFA7A7);
		allEventsButton.setOnClickListener(clickListener);
		// Id 0 maps to list item 0 in onClick.
		allEventsButton.setId(0);
		bannerLayout.addView(allEventsButton, rlp);
		

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The label group wraps its content and is centered, so the icon, title column and badge
		// move together as one block.
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout allEventsLayout = new RelativeLayout(context);
		bannerLayout.addView(allEventsLayout, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView allEventsIcon = new ImageView(context);
		allEventsIcon.setImageResource(R.drawable.v310_all_activities_icon);
		// Id 1 is referenced only by the RIGHT_OF rule of its sibling. RelativeLayout rules look
		// among siblings, so ids 1 and 2 can be reused inside every tile without clashing.
		allEventsIcon.setId(1);
		allEventsLayout.addView(allEventsIcon, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, 1);
		rlp.leftMargin = Utils.getRealPixel2(30);
		LinearLayout allEventsTitleLayout = new LinearLayout(context);
		allEventsTitleLayout.setOrientation(LinearLayout.VERTICAL);
		allEventsLayout.addView(allEventsTitleLayout, rlp);
		// The badge's RIGHT_OF 2 rule finds this column, not the title inside it that also has id
		// 2. The title is a child of the column rather than a sibling of the badge, so the badge
		// lines up against the whole column.
		allEventsTitleLayout.setId(2);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		allEventsTitle = new TextView(context);
		allEventsTitle.setTextSize(18);
		allEventsTitle.setTextColor(0xFFFFFFFF);
		allEventsTitle.setText("全部活动");
		allEventsTitle.setId(2);
		allEventsTitleLayout.addView(allEventsTitle, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		allEventsSubtitle = new TextView(context);
		allEventsSubtitle.setTextSize(14);
		allEventsSubtitle.setTextColor(0xFFFFFFFF);
		allEventsSubtitle.setText("最新上架抢先领福利");
		allEventsSubtitle.setId(3);
		allEventsTitleLayout.addView(allEventsSubtitle, llp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.RIGHT_OF, 2);
		// The negative margin pulls the badge 10 scaled units back, so it overlaps the right edge
		// of the title column instead of sitting beside it.
		rlp.leftMargin = -Utils.getRealPixel2(10);
		allEventsBadge = new TextView(context);
		allEventsBadge.setGravity(Gravity.CENTER);
		allEventsBadge.setBackgroundResource(R.drawable.corner_point);
		allEventsBadge.setTextSize(12);
		allEventsBadge.setTextColor(Color.WHITE);
		allEventsLayout.addView(allEventsBadge, rlp);
		
		/* 第2排 */
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, RMGAP);
		// Row two is a horizontal strip RMGAP tall, separated from the banner by VGAP.
		llp.topMargin = VGAP;
		
		LinearLayout layout2 = new LinearLayout(context);
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.addView(layout2, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.rightMargin = Utils.getRealPixel2(5);
		// All three cells have MATCH_PARENT width and weight 1. LinearLayout therefore shares out
		// the shortfall evenly, giving three cells of equal width. The 5-unit margins between
		// neighbors form the gaps.
		llp.weight = 1;
		indoorLayout = new RelativeLayout(context);
		layout2.addView(indoorLayout, llp);

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		indoorCreateButton = new CornerButton(context);
		indoorCreateButton.setButtonRudis(Utils.getRealPixel2(8));
		indoorCreateButton.setButtonColor(0xFF58C7EB, 0xFF8AD8F1);
		indoorCreateButton.setOnClickListener(clickListener);
		// Id 2 maps to list item 1 in onClick.
		indoorCreateButton.setId(2);
		indoorLayout.addView(indoorCreateButton, rlp);
		

		// The label group spans the full tile height so the icon can be pinned near the top and
		// the text near the bottom.
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout indoorCreateLayout = new RelativeLayout(context);
		indoorLayout.addView(indoorCreateLayout, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The icon sits 30 scaled units below the tile top, mirroring the text's 30-unit bottom
		// margin.
		rlp.topMargin = Utils.getRealPixel2(30);
		ImageView indoorIcon = new ImageView(context);
		indoorIcon.setImageResource(R.drawable.v310_indoor_create_icon);
		indoorIcon.setId(1);
		indoorCreateLayout.addView(indoorIcon, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.bottomMargin = Utils.getRealPixel2(30);
		indoorCreateText = new TextView(context);
		indoorCreateText.setTextSize(14);
		indoorCreateText.setTextColor(0xFFFFFFFF);
		indoorCreateText.setText("室内创作");
		indoorCreateText.setId(2);
		indoorCreateLayout.addView(indoorCreateText, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Aligning right and top to the text (id 2) places the badge at the text's top-right
		// corner.
		rlp.addRule(RelativeLayout.ALIGN_RIGHT, 2);
		rlp.addRule(RelativeLayout.ALIGN_TOP, 2);
		rlp.leftMargin = -Utils.getRealPixel2(10);
		indoorCreateBadge = new TextView(context);
		indoorCreateBadge.setGravity(Gravity.CENTER);
		indoorCreateBadge.setBackgroundResource(R.drawable.corner_point);
		indoorCreateBadge.setTextSize(12);
		indoorCreateBadge.setTextColor(Color.WHITE);
		// The badge starts hidden and appears only when setPageInfo finds a non-empty pointNum.
		indoorCreateBadge.setVisibility(View.GONE);
		indoorCreateLayout.addView(indoorCreateBadge, rlp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.leftMargin = Utils.getRealPixel2(5);
		llp.rightMargin = Utils.getRealPixel2(5);
		llp.weight = 1;
		travelLayout = new RelativeLayout(context);
		layout2.addView(travelLayout, llp);

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		travelButton = new CornerButton(context);
		travelButton.setButtonRudis(Utils.getRealPixel2(8));
		travelButton.setButtonColor(0xFFFF7EA0, 0xFFFFA4BC);
		travelButton.setOnClickListener(clickListener);
		// Id 3 maps to list item 2 in onClick.
		travelButton.setId(3);
		travelLayout.addView(travelButton, rlp);
		

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout travelAlbumLayout = new RelativeLayout(context);
		travelLayout.addView(travelAlbumLayout, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.topMargin = Utils.getRealPixel2(30);
		ImageView travelIcon = new ImageView(context);
		travelIcon.setImageResource(R.drawable.v310_travel_album);
		travelIcon.setId(1);
		travelAlbumLayout.addView(travelIcon, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.bottomMargin = Utils.getRealPixel2(30);
		travelText = new TextView(context);
		travelText.setTextSize(14);
		travelText.setTextColor(0xFFFFFFFF);
		travelText.setText("旅拍");
		travelText.setId(2);
		travelAlbumLayout.addView(travelText, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_RIGHT, 2);
		rlp.addRule(RelativeLayout.ALIGN_TOP, 2);
		rlp.leftMargin = -Utils.getRealPixel2(10);
		travelBadge = new TextView(context);
		travelBadge.setGravity(Gravity.CENTER);
		travelBadge.setBackgroundResource(R.drawable.corner_point);
		travelBadge.setTextSize(12);
		travelBadge.setTextColor(Color.WHITE);
		travelBadge.setVisibility(View.GONE);
		travelAlbumLayout.addView(travelBadge, rlp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.leftMargin = Utils.getRealPixel2(5);
		llp.weight = 1;
		outdoorLayout = new RelativeLayout(context);
		layout2.addView(outdoorLayout, llp);

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		outdoorCreateButton = new CornerButton(context);
		outdoorCreateButton.setButtonRudis(Utils.getRealPixel2(8));
		outdoorCreateButton.setButtonColor(0xFF6AD4D4, 0xFF96E1E1);
		outdoorCreateButton.setOnClickListener(clickListener);
		// Id 4 maps to list item 3 in onClick.
		outdoorCreateButton.setId(4);
		outdoorLayout.addView(outdoorCreateButton, rlp);
		

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		RelativeLayout outdoorCreateLayout = new RelativeLayout(context);
		outdoorLayout.addView(outdoorCreateLayout, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.topMargin = Utils.getRealPixel2(30);
		ImageView outdoorIcon = new ImageView(context);
		outdoorIcon.setImageResource(R.drawable.v310_outdoor_create_icon);
		outdoorIcon.setId(1);
		outdoorCreateLayout.addView(outdoorIcon, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.bottomMargin = Utils.getRealPixel2(30);
		outdoorCreateText = new TextView(context);
		outdoorCreateText.setTextSize(14);
		outdoorCreateText.setTextColor(0xFFFFFFFF);
		outdoorCreateText.setText("室外创作");
		outdoorCreateText.setId(2);
		outdoorCreateLayout.addView(outdoorCreateText, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_RIGHT, 2);
		rlp.addRule(RelativeLayout.ALIGN_TOP, 2);
		rlp.leftMargin = -Utils.getRealPixel2(10);
		outdoorCreateBadge = new TextView(context);
		outdoorCreateBadge.setGravity(Gravity.CENTER);
		outdoorCreateBadge.setBackgroundResource(R.drawable.corner_point);
		outdoorCreateBadge.setTextSize(12);
		outdoorCreateBadge.setTextColor(Color.WHITE);
		outdoorCreateBadge.setVisibility(View.GONE);
		outdoorCreateLayout.addView(outdoorCreateBadge, rlp);
		
		/* 第3排 */
		final int BIGHEIGHT = (screenW - Utils.getRealPixel2(30))/2;
		
		// Row three's height is half of what remains after subtracting getRealPixel2(30). For
		// example, if screenW is 1080 and getRealPixel2(30) returns 30, BIGHEIGHT is (1080 − 30) /
		// 2 = 525.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BIGHEIGHT);
		llp.topMargin = VGAP;
		
		LinearLayout layout3 = new LinearLayout(context);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.addView(layout3, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.rightMargin = Utils.getRealPixel2(5);
		llp.weight = 1;
		featuredLayout = new RelativeLayout(context);
		layout3.addView(featuredLayout, llp);

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		featuredButton = new CornerButton(context);
		featuredButton.setButtonRudis(Utils.getRealPixel2(8));
		featuredButton.setButtonColor(0xFF73B3EB, 0xFF9DCAF1);
		featuredButton.setOnClickListener(clickListener);
		// Id 5 maps to list item 4 in onClick.
		featuredButton.setId(5);
		featuredLayout.addView(featuredButton, rlp);
		

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout featuredActivityLayout = new RelativeLayout(context);
		featuredLayout.addView(featuredActivityLayout, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView featuredIcon = new ImageView(context);
		featuredIcon.setId(1);
		featuredActivityLayout.addView(featuredIcon, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, 1);
		rlp.leftMargin = Utils.getRealPixel2(30);
		featuredText = new TextView(context);
		featuredText.setTextSize(16);
		featuredText.setTextColor(0xFFFFFFFF);
		featuredText.setText("精彩活动推荐");
		featuredText.setId(2);
		featuredActivityLayout.addView(featuredText, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.RIGHT_OF, 2);
		rlp.leftMargin = -Utils.getRealPixel2(10);
		featuredBadge = new TextView(context);
		featuredBadge.setGravity(Gravity.CENTER);
		featuredBadge.setBackgroundResource(R.drawable.corner_point);
		featuredBadge.setTextSize(12);
		featuredBadge.setTextColor(Color.WHITE);
		featuredBadge.setVisibility(View.GONE);
		featuredActivityLayout.addView(featuredBadge, rlp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.leftMargin = Utils.getRealPixel2(5);
		llp.weight = 1;
		// The right half of row three is a vertical column whose two cells share BIGHEIGHT, so
		// each small tile is roughly half as tall as the featured tile.
		LinearLayout rightLayoyt = new LinearLayout(context);
		rightLayoyt.setOrientation(LinearLayout.VERTICAL);
		layout3.addView(rightLayoyt, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.bottomMargin = Utils.getRealPixel2(5);
		// The two cells have equal weights, so each gets half the column height. The bottom margin
		// here and the top margin on the next cell add up to a 10-unit gap.
		llp.weight = 1;
		officialLayout = new RelativeLayout(context);
		rightLayoyt.addView(officialLayout, llp);

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		officialButton = new CornerButton(context);
		officialButton.setButtonRudis(Utils.getRealPixel2(8));
		officialButton.setButtonColor(0xFF58C7EB, 0xFF8AD8F1);
		officialButton.setOnClickListener(clickListener);
		// Id 6 maps to list item 5 in onClick.
		officialButton.setId(6);
		officialLayout.addView(officialButton, rlp);
		

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout officialActivityLayout = new RelativeLayout(context);
		officialLayout.addView(officialActivityLayout, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView officialIcon = new ImageView(context);
		officialIcon.setId(1);
		officialActivityLayout.addView(officialIcon, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, 1);
		rlp.leftMargin = Utils.getRealPixel2(30);
		officialText = new TextView(context);
		officialText.setTextSize(16);
		officialText.setTextColor(0xFFFFFFFF);
		officialText.setText("官方活动");
		officialText.setId(2);
		officialActivityLayout.addView(officialText, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.RIGHT_OF, 2);
		rlp.leftMargin = -Utils.getRealPixel2(10);
		officialBadge = new TextView(context);
		officialBadge.setGravity(Gravity.CENTER);
		officialBadge.setBackgroundResource(R.drawable.corner_point);
		officialBadge.setTextSize(12);
		officialBadge.setTextColor(Color.WHITE);
		officialBadge.setVisibility(View.GONE);
		officialActivityLayout.addView(officialBadge, rlp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.topMargin = Utils.getRealPixel2(5);
		llp.weight = 1;
		userEventLayout = new RelativeLayout(context);
		rightLayoyt.addView(userEventLayout, llp);

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		userEventButton = new CornerButton(context);
		userEventButton.setButtonRudis(Utils.getRealPixel2(8));
		userEventButton.setButtonColor(0xFFFE9F76, 0xFFFEBC9F);
		userEventButton.setOnClickListener(clickListener);
		// Id 1 maps to list item 6, the last entry, in onClick. It is out of the visual order
		// because id 0 is taken by the banner and ids 2 to 6 run through the other tiles.
		userEventButton.setId(1);
		userEventLayout.addView(userEventButton, rlp);
		

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout userEventActivityLayout = new RelativeLayout(context);
		userEventLayout.addView(userEventActivityLayout, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView userEventIcon = new ImageView(context);
		userEventIcon.setId(1);
		userEventActivityLayout.addView(userEventIcon, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.RIGHT_OF, 1);
		rlp.leftMargin = Utils.getRealPixel2(30);
		userEventText = new TextView(context);
		userEventText.setTextSize(16);
		userEventText.setTextColor(0xFFFFFFFF);
		userEventText.setText("网友活动");
		userEventText.setId(2);
		userEventActivityLayout.addView(userEventText, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.RIGHT_OF, 2);
		rlp.leftMargin = -Utils.getRealPixel2(10);
		userEventBadge = new TextView(context);
		userEventBadge.setGravity(Gravity.CENTER);
		userEventBadge.setBackgroundResource(R.drawable.corner_point);
		userEventBadge.setTextSize(12);
		userEventBadge.setTextColor(Color.WHITE);
		userEventBadge.setVisibility(View.GONE);
		userEventActivityLayout.addView(userEventBadge, rlp);
	}
	
	/**
	 * Server data is applied to the tiles. List position k always feeds the same tile: 0 banner, 1
	 * indoor, 2 travel, 3 outdoor, 4 featured, 5 official, 6 user events.
	 */
	public void setPageInfo(PageDataInfo.IndexPageInfo pageInfo) {
		// A null object, a null list or any size other than seven is ignored. In that case neither
		// the views nor the stored pageInfo change, so the earlier state and links remain.
		if (pageInfo == null || pageInfo.mItems == null || pageInfo.mItems.size() != 7)
			return;
		
		// The list is stored only after the size check. This is what lets onClick index up to 6
		// without range checks once a list is set.
		this.pageInfo = pageInfo;
		
		PageDataInfo.IndexPageItem item = pageInfo.mItems.get(0);
		// A null entry leaves that tile exactly as it was, including its badge. The other six
		// tiles are still updated.
		if (item != null) {
			allEventsButton.setButtonColor(item.bgColor, item.bgColorOver);
			allEventsTitle.setText(item.text);
			allEventsTitle.setTextColor(item.textColor);
			allEventsSubtitle.setText(item.text2);
			// A null or empty pointNum hides the badge with GONE. Any other string, including "0",
			// is shown as-is.
			if (item.pointNum != null && item.pointNum.length() > 0) {
				allEventsBadge.setVisibility(View.VISIBLE);
				allEventsBadge.setText(item.pointNum);
			} else allEventsBadge.setVisibility(View.GONE);
		}
		
		// The indoor tile gets item 1. It follows the same pattern as the banner but has no second
		// text line.
		item = pageInfo.mItems.get(1);
		if (item != null) {
			indoorCreateButton.setButtonColor(item.bgColor, item.bgColorOver);
			indoorCreateText.setText(item.text);
			indoorCreateText.setTextColor(item.textColor);
			if (item.pointNum != null && item.pointNum.length() > 0) {
				indoorCreateBadge.setVisibility(View.VISIBLE);
				indoorCreateBadge.setText(item.pointNum);
			} else indoorCreateBadge.setVisibility(View.GONE);
		}
		
		// The travel tile gets item 2.
		item = pageInfo.mItems.get(2);
		if (item != null) {
			travelButton.setButtonColor(item.bgColor, item.bgColorOver);
			travelText.setText(item.text);
			travelText.setTextColor(item.textColor);
			if (item.pointNum != null && item.pointNum.length() > 0) {
				travelBadge.setVisibility(View.VISIBLE);
				travelBadge.setText(item.pointNum);
			} else travelBadge.setVisibility(View.GONE);
		}
		
		// The outdoor tile gets item 3.
		item = pageInfo.mItems.get(3);
		if (item != null) {
			outdoorCreateButton.setButtonColor(item.bgColor, item.bgColorOver);
			outdoorCreateText.setText(item.text);
			outdoorCreateText.setTextColor(item.textColor);
			if (item.pointNum != null && item.pointNum.length() > 0) {
				outdoorCreateBadge.setVisibility(View.VISIBLE);
				outdoorCreateBadge.setText(item.pointNum);
			} else outdoorCreateBadge.setVisibility(View.GONE);
		}
		
		// The featured tile gets item 4.
		item = pageInfo.mItems.get(4);
		if (item != null) {
			featuredButton.setButtonColor(item.bgColor, item.bgColorOver);
			featuredText.setText(item.text);
			featuredText.setTextColor(item.textColor);
			if (item.pointNum != null && item.pointNum.length() > 0) {
				featuredBadge.setVisibility(View.VISIBLE);
				featuredBadge.setText(item.pointNum);
			} else featuredBadge.setVisibility(View.GONE);
		}
		
		// The official tile gets item 5.
		item = pageInfo.mItems.get(5);
		if (item != null) {
			officialButton.setButtonColor(item.bgColor, item.bgColorOver);
			officialText.setText(item.text);
			officialText.setTextColor(item.textColor);
			if (item.pointNum != null && item.pointNum.length() > 0) {
				officialBadge.setVisibility(View.VISIBLE);
				officialBadge.setText(item.pointNum);
			} else officialBadge.setVisibility(View.GONE);
		}
		
		// The user events tile gets item 6, which matches the id-1 case in onClick.
		item = pageInfo.mItems.get(6);
		if (item != null) {
			userEventButton.setButtonColor(item.bgColor, item.bgColorOver);
			userEventText.setText(item.text);
			userEventText.setTextColor(item.textColor);
			if (item.pointNum != null && item.pointNum.length() > 0) {
				userEventBadge.setVisibility(View.VISIBLE);
				userEventBadge.setText(item.pointNum);
			} else userEventBadge.setVisibility(View.GONE);
		}
		
	}
	
	
	/**
	 * Shared by all seven buttons. It maps the clicked view's id to an item index and dispatches
	 * that item's link.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The item stays null for any id not in the switch, so the link step below is skipped.
			PageDataInfo.IndexPageItem item = null;
			// The switch translates button ids to list positions. Only the seven CornerButtons
			// have this listener attached, so only ids 0 to 6 reach here from this page.
			switch (v.getId()) {
			case 0:
				item = pageInfo.mItems.get(0);
				break;
				
			case 1:
				// The user events button has id 1 but reads the last list entry, index 6.
				item = pageInfo.mItems.get(6);
				break;
				
			case 2:
				// Ids 2 to 6 map to list positions one lower: 2→1, 3→2, 4→3, 5→4, 6→5.
				item = pageInfo.mItems.get(1);
				break;
				
			case 3:
				item = pageInfo.mItems.get(2);
				break;
				
			case 4:
				item = pageInfo.mItems.get(3);
				break;
				
			case 5:
				item = pageInfo.mItems.get(4);
				break;
				
			case 6:
				item = pageInfo.mItems.get(5);
				break;

			default:
				break;
			}
			
			// An item without a link does nothing on tap. Otherwise the link string is passed
			// unchanged to Main.openLink.
			if (item != null && item.mLink != null) {
				Main.getInstance().openLink(item.mLink);
			}
		}
		
	};
}
