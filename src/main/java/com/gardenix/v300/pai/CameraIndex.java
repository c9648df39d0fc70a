/*
 * Builds a fixed grid of seven tappable cells and then restyles them from server page data. The
 * constructor runs initViews once. It lays out a top row with one tall cell on the left and a
 * two-cell column on the right, then two shorter rows of two cells each, with all heights taken
 * from half of Utils.getScreenW(). Each cell puts a CornerButton under an icon, a title and a
 * hidden count badge, and every button shares the one clickListener. setPageInfo may be called
 * later, any number of times, to recolour and retitle the cells in place by list position and to
 * show or hide each badge.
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

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v300.hot.CornerButton;

/**
 * A BasePage whose whole view tree is built in code, so every view that setPageInfo updates is
 * kept in a field rather than looked up by id.
 */
public class CameraIndex extends BasePage {
	/**
	 * Outer wrapper of each cell. It holds the full-size button underneath and the content layout
	 * drawn over it.
	 */
	private RelativeLayout featuredCell, outdoorCell, indoorCell, boutiqueCell, travelCell, officialCell, fanCell;
	/**
	 * Full-cell backgrounds. Each is given the shared clickListener in initViews, and setPageInfo
	 * replaces their two colours.
	 */
	CornerButton featuredButton, outdoorButton, indoorButton, travelButton, boutiqueButton, officialButton, fanButton;
	/**
	 * Cell titles. featuredSubtitle is the only second text line, and only item 0 of the page data
	 * fills it.
	 */
	private TextView featuredTitle, outdoorTitle, indoorTitle, travelTitle, boutiqueTitle, officialTitle, fanTitle, featuredSubtitle;
	/**
	 * Count badges. They start GONE and are shown by setPageInfo only when an item has non-empty
	 * pointNum text.
	 */
	TextView featuredBadge, outdoorBadge, indoorBadge, travelBadge, boutiqueBadge, officialBadge, fanBadge;
	/**
	 * Last page info that passed the size check in setPageInfo. It stays null until a valid one
	 * arrives.
	 */
	PageDataInfo.IndexPageInfo pageInfo;
	
	public CameraIndex(Context context) {
		super(context);
		// Needs clickListener to be non-null already. Java runs the field initializer for it as
		// soon as super(context) returns, before this call.
		initViews(context);
	}
	
