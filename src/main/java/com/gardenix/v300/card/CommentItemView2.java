/*
 * Builds one comment row in code and fills it from a comment through setData. The name, comment
 * text and time are stacked top to bottom, a star rating is pinned to the top right, and a thin
 * divider sits under the time. The vertical order comes from RelativeLayout BELOW rules keyed on
 * the ids set on each text view.
 */
package com.gardenix.v300.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;

class CommentItemView2 extends RelativeLayout {
	/**
	 * May be null when the row is built through the single-argument constructor; nothing here
	 * reads it.
	 */
	final CommentPage page;
	private TextView nameView;
	private TextView timeView;
	private TextView commentView;
	private StarBar starBar;
	
	public CommentItemView2(CommentPage commentPage, Context context) {
		super(context);
		this.page = commentPage;
		init(context);
	}

	/**
	 * A row that belongs to no comment page, as in the more-comments list.
	 */
	public CommentItemView2(Context context) {
		this(null, context);
	}

	private void init(Context context) {
		LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameParams.topMargin = Utils.getRealPixel2(30);
		nameView = new TextView(context);
		// The ids 0x1 to 0x3 only need to be unique among this row's children, for the BELOW rules
		// that follow.
		nameView.setId(0x1);
		nameView.setTextColor(0xff333333);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// Fake bold thickens the drawn glyphs without needing a bold font.
		nameView.getPaint().setFakeBoldText(true);
		addView(nameView, nameParams);
		
		LayoutParams commentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		commentParams.addRule(BELOW, nameView.getId());
		commentParams.topMargin = Utils.getRealPixel2(20);
		commentView = new TextView(context);
		commentView.setId(0x2);
		commentView.setTextColor(0xff333333);
		commentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		addView(commentView, commentParams);
		
		LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		timeParams.addRule(BELOW, commentView.getId());
		timeParams.topMargin = Utils.getRealPixel2(20);
		timeView = new TextView(context);
		timeView.setId(0x3);
		timeView.setTextColor(0xffaaaaaa);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		addView(timeView, timeParams);
		
		LayoutParams starParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Right-aligned with the same 30 top margin as the name, so the stars sit level with it.
		starParams.addRule(ALIGN_PARENT_RIGHT);
		starParams.topMargin = Utils.getRealPixel2(30);
		starBar = new StarBar(context);
		addView(starBar, starParams);
		
		// A full-width divider, one scaled pixel tall, placed 30 below the time to close the row.
		LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		lineParams.addRule(BELOW, timeView.getId());
		lineParams.topMargin = Utils.getRealPixel2(30);
		View line = new View(context);
		line.setBackgroundColor(0xffd2d2d2);
		addView(line, lineParams);
		
	}

	/**
	 * Every field is set, empty ones too, so a recycled row shows nothing of an earlier comment. A
	 * null comment leaves the whole row unchanged.
	 */
	public void setData(PageDataInfo.CommentInfo comment) {
		if (comment != null) {
			nameView.setText(comment.name);
			commentView.setText(comment.comment);
			timeView.setText(comment.time);
			// The rating goes straight to the star bar as its star count.
			starBar.setStarNum(comment.rating);
		}
	}
	
}
