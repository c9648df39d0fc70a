/*
 * Shows four tappable measurement buttons (height, weight, cup, and chest-waist-hip) in a white
 * horizontal bar, and opens a popup editor for each through Main.getInstance().popupPage. userInfo
 * is the state they all share: setEditUserInfo builds the button labels from it, the show* methods
 * prefill their InputPage or ChoicePage from it, and saveHeight and saveWeight write accepted
 * values back into it. Each editor page gets confirm and cancel listeners that receive this bar
 * and the page. The save* methods check the entered number against a range, then either store it
 * and relabel the button, or show a toast and return false.
 */
package com.gardenix.edit;

import com.gardenix.Yue.Main;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.garmevio.pocochat.IconButton;

import com.gardenix.ctrls.ChoicePage;
import com.gardenix.ctrls.InputPage;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

public class ModelAttributeBar extends LinearLayout {
	
	/**
	 * Null until setEditUserInfo runs; every show* and save* method dereferences it.
	 */
	EditUserInfo userInfo;
	/**
	 * Positions in measureButtons, and in the parallel normalIcons, pressedIcons and labels
	 * arrays, for each attribute.
	 */
	private final int heightIndex = 0;
	private final int weightIndex = 1;
	private final int cupIndex = 2;
	private final int bwhIndex = 3;
	
	private IconButton[] measureButtons;
	
	/**
	 * Drawable resource ids paired by index with pressedIcons; initViews turns each pair into a
	 * normal/pressed selector.
	 */
	private final int[] normalIcons = {2130837858, 2130837862, 2130837854, 2130837851};
	private final int[] pressedIcons = {2130837857, 2130837861, 2130837853, 2130837850};
	/**
	 * Initial button texts; labels[cupIndex] is also the fallback cup text when neither cup field
	 * holds anything.
	 */
	private final String[] labels = {"0CM", "0KG", "0", "0-0-0"};
	
	/**
	 * One listener instance shared by all four buttons.
	 */
	private OnClickListener clickListener = new MeasureClickListener(this);

	public ModelAttributeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ModelAttributeBar(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Opens a single InputPage with three CM fields in chest, waist, hip order, which is the pos
	 * order validateMeasure uses. A field starts blank when its stored value is null or empty.
	 */
	final void showBwhInput() {
		InputPage inputPage = new InputPage(getContext());
		inputPage.setTitle("请输入三围");
		
		String chest = userInfo.chest;
		String waist = userInfo.waist;
		String hip = userInfo.hip;
		int[] minNums = {2, 2, 2};
		int[] maxNums = {3, 3, 3};
		String[] units = {"CM", "CM", "CM"};
		String[] values = new String[3];
		String[] hints = {"胸围", "腰围", "臀围"};
		if (chest != null && !chest.equals("")) values[0] = chest;
		if (waist != null && !waist.equals("")) values[1] = waist;
		if (hip != null && !hip.equals("")) values[2] = hip;
		inputPage.setItems(values, null, units, minNums, maxNums, hints);
		inputPage.setNegativeButton("取消", new BwhCancelListener(this, inputPage));
		inputPage.setPositiveButton("确定", new BwhConfirmListener(this, inputPage));
		Main.getInstance().popupPage(inputPage);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(180));
		
		// Weight 1 on every button spreads the four evenly across the bar, each with top and
		// bottom margins scaled by Utils.getRealPixel2.
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		lp.weight = 1;
		lp.setMargins(0, Utils.getRealPixel2(40), 0, Utils.getRealPixel2(40));
		measureButtons = new IconButton[labels.length];
		for (int i = 0; i < labels.length; i++) {
			measureButtons[i] = new IconButton(context);
			measureButtons[i].setGravity(Gravity.CENTER);
			measureButtons[i].setTextColor(Color.BLACK);
			measureButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			measureButtons[i].setOrientation(LinearLayout.VERTICAL);
			measureButtons[i].setTextMarginTop(Utils.getRealPixel2(16));
			measureButtons[i].setIconBackgroundDrawable(Utils.newSelector(getContext(), normalIcons[i], pressedIcons[i]));
			measureButtons[i].setText(labels[i]);
			measureButtons[i].setOnClickListener(clickListener);
			// The tag is the button's index, matching heightIndex through bwhIndex, and the only
			// per-button data the shared clickListener receives beyond the view.
			measureButtons[i].setTag(i);
			addView(measureButtons[i], lp);
		}
		
	}
	