	private void initViews(Context context) {
		// Base unit for every row height: half of Utils.getScreenW(), using integer division. For
		// example, 720 gives 360.
		int margin = Utils.getScreenW() / 2;
		RelativeLayout.LayoutParams rpParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Leaves a strip below the grid that is not covered by the container's background.
		rpParams.bottomMargin = Utils.getRealPixel2(20);
		LinearLayout containerView = new LinearLayout(context);
		containerView.setLayoutParams(rpParams);
		containerView.setOrientation(LinearLayout.VERTICAL);
		addView(containerView);
		// The rows and columns have no background of their own, so the 1-pixel margins between
		// cells let this colour show through as separator lines.
		containerView.setBackgroundColor(0xffeeeeee);
		
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		LinearLayout llFirst = new LinearLayout(context);
		llFirst.setOrientation(LinearLayout.HORIZONTAL);
		// Top row, laid out horizontally: the tall featured cell on the left and a two-cell column
		// on the right.
		containerView.addView(llFirst, llParams);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Gap that separates the top row from the two short rows below it.
		llParams.topMargin = Utils.getRealPixel2(20);
		LinearLayout llSecond = new LinearLayout(context);
		llSecond.setOrientation(LinearLayout.VERTICAL);
		// Vertical stack that holds the two short rows.
		containerView.addView(llSecond, llParams);
		
		// Height of the top row. With margin 360 it is (int)(342.0) = 342 pixels.
		int height = (int)(margin * 0.95);
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
		// The left cell and the right column both have weight 1 and a fill-parent width, so they
		// split the top row between them in equal shares.
		llParams.weight = 1;
		RelativeLayout leftView = new RelativeLayout(context);
		llFirst.addView(leftView, llParams);
		featuredCell = leftView;
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		featuredButton = new CornerButton(context);
		// Default colour pair, used until setPageInfo supplies bgColor and bgColorOver for this
		// cell.
		featuredButton.setButtonColor(0xffffffff, 0xfffafafa);
		featuredButton.setOnClickListener(clickListener);
		// Added first, so the content layers added after it are drawn on top. None of those layers
		// is made clickable here, so taps fall through to the button.
		leftView.addView(featuredButton, rpParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Centres the icon-and-text block inside the tall cell, both horizontally and vertically.
		rpParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout centerLayout = new RelativeLayout(context);
		leftView.addView(centerLayout, rpParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView iconImg = new ImageView(context);
		iconImg.setImageResource(2130837963);
		// Id used as an anchor by the BELOW and RIGHT_OF rules. RelativeLayout resolves these ids
		// only among its own children, which is why ids 1 and 2 are reused inside every cell.
		iconImg.setId(1);
		centerLayout.addView(iconImg, rpParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the text column under the icon, 50 units lower.
		rpParams.addRule(RelativeLayout.BELOW, 1);
		rpParams.topMargin = Utils.getRealPixel2(50);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER_HORIZONTAL);
		centerLayout.addView(ll, rpParams);
		// Id 2 is the anchor for the badge's RIGHT_OF rule inside centerLayout.
		ll.setId(2);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		featuredTitle = new TextView(context);
		featuredTitle.setTextSize(16);
		featuredTitle.setTextColor(0xff52a2e7);
		featuredTitle.setText("\u5168\u90e8\u6d3b\u52a8");
		// This id sits inside a LinearLayout, which ignores ids when laying out. It does not take
		// part in centerLayout's rules.
		featuredTitle.setId(2);
		ll.addView(featuredTitle, llParams);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParams.topMargin = Utils.getRealPixel(10);
		featuredSubtitle = new TextView(context);
		featuredSubtitle.setTextSize(12);
		featuredSubtitle.setTextColor(0xff7eb5e4);
		featuredSubtitle.setText("\u6700\u65b0\u4e0a\u67b6\u62a2\u5148\u9886\u798f\u5229");
		featuredSubtitle.setId(3);
		ll.addView(featuredSubtitle, llParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Places the badge to the right of the text column and below the icon.
		rpParams.addRule(RelativeLayout.RIGHT_OF, 2);
		rpParams.addRule(RelativeLayout.BELOW, 1);
		rpParams.topMargin = Utils.getRealPixel2(30);
		// The negative left margin pulls the badge back over the right edge of the text column by
		// that amount, so it overlaps the text slightly instead of sitting beside it.
		rpParams.leftMargin = -Utils.getRealPixel2(40);
		featuredBadge = new TextView(context);
		featuredBadge.setGravity(Gravity.CENTER);
		featuredBadge.setBackgroundResource(2130837816);
		featuredBadge.setTextSize(12);
		featuredBadge.setTextColor(Color.WHITE);
		// GONE rather than INVISIBLE, so a hidden badge takes no space until setPageInfo shows it.
		featuredBadge.setVisibility(View.GONE);
		centerLayout.addView(featuredBadge, rpParams);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
		llParams.weight = 1;
		// A 1-pixel gap against the left cell. With equal weights the column still gets roughly
		// half the row.
		llParams.leftMargin = Utils.getRealPixel(1);
		LinearLayout llRight = new LinearLayout(context);
		llRight.setOrientation(LinearLayout.VERTICAL);
		llFirst.addView(llRight, llParams);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llParams.weight = 1;
		RelativeLayout indoorW = new RelativeLayout(context);
		indoorCell = indoorW;
		// Upper half of the right column. The weight-1 match with outdoorW below splits the
		// 342-pixel height between the two cells.
		llRight.addView(indoorW, llParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		indoorButton = new CornerButton(context);
		indoorButton.setButtonColor(0xffffffff, 0xfffafafa);
		indoorButton.setOnClickListener(clickListener);
		indoorW.addView(indoorButton, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The content block is inset from the left edge and centred vertically, unlike the centred
		// block in the featured cell.
		rpParams.leftMargin = Utils.getRealPixel2(30);
		RelativeLayout indoorLayout = new RelativeLayout(context);
		indoorW.addView(indoorLayout, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImg = new ImageView(context);
		iconImg.setImageResource(2130837964);
		iconImg.setId(1);
		indoorLayout.addView(iconImg, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Title sits right of the icon, which is id 1 among indoorLayout's children.
		rpParams.addRule(RelativeLayout.RIGHT_OF, 1);
		rpParams.leftMargin = Utils.getRealPixel2(20);
		indoorTitle = new TextView(context);
		indoorTitle.setTextSize(16);
		indoorTitle.setTextColor(0xfffc8622);
		indoorTitle.setText("\u5ba4\u5185\u521b\u4f5c");
		indoorTitle.setId(2);
		indoorLayout.addView(indoorTitle, rpParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 2);
		// The badge rides the title's right edge, pulled back to overlap it slightly, in the same
		// way as in every small cell.
		rpParams.leftMargin = -Utils.getRealPixel2(10);
		indoorBadge = new TextView(context);
		indoorBadge.setGravity(Gravity.CENTER);
		indoorBadge.setBackgroundResource(2130837816);
		indoorBadge.setTextSize(12);
		indoorBadge.setTextColor(Color.WHITE);
		indoorBadge.setVisibility(View.GONE);
		indoorLayout.addView(indoorBadge, rpParams);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llParams.weight = 1;
		// The 1-pixel top margin gives the separator line between the indoor and outdoor cells.
		llParams.topMargin = Utils.getRealPixel2(1);
		RelativeLayout outdoorW = new RelativeLayout(context);
		outdoorCell = outdoorW;
		llRight.addView(outdoorW, llParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		outdoorButton = new CornerButton(context);
		outdoorButton.setButtonColor(0xffffffff, 0xfffafafa);
		outdoorButton.setOnClickListener(clickListener);
		outdoorW.addView(outdoorButton, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.leftMargin = Utils.getRealPixel2(30);
		RelativeLayout outdoorLayout = new RelativeLayout(context);
		outdoorW.addView(outdoorLayout, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImg = new ImageView(context);
		iconImg.setImageResource(2130837965);
		iconImg.setId(1);
		outdoorLayout.addView(iconImg, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 1);
		rpParams.leftMargin = Utils.getRealPixel2(20);
		outdoorTitle = new TextView(context);
		outdoorTitle.setTextSize(16);
		outdoorTitle.setTextColor(0xff4cbfad);
		outdoorTitle.setText("\u5ba4\u5916\u521b\u4f5c");
		outdoorTitle.setId(2);
		outdoorLayout.addView(outdoorTitle, rpParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 2);
		rpParams.leftMargin = -Utils.getRealPixel2(10);
		outdoorBadge = new TextView(context);
		outdoorBadge.setGravity(Gravity.CENTER);
		outdoorBadge.setBackgroundResource(2130837816);
		outdoorBadge.setTextSize(12);
		outdoorBadge.setTextColor(Color.WHITE);
		outdoorBadge.setVisibility(View.GONE);
		outdoorLayout.addView(outdoorBadge, rpParams);
		
		// Height shared by both short rows, reusing the same base unit. With margin 360 it is
		// (int)(158.4) = 158. With the top row's 342, a 1-pixel gap and a 20-unit gap, that sets
		// the grid's full height.
		height = (int)(margin * 0.44);
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
		LinearLayout llSecondFirst = new LinearLayout(context);
		llSecondFirst.setOrientation(LinearLayout.HORIZONTAL);
		// First short row, holding the travel and boutique cells side by side.
		llSecond.addView(llSecondFirst, llParams);
		// Assigned straight to the field, unlike the other cells, which go through a local
		// variable first. Both leave the field pointing at the cell's wrapper.
		travelCell = new RelativeLayout(context);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llParams.weight = 1;
		// Weight 1 on both cells of this row splits it into halves. The boutique cell's 1-pixel
		// left margin draws the divider line.
		llSecondFirst.addView(travelCell, llParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		travelButton = new CornerButton(context);
		travelButton.setButtonColor(0xffffffff, 0xfffafafa);
		travelButton.setOnClickListener(clickListener);
		travelCell.addView(travelButton, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.leftMargin = Utils.getRealPixel2(30);
		RelativeLayout travelLayout = new RelativeLayout(context);
		travelCell.addView(travelLayout, rpParams);
		travelLayout.setId(2);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImg = new ImageView(context);
		iconImg.setImageResource(2130837966);
		iconImg.setId(1);
		travelLayout.addView(iconImg, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 1);
		rpParams.leftMargin = Utils.getRealPixel2(20);
		travelTitle = new TextView(context);
		travelTitle.setTextSize(16);
		travelTitle.setTextColor(Color.BLACK);
		travelTitle.setText("\u65c5\u62cd\u521b\u4f5c");
		travelTitle.setId(2);
		travelLayout.addView(travelTitle, rpParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Id 2 here refers to travelTitle, because this rule is resolved among travelLayout's
		// children. It does not refer to travelLayout's own id, which lives one level up.
		rpParams.addRule(RelativeLayout.RIGHT_OF, 2);
		rpParams.leftMargin = -Utils.getRealPixel2(10);
		travelBadge = new TextView(context);
		travelBadge.setGravity(Gravity.CENTER);
		travelBadge.setBackgroundResource(2130837816);
		travelBadge.setTextSize(12);
		travelBadge.setTextColor(Color.WHITE);
		travelBadge.setVisibility(View.GONE);
		travelLayout.addView(travelBadge, rpParams);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llParams.weight = 1;
		// The 1-pixel left margin becomes the vertical separator between travel and boutique.
		llParams.leftMargin = Utils.getRealPixel(1);
		RelativeLayout boutiqueW = new RelativeLayout(context);
		boutiqueCell = boutiqueW;
		llSecondFirst.addView(boutiqueW, llParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		boutiqueButton = new CornerButton(context);
		boutiqueButton.setButtonColor(0xffffffff, 0xfffafafa);
		boutiqueButton.setOnClickListener(clickListener);
		boutiqueW.addView(boutiqueButton, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.leftMargin = Utils.getRealPixel2(30);
		RelativeLayout boutiqueLayout = new RelativeLayout(context);
		boutiqueW.addView(boutiqueLayout, rpParams);
		boutiqueLayout.setId(2);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImg = new ImageView(context);
		iconImg.setImageResource(2130837967);
		iconImg.setId(1);
		boutiqueLayout.addView(iconImg, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 1);
		rpParams.leftMargin = Utils.getRealPixel2(20);
		boutiqueTitle = new TextView(context);
		boutiqueTitle.setTextSize(16);
		boutiqueTitle.setTextColor(Color.BLACK);
		boutiqueTitle.setText("\u7cbe\u54c1\u6d3b\u52a8");
		boutiqueTitle.setId(2);
		boutiqueLayout.addView(boutiqueTitle, rpParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 2);
		rpParams.leftMargin = -Utils.getRealPixel2(10);
		boutiqueBadge = new TextView(context);
		boutiqueBadge.setGravity(Gravity.CENTER);
		boutiqueBadge.setBackgroundResource(2130837816);
		boutiqueBadge.setTextSize(12);
		boutiqueBadge.setTextColor(Color.WHITE);
		boutiqueBadge.setVisibility(View.GONE);
		boutiqueLayout.addView(boutiqueBadge, rpParams);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height);
		// Second short row, the same height as the first. Its 1-pixel top margin draws the
		// separator line between the two rows.
		llParams.topMargin = Utils.getRealPixel(1);
		LinearLayout llSecondSecond = new LinearLayout(context);
		llSecondSecond.setOrientation(LinearLayout.HORIZONTAL);
		llSecond.addView(llSecondSecond, llParams);
		// The official cell takes the left half of the last row.
		officialCell = new RelativeLayout(context);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llParams.weight = 1;
		llSecondSecond.addView(officialCell, llParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		officialButton = new CornerButton(context);
		officialButton.setButtonColor(0xffffffff, 0xfffafafa);
		officialButton.setOnClickListener(clickListener);
		officialCell.addView(officialButton, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.leftMargin = Utils.getRealPixel2(30);
		RelativeLayout officialLayout = new RelativeLayout(context);
		officialCell.addView(officialLayout, rpParams);
		officialLayout.setId(2);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImg = new ImageView(context);
		iconImg.setImageResource(2130837968);
		iconImg.setId(1);
		officialLayout.addView(iconImg, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 1);
		rpParams.leftMargin = Utils.getRealPixel2(20);
		officialTitle = new TextView(context);
		officialTitle.setTextSize(16);
		officialTitle.setTextColor(Color.BLACK);
		officialTitle.setText("\u5b98\u65b9\u6d3b\u52a8");
		officialTitle.setId(2);
		officialLayout.addView(officialTitle, rpParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 2);
		rpParams.leftMargin = -Utils.getRealPixel2(10);
		officialBadge = new TextView(context);
		officialBadge.setGravity(Gravity.CENTER);
		officialBadge.setBackgroundResource(2130837816);
		officialBadge.setTextSize(12);
		officialBadge.setTextColor(Color.WHITE);
		officialBadge.setVisibility(View.GONE);
		officialLayout.addView(officialBadge, rpParams);
		
		llParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		llParams.weight = 1;
		// The fan cell takes the right half, behind a 1-pixel divider.
		llParams.leftMargin = Utils.getRealPixel(1);
		RelativeLayout fanW = new RelativeLayout(context);
		fanCell = fanW;
		llSecondSecond.addView(fanW, llParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		fanButton = new CornerButton(context);
		fanButton.setButtonColor(0xffffffff, 0xfffafafa);
		fanButton.setOnClickListener(clickListener);
		fanW.addView(fanButton, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.leftMargin = Utils.getRealPixel2(30);
		RelativeLayout fanLayout = new RelativeLayout(context);
		fanW.addView(fanLayout, rpParams);
		fanLayout.setId(2);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconImg = new ImageView(context);
		iconImg.setImageResource(2130837969);
		iconImg.setId(1);
		fanLayout.addView(iconImg, rpParams);
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 1);
		rpParams.leftMargin = Utils.getRealPixel2(20);
		fanTitle = new TextView(context);
		fanTitle.setTextSize(16);
		fanTitle.setTextColor(Color.BLACK);
		fanTitle.setText("\u7f51\u53cb\u6d3b\u52a8");
		fanTitle.setId(2);
		fanLayout.addView(fanTitle, rpParams);
		
		rpParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rpParams.addRule(RelativeLayout.RIGHT_OF, 2);
		rpParams.leftMargin = -Utils.getRealPixel2(10);
		// Styled exactly like the other badges. Its text comes only from item 6 in setPageInfo.
		fanBadge = new TextView(context);
		fanBadge.setGravity(Gravity.CENTER);
		fanBadge.setBackgroundResource(2130837816);
		fanBadge.setTextSize(12);
		fanBadge.setTextColor(Color.WHITE);
		fanBadge.setVisibility(View.GONE);
		fanLayout.addView(fanBadge, rpParams);
	}

	// Expects exactly seven items: featured, indoor, outdoor, travel, boutique, official, fan.
	public void setPageInfo(PageDataInfo.IndexPageInfo info) {
		// Any input other than a seven-item list returns early. That leaves both pageInfo and all
		// seven cells exactly as they were. For example, a list of six items changes nothing.
		if(info == null || info.mItems == null || info.mItems.size() != 7) {
			return;
		}
		// Saved only after the check, so the field always holds either null or a list that had
		// seven items when it was stored.
		pageInfo = info;
		PageDataInfo.IndexPageItem featuredItem = pageInfo.mItems.get(0);
		// A null entry skips just that cell, which keeps whatever colours, text and badge it
		// showed before. The other six cells are still updated.
		if(featuredItem != null) {
			// Replaces both colours passed to CornerButton in initViews. The default pair is never
			// restored by this method.
			featuredButton.setButtonColor(featuredItem.bgColor, featuredItem.bgColorOver);
			featuredTitle.setText(featuredItem.text);
			featuredTitle.setTextColor(featuredItem.textColor);
			// Only the featured item's text2 and text2Color are used. Every other cell has a
			// single line of text.
			featuredSubtitle.setText(featuredItem.text2);
			featuredSubtitle.setTextColor(featuredItem.text2Color);
			// The badge is shown only for non-null, non-empty pointNum text. Null or "" hides it
			// again, so a later call can clear a badge that an earlier call showed.
			if(featuredItem.pointNum != null && featuredItem.pointNum.length() > 0) {
				featuredBadge.setVisibility(View.VISIBLE);
				featuredBadge.setText(featuredItem.pointNum);
			} else {
				featuredBadge.setVisibility(View.GONE);
			}
		}
		// Index 1 drives the upper right cell and index 2 the lower right cell, matching the order
		// in which initViews builds them.
		PageDataInfo.IndexPageItem indoorItem = pageInfo.mItems.get(1);
		if(indoorItem != null) {
			indoorButton.setButtonColor(indoorItem.bgColor, indoorItem.bgColorOver);
			indoorTitle.setText(indoorItem.text);
			indoorTitle.setTextColor(indoorItem.textColor);
			if(indoorItem.pointNum != null && indoorItem.pointNum.length() > 0) {
				indoorBadge.setVisibility(View.VISIBLE);
				indoorBadge.setText(indoorItem.pointNum);
			} else {
				indoorBadge.setVisibility(View.GONE);
			}
		}
		PageDataInfo.IndexPageItem outdoorItem = pageInfo.mItems.get(2);
		if(outdoorItem != null) {
			outdoorButton.setButtonColor(outdoorItem.bgColor, outdoorItem.bgColorOver);
			outdoorTitle.setText(outdoorItem.text);
			outdoorTitle.setTextColor(outdoorItem.textColor);
			if(outdoorItem.pointNum != null && outdoorItem.pointNum.length() > 0) {
				outdoorBadge.setVisibility(View.VISIBLE);
				outdoorBadge.setText(outdoorItem.pointNum);
			} else {
				outdoorBadge.setVisibility(View.GONE);
			}
		}
		// Indices 3 and 4 fill the first short row from left to right.
		PageDataInfo.IndexPageItem travelItem = pageInfo.mItems.get(3);
		if(travelItem != null) {
			travelButton.setButtonColor(travelItem.bgColor, travelItem.bgColorOver);
			travelTitle.setText(travelItem.text);
			travelTitle.setTextColor(travelItem.textColor);
			if(travelItem.pointNum != null && travelItem.pointNum.length() > 0) {
				travelBadge.setVisibility(View.VISIBLE);
				travelBadge.setText(travelItem.pointNum);
			} else {
				travelBadge.setVisibility(View.GONE);
			}
		}
		PageDataInfo.IndexPageItem boutiqueItem = pageInfo.mItems.get(4);
		if(boutiqueItem != null) {
			boutiqueButton.setButtonColor(boutiqueItem.bgColor, boutiqueItem.bgColorOver);
			boutiqueTitle.setText(boutiqueItem.text);
			boutiqueTitle.setTextColor(boutiqueItem.textColor);
			if(boutiqueItem.pointNum != null && boutiqueItem.pointNum.length() > 0) {
				boutiqueBadge.setVisibility(View.VISIBLE);
				boutiqueBadge.setText(boutiqueItem.pointNum);
			} else {
				boutiqueBadge.setVisibility(View.GONE);
			}
		}
		// Indices 5 and 6 fill the last row from left to right. The same null-item and badge rules
		// apply.
		PageDataInfo.IndexPageItem officialItem = pageInfo.mItems.get(5);
		if(officialItem != null) {
			officialButton.setButtonColor(officialItem.bgColor, officialItem.bgColorOver);
			officialTitle.setText(officialItem.text);
			officialTitle.setTextColor(officialItem.textColor);
			if(officialItem.pointNum != null && officialItem.pointNum.length() > 0) {
				officialBadge.setVisibility(View.VISIBLE);
				officialBadge.setText(officialItem.pointNum);
			} else {
				officialBadge.setVisibility(View.GONE);
			}
		}
		PageDataInfo.IndexPageItem fanItem = pageInfo.mItems.get(6);
		if(fanItem != null) {
			fanButton.setButtonColor(fanItem.bgColor, fanItem.bgColorOver);
			fanTitle.setText(fanItem.text);
			fanTitle.setTextColor(fanItem.textColor);
			if(fanItem.pointNum != null && fanItem.pointNum.length() > 0) {
				fanBadge.setVisibility(View.VISIBLE);
				fanBadge.setText(fanItem.pointNum);
			} else {
				fanBadge.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * This instance initializer runs right after super(context) returns and before initViews, so
	 * every button gets a non-null listener. The listener is handed this page.
	 */
	private View.OnClickListener clickListener = new CameraIndexClickListener(this);
}
