package cn.gardenix.tt;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PageFrame;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

/**
 * A hired request and its deposit: the status text, the payment notice and the pay button. Right
 * after a hire the deposit is paid through Alipay with the order of the hire answer; from a hired
 * request's pay button the request's pay link is opened.
 */
public class PostHiredInfoPage extends BasePage {
	public static final String PID = "1220088";

	private TextView statusView;
	private TextView noticeView;
	LineEdgingBtn payBtn;
	ProgressBar loadingBar;
	private Handler handler = new Handler(Looper.getMainLooper());
	PostHireInfo postHireInfo;
	private Link payLink;

	/**
	 * showPayBtn shows the pay button with payBtnText from the start; otherwise it shows once a
	 * hire answer with an order is set.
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
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});

		params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingBar = new ProgressBar(context);
		loadingBar.setVisibility(View.GONE);
		addView(loadingBar, params);
	}

	/**
	 * The answer of a hire: its notice is shown, and its Alipay order makes the pay button show.
	 */
	public void setPostHireInfo(PostHireInfo info) {
		postHireInfo = info;
		noticeView.setText(info.payNotification);
		if (!TextUtils.isEmpty(info.alipay)) {
			payBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The request's pay page, used when there is no Alipay order.
	 */
	public void setPayLink(Link link) {
		payLink = link;
	}

	final void pay() {
		if (postHireInfo != null && !TextUtils.isEmpty(postHireInfo.alipay)) {
			loadingBar.setVisibility(View.VISIBLE);
			payBtn.setClickable(false);
			final String order = postHireInfo.alipay;
			new Thread(new Runnable() {
				@Override
				public void run() {
					final String result = new PayTask((Activity) getContext()).pay(order, true);
					handler.post(new Runnable() {
						@Override
						public void run() {
							payFinished(result);
						}
					});
				}
			}).start();
		} else if (payLink != null) {
			Main.getInstance().openLink(payLink);
		}
	}

	/**
	 * Alipay's status 9000 is a payment made: the success page of the hire answer opens in this
	 * page's place. Any other status leaves the page for another try.
	 */
	final void payFinished(String result) {
		loadingBar.setVisibility(View.GONE);
		payBtn.setClickable(true);
		if (result != null && result.contains("resultStatus={9000}")) {
			Main.getInstance().closePopupPage(PageFrame.of(this));
			if (!TextUtils.isEmpty(postHireInfo.alipaySuccess)) {
				Main.getInstance().openLink(postHireInfo.alipaySuccess);
			}
		} else {
			Toast.makeText(getContext(), "支付未完成", Toast.LENGTH_SHORT).show();
		}
	}
}
