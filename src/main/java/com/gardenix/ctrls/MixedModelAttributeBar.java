package com.gardenix.ctrls;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * Row of tappable body measurements for both genders: height and weight, and for "女" also cup
 * and chest-waist-hip. Each item's tag is its index, which AttributeBarClickListener turns into the
 * matching editor popup. In show mode the items only display their values.
 */
public class MixedModelAttributeBar extends LinearLayout {

	/** The measurements shown and edited; the editors write their results back into it. */
	PageDataInfo.FigureEditInfo modelInfo;

	private static final int HEIGHT_INDEX = 0;
	private static final int WEIGHT_INDEX = 1;
	private static final int CUP_INDEX = 2;
	private static final int BWH_INDEX = 3;

	private IconButton[] items;
	private final int[] normalIcons = {2130837858, 2130837862, 2130837854, 2130837851};
	private final int[] pressedIcons = {2130837857, 2130837861, 2130837853, 2130837850};
	/** Captions shown until setEditUserInfo supplies real values. */
	private final String[] labels = {"0CM", "0KG", "0", "0-0-0"};

	private OnClickListener clickListener = new AttributeBarClickListener(this);

	public MixedModelAttributeBar(Context context) {
		super(context);
		initViews(context);
	}

	public MixedModelAttributeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);
		modelInfo = new PageDataInfo.FigureEditInfo();
		items = new IconButton[labels.length];
		for (int i = 0; i < labels.length; i++) {
			// Weight 1 gives each visible item an equal share of the width.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.weight = 1;
			lp.topMargin = Utils.getRealPixel2(40);
			lp.bottomMargin = Utils.getRealPixel2(40);
			items[i] = new IconButton(context);
			items[i].setGravity(Gravity.CENTER);
			items[i].setOrientation(LinearLayout.VERTICAL);
			items[i].setTextColor(Color.BLACK);
			items[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			items[i].setTextMarginTop(Utils.getRealPixel2(16));
			items[i].setButtonImage(normalIcons[i], pressedIcons[i]);
			items[i].setText(labels[i]);
			items[i].setTag(i);
			items[i].setOnClickListener(clickListener);
			addView(items[i], lp);
		}
	}

	/**
	 * "女" shows all four items and any other gender only height and weight. In show mode the items
	 * take no clicks.
	 */
	public void switchGender(String gender, boolean showMode) {
		int extra = "女".equals(gender) ? View.VISIBLE : View.GONE;
		items[CUP_INDEX].setVisibility(extra);
		items[BWH_INDEX].setVisibility(extra);
		for (int i = 0; i < items.length; i++) {
			items[i].setOnClickListener(showMode ? null : clickListener);
			items[i].setClickable(!showMode);
		}
	}

	public void changeToShowMode(String gender) {
		switchGender(gender, true);
	}

	/**
	 * Must run before any editor opens, since they read the info. A null field is shown as the text
	 * "null", e.g. "nullCM".
	 */
	public void setEditUserInfo(PageDataInfo.FigureEditInfo info) {
		modelInfo = info;
		setHeight(modelInfo.height);
		setWeight(modelInfo.weight);
		// Size then cup, e.g. "34" + "B" shows "34B".
		setCup(modelInfo.cup_size + modelInfo.cup);
		setBwh(modelInfo.chest + "-" + modelInfo.waist + "-" + modelInfo.hip);
	}

	final void setBwh(String text) {
		items[BWH_INDEX].setText(text);
	}

	final void setCup(String text) {
		items[CUP_INDEX].setText(text);
	}

	private void setHeight(String text) {
		items[HEIGHT_INDEX].setText(text + "CM");
	}

	private void setWeight(String text) {
		items[WEIGHT_INDEX].setText(text + "KG");
	}

	/**
	 * Builds a one-field numeric input popup; an empty stored value shows the hint instead.
	 */
	private InputPage newNumberInput(String title, String value, String hint, String unit) {
		InputPage inputPage = new InputPage(getContext());
		inputPage.setTitle(title);
		String[] values = new String[1];
		if (!TextUtils.isEmpty(value)) values[0] = value;
		inputPage.setItems(values, new String[]{hint}, new String[]{unit},
				new int[]{InputType.TYPE_CLASS_NUMBER}, new int[]{3}, null);
		return inputPage;
	}

	/** Height editor. */
	final void onFirstItemClick() {
		InputPage inputPage = newNumberInput("请输入身高", modelInfo.height, "身高", "CM");
		inputPage.setNegativeButton("取消", new InputCloseListener(this, inputPage));
		inputPage.setPositiveButton("确定", new ValidatedCloseListener(this, inputPage));
		Main.getInstance().popupPage(inputPage);
	}

	/** Weight editor. */
	final void onSecondItemClick() {
		InputPage inputPage = newNumberInput("请输入体重", modelInfo.weight, "体重", "KG");
		inputPage.setNegativeButton("取消", new InputDismissListener(this, inputPage));
		inputPage.setPositiveButton("确定", new ValidatedDismissListener(this, inputPage));
		Main.getInstance().popupPage(inputPage);
	}

	/**
	 * Cup editor: item 0 holds the band size and item 1 the cup letter, the order the two pickers
	 * read.
	 */
	final void onThirdItemClick() {
		ChoicePage choicePage = new ChoicePage(getContext());
		String[] values = new String[2];
		String[] hints = {"请选择尺码", "请选择罩杯"};
		if (!TextUtils.isEmpty(modelInfo.cup_size)) values[0] = modelInfo.cup_size;
		if (!TextUtils.isEmpty(modelInfo.cup)) values[1] = modelInfo.cup;
		choicePage.setTitle("选择罩杯");
		choicePage.setArrowItems(values, hints, new ChoiceClickListener(this, choicePage));
		choicePage.setNegativeButton("取消", new ChoicePageCloseListener(this, choicePage));
		choicePage.setPositiveButton("确定", new CupSizeConfirmListener(this, choicePage, hints));
		Main.getInstance().popupPage(choicePage);
	}

	/**
	 * Chest-waist-hip editor: index 0 is chest, 1 waist and 2 hip, the order isItemValid expects.
	 */
	final void onFourthItemClick() {
		InputPage inputPage = new InputPage(getContext());
		inputPage.setTitle("请输入三围");
		String[] values = new String[3];
		if (!TextUtils.isEmpty(modelInfo.chest)) values[0] = modelInfo.chest;
		if (!TextUtils.isEmpty(modelInfo.waist)) values[1] = modelInfo.waist;
		if (!TextUtils.isEmpty(modelInfo.hip)) values[2] = modelInfo.hip;
		int number = InputType.TYPE_CLASS_NUMBER;
		inputPage.setItems(values, new String[]{"胸围", "腰围", "臀围"}, new String[]{"CM", "CM", "CM"},
				new int[]{number, number, number}, new int[]{3, 3, 3}, null);
		inputPage.setNegativeButton("取消", new InputPageDoneListener(this, inputPage));
		inputPage.setPositiveButton("确定", new BwhConfirmListener(this, inputPage));
		Main.getInstance().popupPage(inputPage);
	}

	/** Band size picker, for item 0 of the cup page. */
	final void handleFirstChoice(ChoicePage choicePage) {
		String[] sizes = {"30", "32", "34", "36", "38"};
		ChoicePage picker = newPicker("选择尺码");
		picker.setSingleChoiceItems(sizes, indexOf(sizes, choicePage.getItemText(0)),
				new CupSizeChoiceListener(this, choicePage, sizes, picker));
		Main.getInstance().popupPage(picker);
	}

	/** Cup letter picker, for item 1 of the cup page. */
	final void handleSecondChoice(ChoicePage choicePage) {
		String[] cups = {"A", "B", "C", "D", "E+"};
		ChoicePage picker = newPicker("选择罩杯");
		picker.setSingleChoiceItems(cups, indexOf(cups, choicePage.getItemText(1)),
				new CupChoiceListener(this, choicePage, cups, picker));
		Main.getInstance().popupPage(picker);
	}

	private ChoicePage newPicker(String title) {
		ChoicePage picker = new ChoicePage(getContext());
		picker.setTitle(title);
		return picker;
	}

	/** -1 when nothing matches, so no row is checked. */
	private int indexOf(String[] choices, String value) {
		for (int i = 0; i < choices.length; i++) {
			if (choices[i].equals(value)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Accepts 1 to 220 CM, e.g. "170" passes and "230" shows a toast and returns false.
	 */
	final boolean applyFirstInput(InputPage inputPage) {
		String height = inputPage.getItemText(0);
		if (!TextUtils.isEmpty(height)) {
			int h = Integer.parseInt(height);
			if (h > 0 && h <= 220) {
				modelInfo.height = height;
				setHeight(height);
				return true;
			}
		}
		Toast.makeText(getContext(), "请输入您的正确身高，以CM计算", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Accepts 1 to 150 KG.
	 */
	final boolean applySecondInput(InputPage inputPage) {
		String weight = inputPage.getItemText(0);
		if (!TextUtils.isEmpty(weight)) {
			int w = Integer.parseInt(weight);
			if (w > 0 && w <= 150) {
				modelInfo.weight = weight;
				setWeight(weight);
				return true;
			}
		}
		Toast.makeText(getContext(), "请输入您的正确体重，以KG计算", Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * An empty field is valid; a filled one must be 1 to 200 CM.
	 *
	 * @param pos			0 胸围，1 腰围，2 臀围
	 */
	final boolean isItemValid(InputPage inputPage, int pos) {
		String bwh = inputPage.getItemText(pos);
		if (!TextUtils.isEmpty(bwh)) {
			int w = Integer.parseInt(bwh);
			if (w <= 0 || w > 200) {
				switch (pos) {
					case 0:
						Toast.makeText(getContext(), "请输入您的正确胸围", Toast.LENGTH_SHORT).show();
						break;
					case 1:
						Toast.makeText(getContext(), "请输入您的正确腰围", Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(getContext(), "请输入您的正确臀围", Toast.LENGTH_SHORT).show();
						break;
				}
				return false;
			}
		}
		return true;
	}
}
