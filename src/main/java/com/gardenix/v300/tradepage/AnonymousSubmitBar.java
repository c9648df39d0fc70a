/*
 * Builds the white bottom bar of the evaluate page. The bar has a thin grey top line, a tappable
 * area on the left with a check icon and label, and a rounded submit button on the right. One
 * SubmitBarClickListener serves both the area and the button: it flips the anonymous flag held
 * here and passes it to the owning page on submit. The page calls setSubmitState to restyle the
 * button, which starts in its grey look.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;

class AnonymousSubmitBar extends RelativeLayout {
	/**
	 * Anonymous flag kept as 0 or 1; SubmitBarClickListener toggles it and sends it as a string
	 * with the comment.
	 */
	int anonymous = 0;
	RelativeLayout anonymousToggle;
	ImageView checkIcon;
	TextView submitButton;
	/**
	 * Shared by the toggle area and the submit button; the listener tells them apart by comparing
	 * the clicked view with each field.
	 */
	private OnClickListener clickListener = new SubmitBarClickListener(this);
	final OrderEvaluatePage page;

	public AnonymousSubmitBar(OrderEvaluatePage p, Context context) {
		super(context);
		page = p;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams params = null;
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		View v = new View(context);
		v.setBackgroundColor(Color.rgb(221, 221, 221));
		// The id lets the toggle area below be anchored under this one-pixel line.
		v.setId(10);
		addView(v, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(CENTER_VERTICAL);
		params.addRule(BELOW, v.getId());
		anonymousToggle = new RelativeLayout(context);
		anonymousToggle.setOnClickListener(clickListener);
		addView(anonymousToggle, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = Utils.getRealPixel2(30);
		params.addRule(CENTER_VERTICAL);
		checkIcon = new ImageView(context);
		// The id lets the label be placed to the right of the icon inside the toggle area.
		checkIcon.setId(1);
		checkIcon.setImageResource(R.drawable.uncheck_icon);
		anonymousToggle.addView(checkIcon, params);

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RIGHT_OF, checkIcon.getId());
		params.addRule(CENTER_VERTICAL);
		params.leftMargin = Utils.getRealPixel2(15);
		TextView anonymousTextView = new TextView(context);
		anonymousTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		anonymousTextView.setTextColor(Color.rgb(102, 102, 102));
		anonymousTextView.setText("匿名评价");
		anonymousToggle.addView(anonymousTextView, params);

		GradientDrawable gdNormal = new GradientDrawable();
		gdNormal.setColor(Color.rgb(44, 44, 44));
		gdNormal.setCornerRadius(Utils.getRealPixel2(15));

		GradientDrawable gdDisabled = new GradientDrawable();
		gdDisabled.setColor(0xffaaaaaa);
		gdDisabled.setCornerRadius(Utils.getRealPixel2(15));

		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		params.rightMargin = Utils.getRealPixel2(30);
		submitButton = new TextView(context);
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setText("提交评论");
		submitButton.setTextColor(Color.WHITE);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		submitButton.setOnClickListener(clickListener);
		submitButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		// This selector pairs dark drawables with grey ones, but setSubmitState(false) replaces it
		// right away, so the button first shows all grey.
		submitButton.setBackgroundDrawable(Utils.newSelector(context, gdNormal, gdDisabled, gdNormal, gdDisabled));
		addView(submitButton, params);
		setSubmitState(false);
	}

	/**
	 * Builds fresh drawables on each call and swaps the button background: true restores the dark
	 * and grey selector, and false puts grey in every state. Only the look changes; the click
	 * listener stays attached either way.
	 */
	public void setSubmitState(boolean state) {
		GradientDrawable gdNormal = new GradientDrawable();
		gdNormal.setColor(Color.rgb(44, 44, 44));
		gdNormal.setCornerRadius(Utils.getRealPixel2(15));

		GradientDrawable gdDisabled = new GradientDrawable();
		gdDisabled.setColor(0xffaaaaaa);
		gdDisabled.setCornerRadius(Utils.getRealPixel2(15));
		if (state) {
			submitButton.setBackgroundDrawable(Utils.newSelector(getContext(), gdNormal, gdDisabled, gdNormal,
					gdDisabled));
		} else {
			submitButton.setBackgroundDrawable(Utils.newSelector(getContext(), gdDisabled, gdDisabled, gdDisabled,
					gdDisabled));
		}
	}
}
