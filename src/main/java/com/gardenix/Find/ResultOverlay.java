package com.gardenix.Find;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.IconButton;
import com.gardenix.utils.Utils;

/**
 * The options of one filter button, dropped down over the result list under the filter bar on a
 * dimmed backdrop. The option the button shows now is highlighted. Clicks on the rows and on the
 * backdrop go to the page's viewClickListener.
 */
class ResultOverlay extends RelativeLayout implements Animation.AnimationListener {
	final StylePage page;
	private LinearLayout contentPanel;
	/**
	 * The button whose options are shown, and those options; a row's tag is its index in them.
	 */
	IconButton button;
	String[] options;

	ResultOverlay(StylePage page, Context context) {
		super(context);
		this.page = page;
		setBackgroundColor(0x80000000);
		setOnClickListener(page.viewClickListener);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		contentPanel = new LinearLayout(context);
		contentPanel.setOrientation(LinearLayout.VERTICAL);
		contentPanel.setBackgroundColor(0xffffffff);
		// Clicks on the panel's empty areas stay off the backdrop.
		contentPanel.setClickable(true);
		addView(contentPanel, lp);
	}

	void show(IconButton button, String[] options) {
		this.button = button;
		this.options = options;
		contentPanel.removeAllViews();
		for (int i = 0; i < options.length; i++) {
			if (i > 0) {
				View divider = new View(getContext());
				divider.setBackgroundColor(0xffd2d2d2);
				contentPanel.addView(divider, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
			}
			TextView row = new TextView(getContext());
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
			row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			row.setTextColor(options[i].equals(button.getText()) ? 0xffff6666 : 0xff333333);
			row.setText(options[i]);
			row.setTag(Integer.valueOf(i));
			row.setOnClickListener(page.viewClickListener);
			contentPanel.addView(row, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(80)));
		}
		setVisibility(View.VISIBLE);
		contentPanel.startAnimation(StylePage.AnimationHelper.inFromTopAnimation(300));
	}

	/**
	 * The options slide up while the backdrop fades; the overlay is gone once the fade ends.
	 */
	void hide() {
		if (getVisibility() == View.VISIBLE) {
			contentPanel.startAnimation(StylePage.AnimationHelper.outToTopAnimation(300));
			AnimationSet fade = StylePage.AnimationHelper.AlphaAnimation(300);
			fade.setAnimationListener(this);
			startAnimation(fade);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
