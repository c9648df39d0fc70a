/*
 * Draws one ticket line: the name, the number code beside it, and a rounded sign-in button at the
 * right edge. The owner sets position and the listener. TicketRowClickListener reads both fields
 * only at tap time, so their order before a tap does not matter. The click handler is attached
 * only in setNumberCode, so a row whose number code is never set does not react to taps.
 */
package com.gardenix.v300.ticketlist;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class TicketRowView extends RelativeLayout {
	final TicketListPage ownerPage;

	private TextView nameText;
	private TextView numberText;
	private TextView signButton;
	/**
	 * Index of this ticket within the card's ticket list; it is passed to the listener on click.
	 */
	int position;
	TicketListPage.ShowQrCodeListener qrCodeListener;

	@SuppressWarnings("deprecation")
	public TicketRowView(TicketListPage ownerPage, Context context) {
		super(context);
		this.ownerPage = ownerPage;

		LayoutParams lp;
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		nameText = new TextView(context);
		nameText.setId(1);
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		nameText.setTextColor(0xff000000);
		this.addView(nameText, lp);

		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.RIGHT_OF, nameText.getId());
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		numberText = new TextView(context);
		numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		numberText.setTextColor(0xffff6a60);
		this.addView(numberText, lp);
		
		GradientDrawable normalBackground = new GradientDrawable();
		normalBackground.setColor(0xffffffff);
		normalBackground.setStroke(Utils.getRealPixel2(2), 0xffff6a6e);
		// The corner radius of getRealPixel2(90) is larger than half the button's
		// getRealPixel2(60) height, which gives the button fully rounded ends.
		normalBackground.setCornerRadius(Utils.getRealPixel2(90));
		
		// The pressed shape differs from the normal one only in its stroke colour.
		GradientDrawable pressedBackground = new GradientDrawable();
		pressedBackground.setColor(0xffffffff);
		pressedBackground.setStroke(Utils.getRealPixel2(2), 0xffffb4b6);
		pressedBackground.setCornerRadius(Utils.getRealPixel2(90));
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(60));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		signButton = new TextView(context);
		signButton.setGravity(Gravity.CENTER);
		signButton.setText("立即签到");
		signButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		signButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		signButton.setTextColor(Utils.createColorStateList(0xffff6a6e, 0xffffb4b6));
		signButton.setBackgroundDrawable(Utils.newSelector(context, normalBackground, pressedBackground, normalBackground, pressedBackground));
		this.addView(signButton, lp);
		
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setQrCodeListener(TicketListPage.ShowQrCodeListener qrCodeListener) {
		this.qrCodeListener = qrCodeListener;

	}
	
	public void setName(String name) {
		nameText.setText(name);
	}
	
	public void setNumberCode(String numberCode) {
		numberText.setText(numberCode);
		// A new listener is made on each call. It holds this row and reads position and
		// qrCodeListener only when tapped.
		TicketRowClickListener ticketRowClickListener = new TicketRowClickListener(this);
		signButton.setOnClickListener(ticketRowClickListener);
	}
}
