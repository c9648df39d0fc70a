/*
 * Builds one coupon row in code: a left panel in one of two layouts, and a right panel with an
 * action label and an optional points cost. The coupon layout has a currency symbol, price,
 * description and validity lines; the normal layout has a price and validity line. The widths come
 * from CouponsListPage's static itemWidth and gapWidth, and both halves are 170 units tall. bind
 * picks the layout from isCoupon, fills in only non-empty fields and shows the points cost. It
 * then calls updateState, which sets claimed or unclaimed backgrounds and attaches the click
 * handler to unclaimed coupons.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class CouponView extends RelativeLayout {
    /**
     * The owning panel; click listeners reach it to save the scroll offset, read current points
     * and call loadCoupons.
     */
    final CouponPanel owner;
	private LinearLayout rootLayout;
    private LinearLayout leftPanel;
    private LinearLayout normalPanel;
    private TextView normalPriceText;
    private TextView normalDuringText;
    private LinearLayout couponPanel;
    private LinearLayout priceRow;
    private TextView currencySymbolText;
    private TextView couponPriceText;
    private TextView couponDescriptionText;
    private TextView couponDuringText;
    private RelativeLayout rightPanel;
    private TextView actionText;
    private TextView costPointsText;

    public CouponView(CouponPanel owner, Context context) {
        super(context);
        this.owner = owner;
        initViews(context);
    }
    
    private void initViews(Context context) {
        // rootLayout fills the row's width and is the view that receives the claim click.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout = new LinearLayout(context);
    	addView(rootLayout, layoutParams);

        // Left half is CouponsListPage.itemWidth wide and 170 units tall, with its content
        // centered vertically.
        LinearLayout.LayoutParams llayoutParams = new LinearLayout.LayoutParams(CouponsListPage.itemWidth, Utils.getRealPixel2(170));
        leftPanel = new LinearLayout(context);
        leftPanel.setBackgroundResource(R.drawable.coupon_item_left_bg);
        leftPanel.setOrientation(LinearLayout.VERTICAL);
        leftPanel.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.addView(leftPanel, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.rightMargin = Utils.getRealPixel2(30);
        normalPanel = new LinearLayout(context);
        normalPanel.setOrientation(LinearLayout.VERTICAL);
        // Both left layouts start GONE; bind makes exactly one of them visible for a non-null
        // coupon.
        normalPanel.setVisibility(GONE);
        leftPanel.addView(normalPanel, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        normalPriceText = new TextView(context);
        normalPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        normalPriceText.setTextColor(Color.WHITE);
        normalPriceText.setSingleLine();
        normalPriceText.setEllipsize(TextUtils.TruncateAt.END);
        normalPanel.addView(normalPriceText, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.topMargin = Utils.getRealPixel2(13);
        normalDuringText = new TextView(context);
        normalDuringText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        normalDuringText.setTextColor(Color.WHITE);
        normalDuringText.setSingleLine();
        normalDuringText.setEllipsize(TextUtils.TruncateAt.END);
        normalPanel.addView(normalDuringText, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.rightMargin = Utils.getRealPixel2(30);
        couponPanel = new LinearLayout(context);
        couponPanel.setOrientation(LinearLayout.VERTICAL);
        couponPanel.setVisibility(GONE);
        leftPanel.addView(couponPanel, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        priceRow = new LinearLayout(context);
        couponPanel.addView(priceRow, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        currencySymbolText = new TextView(context);
        currencySymbolText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        currencySymbolText.setTextColor(Color.WHITE);
        // The currency symbol is fixed text, kept hidden until bind sees a non-empty price on a
        // coupon-style item.
        currencySymbolText.setText("￥");
        currencySymbolText.setVisibility(GONE);
        priceRow.addView(currencySymbolText, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        couponPriceText = new TextView(context);
        couponPriceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        couponPriceText.setTextColor(Color.WHITE);
        couponPriceText.setSingleLine();
        couponPriceText.setEllipsize(TextUtils.TruncateAt.END);
        priceRow.addView(couponPriceText, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.leftMargin = Utils.getRealPixel2(3);
        llayoutParams.topMargin = Utils.getRealPixel2(9);
        couponDescriptionText = new TextView(context);
        couponDescriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        couponDescriptionText.setTextColor(Color.WHITE);
        couponDescriptionText.setSingleLine();
        couponDescriptionText.setEllipsize(TextUtils.TruncateAt.END);
        couponPanel.addView(couponDescriptionText, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.leftMargin = Utils.getRealPixel2(3);
        llayoutParams.topMargin = Utils.getRealPixel2(2);
        couponDuringText = new TextView(context);
        couponDuringText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        couponDuringText.setTextColor(Color.WHITE);
        // The validity line in coupon style may wrap to two lines before an end ellipsis, unlike
        // the single-line texts around it.
        couponDuringText.setMaxLines(2);
        couponDuringText.setEllipsize(TextUtils.TruncateAt.END);
        couponPanel.addView(couponDuringText, llayoutParams);

        // Right half is CouponsListPage.gapWidth wide and shares the 170 height, so both halves
        // line up as one ticket.
        llayoutParams = new LinearLayout.LayoutParams(CouponsListPage.gapWidth, Utils.getRealPixel2(170));
        rightPanel = new RelativeLayout(context);
        rightPanel.setBackgroundResource(R.drawable.coupon_item_right_bg);
        rootLayout.addView(rightPanel, llayoutParams);

        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The inner column is centered in the right panel. Its 7-unit right margin plus 13-unit
        // right padding shift the label 20 units left of true center.
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams1.rightMargin = Utils.getRealPixel2(7);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, 0, Utils.getRealPixel2(13), 0);
        rightPanel.addView(linearLayout, layoutParams1);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.gravity = Gravity.CENTER;
        actionText = new TextView(context);
        actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        actionText.setTextColor(Color.WHITE);
        linearLayout.addView(actionText, llayoutParams);

        llayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llayoutParams.gravity = Gravity.CENTER;
        llayoutParams.topMargin = Utils.getRealPixel2(5);
        costPointsText = new TextView(context);
        costPointsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        costPointsText.setTextColor(0xffffcfd0);
        // The cost line starts hidden and is shown by bind only for a non-empty cost other than
        // "0".
        costPointsText.setVisibility(GONE);
        linearLayout.addView(costPointsText, llayoutParams);
    }
    
    /**
     * Sets the claimed or unclaimed look. A null coupon changes nothing. A claimed coupon gets
     * gray backgrounds and a "claimed" label and gets no listener here; only an unclaimed one gets
     * a CouponClickListener.
     */
    private void updateState(final PageDataInfo.CouponInfo couponInfo) {
        if(couponInfo != null) {
            if (couponInfo.isGet) {
                leftPanel.setBackgroundResource(R.drawable.coupon_item_left_bg_gray);
                rightPanel.setBackgroundResource(R.drawable.coupon_item_right_gary_bg);
                actionText.setText("已领取");
            } else {
                leftPanel.setBackgroundResource(R.drawable.coupon_item_left_bg);
                rightPanel.setBackgroundResource(R.drawable.coupon_item_right_bg);
                actionText.setText("立即领取");
                // A new listener is built on each call and replaces any earlier one on rootLayout.
                rootLayout.setOnClickListener(new CouponClickListener(this, couponInfo));
            }
        }
    }

    /**
     * A null coupon leaves the row untouched. Text fields are written only for non-empty values,
     * so an empty value leaves whatever text the view already had.
     */
    public void bind(PageDataInfo.CouponInfo couponInfo) {
        if(couponInfo != null) {
            // isCoupon true selects the coupon layout with the currency symbol, description and
            // two-line validity. False selects the normal layout with just price and validity.
            if(couponInfo.isCoupon) {
                couponPanel.setVisibility(VISIBLE);
                normalPanel.setVisibility(GONE);
                if(!TextUtils.isEmpty(couponInfo.price)) {
                    currencySymbolText.setVisibility(View.VISIBLE);
                    couponPriceText.setText(couponInfo.price);
                }
    
                if(!TextUtils.isEmpty(couponInfo.description)) {
                    couponDescriptionText.setText(couponInfo.description);
                }
    
                if(!TextUtils.isEmpty(couponInfo.duringData)) {
                    couponDuringText.setText(couponInfo.duringData);
                }
            } else {
                couponPanel.setVisibility(GONE);
                normalPanel.setVisibility(VISIBLE);
                if(!TextUtils.isEmpty(couponInfo.price)) {
                    normalPriceText.setText(couponInfo.price);
                }
    
                if(!TextUtils.isEmpty(couponInfo.duringData)) {
                    normalDuringText.setText(couponInfo.duringData);
                }
            }
            
            // Empty costPoints leaves the cost line as it was, and "0" hides it. Any other value,
            // for example "50", shows "(需50积分)". This is the same "0" test CouponClickListener
            // uses, so the label matches what a click does.
            if(!TextUtils.isEmpty(couponInfo.costPoints)) {
                if(couponInfo.costPoints.equals("0")) {
                    costPointsText.setVisibility(View.GONE);
                } else {
                    String costText = "(需" + couponInfo.costPoints + "积分)";
                    costPointsText.setText(costText);
                    costPointsText.setVisibility(View.VISIBLE);
                }
            }

            // Runs last, so the background and click handler follow isGet after the texts are
            // filled.
            updateState(couponInfo);
        }
    }
}
