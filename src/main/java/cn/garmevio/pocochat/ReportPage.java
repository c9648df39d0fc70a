/*
 * Builds a report screen: a title bar with a back button, a scrollable list of six reason rows, a
 * free-text description box and a submit button, all sharing one click listener. Before use,
 * setUserID must fix the reporting user and the peer being reported. When submit is pressed with
 * at least one reason selected, submitReport reads up to the stored chat history with the peer,
 * turns it into timestamped text lines, shows a blocking progress dialog and hands the text and
 * the description to SubmitReportTask on a new thread. The submitting flag keeps a second press
 * from starting another task.
 */
package cn.garmevio.pocochat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.MQTTChat.MQTTChatMsg;
import cn.garmevio.MQTTChat.MQTTChatMsgDb;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ReportPage extends BasePage{
	private RelativeLayout titleBar;
	private TextView titleView;
	ImageButton backButton;

	private ScrollView scrollView;
	private RelativeLayout contentLayout;
	LinearLayout reasonLayout;
	private ReasonItem reasonItem2;
	private ReasonItem reasonItem3;
	private ReasonItem reasonItem4;
	private ReasonItem reasonItem5;
	private ReasonItem reasonItem6;
	private ReasonItem reasonItem7;
	private TextView reasonHintView;
	private EditText descriptionInput;
	private View spacerView;
	Button submitButton;

	/**
	 * Row labels, read by index in initViews, so the order here is the on-screen order from top to
	 * bottom.
	 */
	private String[] reasonLabels = new String[]{"垃圾营销","污秽色情","不实内容","敏感信息","虚假中奖","抄袭内容",};

	/**
	 * Starts at -1, meaning no reason chosen; nothing in this class changes it.
	 */
	private int selectedReason = -1;
	/**
	 * Both are set only by setUserID and are read when messages are loaded and when each line is
	 * given its sender.
	 */
	String myUid, peerUid;
	ProgressDialog progressDialog;
	
	private int pageBackgroundColor = Color.rgb(245, 245, 245);
	public ReportPage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	/**
	 * Raw list whose size gates submitReport; nothing in this class adds to it.
	 */
	ArrayList selectedItems = new ArrayList();
	/**
	 * Set to true once a report task is started, so repeated taps on submit return early.
	 */
	boolean submitting = false;

	/**
	 * Shared by the back button, every reason row and the submit button, so the listener has to
	 * tell them apart by the clicked view.
	 */
	private OnClickListener clickListener = new ReportClickListener2(this);

	
	private void initViews(Context context)
	{
		setBackgroundColor(Color.rgb(230, 230, 230));;

		RelativeLayout.LayoutParams params;
		
		// Id 1 lets the scroll view below be placed under the title bar with the BELOW rule.
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837735);
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(titleBar, params);
		
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837670, 2130837669);
		backButton.setOnClickListener(clickListener);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		titleBar.addView(backButton, params);
		
		titleView = new TextView(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleView.setSingleLine();
		titleView.setText("举报");
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(titleView, params);

		RelativeLayout.LayoutParams contentParams;

		// The fading edge is turned off by setting its length to 0.
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		contentParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.BELOW, 1);
		addView(scrollView, contentParams);

		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView.addView(contentLayout,layoutParams);

		LinearLayout.LayoutParams ReasonHintParams;
		LinearLayout.LayoutParams ReportParams;
		RelativeLayout.LayoutParams submitParams;
		RelativeLayout.LayoutParams spacerV;
		RelativeLayout.LayoutParams DescriptionParams;
		DescriptionParams =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
		

		reasonLayout = new LinearLayout(context);
		// Id 1 here does not clash with the title bar's id because RelativeLayout rules resolve
		// ids only among siblings; the description box is placed below this list through it.
		reasonLayout.setId(1);
		reasonLayout.setOrientation(LinearLayout.VERTICAL);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayout.addView(reasonLayout, params);

		ReasonHintParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		reasonHintView =new TextView(context);
		reasonHintView.setText("请选择举报的原因");
		reasonHintView.setGravity(Gravity.CENTER_VERTICAL);
		reasonHintView.setTextColor(Color.rgb(153,153,153));
		reasonHintView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(40),0,Utils.getRealPixel2(20));
		reasonHintView.setTextSize(12);
		reasonLayout.addView(reasonHintView,ReasonHintParams);

		// Each row gets its own LayoutParams instance rather than one shared object.
		ReportParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		reasonItem2 = new ReasonItem(this,context);
		reasonItem2.setLabel(reasonLabels[0]);
		reasonItem2.setOnClickListener(clickListener);
		reasonLayout.addView(reasonItem2,ReportParams);
		
		ReportParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		reasonItem3 = new ReasonItem(this,context);
		reasonItem3.setLabel(reasonLabels[1]);
		reasonItem3.setOnClickListener(clickListener);
		reasonLayout.addView(reasonItem3,ReportParams);
		
		ReportParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		reasonItem4 = new ReasonItem(this,context);
		reasonItem4.setLabel(reasonLabels[2]);
		reasonItem4.setOnClickListener(clickListener);
		reasonLayout.addView(reasonItem4,ReportParams);
		
		ReportParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		reasonItem5 = new ReasonItem(this,context);
		reasonItem5.setLabel(reasonLabels[3]);
		reasonItem5.setOnClickListener(clickListener);
		reasonLayout.addView(reasonItem5,ReportParams);
		
		ReportParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		reasonItem6 = new ReasonItem(this,context);
		reasonItem6.setLabel(reasonLabels[4]);
		reasonItem6.setOnClickListener(clickListener);
		reasonLayout.addView(reasonItem6,ReportParams);
		
		ReportParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
		reasonItem7 = new ReasonItem(this,context);
		reasonItem7.setLabel(reasonLabels[5]);
		reasonItem7.setOnClickListener(clickListener);
		reasonLayout.addView(reasonItem7,ReportParams);
		
		DescriptionParams.topMargin = Utils.getRealPixel2(40);
		DescriptionParams.addRule(RelativeLayout.BELOW,1);
        descriptionInput = new EditText(context);
        descriptionInput.setPadding(Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10), Utils.getRealPixel2(10));
        descriptionInput.setHint("补充说明");
        // Id 2 is the anchor for the spacer below.
        descriptionInput.setId(2);
        descriptionInput.setTextSize(14);
        descriptionInput.setHintTextColor(Color.rgb(170, 170, 170));
        descriptionInput.setTextColor(Color.BLACK);
        descriptionInput.setGravity(Gravity.TOP);
        contentLayout.addView(descriptionInput,DescriptionParams);
        // Clearing the background resource first drops the default EditText underline before the
        // plain white color is applied.
        descriptionInput.setBackgroundResource(0);
        descriptionInput.setBackgroundColor(Color.WHITE);

        spacerV =new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300));
		spacerV.addRule(RelativeLayout.BELOW,2);
		spacerV.topMargin = Utils.getRealPixel2(40);
		// The spacer is a fixed-height container 40 below the description box, and the submit
		// button is centered horizontally inside it.
		RelativeLayout spacer = new RelativeLayout(context);
		contentLayout.addView(spacer, spacerV);

		submitParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(660), Utils.getRealPixel2(100));
		submitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		submitButton = new Button(context);
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setText("提交");
		submitButton.setTextColor(Color.rgb(255, 255, 255));
		submitButton.setTextSize(16);
		submitButton.setBackgroundDrawable(Utils.newSelector(context, 2130837724, 2130837723));
		submitButton.setOnClickListener(clickListener);
		spacer.addView(submitButton, submitParams);
	}

	
	@Override
	public void onClose() {		
		// Hides the soft keyboard that the description box may have opened, since the page is
		// leaving.
		Utils.hideInput((Activity)getContext());
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onBack() {
		// Dismisses any progress dialog still showing, so it does not stay on screen after the
		// page goes back.
		if (progressDialog != null)
			progressDialog.dismiss();
		return false;
	}

	@Override
	public boolean onStart() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onStop() {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public void onRestore() {
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	
	/**
	 * Gives the text for one message. Photos and sounds with type 2 give their URL, or "" if it is
	 * null; other types give a bracketed placeholder. Text messages with non-empty content give
	 * the content. Every other case gives "".
	 */
	private String messageText(MQTTChatMsg msg)
	{
		if (msg.mediaType.equals("photo")) {
			if (msg.type == 2) {
				return msg.imageUrl == null ? "" : msg.imageUrl;
			} else {
				return "[图片]";
			}
		} else if (msg.mediaType.equals("sound")) {
			if (msg.type == 2) {
				return msg.soundUrl == null ? "" : msg.soundUrl;
			} else {
				return "[声音]";
			}
		} else if (msg.content != null && msg.content.length() > 0) {
			if (msg.mediaType.equals("text")) {
				return msg.content;
			}
		}
		return "";
	}
	
	/**
	 * Returns "" for a null array and skips null entries. Each message becomes one line of the
	 * form "time sender text". Type 2 messages are credited to peerUid and all others to myUid.
	 */
	private String formatMessages(MQTTChatMsg[] msgs)
	{
		if (msgs != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			StringBuffer sb = new StringBuffer();
			for (MQTTChatMsg msg : msgs) {
				if (msg == null)
					continue;
				String sender = msg.type == 2 ? peerUid : myUid;
				// msg.time is multiplied by 1000L as a long, so the value is handled as seconds
				// and turned into milliseconds for the formatter; for example, 5 becomes 5000 ms.
				sb.append(dateFormat.format(msg.time * 1000L) + " " + sender + " " + messageText(msg) + "\n" );
			}
			return sb.toString();
		}
		return "";
	}
	
	final void submitReport()
	{
		// The empty check comes before the submitting check, so a tap with no reason selected
		// always shows the hint toast.
		if (selectedItems.size() < 1) {
			Toast.makeText(getContext(), "请选择举报原因", Toast.LENGTH_SHORT).show();
			return;
		}
		if (submitting)
			return;
		submitting = true;
		
		String content = descriptionInput.getText().toString();
		// Loading and formatting run on the calling thread, before the worker thread starts, so
		// the task receives finished strings.
		MQTTChatMsg[] msgs = loadMessages(myUid, peerUid);
		String messages = formatMessages(msgs);
		
		// A dialog left over from an earlier attempt is dismissed only while the activity is not
		// finishing.
		if (progressDialog != null && !((Activity)getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		// Indeterminate and not cancelable, so the user cannot dismiss it by tapping while the
		// task runs; onBack still dismisses it.
		progressDialog = ProgressDialog.show(getContext(), "", "请等待...", true, false);
		
		new Thread(new SubmitReportTask(this, messages, content)).start();
	}
	
	// Reads the latest chat messages with the peer from the local user database
	private MQTTChatMsg[] loadMessages(String uid, String peerUid)
	{
		// The database path is a per-user directory under the external storage path, keyed by uid.
		return MQTTChatMsgDb.getMsgs(Utils.getSdcardPath()+"/YueYue/appdata/user"+"/"+uid, peerUid, 0, 50);
	}
	
	/**
	 * Must be called before submit. It reads the logged-in uid from Configure at call time, so a
	 * later login change is not reflected until this is called again.
	 */
	public void setUserID(String peerUid)
	{
		myUid = Configure.getLoginUid();
		this.peerUid = peerUid;
	}
}
