/*
 * Small pill-shaped label that shows a message timestamp, given in seconds. It shows only the
 * clock time for today and the full date and time otherwise. setTime converts seconds to
 * milliseconds, and formatTime picks the pattern.
 */
package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.gardenix.utils.Utils;

import java.text.SimpleDateFormat;

class TimeLabelView extends TextView {
	final ChatPage chatPage;
	public TimeLabelView(ChatPage chatPage, Context context) {
		super(context);
		this.chatPage = chatPage;
		initView(context);
	}

	private void initView(Context context) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(0xffcecece);
		drawable.setCornerRadius(Utils.getRealPixel2(10));
		
		setGravity(Gravity.CENTER);
		// Width is capped at half the screen, and longer text is cut with an ellipsis on one line.
		setMaxWidth(Utils.getScreenW() / 2);
		setPadding(Utils.getRealPixel2(10), 0, Utils.getRealPixel2(10), 0);
		setSingleLine();
		setBackgroundResource(0);
		setTextColor(0xffffffff);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		setEllipsize(TextUtils.TruncateAt.END);
		setBackgroundDrawable(drawable);
	}
	@SuppressLint("SimpleDateFormat")
	private String formatTime(long time) {
		// Both dates are formatted in the device's default time zone, so "today" means the same
		// local calendar day, not the last 24 hours.
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy.MM.dd");
		String curDate = sdf0.format(time);
		String CurrentDate = sdf0.format(System.currentTimeMillis());
		boolean isCurrentData = curDate.equals(CurrentDate);

		// today's messages show only the clock time
		SimpleDateFormat sdf;
		if (isCurrentData) {
			sdf = new SimpleDateFormat("HH:mm");
		} else {
			sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		}
		return sdf.format(time);
	}
	
	public void setTime(long timeSecond) {
		// The input is in seconds; for example, 90 becomes 90000 milliseconds before formatting.
		setText(formatTime(timeSecond * 1000));
	}
}