	/**
	 * Reads the size from row 0 of the cup/size ChoicePage and preselects its match among the five
	 * sizes. For example, "34" gives pos 2, and a value outside the list leaves pos at -1.
	 */
	private void showSizePicker(final ChoicePage choicePage) {
		ChoicePage sizePickerPage = new ChoicePage(getContext());
		sizePickerPage.setTitle("选择尺码");
		final String[] sizes = {"30", "32", "34", "36", "38"};
		String size = choicePage.getItemText(0);
		int pos = -1;
		for (int i = 0; i < sizes.length; i++) {
			if (size.equals(sizes[i])) {
				pos = i;
				break;
			}
		}
		sizePickerPage.setSingleChoiceItems(sizes, pos, new SizeChoiceListener(this, choicePage, sizes, sizePickerPage));
		Main.getInstance().popupPage(sizePickerPage);
	}
	
	/**
	 * Accepts a non-empty whole number from 1 to 150: "55" sets userInfo.weight to "55", relabels
	 * the button "55KG" and returns true. Empty or out-of-range input shows a toast, leaves
	 * userInfo unchanged and returns false.
	 */
	private boolean saveWeight(InputPage inputPage) {
		String weight = inputPage.getItemText(0);
		if (!TextUtils.isEmpty(weight)) {
			int w = Integer.parseInt(weight);
			if (w > 0 && w <= 150) {
				setWeight(inputPage.getItemText(0));
				userInfo.weight = inputPage.getItemText(0);
				return true;
			}
		} 
		Toast.makeText(getContext(), "请输入您的正确体重，以KG计算", Toast.LENGTH_SHORT).show();
		return false;
	}
	
