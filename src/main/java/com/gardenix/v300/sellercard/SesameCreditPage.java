/*
 * Overlay page that dims the screen and shows a centred white rounded card containing a
 * SesameCreditView, with a close button at its top-right corner. The card, close button, credit
 * view and page background all report to one CreditClickListener built with this page, which
 * receives the clicked View to tell them apart. setSesameVaule passes a value straight to the
 * credit view.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.R;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

public class SesameCreditPage extends BasePage{
	private RelativeLayout container;
	private GradientDrawable cardBackground;
	ImageView closeButton;
	SesameCreditView creditView;
	private View.OnClickListener clickListener = new CreditClickListener(this);
	View cardView;

	public SesameCreditPage(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		setBackgroundColor(0x99000000);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		// The container is 620 scaled pixels tall with 85 margins on both sides, centred in the
		// page.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(620));
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		params2.leftMargin = Utils.getRealPixel2(85);
		params2.rightMargin = Utils.getRealPixel2(85);
		container = new RelativeLayout(context);
		addView(container, params2);
		
		cardBackground = new GradientDrawable();
		cardBackground.setColor(0xffffffff);
		cardBackground.setCornerRadius(Utils.getRealPixel2(20));
		// The card is 512 tall at the top of the 620-tall container, leaving 108 below it inside
		// the container.
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(512));
		params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		cardView = new View(context);
		cardView.setBackgroundDrawable(cardBackground);
		cardView.setOnClickListener(clickListener);
		container.addView(cardView, params3);
		
		// A 70 by 70 close button aligned to the container's top-right, overlapping the card
		// corner.
		params3 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(70), Utils.getRealPixel2(70));
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton = new ImageView(context);
		closeButton.setBackgroundDrawable(Utils.newSelector(context, R.drawable.credit_close_n, R.drawable.credit_close_p));
		closeButton.setOnClickListener(clickListener);
		container.addView(closeButton, params3);
		
		params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The credit view sits 74 below the card top, centred horizontally, with 20 padding on
		// every side.
		params3.topMargin = Utils.getRealPixel2(74);
		params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		creditView = new SesameCreditView(context);
		creditView.setOnClickListener(clickListener);
		creditView.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(20));
		container.addView(creditView, params3);
		
		// Clicks on the dimmed area outside the container also reach the shared listener.
		setOnClickListener(clickListener);
	}
	
	/**
	 * The value is passed on unchanged; this class applies no range check.
	 */
	public void setSesameVaule(int value){
		creditView.setSesameValues(value);
	}
}
