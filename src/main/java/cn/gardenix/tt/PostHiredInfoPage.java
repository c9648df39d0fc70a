package cn.gardenix.tt;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

/**
 * A hired request: the status text, the payment notice of the hire answer and the pay button.
 */
public class PostHiredInfoPage extends BasePage {
	public static final String PID = "1220088";

	private TextView statusView;
	private TextView noticeView;
	LineEdgingBtn payBtn;

	/**
	 * showPayBtn shows the pay button with payBtnText.
	 */
	public PostHiredInfoPage(Context context, String requestId, String statusText, boolean showPayBtn, String payBtnText) {
		super(context);
		initViews(context);
		statusView.setText(statusText);
		payBtn.setText(TextUtils.isEmpty(payBtnText) ? "支付定金" : payBtnText);
		payBtn.setVisibility(showPayBtn ? View.VISIBLE : View.GONE);
	}

	private void initViews(Context context) {
		setBackgroundColor(Color.WHITE);

		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout topBar = new RelativeLayout(context);
		topBar.setBackgroundColor(0xff9ba5b1);
		topBar.setId(1);
		addView(topBar, params);

		params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backBtn = new ImageButton(context);
		backBtn.setButtonImage(2130838019, 2130838018);
		topBar.addView(backBtn, params);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Main.getInstance().closePopupPage(PageFrame.of(PostHiredInfoPage.this));
			}
		});

		params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusView = new TextView(context);
		statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		statusView.setTextColor(Color.WHITE);
		topBar.addView(statusView, params);

		params = new LayoutParams(Utils.getRealPixel2(560), ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, topBar.getId());
		params.topMargin = Utils.getRealPixel2(250);
		noticeView = new TextView(context);
		noticeView.setGravity(Gravity.CENTER);
		noticeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		noticeView.setTextColor(0xff333333);
		noticeView.setId(2);
		addView(noticeView, params);

		params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(72));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, noticeView.getId());
		params.topMargin = Utils.getRealPixel2(60);
		payBtn = new LineEdgingBtn(context);
		payBtn.setRadius(40f);
		payBtn.setLineWitdth(Utils.getRealPixel2(2));
		payBtn.setLineColor(0xff9ba5b1);
		payBtn.setInsideColor(0xff9ba5b1);
		payBtn.setTextColor(Color.WHITE);
		payBtn.setTextSize(14f);
		addView(payBtn, params);
	}

	/**
	 * The answer of a hire: its payment notice is shown.
	 */
	public void setPostHireInfo(PostHireInfo info) {
		noticeView.setText(info.payNotification);
	}
}
