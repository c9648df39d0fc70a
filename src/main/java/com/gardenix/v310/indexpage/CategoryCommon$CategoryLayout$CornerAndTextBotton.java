package com.gardenix.v310.indexpage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo$IndexPageItem;
import com.gardenix.utils.Utils;
import com.gardenix.v300.hot.CornerButton;

/**
 * A single category cell: an icon button above a label. Clicks go through
 * CornerButtonClickListener.
 */
public class CategoryCommon$CategoryLayout$CornerAndTextBotton extends RelativeLayout {
	private TextView textView;
	
	CornerButton cornerButton;
	public PageDataInfo$IndexPageItem mItem;
	String iconUrl;
	String pressIconUrl;
	final CategoryCommon$CategoryLayout owner;
	
	public CategoryCommon$CategoryLayout$CornerAndTextBotton(CategoryCommon$CategoryLayout parent, Context context) {
		super(context);
		owner = parent;
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		addView(layout, rp);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
		lp.topMargin = Utils.getRealPixel2(30);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		cornerButton = new CornerButton(context);
		layout.addView(cornerButton, lp);
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = Utils.getRealPixel2(5);
		textView = new TextView(context);
		textView.setTextColor(0xff333333);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		textView.setIncludeFontPadding(false);
		layout.addView(textView, lp);
		
		setOnClickListener(new CornerButtonClickListener(this));
	}
	
	/**
	 * Setting the same item object again does nothing, so icons are not requested twice.
	 */
	public void setButtonInfo(PageDataInfo$IndexPageItem item) {
		if (item == mItem) {
			return;
		}
		
		String preIcon = null;
		if (mItem != null) {
			preIcon = mItem.mIcon;
		}
		
		mItem = item;
		textView.setTextColor(item.textColor);
		textView.setText(item.text);
		// Icons load when this cell had no icon before. When replacing, they reload only if the
		// icon URL changed and both new URLs are non-null. Otherwise the old images stay while the
		// text and colour update.
		if (preIcon == null || (!preIcon.equals(item.mIcon) && item.mIcon != null && item.mPressIcon != null)) {
			// The loader comes from the owning CategoryCommon, two levels up, so every cell shares
			// one loader.
			owner.owner.imgLoader.dnImg(item.mIcon, Utils.getRealPixel2(70), new IconLoadCallback(this));
			owner.owner.imgLoader.dnImg(item.mPressIcon, Utils.getRealPixel2(70), new PressIconLoadCallback(this));
		}
	}
	
}
