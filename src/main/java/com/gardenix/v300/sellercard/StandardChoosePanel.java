/*
 * Builds a choose-standard panel: a divider and title, then one section picked by setGoodsData.
 * That section is a flow of goods buttons, a status label, a minus/field/plus quantity row, or
 * price texts. The helper listeners and tasks in this package share state through its
 * package-private fields and through page. Quantity limits are kept only once the quantity row
 * exists, so addSection(NUMBER) must run before setQuantityLimit. Setters check their target views
 * for null, so calling one for a section never built changes nothing.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class StandardChoosePanel extends RelativeLayout {

	/**
	 * Receives the GoodsInfo of a tapped goods button. It is set through
	 * setOnStandardSelectedListener, which ignores null.
	 */
	StandardChoosePage.OnStandardSelectedListener listener;
	final StandardChoosePage page;

	/**
	 * Holds every goods button built by addSection(STANDARD), in creation order.
	 */
	private ArrayList goodsButtons;

	private LinearLayout contentLayout;
	private FlowLayout goodsFlowLayout;
	/**
	 * The highlighted goods button, updated by GoodsButtonClickListener. It stays null until the
	 * first tap.
	 */
	LineEdgingButton selectedGoodsButton;
	private View sectionDivider;
	private View extraSectionDivider;
	private LinearLayout quantityRow;
	private LinearLayout outOfStockLayout;
	private LinearLayout priceInfoLayout;
	private TextView titleView;
	private TextView statusText;
	private TextView primaryPriceText;
	private TextView secondaryPriceText;
	private TextView noticeText;
	IconButton minusButton;
	EditText quantityEdit;
	IconButton plusButton;
	private View dividerLine;

	/**
	 * Rounded backgrounds. The status label takes alertBackground when the chosen standard is in
	 * stock and disabledBackground when it is out of stock.
	 */
	private GradientDrawable alertBackground;
	private GradientDrawable alertBackgroundPressed;
	private GradientDrawable disabledBackground;
	private GradientDrawable disabledBackgroundPressed;

	/**
	 * Upper bound for the quantity. It starts at 1, so plus cannot step past 1 until
	 * setQuantityLimit changes it.
	 */
	int maxQuantity = 1;
	/**
	 * -1 means stock is unknown, which turns off the remaining and sold-out notices in
	 * QuantityTextWatcher.
	 */
	int stockCount = -1;
	/**
	 * Stock left after the typed quantity, written by QuantityTextWatcher and read by
	 * RemainingToastTask.
	 */
	int remainingQuota = -1;
	/**
	 * Set when leading zeros are stripped. It makes the next OverLimitCheckTask run skip its toast
	 * once.
	 */
	boolean skipNextLimitToast;

	/**
	 * One instance serves both minus and plus; it tells them apart by comparing the clicked view
	 * with each field.
	 */
	private View.OnClickListener quantityClickListener = new QuantityClickListener(this);

	private TextWatcher quantityTextWatcher = new QuantityTextWatcher(this);

	public StandardChoosePanel(StandardChoosePage page, Context context) {
		super(context);
		this.page = page;
		initLayout(context);
	}

	/**
	 * Builds the fixed skeleton: a divider with id 1, then the vertical contentLayout placed below
	 * it by that id. contentLayout holds the title and two spacers, and sections added later go
	 * after these.
	 */
	private void initLayout(Context context) {
		alertBackground = new GradientDrawable();
		alertBackground.setCornerRadius(Utils.getRealPixel2(10));
		alertBackground.setStroke(Utils.getRealPixel2(1), 0xFFFF5959);
		alertBackground.setColor(0xFFFFF2F2);

		disabledBackground = new GradientDrawable();
		disabledBackground.setCornerRadius(Utils.getRealPixel2(10));
		disabledBackground.setStroke(Utils.getRealPixel2(1), 0xFFCCCCCC);
		disabledBackground.setColor(0xFFFFFFFF);

		alertBackgroundPressed = new GradientDrawable();
		alertBackgroundPressed.setCornerRadius(Utils.getRealPixel2(10));
		alertBackgroundPressed.setStroke(Utils.getRealPixel2(1), 0xFFFF5959);
		alertBackgroundPressed.setColor(0xFFFFF2F2);

		disabledBackgroundPressed = new GradientDrawable();
		disabledBackgroundPressed.setCornerRadius(Utils.getRealPixel2(10));
		disabledBackgroundPressed.setStroke(Utils.getRealPixel2(1), 0xFFCCCCCC);
		disabledBackgroundPressed.setColor(0xFFFFFFFF);

		goodsButtons = new ArrayList();
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout mainLayout = new RelativeLayout(context);
		addView(mainLayout, layoutParams);

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.rightMargin = Utils.getRealPixel2(30);
		dividerLine = new View(context);
		dividerLine.setBackgroundColor(0xffdddddd);
		dividerLine.setId(1);
		mainLayout.addView(dividerLine, layoutParams);

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = Utils.getRealPixel2(24);
		layoutParams.leftMargin = Utils.getRealPixel2(30);
		layoutParams.addRule(RelativeLayout.BELOW, dividerLine.getId());
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setFocusable(true);
		contentLayout.setFocusableInTouchMode(true);
		mainLayout.addView(contentLayout, layoutParams);

		LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		titleView.setTextColor(0xff666666);
		contentLayout.addView(titleView, vParams);

		vParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
		sectionDivider = new View(context);
		// Both spacers stay gone until addSection shows one: sectionDivider for the goods, status
		// and quantity sections, and extraSectionDivider for price info.
		sectionDivider.setVisibility(View.GONE);
		contentLayout.addView(sectionDivider, vParams);

		vParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(14));
		extraSectionDivider = new View(context);
		extraSectionDivider.setVisibility(View.GONE);
		contentLayout.addView(extraSectionDivider, vParams);
	}

	/**
	 * INVISIBLE rather than GONE keeps the divider's height, so contentLayout keeps its position
	 * below it.
	 */
	public void hideDivider() {
		dividerLine.setVisibility(View.INVISIBLE);
	}

	/**
	 * Values are stored only once the quantity row exists. An earlier call drops them, leaving
	 * maxQuantity at 1 and stockCount at -1.
	 */
	public void setQuantityLimit(int maxQuantity, int stockCount) {
		if (quantityEdit != null) {
			this.maxQuantity = maxQuantity;
			this.stockCount = stockCount;
		}
	}

	/**
	 * Appends one section to contentLayout by type. Each call builds new views and overwrites the
	 * matching fields, so repeating a type adds a second copy and the fields point at the newer
	 * one. STANDARD with null or empty data adds nothing.
	 */
	public void addSection(int sectionType, ArrayList data) {
		LinearLayout.LayoutParams layoutParams;
		GoodsButtonClickListener listener;

		switch (sectionType) {
		case StandardChoosePage.STANDARD:
			if (data == null || data.size() == 0) {
				break;
			}
			sectionDivider.setVisibility(View.VISIBLE);
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.rightMargin = Utils.getRealPixel2(10);
			goodsFlowLayout = new FlowLayout(page.context);
			contentLayout.addView(goodsFlowLayout, layoutParams);

			// Every goods button shares this one listener. Each button carries its GoodsInfo as
			// its tag, and the listener reads it back from there.
			listener = new GoodsButtonClickListener(this);
			for (int i = 0, size = data.size(); i < size; i++) {
				PageDataInfo.GoodsInfo goodsInfo = (PageDataInfo.GoodsInfo) data.get(i);

				FlowLayout.LayoutParams flowBtnLayoutParams = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						Utils.getRealPixel2(60));
				flowBtnLayoutParams.rightMargin = Utils.getRealPixel2(20);
				flowBtnLayoutParams.bottomMargin = Utils.getRealPixel2(20);
				LineEdgingButton goodsButton = new LineEdgingButton(page.context);
				goodsButton.setTextSize(12);
				goodsButton.setTextColor(0xff666666, 0xff666666);
				goodsButton.setTextLeftRightPadding(Utils.getRealPixel2(30));
				goodsButton.setLineWitdth(Utils.getRealPixel2(1));
				goodsButton.setLineColor(0xffcccccc, 0xffcccccc);
				goodsButton.setInsideColor(0xffffffff);
				goodsButton.setRadius(Utils.getRealPixel2(10));
				goodsButton.setOnClickListener(listener);

				// A goods entry with an empty name still gets a button, just without text.
				if (!TextUtils.isEmpty(goodsInfo.goodsName)) {
					goodsButton.setText(goodsInfo.goodsName);
				}

				goodsButton.setTag(goodsInfo);

				if (!goodsButtons.contains(goodsButton)) {
					goodsButtons.add(goodsButton);
				}
				goodsFlowLayout.addView(goodsButton, flowBtnLayoutParams);
			}
			break;
		case StandardChoosePage.ACTIVITY:// Status text
			sectionDivider.setVisibility(View.VISIBLE);
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			outOfStockLayout = new LinearLayout(page.context);
			outOfStockLayout.setOrientation(LinearLayout.VERTICAL);
			outOfStockLayout.setPadding(0, 0, Utils.getRealPixel2(30), 0);
			contentLayout.addView(outOfStockLayout, layoutParams);

			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
			statusText = new TextView(page.context);
			statusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			// ACTIVITY reads page.chosenStandard directly, so it must be set before this section
			// is built.
			if (!page.chosenStandard.isOutOfStock()) {
				statusText.setTextColor(0xffff5959);
				statusText.setBackgroundDrawable(alertBackground);
			} else {
				statusText.setTextColor(0xffbbbbbb);
				statusText.setBackgroundDrawable(disabledBackground);
			}
			statusText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
			statusText.setSingleLine();
			statusText.setGravity(Gravity.CENTER_VERTICAL);
			statusText.setEllipsize(TextUtils.TruncateAt.END);
			outOfStockLayout.addView(statusText, layoutParams);
			break;
		case StandardChoosePage.NUMBER:
			sectionDivider.setVisibility(View.VISIBLE);
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			quantityRow = new LinearLayout(page.context);
			contentLayout.addView(quantityRow, layoutParams);

			layoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
			minusButton = new IconButton(page.context);
			minusButton.setButtonImage(2130837525, 2130837526);
			minusButton.setOnClickListener(quantityClickListener);
			quantityRow.addView(minusButton, layoutParams);

			layoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(94), Utils.getRealPixel2(60));
			quantityEdit = new EditText(page.context);
			quantityEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			quantityEdit.setTextColor(0xff333333);
			quantityEdit.setGravity(Gravity.CENTER);
			quantityEdit.setBackgroundResource(2130837615);
			quantityEdit.setPadding(0, 0, 0, 0);
			quantityEdit.setSingleLine();
			quantityEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			quantityRow.addView(quantityEdit, layoutParams);

			layoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
			plusButton = new IconButton(page.context);
			plusButton.setButtonImage(2130837528, 2130837529);
			plusButton.setOnClickListener(quantityClickListener);
			quantityRow.addView(plusButton, layoutParams);
			// The watcher is attached only after both buttons exist, because its callbacks restyle
			// minusButton and plusButton.
			quantityEdit.addTextChangedListener(quantityTextWatcher);
			break;
		// The three price TextViews start empty; setPriceTexts fills them.
		case StandardChoosePage.PROMOTION:
			extraSectionDivider.setVisibility(View.VISIBLE);
			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			priceInfoLayout = new LinearLayout(page.context);
			priceInfoLayout.setOrientation(LinearLayout.VERTICAL);
			priceInfoLayout.setPadding(0, 0, 0, Utils.getRealPixel2(24));
			contentLayout.addView(priceInfoLayout, layoutParams);

			layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout sellingPriceLayout = new LinearLayout(page.context);
			priceInfoLayout.addView(sellingPriceLayout, layoutParams);

			layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			primaryPriceText = new TextView(page.context);
			primaryPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			primaryPriceText.setTextColor(0xFFFE9220);
			sellingPriceLayout.addView(primaryPriceText, layoutParams);

			layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = Utils.getRealPixel2(20);
			secondaryPriceText = new TextView(page.context);
			secondaryPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			secondaryPriceText.setTextColor(0xFF333333);
			sellingPriceLayout.addView(secondaryPriceText, layoutParams);

			layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = Utils.getRealPixel2(6);
			noticeText = new TextView(page.context);
			noticeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			noticeText.setTextColor(0xFFFE9920);
			priceInfoLayout.addView(noticeText, layoutParams);
			break;
		default:
			break;
		}
	}

	public void setOnStandardSelectedListener(StandardChoosePage.OnStandardSelectedListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * An empty string leaves the current text. Nothing happens before the ACTIVITY section is
	 * built.
	 */
	public void setStatusText(String string) {
		if (!TextUtils.isEmpty(string) && statusText != null) {
			statusText.setText(string);
		}
	}

	/**
	 * Each text is set only when its view exists and the new string is non-empty, so an empty
	 * argument leaves the previous text showing.
	 */
	public void setPriceTexts(String sellingPrice, String originPrice, String promotionInfo) {
		if (primaryPriceText != null && !TextUtils.isEmpty(sellingPrice)) {
			primaryPriceText.setText(sellingPrice);
		}
		if (secondaryPriceText != null && !TextUtils.isEmpty(originPrice)) {
			secondaryPriceText.setText(originPrice);
		}
		if (noticeText != null && !TextUtils.isEmpty(promotionInfo)) {
			noticeText.setText(promotionInfo);
		}
	}

	/**
	 * Builds at most one section. A non-empty goods list wins and builds the STANDARD buttons.
	 * Otherwise statusType picks ACTIVITY, NUMBER or PROMOTION, and any other value adds nothing.
	 * For example, an empty list with NUMBER builds the quantity row. An empty title keeps the old
	 * one.
	 */
	public void setGoodsData(ArrayList goodsList, String title, int statusType) {
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		if (goodsList != null && goodsList.size() > 0) {
			addSection(StandardChoosePage.STANDARD, goodsList);
		} else {
			switch (statusType) {
			case StandardChoosePage.ACTIVITY:// status text
				addSection(StandardChoosePage.ACTIVITY, null);
				break;
			case StandardChoosePage.NUMBER:// quantity
				addSection(StandardChoosePage.NUMBER, null);
				break;
			case StandardChoosePage.PROMOTION:// price info
				addSection(StandardChoosePage.PROMOTION, null);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Uses the same icon and enabled pairs that QuantityTextWatcher gives plus below the cap and
	 * at the cap.
	 */
	public void setPlusEnabled(boolean enable) {
		if (enable) {
			if (plusButton != null) {
				plusButton.setButtonImage(2130837528, 2130837529);
				plusButton.setEnabled(true);
			}
		} else {
			if (plusButton != null) {
				plusButton.setButtonImage(2130837530, 2130837530);
				plusButton.setEnabled(false);
			}
		}
	}

	/**
	 * Returns the panel's own list, not a copy.
	 */
	public ArrayList getGoodsButtons() {
		return goodsButtons;
	}

	public void setQuantityText(String text) {
		if (quantityEdit != null) {
			quantityEdit.setText(text);
		}
	}

	public EditText getQuantityEdit() {
		return quantityEdit;
	}

	/**
	 * Overrides the View method to clear focus only from the quantity field. Without a quantity
	 * row it does nothing.
	 */
	@Override
	public void clearFocus() {
		if (quantityEdit != null) {
			quantityEdit.clearFocus();
		}
	}

	/**
	 * Returns maxQuantity, the limit, not the typed amount; getQuantityText gives the typed text.
	 */
	public int getQuantity() {
		return maxQuantity;
	}

	/**
	 * Returns null when no quantity row exists. QuantityTextWatcher passes this value straight to
	 * the page callback.
	 */
	public String getQuantityText() {
		return quantityEdit != null ? quantityEdit.getText().toString() : null;
	}

	/**
	 * Both buttons get their disabled icons and the field stops taking input. A later text change
	 * through setQuantityText runs QuantityTextWatcher, which may enable the buttons again.
	 */
	public void disableControls() {
		if (minusButton != null) {
			minusButton.setEnabled(false);
			minusButton.setButtonImage(2130837527, 2130837527);
		}
		if (plusButton != null) {
			plusButton.setEnabled(false);
			plusButton.setButtonImage(2130837530, 2130837530);
		}
		if (quantityEdit != null) {
			quantityEdit.setEnabled(false);
		}
	}

	/**
	 * Does nothing without a quantity row. Otherwise it clears the field's focus and, only when
	 * the input method reports itself active, asks it to hide the soft keyboard for this panel's
	 * window.
	 */
	public void hideKeyboard() {
		if (quantityEdit != null) {
			if (quantityEdit.hasFocus()) {
				quantityEdit.clearFocus();
			}

			InputMethodManager imm = (InputMethodManager) page.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			if (imm != null) {
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
	}

}
