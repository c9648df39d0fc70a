/*
 * Builds a profile card screen entirely in code and fills it from a PageDataInfo.CardPageInfo. The
 * constructor creates the whole view tree once: a bottom bar, then a pull-to-refresh scroll area
 * holding a photo pager and the figure, score, style, declare, history and user sections. loadData
 * shows a blocking progress dialog and starts a LoadTask on a new thread, guarded by the loading
 * flag. setCardPageInfo pushes each part of the info into its views and hides any section whose
 * data is absent, calling showPhotos to rebuild the pager pages and indicator dots. Photos and the
 * avatar are fetched through one shared DnImg loader with per-request callbacks, and onClose stops
 * every pending request.
 */
package com.gardenix.v300.card;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.mine.RefreshableView;
import com.gardenix.common.mine.RefreshableView.RefreshListener;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.serverapi.PageDataInfo.CardPageInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A RelativeLayout that owns every child view of the card; its fields are filled in by initViews
 * and then updated in place by setCardPageInfo.
 */
public class ModelCardPage extends RelativeLayout {
	
	/**
	 * Holds the back and menu buttons, is pinned to the bottom edge and carries the id that the
	 * refresh area is laid out above.
	 */
	private RelativeLayout topBar;
	ImageButton backButton;
	private Button tipsButton;
	ImageButton menuButton;
	/**
	 * Pull-to-refresh container; setCardPageInfo finishes its refresh whenever new info arrives.
	 */
	private RefreshableView refreshView;
	private ScrollView scrollView;
	
	/**
	 * Vertical stack of all sections inside the scroll view, each later section spaced from the
	 * previous one by the shared top margin.
	 */
	private LinearLayout contentLayout;
	
	/**
	 * Fixed-height box holding the photo pager and, over its bottom edge, the indicator dots;
	 * hidden when the card has no images.
	 */
	private RelativeLayout pagerLayout;
	/**
	 * Pages come from photoAdapter; showPhotos builds the page views, and a PageChangeListener is
	 * attached to it.
	 */
	ViewPager viewPager;
	/**
	 * Holds one dot image per pager page; it stays empty when there is only one page.
	 */
	LinearLayout indicatorLayout;
	
	/**
	 * Clickable score block: a star bar with its value, a second row below it, and an icon on the
	 * right.
	 */
	RelativeLayout scoreLayout;
	private LinearLayout styleSection;
	/**
	 * Clickable strip at the bottom of the style section holding the more text and the tips badge.
	 */
	RelativeLayout styleLayout;
	
	private LinearLayout declareSection;
	private LinearLayout historySection;
	
	private LinearLayout figureLayout;
	private LinearLayout userSection;
	RoundedImageView avatarImage;
	
	private IconButton heightButton;
	private IconButton weightButton;
	private IconButton cupButton;
	private IconButton bwhButton;
	
	private TextView scoreName;
	private TextView scoreValue;
	private TextView scoreTakeName;
	private TextView scoreTakeValue;
	
	private TextView styleName;
	private TextView styleValue;
	private TextView priceName;
	private TextView priceValue;
	private TextView moreText;
	private TextView tipsText;
	
	private TextView declareTitle;
	private ImageView declareIcon;
	private TextView takeLabel;
	private TextView takeValue;
	private TextView decLabel;
	private TextView decValue;
	private ItemRowView decRow;
	
	private TextView historyName;
	private StarBar starBar;
	private HistoryView historyView;
	
	private TextView userName;
	private ImageView sexIcon;
	private TextView userId;
	private TextView userLocation;
	
	/**
	 * Its background selector is swapped in setCardPageInfo according to the follow state.
	 */
	ImageView followButton;
	
	/**
	 * Three attribute cells in one row under the user info, each one third of the screen width
	 * minus 2 px, separated by line images.
	 */
	AttrView attrView1, attrView2, attrView3;
	
	/**
	 * Set when loadData starts a load so repeated calls start no second thread while it stays
	 * true.
	 */
	boolean loading;
	/**
	 * The dialog loadData last showed; it is kept so a later call can dismiss it before showing a
	 * new one.
	 */
	ProgressDialog progressDialog;
	
	/**
	 * Created in initViews with this page as argument and notified after showPhotos rebuilds
	 * pageViews.
	 */
	private PhotoPagerAdapter photoAdapter;
	
	/**
	 * One loader shared by photo thumbnails and the avatar so onClose can stop them all with a
	 * single call.
	 */
	DnImg   imageLoader = new DnImg();
	
	/**
	 * Created at field initialisation, before the constructor runs initViews, so it exists when
	 * the refresh view is given it.
	 */
	private RefreshableView.RefreshListener refreshListener = new RefreshHandler(this);
	
	private View.OnClickListener clickListener = new ButtonClickListener(this);
	private View.OnClickListener photoClickListener = new PhotoClickListener(this);
	
