/*
 * Builds an order review screen in code: three star rating rows, a comment editor with live hints,
 * a buyer-show photo grid, a bottom submit bar and loading and status overlays. setParams records
 * the order number and goods id and starts a background load of page info. setPageInfo stores that
 * info and passes its upload info to the photo grid. refreshTipsText and submitComment both read
 * pageInfo.mUploadInfo.picUrl. submitComment validates the text and all three scores, then sends a
 * JSON request from a new thread. onBack asks for confirmation once anything has been entered.
 */
package com.gardenix.v300.tradepage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.EvaluatePageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertPage;
import com.gardenix.ctrls.CountableEditText;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvaluatePage extends BasePage{
	@Override
	public void setParams(HashMap params) {
		// A null map leaves both fields unset and skips loading. A map without either key still
		// triggers the load.
		if(params != null){
			if(params.containsKey("order_sn")){
				orderSn = (String)params.get("order_sn");
			}
			if(params.containsKey("goods_id")){
				goodsId = (String)params.get("goods_id");
			}
			getPageInfo();
		}
	}
	
	
	String orderSn;	//订单号
	private String goodsId;
	LinearLayout container;
	/**
	 * Indexed like titles: 0 is overall, 1 is description match and 2 is service quality.
	 * submitComment reads the scores by these fixed indices.
	 */
	StarRatingRow[] ratingRows;
	private final String[] titles = { "总体评价：", "描述相符：", "服务质量：" };
	/**
	 * Separates the overall row from the others and is created hidden.
	 */
	View firstDivider;
	View sectionDivider;
	private CountableEditText contentEdit;
	private BuyerShow buyerShow;
	AnonymousSubmitBar submitBar;
	/**
	 * Null until setPageInfo runs. Its picUrl list is what submitComment sends as images and what
	 * refreshTipsText counts.
	 */
	private PageDataInfo.EvaluatePageInfo pageInfo;
	StatusTips statusTips;
	ProgressBar progressBar;
	/**
	 * Created on the thread that constructs the page, so runnables posted to it run on that
	 * thread's looper.
	 */
	Handler handler = new Handler();
	private DnImg imgLoader = new DnImg();
	
	/**
	 * Field initializers run before the constructor body, so this single shared listener already
	 * exists when initViews attaches it to every row.
	 */
	OrderEvaluatePage.StarChangeCallBack starChangeListener = new StarRatingListener(this);
	
	/**
	 * Each constructor builds the same view tree, and no data is loaded until setParams is called.
	 */
	public OrderEvaluatePage(Context context) {
		super(context);

		initViews(context);
	}
	
	public OrderEvaluatePage(Context context, AttributeSet attrs) {
		super(context, attrs);

		initViews(context);
	}
	
	public OrderEvaluatePage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initViews(context);
	}

	final void refreshSubmitState() {
		// submitBar is assigned late in initViews, after the rating listener and text watcher are
		// attached, so a call made before then finds it null and does nothing.
		if(submitBar != null){
			// Enabling needs non-blank text and all three scores above zero. The 15-character
			// minimum is checked only in submitComment, so a single character can already enable
			// the bar.
			if(contentEdit.getText().trim().length() > 0 && allScoresFilled()){
				submitBar.setSubmitState(true);
			}
			else{
				submitBar.setSubmitState(false);
			}
		}
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0xfff2f2f2);
		RelativeLayout.LayoutParams lpTitleBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setBackgroundDrawable(getResources().getDrawable(2130837777));
		addView(titleBar, lpTitleBar);
		// The container's BELOW rule uses this id as its anchor.
		titleBar.setId(1);
		
		RelativeLayout.LayoutParams lpTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpTitle.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleText.setTextColor(0xff000000);
		titleText.setText("评价");
		titleBar.addView(titleText, lpTitle);
		
		RelativeLayout.LayoutParams lpBackBtn = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpBackBtn.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton btnBack = new ImageButton(context);
		btnBack.setButtonImage(2130837709, 2130837708);
		titleBar.addView(btnBack, lpBackBtn);
		btnBack.setOnClickListener(new BackClickListener(this));
		
		RelativeLayout.LayoutParams lpContainer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lpContainer.addRule(RelativeLayout.BELOW, titleBar.getId());
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(lpContainer);
		addView(container);
		
		LinearLayout.LayoutParams lpTradeLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout tradeLayout = new LinearLayout(context);
		tradeLayout.setOrientation(LinearLayout.VERTICAL);
		tradeLayout.setBackgroundColor(0xffffffff);
		container.addView(tradeLayout, lpTradeLayout);
		
		LinearLayout.LayoutParams lpRatingLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout ratingLayout = new LinearLayout(context);
		ratingLayout.setOrientation(LinearLayout.VERTICAL);
		ratingLayout.setBackgroundColor(0xffffffff);
		tradeLayout.addView(ratingLayout, lpRatingLayout);
		
		// Only the overall rating row is visible at first
		ratingRows = new StarRatingRow[titles.length];
		for (int i = 0; i < titles.length; ++i) {
			LinearLayout.LayoutParams lpRatingRow = null;
			// Row 0 gets a taller height than the other rows and is the only row followed by a
			// divider.
			if(i == 0){
				lpRatingRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
				lpRatingRow.leftMargin = Utils.getRealPixel2(30);
				lpRatingRow.rightMargin = Utils.getRealPixel2(30);
				ratingRows[i] = new StarRatingRow(this, context);
				ratingRows[i].setTitle(titles[i]);
				ratingLayout.addView(ratingRows[i], lpRatingRow);
				
				LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
				lpDivider.bottomMargin = Utils.getRealPixel2(10);
				firstDivider = new View(context);
				firstDivider.setBackgroundColor(0xffdddddd);
				ratingLayout.addView(firstDivider, lpDivider);
				firstDivider.setVisibility(View.GONE);
			}
			else{
				lpRatingRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(65));
				lpRatingRow.leftMargin = Utils.getRealPixel2(30);
				lpRatingRow.rightMargin = Utils.getRealPixel2(30);
				ratingRows[i] = new StarRatingRow(this, context);
				ratingRows[i].setTitle(titles[i]);
				ratingLayout.addView(ratingRows[i], lpRatingRow);
				ratingRows[i].setVisibility(View.GONE);
			}
			ratingRows[i].setChangeCallBack(starChangeListener);
			// The index tag lets the shared starChangeListener tell which row fired.
			ratingRows[i].setTag(i);
		}
		
		LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		sectionDivider = new View(context);
		sectionDivider.setBackgroundColor(0xffdddddd);
		tradeLayout.addView(sectionDivider, lpDivider);
		
		// Comment Layout
		LinearLayout.LayoutParams lpCommentLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout commentLayout = new LinearLayout(context);
		commentLayout.setBackgroundColor(0xffffffff);
		tradeLayout.addView(commentLayout, lpCommentLayout);
		
		LinearLayout.LayoutParams lpCountableEdit = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(300));
		contentEdit = new CountableEditText(context);
		contentEdit.setTextCorol(0xff333333);
		contentEdit.setHintColor(0xffaaaaaa);
		contentEdit.setHint("描述您的服务体验，认真的评价不仅能帮助商家为用户带来更好的体验，还能帮助其他用户选择购买哪些服务。");
		contentEdit.setTextSize(14);
		contentEdit.setMinHeight(Utils.getRealPixel2(270));
		// This is the same hint that refreshTipsText produces for empty text.
		contentEdit.setLimitTips("加油，还差15字");
		// Sets no practical upper length. The hint shown under the editor is changed separately
		// through setLimitTips.
		contentEdit.setLimite(Integer.MAX_VALUE);
		commentLayout.addView(contentEdit, lpCountableEdit);
		contentEdit.setTextWatchLisenter(new CommentTextWatcher(this));
		
		LinearLayout.LayoutParams lpDivider2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(20));
		View t = new View(context);
		t.setBackgroundColor(0xfff2f2f2);
		tradeLayout.addView(t, lpDivider2);
		
		LinearLayout.LayoutParams lpShare = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lpShare.topMargin = Utils.getRealPixel2(10);
		buyerShow = new BuyerShow(context);
		tradeLayout.addView(buyerShow, lpShare);
		buyerShow.setOnChangeListener(new ImageCountListener(this));
		
		RelativeLayout.LayoutParams lpSubmitBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		lpSubmitBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		submitBar = new AnonymousSubmitBar(this, context);
		addView(submitBar, lpSubmitBar);
		
		RelativeLayout.LayoutParams lpProgressBar = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpProgressBar.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		// Stays hidden until submitComment passes every check.
		progressBar.setVisibility(View.GONE);
		addView(progressBar, lpProgressBar);
		
		RelativeLayout.LayoutParams lpStatusTips = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpStatusTips.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, lpStatusTips);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnRetryListener(new RetryListener(this));
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
		
		// Registered on the page's view tree, so it is invoked on each global layout pass.
		getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}
	
	final void submitComment(String isAnon) {
		// The checks run in order, and the first failure shows a toast and returns: empty text,
		// fewer than 15 characters, then the overall, description and quality scores. For example,
		// 20 characters with no overall score stops at the overall-score prompt.
		String content = contentEdit.getText().trim().toString();
		if (content == null || content.length() <= 0) {
			Toast.makeText(getContext(), "请输入您的评价", Toast.LENGTH_SHORT).show();
			return;
		}
		if (content != null && content.length() < 15) {
			Toast.makeText(getContext(), "至少需要15字哦~", Toast.LENGTH_SHORT).show();
			return;
		}

		int overallScore = ratingRows[0].getScore();
		if (overallScore <= 0) {
			Toast.makeText(getContext(), "请选择总体评价", Toast.LENGTH_SHORT).show();
			return;
		}
		String overallScoreStr = Integer.toString(overallScore);

		int matchScore = ratingRows[1].getScore();
		if (matchScore <= 0) {
			Toast.makeText(getContext(), "请选择描述相符", Toast.LENGTH_SHORT).show();
			return;
		}
		String matchScoreStr = Integer.toString(matchScore);

		int qualityScore = ratingRows[2].getScore();
		if (qualityScore <= 0) {
			Toast.makeText(getContext(), "请选择服务质量", Toast.LENGTH_SHORT).show();
			return;
		}
		String qualityScoreStr = Integer.toString(qualityScore);

		// Shown only after every validation has passed.
		progressBar.setVisibility(View.VISIBLE);
		JSONObject j = new JSONObject();
		try {
			j.put("user_id", Configure.getLoginUid());
			j.put("access_token", Configure.getLoginToken());
			j.put("order_sn", orderSn);
			j.put("goods_id", goodsId);
			j.put("overall_score", overallScoreStr);
			j.put("match_score", matchScoreStr);
			j.put("quality_score", qualityScoreStr);
			j.put("content", content);
			j.put("is_anon", isAnon);

			JSONArray imgs = new JSONArray();
			// images is put only when a picUrl list exists, and an empty list produces an empty
			// array.
			if (pageInfo != null && pageInfo.mUploadInfo != null && pageInfo.mUploadInfo.picUrl != null) {
				for (int i = 0; i < pageInfo.mUploadInfo.picUrl.size(); i++) {
					imgs.put(pageInfo.mUploadInfo.picUrl.get(i));
				}
				j.put("images", imgs);
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// CommentSubmitTask runs on a new thread with this page and the built JSON, and each valid
		// submit starts another thread.
		new Thread(new CommentSubmitTask(this, j)).start();
	}

	// Tip under the editor: characters still required, then what is missing for the bonus points
	final void refreshTipsText() {
		int length = contentEdit.getText().trim().length();
		// This reads pageInfo.mUploadInfo directly, so setPageInfo must already have run.
		int imageCount = pageInfo.mUploadInfo.picUrl != null ? pageInfo.mUploadInfo.picUrl.size() : 0;
		Spanned countTips;
		// The tip uses two thresholds: 15 characters to submit, and 60 characters plus 3 images
		// for the 50-point bonus. Example: 40 characters and 1 image produce the hint asking for
		// 20 more characters and 2 more images.
		if(length == 0){
			countTips = Html.fromHtml("加油，还差15字");
		}
		else if(length < 15){
			countTips = Html.fromHtml("加油，还差" + (15 - length) + "字");
		}
		else if(length < 60){
			if(imageCount < 3){
				countTips = Html.fromHtml("再加" + (60 - length) + "个字，" + (3 - imageCount) + "张图即可获得<font color='#fe9920'>50</font>积分");
			}
			else{
				countTips = Html.fromHtml("再加" + (60 - length) + "个字，即可获得<font color='#fe9920'>50</font>积分");
			}
		}
		else{
			if(imageCount < 3){
				countTips = Html.fromHtml("再加" + (3 - imageCount) + "张图片，即可获得<font color='#fe9920'>50</font>积分");
			}
			else{
				countTips = Html.fromHtml("不错，已完成" + length + "个字");
			}
		}
		contentEdit.setLimitTips(countTips);
	}

	/**
	 * Returns false while the rows are not built, and true only if every row has a score above
	 * zero.
	 */
	private boolean allScoresFilled() {
		if(ratingRows == null)
			return false;
		for(StarRatingRow row : ratingRows){
			if(row.getScore() <= 0){
				return false;
			}
		}
		return true;
	}

	private boolean hasContent() {
		// Uses the untrimmed text, so whitespace alone counts. Any score or any uploaded picture
		// also counts as unsaved input.
		String content = contentEdit.getText().toString();
		return (content != null && content.length() > 0) ||
				ratingRows[0].getScore() > 0 ||
				ratingRows[1].getScore() > 0 ||
				ratingRows[2].getScore() > 0 ||
				(pageInfo != null && pageInfo.mUploadInfo != null && pageInfo.mUploadInfo.picUrl != null && pageInfo.mUploadInfo.picUrl.size() > 0);
	}

	private void confirmExit() {
		// Hides the soft keyboard before the dialog appears. The cast requires the page's context
		// to be an Activity.
		Utils.hideInput((Activity) getContext());
		final AlertPage alert = new AlertPage(getContext());
		alert.setText("", "评价未完成，你确定要离开？");
		alert.setNegativeButton("取消", new AlertCloseListener(alert));
		alert.setPositiveButton("确定", new AlertConfirmListener(this, alert));
		// Cancel only closes the alert. The confirm listener receives both this page and the
		// alert.
		Main.getInstance().popupPage(alert);
	}
	final void setPageInfo(PageDataInfo.EvaluatePageInfo info){
		// info must be non-null because its mUploadInfo is read immediately.
		pageInfo = info;
		buyerShow.setUploadInfo(pageInfo.mUploadInfo);
	}
	
	public void getPageInfo() {
		// Each call starts a new EvaluateInfoLoader thread for this page.
		new Thread(new EvaluateInfoLoader(this)).start();
	}
	@Override
	public boolean onBack() {
		// Returning true consumes the back press while the confirmation is shown.
		if (hasContent()) {
			confirmExit();
			return true;
		}
		return super.onBack();
	}
	@Override
	public void onClose() {
		// Stops image downloads before the base page closes.
		imgLoader.stopAll();
		super.onClose();
	}

	/**
	 * Receives a View. The rows are tagged with their index in initViews, so a receiver can read
	 * which row it got.
	 */
	public static interface StarChangeCallBack {
	public void OnChangelistener(View view);
	}
}
