/*
 * Shows a video article: a top bar with two image buttons sits over a list whose header is a
 * VideoPlayerView and whose rows come from a MergeAdapter (an intro card, controls built from the
 * page's model items, then a spacer footer). Setting an article id, directly or through setParams'
 * "article_id", starts a DetailLoadRunnable on a new thread, which fetches the detail info using
 * the stored login and location values. It then posts back to the UI thread to fill the list
 * through setPageInfo, or to show a retry tip. Scrolling past a threshold changes the top bar's
 * look, and orientation changes hide or show the bar and intro card while telling the player the
 * new mode. Lifecycle, back and volume-key events are passed on to the player view.
 */
package com.gardenix.common.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.PLog;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mergeadapter.MergeAdapter;
import com.gardenix.common.modules.FindLableItem;
import com.gardenix.common.modules.InitModuleUtils;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.CtrlBuilder;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.ImageUtils;
import com.gardenix.utils.Reflect;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerPage extends BasePage {
	/**
	 * Static, so it is shared by every PlayerPage; setPageInfo sets it from Utils.isWifi each time
	 * video info arrives.
	 */
	public static boolean mIsWifi = true;
	ListView listView;
	private MergeAdapter adapter;
	VideoPlayerView playerView;
	private RelativeLayout topBar;
	private View footerView;
	private PlayerPage.VideoIntroView introView;
	StatusTips statusTips;
	private boolean wasPaused = false;
	/**
	 * Set in getPageInfo and cleared on the worker thread as soon as the fetch returns, so only
	 * one load runs at a time and retry is ignored while one is in flight.
	 */
	boolean isLoading = false;
	String articleId;
	View spacerView;
	View dividerView;
	String videoImageUrl;
	PageDataInfo.ShareInfo shareInfo;
	private CtrlBuilder ctrlBuilder = new CtrlBuilder();
	private DnImg imageLoader = new DnImg();
	Handler handler = new Handler();
	/**
	 * True only if a network was present when the views were built; onClose resets it, and while
	 * it is false setPageInfo calls playerView.initialize.
	 */
	public boolean mIsInit = false;

	private String videoSource;
	ImageButton leftButton;
	ImageButton shareButton;

	/**
	 * Every constructor casts the context to Activity, so it must be one or a ClassCastException
	 * is thrown. Field initializers such as the listeners have already run when init is reached,
	 * so createViews can attach them.
	 */
	public PlayerPage(Context context) {
		super(context);
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕不息屏
		init(context);
	}

	public PlayerPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕不息屏
		init(context);
	}

	public PlayerPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕不息屏
		init(context);
	}

	private void init(Context context) {
		createViews(context);
	}

	/**
	 * true restores the images the buttons get in createViews, used while the list is near the
	 * top; false gives the images used once the page has scrolled past the threshold in onScroll.
	 */
	void setButtonState(boolean playing) {
		if (playing) {
			leftButton.setButtonImage(2130838002, 2130838001);
			shareButton.setButtonImage(2130838008, 2130838007);
		} else {
			leftButton.setButtonImage(2130837991, 2130837992);
			shareButton.setButtonImage(2130838000, 2130837999);
		}

	}

	private void createViews(Context context) {
		if (Utils.hasNetwork(getContext())) {
			mIsInit = true;
		}
		setBackgroundColor(getResources().getColor(2131099693));
		LayoutParams rlp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		playerView = new VideoPlayerView(context);
		// Hidden until setPageInfo receives video info.
		playerView.setVisibility(View.GONE);
		rlp = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		rlp.addRule(ALIGN_PARENT_TOP);
		topBar = new RelativeLayout(context);
		// A fixed id lets sibling layout rules refer to the bar.
		topBar.setId(1);
		addView(topBar, rlp);

		LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		RelativeLayout relativeLayout = new RelativeLayout(context);
		topBar.addView(relativeLayout, lp2);
		lp2 = new LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
		spacerView = new View(context);
		// The spacer and the 1-pixel divider below it start with no background; onScroll paints or
		// clears them.
		relativeLayout.addView(spacerView, lp2);
		lp2 = new LayoutParams(LayoutParams.FILL_PARENT, 1);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dividerView = new View(context);
		relativeLayout.addView(dividerView, lp2);
		lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(ALIGN_PARENT_LEFT);
		lp2.addRule(CENTER_VERTICAL);
		leftButton = new ImageButton(context);

		leftButton.setButtonImage(2130838002, 2130838001);
		leftButton.setOnClickListener(buttonClickListener);

		topBar.addView(leftButton, lp2);

		lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		shareButton = new ImageButton(getContext());
		shareButton.setButtonImage(2130838008, 2130838007);
		shareButton.setOnClickListener(buttonClickListener);

		topBar.addView(shareButton, lp2);

		rlp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listView = new ListView(context);
		listView.setBackgroundColor(getResources().getColor(2131099693));
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(new BitmapDrawable());
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		listView.setOnScrollListener(scrollListener);
		// Index 0 puts the list beneath topBar, so the bar overlays the top of the list;
		// statusTips is added afterwards and draws above both.
		addView(listView, 0, rlp);
		footerView = new View(context);
		// A minimum height gives the last row trailing space beneath the content.
		footerView.setMinimumHeight(Utils.getRealPixel2(60));
		introView = new PlayerPage.VideoIntroView(this, context);
		introView.setVisibility(View.GONE);

		rlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		addView(statusTips, rlp);
		statusTips.hide();
		statusTips.setOnRetryListener(new StatusTips.OnRetryListener() {

			@Override
			public void onRetry() {
				// Retry reloads the stored articleId, and does nothing while a load is already
				// running.
				if (!isLoading) {
					getPageInfo(articleId);
				}

			}
		});
		// The player is a list header, so it scrolls with the content. It is added before
		// setAdapter, which ListView requires on older platform releases.
		listView.addHeaderView(playerView);
		// The builder receives the image loader and the control click listener that controls built
		// later in setPageInfo use.
		InitModuleUtils.initCtrlBuilder(ctrlBuilder, context, imageLoader, ctrlClickListener);
		adapter = new MergeAdapter();
		listView.setAdapter(adapter);

	}

	/**
	 * Returns the extracted frame, or null if the source cannot be read. From SDK 14 the
	 * two-argument setDataSource(String, Map) overload is reached through Reflect with an empty
	 * header map, and earlier releases use the one-argument form.
	 */
	public Bitmap createVideoThumbnail(String url, int width, int height) {
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			if (Build.VERSION.SDK_INT >= 14)
				Reflect.callMethod(retriever, "setDataSource", url, new HashMap<String, String>());
			else
				retriever.setDataSource(url);
			// With no time argument the retriever picks a representative frame.
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			// no frame could be read; return what we have
		} catch (RuntimeException ex) {
			// no frame could be read; return what we have
		} finally {
			try {
				// A failing release is swallowed so the bitmap already read, or null, is still
				// returned.
				retriever.release();
			} catch (Exception ex) {
				// Ignore failures while cleaning up.
			}
		}
		return bitmap;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// In landscape each move goes straight to the player and is consumed, so the list cannot
		// scroll under a full-screen video; down, up and all portrait events follow normal
		// dispatch.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			Configuration cf = this.getResources().getConfiguration(); //获取设置的配置信息  
			int ori = cf.orientation; //获取屏幕方向  
			if (ori == Configuration.ORIENTATION_LANDSCAPE) {
				playerView.dispatchTouchEvent(ev);
				return true;
			} else {
				return super.dispatchTouchEvent(ev);
			}
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * Blocks on the network, so it is called from DetailLoadRunnable's thread. A JSONException is
	 * only logged, and the request is still sent with whatever fields were put before it.
	 */
	public PageDataInfo.FindDetailPageInfo getFindDetailPage() {
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("user_id", Configure.getLoginUid());
			jobj.put("access_token", Configure.getLoginToken());
			jobj.put("location_id", Configure.getLocationId());
			jobj.put("article_id", articleId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PageDataInfo.FindDetailPageInfo pageInfo = ServiceUtils.getFindDetailPageInfo(jobj);
		if (pageInfo == null)
			return null;
		return pageInfo;
	}

	/**
	 * Estimates the scroll offset by treating every row as tall as the first visible child.
	 * Example: first visible position 2, child height 300, child top -50 gives 2*300 + 50 = 650.
	 * Returns 0 when the list has no children.
	 */
	public int getListViewY() {
		int y = 0;
		View view = listView.getChildAt(0);
		if (view != null) {
			y = listView.getFirstVisiblePosition() * view.getHeight() - view.getTop();
		}
		return y;
	}

	/**
	 * Fetches on a background thread, then hands the result to the UI thread through post, because
	 * views may only be changed there.
	 */
	private class DetailLoadRunnable implements Runnable {

		@Override
		public void run() {
			final PageDataInfo.FindDetailPageInfo pageInfo = getFindDetailPage();
			// Cleared before the post, so a retry can start even before the UI has been updated.
			isLoading = false;
			post(new Runnable() {

				@Override
				public void run() {
					if (pageInfo != null) {
						statusTips.hide();
						listView.setVisibility(View.VISIBLE);
						// Jumps back to the top before the rows are rebuilt for the new article.
						listView.setSelection(0);
						adapter.clear();
						setPageInfo(pageInfo);
						// setPageInfo has already set the source; this call then replaces it with
						// playSource, which is "" when there is no video info or image url.
						String playSource = "";
						if (pageInfo.videoInfo != null && pageInfo.videoInfo.imageUrl != null) {
							playSource = pageInfo.videoInfo.imageUrl;
						}
						setVideoSource(playSource);
					} else {
						statusTips.showRetry();
						listView.setVisibility(View.GONE);
					}
				}
			});

		}
	}

	/**
	 * The load reads the articleId field rather than the argument, so callers store the id first,
	 * as setArticalId does.
	 */
	public void getPageInfo(String _articleId) {
		if (!isLoading) {
			isLoading = true;
			statusTips.showLoading();
			new Thread(new DetailLoadRunnable()).start();
		}
	}

	@Override
	public boolean onBack() {
		// createViews always assigns playerView, so in practice the player alone decides the back
		// result and super.onBack is not reached.
		if (playerView != null) {
			return playerView.onBack();
		}
		return super.onBack();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientation is read from the current resources rather than from newConfig.
		int ori = getResources().getConfiguration().orientation; //获取屏幕方向  
		if (playerView != null) {
			if (ori == Configuration.ORIENTATION_PORTRAIT) {
				//竖屏
				topBar.setVisibility(View.VISIBLE);
				introView.setVisibility(View.VISIBLE);
				// The player is told 1 for portrait and 0 for landscape.
				playerView.onScreenChanged(1);
			} else {
				introView.setVisibility(View.GONE);
				topBar.setVisibility(View.GONE);
				// In landscape the list is moved to the top so the header player is fully in view
				// while the bar and intro card are hidden.
				listView.setSelection(0);
				playerView.onScreenChanged(0);
			}
		}

	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if (playerView != null) {
				// Both volume keys notify the player the same way; the event then goes on to the
				// base handler either way.
				playerView.setKeyDown();
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			if (playerView != null) {
				playerView.setKeyDown();

			}
		}
		return super.onActivityKeyDown(keyCode, event);
	}

	@Override
	public void onClose() {
		mIsInit = false;
		if (playerView != null) {
			playerView.onClose();
		}
		super.onClose();
	}

	@Override
	public void onPause() {
		if (playerView != null) {
			// Recording the pause lets onResume resume the player only after this page paused it.
			wasPaused = true;
			playerView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (playerView != null && wasPaused) {
			wasPaused = false;
			playerView.onResume();
		}
		super.onResume();
	}

	/**
	 * Stores the id and immediately starts a load.
	 */
	public void setArticalId(String _articleId) {
		articleId = _articleId;
		getPageInfo(articleId);
	}

	public void setPageInfo(PageDataInfo.FindDetailPageInfo pageInfo) {
		if (pageInfo != null) {
			if (pageInfo.videoInfo != null) {
				videoImageUrl = pageInfo.videoInfo.imageUrl;
				PLog.out(videoImageUrl);
				// The off-wifi path starts a fresh thumbnail AsyncTask, since an AsyncTask can
				// execute only once.
				if (!Utils.isWifi()) {
					// Off wifi, a thumbnail is decoded from the image url and shown in the player;
					// on wifi no thumbnail task starts here.
					mIsWifi = false;
					asyncTask = newThumbnailTask();
					asyncTask.execute(new Integer[0]);
				} else {
					mIsWifi = true;
				}
				setVideoSource(videoImageUrl);
				playerView.setVisibility(View.VISIBLE);
				// Initialises the player when no network was seen at construction, or after
				// onClose.
				if (!mIsInit) {
					playerView.initialize(getContext());
				}
			}
			if (pageInfo.shareInfo != null) {
				setShareInfo(pageInfo.shareInfo);
			}
			// Rows are rebuilt in a fixed order: intro card, built controls, then the footer.
			adapter.clear();
			adapter.addView(introView);
			ArrayList<ICtrl> headerCtrls = ctrlBuilder.buildCtrls(pageInfo.modelItems);
			if (headerCtrls != null) {
				int ctrlsCount = headerCtrls.size();
				for (int i = 0; i < ctrlsCount; i++) {
					ICtrl ctrl = headerCtrls.get(i);
					// Controls that are adapters are merged as groups of rows and plain views
					// become single rows; a control that is neither is not added.
					if (ctrl instanceof BaseAdapter) {
						adapter.addAdapter((BaseAdapter) ctrl);
					} else if (ctrl instanceof View) {
						adapter.addView((View) ctrl);
					}
				}
			}
			adapter.addView(footerView);
			adapter.notifyDataSetChanged();
			// Like state from the page info goes to the intro card, which is shown and filled only
			// when there is video info.
			PlayerPage.PraiseInfo pInfo = new PlayerPage.PraiseInfo(this, pageInfo.hasLiked, pageInfo.totalLike, pageInfo.likeUnit);
			if (pInfo != null) {
				if (pageInfo.videoInfo != null) {
					introView.setVisibility(View.VISIBLE);
					introView.getPraiseInfo(pInfo);
					introView.setBaseItemInfo(pageInfo.videoInfo);
				}
			}
		}
	}

	@Override
	public void setParams(HashMap params) {

		// Only "article_id" is read, and its value is cast to String, so a value of another type
		// throws ClassCastException.
		if (params != null) {
			if (params.containsKey("article_id")) {
				setArticalId((String) params.get("article_id"));
			}
		}
	}

	public void setShareInfo(PageDataInfo.ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
		// The share button is shown once share info is set; nothing here hides it again.
		if (shareInfo != null && shareButton != null)
			shareButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the url and hands it to the player.
	 */
	public void setVideoSource(String url) {
		videoSource = url;
		if (playerView != null) {
			playerView.setVideoSource(videoSource);
			PLog.out(videoSource);
		}
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			int y = getListViewY();
			// Example: a scroll estimate of 650 is at least the scaled 500, so the bar gets a
			// white background, a grey divider and the alternate button images; below the
			// threshold both backgrounds are cleared.
			if (y >= Utils.getRealPixel2(500)) {
				spacerView.setBackgroundColor(Color.WHITE);
				dividerView.setBackgroundColor(0xFFDDDDDD);
				setButtonState(false);
			} else {
				spacerView.setBackgroundColor(Color.TRANSPARENT);
				dividerView.setBackgroundColor(Color.TRANSPARENT);
				setButtonState(true);
			}
		}
	};

	/**
	 * Holds the latest thumbnail task; setPageInfo replaces it with a new one before each execute.
	 */
	public AsyncTask asyncTask = newThumbnailTask();

	/**
	 * Decodes videoImageUrl in the background, bounded by a scaled 720, then on the UI thread
	 * turns it into a 720 by 400 thumbnail for the player. A null decode leaves the player
	 * unchanged. The url is read when the task runs, not when it is created.
	 */
	private AsyncTask newThumbnailTask() {
		return new AsyncTask<Integer, Integer, Bitmap>() {

		@Override
		protected Bitmap doInBackground(Integer... arg0) {
			Bitmap bitmap = ImageUtils.decodeFile(videoImageUrl, Utils.getRealPixel(720));
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				bitmap = ImageUtils.createThumbnail(bitmap, 720, 400, false);
				playerView.setBitmap(bitmap);
			}
		}
		};
	}

	/**
	 * Both listeners keep a reference to this page, and as field initializers they exist before
	 * createViews attaches them.
	 */
	private OnClickListener ctrlClickListener = new BannerClickListener(this);

	private OnClickListener buttonClickListener = new PlayerPageClickListener(this);

	/**
	 * Carries the like state from the page info to VideoIntroView.getPraiseInfo.
	 */
	public static class PraiseInfo {
		public boolean hasLiked;
		public int totalLike;
		public String likeUnit;
		final PlayerPage owner;

		public PraiseInfo(PlayerPage page, boolean _hasLiked, int _totalLike, String _likeUnit) {
			owner = page;
			hasLiked = _hasLiked;
			totalLike = _totalLike;
			likeUnit = _likeUnit;
		}
	}

	/**
	 * The first list row: a white card with title, description and date, a like control with a
	 * floating +1 animation, and a tags row. Its owner supplies the article id for like requests.
	 */
	public static class VideoIntroView extends RelativeLayout {
		private LinearLayout rootLayout;
		private LinearLayout cardLayout;
		private RelativeLayout infoLayout;
		private TextView titleText;
		private TextView descriptionText;
		private TextView dateText;
		RelativeLayout praiseLayout;
		ImageView praiseIcon;
		TextView praiseText;
		TextView plusOneText;
		AnimationSet plusOneAnimation;
		boolean liked;
		/**
		 * A local copy of the like count, raised or lowered on each tap without waiting for the
		 * server.
		 */
		int praiseCount = 0;
		Handler handler = new Handler();
		private LinearLayout tagsContainer;
		/**
		 * Suffix shown after the count; getPraiseInfo swaps it with the prompt text depending on
		 * whether the count is zero.
		 */
		String likeUnit = "";
		private FindLableItem labelItem;
		final PlayerPage owner;

		public VideoIntroView(PlayerPage page, Context context) {
			super(context);
			owner = page;
			buildViews(context);
		}

		public VideoIntroView(PlayerPage page, Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			owner = page;
			buildViews(context);
		}

		public VideoIntroView(PlayerPage page, Context context, AttributeSet attrs) {
			super(context, attrs);
			owner = page;
			buildViews(context);
		}

		private void buildViews(Context context) {
			rootLayout = new LinearLayout(context);
			rootLayout.setBackgroundColor(getResources().getColor(2131099693));
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// The root's bottom padding, in the root's background colour, leaves a gap below the
			// card.
			rootLayout.setPadding(0, 0, 0, Utils.getRealPixel2(20));
			addView(rootLayout, lp);
			cardLayout = new LinearLayout(context);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			cardLayout.setBackgroundColor(0xFFFFFFFF);
			cardLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(18), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
			rootLayout.addView(cardLayout, lp);
			lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			infoLayout = new RelativeLayout(context);
			cardLayout.addView(infoLayout, lp1);
			titleText = new TextView(context);
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Title, description and date start with fixed text that setBaseItemInfo overwrites
			// when the matching field is non-null.
			titleText.setText("约约");
			titleText.setId(6);
			titleText.setTextSize(17);
			titleText.setTextColor(0xFF333333);
			infoLayout.addView(titleText, lp1);
			descriptionText = new TextView(context);
			descriptionText.setId(7);
			descriptionText.setLineSpacing(Utils.getRealPixel2(2), 1);
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.setMargins(0, Utils.getRealPixel2(10), 0, 0);
			// The ids set on these views let each one be placed below the previous one inside
			// infoLayout.
			lp1.addRule(RelativeLayout.BELOW, titleText.getId());
			descriptionText.setText("示例网络工作室");
			descriptionText.setTextSize(14);
			descriptionText.setTextColor(0xFF777777);
			infoLayout.addView(descriptionText, lp1);
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.BELOW, descriptionText.getId());
			dateText = new TextView(context);
			dateText.setPadding(0, Utils.getRealPixel2(20), 0, 0);
			dateText.setId(8);
			dateText.setText("2016-07-07");
			dateText.setTextSize(13);
			dateText.setTextColor(0xFF777777);
			infoLayout.addView(dateText, lp1);
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Being below the description and aligned right puts the like control on the same row
			// as the date.
			lp1.addRule(RelativeLayout.BELOW, descriptionText.getId());
			praiseLayout = new RelativeLayout(context);
			// The layout, icon and text all share clickListener, but onClick acts only for the
			// icon or the text.
			praiseLayout.setOnClickListener(clickListener);
			infoLayout.addView(praiseLayout, lp1);
			lp1 = new LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
			lp1.addRule(RelativeLayout.ALIGN_BOTTOM);
			lp1.setMargins(0, Utils.getRealPixel2(20), Utils.getRealPixel2(15), 0);
			praiseIcon = new ImageView(context);
			praiseIcon.setId(11);
			praiseIcon.setBackgroundResource(2130837608);
			praiseIcon.setOnClickListener(clickListener);
			praiseLayout.addView(praiseIcon, lp1);
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.RIGHT_OF, praiseIcon.getId());
			lp1.setMargins(0, Utils.getRealPixel2(24), 0, 0);
			praiseText = new TextView(context);
			praiseText.setId(3);
			praiseText.setText("赞一下");
			praiseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			praiseText.setTextColor(0xFF555555);
			praiseText.setOnClickListener(clickListener);
			praiseLayout.addView(praiseText, lp1);
			lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp1.addRule(RelativeLayout.ALIGN_BASELINE, praiseText.getId());
			lp1.setMargins(0, Utils.getRealPixel2(25), 0, 0);
			plusOneText = new TextView(context);
			plusOneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			plusOneText.setTextColor(0xFFFF6A6E);
			plusOneText.setText("+1");
			plusOneText.setVisibility(View.GONE);
			plusOneText.setIncludeFontPadding(false);
			praiseLayout.addView(plusOneText, lp1);
			// Passing false lets each child animation keep its own interpolator; together they
			// make the +1 rise a scaled 30 pixels while fading out over 1000 ms.
			plusOneAnimation = new AnimationSet(false);
			TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f, -Utils.getRealPixel2(30));
			translateAnimation.setDuration(1000);
			AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
			alphaAnimation.setDuration(1000);
			plusOneAnimation.addAnimation(translateAnimation);
			plusOneAnimation.addAnimation(alphaAnimation);
			lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.topMargin = Utils.getRealPixel2(20);
			tagsContainer = new LinearLayout(context);
			tagsContainer.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), 0, 0);
			tagsContainer.setBackgroundColor(Color.WHITE);
			rootLayout.addView(tagsContainer, lp);
			labelItem = new FindLableItem(context);
			lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			tagsContainer.addView(labelItem, lp1);
		}

		/**
		 * Applies server like state to the icon, colour and text. With a count of 0 the unit "赞"
		 * becomes the prompt "赞一下". With a count of 12, the prompt becomes "赞" and the text reads
		 * "12赞".
		 */
		public void getPraiseInfo(PlayerPage.PraiseInfo praise) {
			liked = praise.hasLiked;
			praiseCount = praise.totalLike;
			if (praise.likeUnit != null) {
				likeUnit = praise.likeUnit;
			}
			if (liked) {
				praiseIcon.setBackgroundResource(2130837609);
				praiseText.setTextColor(0xFFFF5959);
			} else {
				praiseIcon.setBackgroundResource(2130837608);
				praiseText.setTextColor(0xFF555555);
			}
			if (praiseCount <= 0) {
				if (likeUnit.equals("赞"))
					likeUnit = "赞一下";
				praiseText.setText(likeUnit);
			} else {
				if (likeUnit.equals("赞一下"))
					likeUnit = "赞";
				praiseText.setText(new StringBuilder(String.valueOf(praiseCount)).append(likeUnit).toString());
			}
		}

		/**
		 * Sends the like with the login values, the owner's article id and the device id. It is
		 * called only when the +1 animation ends, so an unlike sends nothing here.
		 */
		public void postFindLikeInfo() {
			// DeviceIdentify: the IMEI where the app may read it (Android 10 and later refuse it).
			final String device_id = Utils.getImei(getContext());
			final JSONObject jobj = new JSONObject();
			try {
				jobj.put("user_id", Configure.getLoginUid());
				jobj.put("access_token", Configure.getLoginToken());
				jobj.put("location_id", Configure.getLocationId());
				jobj.put("article_id", owner.articleId);
				jobj.put("serial_id", device_id);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			ServiceUtils.postFindLikeInfo(jobj);
		}

		private OnClickListener clickListener = new OnClickListener() {
			public void onClick(View v) {
				if (v == praiseIcon || v == praiseText) {
					// A tap while logged out opens the login page and leaves the like state
					// unchanged.
					if (!Configure.hasLogined()) {
						LoginPage loginPage = new LoginPage(getContext());
						Main.getInstance().popupPage(loginPage);
					} else {
						if (liked) {
							liked = !liked;
							praiseIcon.setBackgroundResource(2130837608);
							praiseText.setTextColor(0xFF555555);
							// The count is lowered only when the unit is non-empty and is not the
							// prompt. Example: 3 with unit "赞" becomes "2赞", and reaching 0 shows
							// the prompt.
							if (!likeUnit.equals("") && !likeUnit.contains("赞一下")) {
								if (praiseCount <= 0) {
									praiseText.setText("赞一下");
								} else {
									praiseCount--;
									if (praiseCount <= 0) {
										praiseText.setText("赞一下");
									} else {
										praiseText.setText(new StringBuilder(String.valueOf(praiseCount)).append(likeUnit).toString());
									}
								}
							} else {
								praiseText.setText("赞一下");
							}
						} else {
							liked = !liked;
							praiseIcon.setBackgroundResource(2130837609);
							praiseText.setTextColor(0xFFFF5959);
							// From a count of 0 the text shows "1赞" while praiseCount stays 0. An
							// empty unit shows the prompt without counting, and otherwise, for
							// example, 5 becomes 6 plus the unit.
							if (praiseCount == 0) {
								praiseText.setText(new StringBuilder(String.valueOf(1)).append("赞").toString());
							} else if (likeUnit.equals("")) {
								praiseText.setText("赞一下");
							} else {
								praiseCount++;
								praiseText.setText(new StringBuilder(String.valueOf(praiseCount)).append(likeUnit).toString());
							}
							plusOneText.setVisibility(View.VISIBLE);
							plusOneText.startAnimation(plusOneAnimation);
							// The listener is attached after the animation starts and is replaced
							// on each like. When the animation ends, it hides the +1 and sends the
							// like.
							plusOneAnimation.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
								}

								public void onAnimationRepeat(Animation animation) {
								}

								public void onAnimationEnd(Animation animation) {
									plusOneText.setVisibility(View.GONE);
									postFindLikeInfo();
								}
							});
						}
					}
				}
			}
		};

		public void setBaseItemInfo(PageDataInfo.BaseItemInfo introInfo) {
			// A null info hides the whole card. Otherwise only non-null fields replace the current
			// text, and the tags row is shown only when tag items exist.
			if (introInfo == null) {
				rootLayout.setVisibility(View.GONE);
			} else {
				rootLayout.setVisibility(View.VISIBLE);
				if (introInfo.title != null)
					titleText.setText(introInfo.title);

				if (introInfo.description != null)
					descriptionText.setText(introInfo.description);
				if (introInfo.dateTxt != null) {
					dateText.setText(introInfo.dateTxt);
				}
				if (introInfo.tagItems != null) {
					tagsContainer.setVisibility(View.VISIBLE);
					labelItem.setItemInfo(introInfo.tagItems);
				} else {
					tagsContainer.setVisibility(View.GONE);
				}
			}
		}
	}
}
