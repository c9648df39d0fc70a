/*
 * Shows a full-screen black page for browsing images: a ViewPager pages over imageList, which
 * holds one ImageViewer (it switches between the images itself) and, optionally, an ad layout
 * appended after it. A setImages overload feeds the viewer, sets its selection and appends it to
 * the pager. showPage then fills the bottom info panel with an "n/total" counter and, for
 * CtrImageInfo input, each image's title and description. The panel opens to full height on each
 * page change and collapses 300 ms later through hideInfoRunnable on mainHandler; it can also be
 * dragged up by touch. Tapping the image or pressing the back or ad button closes the page, and
 * onClose releases the viewer and the banner downloader.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.R;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.photopicker.ImageViewer;
import com.gardenix.common.photopicker.ImageViewer.LoadListener;
import com.gardenix.common.photopicker.ImageViewer.SwitchListener;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.ShareInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.utils.dn.DnImg.DnImgListener;

import java.io.File;
import java.util.ArrayList;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

public class ImageBrowserPage extends BasePage {
	/**
	 * Kept only by the CtrImageInfo overload of setImages, so that showPage can look up a title
	 * and description by index; it stays null when only the other overloads are used.
	 */
	private PageDataInfo.CtrImageInfo[] ctrImages;

	private TextView headerTitle;
	private ImageBrowserPage.ImagePageAdapter pagerAdapter;
	private ViewPager viewPager;
	private LinearLayout bottomBar;
	private TextView pageIndexText;
	/**
	 * Set to the image array length by setImages; showPage shows the counter and info panel only
	 * when this is above 1.
	 */
	private int pageCount = 0;

	/**
	 * Target width for the banner download: the screen width less 60 scaled pixels.
	 */
	private int imageWidth = Utils.getScreenW() - Utils.getRealPixel2(60);

	private DnImg imageDownloader = new DnImg();

	/**
	 * The views the pager shows, in the order they were added: the ImageViewer from
	 * addImageToAdapter, then any ad layout from initAdViews.
	 */
	protected ArrayList imageList;

	/**
	 * hideInfoRunnable is posted to this handler and cancelled on it in panelTouchListener, so
	 * both must use the same handler for removeCallbacks to find the pending collapse.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	TextView titleText;
	TextView descText;
	RelativeLayout topBar;
	ImageButton backButton;
	ImageButton shareButton;
	ImageViewer imageViewer;
	ProgressBar loadingBar;
	LinearLayout loadingLayout;
	TextView loadingText;
	ImageView adImage;
	LineEdgingButton adButton;
 	
	LinearLayout infoPanel;

	/**
	 * panelHeight is the full open height that resetPanelHeight restores; gapPx caps the drag
	 * distance and also sets the collapsed height that hideInfoRunnable leaves.
	 */
	final int panelHeight = Utils.getRealPixel2(252);
	final int gapPx = Utils.getRealPixel2(30);
	final int pagerHeight = panelHeight + gapPx;
	/**
	 * Tallest the info panel may be dragged open to, as UpdateHeightTask computes it from the text.
	 */
	int currentIndex;
	ShareInfo shareInfo;
	
	public ImageBrowserPage(Context context) {
		super(context);

		initViews(context);
	}

	public ImageBrowserPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}

	public ImageBrowserPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}

	/**
	 * Builds the file path for a URL inside the app's image folder on the sdcard, creating the
	 * folder if needed. The name keeps the leading slash and drops the query, so ".../b.jpg?x=1"
	 * gives "/b.jpg" appended after another "/". A null url gives an empty name. The url is
	 * expected to contain a "/".
	 */
	String buildCachePath(String url) {
		String sdPath = Utils.getSdcardPath();
		String cachePath = sdPath + "/" + "YueYue" + "/appdata" + "/yue_image";
		File file = new File(cachePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		String fileName = "";
		if (url != null) {
			fileName = url.substring(url.lastIndexOf("/"));
			if (fileName.contains("?")) {
				fileName = fileName.substring(0,
						fileName.lastIndexOf("?"));
			}
		}

		cachePath = cachePath + "/" + fileName;

		return cachePath;
	}

	/**
	 * Appends the viewer as a pager page; the notify call makes the pager re-read getCount, and
	 * because getItemPosition returns POSITION_NONE every existing page is rebuilt.
	 */
	private void addImageToAdapter() {
		imageList.add(imageViewer);
		pagerAdapter.notifyDataSetChanged();
	}


	
	/**
	 * With more than one image, shows index + 1 over the total (index 0 of 5 gives "1/5"), fills
	 * the texts when ctrImages covers the index, reopens the panel and schedules its collapse.
	 * With zero or one image, the panel is hidden and removed from the page. bottomBar is hidden
	 * in both cases.
	 */
	void showPage(int index) {
		if (pageCount > 1) {
			bottomBar.setVisibility(View.GONE);
			pageIndexText.setVisibility(View.VISIBLE);

			pageIndexText.setText(String.valueOf(index + 1) + "/" + pageCount);
			// The bounds check covers String and ImageInfo input, where ctrImages may be unset or
			// shorter than the shown images.
			if (ctrImages != null && index < ctrImages.length) {
				descText.setText(ctrImages[index].describe);
				titleText.setText(ctrImages[index].title);
			}
			resetPanelHeight();
			mainHandler.postDelayed(hideInfoRunnable, 300);
		} else {
			bottomBar.setVisibility(View.GONE);
			pageIndexText.setVisibility(View.GONE);
			infoPanel.setVisibility(View.GONE);
			removeView(infoPanel);
		}
	}
	
	/**
	 * Views are added in z order: each later addView draws above the earlier ones, except the
	 * pager container, which is inserted at index 0 so it sits under the top bar and panels.
	 * imageList and pagerAdapter are created here, and initAdViews and setImages depend on both.
	 */
	private void initViews(Context context) {
		setBackgroundColor(0xFF000000);

		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		imageViewer = new ImageViewer(context);
		imageViewer.showNoMoreTips(false);
		imageViewer.setViewPagerSupport(true);
		imageViewer.setOnClickListener(imageClickListener);

		LayoutParams params = null;
		int topBarH = Utils.getRealPixel2(100);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, topBarH);
		params.addRule(ALIGN_PARENT_TOP);
		topBar = new RelativeLayout(context);
		topBar.setBackgroundColor(0xff000000);
		addView(topBar, params);
		topBar.setId(2);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setButtonImage(R.drawable.yues_title_bar_back, R.drawable.yues_title_bar_back_p);
		backButton.setOnClickListener(buttonClickListener);
		topBar.addView(backButton, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		headerTitle = new TextView(context);
		headerTitle.setTextColor(0xffffffff);
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		topBar.addView(headerTitle, params);

		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(CENTER_VERTICAL);
		shareButton = new ImageButton(context);
		shareButton.setButtonImage(R.drawable.yues_v391_shut_share, R.drawable.yues_v391_shut_share_p);
		shareButton.setOnClickListener(buttonClickListener);
		topBar.addView(shareButton, params);
		
		// Stays hidden until setShareInfo receives a non-null ShareInfo.
		shareButton.setVisibility(View.GONE);

		params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout viewPagerParentLayout = new RelativeLayout(context);
		addView(viewPagerParentLayout, 0, params2);
		params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewPager = new ViewPager(context);
		viewPagerParentLayout.addView(viewPager, params2);

		viewPager.setOnPageChangeListener(pageChangeListener);

		imageList = new ArrayList();
		pagerAdapter = new ImageBrowserPage.ImagePageAdapter(this);
		viewPager.setAdapter(pagerAdapter);


		params2 = new LayoutParams(LayoutParams.MATCH_PARENT, panelHeight);
		params2.addRule(ALIGN_PARENT_BOTTOM);
		infoPanel = new LinearLayout(context);
		infoPanel.setOrientation(LinearLayout.VERTICAL);
		addView(infoPanel, params2);
		infoPanel.setBackgroundColor(0x99000000);
		infoPanel.setOnTouchListener(panelTouchListener);

		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params3.topMargin = Utils.getRealPixel2(30);
		RelativeLayout titleLayout = new RelativeLayout(context);
		infoPanel.addView(titleLayout, params3);

		params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(ALIGN_PARENT_RIGHT);
		params2.rightMargin = Utils.getRealPixel2(30);
		pageIndexText = new TextView(context);
		pageIndexText.setText("");
		pageIndexText.setTextColor(0xffffffff);
		pageIndexText.setTextSize(15);
		titleLayout.addView(pageIndexText, params2);
		// The id is set before titleText's LEFT_OF rule reads it; without it, the rule would not
		// reference pageIndexText.
		pageIndexText.setId(3);

		params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.LEFT_OF, pageIndexText.getId());
		params2.addRule(ALIGN_PARENT_LEFT);
		params2.leftMargin = Utils.getRealPixel2(30);
		params2.rightMargin = Utils.getRealPixel2(12);
		titleText = new TextView(context);
		titleText.setText("");
		titleText.setTextColor(0xffffffff);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleLayout.addView(titleText, params2);

		params3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params3.topMargin = Utils.getRealPixel2(16);
		params3.leftMargin = Utils.getRealPixel2(30);
		params3.rightMargin = Utils.getRealPixel2(30);
		descText = new TextView(context);
		descText.setTextColor(0xffffffff);
		descText.setTextSize(15);
		infoPanel.addView(descText, params3);
		descText.setId(1);

		int panelH = Utils.getRealPixel2(60);
		params2 = new LayoutParams(LayoutParams.MATCH_PARENT, panelH);
		params2.addRule(ALIGN_PARENT_BOTTOM);
		View panel = new View(context);
		addView(panel, params2);
		// A 60-pixel strip fading from mostly opaque black at the bottom to transparent upward. It
		// is added after infoPanel, so it draws over the panel's lower edge.
		GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
				0xCC000000, 0x00000000 });
		panel.setBackgroundDrawable(drawable);

		params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(ALIGN_PARENT_BOTTOM);
		params2.addRule(CENTER_HORIZONTAL);
		params2.bottomMargin = Utils.getRealPixel2(30);
		bottomBar = new LinearLayout(context);
		addView(bottomBar, params2);

		params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(CENTER_IN_PARENT);
		loadingLayout = new LinearLayout(context);
		addView(loadingLayout, params2);
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		loadingLayout.setVisibility(View.GONE);

		params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER_HORIZONTAL;
		loadingBar = new ProgressBar(context);
		loadingLayout.addView(loadingBar, params3);

		params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.gravity = Gravity.CENTER_HORIZONTAL;
		loadingText = new TextView(context);
		loadingText.setTextColor(0xFFFF0052);
		loadingText.setTextSize(12);
		loadingLayout.addView(loadingText, params3);
		loadingText.setVisibility(View.GONE);

		// When a URL load starts, only the spinner shows. On success both the spinner and the text
		// are hidden. On any other code the spinner stays visible and the cleared text view is
		// shown below it.
		imageViewer.setLoadListener(new LoadListener() {

			@Override
			public void loadDataFromUrl() {
				loadingText.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void loadDataFinished(int errorCode) {
				if (errorCode == Utils.RET_SUCCESS) {
					loadingLayout.setVisibility(View.GONE);
					loadingText.setVisibility(View.GONE);
				} else {
					loadingText.setText("");
					loadingText.setVisibility(View.VISIBLE);
				}
			}

		});

		// The top bar is visible only while the viewer's first image is selected.
		imageViewer.setSwitchListener(new SwitchListener() {

			@Override
			public void onSwitch() {
				if (imageViewer.getCurSel() != 0) {
					topBar.setVisibility(View.GONE);
				} else {
					topBar.setVisibility(View.VISIBLE);
				}
			}
		});
		imageViewer.setOnSwitchListener(new ImageBrowserSwitchListener(this));

		// Consuming the long press means Android skips the click that would follow, so a long
		// press does not reach imageClickListener and close the page.
		imageViewer.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

	}

	/**
	 * Builds an extra pager page: a 540-pixel-tall, center-cropped image centered vertically, with
	 * an outlined button below it, appended to imageList after the viewer. It needs initViews to
	 * have created imageList and pagerAdapter, and each call appends another page.
	 */
	private void initAdViews()
	{
		setBackgroundColor(0xFF000000);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout adLayout = new RelativeLayout(getContext());
		adLayout.setLayoutParams(layoutParams);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(540));
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		adImage = new ImageView(getContext());
		adImage.setScaleType(ScaleType.CENTER_CROP);
		adImage.setOnClickListener(buttonClickListener);
		adImage.setBackgroundResource(R.drawable.yue_ad_image_bg);
		adLayout.addView(adImage, layoutParams);
		// The id lets adButton's BELOW rule place it under the image; it only has to be unique
		// within adLayout.
		adImage.setId(1);

		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				Utils.getRealPixel2(60));
		layoutParams.addRule(RelativeLayout.BELOW, adImage.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.topMargin = Utils.getRealPixel2(60);
		adButton = new LineEdgingButton(getContext());
		adButton.setInsideColor(0xFF000000);
		adButton.setLineColor(0xFFFFFFFF, 0xFFFEFEFE);
		adButton.setLineWitdth(2);
		adButton.setText("查看个人主页");
		adButton.setTextColor(0xFFFFFFFF, 0xFFFEFEFE);
		adButton.setTextLeftRightPadding(Utils.getRealPixel2(30));
		adButton.setRadius(Utils.getRealPixel2(10));
		adButton.setOnClickListener(buttonClickListener);
		adLayout.addView(adButton, layoutParams);

		// Consumes every event on the image. A release counts as a swipe when either axis moved
		// more than 10 px, and it closes the page only when it went down by more than 30 px. For
		// example, down at y 100 and up at y 140 closes; up at y 120 does nothing.
		adImage.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					break;

				case MotionEvent.ACTION_UP:
					float x = event.getX();
					float y = event.getY();

					if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {
						if (y - downY > 30) {
							closePage();
						}
					}
					break;
				}
				return true;
			}
		} );


		imageList.add(adLayout);
		pagerAdapter.notifyDataSetChanged();

	}

	/**
	 * Press coordinates shared by the ad image listener and panelTouchListener; each listener
	 * overwrites them on its own ACTION_DOWN.
	 */
	float downX;
	float downY;

	/**
	 * Runs waitForLayout on a new background thread, because that method spins until the page has
	 * been measured.
	 */
	private void startCacheWaitThread() {
		Thread cacheThread = new Thread(new Runnable() {

			@Override
			public void run() {
				waitForLayout();
			}
		});
		cacheThread.start();
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int index) {
			
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		// The pager position is ignored: the images switch inside the single ImageViewer page, so
		// the viewer's own selection is the index to show.
		public void onPageSelected(int position) {
			showPage(imageViewer.getCurSel());
		}
	};
	
	/**
	 * Any click on the image closes the page.
	 */
	private OnClickListener imageClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			closePage();
		}
	};
	
	// Polls until the page has been measured, then updates the panels on the main thread.
	final void waitForLayout() {
		boolean flag = true;
		// Spins without sleeping, checking the measured height under lock on each pass; clearing
		// flag makes sure the main-thread update is posted exactly once.
		while (flag) {
			synchronized (lock) {
				if (getMeasuredHeight() != 0) {
					flag = false;
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {

						@Override
						public void run() {
							topBar.setVisibility(View.GONE);
							resetPanelHeight();
							mainHandler.postDelayed(hideInfoRunnable, 300);
						}
					});
				}
			}
		}
	}
	
	private OnClickListener buttonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only these three views close the page; a click on shareButton reaches this listener
			// and does nothing.
			if (v == backButton || v == adButton || v == adImage) {
				closePage();
			}
		}
	};

	/**
	 * An upward drag shrinks the panel to gapPx minus the drag. For example, with downY 500 and a
	 * move to 480, the offset is 20; a move to 460 clamps to gapPx. Downward drags are ignored.
	 * Releasing at the full gap cancels the pending collapse and toggles barsShown. Releasing
	 * partway restores the full height without re-posting the collapse.
	 */
	OnTouchListener panelTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				downY = event.getY();
				scrollOffset = 0;
				break;

			case MotionEvent.ACTION_MOVE:
				scrollOffset = downY - event.getY();
				if (scrollOffset > 0) {
					if (scrollOffset > gapPx) {
						scrollOffset = gapPx;
					}
					tipsShown = scrollOffset == 0;
					// barsShown turns false once the drag reaches 18 px.
					barsShown = scrollOffset < 18;
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoPanel.getLayoutParams();
					layoutParams.height = (int) (gapPx - scrollOffset);
					infoPanel.setLayoutParams(layoutParams);
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (scrollOffset > 0) {
					if (scrollOffset == gapPx) {
						mainHandler.removeCallbacks(hideInfoRunnable);
						barsShown = !barsShown;
					} else if (scrollOffset > 0 && scrollOffset < gapPx) {
						resetPanelHeight();
					}
				}
				scrollOffset = 0;
				break;

			default:
				break;
			}

			return true;
		}
	};

	public void setPageTitle(String title) {
		headerTitle.setText(title);
	}

	public void setCurBitmap(Bitmap bmp) {
		imageViewer.setCurBitmap(bmp);
	}

	public Bitmap getCurBitmap() {
		return imageViewer.getCurBitmap();
	}

	public int getImagesSize() {
		return imageViewer.getImages().size();
	}

	public int getCurSel() {
		return imageViewer.getCurSel();
	}

	public ArrayList getImages() {
		return imageViewer.getImages();
	}

	boolean ready;
	int touchState;
	/**
	 * Held by waitForLayout around each measured-height check.
	 */
	Object lock = new Object();

	/**
	 * Upward drag distance in pixels, clamped to 0..gapPx and reset to 0 on press and release.
	 */
	float scrollOffset;
	
	boolean tipsShown = true;
	boolean barsShown = true;

	
	/**
	 * Collapses the panel to gapPx minus 18 pixels and clears both visibility flags; showPage and
	 * waitForLayout post it 300 ms after reopening the panel.
	 */
	Runnable hideInfoRunnable = new Runnable() {

		@Override
		public void run() {		
			tipsShown = false;
			barsShown = false;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoPanel.getLayoutParams();
			layoutParams.height = gapPx - 18;
			infoPanel.setLayoutParams(layoutParams);
		}
	};
	
	/**
	 * Reopens the panel to panelHeight and sets both flags. Callers that want it to fold again
	 * must post hideInfoRunnable themselves.
	 */
	private void resetPanelHeight() {
		tipsShown = true;
		barsShown = true;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoPanel.getLayoutParams();
		layoutParams.height = panelHeight;
		infoPanel.setLayoutParams(layoutParams);
	}
	
	/**
	 * pageCount must be set before showPage, which branches on it. images must be non-null. Each
	 * call appends the viewer to the pager again.
	 */
	public void setImages(ImageInfo[] images, int index) {
		pageCount = images.length;
		imageViewer.setImages(images);
		imageViewer.setSel(index);
		showPage(index);
		addImageToAdapter();
	}
	
	/**
	 * Only image and thumb are copied into ImageInfo; titles and descriptions stay in ctrImages
	 * for showPage. A null array does nothing.
	 */
	public void setImages(PageDataInfo.CtrImageInfo[] images, int index) {
		if (images != null) {
			ctrImages = images;
			ImageInfo[] imageInfos = new ImageInfo[images.length];
			for (int i = 0; i < images.length; i++) {
				imageInfos[i] = new ImageInfo();
				imageInfos[i].image = images[i].image;
				imageInfos[i].thumb = images[i].thumb;
			}
			setImages(imageInfos, index);
		}
	}

	/**
	 * Same order as the ImageInfo overload; ctrImages is left as it was, so titles appear only if
	 * the CtrImageInfo overload set them earlier.
	 */
	public void setImages(String[] images, int index) {
		pageCount = images.length;
		imageViewer.setImages(images);
		imageViewer.setSel(index);
		showPage(index);
		addImageToAdapter();
	}
	
	public void setDownloadDir(String dir) {
		imageViewer.setUrlImageCachePath(dir);
	}
	
	@Override
	public void onRestore() {}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
		super.onClose();
		// Releases the viewer's images and stops the banner download started by setAdPageInfo.
		imageViewer.clear();
		imageDownloader.stopAll();
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, final int resultCode, final Intent data) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	/**
	 * Null is ignored, leaving any earlier info and the button's visibility unchanged.
	 */
	public void setShareInfo(ShareInfo info) {
		if (info == null) {
			return;
		}
		shareInfo = info;
		shareButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Only the first element is used, and it is cast to BannerInfo, so the list must hold that
	 * type.
	 */
	public void setAdPageInfo(ArrayList adArray)
	{
		if(adArray != null && adArray.size() > 0)
		{
			BannerInfo bannerInfo = (BannerInfo) adArray.get(0);
			setAdPageInfo(bannerInfo);
		}
	}

	/**
	 * Both views are tagged with the banner so the download callback can confirm that adImage
	 * still belongs to it. The download is skipped for an empty imageUrl; imageUrl must be
	 * non-null.
	 */
	public void setAdPageInfo(final BannerInfo bannerInfo)
	{
		if(bannerInfo == null)
		{
			return;
		}
		
		initAdViews();

		adImage.setTag(bannerInfo);
		adButton.setTag(bannerInfo);

		if (bannerInfo.imageUrl.length() > 0) {
			int bmpW = imageWidth;
			imageDownloader.dnImg(bannerInfo.imageUrl, bmpW, new DnImgListener() {

				@Override
				public void onDnImg(Bitmap bitmap, String url) {
					// The url is compared by reference with the downloader's current one, so
					// callbacks from earlier requests are dropped; a null bitmap leaves the image
					// unchanged.
					if (url == imageDownloader.getUrl()) {
						if (bitmap != null) {
							if (adImage.getTag() == bannerInfo) {
								adImage.setImageBitmap(bitmap);
							}
						}
					}
				}
			});
		}
	}

	public static interface BtnEventListener {
		public void onShare(String s);

		public void onBeautify(String s);
	}

	/**
	 * Pages directly over the owning page's imageList: instantiateItem adds the stored view to the
	 * container and returns it as its own key, and destroyItem removes it again.
	 */
	public static class ImagePageAdapter extends PagerAdapter {
		final ImageBrowserPage page;

		protected ImagePageAdapter(ImageBrowserPage page) {
			this.page = page;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		public int getCount() {
			return (this.page.imageList != null ? this.page.imageList.size()
					: 0);
		}

		public int getItemPosition(Object object) {
			// -2 is POSITION_NONE, so every notifyDataSetChanged makes the pager drop and re-add
			// all pages, which picks up views appended to imageList.
			return -2;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			View view = (View) this.page.imageList.get(position);
			container.addView(view);
			return view;
		}

		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
		}
	}

	public static interface OnSendClickListener {
		public void OnSendClick();
	}
}