	/**
	 * @param pos			0 胸围，1 腰围，2 臀围
	 */
	final boolean validateMeasure(InputPage inputPage, int pos) {
		// Checks one field and stores nothing. Empty text passes as valid, while a value of 0 or
		// less, or above 200, shows that field's own toast and fails. A pos outside 0..2 also
		// fails, with no toast.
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
	
	/**
	 * Opens a one-field KG InputPage, prefilled from userInfo.weight only when that is non-empty.
	 */
	final void showWeightInput() {
		InputPage inputPage = new InputPage(getContext());
		inputPage.setTitle("请输入体重");
		String weight = userInfo.weight;
		int[] minNums = {2};
		int[] maxNums = {3};
		String[] units = {"KG"};
		String[] values = new String[1];
		String[] hints = {"体重"};
		if (weight != null && !weight.equals("")) values[0] = weight;
		inputPage.setItems(values, hints, units, minNums, maxNums, null);
		inputPage.setNegativeButton("取消", new WeightCancelListener(this, inputPage));
		inputPage.setPositiveButton("确定", new WeightConfirmListener(this, inputPage));
		Main.getInstance().popupPage(inputPage);
	}
	
	/**
	 * Reads the cup from row 1 of the cup/size ChoicePage and preselects its match among the five
	 * cups. For example, "C" gives pos 2, and an unmatched value leaves pos at -1.
	 */
	private void showCupPicker(final ChoicePage inputPage) {
		ChoicePage cupPickerPage = new ChoicePage(getContext());
		cupPickerPage.setTitle("选择罩杯");
		final String[] cups = {"A", "B", "C", "D", "E+"};
		String cup = inputPage.getItemText(1);
		int pos = -1;
		for (int i = 0; i < cups.length; i++) {
			if (cup.equals(cups[i])) {
				pos = i;
				break;
			}
		}
		cupPickerPage.setSingleChoiceItems(cups, pos, new CupChoiceListener(this, inputPage, cups, cupPickerPage));
		Main.getInstance().popupPage(cupPickerPage);
	}
	
	/**
	 * Accepts a whole number from 1 to 220: "170" stores "170" and relabels the button "170CM".
	 * Otherwise it shows a toast and returns false with userInfo unchanged.
	 */
	private boolean saveHeight(InputPage inputPage) {
		String height = inputPage.getItemText(0);
		if (!TextUtils.isEmpty(height)) {
			int h = Integer.parseInt(height);
			if (h > 0 && h <= 220) {
				userInfo.height = inputPage.getItemText(0);
				setHeight(inputPage.getItemText(0));
				return true;
			}
		} 
		Toast.makeText(getContext(), "请输入您的正确身高，以CM计算", Toast.LENGTH_SHORT).show();
		return false;
	}
	
	/**
	 * Opens a one-field CM InputPage, prefilled from userInfo.height only when that is non-empty.
	 */
	final void showHeightInput() {
		InputPage inputPage = new InputPage(getContext());
		inputPage.setTitle("请输入身高");
		String height = userInfo.height;
		int[] minNums = {2};
		int[] maxNums = {3};
		String[] units = {"CM"};
		String[] values = new String[1];
		String[] hints = {"身高"};
		if (height != null && !height.equals("")) values[0] = height;
		inputPage.setItems(values, hints, units, minNums, maxNums, null);
		inputPage.setNegativeButton("取消", new HeightCancelListener(this, inputPage));
		inputPage.setPositiveButton("确定", new HeightConfirmListener(this, inputPage));
		Main.getInstance().popupPage(inputPage);
	}
	
	/**
	 * Row 0 holds cup_size and row 1 holds cup, the same indexes showSizePicker and showCupPicker
	 * read back. Rows with no stored value start empty and show their hint. The confirm listener
	 * also receives the hints array.
	 */
	final void showCupAndSizeChoice() {
		ChoicePage choicePage = new ChoicePage(getContext());
		String cup = userInfo.cup;
		String size = userInfo.cup_size;
		String[] values = new String[2];
		String[] hints = {"请选择尺码", "请选择尺码"};
		if (size != null && !size.equals(""))
			values[0] = size;
		if (cup != null && !cup.equals(""))
			values[1] = cup;
		
		choicePage.setTitle("选择罩杯");
		choicePage.setArrowItems(values, hints, new CupArrowListener(this, choicePage));
		choicePage.setNegativeButton("取消", new CupCancelListener(this, choicePage));
		choicePage.setPositiveButton("确定", new CupConfirmListener(this, choicePage, hints));
		Main.getInstance().popupPage(choicePage);
	}
	
	/**
	 * Sets the text exactly as given; unlike setHeight and setWeight, no unit is appended.
	 */
	final void setBwh(String string) {
		measureButtons[bwhIndex].setText(string);
	}
	
	final void setCup(String string) {
		measureButtons[cupIndex].setText(string);
	}

	/**
	 * Appends the unit, so "170" shows as "170CM".
	 */
	private void setHeight(String string) {
		measureButtons[heightIndex].setText(string + "CM");
	}
	
	private void setWeight(String string) {
		measureButtons[weightIndex].setText(string + "KG");
	}

	/**
	 * Must run before any editor opens, since those read userInfo. A null field is shown as the
	 * placeholder "0", e.g. "0CM".
	 */
	public void setEditUserInfo(EditUserInfo editUserInfo) {
		this.userInfo = editUserInfo;
		// orDefault replaces only null; an empty string is kept, so a height of "" shows as "CM".
		setHeight(orDefault(userInfo.height, "0"));
		setWeight(orDefault(userInfo.weight, "0"));
		// cup_size comes before cup, so "34" and "B" give "34B". When both are null or empty the
		// result is empty, and the label falls back to "0".
		String cupText = orDefault(userInfo.cup_size, "") + orDefault(userInfo.cup, "");
		setCup(cupText.length() > 0 ? cupText : labels[cupIndex]);
		// Each missing part becomes "0", so chest "88", waist null and hip "90" give "88-0-90".
		setBwh(orDefault(userInfo.chest, "0") + "-" + orDefault(userInfo.waist, "0") + "-" + orDefault(userInfo.hip, "0"));
	}

	private static String orDefault(String value, String fallback) {
		return value != null ? value : fallback;
	}
	
}
