/*
 * Shows a review screen for one quote and submits the user's rating and comment. setQuoteID stores
 * the quote id and starts a worker thread. getReviewInfo fetches the counterpart's avatar, name
 * and finish time, then posts the result through the main-looper handler; the posted runnable can
 * call setPageInfo to fill the header. The form parts (scroll view, detail hint, comment box,
 * submit button) start hidden while statusTips shows loading; visibility and retry listeners are
 * attached to statusTips. Submitting goes through isContentValid, startSubmit and postReview,
 * which send quoteId, the login uid, rank and the comment text. Worker threads and main-thread
 * runnables are separate helper classes that each get a reference to this page.
 */
package cn.gardenix.tt;

import com.gardenix.Yue.R;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.ServiceUtils.PageDataInfo;
import cn.garmevio.ServiceUtils.ServiceUtils;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluatePage extends BasePage {

	private final String TAG = EvaluatePage.class.getSimpleName();
	
	/**
	 * It posts fetch and submit results back to the main thread, because the network calls run on
	 * worker threads.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private RelativeLayout contentLayout;
	AvatarView avatarView;
	private TextView nameView;
	private TextView timeView;
	RatingHintView detailHintView;
	EditText contentEdit;
	
	StatusTips statusTips;
	ScrollView scrollView;
	TextView submitButton;
	ProgressBar progressBar;
	/**
	 * The image loader belongs to this page and onClose stops all of its loads.
	 */
	private DnImg imageLoader = new DnImg();
	
	private String quoteId;
	/**
	 * Sent as the rank field in postReview; nothing in this class assigns it, and the rating bar
	 * is given this page in its constructor.
	 */
	String rank;
	public EvaluatePage(Context context) {
		super(context);
		initView(context);
	}
	
	public EvaluatePage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initView(context);
	}
	
	public EvaluatePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}
	
	@SuppressWarnings("deprecation")
	private void initView(Context context){
		setBackgroundColor(0xffffffff);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout tTitle = new RelativeLayout(context);
		tTitle.setBackgroundColor(0xff63cb76);
		addView(tTitle, lp);
		tTitle.setId(0x01);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backBtn = new ImageButton(getContext());
		backBtn.setButtonImage(R.drawable.back_ico, R.drawable.common_back_btn_bg);
		tTitle.addView(backBtn, lp);
		backBtn.setOnClickListener(new EvaluateBackClickListener(this));
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView title = new TextView(context);
		title.setText("评价");
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setTextColor(0xffffffff);
		tTitle.addView(title, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		submitButton = new TextView(context);
		// The id 30 is needed because the scroll view is anchored ABOVE this button; without an id
		// that rule would have no target.
		submitButton.setId(30);
		submitButton.setBackgroundColor(0xff63cb76);
		submitButton.setGravity(Gravity.CENTER);
		submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		submitButton.setTextColor(0xffffffff);
		submitButton.setText("发表评论");
		// Hidden at first, with the scroll view, detail hint and comment box, while statusTips
		// shows the loading state.
		submitButton.setVisibility(View.GONE);
		addView(submitButton, lp);
		submitButton.setOnClickListener(new EvaluateSubmitClickListener(this));
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.BELOW, tTitle.getId());
		// The scroll view fills the space between the title bar and the submit button. Because the
		// button is GONE at first, the scroll view stretches to the bottom until the button is
		// shown.
		lp.addRule(RelativeLayout.ABOVE, submitButton.getId());
		
		scrollView = new ScrollView(context);
		scrollView.setVisibility(View.GONE);
		addView(scrollView, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new RelativeLayout(context);
		scrollView.addView(contentLayout,lp);
		
		// The scroll bar and fading edge are turned off, so the long form scrolls with no visual
		// indicator.
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		
		lp = new LayoutParams(Utils.getRealPixel2(107), Utils.getRealPixel2(112));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The ids 2 to 7 chain the content downward inside contentLayout: avatar, name, time, star
		// hint, rating bar, detail hint, then the comment box. Each id must be set before the next
		// view reads it.
		lp.topMargin = Utils.getRealPixel2(140);
		avatarView = new AvatarView(this, context);
		avatarView.setId(0x02);
		contentLayout.addView(avatarView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, avatarView.getId());
		lp.topMargin = Utils.getRealPixel2(20);
		nameView = new TextView(context);
		nameView.setId(0x03);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		nameView.setTextColor(0xff000000);
		contentLayout.addView(nameView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, nameView.getId());
		lp.topMargin = Utils.getRealPixel2(20);
		timeView = new TextView(context);
		timeView.setId(0x04);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		timeView.setTextColor(0xffaaaaaa);
		contentLayout.addView(timeView, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(90);
		lp.addRule(RelativeLayout.BELOW, timeView.getId());
		// The star hint is a local variable and stays visible; only detailHintView is kept as a
		// field so it can be shown later.
		RatingHintView hintView = new RatingHintView(this, context);
		hintView.setId(0x05);
		hintView.setHintText("选择评价星级");
		contentLayout.addView(hintView, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, hintView.getId());
		lp.topMargin = Utils.getRealPixel2(80);
		// The rating bar gets this page in its constructor and is not kept in a field.
		StarRatingBar ratingBar = new StarRatingBar(this, context);
		ratingBar.setId(0x06);
		contentLayout.addView(ratingBar, lp);

		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = Utils.getRealPixel2(90);
		lp.addRule(RelativeLayout.BELOW, ratingBar.getId());
		detailHintView = new RatingHintView(this, context);
		detailHintView.setId(0x07);
		detailHintView.setHintText("填写评价详情");
		detailHintView.setVisibility(View.GONE);
		contentLayout.addView(detailHintView, lp);
		
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.setMargins(Utils.getRealPixel2(40), Utils.getRealPixel2(60), Utils.getRealPixel2(40), Utils.getRealPixel2(60));
		lp.addRule(RelativeLayout.BELOW, detailHintView.getId());
		// Padding and background are cleared, so the box appears as plain text between 40-unit
		// side margins.
		contentEdit = new EditText(context);
		contentEdit.setPadding(0, 0, 0, 0);
		contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		contentEdit.setTextColor(0xff000000);
		contentEdit.setHintTextColor(0xffaaaaaa);
		contentEdit.setHint("亲，请认真地给我写点评论吧");
		contentEdit.setBackgroundResource(0);
		contentEdit.setVisibility(View.GONE);
		contentLayout.addView(contentEdit, lp);
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lp);
		// Loading is shown at construction, before any quote id exists; the fetch starts only in
		// setQuoteID.
		statusTips.showLoading();
		statusTips.setOnVisibleChangeListener(new StatusVisibleListener(this));
		statusTips.setOnRetryListener(new StatusRetryListener(this));
		
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, lp);
	}

	final boolean isContentValid(){
		// Only an empty string fails. A comment of just spaces passes, because TextUtils.isEmpty
		// does not trim.
		if (TextUtils.isEmpty(contentEdit.getText().toString())) {
			Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		
		return false;
	}

	final void startSubmit() {
		// The button is disabled before the worker starts, so repeated taps cannot send the same
		// review twice.
		submitButton.setClickable(false);
		new Thread(new SubmitReviewThread(this)).start();
	}

	final void postReview() {
		PageDataInfo.ResultMessage resultMessage;
		JSONObject params = new JSONObject();
		try {
			// If getConfigInfo returns null, params stays empty and an empty review is still
			// posted.
			if (Configure.getConfigInfo(false) != null) {
				params.put("quote_id", quoteId);
				params.put("user_id", Configure.getLoginUid());
				params.put("rank", rank);
				// The comment is read from the EditText on whatever thread calls postReview.
				params.put("content", contentEdit.getText().toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs synchronously on the calling thread; only the result handling is handed to the
		// main thread.
		resultMessage = ServiceUtils.postReview(params);
		handler.post(new ReviewResultRunnable(this, resultMessage));
	}

	final void getReviewInfo() {
		PageDataInfo.ReviewInfo reviewInfo;

		JSONObject params = new JSONObject();
		try {
			// quoteId must already be set; a null quoteId makes JSONObject.put drop the quote_id
			// key.
			if (Configure.getConfigInfo(false) != null) {
				params.put("quote_id", quoteId);
				params.put("user_id", Configure.getLoginUid());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		reviewInfo = ServiceUtils.getReviewInfo(params);
		handler.post(new ReviewInfoResultRunnable(this, reviewInfo));
	}

	/**
	 * This and getReviewInfoFromNetwork differ only in case and in which thread runnable they
	 * start. This private one is used by setQuoteID, and the package-private one is left for
	 * helper classes.
	 */
	private void getReviewInfoFromNetWork() {
		new Thread(new ReviewInfoThread(this)).start();
	}

	final void getReviewInfoFromNetwork() {
		new Thread(new ReviewInfoNetworkThread(this)).start();
	}

	/**
	 * Each field is written only when its value is non-empty, so empty server values leave the
	 * current text unchanged.
	 */
	final void setPageInfo(PageDataInfo.ReviewInfo reviewInfo) {
		if (!TextUtils.isEmpty(reviewInfo.icon)) {
			// The avatar is requested at 112 scaled units, the same as avatarView's layout height.
			// ImageLoadedRunnable receives the loaded image.
			imageLoader.dnImg(reviewInfo.icon, Utils.getRealPixel2(112), new ImageLoadedRunnable(this));
		}
		if (!TextUtils.isEmpty(reviewInfo.userName)) {
			nameView.setText(reviewInfo.userName);
		}
		if (!TextUtils.isEmpty(reviewInfo.finishTime)) {
			timeView.setText(reviewInfo.finishTime);
		}
	}

	@Override
	public void onClose() {
		super.onClose();
		// Stopping all loads when the page closes keeps a late image result from reaching a closed
		// page.
		imageLoader.stopAll();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Runs on every size change, including when the soft keyboard resizes the page. While
		// contentEdit is GONE, requestFocus does not move focus to it.
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();
	}

	
	
	public void setQuoteID(String quoteID){
		// The id is stored before the fetch thread starts, because getReviewInfo reads quoteId
		// from that thread.
		quoteId = quoteID;
		getReviewInfoFromNetWork();
	}

}
