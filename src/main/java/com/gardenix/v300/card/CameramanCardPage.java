/*
 * Builds a scrollable profile card in code. The card has an image gallery pager with page dots, a
 * user block (avatar, name, id, location, follow button, credit icon and three attribute cells), a
 * history block and a score block with detail rows, all above a fixed bottom bar holding one
 * action button. The constructor creates every view once. setCardPageInfo then fills or hides each
 * block from a CardPageInfo and, when its update1 flag is set, rebuilds the gallery through
 * setImages. Gallery pages are kept in pageViews, and thumbViews maps each thumbnail URL to the
 * view built for it. Clicks, pull-to-refresh, page changes and downloads go to helper classes that
 * each receive this page, and postFollow runs a follow request on a separate thread, guarded by
 * the posting flag.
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
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.mine.RefreshableView;
import com.gardenix.common.mine.RefreshableView.RefreshListener;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.serverapi.PageDataInfo.CardPageInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StarBar;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CameramanCardPage extends RelativeLayout{
	private RelativeLayout bottomBar;
	private ScrollView scrollView;
	/**
	 * Package-private, like several fields below, so other classes in this package, such as the
	 * helper listeners built with this page, can reach it directly.
	 */
	RefreshableView refreshView;
	private LinearLayout contentLayout;
	private RelativeLayout imageContainer;
	ViewPager viewPager;
	LinearLayout indicatorLayout;
	private LinearLayout userInfoLayout;
	RelativeLayout scoreLayout;
	private LinearLayout historyLayout;
	private LinearLayout scoreDetailLayout;
	RoundedImageView avatarView;
	private TextView nameView;
	private TextView idView;
	private TextView locationView;
	ImageView followButton;
	private ImageView creditIcon;
	private StarBar starBar;
	AttrView2 attr1View;
	AttrView2 attr2View;
	AttrView2 attr3View;
	private TextView historyTitle;
	private HistoryView2 historyView;
	private TextView scoreTitle;
	private TextView scoreValue;
	private TextView takeTitle;
	private TextView takeValue;
	private TextView moreTitle;
	private TextView moreValue;
	private TextView decTitle;
	private TextView decValue;
	private InfoRow decRow;

	/**
	 * One downloader serves the avatar and every gallery thumbnail, so onClose stops both kinds of
	 * pending download with a single call.
	 */
	DnImg imageLoader = new DnImg();
	ProgressDialog progressDialog;
	/**
	 * postFollow sets this before starting the follow thread and refuses new requests while it is
	 * true; nothing in this class sets it back to false.
	 */
	boolean posting;
	ImageButton actionButton;
	private CardImagePagerAdapter pagerAdapter;
	OnUpdateListener onUpdateListener;

	
	/**
	 * initViews builds the whole view tree here, so every view field is non-null once construction
	 * returns, before any data has been supplied.
	 */
	public CameramanCardPage(Context context) {
		super(context);
		initViews(context);
	}
	
	// Shows a progress dialog and runs the follow request on a worker thread; ignored while one is pending.
	final void postFollow(){
		// While a request is pending, repeated calls return at once, so several taps start only
		// one FollowTask thread.
		if(!posting){
			posting = true;
			// The old dialog is dismissed only while the hosting Activity is not finishing. The
			// cast requires the view's context to be an Activity and throws ClassCastException
			// otherwise.
			if(progressDialog != null && !((Activity)getContext()).isFinishing())
				progressDialog.dismiss();
			// The dialog is indeterminate and not cancelable, so the user cannot close it with the
			// back key. FollowTask gets this page and runs on a new plain Thread, off the UI
			// thread.
			progressDialog = ProgressDialog.show(getContext(), "", "\u8bf7\u7a0d\u5019...", true, false);
			new Thread(new FollowTask(this)).start();
		}
	}
	
	/**
	 * Stops every pending download held by imageLoader. Views already filled keep their images.
	 */
	public void onClose(){
		if(imageLoader != null)
			imageLoader.stopAll();
	}
	
	/**
	 * Holds the last values passed to setCardPageInfo. A null info is stored as well, even though
	 * nothing is drawn from it.
	 */
	CardPageInfo cardPageInfo;
	String uid;
	/**
	 * Fills or hides each block from info. The update1 flag affects only the gallery: when it is
	 * false, existing pages stay as they were even if info.imgs changed, while imageContainer
	 * visibility still follows the new list.
	 */
	public void setCardPageInfo(CardPageInfo info, String uid, boolean hasData, boolean update1){
		
		// The bar is hidden only when uid matches the logged-in uid, for example "123" against a
		// login uid of "123". A null or empty uid always shows it.
		if(uid != null && uid.length() != 0 && uid.equals(Configure.getLoginUid()))
			bottomBar.setVisibility(View.GONE);
		else
			bottomBar.setVisibility(View.VISIBLE);
		// Ends a pull-to-refresh that is still running, because fresh data has now been applied.
		if(refreshView.getIsRefreshing())
			refreshView.finishRefresh(true);
		this.uid = uid;
		cardPageInfo = info;
		// With a null info nothing below runs, so every block keeps whatever it showed before.
		if(info != null){
			if(info.imgs == null || info.imgs.size() == 0){
				imageContainer.setVisibility(View.GONE);
			}else{
				imageContainer.setVisibility(View.VISIBLE);
				if(update1)
					setImages(info.imgs);
			}
			if(info.mUserInfo == null){
				userInfoLayout.setVisibility(View.GONE);
			}else{
				userInfoLayout.setVisibility(View.VISIBLE);
				// User fields are filled only when an icon URL exists. With a null icon the block
				// is still made visible but keeps any earlier text and drawables.
				if(info.mUserInfo.icon != null){					
					nameView.setText(info.mUserInfo.name);
					idView.setText(info.mUserInfo.id);
					locationView.setText(info.mUserInfo.location);
					
					// isFollow selects one of three selector drawables built by Utils.newSelector.
					// Any value other than 0, 1 or 2 leaves the previous background in place.
					if(info.mUserInfo.isFollow == 0)
						followButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837897, 2130837896));
					else if(info.mUserInfo.isFollow == 1)
						followButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837888, 2130837887));
					else if(info.mUserInfo.isFollow == 2)
						followButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837885, 2130837884));
					
					// Credit values outside 1 to 3 leave the icon from an earlier call, or no icon
					// at all on the first call.
					if(info.mUserInfo.credit == 1)
						creditIcon.setImageResource(2130837899);
					else if(info.mUserInfo.credit == 2)
						creditIcon.setImageResource(2130837901);
					else if(info.mUserInfo.credit == 3)
						creditIcon.setImageResource(2130837903);
					
					attr1View.setAttr(info.mUserInfo.attr_name1, info.mUserInfo.attr_value1);
					attr2View.setAttr(info.mUserInfo.attr_name2, info.mUserInfo.attr_value2);
					attr3View.setAttr(info.mUserInfo.attr_name3, info.mUserInfo.attr_value3);
					
					String url = info.mUserInfo.icon;
					// The avatar is requested at the same scaled size as avatarView's layout. Its
					// callback receives the URL as well as this page.
					imageLoader.dnImg(url, Utils.getRealPixel2(160), new AvatarLoadCallback2(this, url));
				}
			}
			// History is shown only when it has at least one entry in mUser_list. A history object
			// whose list is empty is hidden the same way as a null one.
			if(info.mHistory == null || info.mHistory.mUser_list == null || info.mHistory.mUser_list.size() < 1){
				historyLayout.setVisibility(View.GONE);
			}else{
				historyLayout.setVisibility(View.VISIBLE);
				historyTitle.setText(info.mHistory.name);
				historyView.setHistory(info.mHistory);
			}		
			if(info.mScore == null){
				scoreLayout.setVisibility(View.GONE);
			}else{
				scoreLayout.setVisibility(View.VISIBLE);
				
				float score = 0;
				// Whole and decimal values such as "4.5" parse. A null, empty or non-numeric value
				// leaves the score at 0. A parsed "4" is shown as "4.0" followed by the unit text,
				// because score is a float.
				try{
					score = Float.parseFloat(info.mScore.mScore_V);
				}catch (Exception e) {}
				scoreTitle.setText(info.mScore.mScore_N);
				starBar.setStarNum(score);
				scoreValue.setText(""+score + info.mScore.mScore_U);
				
				takeTitle.setText(info.mScore.mTake_N);
				takeValue.setText(info.mScore.mTake_V);
				moreTitle.setText(info.mScore.mMore_N);
				moreValue.setText(info.mScore.mMore_V);
				
				// The description row is visible only for a non-empty title, but its title and
				// value texts are set in both cases.
				if(info.mScore.mDec_N != null && info.mScore.mDec_N.length() != 0)
					decRow.setVisibility(View.VISIBLE);
				else
					decRow.setVisibility(View.GONE);
				decTitle.setText(info.mScore.mDec_N);
				decValue.setText(info.mScore.mDec_V);
			}
		}		
	}
	
	public void setOnUpdateListener(OnUpdateListener listener){
		onUpdateListener = listener;
	}
	
	/**
	 * Every size passes through Utils.getRealPixel2, and widths that depend on the screen use
	 * Utils.getScreenW. contentLayout stacks, from top to bottom: gallery, user block, history, a
	 * divider, the score block and the score details.
	 */
	private void initViews(Context context){
		int gap = Utils.getRealPixel2(24);
		int infoLeftMargin = Utils.getRealPixel2(30);
		int bottomBarH = Utils.getRealPixel2(100);
		int imageHeight = Utils.getRealPixel2(480);
		int avatarSize = Utils.getRealPixel2(160);
				
		this.setBackgroundColor(getResources().getColor(2131099693));
		
		RelativeLayout.LayoutParams params;
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomBarH);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		// Id 3 is the value the refresh view's ABOVE rule refers to, so changing one requires
		// changing the other.
		bottomBar.setId(3);
		bottomBar.setBackgroundResource(2130837778);
		addView(bottomBar, params);
		
		LinearLayout bottomBar2;
		bottomBar2 = new LinearLayout(context);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomBarH);
		bottomBar.addView(bottomBar2, params);
		
		LinearLayout.LayoutParams params4;
		params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 with centred gravity places the single action button in the middle of the bar's
		// inner row.
		params4.weight = 1;
		params4.gravity = Gravity.CENTER;
		
		actionButton = new ImageButton(context);
		actionButton.setButtonImage(2130837880, 2130837879);
		bottomBar2.addView(actionButton, params4);
		actionButton.setOnClickListener(clickListener);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Together, ABOVE 3 and ALIGN_PARENT_TOP stretch the refresh area from the top of the card
		// down to the top edge of bottomBar.
		params.addRule(RelativeLayout.ABOVE, 3);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		refreshView = new RefreshableView(context);
		refreshView.setOrientation(LinearLayout.VERTICAL);
		addView(refreshView, params);
		refreshView.setRefreshListener(refreshListener);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		refreshView.addView(scrollView, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// Bottom padding equal to the bar height adds that much empty space after the last block
		// inside the scroll.
		contentLayout.setPadding(0, 0, 0, bottomBarH);
		scrollView.addView(contentLayout, params);
		
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
		imageContainer = new RelativeLayout(context);
		// The container starts hidden. setCardPageInfo makes it visible only when info.imgs has at
		// least one item.
		imageContainer.setVisibility(RelativeLayout.GONE);
		contentLayout.addView(imageContainer, params2);
		
		// The adapter and the page-change listener are given this page rather than a list of
		// views.
		pagerAdapter = new CardImagePagerAdapter(this);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener2(this));		
		imageContainer.addView(viewPager, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = Utils.getRealPixel2(16);
		// setImages fills this row with one dot per page, centred near the bottom of the image
		// area.
		indicatorLayout = new LinearLayout(context);
		imageContainer.addView(indicatorLayout, params);

		params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		userInfoLayout = new LinearLayout(context);
		userInfoLayout.setBackgroundColor(Color.WHITE);
		userInfoLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(userInfoLayout, params2);
		
		LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout infoRow = new LinearLayout(context);
		infoRow.setOrientation(LinearLayout.HORIZONTAL);
		userInfoLayout.addView(infoRow, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
		infoParams.topMargin = Utils.getRealPixel2(30);
		infoParams.leftMargin = infoLeftMargin;
		infoParams.bottomMargin = Utils.getRealPixel2(30);
		avatarView = new RoundedImageView(context);
		avatarView.setOval(true);
		Bitmap bm = BitmapFactory.decodeResource(getResources(), 2130837783);
		avatarView.setImageBitmap(bm);
		infoRow.addView(avatarView, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.topMargin = Utils.getRealPixel2(30);
		infoParams.leftMargin = infoLeftMargin;
		infoParams.bottomMargin = Utils.getRealPixel2(30);
		LinearLayout userInfoRow = new LinearLayout(context);
		userInfoRow.setOrientation(LinearLayout.VERTICAL);
		infoRow.addView(userInfoRow, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout nameRow = new LinearLayout(context);
		nameRow.setOrientation(LinearLayout.HORIZONTAL);
		userInfoRow.addView(nameRow, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		// Long names are cut to one line with an ellipsis once they reach a third of the screen
		// width.
		nameView.setMaxWidth(Utils.getScreenW()/3);
		nameView.setTextColor(Color.BLACK);
		nameRow.addView(nameView, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.gravity = Gravity.CENTER_VERTICAL;
		infoParams.leftMargin = Utils.getRealPixel2(15);
		creditIcon = new ImageView(context);
		nameRow.addView(creditIcon, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.topMargin = Utils.getRealPixel2(20);
		LinearLayout idRow = new LinearLayout(context);
		idRow.setOrientation(LinearLayout.HORIZONTAL);
		userInfoRow.addView(idRow, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		idView = new TextView(context);
		idView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		idView.setTextColor(0xff333333);
		idRow.addView(idView, infoParams);
		
		ImageView locationIconView;
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.gravity = Gravity.CENTER_VERTICAL;
		infoParams.leftMargin = Utils.getRealPixel2(20);
		locationIconView = new ImageView(context);
		locationIconView.setImageResource(2130837890);
		idRow.addView(locationIconView, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.leftMargin = Utils.getRealPixel2(20);
		locationView = new TextView(context);
		locationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		locationView.setTextColor(0xff999999);
		idRow.addView(locationView, infoParams);

		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.topMargin = Utils.getRealPixel2(20);
		followButton = new ImageView(context);
		// This default drawable pair is the same one setCardPageInfo uses for isFollow 0.
		followButton.setBackgroundDrawable(Utils.newSelector(context, 2130837897, 2130837896));
		followButton.setOnClickListener(clickListener);
		userInfoRow.addView(followButton, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		View v = new View(context);
		v.setBackgroundColor(Color.rgb(235, 235, 235));
		userInfoLayout.addView(v, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LinearLayout infoRow2 = new LinearLayout(context);
		infoRow2.setOrientation(LinearLayout.HORIZONTAL);
		userInfoLayout.addView(infoRow2, infoParams);
		
		// The three attribute cells each take a third of the screen width minus 2 px. The two
		// WRAP_CONTENT images placed between them share the rest of the row.
		infoParams = new LinearLayout.LayoutParams(Utils.getScreenW()/3 -2, LayoutParams.WRAP_CONTENT);
		attr1View = new AttrView2(this, context);
		attr1View.setOnClickListener(clickListener);
		infoRow2.addView(attr1View, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.gravity = Gravity.CENTER_VERTICAL;
		ImageView imageView;
		imageView = new ImageView(context);
		imageView.setImageResource(2130837886);
		infoRow2.addView(imageView, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(Utils.getScreenW()/3 -2, LayoutParams.WRAP_CONTENT);
		attr2View = new AttrView2(this, context);
		attr2View.setOnClickListener(clickListener);
		infoRow2.addView(attr2View, infoParams);		
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.gravity = Gravity.CENTER_VERTICAL;
		imageView = new ImageView(context);
		imageView.setImageResource(2130837886);
		infoRow2.addView(imageView, infoParams);		
		
		infoParams = new LinearLayout.LayoutParams(Utils.getScreenW()/3 -2, LayoutParams.WRAP_CONTENT);
		attr3View = new AttrView2(this, context);
		attr3View.setOnClickListener(clickListener);
		infoRow2.addView(attr3View, infoParams);

		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoParams.topMargin = gap;
		historyLayout = new LinearLayout(context);
		historyLayout.setBackgroundColor(Color.WHITE);
		historyLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(historyLayout, infoParams);

		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.topMargin = Utils.getRealPixel2(30);
		infoParams.leftMargin = Utils.getRealPixel2(30);
		historyTitle = new TextView(context);
		historyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		historyTitle.setTextColor(0xff666666);
		historyLayout.addView(historyTitle, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.topMargin = Utils.getRealPixel2(20);
		infoParams.bottomMargin = Utils.getRealPixel2(30);
		historyView = new HistoryView2(this, context);
		historyLayout.addView(historyView, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		v = new View(context);
		v.setBackgroundColor(Color.rgb(235, 235, 235));
		contentLayout.addView(v, infoParams);

		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scoreLayout = new RelativeLayout(context);
		scoreLayout.setBackgroundColor(Color.WHITE);
		scoreLayout.setOnClickListener(clickListener);
		contentLayout.addView(scoreLayout, infoParams);
		// This selector background replaces the white colour set just above, and the whole block
		// responds to clicks through clickListener.
		scoreLayout.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		scoreLayout.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.gravity = Gravity.CENTER_VERTICAL;
		scoreTitle = new TextView(context);
		starBar = new StarBar(context);
		LinearLayout scoreRow = new LinearLayout(context);
		scoreRow.setOrientation(LinearLayout.HORIZONTAL);
		scoreRow.addView(starBar, infoParams);
		infoParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		infoParams.leftMargin = Utils.getRealPixel2(20);
		infoParams.gravity = Gravity.CENTER_VERTICAL;
		scoreValue = new TextView(context);
		scoreValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		scoreValue.setTextColor(0xffff9c00);
		scoreRow.addView(scoreValue, infoParams);

		RelativeLayout.LayoutParams params3;
		params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.topMargin = Utils.getRealPixel2(30);
		InfoRow infoRow3 = new InfoRow(this, context);
		infoRow3.setViews(scoreTitle, scoreRow);
		// Id 1 is the anchor for takeRow's BELOW rule inside scoreLayout. It does not clash with
		// the gallery's id 1, which lives in a different parent.
		infoRow3.setId(1);
		scoreLayout.addView(infoRow3, params3);
		
		takeTitle = new TextView(context);
		takeValue = new TextView(context);
		takeValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		takeValue.setTextColor(Color.BLACK);
		params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.BELOW, 1);
		params3.topMargin = Utils.getRealPixel2(30);
		params3.bottomMargin = Utils.getRealPixel2(30);
		InfoRow takeRow = new InfoRow(this, context);
		takeRow.setViews(takeTitle, takeValue);
		scoreLayout.addView(takeRow, params3);
		
		ImageView arrowView;
		params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The arrow sits on the right edge and is centred vertically across both rows of the score
		// block.
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params3.addRule(RelativeLayout.CENTER_VERTICAL);
		params3.rightMargin = Utils.getRealPixel2(30);
		arrowView = new ImageView(context);
		arrowView.setBackgroundDrawable(Utils.newSelector(context, 2130837692, 2130837692));
		scoreLayout.addView(arrowView, params3);

		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		scoreDetailLayout = new LinearLayout(context);
		scoreDetailLayout.setBackgroundColor(Color.WHITE);
		scoreDetailLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(scoreDetailLayout, infoParams);
				
		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		v = new View(context);
		// Each detail divider starts 155 scaled units in from the left instead of spanning the
		// full width.
		infoParams.leftMargin = Utils.getRealPixel2(155);
		v.setBackgroundColor(Color.rgb(235, 235, 235));
		scoreDetailLayout.addView(v, infoParams);
		
		moreTitle = new TextView(context);
		moreValue = new TextView(context);
		moreValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		moreValue.setTextColor(Color.BLACK);
		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoParams.topMargin = Utils.getRealPixel2(30);
		infoParams.bottomMargin = Utils.getRealPixel2(30);
		InfoRow moreRow = new InfoRow(this, context);
		moreRow.setViews(moreTitle, moreValue);
		scoreDetailLayout.addView(moreRow, infoParams);
		
		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		v = new View(context);
		infoParams.leftMargin = Utils.getRealPixel2(155);
		v.setBackgroundColor(Color.rgb(235, 235, 235));
		scoreDetailLayout.addView(v, infoParams);
		
		decTitle = new TextView(context);
		decValue = new TextView(context);
		decValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		decValue.setTextColor(Color.BLACK);
		decValue.setPadding(0, 0, 0, Utils.getRealPixel2(30));
		infoParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		infoParams.topMargin = Utils.getRealPixel2(30);
		decRow = new InfoRow(this, context);
		decRow.setViews(decTitle, decValue);
		scoreDetailLayout.addView(decRow, infoParams);
	}
	
	/**
	 * Null or empty messages are skipped, so callers need not check the text before calling.
	 */
	private void showToast(String s){
		if(s != null && s.length() > 0)
			Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Each call creates an ImageLoadCallback2 that is given only this page, not the URL or the
	 * target view. The URL-to-view pairing is kept in thumbViews, which setImages fills before
	 * each load.
	 */
	private void loadImage(String url, int w) {
		imageLoader.dnImg(url, w, new ImageLoadCallback2(this));
	}
	
	/**
	 * Pages in pager order. Page 0 is the mosaic of the first three images, and each later page
	 * holds up to six more images in two rows of three.
	 */
	List pageViews = new ArrayList();
	/**
	 * Maps a thumbnail URL to its ImageView. A URL that appears twice in the list overwrites the
	 * earlier entry, leaving only the last view for it.
	 */
	HashMap thumbViews = new HashMap();
	// Builds the gallery pages with empty placeholders, without loading any image.
	private void fillGallery(ArrayList list) {
		// Unlike setImages, this clears neither map nor the pager, so each call adds pages to
		// those already in pageViews. With a non-empty list the first page always gets both
		// right-hand slots, even when there are only one or two images.
		if(list == null)
			return;
		
		if(list.size() > 0){
			RelativeLayout.LayoutParams params;
			RelativeLayout layout1 = new RelativeLayout(getContext());
			pageViews.add(layout1);
			params = new RelativeLayout.LayoutParams(Utils.getScreenW()*2/3 -2, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ImageView view1 = new ImageView(getContext());
			view1.setId(1);
			view1.setBackgroundColor(Color.rgb(245, 245, 245));
			view1.setScaleType(ScaleType.CENTER_CROP);
			layout1.addView(view1, params);
				
			params = new RelativeLayout.LayoutParams(Utils.getScreenW()/3,  LayoutParams.MATCH_PARENT);
			params.leftMargin = Utils.getRealPixel2(2);
			params.addRule(RelativeLayout.RIGHT_OF, 1);
			LinearLayout lay2 = new LinearLayout(getContext());
			lay2.setOrientation(LinearLayout.VERTICAL);
			layout1.addView(lay2, params);
			
			LinearLayout.LayoutParams params2;
			params2 = new LinearLayout.LayoutParams(Utils.getScreenW()/3, Utils.getRealPixel2(238));
			ImageView view2 = new ImageView(getContext());
			view2.setBackgroundColor(Color.rgb(245, 245, 245));
			view2.setScaleType(ScaleType.CENTER_CROP);
			lay2.addView(view2, params2);
			
			params2 = new LinearLayout.LayoutParams(Utils.getScreenW()/3, Utils.getRealPixel2(238));
			params2.topMargin = Utils.getRealPixel2(2);
			ImageView view3 = new ImageView(getContext());
			view3.setBackgroundColor(Color.rgb(245, 245, 245));
			view3.setScaleType(ScaleType.CENTER_CROP);
			lay2.addView(view3, params2);
			
			if(list.size() > 3){
				int remian = list.size() - 3;
				// Ceiling division: 14 images leave 11 after the first three, giving 11/6 = 1 plus
				// 1 for the remainder, so 2 further pages.
				int pageSize = remian/6 + (remian%6 == 0?0:1);
				for(int i=0;i<pageSize;i++){
					LinearLayout pageLayout = new LinearLayout(getContext());
					pageLayout.setOrientation(LinearLayout.VERTICAL);
					pageViews.add(pageLayout);
					
					params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(238));
					LinearLayout rowLayout1 = new LinearLayout(getContext());
					pageLayout.addView(rowLayout1, params2);
					
					params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(238));
					params2.topMargin = Utils.getRealPixel2(2);
					LinearLayout rowLayout2 = new LinearLayout(getContext());
					pageLayout.addView(rowLayout2, params2);
					
					for(int j=3+i*6;j<3+i*6+6 && j<list.size();j++){
						params2 = new LinearLayout.LayoutParams(Utils.getScreenW()/3, Utils.getRealPixel2(238));
						ImageView view = new ImageView(getContext());
						view.setBackgroundColor(Color.rgb(245, 245, 245));
						view.setScaleType(ScaleType.CENTER_CROP);
						if(j%3 != 0)
							params2.leftMargin = Utils.getRealPixel2(2);
						if(j-i*6 < 6)
							rowLayout1.addView(view, params2);
						else
							rowLayout2.addView(view, params2);
					}
				}
			}
		}
		
		indicatorLayout.removeAllViews();
		if(pageViews.size() > 1){
			for(int i=0;i<pageViews.size();i++){
				LinearLayout.LayoutParams params2;
				params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ImageView view = new ImageView(getContext());
				if(i != 0){
					params2.leftMargin = Utils.getRealPixel2(10);
					view.setImageResource(2130837883);
				}else
					view.setImageResource(2130837882);
				indicatorLayout.addView(view, params2);
			}
		}
		
		pagerAdapter.notifyDataSetChanged();

	}
	
	/**
	 * Rebuilds the gallery from a list of ImageInfo, using each item's thumb URL. Old pages and
	 * map entries are cleared and the adapter is told about the empty list before the pager's
	 * child views are removed.
	 */
	private void setImages(ArrayList list) {
		if(list == null)
			return;
		thumbViews.clear();
		pageViews.clear();
		pagerAdapter.notifyDataSetChanged();
		viewPager.removeAllViews();
		int w = Utils.getRealPixel2(238)>Utils.getScreenW()/3?Utils.getRealPixel2(238)/3:Utils.getScreenW()/3;
		
		if(list.size() > 0){
			RelativeLayout.LayoutParams params;
			RelativeLayout layout1 = new RelativeLayout(getContext());
			pageViews.add(layout1);
			params = new RelativeLayout.LayoutParams(Utils.getScreenW()*2/3 -2, LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ImageView view1 = new ImageView(getContext());
			view1.setId(1);
			view1.setBackgroundColor(Color.rgb(245, 245, 245));
			view1.setScaleType(ScaleType.FIT_XY);
			layout1.addView(view1, params);
			
			view1.setOnClickListener(thumbClickListener);
			thumbViews.put(((ImageInfo)list.get(0)).thumb, view1);
			// The main image is loaded at the scaled width of 480, the same value used for
			// imageHeight.
			loadImage(((ImageInfo)list.get(0)).thumb, Utils.getRealPixel2(480));
			// The right-hand column is created only when there is a second image, and its lower
			// slot only when there is a third. With one image, the right two-thirds of page 0 stay
			// empty.
			if(list.size() > 1){
				params = new RelativeLayout.LayoutParams(Utils.getScreenW()/3,  LayoutParams.MATCH_PARENT);
				params.leftMargin = Utils.getRealPixel2(2);
				params.addRule(RelativeLayout.RIGHT_OF, 1);
				LinearLayout lay2 = new LinearLayout(getContext());
				lay2.setOrientation(LinearLayout.VERTICAL);
				layout1.addView(lay2, params);
				
				LinearLayout.LayoutParams params2;
				params2 = new LinearLayout.LayoutParams(Utils.getScreenW()/3, Utils.getRealPixel2(238));
				ImageView view2 = new ImageView(getContext());
				view2.setBackgroundColor(Color.rgb(245, 245, 245));
				view2.setScaleType(ScaleType.FIT_XY);
				lay2.addView(view2, params2);
				
				view2.setOnClickListener(thumbClickListener);
				thumbViews.put(((ImageInfo)list.get(1)).thumb, view2);
				loadImage(((ImageInfo)list.get(1)).thumb, w);
				if(list.size() > 2){
					params2 = new LinearLayout.LayoutParams(Utils.getScreenW()/3, Utils.getRealPixel2(238));
					params2.topMargin = Utils.getRealPixel2(2);
					ImageView view3 = new ImageView(getContext());
					view3.setBackgroundColor(Color.rgb(245, 245, 245));
					view3.setScaleType(ScaleType.FIT_XY);
					lay2.addView(view3, params2);
					
					view3.setOnClickListener(thumbClickListener);
					thumbViews.put(((ImageInfo)list.get(2)).thumb, view3);
					loadImage(((ImageInfo)list.get(2)).thumb, w);
				}
			}
			
			if(list.size() > 3){
				int remian = list.size() - 3;
				// This uses the same ceiling division: 5 images leave 2, giving 0 plus 1, so one
				// extra page for a total of two.
				int pageSize = remian/6 + (remian%6 == 0?0:1);
				for(int i=0;i<pageSize;i++){
					LinearLayout pageLayout = new LinearLayout(getContext());
					pageLayout.setOrientation(LinearLayout.VERTICAL);
					pageViews.add(pageLayout);
					
					LinearLayout.LayoutParams params2;
					params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(238));
					LinearLayout rowLayout1 = new LinearLayout(getContext());
					pageLayout.addView(rowLayout1, params2);
					
					params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(238));
					params2.topMargin = Utils.getRealPixel2(2);
					LinearLayout rowLayout2 = new LinearLayout(getContext());
					pageLayout.addView(rowLayout2, params2);
					
					// j covers six list positions starting at 3+i*6. j-i*6 runs 3..5 for the top
					// row and 6..8 for the bottom row. j%3 is 0 at the first cell of each row,
					// which gets no left margin. For example, i=1 covers j=9..14, placing 9..11 on
					// top and 12..14 below, and a list of 11 stops at j=10.
					for(int j=3+i*6;j<3+i*6+6 && j<list.size();j++){
						params2 = new LinearLayout.LayoutParams(Utils.getScreenW()/3, Utils.getRealPixel2(238));
						ImageView view = new ImageView(getContext());
						view.setBackgroundColor(Color.rgb(245, 245, 245));
						view.setScaleType(ScaleType.FIT_XY);
						view.setOnClickListener(thumbClickListener);

						if(j%3 != 0)
							params2.leftMargin = Utils.getRealPixel2(2);
						if(j-i*6 < 6)
							rowLayout1.addView(view, params2);
						else
							rowLayout2.addView(view, params2);
						thumbViews.put(((ImageInfo)list.get(j)).thumb, view);
						// The width is recomputed for every image with the same expression used
						// before the first page.
						w = Utils.getRealPixel2(238)>Utils.getScreenW()/3?Utils.getRealPixel2(238)/3:Utils.getScreenW()/3;
						loadImage(((ImageInfo)list.get(j)).thumb, w);
					}
				}
			}
		}
		
		// Dots are added only when there are at least two pages. The first dot uses a different
		// image from the others. PageChangeListener2, created with this page, is attached to the
		// pager.
		indicatorLayout.removeAllViews();
		if(pageViews.size() > 1){
			for(int i=0;i<pageViews.size();i++){
				LinearLayout.LayoutParams params2;
				params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				ImageView view = new ImageView(getContext());
				if(i != 0){
					params2.leftMargin = Utils.getRealPixel2(10);
					view.setImageResource(2130837883);
				}else
					view.setImageResource(2130837882);
				indicatorLayout.addView(view, params2);
			}
		}
		
		// This final notify lets the adapter report the newly built pages to the pager.
		pagerAdapter.notifyDataSetChanged();

	}
	
	/**
	 * Field initializers run before the constructor body, so these three listeners already exist
	 * when initViews attaches them. Creating them any later would attach null listeners.
	 */
	private RefreshListener refreshListener = new CardRefreshListener(this);
	
	private OnClickListener thumbClickListener = new ThumbClickListener(this);
	private OnClickListener clickListener = new CardClickListener(this);

	/**
	 * Single no-argument callback registered through setOnUpdateListener and stored in
	 * onUpdateListener.
	 */
	public interface OnUpdateListener {
		void onUpdate();
	}

}
