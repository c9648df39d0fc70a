/*
 * Builds, entirely in code, a page for reporting a seller or service: a title bar with a back
 * button, a bottom bar with a confirm button, and a scrollable middle holding server-supplied
 * reason options and an optional description box. Calling setGoodsId or setUserID starts a
 * background request for the reasons, and the result is posted back through the handler to build
 * one toggleable option per reason. Tapped options collect their texts in selectedReasons. On
 * confirm, the texts are joined with commas, the recent chat history with the target is formatted
 * into plain text lines, and everything is posted on a worker thread. Only a successful result
 * closes the page, and the submitting flag keeps a second request from starting while one is in
 * flight.
 */
package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPage extends BasePage {

	ImageButton backButton;
	private TextView titleView;
	ScrollView scrollView;
	TextView submitButton;
	/**
	 * Texts of the currently checked options, in the order they were tapped; submitReport joins
	 * them in that same order.
	 */
	ArrayList selectedReasons = new ArrayList();
	private EditText descriptionInput;
	LinearLayout reasonsContainer;
	StatusTips statusTips;
	private RelativeLayout titleBar;
	LinearLayout contentLayout;
	RelativeLayout bottomBar;
	/**
	 * A non-empty value makes both requests use post_type "service"; null or empty means "seller".
	 */
	private String goodsId;
	private String targetUid;
	/**
	 * Set only by setUserID, to the logged-in uid; it labels sent messages and names the chat
	 * database folder.
	 */
	private String userId;
	private String[] reasons;
	ProgressDialog progressDialog;
	/**
	 * Created on the constructing (UI) thread; both worker threads post their UI updates through
	 * it.
	 */
	Handler handler = new Handler();
	/**
	 * Set on the UI thread when a submit starts and cleared in either posted result callback, so
	 * taps in between are ignored.
	 */
	boolean submitting = false;

	public ReportPage(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Blocking network call, run only from submitReport's worker thread. A JSONException is only
	 * printed, and the request is still sent with whatever fields were already put. A null result
	 * is passed through to the caller, which treats it as a failure.
	 */
	final PageDataInfo.ResultMessage postReport(String reasons, String description, String data){
		JSONObject object = new JSONObject();
		PageDataInfo.ResultMessage resultMessage = null;
    	
    	try {
			object.put("user_id", Configure.getLoginUid());
			if (goodsId!=null && goodsId.length()>0) {
				object.put("post_type", "service");
				object.put("goods_id", goodsId);
			} else {
				object.put("post_type", "seller");
				object.put("goods_id", "");
			}
			
			// to_informer is the reported party; by_informer is the logged-in user.
			object.put("to_informer", targetUid);
			object.put("by_informer", Configure.getLoginUid());
			object.put("cause", reasons);
			object.put("remark", description);
			object.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	resultMessage = ServiceUtils.postReportInfo(object);
    	
		return resultMessage;
	}
	
	/**
	 * Received images and sounds yield their URL (empty if null), while sent ones yield a
	 * bracketed placeholder. Text yields its content only when non-empty, and any other media type
	 * yields "". mediaType is expected to be non-null because equals is called on it.
	 */
	private String getMessageText(MQTTChatMsg msg){
		if (msg.mediaType.equals("image")) {
			return (msg.type == MQTTChatMsg.TYPE_RECEIVE) ? (msg.imageUrl == null ? "" : msg.imageUrl) : "[图片]";
		}else if (msg.mediaType.equals("sound")) {
			return (msg.type == MQTTChatMsg.TYPE_RECEIVE) ? (msg.soundUrl == null ? "" : msg.soundUrl) : "[声音]";
		}else if (msg.content != null && msg.content.length() > 0 && msg.mediaType.equals("text")) {
			return msg.content;
		}
		
		return "";
	}
	
	@SuppressLint("SimpleDateFormat")
	private String formatMessages(MQTTChatMsg[] msgs){
		if (msgs != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			StringBuffer stringBuffer = new StringBuffer();
			
			for (MQTTChatMsg msg : msgs) {
				if (msg != null) {
					String from = (msg.type == MQTTChatMsg.TYPE_RECEIVE)? targetUid : userId;
					
					// msg.time is in seconds, so it is scaled to milliseconds for the formatter;
					// e.g. 60 becomes 60000L.
					stringBuffer.append(simpleDateFormat.format(msg.time * 1000L) + " " + from + " " + getMessageText(msg) + "\n");
				}
			}
			
			return  stringBuffer.toString();
		}
		
		return  "";
	}
	
	/**
	 * The reason check runs before the submitting check, so the "choose a reason" toast appears
	 * even while a request is pending.
	 */
	final void submitReport(){
		// 判断原因
		if (selectedReasons.size() < 1) {
			Toast toast = Toast.makeText(getContext(), "请选择举报原因", Toast.LENGTH_SHORT);
			toast.show();
			return ;
		}
		
		if (submitting) 
			return;		
		
		submitting = true;
		// Comma-joins the reasons with no trailing comma; e.g. ["A","B"] gives "A,B".
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < selectedReasons.size(); i++) {
			String reason  = (String)selectedReasons.get(i);	
			body.append(reason);
			if(i < selectedReasons.size() - 1)
				body.append(",");
		}
		final String reasons = body.toString();
		final String description = descriptionInput.getText().toString();
		// The chat history is read from the database here on the UI thread, before the dialog is
		// shown.
		final String data = formatMessages(queryChatMessages(userId, targetUid));
		
		// Dismisses any leftover dialog before replacing it, skipping the dismiss when the hosting
		// activity is finishing.
		if (progressDialog != null && ((Activity)(getContext())).isFinishing() == false)
			progressDialog.dismiss();
		
		// Indeterminate and not cancelable, so only the posted result callbacks dismiss it.
		progressDialog = ProgressDialog.show(getContext(), "", "请等待...", true, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				PageDataInfo.ResultMessage resultMessage = postReport(reasons, description, data);
				// The server message is used in both branches; without a result or a msg, the
				// fallback text "未知错误" is shown.
				final String message = resultMessage != null && resultMessage.msg != null ? resultMessage.msg : "未知错误";
				// 请求失败
				if (resultMessage == null || resultMessage.code != PageDataInfo.ResultMessage.CODE_SUCCESS) {
					handler.post(new Runnable() {
						public void run() {
							if (progressDialog != null && ((Activity)(getContext())).isFinishing() == false)
								progressDialog.dismiss();
							submitting = false;
							Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
							toast.show();
						}
					});
					return ;
				}
				
				// Success does the same cleanup as failure, shows the server message, then closes
				// the page.
				handler.post(new Runnable() {
					public void run() {
						if (progressDialog != null && ((Activity)(getContext())).isFinishing() == false)
							progressDialog.dismiss();
						submitting = false;
						Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
						toast.show();
						__Close();
					}
				});
			}
		}).start();
	}
	
	/**
	 * Ids 1 and 2 are set on the bars before the scroll view asks for their getId() in its
	 * BELOW/ABOVE rules, so the scroll view fills exactly the space between them.
	 */
	private void initViews(Context context){
		setBackgroundColor(0xfff2f2f2);
		
		RelativeLayout.LayoutParams layoutParams = null;
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837777);
		addView(titleBar, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709, 2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(0xff000000);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setSingleLine();				
		titleView.setText("举报");
		titleBar.addView(titleView, layoutParams);
		
		////////////////////////////////////底部层
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(112));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(0xffffffff);
		bottomBar.setId(2);
		addView(bottomBar, layoutParams);
		
		// A one-pixel divider along the top edge of the bottom bar.
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		View line = new View(context);
		line.setBackgroundColor(0x26000000);
		bottomBar.addView(line, layoutParams);		
		
		// Two rounded backgrounds that differ only in color, combined by Utils.newSelector into
		// the confirm button's state background.
		GradientDrawable grdNormal = new GradientDrawable();
		grdNormal.setColor(0xff333333);
		grdNormal.setCornerRadius(Utils.getRealPixel2(10));
		
		GradientDrawable grdSelected = new GradientDrawable();
		grdSelected.setColor(0xffaaaaaa);
		grdSelected.setCornerRadius(Utils.getRealPixel2(10));					
		
		LayoutParams preViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		preViewParams.leftMargin = Utils.getRealPixel2(30);
		preViewParams.rightMargin = Utils.getRealPixel2(30);
		preViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		submitButton = new TextView(context);
		submitButton.setBackgroundDrawable(Utils.newSelector(context, grdNormal, grdSelected, grdNormal, grdSelected));
		submitButton.setOnClickListener(clickListener);
		submitButton.setText("确定");
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setTextColor(0xffffffff);
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		bottomBar.addView(submitButton, preViewParams);
		
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
		layoutParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalFadingEdgeEnabled(false);
		scrollView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		addView(scrollView, layoutParams);
		
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout, layoutParams);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		TextView textView = new TextView(context);
		textView.setBackgroundColor(0xfff2f2f2);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		textView.setTextColor(0xff666666);
		textView.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText("请选择举报原因");
		contentLayout.addView(textView, params);
		
		// Stays empty until setPageInfo adds the option views.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		reasonsContainer = new LinearLayout(context);
		reasonsContainer.setOrientation(LinearLayout.VERTICAL);		
		contentLayout.addView(reasonsContainer, params);
		
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
		textView = new TextView(context);
		textView.setBackgroundColor(0xfff2f2f2);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		textView.setTextColor(0xff666666);
		textView.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText("补充说明（可选）");
		contentLayout.addView(textView, params);
		
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300));
		descriptionInput = new EditText(context);
		descriptionInput.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(23), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
		descriptionInput.setHint("请详细描述你所举报的内容");
		descriptionInput.setTextSize(14.0f);
		descriptionInput.setHintTextColor(0xffaaaaaa);
		descriptionInput.setTextColor(0xff333333);
		descriptionInput.setGravity(Gravity.TOP);
		descriptionInput.setBackgroundResource(0);
		descriptionInput.setBackgroundColor(0xffffffff);
		contentLayout.addView(descriptionInput, params);
		
		// Added last so it draws over the other views, centered on the page.
		RelativeLayout.LayoutParams statusTipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusTipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, statusTipsParams);
		
		// Hides the bottom bar whenever the tips are shown, so confirm cannot be pressed while the
		// page is loading or has failed.
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			
			@Override
			public void onVisibleChanged(boolean visible) {
				if(visible)
					bottomBar.setVisibility(View.GONE);
				else
					bottomBar.setVisibility(View.VISIBLE);
			}
		});
		
		// Retry simply re-runs the page-info load.
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			
			@Override
			public void onRetry() {
				statusTips.showLoading();
				loadReportPageInfo();
			}
		});
	}
	
	/**
	 * Reads from a per-user database under <sdcard>/YueYue/appdata/user/<uid>, passing targetUid,
	 * 0 and 50 to getMsgs. It returns null only when goodsId is set and both uids are null, and
	 * formatMessages turns null into "".
	 */
	private MQTTChatMsg[] queryChatMessages(String uid, String targetUid){
		if(goodsId != null && uid == null && targetUid == null){
			return null;
		}
		
		StringBuffer dbFile = new StringBuffer();
		dbFile.append(Utils.getSdcardPath());
		dbFile.append("/YueYue/appdata");
		dbFile.append("/user");
		dbFile.append("/" + uid);
		
		return MQTTChatMsgDb.getMsgs(dbFile.toString(), targetUid, 0, 50);
	}
	
	/**
	 * One listener is shared by the back button, the confirm button and every option view, and it
	 * tells them apart by reference or type.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v == backButton){
				// Hides the soft keyboard before the page closes.
				Utils.hideInput((Activity)getContext());
				__Close();
			}else if (v == submitButton) {
				submitReport();
			}else if(v instanceof ReportOptionItemView ){
				ReportOptionItemView _optionView = (ReportOptionItemView)v;
				// Tapping an option flips its own checked state; the checked reasons are sent
				// together.
				_optionView.setChecked(!_optionView.isChecked());
				// Adding and removing by the option's text keeps the list in step with the checked
				// states; remove drops the first equal entry.
				if (_optionView.isChecked())
					selectedReasons.add(_optionView.getText());
				else
					selectedReasons.remove(_optionView.getText());
			}
		}
	};
	
	/**
	 * 加载动态内容
	 */
	final void loadReportPageInfo(){
		statusTips.showLoading();
		// The request runs on a worker thread, and its outcome is applied on the UI thread through
		// the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PageDataInfo.ReportPageInfo reportPageInfo = getReportPageInfo();
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A null result shows a failure message with retry and keeps the bottom
						// bar hidden; otherwise the tips are hidden and the options are built.
						if (reportPageInfo == null) {
							statusTips.showFailedAndTryAgain("请求失败！");
							bottomBar.setVisibility(View.GONE);
						} else {
							statusTips.hide();
							bottomBar.setVisibility(View.VISIBLE);
							setPageInfo(reportPageInfo);
						}
					}
				} );
			}
		}).start();
	}
	
	/**
	 * Blocking call run on loadReportPageInfo's worker thread. It picks post_type the same way
	 * postReport does but sends no goods_id.
	 */
	final PageDataInfo.ReportPageInfo getReportPageInfo(){
		JSONObject object = new JSONObject();
    	try {
			object.put("user_id", Configure.getLoginUid());
			if (goodsId!=null && goodsId.length()>0) {
				object.put("post_type", "service");
			} else {
				object.put("post_type", "seller");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
		return ServiceUtils.getReportPageInfo(object);
	}
	
	/**
	 * Null or empty reasons leave the container empty. With no options to check, submitReport's
	 * reason check then blocks every submit.
	 */
	final void setPageInfo(PageDataInfo.ReportPageInfo reportPageInfo){
		if (reportPageInfo == null || reportPageInfo.reasons == null || reportPageInfo.reasons.length == 0) {
			return ;
		}
		
		reasons = reportPageInfo.reasons;
		for (int i= 0; i<reasons.length; i++) {
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			ReportOptionItemView optionView = new ReportOptionItemView(this, getContext());
			optionView.setText(reasons[i]);
			optionView.setOnClickListener(clickListener);
			reasonsContainer.addView(optionView, lParams);
			// The last option hides its divider so no line is drawn below the list.
			if (i == reasons.length - 1) {
				optionView.setDividerVisible(false);
			}
		}
	}

	/**
	 * Key events are not consumed by this page; it returns false.
	 */
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Activity results are not handled here; it returns false.
	 */
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent intent) {
		return false;
	}

	@Override
	public boolean onBack() {
		if (progressDialog != null)
			progressDialog.dismiss();
		return false;
	}

	@Override
	public void onClose() {
		// Hides the keyboard after the base close logic has run.
		super.onClose();
		Utils.hideInput((Activity)getContext());
	}

	@Override
	public void onRestore() {
	}

	/**
	 * The constructor does not load anything, so one of the two setters must be called to fill in
	 * the reasons; each one starts a load.
	 */
	public void setGoodsId(String goodsId, String targetUid) {
		this.goodsId = goodsId;
		this.targetUid = targetUid;
		loadReportPageInfo();
	}
	
	/**
	 * Records the logged-in uid as userId along with the target, then starts the load.
	 */
	public void setUserID(String targetUid) {
		this.userId = Configure.getLoginUid();
		this.targetUid = targetUid;
		loadReportPageInfo();
	}
}
