package com.gardenix.common.photopicker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

/**
 * Full-screen page that shows pictures one by one (ImageViewer) with a top bar (back and
 * position) and, for a photo just taken, a camera bar to cancel it or send it.
 */
public class ImageBrowser extends BasePage {

	public interface OnSendClickListener {
		void OnSendClick();
	}

	private ImageViewer viewer;
	private RelativeLayout topBar;
	private TextView titleView;
	private LinearLayout cameraBar;
	private OnSendClickListener sendClickListener;

	public ImageBrowser(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(Color.BLACK);
		viewer = new ImageViewer(context);
		viewer.setOnSwitchListener(new ImageViewer.OnSwitchListener() {
			public void onSwitch(ImageStore.ImageInfo info, int curPos) {
				titleView.setText((curPos + 1) + "/" + viewer.getImages().size());
			}
		});
		addView(viewer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		params.addRule(ALIGN_PARENT_TOP);
		topBar = new RelativeLayout(context);
		topBar.setBackgroundColor(0x99000000);
		topBar.setVisibility(View.GONE);
		addView(topBar, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		params.addRule(ALIGN_PARENT_LEFT);
		TextView back = barButton(context, "返回");
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
		topBar.addView(back, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		topBar.addView(titleView, params);

		params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(ALIGN_PARENT_BOTTOM);
		cameraBar = new LinearLayout(context);
		cameraBar.setBackgroundColor(0x99000000);
		cameraBar.setVisibility(View.GONE);
		addView(cameraBar, params);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		TextView cancel = barButton(context, "取消");
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
		cameraBar.addView(cancel, lp);
		lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		TextView send = barButton(context, "发送");
		send.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sendClickListener != null)
					sendClickListener.OnSendClick();
			}
		});
		cameraBar.addView(send, lp);
	}

	private TextView barButton(Context context, String text) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(Utils.createColorStateList(Color.WHITE, 0xff999999));
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		button.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
		return button;
	}

	private void close() {
		Main.getInstance().closePopupPage(this);
	}

	public void setImages(ImageStore.ImageInfo[] images, int index) {
		viewer.setImages(images);
		viewer.setSel(index);
	}

	public void setBtnBarVisible(boolean visible) {
		topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the bar of a photo just taken: cancel or send it.
	 */
	public void showCameraBar() {
		cameraBar.setVisibility(View.VISIBLE);
	}

	public void setOnSendClickListener(OnSendClickListener l) {
		sendClickListener = l;
	}

	@Override
	public void onClose() {
		super.onClose();
		viewer.clear();
	}
}
