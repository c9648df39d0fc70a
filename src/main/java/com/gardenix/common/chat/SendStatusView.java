/*
 * Per-message send indicator that shows either a progress animation or a tappable icon in the same
 * 40-unit square, and starts hidden. Callers switch between the two with showProgress, showIcon
 * and hide. The icon's tap behavior comes from setIconClickListener.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.utils.Utils;

class SendStatusView extends RelativeLayout {
	final ChatPage chatPage;
	private ImageView iconView;
	private MessageProgressBar progressBar;
	
	public SendStatusView(ChatPage chatPage, Context context) {
		super(context);
		this.chatPage = chatPage;
		initView(context);
		setVisibility(View.GONE);
	}

	private void initView(Context context) {
		setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), Utils.getRealPixel2(20));
		LayoutParams lp = new LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		
		iconView = new ImageView(context);
		iconView.setBackgroundDrawable(Utils.newSelector(context, 2130837961, 2130837962));
		iconView.setVisibility(View.GONE);
		// Neither child has layout rules, so both sit in the same top-left slot and overlap; only
		// one is made visible at a time.
		addView(iconView, lp);
		
		lp = new LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		progressBar = new MessageProgressBar(context);
		progressBar.setVisibility(View.GONE);
		progressBar.setProgerssAnimation(2130837929);
		addView(progressBar, lp);
	}
	
	public void showProgress() {
		setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	public void setIconClickListener(OnClickListener l) {
		iconView.setOnClickListener(l);
	}
	public void showIcon() {
		setVisibility(View.VISIBLE);
		iconView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * Hides only the container. The children keep their last visibility, which showProgress and
	 * showIcon set again anyway.
	 */
	public void hide() {
		setVisibility(View.GONE);
	}
}
