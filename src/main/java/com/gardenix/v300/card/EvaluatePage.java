/*
 * Lets the user rate and write a review for an order identified by a quote id. setQuoteID stores
 * the id and fetches the order details on a worker thread; a handler bound to the main looper
 * brings the result back. Success reveals the scroll content and publish button and fills avatar,
 * name and finish time, while failure shows a retry tip that repeats the fetch. Publishing first
 * checks that the text is not empty, then disables the button and posts quote id, login uid, rank
 * and text on another thread, re-enabling it on the main thread and closing the page when a result
 * comes back.
 */
package com.gardenix.v300.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.utils.dn.IImageLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

// 发表评论页面
public class EvaluatePage extends BasePage {
	private RelativeLayout contentLayout;// 存放头像、输入框等的内容布局
	 TextView publishButton;// 发表按钮
	 ScrollView scrollView;
	 AvatarView avatarView;// 头像
	 private TextView userNameText;// 用户名
	 private TextView finishTimeText;// 结单时间
	 SectionView detailSection;
	 EditText contentEdit;// 评价内容
	 ProgressBar progressBar;
	 StatusTips statusTips;
	 private final String logTag = "EvaluatePage";
	 /**
	  * Bound to the main looper so worker threads can hand server results back to the views.
	  */
	 private Handler handler = new Handler(Looper.getMainLooper());
	 /**
	  * Avatar loader whose pending loads are stopped in onClose.
	  */
	 private DnImg imageLoader = new DnImg();
	 private String quoteId;// 订单ID
	 /**
	  * Sent as-is in postReview; if it is null, JSONObject.put drops the key from the request.
	  */
	 String rank;

	public EvaluatePage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	public EvaluatePage(Context context, AttributeSet attr){
		super(context, attr);
		
		initViews(context);
	}
	
