/*
 * Builds a page of six tappable cards in code and restyles them from a PageDataInfo.IndexPageInfo.
 * The constructor calls initViews once. That stacks three rows in a vertical LinearLayout: one
 * full-width card, a row of two and a row of three. Each card is a CornerButton with a centered
 * group of icon, title and badge drawn over it, and all six buttons share one click listener built
 * with this page. setPageInfo later maps the six list entries, by position, onto the cards'
 * colors, titles and badges; it writes to views that only exist once initViews has run.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class ModelIndex extends BasePage {
	/**
	 * Holds the last item list that passed the check in setPageInfo. It stays null until then and
	 * keeps its old value when a call is rejected.
	 */
	PageDataInfo.IndexPageInfo pageInfo;
	private RelativeLayout worksCard;
	/**
	 * The buttons and badges are package-private, unlike the cards and titles, so other classes in
	 * this package can reach them.
	 */
	CornerButton worksButton;
	private TextView worksTitle;
	TextView worksBadge;

	private RelativeLayout guideCard;
	CornerButton guideButton;
	private TextView guideTitle;
	TextView guideBadge;

	private RelativeLayout rankCard;
	CornerButton rankButton;
	private TextView rankTitle;
	TextView rankBadge;

	private RelativeLayout modelCard;
	CornerButton modelButton;
	private TextView modelTitle;
	TextView modelBadge;

	private RelativeLayout photographerCard;
	CornerButton photographerButton;
	private TextView photographerTitle;
	TextView photographerBadge;

	private RelativeLayout topCard;
	CornerButton topButton;
	private TextView topTitle;
	TextView topBadge;

	/**
	 * One listener instance is shared by all six buttons. It is built with a reference to this
	 * page, so any handler can tell which card was tapped only by comparing the clicked view
	 * against the button fields.
	 */
	private View.OnClickListener clickListener = new ModelIndexClickListener(this);
	
	/**
	 * Views are built during construction, so every card field is non-null before setPageInfo can
	 * be called.
	 */
	public ModelIndex(Context context) {
		super(context);

		initViews(context);
	}
	
	/**
	 * Each card repeats the same shape: a RelativeLayout card, then a CornerButton filling it,
	 * then a wrap-content RelativeLayout over it holding an icon (id 1), a title (id 2) and a
	 * badge placed relative to that title.
	 */
	private void initViews(Context context) {
		LinearLayout.LayoutParams layoutParams;
		RelativeLayout.LayoutParams relativeLayoutParams;
		LinearLayout linearLayout;
		LinearLayout rowLayout;
		RelativeLayout relativeLayout;
		// The screen width is used only to derive row heights. The widths themselves come from
		// MATCH_PARENT and equal weights.
		int screenW = Utils.getScreenW();
		
		// The root column fills this page, and every row below is appended to it in top-to-bottom
		// order.
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(relativeLayoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		addView(linearLayout);
		
		//==================工作机会====================
		int topCard_width = screenW - Utils.getRealPixel2(20);
		// The height is about a third of the computed width. For example, with screenW 720 and a
		// 20 px margin, the width is 700 and the height is (int)(700*0.337) = 235, since the cast
		// truncates 235.9.
		int topCard_height = (int) (topCard_width*0.337);
		layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topCard_height);
		layoutParams.topMargin = Utils.getRealPixel2(10);
		topCard = new RelativeLayout(context);
		linearLayout.addView(topCard, layoutParams);
		
		// The button is added before the label group, so the group draws on top of it. The group
		// sets no click listener, so a tap on the icon or text should still reach the button
		// underneath.
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		topButton = new CornerButton(context);
		// Unlike the other five buttons, this value is passed raw rather than through
		// Utils.getRealPixel2.
		topButton.setButtonRudis(8);
		// The two colors given here are only defaults; setPageInfo replaces them with each item's
		// bgColor and bgColorOver.
		topButton.setButtonColor(0xff73b3eb, 0xff9dcaf1);
		topButton.setOnClickListener(clickListener);
		topCard.addView(topButton,relativeLayoutParams);
		
		// The wrapper centers the icon and title as one unit inside the card, whatever the title
		// length.
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout = new RelativeLayout(context);
		topCard.addView(relativeLayout,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(2130837870);
		// Ids 1 and 2 are reused in every card. RelativeLayout rules only look up siblings inside
		// the same parent, so each card's RIGHT_OF and ALIGN rules resolve to its own icon and
		// title.
		imageView.setId(1);
		relativeLayout.addView(imageView,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
		relativeLayoutParams.leftMargin= Utils.getRealPixel2(30);
		topTitle = new TextView(context);
		topTitle.setTextSize(18);
		topTitle.setTextColor(0xffffffff);
		topTitle.setText("工作机会");
		topTitle.setId(2);
		relativeLayout.addView(topTitle,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,2);
		// The negative margin pulls the badge back over the title's right edge, so it overlaps the
		// text instead of sitting beside it.
		relativeLayoutParams.leftMargin = -Utils.getRealPixel2(10);
		topBadge = new TextView(context);
		topBadge.setGravity(Gravity.CENTER);
		topBadge.setBackgroundResource(2130837860);
		topBadge.setTextSize(12);
		topBadge.setTextColor(0xffffffff);
		// Unlike the other five badges, this one is not set to GONE here. It starts visible with
		// no text until setPageInfo shows or hides it.
		relativeLayout.addView(topBadge,relativeLayoutParams);
		
		//==================摄影师排行+模特排行===================
		int photographerCard_width = screenW - Utils.getRealPixel2(30);
		// The half-width drives only the row height. With screenW 720 and a 30 px margin,
		// (720-30)/2 = 345, and the height is (int)(345*0.493) = 170.
		photographerCard_width = photographerCard_width/2;
		int photographerCard_height = (int) (photographerCard_width*0.493);
		layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, photographerCard_height);
		layoutParams.topMargin = Utils.getRealPixel2(10);
		// A horizontal row shares one height between its cards, so both cards take the height
		// computed above.
		rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(rowLayout, layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.rightMargin = Utils.getRealPixel2(5);
		// Equal weights on both cards split the row width evenly. The 5 px right margin here and
		// the left margin on the next card leave a gap between them.
		layoutParams.weight = 1;
		photographerCard = new RelativeLayout(context);
		rowLayout.addView(photographerCard,layoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		photographerButton = new CornerButton(context);
		// The corner value is scaled through Utils.getRealPixel2, like the margins, so it tracks
		// screen size.
		photographerButton.setButtonRudis(Utils.getRealPixel2(8));
		photographerButton.setButtonColor(0xff6ad4d4, 0xff96e1e1);
		photographerButton.setOnClickListener(clickListener);
		photographerCard.addView(photographerButton,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout = new RelativeLayout(context);
		photographerCard.addView(relativeLayout,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView = new ImageView(context);
		imageView.setImageResource(2130837871);
		imageView.setId(1);
		relativeLayout.addView(imageView,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
		relativeLayoutParams.leftMargin= Utils.getRealPixel2(30);
		photographerTitle = new TextView(context);
		photographerTitle.setTextSize(16);
		photographerTitle.setTextColor(0xffffffff);
		photographerTitle.setText("摄影师排行");
		photographerTitle.setId(2);
		relativeLayout.addView(photographerTitle,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,2);
		relativeLayoutParams.leftMargin = -Utils.getRealPixel2(10);
		photographerBadge = new TextView(context);
		photographerBadge.setGravity(Gravity.CENTER);
		photographerBadge.setBackgroundResource(2130837860);
		photographerBadge.setTextSize(12);
		photographerBadge.setTextColor(0xffffffff);
		// This badge stays hidden until setPageInfo receives a non-empty pointNum for item 1.
		photographerBadge.setVisibility(View.GONE);
		relativeLayout.addView(photographerBadge,relativeLayoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = Utils.getRealPixel2(5);
		layoutParams.weight = 1;
		modelCard = new RelativeLayout(context);
		rowLayout.addView(modelCard,layoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		modelButton = new CornerButton(context);
		modelButton.setButtonRudis(Utils.getRealPixel2(8));
		modelButton.setButtonColor(0xff58c7eb, 0xff8ad8f1);
		modelButton.setOnClickListener(clickListener);
		modelCard.addView(modelButton,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		relativeLayout = new RelativeLayout(context);
		modelCard.addView(relativeLayout,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imageView = new ImageView(context);
		imageView.setImageResource(2130837872);
		imageView.setId(1);
		relativeLayout.addView(imageView,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, 1);
		relativeLayoutParams.leftMargin= Utils.getRealPixel2(30);
		modelTitle = new TextView(context);
		modelTitle.setTextSize(16);
		modelTitle.setTextColor(0xffffffff);
		modelTitle.setText("模特排行");
		modelTitle.setId(2);
		relativeLayout.addView(modelTitle,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF,2);
		relativeLayoutParams.leftMargin = -Utils.getRealPixel2(10);
		modelBadge = new TextView(context);
		modelBadge.setGravity(Gravity.CENTER);
		modelBadge.setBackgroundResource(2130837860);
		modelBadge.setTextSize(12);
		modelBadge.setTextColor(0xffffffff);
		modelBadge.setVisibility(View.GONE);
		relativeLayout.addView(modelBadge,relativeLayoutParams);
		
		//======================排行+攻略+作品================
		int secondRow_v_width = screenW - Utils.getRealPixel2(40);
		secondRow_v_width = secondRow_v_width/3;
		layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, secondRow_v_width);
		layoutParams.topMargin = Utils.getRealPixel2(10);
		rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.addView(rowLayout, layoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.rightMargin = Utils.getRealPixel2(5);
		layoutParams.weight = 1;
		rankCard = new RelativeLayout(context);
		rowLayout.addView(rankCard,layoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rankButton = new CornerButton(context);
		rankButton.setButtonRudis(Utils.getRealPixel2(8));
		rankButton.setButtonColor(0xffff7ea0, 0xffffa4bc);
		rankButton.setOnClickListener(clickListener);
		rankCard.addView(rankButton,relativeLayoutParams);
		
		// This wrapper is full-height and only centered horizontally, so the icon can pin near the
		// top and the title near the bottom of the card.
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayout = new RelativeLayout(context);
		rankCard.addView(relativeLayout,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The icon sits a fixed 30 units below the card's top. The title below sits 30 units above
		// the bottom, so a short card height makes them crowd toward each other.
		relativeLayoutParams.topMargin = Utils.getRealPixel2(30);
		imageView = new ImageView(context);
		imageView.setImageResource(2130837873);
		imageView.setId(1);
		relativeLayout.addView(imageView,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.bottomMargin= Utils.getRealPixel2(30);
		rankTitle = new TextView(context);
		rankTitle.setTextSize(14);
		rankTitle.setTextColor(0xffffffff);
		rankTitle.setText("模特排行");
		rankTitle.setId(2);
		relativeLayout.addView(rankTitle,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Here the badge is aligned to the title's right and top edges instead of placed right of
		// it. In this row it overlays the title's top-right corner.
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,2);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,2);
		relativeLayoutParams.leftMargin = -Utils.getRealPixel2(10);
		rankBadge = new TextView(context);
		rankBadge.setGravity(Gravity.CENTER);
		rankBadge.setBackgroundResource(2130837860);
		rankBadge.setTextSize(12);
		rankBadge.setTextColor(0xffffffff);
		rankBadge.setVisibility(View.GONE);
		relativeLayout.addView(rankBadge,relativeLayoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// Both margins are set on the middle card, so the gaps on each side of it match those of
		// its neighbours.
		layoutParams.rightMargin = Utils.getRealPixel2(5);
		layoutParams.leftMargin = Utils.getRealPixel2(5);
		layoutParams.weight = 1;
		guideCard = new RelativeLayout(context);
		rowLayout.addView(guideCard,layoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		guideButton = new CornerButton(context);
		guideButton.setButtonRudis(Utils.getRealPixel2(8));
		guideButton.setButtonColor(0xffff8181, 0xffffa7a7);
		guideButton.setOnClickListener(clickListener);
		guideCard.addView(guideButton,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayout = new RelativeLayout(context);
		guideCard.addView(relativeLayout,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.topMargin = Utils.getRealPixel2(30);
		imageView = new ImageView(context);
		imageView.setImageResource(2130837874);
		imageView.setId(1);
		relativeLayout.addView(imageView,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.bottomMargin= Utils.getRealPixel2(30);
		guideTitle = new TextView(context);
		guideTitle.setTextSize(14);
		guideTitle.setTextColor(0xffffffff);
		guideTitle.setText("约约攻略");
		guideTitle.setId(2);
		relativeLayout.addView(guideTitle,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,2);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,2);
		relativeLayoutParams.leftMargin = -Utils.getRealPixel2(10);
		guideBadge = new TextView(context);
		guideBadge.setGravity(Gravity.CENTER);
		guideBadge.setBackgroundResource(2130837860);
		guideBadge.setTextSize(12);
		guideBadge.setTextColor(0xffffffff);
		guideBadge.setVisibility(View.GONE);
		relativeLayout.addView(guideBadge,relativeLayoutParams);
		
		layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = Utils.getRealPixel2(5);
		layoutParams.weight = 1;
		worksCard = new RelativeLayout(context);
		rowLayout.addView(worksCard,layoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		worksButton = new CornerButton(context);
		worksButton.setButtonRudis(Utils.getRealPixel2(8));
		worksButton.setButtonColor(0xfffe9f76, 0xfffebc9f);
		worksButton.setOnClickListener(clickListener);
		worksCard.addView(worksButton,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayout = new RelativeLayout(context);
		worksCard.addView(relativeLayout,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.topMargin = Utils.getRealPixel2(30);
		imageView = new ImageView(context);
		imageView.setImageResource(2130837875);
		imageView.setId(1);
		relativeLayout.addView(imageView,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relativeLayoutParams.bottomMargin= Utils.getRealPixel2(30);
		worksTitle = new TextView(context);
		worksTitle.setTextSize(14);
		worksTitle.setTextColor(0xffffffff);
		worksTitle.setText("约约作品");
		worksTitle.setId(2);
		relativeLayout.addView(worksTitle,relativeLayoutParams);
		
		relativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT,2);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_TOP,2);
		relativeLayoutParams.leftMargin = -Utils.getRealPixel2(10);
		worksBadge = new TextView(context);
		worksBadge.setGravity(Gravity.CENTER);
		worksBadge.setBackgroundResource(2130837860);
		worksBadge.setTextSize(12);
		worksBadge.setTextColor(0xffffffff);
		worksBadge.setVisibility(View.GONE);
		relativeLayout.addView(worksBadge,relativeLayoutParams);
	}
	
	/**
	 * This applies server-provided styling in place on the views from initViews. Item positions 0
	 * to 5 map to the top card, photographer, model, rank, guide and works cards, which matches
	 * their screen order left to right, top to bottom.
	 */
	public void setPageInfo(PageDataInfo.IndexPageInfo pageInfo) {
		// The whole call is ignored unless the list holds exactly six entries. A list of five or
		// seven leaves every card and the stored pageInfo as they were.
		if(null == pageInfo || null == pageInfo.mItems || pageInfo.mItems.size() != 6)
			return;
		
		// The info is stored before any item is applied, so it is kept even if some entries turn
		// out null.
		this.pageInfo = pageInfo;
		
		// A null entry is skipped, so that card keeps whatever colors, text and badge it showed
		// before this call.
		PageDataInfo.IndexPageItem act = pageInfo.mItems.get(0);
		if (act != null) {
			topButton.setButtonColor(act.bgColor, act.bgColorOver);
			topTitle.setText(act.text);
			topTitle.setTextColor(act.textColor);
			// The badge is shown only for a non-empty pointNum. A null or empty string hides it,
			// so sending an empty value clears a badge shown by an earlier call.
			if (act.pointNum != null && act.pointNum.length() > 0) { 
				topBadge.setVisibility(View.VISIBLE);
				topBadge.setText(act.pointNum);
			} else {
				topBadge.setVisibility(View.GONE);
			}
		}
		
		// Entry 1 feeds the left card of the two-card row. Its badge starts hidden and only this
		// check can reveal it.
		PageDataInfo.IndexPageItem photo = pageInfo.mItems.get(1);
		if (photo != null) {
			photographerButton.setButtonColor(photo.bgColor, photo.bgColorOver);
			photographerTitle.setText(photo.text);
			photographerTitle.setTextColor(photo.textColor);
			if (photo.pointNum != null && photo.pointNum.length() > 0) {
				photographerBadge.setVisibility(View.VISIBLE);
				photographerBadge.setText(photo.pointNum);
			} else {
				photographerBadge.setVisibility(View.GONE);
			}
		}
		
		// Entry 2 feeds the right card of the two-card row, following the same null and
		// empty-badge rules as entry 0.
		PageDataInfo.IndexPageItem modelInfo = pageInfo.mItems.get(2);
		if (modelInfo != null) {
			modelButton.setButtonColor(modelInfo.bgColor, modelInfo.bgColorOver);
			modelTitle.setText(modelInfo.text);
			modelTitle.setTextColor(modelInfo.textColor);
			if (modelInfo.pointNum != null && modelInfo.pointNum.length() > 0) {
				modelBadge.setVisibility(View.VISIBLE);
				modelBadge.setText(modelInfo.pointNum);
			} else {
				modelBadge.setVisibility(View.GONE);
			}
		}
		
		// Entry 3 overrides the left card of the three-card row. Its title text comes wholly from
		// the item, replacing the label set in initViews.
		PageDataInfo.IndexPageItem rankinfo = pageInfo.mItems.get(3);
		if (rankinfo != null) {
			rankButton.setButtonColor(rankinfo.bgColor, rankinfo.bgColorOver);
			rankTitle.setText(rankinfo.text);
			rankTitle.setTextColor(rankinfo.textColor);
			if (rankinfo.pointNum != null && rankinfo.pointNum.length() > 0) {
				rankBadge.setVisibility(View.VISIBLE);
				rankBadge.setText(rankinfo.pointNum);
			} else {
				rankBadge.setVisibility(View.GONE);
			}
		}
		
		// Entry 4 feeds the middle card of the three-card row.
		PageDataInfo.IndexPageItem guide = pageInfo.mItems.get(4);
		if (guide != null) {
			guideButton.setButtonColor(guide.bgColor, guide.bgColorOver);
			guideTitle.setText(guide.text);
			guideTitle.setTextColor(guide.textColor);
			if (guide.pointNum != null && guide.pointNum.length() > 0) {
				guideBadge.setVisibility(View.VISIBLE);
				guideBadge.setText(guide.pointNum);
			} else {
				guideBadge.setVisibility(View.GONE);
			}
		}
		
		// Entry 5, the last index the size check allows, feeds the right card of the three-card
		// row.
		PageDataInfo.IndexPageItem works = pageInfo.mItems.get(5);
		if (works != null) {
			worksButton.setButtonColor(works.bgColor, works.bgColorOver);
			worksTitle.setText(works.text);
			worksTitle.setTextColor(works.textColor);
			// As in every other card, pointNum is shown as given, with no parsing. A value such as
			// "0" still makes the badge visible.
			if (works.pointNum != null && works.pointNum.length() > 0) {
				worksBadge.setVisibility(View.VISIBLE);
				worksBadge.setText(works.pointNum);
			} else {
				worksBadge.setVisibility(View.GONE);
			}
		}
	}
	
}
