/*
 * Builds the order-cancellation screen and sends the cancel request. initView stacks a title bar,
 * three reason rows and a bottom cancel button, with a hidden progress spinner on top. The
 * listener and runnable helpers each get a reference to this page and call its package-private
 * steps. Those steps show a confirmation dialog, check the chosen reason, start a worker thread
 * and post the cancel request. requestId, selectedReason and reason are the shared state.
 * requestId must be set before submitting, and isReasonValid must fill reason before
 * postCancelRequest reads it.
 */
package cn.gardenix.tt;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ServiceUtils.PageDataInfo;
import cn.garmevio.ServiceUtils.ServiceUtils;

import com.gardenix.ctrls.AlertPage;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrdelPage extends BasePage {
	private final String TAG = CancelOrdelPage.class.getSimpleName();

	/**
	 * These two fixed strings are both the row labels and the reason values sent for tags 1 and 2,
	 * so editing one changes the displayed text and the submitted text together.
	 */
	private final String meetElsewhereText = "我在其他地方找到了合适的人选";
	private final String notNeededText = "我已经不需要了";
	ReasonItemView meetElsewhereItem;
	ReasonItemView notNeededItem;
	ReasonItemView otherReasonItem;
	TextView cancelButton;
	ProgressBar progressBar;
	private String requestId;
	/**
	 * isReasonValid reads -1 as nothing chosen, and 1, 2 or 3 as the tag of the chosen row given
	 * in initView.
	 */
	int selectedReason = -1;
	/**
	 * Written only by isReasonValid and read by postCancelRequest, so a request sent without
	 * validation carries a stale or null reason.
	 */
	private String reason;
	/**
	 * Bound to the main looper, so runnables posted from the worker thread can safely touch views.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One listener instance is shared by all three reason rows, which differ only by their id and
	 * tag.
	 */
	private OnClickListener itemClickListener = new CancelItemClickListener(this);
	
	public CancelOrdelPage(Context context) {
		super(context);
		initView(context);
	}
	
	public CancelOrdelPage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initView(context);
	}
	
	public CancelOrdelPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	/**
	 * A null id still reaches postCancelRequest, where JSONObject.put with a null value drops the
	 * request_id key instead of sending it.
	 */
	public void setRequestID(String requestID){
		this.requestId = requestID;
	}
	
	@SuppressWarnings("deprecation")
	private void initView(Context context){
		setBackgroundColor(0xffffffff);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout tTitle = new RelativeLayout(context);
		tTitle.setBackgroundColor(0xfffe9920);
		addView(tTitle, lp);
		// The ids 1 to 4 chain the rows downward through RelativeLayout.BELOW; each id must be set
		// before the next row reads it with getId, or the rule points at NO_ID and the rows
		// overlap.
		tTitle.setId(0x01);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backBtn = new ImageButton(getContext());
		backBtn.setButtonImage(R.drawable.back_ico, R.drawable.common_back_btn_bg);
		tTitle.addView(backBtn, lp);
		backBtn.setOnClickListener(new CancelBackClickListener(this));
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("为什么不让约约帮你呢？");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xffffffff);
		tTitle.addView(title, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, tTitle.getId());
		meetElsewhereItem = new ReasonItemView(this, context, 0);
		meetElsewhereItem.setId(0x02);
		// The tag must match a case in isReasonValid: 1 picks meetElsewhereText, 2 picks
		// notNeededText, 3 reads the free-text row.
		meetElsewhereItem.setTag(1);
		meetElsewhereItem.setReasonText(meetElsewhereText);
		meetElsewhereItem.setOnClickListener(itemClickListener);
		addView(meetElsewhereItem, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, meetElsewhereItem.getId());
		notNeededItem = new ReasonItemView(this, context, 0);
		notNeededItem.setId(0x03);
		notNeededItem.setTag(2);
		notNeededItem.setReasonText(notNeededText);
		notNeededItem.setOnClickListener(itemClickListener);
		addView(notNeededItem, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.BELOW, notNeededItem.getId());
		// The last row is built with 1 instead of 0 and gets no fixed text; its reason comes from
		// getReasonText when case 3 is chosen.
		otherReasonItem = new ReasonItemView(this, context, 1);
		otherReasonItem.setId(0x04);
		otherReasonItem.setTag(3);
		otherReasonItem.setOnClickListener(itemClickListener);
		addView(otherReasonItem, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cancelButton = new TextView(context);
		cancelButton.setBackgroundColor(0xff5daaeb);
		cancelButton.setGravity(Gravity.CENTER);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		cancelButton.setTextColor(0xffffffff);
		cancelButton.setText("取消订单");
		addView(cancelButton, lp);
		cancelButton.setOnClickListener(new CancelSubmitClickListener(this));
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// It is added last, so it draws above the other children when it is made visible during a
		// request.
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, lp);
	}

	final void showCancelConfirm() {
		// Both button listeners receive this page and the dialog itself, so they can act on the
		// page and on that dialog instance.
		AlertPage tAlertPage = new AlertPage(getContext());
		tAlertPage.setText("", "确认要取消本订单吗?");
		tAlertPage.setNegativeButton("取消", new ReasonDialogCancelListener(this, tAlertPage));
		tAlertPage.setPositiveButton("确定", new ReasonDialogConfirmListener(this, tAlertPage));
		Main.getInstance().popupPage(tAlertPage);
	}

	/**
	 * Returns true only if a row is chosen and its text is non-empty. For example, selectedReason
	 * 3 with an empty free-text field sets reason to empty and shows the second toast;
	 * selectedReason -1 shows the first toast.
	 */
	final boolean isReasonValid(){
		if (selectedReason == -1){
			Toast.makeText(getContext(), "请选择原因", Toast.LENGTH_SHORT).show();
		} else {
			switch (selectedReason) {
			case 1:
				reason = this.meetElsewhereText;
				break;
			case 2:
				reason = this.notNeededText;
				break;
			case 3:
				reason = otherReasonItem.getReasonText();
				break;
			default:
				break;
			} 
			if(TextUtils.isEmpty(reason)) {
				Toast.makeText(getContext(), "请输入取消原因", Toast.LENGTH_SHORT).show();
			} else {
				return true;
			}
		}
		return false;
	}

	final void startCancel() {
		// The button is disabled before the worker starts, so a second tap cannot start a
		// duplicate cancel request while the first is still running.
		cancelButton.setClickable(false);
		new Thread(new CancelRequestThread(this)).start();
	}

	final void postCancelRequest() {
		PageDataInfo.ResultMessage resultMessage;
		JSONObject params = new JSONObject();
		try {
			// If getConfigInfo returns null, params stays empty and the request is still sent with
			// no fields.
			if (Configure.getConfigInfo(false) != null) {
				params.put("request_id", requestId);
				params.put("user_id", Configure.getLoginUid());
				params.put("reason", reason);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This call runs synchronously on the calling thread; only the handling of its result
		// moves to the main thread.
		resultMessage = ServiceUtils.postCancelRequest(params);
		// deliver the result on the main thread
		handler.post(new OtherReasonItemView(this, resultMessage));
	}

}
