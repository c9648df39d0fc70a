package com.gardenix.v300.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The evaluations other users gave one user, in pages of pageSize loaded on a worker thread as
 * the list is scrolled to its end.
 */
public class CommentPage extends BasePage {
	ImageButton backButton;
	TextView titleView;
	ListView contentView;
	View bottomView;
	StatusTips statusTips;

	ArrayList<PageDataInfo.CommentInfo> comments = new ArrayList<PageDataInfo.CommentInfo>();
	boolean loading;
	private boolean hasMore = true;
	private int pageIndex;
	private final int pageSize = 20;
	private String userId;
	private CommentAdapter adapter;

	public CommentPage(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(getResources().getColor(R.color.basepage_bg_color));

		LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.topbar_bg);
		addView(titleBar, rlp);

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.back_btn_bg_n, R.drawable.back_btn_bg_p);
		backButton.setOnClickListener(new BackClickListener(this));
		titleBar.addView(backButton, rlp);

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setText("评价");
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(titleView, rlp);

		// loading footer, shown while a later page loads
		RelativeLayout footer = new RelativeLayout(context);
		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.topMargin = Utils.getRealPixel2(10);
		rlp.bottomMargin = Utils.getRealPixel2(10);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout layout = new LinearLayout(context);
		footer.addView(layout, rlp);

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
		layout.addView(new ProgressBar(context), llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		TextView textView = new TextView(context);
		textView.setTextSize(13);
		textView.setTextColor(0xff000000);
		textView.setText("正在加载...");
		layout.addView(textView, llp);
		bottomView = layout;

		rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, 1);
		rlp.leftMargin = Utils.getRealPixel2(30);
		rlp.rightMargin = Utils.getRealPixel2(30);
		contentView = new ListView(context);
		contentView.setVerticalScrollBarEnabled(false);
		contentView.setFadingEdgeLength(0);
		contentView.setDividerHeight(0);
		contentView.setCacheColorHint(0);
		contentView.addFooterView(footer);
		adapter = new CommentAdapter(this);
		contentView.setAdapter(adapter);
		bottomView.setVisibility(View.GONE);
		contentView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (hasMore && comments.size() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					getComment();
				}
			}
		});
		addView(contentView, rlp);

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, rlp);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnRetryListener(new RetryListener(this));
		statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
	}

	/**
	 * Starts loading the next page unless a load is running.
	 */
	final void getComment() {
		if (!loading) {
			loading = true;
			if (comments.size() > 0) {
				bottomView.setVisibility(View.VISIBLE);
			}
			new Thread(new CommentLoadTask(this)).start();
		}
	}

	/**
	 * Runs on the worker thread: fetches one page and hands it to the UI thread.
	 */
	final void getCommentPageInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("access_token", Configure.getLoginToken());
			params.put("seller_user_id", userId);
			params.put("limit", pageIndex + "," + pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		PageDataInfo.CommentPageInfo info = ServiceUtils.getCommentPageInfo(params);
		if (info != null && (info.mComments == null || info.mComments.size() == 0)) {
			// an empty page ends the paging
			hasMore = false;
		}
		post(new CommentPageUpdateTask(this, info));
	}

	/**
	 * Appends a page; a page shorter than pageSize is the last one.
	 */
	final void setInfoInListview(ArrayList list) {
		comments.addAll(list);
		hasMore = list.size() >= pageSize;
		pageIndex += pageSize;
		bottomView.setVisibility(View.GONE);
		statusTips.hide();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void setParams(HashMap params) {
		if (params != null && params.get("user_id") != null) {
			setUserId((String) params.get("user_id"));
		}
	}

	public void setUserId(String userId) {
		this.userId = userId;
		statusTips.showLoading();
		getComment();
	}
}