	/**
	 * The last info passed to setCardPageInfo, stored even when it is null.
	 */
	PageDataInfo.CardPageInfo cardInfo;
	
	/**
	 * The uid last passed to setCardPageInfo, stored before the null check on the info.
	 */
	String uid;
	
	/**
	 * Single listener slot; setOnUpdateListener replaces any earlier one.
	 */
	ModelCardPage.OnUpdateListener updateListener;
	
	/**
	 * Maps each photo's thumbnail URL to the ImageView built for it; a duplicate URL overwrites
	 * the entry, leaving only the last view for that URL.
	 */
	HashMap thumbViews = new HashMap();
	/**
	 * The page views built by showPhotos, in pager order: the mixed first page, then one page per
	 * six further photos.
	 */
	List    pageViews = new ArrayList();
	
	/**
	 * Taken from the style data in setCardPageInfo; it stays at its previous value when a later
	 * card has no style data.
	 */
	Link moreLink;
	
	/**
	 * Builds the full view tree at once, so every view field is non-null before any data is set.
	 */
	public ModelCardPage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	/**
	 * Starts one background load at a time; the dialog is indeterminate and cannot be cancelled by
	 * the user.
	 */
	final void loadData() {
		if (!loading) {
			loading = true;
			// The Activity cast runs only when an earlier dialog exists, thanks to the
			// short-circuit, so the context must be an Activity in that case; a finishing
			// activity's dialog is left alone.
			if (progressDialog != null && !((Activity) getContext()).isFinishing())
				progressDialog.dismiss();
			progressDialog = ProgressDialog.show(getContext(), "", "请稍候...", true, false); 
			
			// The load runs off the UI thread; this method returns at once with the dialog
			// showing.
			new Thread(new LoadTask(this)).start();
		}
	}
	
