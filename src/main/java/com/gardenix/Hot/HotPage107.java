/*
 * Wraps HotPage1 in a screen with a title bar: a back button on the left, a centred title, and the
 * list page filling the space below. Each key, result, back and lifecycle hook is handed to the
 * inner page, except onRestore, which does nothing, and onStart, which ignores the inner result.
 * The back button hides the soft keyboard and asks the shared Main instance to go back.
 */
package com.gardenix.Hot;

import com.gardenix.Yue.R;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

public class HotPage107 extends BasePage {
	ImageButton backButton;
	private HotPage1 hotPage;
	private RelativeLayout titleBar;
	private TextView titleView;
	private LinearLayout titleContainer;

	public HotPage107(Context context) {
		super(context);
		initViews(context);
	}

	public HotPage107(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public HotPage107(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		this.setBackgroundColor(getResources().getColor(R.color.bk_gray));
		RelativeLayout.LayoutParams params = null;
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 lets the list page be placed below the title bar with a BELOW rule.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.hot_heard_bg);
		addView(titleBar, params);

		// 返回按钮
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.kind0_normal, R.drawable.kind0_down);
		backButton.setOnClickListener(backClickListener);
		titleBar.addView(backButton, params);

		// Created after the title bar so its BELOW rule can refer to the bar's id; its constructor
		// already starts the first load.
		hotPage = new HotPage1(context);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, titleBar.getId());
		addView(hotPage, params);


		// 中间容器
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleContainer = new LinearLayout(context);
		titleContainer.setId(9);
		// The title container is centred in the bar independently of the back button, so the title
		// stays centred whatever the button's width.
		titleBar.addView(titleContainer, params);

		LinearLayout.LayoutParams params1 = null;
		params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView = new TextView(context);
		titleView.setSingleLine();
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(18);
		titleView.setText("热门");
		titleView.setGravity(Gravity.CENTER);
		titleContainer.addView(titleView,params1);
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return hotPage.onActivityKeyDown(keyCode, event);
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return hotPage.onActivityKeyUp(keyCode, event);
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return hotPage.onActivityResult_2(requestCode, resultCode, data);
	}

	@Override
	public boolean onBack() {
		return hotPage.onBack();
	}

	@Override
	public void onClose() {
		// Closing here clears the inner page's cache and stops its image loads.
		hotPage.onClose();
	}

	@Override
	public boolean onDestroy() {
		return hotPage.onDestroy();
	}

	@Override
	public boolean onPause() {
		return hotPage.onPause();
	}

	@Override
	public void onRestore() {

	}

	@Override
	public boolean onResume() {
		return hotPage.onResume();
	}

	@Override
	public boolean onStart() {
		// The inner page's result is ignored; this page always reports false.
		hotPage.onStart();
		return false;
	}

	@Override
	public boolean onStop() {
		return hotPage.onStop();
	}

	// 返回按钮监听
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Utils.HidenSoftInput(HotPage107.this.getContext());
			// Passes true to back unchanged, after the keyboard has been hidden.
			Main.getInstance().back(true);
		}
	};
}
