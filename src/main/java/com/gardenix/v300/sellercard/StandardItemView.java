package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * One standard of a service in the price area: its name, price and unit on one line.
 */
class StandardItemView extends LinearLayout {
	final ServiceDetailPage page;
	private TextView nameView;
	private TextView priceView;
	private TextView unitView;

	public StandardItemView(ServiceDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(0, Utils.getRealPixel2(6), 0, Utils.getRealPixel2(6));

		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		nameView.setTextColor(0xff666666);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		nameView.setMaxWidth(Utils.getScreenW() / 2);
		addView(nameView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(20);
		priceView = new TextView(context);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		priceView.setTextColor(0xffff5959);
		addView(priceView, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = Utils.getRealPixel2(8);
		unitView = new TextView(context);
		unitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		unitView.setTextColor(0xffaaaaaa);
		addView(unitView, lp);
	}

	public void setGoodsInfo(PageDataInfo.GoodsInfo goodsInfo) {
		if (goodsInfo == null) {
			return;
		}
		nameView.setText(goodsInfo.goodsName);
		priceView.setText(goodsInfo.price);
		unitView.setText(goodsInfo.unit);
	}
}
