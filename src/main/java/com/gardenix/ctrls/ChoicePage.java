package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

/**
 * Popup page with a title, a list of rows and up to two buttons. The rows are either a single
 * choice list, where a click checks the row, or arrow rows that show a value (or a grey
 * placeholder) and open a further choice. Button listeners get this page as their view and close
 * it themselves.
 */
public class ChoicePage extends BasePage {

	private static final int MODE_SINGLE_CHOICE = 0;
	private static final int MODE_ARROW = 1;

	private TextView titleView;
	private ScrollView scrollView;
	private LinearLayout itemContainer;
	private RelativeLayout buttonBar;
	TextView negativeButton;
	TextView positiveButton;
	private View buttonDivider;
	OnClickListener negativeListener;
	OnClickListener positiveListener;

	private int mode = MODE_SINGLE_CHOICE;
	private String[] hints;
	private OnChoiceClickListener choiceListener;

	private OnClickListener buttonClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == negativeButton) {
				if (negativeListener != null) {
					negativeListener.onClick(ChoicePage.this);
				}
			} else if (v == positiveButton) {
				if (positiveListener != null) {
					positiveListener.onClick(ChoicePage.this);
				}
			}
		}
	};

	/**
	 * A row's id is its index. In the single choice list the clicked row becomes the checked one
	 * before the listener hears of it.
	 */
	private OnClickListener itemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = v.getId();
			if (mode == MODE_SINGLE_CHOICE) {
				setCheckedItem(index);
			}
			if (choiceListener != null) {
				choiceListener.onClick(v, index);
			}
		}
	};

	public ChoicePage(Context context) {
		super(context);
		initViews(context);
	}

	public ChoicePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ChoicePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		final int dialogw = Utils.getScreenW() - Utils.getRealPixel2(120);

		setBackgroundColor(0x60000000);
		setClickable(true);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(dialogw, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout dialogContent = new LinearLayout(context);
		dialogContent.setOrientation(LinearLayout.VERTICAL);
		dialogContent.setClickable(true);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.WHITE);
		drawable.setCornerRadius(Utils.getRealPixel2(12));
		dialogContent.setBackgroundDrawable(drawable);
		addView(dialogContent, rlp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(Color.BLACK);
		dialogContent.addView(titleView, llp);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);
		scrollView.setVerticalFadingEdgeEnabled(false);
		dialogContent.addView(scrollView, llp);

		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(itemContainer);

		llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		llp.topMargin = Utils.getRealPixel2(20);
		buttonBar = new RelativeLayout(context);
		buttonBar.setVisibility(View.GONE);
		dialogContent.addView(buttonBar, llp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout buttonContainer = new LinearLayout(context);
		buttonBar.addView(buttonContainer, rlp);

		negativeButton = newButton(context);
		buttonContainer.addView(negativeButton, newWeightParams());
		positiveButton = newButton(context);
		positiveButton.setTextColor(0xffff6a6e);
		buttonContainer.addView(positiveButton, newWeightParams());

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		buttonBar.addView(line, rlp);

		rlp = new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		buttonDivider = new View(context);
		buttonDivider.setBackgroundColor(0xffe6e6e6);
		buttonDivider.setVisibility(View.GONE);
		buttonBar.addView(buttonDivider, rlp);
	}

	private StateListDrawable newPressSelector() {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0xfff5f5f5));
		selector.addState(new int[]{}, new ColorDrawable(0x00000000));
		return selector;
	}

	private TextView newButton(Context context) {
		TextView button = new TextView(context);
		button.setGravity(Gravity.CENTER);
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		button.setTextColor(Color.BLACK);
		button.setBackgroundDrawable(newPressSelector());
		button.setOnClickListener(buttonClickListener);
		button.setVisibility(View.GONE);
		return button;
	}

	private LinearLayout.LayoutParams newWeightParams() {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		llp.weight = 1;
		return llp;
	}

	/**
	 * One row: text at the left and an image (check mark or arrow) at the right, with a line
	 * above.
	 */
	private RelativeLayout addRow(int index, String text, int imageId) {
		Context context = getContext();
		RelativeLayout row = new RelativeLayout(context);
		row.setId(index);
		row.setBackgroundDrawable(newPressSelector());
		row.setOnClickListener(itemClickListener);
		itemContainer.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100)));

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		rlp.leftMargin = Utils.getRealPixel2(30);
		rlp.rightMargin = Utils.getRealPixel2(30);
		View line = new View(context);
		line.setBackgroundColor(0xffe6e6e6);
		row.addView(line, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.rightMargin = Utils.getRealPixel2(40);
		ImageView image = new ImageView(context);
		image.setImageResource(imageId);
		row.addView(image, rlp);

		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.leftMargin = Utils.getRealPixel2(40);
		TextView textView = new TextView(context);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		textView.setTextColor(0xff333333);
		textView.setSingleLine();
		textView.setText(text);
		row.addView(textView, rlp);
		return row;
	}

	/**
	 * Above six rows the list stops growing and scrolls.
	 */
	private void fitListHeight() {
		ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
		lp.height = itemContainer.getChildCount() > 6 ? Utils.getRealPixel2(600) : LinearLayout.LayoutParams.WRAP_CONTENT;
		scrollView.setLayoutParams(lp);
	}

	/**
	 * Shows items as a list where one row at a time carries a check mark; checked is the row
	 * checked at first, -1 for none. A click checks the row and is passed to the listener.
	 */
	public void setSingleChoiceItems(String[] items, int checked, OnChoiceClickListener listener) {
		mode = MODE_SINGLE_CHOICE;
		choiceListener = listener;
		hints = null;
		itemContainer.removeAllViews();
		for (int i = 0; i < items.length; i++) {
			addRow(i, items[i], R.drawable.v3_hot_city_check);
		}
		fitListHeight();
		setCheckedItem(checked);
	}

	private void setCheckedItem(int index) {
		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			RelativeLayout row = (RelativeLayout) itemContainer.getChildAt(i);
			row.getChildAt(1).setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
			((TextView) row.getChildAt(2)).setTextColor(i == index ? 0xffff6a6e : 0xff333333);
		}
	}

	/**
	 * Shows one arrow row per value; a null or empty value shows its hint in grey instead. A click
	 * on a row is passed to the listener with the row's index.
	 */
	public void setArrowItems(String[] values, String[] hints, OnChoiceClickListener listener) {
		mode = MODE_ARROW;
		choiceListener = listener;
		this.hints = hints;
		itemContainer.removeAllViews();
		for (int i = 0; i < values.length; i++) {
			addRow(i, null, R.drawable.setting_arrow);
			setItemText(i, values[i]);
		}
		fitListHeight();
	}

	/**
	 * Returns the text the row shows, which is its hint while it has no value; null for an index
	 * past the last row.
	 */
	public String getItemText(int index) {
		if (index < 0 || index >= itemContainer.getChildCount()) {
			return null;
		}
		RelativeLayout row = (RelativeLayout) itemContainer.getChildAt(index);
		return ((TextView) row.getChildAt(2)).getText().toString();
	}

	/**
	 * Indexes past the last row are ignored. An empty text brings back the row's hint.
	 */
	public void setItemText(int index, String text) {
		if (index < 0 || index >= itemContainer.getChildCount()) {
			return;
		}
		RelativeLayout row = (RelativeLayout) itemContainer.getChildAt(index);
		TextView textView = (TextView) row.getChildAt(2);
		if (TextUtils.isEmpty(text) && hints != null && index < hints.length) {
			textView.setText(hints[index]);
			textView.setTextColor(0xffaaaaaa);
		} else {
			textView.setText(text);
			textView.setTextColor(0xff333333);
		}
	}

	public void setNegativeButton(String text, OnClickListener listener) {
		negativeListener = listener;
		setButton(negativeButton, text);
	}

	public void setPositiveButton(String text, OnClickListener listener) {
		positiveListener = listener;
		setButton(positiveButton, text);
	}

	private void setButton(TextView button, String text) {
		if (text != null && text.length() > 0) {
			button.setText(text);
			button.setVisibility(View.VISIBLE);
		} else {
			button.setVisibility(View.GONE);
		}
		boolean negativeShown = negativeButton.getVisibility() == View.VISIBLE;
		boolean positiveShown = positiveButton.getVisibility() == View.VISIBLE;
		buttonBar.setVisibility(negativeShown || positiveShown ? View.VISIBLE : View.GONE);
		buttonDivider.setVisibility(negativeShown && positiveShown ? View.VISIBLE : View.GONE);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Gets a click on a row: v is the row and index its position.
	 */
	public static interface OnChoiceClickListener {
		void onClick(View v, int index);
	}
}
