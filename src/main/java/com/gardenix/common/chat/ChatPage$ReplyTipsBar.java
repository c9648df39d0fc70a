package com.gardenix.common.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * Yellow bar under the title that suggests the customer service account; showing it also moves the
 * page's time tip down.
 */
public class ChatPage$ReplyTipsBar extends RelativeLayout {
	final ChatPage mPage;

	public ChatPage$ReplyTipsBar(ChatPage page, Context context) {
		super(context);
		this.mPage = page;
		initLayout(context);
	}

	public ChatPage$ReplyTipsBar(ChatPage page, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mPage = page;
		initLayout(context);

	}

	public ChatPage$ReplyTipsBar(ChatPage page, Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mPage = page;
		initLayout(context);

	}

	private void initLayout(Context context) {
		this.setBackgroundColor(0xFFFFF9E6);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		RelativeLayout container = new RelativeLayout(context);
		addView(container, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.leftMargin = Utils.getRealPixel2(30);
		ImageView warningIcon = new ImageView(context);
		warningIcon.setImageResource(2130837549);
		// Id 1 gives the text view a RIGHT_OF anchor inside this container.
		warningIcon.setId(1);
		container.addView(warningIcon, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF, warningIcon.getId());
		params.leftMargin = Utils.getRealPixel2(20);
		TextView textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setTextColor(0xFF9D704F);
		textView.setText("商家有点忙,快来咨询约约客服吧!");

		container.addView(textView, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.rightMargin = Utils.getRealPixel2(30);
		ImageView crossView = new ImageView(context);
		crossView.setImageResource(2130837568);

		container.addView(crossView, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View sep = new View(context);
		sep.setBackgroundColor(0xFFEDE6BF);
		container.addView(sep, params);

	}

	/**
	 * The 90/30 offsets match the bar height and showTimeTip, so the tip never overlaps the bar.
	 */
	public void show(boolean show) {
		this.setVisibility(show ? View.VISIBLE : View.GONE);
		if (mPage.mTimeTipView != null) {
			LayoutParams param = (LayoutParams) mPage.mTimeTipView.getLayoutParams();
			param.topMargin = show ? Utils.getRealPixel2(90) : Utils
					.getRealPixel2(30);
			mPage.mTimeTipView.setLayoutParams(param);
		}
	}
}