	/**
	 * Creates and adds every view in display order; sizes go through Utils.getRealPixel2 and fixed
	 * ids are used for RelativeLayout rules, so those ids must not change apart.
	 */
	private void initViews(Context context) {
		// Vertical gap placed above each section in the content stack.
		int padding = Utils.getRealPixel2(24);
		
		setBackgroundColor(getResources().getColor(2131099693));
		
		RelativeLayout.LayoutParams p;
		

		//menu bar

		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		// Although named top bar, it is aligned to the parent's bottom edge.
		p.addRule(ALIGN_PARENT_BOTTOM);
		topBar = new RelativeLayout(context);
		// The refresh area below uses ABOVE with this same id, so the two must stay in step.
		topBar.setId(3);
		topBar.setBackgroundResource(2130837778);
		addView(topBar, p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		LinearLayout menu = new LinearLayout(context);
		topBar.addView(menu, p);
		
		// The left half of the screen is a box centring the back button; the menu button follows
		// it with a left margin.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getScreenW() / 2, LayoutParams.MATCH_PARENT);
		llp.gravity = Gravity.CENTER;
		RelativeLayout btnLayout = new RelativeLayout(context);
		menu.addView(btnLayout, llp);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(CENTER_IN_PARENT);
		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837906, 2130837905);
		backButton.setOnClickListener(clickListener);
		btnLayout.addView(backButton, rlp);
		
		// Small badge placed at a fixed offset inside the back button box; it starts hidden and
		// setCardPageInfo shows it from show_yueBtn_tips.
		rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
		rlp.addRule(ALIGN_PARENT_TOP);
		rlp.topMargin = Utils.getRealPixel2(10);
		rlp.leftMargin = Utils.getRealPixel2(270);
		tipsButton = new Button(context);
		tipsButton.setVisibility(View.GONE);
		tipsButton.setBackgroundResource(2130837907);
		btnLayout.addView(tipsButton, rlp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		llp.leftMargin = Utils.getRealPixel2(56);
		menuButton = new ImageButton(context);
		menuButton.setButtonImage(2130837880, 2130837879);
		menuButton.setOnClickListener(clickListener);
		menu.addView(menuButton, llp);
		
		//content area
		
        p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Fills the space from the parent's top down to the bar, so the bar never covers the
        // content.
        p.addRule(ABOVE, 3);
        p.addRule(ALIGN_PARENT_TOP);
		refreshView = new RefreshableView(context);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		addView(refreshView, p);
		refreshView.setRefreshListener(refreshListener);
		
        p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView = new ScrollView(context);
        scrollView.setFadingEdgeLength(0);
		refreshView.addView(scrollView, p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Leaves extra space under the last section when scrolled to the end.
		contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(100));
		scrollView.addView(contentLayout, p);
		
		// The pager box height and the pager height use the same value so the pager fills it.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(480));
		pagerLayout = new RelativeLayout(context);
		contentLayout.addView(pagerLayout, llp);
		
		photoAdapter = new PhotoPagerAdapter(this);
		p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(480));
		viewPager = new ViewPager(context);
		// The adapter is attached before any photos exist; showPhotos notifies it after each
		// rebuild.
		viewPager.setAdapter(photoAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		pagerLayout.addView(viewPager, p);
		
		// Dots sit centred horizontally near the bottom edge, drawn over the pager.
		p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(CENTER_HORIZONTAL);
		p.addRule(ALIGN_PARENT_BOTTOM);
		p.bottomMargin = Utils.getRealPixel2(16);
		indicatorLayout = new LinearLayout(context);
		pagerLayout.addView(indicatorLayout, p);
		
		// Four equal-weight icon buttons for height, weight, cup and bwh values, each text set
		// under its image.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(200));
		figureLayout = new LinearLayout(context);
		figureLayout.setBackgroundColor(0xffffffff);
		figureLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.addView(figureLayout, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER;
		llp.weight = 1;
		heightButton = new IconButton(context);
		heightButton.setGravity(Gravity.CENTER);
		heightButton.setTextColor(0xff000000);
		heightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		heightButton.setOrientation(LinearLayout.VERTICAL);
		heightButton.setTextMarginTop(Utils.getRealPixel2(16));
		heightButton.setButtonImage(2130837889, 2130837889);
		figureLayout.addView(heightButton, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER;
		llp.weight = 1;
		weightButton = new IconButton(context);
		weightButton.setGravity(Gravity.CENTER);
		weightButton.setTextColor(0xff000000);
		weightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		weightButton.setOrientation(LinearLayout.VERTICAL);
		weightButton.setTextMarginTop(Utils.getRealPixel2(16));
		weightButton.setButtonImage(2130837904, 2130837904);
		figureLayout.addView(weightButton, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER;
		llp.weight = 1;
		cupButton = new IconButton(context);
		cupButton.setGravity(Gravity.CENTER);
		cupButton.setTextColor(0xff000000);
		cupButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		cupButton.setOrientation(LinearLayout.VERTICAL);
		cupButton.setTextMarginTop(Utils.getRealPixel2(16));
		cupButton.setButtonImage(2130837881, 2130837881);
		figureLayout.addView(cupButton, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER;
		llp.weight = 1;
		bwhButton = new IconButton(context);
		bwhButton.setGravity(Gravity.CENTER);
		bwhButton.setTextColor(0xff000000);
		bwhButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		bwhButton.setOrientation(LinearLayout.VERTICAL);
		bwhButton.setTextMarginTop(Utils.getRealPixel2(16));
		bwhButton.setButtonImage(2130837891, 2130837891);
		figureLayout.addView(bwhButton, llp);
		
		// The white colour set here is replaced by the selector background set a few lines below.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = padding;
		scoreLayout = new RelativeLayout(context);
		scoreLayout.setBackgroundColor(0xffffffff);
		scoreLayout.setOnClickListener(clickListener);
		contentLayout.addView(scoreLayout, llp);
		
		int padding2 = Utils.getRealPixel2(30);
		
		scoreLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		scoreLayout.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		
		LinearLayout.LayoutParams ll_p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll_p.gravity = Gravity.CENTER_VERTICAL;
		scoreName = new TextView(context);
		
		starBar = new StarBar(context);
		// Star bar and numeric score side by side form the value part of the first score row.
		LinearLayout ll_1 = new LinearLayout(context);
		ll_1.setOrientation(LinearLayout.HORIZONTAL);
		ll_1.setGravity(Gravity.CLIP_VERTICAL);
		ll_1.addView(starBar, ll_p);
		
		ll_p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ll_p.leftMargin = Utils.getRealPixel2(20);
		scoreValue = new TextView(context);
		scoreValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		scoreValue.setTextColor(0xffff9c00);
		ll_1.addView(scoreValue, ll_p);
		
		p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.topMargin = Utils.getRealPixel2(30);
		// Id 1 is unique within scoreLayout; the second row uses BELOW on it to stack underneath.
		ItemRowView row_1 = new ItemRowView(this, context);
		row_1.setViews(scoreName, ll_1);
		row_1.setId(1);
		scoreLayout.addView(row_1, p);
		
		scoreTakeName = new TextView(context);
		scoreTakeValue = new TextView(context);
		scoreTakeValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		scoreTakeValue.setTextColor(0xff000000);
		p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(BELOW, 1);
		p.topMargin = Utils.getRealPixel2(30);
		ItemRowView row_2 = new ItemRowView(this, context);
		row_2.setViews(scoreTakeName, scoreTakeValue);
		scoreLayout.addView(row_2, p);
		
		// Right-aligned, vertically centred icon inside the clickable score block.
		p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		p.addRule(ALIGN_PARENT_RIGHT);
		p.addRule(CENTER_VERTICAL);
		p.rightMargin = padding2;
		ImageView icon = new ImageView(context);
		icon.setBackgroundDrawable(Utils.newSelector(context, 2130837692, 2130837692));
		scoreLayout.addView(icon, p);
		
		// Style section: name and price rows, a 1 px divider, then the clickable more strip.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = padding;
		styleSection = new LinearLayout(context);
		styleSection.setBackgroundColor(0xffffffff);
		styleSection.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(styleSection, llp);
		
		styleName = new TextView(context);
		styleValue = new TextView(context);
		styleValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		styleValue.setTextColor(0xff000000);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.topMargin = Utils.getRealPixel2(30);
		row_1 = new ItemRowView(this, context);
		row_1.setViews(styleName, styleValue);
		styleSection.addView(row_1, ll);
		
		priceName = new TextView(context);
		priceValue = new TextView(context);
		priceValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		priceValue.setTextColor(0xffed5565);
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll.topMargin = Utils.getRealPixel2(30);
		ll.bottomMargin = Utils.getRealPixel2(30);
		row_2 = new ItemRowView(this, context);
		row_2.setViews(priceName, priceValue);
		styleSection.addView(row_2, ll);
		
		// Height 1 is in raw pixels, not passed through getRealPixel2.
		ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View divider = new View(context);
		divider.setBackgroundColor(Color.rgb(235, 235, 235));
		styleSection.addView(divider, ll);
		
		// The click on this strip goes to the shared button listener; moreLink holds the target
		// set from style data.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
		styleLayout = new RelativeLayout(context);
		styleLayout.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		styleLayout.setOnClickListener(clickListener);
		styleSection.addView(styleLayout, llp);
		
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rlp.addRule(CENTER_IN_PARENT);
		LinearLayout linearLayout = new LinearLayout(context);
		styleLayout.addView(linearLayout, rlp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		moreText = new TextView(context);
		moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		moreText.setGravity(Gravity.CENTER);
		moreText.setTextColor(0xff999999);
		// This id is inside a different parent from row id 1 in scoreLayout, so the two do not
		// conflict.
		moreText.setId(1);
		linearLayout.addView(moreText, llp);
		
		

		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(30));
		llp.leftMargin = Utils.getRealPixel2(10);
		llp.gravity = Gravity.CENTER_VERTICAL;
		// Badge after the more text; shown only when the style data has non-empty tips.
		tipsText = new TextView(context);
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		tipsText.setGravity(Gravity.CENTER);
		tipsText.setTextColor(0xffffffff);
		tipsText.setBackgroundResource(2130838090);
		tipsText.setVisibility(View.GONE);
		linearLayout.addView(tipsText, llp);
		
		// Declare section: a title row with a status icon, a take row, and a dec row that is
		// hidden when its label is empty.
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = padding;
		declareSection = new LinearLayout(context);
		declareSection.setBackgroundColor(0xffffffff);
		declareSection.setOrientation(LinearLayout.VERTICAL);
		declareSection.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
		contentLayout.addView(declareSection, llp);
		
		ll_p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		declareTitle = new TextView(context);
		declareIcon = new ImageView(context);
		
		row_1 = new ItemRowView(this, context);
		row_1.setViews(declareTitle, declareIcon);
		declareSection.addView(row_1, ll_p);
		
		takeLabel = new TextView(context);
		takeValue = new TextView(context);
		takeValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		takeValue.setTextColor(0xff000000);
		ll_p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll_p.topMargin = Utils.getRealPixel2(30);
		row_2 = new ItemRowView(this, context);
		row_2.setViews(takeLabel, takeValue);
		declareSection.addView(row_2, ll_p);
		
		decLabel = new TextView(context);
		decValue = new TextView(context);
		decValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		decValue.setTextColor(0xff000000);
		ll_p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll_p.topMargin = Utils.getRealPixel2(30);
		decRow = new ItemRowView(this, context);
		decRow.setViews(decLabel, decValue);
		declareSection.addView(decRow, ll_p);
		
		// history
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = padding;
		historySection = new LinearLayout(context);
		historySection.setBackgroundColor(0xffffffff);
		historySection.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(historySection, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(30);
		llp.leftMargin = Utils.getRealPixel2(30);
		historyName = new TextView(context);
		historyName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		historyName.setTextColor(0xff666666);
		historySection.addView(historyName, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(20);
		llp.bottomMargin = Utils.getRealPixel2(30);
		// Filled by setHistory when the card has at least one history user.
		historyView = new HistoryView(this, context);
		historySection.addView(historyView, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = padding;
		userSection = new LinearLayout(context);
		userSection.setBackgroundColor(0xffffffff);
		userSection.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(userSection, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		userSection.addView(layout, llp);
		
		// Avatar is a square of 160 scaled pixels drawn as an oval.
		llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(160));
		llp.topMargin = Utils.getRealPixel2(30);
		llp.leftMargin = Utils.getRealPixel2(30);
		llp.bottomMargin = Utils.getRealPixel2(30);
		avatarImage = new RoundedImageView(context);
		avatarImage.setOval(true);
		
		// A bundled bitmap is shown until the remote icon is requested in setCardPageInfo.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130837783);
		avatarImage.setImageBitmap(bitmap);
		layout.addView(avatarImage, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(30);
		llp.leftMargin = Utils.getRealPixel2(30);
		llp.bottomMargin = Utils.getRealPixel2(30);
		LinearLayout infoLayout = new LinearLayout(context);
		infoLayout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(infoLayout, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout N_1 = new LinearLayout(context);
		N_1.setOrientation(LinearLayout.HORIZONTAL);
		infoLayout.addView(N_1, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		userName = new TextView(context);
		userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		userName.setTextColor(0xff000000);
		userName.setSingleLine();
		userName.setEllipsize(TextUtils.TruncateAt.END);
		// Long names are cut to one line ending in an ellipsis within a third of the screen width.
		userName.setMaxWidth(Utils.getScreenW() / 3);
		N_1.addView(userName, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(10);
		llp.gravity = Gravity.CENTER_VERTICAL;
		sexIcon = new ImageView(context);
		N_1.addView(sexIcon, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(20);
		LinearLayout N_2 = new LinearLayout(context);
		N_2.setOrientation(LinearLayout.HORIZONTAL);
		infoLayout.addView(N_2, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		userId = new TextView(context);
		userId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		userId.setTextColor(0xff333333);
		N_2.addView(userId, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(15);
		llp.gravity = Gravity.CENTER_VERTICAL;
		ImageView map_icon = new ImageView(context);
		map_icon.setImageResource(2130837890);
		N_2.addView(map_icon, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.leftMargin = Utils.getRealPixel2(20);
		llp.gravity = Gravity.CENTER_VERTICAL;
		userLocation = new TextView(context);
		userLocation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		userLocation.setTextColor(0xff999999);
		N_2.addView(userLocation, llp);
		
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.topMargin = Utils.getRealPixel2(20);
		// Starts with the same selector that follow state 0 uses in setCardPageInfo.
		followButton = new ImageView(context);
		followButton.setBackgroundDrawable(Utils.newSelector(context, 2130837897, 2130837896));
		followButton.setOnClickListener(clickListener);
		infoLayout.addView(followButton, llp);

		llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		divider = new View(context);
		divider.setBackgroundColor(Color.rgb(235, 235, 235));
		userSection.addView(divider, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		userSection.addView(layout, llp);
		
		// Each cell is a third of the screen minus 2 px, leaving room for the two separator images
		// between them.
		llp = new LinearLayout.LayoutParams(Utils.getScreenW() / 3 - 2, LayoutParams.WRAP_CONTENT);
		attrView1 = new AttrView(this, context);
		attrView1.setOnClickListener(clickListener);
		layout.addView(attrView1, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		ImageView line = new ImageView(context);
		line.setImageResource(2130837886);
		layout.addView(line, llp);
		
		llp = new LinearLayout.LayoutParams(Utils.getScreenW() / 3 - 2, LayoutParams.WRAP_CONTENT);
		attrView2 = new AttrView(this, context);
		attrView2.setOnClickListener(clickListener);
		layout.addView(attrView2, llp);
		
		llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_VERTICAL;
		line = new ImageView(context);
		line.setImageResource(2130837886);
		layout.addView(line, llp);
		
		llp = new LinearLayout.LayoutParams(Utils.getScreenW() / 3 - 2, LayoutParams.WRAP_CONTENT);
		attrView3 = new AttrView(this, context);
		attrView3.setOnClickListener(clickListener);
		layout.addView(attrView3, llp);
		
		
	}
	
	/**
	 * Shows nothing for a null or empty message.
	 */
	private void showToast(String msg) {
		if (msg != null && msg.length() > 0)
			Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Each request gets its own callback bound to this page; max_size limits the decoded size.
	 */
	private void loadImage(String url, int max_size) {
		imageLoader.dnImg(url, max_size, new ImageLoadCallback(this));
	}
	
	/**
	 * Rebuilds every pager page from the image list and restarts thumbnail downloads; a null list
	 * leaves everything unchanged, an empty list clears pages and dots.
	 */
	private void showPhotos(ArrayList photos) {
		if (photos != null) {
			int size1;
			// Small thumbnails request the larger of a third of the screen width and a third of
			// the row height. Example: width 720 and row height 238 give 240, since 238 is not
			// above 240; width 600 gives 200, 238 is larger, so 238 / 3 = 79.
			if (Utils.getRealPixel2(238) > Utils.getScreenW() / 3)
				size1 = Utils.getRealPixel2(238) / 3;
			else
				size1 = Utils.getScreenW() / 3;
			
			// Old pages and URL mappings are dropped and the adapter notified before the pager's
			// children are removed, so it is not told about pages that no longer exist.
			pageViews.clear();
			thumbViews.clear();
			photoAdapter.notifyDataSetChanged();
			viewPager.removeAllViews();
			
			RelativeLayout.LayoutParams p;
			LinearLayout.LayoutParams llp;
			// The first page holds photo 0 large on the left and photos 1 and 2 stacked in a right
			// column, each added only if the list is long enough.
			if (photos.size() > 0) {
				
				// first page: one large photo and up to two small ones beside it
				RelativeLayout page = new RelativeLayout(getContext());
				pageViews.add(page);
				
				// Two thirds of the screen minus 2 px, leaving the 2 px gap that the right
				// column's left margin fills.
				p = new RelativeLayout.LayoutParams(Utils.getScreenW() * 2 / 3 - 2, LayoutParams.MATCH_PARENT);
				p.addRule(ALIGN_PARENT_LEFT);
				
				ImageView imgView = new ImageView(getContext());
				imgView.setId(1);
				imgView.setBackgroundColor(0xfff5f5f5);
				imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				page.addView(imgView, p);
				imgView.setOnClickListener(photoClickListener);
				
				// The first photo is requested at the full pager height rather than the small
				// thumbnail size.
				thumbViews.put(((ImageStore.ImageInfo) photos.get(0)).thumb, imgView);
				loadImage(((ImageStore.ImageInfo) photos.get(0)).thumb, Utils.getRealPixel2(480));
				
				
				if (photos.size() > 1) {
					p = new RelativeLayout.LayoutParams(Utils.getScreenW() / 3, LayoutParams.MATCH_PARENT);
					p.leftMargin = Utils.getRealPixel2(2);
					// Relies on the large view's id 1 within this page.
					p.addRule(RIGHT_OF, 1);
					
					LinearLayout ll = new LinearLayout(getContext());
					ll.setOrientation(LinearLayout.VERTICAL);
					page.addView(ll, p);
					
					// Each small cell is a third of the screen wide and one row tall; two rows
					// fill the pager height plus the 2 px gap.
					llp = new LinearLayout.LayoutParams(Utils.getScreenW() / 3, Utils.getRealPixel2(238));
					imgView = new ImageView(getContext());
					imgView.setBackgroundColor(0xfff5f5f5);
					imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imgView.setOnClickListener(photoClickListener);
					ll.addView(imgView, llp);
					
					thumbViews.put(((ImageStore.ImageInfo) photos.get(1)).thumb, imgView);
					loadImage(((ImageStore.ImageInfo) photos.get(1)).thumb, size1);
					
					// The third photo goes under the second with a 2 px gap.
					if (photos.size() > 2) {
						llp = new LinearLayout.LayoutParams(Utils.getScreenW() / 3, Utils.getRealPixel2(238));
						llp.topMargin = Utils.getRealPixel2(2);
						imgView = new ImageView(getContext());
						imgView.setBackgroundColor(0xfff5f5f5);
						imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imgView.setOnClickListener(photoClickListener);
						ll.addView(imgView, llp);
						
						thumbViews.put(((ImageStore.ImageInfo) photos.get(2)).thumb, imgView);
						loadImage(((ImageStore.ImageInfo) photos.get(2)).thumb, size1);
					}
				}
				
				// further pages hold six photos each, in two rows of three
				int index = 3;
				// Photos from index 3 on fill pages of six. The count rounds up: 10 photos leave
				// 7, giving 7 / 6 = 1 plus 1 for the remainder, so 2 pages, the second holding
				// only photo 9.
				if (photos.size() > index) {
					int pageCount = (photos.size() - index) / 6 + (((photos.size() - index) % 6) == 0 ? 0 : 1);
					for (int i = 0; i < pageCount; i++) {
						LinearLayout ll = new LinearLayout(getContext());
						ll.setOrientation(LinearLayout.VERTICAL);
						pageViews.add(ll);
						
						llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(238));
						LinearLayout line_1 = new LinearLayout(getContext());
						ll.addView(line_1, llp);
						
						llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(238));
						llp.topMargin = Utils.getRealPixel2(2);
						LinearLayout line_2 = new LinearLayout(getContext());
						ll.addView(line_2, llp);
						
						// Stops at six per page or at the end of the list; photo number is 3 +
						// page * 6 + slot.
						for (int j = 0; j < 6 && index + i * 6 + j < photos.size(); j++) {
							llp = new LinearLayout.LayoutParams(Utils.getScreenW() / 3, Utils.getRealPixel2(238));
							imgView = new ImageView(getContext());
							imgView.setBackgroundColor(0xfff5f5f5);
							imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
							imgView.setOnClickListener(photoClickListener);
							
							// Slots 1, 2, 4 and 5 get a 2 px gap on their left; slots 0 and 3
							// start each row flush.
							if (j % 3 != 0)
								llp.leftMargin = Utils.getRealPixel2(2);
							
							// Slots 0 to 2 fill the top row and 3 to 5 the bottom row.
							if (j < 3)
								line_1.addView(imgView, llp);
							else
								line_2.addView(imgView, llp);
							
							thumbViews.put(((ImageStore.ImageInfo) photos.get(index + i * 6 + j)).thumb, imgView);
							
							// Same rule as size1 above, giving the same value for every cell.
							int max_size;
							if (Utils.getRealPixel2(238) > Utils.getScreenW() / 3)
								max_size = Utils.getRealPixel2(238) / 3;
							else
								max_size = Utils.getScreenW() / 3;
							
							loadImage(((ImageStore.ImageInfo) photos.get(index + i * 6 + j)).thumb, max_size);
						}
					}
				}
			}
			
			// Dots are rebuilt every time; with a single page none are added.
			indicatorLayout.removeAllViews();
			
			if (pageViews.size() > 1) {
				for (int i = 0; i < pageViews.size(); i++) {
					llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					
					ImageView imgView = new ImageView(getContext());
					// The first dot uses a different image from the rest, marking page 0 as
					// current after a rebuild.
					if (i != 0) {
						llp.leftMargin = Utils.getRealPixel2(10);
						imgView.setImageResource(2130837883);
					} else {
						imgView.setImageResource(2130837882);
					}
					indicatorLayout.addView(imgView, llp);
				}
			}
			
			// Second notification, now with the full page list, so the pager shows the new pages.
			photoAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Cancels all outstanding photo and avatar requests of the shared loader.
	 */
	public void onClose() {
		if (imageLoader != null)
			imageLoader.stopAll();
	}
	
	/**
	 * Applies card data to every section, hiding sections whose data is missing; isDrawPhotos
	 * false keeps the current pager pages and only sets the pager's visibility.
	 */
	public void setCardPageInfo(PageDataInfo.CardPageInfo info, String uid, boolean isFromCache, boolean isDrawPhotos) {
		
		// The bar is hidden only for a non-empty uid equal to the logged-in uid; null or empty uid
		// keeps it visible.
		if (uid != null && uid.length() != 0 && uid.equals(Configure.getLoginUid())) {
			topBar.setVisibility(View.GONE);
		} else {
			topBar.setVisibility(View.VISIBLE);
		}
		
		// Ends a pending pull-to-refresh even when info is null, because this runs before the null
		// check.
		if (refreshView.getIsRefreshing())
			refreshView.finishRefresh(true);

		// Both fields are stored before returning on null info, so a null info clears cardInfo but
		// the views keep showing the previous card.
		this.uid = uid;
		this.cardInfo = info;
		if (info == null)
			return;
		
		
		// photos
		if (info.imgs == null || info.imgs.size() == 0) {
			// Null or empty image list hides the whole pager box.
			pagerLayout.setVisibility(View.GONE);
		} else {
			pagerLayout.setVisibility(View.VISIBLE);
			if (isDrawPhotos)
				showPhotos(info.imgs);
		}
		
		
		// history
		if (info.mHistory == null || info.mHistory.mUser_list == null || info.mHistory.mUser_list.size() < 1) {
			// Hidden unless there is history with at least one user in its list.
			historySection.setVisibility(View.GONE);
		} else {
			historySection.setVisibility(View.VISIBLE);
			historyName.setText(info.mHistory.name);
			historyView.setHistory(info.mHistory);
		}
		
		// figure
		if (info.mFigure == null) {
			// The four figure values are set as plain text on their buttons.
			figureLayout.setVisibility(View.GONE);
		} else {
			figureLayout.setVisibility(View.VISIBLE);
			
			heightButton.setText(info.mFigure.height);
			weightButton.setText(info.mFigure.weight);
			cupButton.setText(info.mFigure.cup_size);
			bwhButton.setText(info.mFigure.bwh_size);
		}
		
		// score
		if (info.mScore == null) {
			// Score block hidden when there is no score data.
			scoreLayout.setVisibility(View.GONE);
		} else {
			scoreLayout.setVisibility(View.VISIBLE);
			float h_score = 0;
			// A missing or non-numeric score falls back to 0, which is used for both the stars and
			// the text. Decimal values such as "4.5" parse.
			try {
				h_score = Float.parseFloat(info.mScore.mScore_V);
			} catch (Exception e) {
			}
			scoreName.setText(info.mScore.mScore_N);
			starBar.setStarNum(h_score);
			// The score is shown as the number followed by its unit, e.g. 4 with unit "分" gives
			// "4分" and 4.5 gives "4.5分".
			scoreValue.setText((h_score == (int) h_score ? String.valueOf((int) h_score) : String.valueOf(h_score)) + info.mScore.mScore_U);
			scoreTakeName.setText(info.mScore.mTake_N);
			scoreTakeValue.setText(info.mScore.mTake_V);
		}
		
		// style
		if (info.mStyle == null) {
			// Style section hidden when there is no style data; otherwise names, values, more text
			// and link are all refreshed.
			styleSection.setVisibility(View.GONE);
		} else {
			styleSection.setVisibility(View.VISIBLE);
			
			
			styleName.setText(info.mStyle.mStyle_N);
			styleValue.setText(info.mStyle.mStyle_V);
			priceName.setText(info.mStyle.mPrice_N);
			priceValue.setText(info.mStyle.mPrice_V);
			moreText.setText(info.mStyle.mMore_N);
			moreLink = info.mStyle.mMoreUrl;
			
			// Badge shown only for non-empty tips, hidden otherwise, so tips from an earlier card
			// never linger.
			if (info.mStyle.tips != null && info.mStyle.tips.length() > 0) {
				tipsText.setText(info.mStyle.tips);
				tipsText.setVisibility(View.VISIBLE);
			} else {
				tipsText.setVisibility(View.GONE);
			}
				
			

		}
		
		// declare
		if (info.mDeclare == null) {
			// Declare section hidden when there is no declare data.
			declareSection.setVisibility(View.GONE);
		} else {
			declareSection.setVisibility(View.VISIBLE);
			
			declareTitle.setText(info.mDeclare.mReq_N);
			// Values "1", "2" and "3" pick one of three status icons; any other value leaves the
			// icon as it was.
			if (info.mDeclare.mReq_V.equals("1"))
				declareIcon.setImageResource(2130837899);
			else if (info.mDeclare.mReq_V.equals("2"))
				declareIcon.setImageResource(2130837901);
			else if (info.mDeclare.mReq_V.equals("3"))
				declareIcon.setImageResource(2130837903);
			
			takeLabel.setText(info.mDeclare.mTake_N);
			takeValue.setText(info.mDeclare.mTake_V);
			// A null or empty dec label hides the row, though its texts are still set below.
			if (info.mDeclare.mDec_N == null || info.mDeclare.mDec_N .length() == 0) {
				decRow.setVisibility(View.GONE);
			} else {
				decRow.setVisibility(View.VISIBLE);
			}
			decLabel.setText(info.mDeclare.mDec_N);
			decValue.setText(info.mDeclare.mDEC_V);
		}
		
		// user 
		if (info.mUserInfo == null) {
			// The section shows whenever user info exists, but its fields are refreshed only when
			// the icon URL is non-null; otherwise they keep earlier values.
			userSection.setVisibility(View.GONE);
		} else {
			userSection.setVisibility(View.VISIBLE);
			if (info.mUserInfo.icon != null) {
				userName.setText(info.mUserInfo.name);
				userId.setText(info.mUserInfo.id);
				userLocation.setText(info.mUserInfo.location);
				
				// Follow states 0, 1 and 2 each choose a selector; any other value keeps the
				// current background.
				if (info.mUserInfo.isFollow == 0) {
					followButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837897, 2130837896));
				} else if (info.mUserInfo.isFollow == 1) {
					followButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837888, 2130837887));
				} else if (info.mUserInfo.isFollow == 2) {
					followButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837885, 2130837884));
				}
				
				// Only "female" and "male" set an icon; other values leave the previous icon.
				if (info.mUserInfo.sex.equals("female")) {
					sexIcon.setImageResource(2130837892);
				} else if (info.mUserInfo.sex.equals("male")) {
					sexIcon.setImageResource(2130837893);
				}
				
				
				// Each attribute cell gets its name and value pair in the same order as the cells
				// appear.
				attrView1.setAttr(info.mUserInfo.attr_name1, info.mUserInfo.attr_value1);
				attrView2.setAttr(info.mUserInfo.attr_name2, info.mUserInfo.attr_value2);
				attrView3.setAttr(info.mUserInfo.attr_name3, info.mUserInfo.attr_value3);
				
				String icon = info.mUserInfo.icon;
				// The icon URL is also handed to the callback along with this page.
				imageLoader.dnImg(icon, Utils.getRealPixel2(160), new IconLoadCallback(this, icon));
				
			}
		}
		
		// Runs for every non-null info, independent of the sections above.
		int visibility = info.show_yueBtn_tips ? View.VISIBLE : View.GONE;
		tipsButton.setVisibility(visibility);
	}
	
	/**
	 * Keeps only the latest listener; passing null clears it.
	 */
	public void setOnUpdateListener(final ModelCardPage.OnUpdateListener l) {
		updateListener = l;
	}

	/**
	 * Callback with a single no-argument method that the page's owner can register through
	 * setOnUpdateListener.
	 */
	public abstract static interface OnUpdateListener {
		public abstract void onUpdate();
	}
}