	public EvaluatePage(Context context, AttributeSet attr, int i){
		super(context, attr, i);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		this.setBackgroundColor(0xffffffff);
		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		
		// 标题栏
		RelativeLayout titlebar = new RelativeLayout(context);
		titlebar.setBackgroundColor(0xff63cb76);
		this.addView(titlebar, rlp);
		// Id 1 anchors the scroll view below the title bar, and publishButton's id 30 anchors it
		// above the bottom button.
		titlebar.setId(1);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageButton backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.yuyue_cancel_n, R.drawable.yuyue_cancel_p);
		titlebar.addView(backButton, rlp);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (v == backButton) {// 返回按钮
					onBack();
				}
			}
		});
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleTextView = new TextView(context);
		titleTextView.setText("评价");
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleTextView.setTextColor(0xffffffff);
		titlebar.addView(titleTextView, rlp);
		
		// 发表评论按钮
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
		rlp.addRule(ALIGN_PARENT_BOTTOM);
		publishButton = new TextView(context);
		publishButton.setId(30);
		publishButton.setBackgroundColor(0xff63cb76);
		publishButton.setGravity(Gravity.CENTER);
		publishButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		publishButton.setTextColor(0xffffffff);
		publishButton.setText("发表评论");
		// Hidden, like the scroll view, until the order details load, so publishing is only
		// possible after a successful fetch.
		publishButton.setVisibility(View.GONE);
		this.addView(publishButton, rlp);
		publishButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (v == publishButton && isContentValid()) {
					// 提交评论
					submitReview();
				}
			}
		});
		
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, titlebar.getId());
		rlp.addRule(RelativeLayout.ABOVE, publishButton.getId());
		scrollView = new ScrollView(context);
		scrollView.setVisibility(View.GONE);
		this.addView(scrollView, rlp);
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new RelativeLayout(context);
		scrollView.addView(contentLayout, rlp);
		
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);

		rlp = new LayoutParams(Utils.getRealPixel2(107), Utils.getRealPixel2(112));
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.topMargin = Utils.getRealPixel2(140);
		// Avatar, name, finish time, star section, stars and detail section take ids 2 to 7 so
		// each can be placed below the previous one.
		avatarView = new AvatarView(this, context);
		avatarView.setId(2);
		contentLayout.addView(avatarView, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.addRule(RelativeLayout.BELOW, avatarView.getId());
		rlp.topMargin = Utils.getRealPixel2(20);
		userNameText = new TextView(context);
		userNameText.setId(3);
		userNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		userNameText.setTextColor(0xff000000);
		contentLayout.addView(userNameText, rlp);
		
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.addRule(RelativeLayout.BELOW, userNameText.getId());
		rlp.topMargin = Utils.getRealPixel2(20);
		finishTimeText = new TextView(context);
		finishTimeText.setId(4);
		finishTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		finishTimeText.setTextColor(0xffaaaaaa);
		contentLayout.addView(finishTimeText, rlp);

		SectionView sectionView;
		// 选择评价星级标题
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = Utils.getRealPixel2(90);
		rlp.addRule(RelativeLayout.BELOW, finishTimeText.getId());
		sectionView = new SectionView(this, context);
		sectionView.setId(5);
		sectionView.setTitle("选择评价星级");
		contentLayout.addView(sectionView, rlp);
		
		// 评价等级星星
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlp.addRule(RelativeLayout.BELOW, sectionView.getId());
		rlp.topMargin = Utils.getRealPixel2(80);
		// The star view receives this page as well as the context.
		RatingStarsView starsView = new RatingStarsView(this, context);
		starsView.setId(6);
		contentLayout.addView(starsView, rlp);
		
		// 填写评价详情标题
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = Utils.getRealPixel2(90);
		rlp.addRule(RelativeLayout.BELOW, starsView.getId());
		detailSection = new SectionView(this, context);
		detailSection.setId(7);
		detailSection.setTitle("填写评价详情");
		detailSection.setVisibility(View.GONE);
		contentLayout.addView(detailSection, rlp);

		// 填写评价内容
		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rlp.setMargins(Utils.getRealPixel2(40), Utils.getRealPixel2(60), Utils.getRealPixel2(40), Utils.getRealPixel2(60));
		rlp.addRule(RelativeLayout.BELOW, detailSection.getId());
		contentEdit = new EditText(context);
		contentEdit.setPadding(0, 0, 0, 0);
		contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		contentEdit.setTextColor(0xff000000);
		contentEdit.setHintTextColor(0xffaaaaaa);
		contentEdit.setHint("亲，请认真地给我写点评论吧");
		contentEdit.setBackgroundResource(0x00000000);
		contentEdit.setVisibility(View.GONE);
		contentLayout.addView(contentEdit, rlp);

		// 加载状态提示
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		this.addView(statusTips, rlp);
		// The page starts in the loading state, since its content stays hidden until the fetch
		// started by setQuoteID returns.
		statusTips.showLoading();
		// The title bar is visible only while the loading or failure tip is; hiding the tip after
		// a successful fetch hides the bar too.
		statusTips.setOnVisibleChangeListener(new StatusTips.OnVisibleChangeListener() {
			
			@Override
			public void onVisibleChanged(boolean visible) {
				if (visible) {
					titlebar.setVisibility(View.VISIBLE);
				} else {
					titlebar.setVisibility(View.GONE);
				}
			}
		});
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {
			@Override
			public void onRetry() {
				getReviewInfoFromNetWork();
			}
		});

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(context);
		progressBar.setVisibility(View.GONE);
		this.addView(progressBar, rlp);
	}
	 
	 // 判断是否可以提交
	 final boolean isContentValid(){
		 boolean result = false;
		 if(TextUtils.isEmpty(contentEdit.getText().toString())){
				Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
		 } else {
			 result = true;
		 }
		 return result;
	 }
	 
	 // 提交评论
	 final void submitReview(){
		 // Disabled so repeated taps cannot start several posts while one is running; postReview
		 // re-enables it on the main thread.
		 this.publishButton.setClickable(false);
		 // 提交评论
		 new Thread(new Runnable() {
			
			@Override
			public void run() {
				postReview();
			}
		}).start();
		 
	 }
	 
	 // Post评价，访问服务器
	 final void postReview(){
		// The fields are filled only when Configure.getConfigInfo(false) returns non-null;
		// otherwise an empty object is posted.
		JSONObject jsonObject = new JSONObject();
		try {
			if(Configure.getConfigInfo(false) != null){
				jsonObject.put("quote_id", quoteId);
				jsonObject.put("user_id", Configure.getLoginUid());
				jsonObject.put("rank", rank);
				// The text is read from the input on the worker thread at the moment of posting.
				jsonObject.put("content", contentEdit.getText().toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final PageDataInfo.ResultMessage info = ServiceUtils.postReview(jsonObject);
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				publishButton.setClickable(true);
				// A null result keeps the page open with the button enabled so the user can try
				// again; any non-null result closes the page.
				if (info != null) {
					onBack();
				}
			}
		});
	 }
	 
	 // 根据订单ID获得订单详情
	 final void getReviewInfo(){
		 // Blocks on the server call on the calling thread, so it is run from the worker thread
		 // started by getReviewInfoFromNetWork; only the view update is posted through the
		 // handler.
		 JSONObject jsonObject = new JSONObject();
			try {
				if(Configure.getConfigInfo(false) != null){
					jsonObject.put("quote_id", quoteId);// 订单id
					jsonObject.put("user_id", Configure.getLoginUid());// 当前用户id
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final PageDataInfo.ReviewInfo info = ServiceUtils.getReviewInfo(jsonObject);
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					if (info != null) {
						statusTips.hide();
						scrollView.setVisibility(View.VISIBLE);
						publishButton.setVisibility(View.VISIBLE);
						setPageInfo(info);
					} else {
						statusTips.showAccessFail();
					}
				}
			});
		 
	 }
	 
	 // 根据订单ID获得订单详情，网络访问
	 private void getReviewInfoFromNetWork(){
		 // Started by setQuoteID and by the retry tip.
		 new Thread(new Runnable() {
			 @Override
			 public void run() {
				 getReviewInfo();
			 }
		}).start();
	 }
	 
	 // 根据订单ID获得订单详情
	 final void getReviewInfoFromNetwork(){
		 // Same worker-thread fetch as getReviewInfoFromNetWork.
		 new Thread(new Runnable() {
			
			@Override
			public void run() {
				getReviewInfo();
			}
		}).start();
	 }
	 
	 // 解析获得的订单详情的内容
	 final void setPageInfo(PageDataInfo.ReviewInfo info){
		// Requests the icon at 112 pixels, matching the avatar view's height, and posts the
		// drawable to the UI thread; a null drawable keeps the current avatar.
		if (!TextUtils.isEmpty(info.icon)) {
			imageLoader.dnImg(info.icon, Utils.getRealPixel2(112),
					new IImageLoadCallback() {
						@Override
						public void loaded(final Drawable drawable, String url) {
							post(new Runnable() {
								@Override
								public void run() {
									if (drawable != null) {
										avatarView.setAvatarImage(drawable);
									}
								}
							});
						}
					});
		}
		// Empty name or finish time leaves the current text unchanged.
		if(!TextUtils.isEmpty(info.userName))
			userNameText.setText(info.userName);
		if(!TextUtils.isEmpty(info.finishTime))
			finishTimeText.setText(info.finishTime);
		
	 }
	 
	 @Override
	public void onClose() {
		super.onClose();
		// Pending avatar downloads are stopped after the base class has closed the page.
		imageLoader.stopAll();
	}
	 
	 @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		// Every size change, including the first layout, makes the review input focusable and
		// requests focus for it.
		super.onSizeChanged(w, h, oldw, oldh);
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
		contentEdit.requestFocus();
	}
	
	 /**
	  * Must be called for the page to load anything: it stores the id used by both the fetch and
	  * the post, then starts the fetch.
	  */
	 public void setQuoteID(String quoteId){
		 this.quoteId = quoteId;
		 getReviewInfoFromNetWork();
	 }
}
