/*
 * Builds an activity detail screen entirely in code and fills it from server data. Each
 * constructor creates the HandlerHelper and then calls initViews, which builds two scrollable
 * pages (a summary page and a details page with three tab sections), hands them to a GoodsLayout,
 * adds the top bar, bottom bar and a pop-up menu, and registers the event listener. setParams or
 * setServiceId stores the goods id and calls getGoodsPageInfo, which shows the loading tips and
 * starts a GoodsInfoLoader on a new thread. bindPageData then fills the summary views, calls
 * showCoupons and showServiceTags, and ends with setSecondPageInfo for the details page. The
 * shared relativeParams and linearParams fields are scratch slots that each block replaces before
 * use, and onClose unregisters the listener that initViews registered.
 */
package com.gardenix.v330.actlist;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.richtextview.RichTextView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.GoodsLayout;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.MixtureTextView;
import com.gardenix.ctrls.StarBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.ctrls.TwoLinesTextView;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.card.ScrollView;
import com.gardenix.v300.sellercard.CouponsListPage;
import com.gardenix.v300.sellercard.FlowLayout;
import com.gardenix.v300.sellercard.GoodsDetailRecommand;
import com.gardenix.v300.sellercard.HandlerHelper;
import com.gardenix.v300.sellercard.StandardChoosePage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page's children are placed with RelativeLayout.LayoutParams throughout, so rules such as
 * ABOVE, BELOW and ALIGN_PARENT_BOTTOM decide where the bars, the two-page content, the status
 * tips and the menu overlay end up. Views added later are drawn over earlier siblings, which is
 * why the top bar, mask and menu are added after the content.
 */
public class ActivityDetailPage extends BasePage {
	static ArrayList sharedList = new ArrayList();
	
	private RelativeLayout topBar;
	private RelativeLayout bottomBar;
	private RelativeLayout titleBarLayout;
	IconLabelButton favoriteButton;
	IconLabelButton consultButton;
	TextView buyButton;
	
	RelativeLayout goodsDetailLayout;
	RelativeLayout organizerLayout;
	
	private RelativeLayout reviewEmptyLayout;
	RelativeLayout attendEmptyLayout;

	RelativeLayout promotionLayout;
	RelativeLayout promotionTagLayout;
	
	private LinearLayout contentLayout;
	LinearLayout detailContainer;
	LinearLayout detailLayout;
	LinearLayout secondTabLayout;
	private LinearLayout loadingOverlay;
	private ImageView loadingImage;
	private LinearLayout detailSection;
	private LinearLayout detailItemLayout;
	private LinearLayout attendListLayout;
	LinearLayout reviewSection;
	private LinearLayout attendEmptyContent, reviewEmptyContent;
	
	/**
	 * Scratch layout params that are shared by every builder method. Each block assigns a fresh
	 * instance before setting rules and margins and passing it to addView, so a view keeps the
	 * object it was given; reusing an old instance after addView would silently change the earlier
	 * view's layout as well.
	 */
	RelativeLayout.LayoutParams relativeParams;
	LinearLayout.LayoutParams linearParams;
	View topSpacer, bottomDivider;

	/**
	 * Passed to both tab bars, tabsTop and tabsBottom, so they always hold the same number of tabs
	 * in the same order; switchPartTab depends on that because it indexes both arrays with one
	 * counter.
	 */
	private String[] tabTitles = new String[] { "活动详情", "报名名单", "活动回顾" };
	/**
	 * Default labels for the service tag row. bindPageData overwrites this array only when the
	 * server sends a non-empty platformStrs, and showServiceTags draws one dot and one label per
	 * entry, so three entries give three tags.
	 */
	private String[] platformStrs = new String[] { "24小时随时退款", "平台交易保障", "实名认证" };

	DnImg dnImageLoader = new DnImg();
	/**
	 * Holds the three detail sections in a fixed order: index 0 is the rich-text detail item,
	 * index 1 the attend list, index 2 the review section. showSection relies on this order, so
	 * adding a section means appending it where initViews builds the others.
	 */
	private ArrayList<View> sectionList = new ArrayList<View>();
	private TextView iconTag;
	/**
	 * Filled by createPartTab in creation order and read by highlightTab, which treats an index as
	 * the position a tab was added at. No method in this class removes entries.
	 */
	ArrayList<TextView> partViews = new ArrayList<TextView>();

	/**
	 * Field initialisers run after the super constructor returns, so getContext() already has a
	 * value here; standardInfo on the next line is bound to this same chooser instance.
	 */
	private StandardChoosePage standardChoosePage = new StandardChoosePage(getContext());
	StandardChoosePage.StandardInfo standardInfo = new StandardChoosePage.StandardInfo(standardChoosePage);
	ImageView promotionIcon;
	TextView priceView;
	TextView unitView;
	private TextView oldPriceView;
	TextView discountView;
	private TextView actTitleView;
	private TextView promotionTitleView;
	private TextView promotionStrView;
	private TextView promotionDetailView;
	private TextView scheduleTitle;

	GoodsLayout goodsLayout;
	private TextView userSubtitleView;
	private TextView userNameView;
	private TextView userLevelView;
	private TextView introView;
	/**
	 * These three tab backgrounds are created once in initViews and shared by every tab that
	 * createPartTab and highlightTab touch, so createPartTab must only run after a constructor has
	 * finished initViews.
	 */
	private GradientDrawable normalTabDrawable;
	private GradientDrawable selectedTabDrawable;
	private GradientDrawable disabledDrawable;
	private TextView sellerTradeNumView;
	private RelativeLayout userInfoLayout;
	RoundedImageView levelIconView;
	private FlowLayout professionFlow;
	private RelativeLayout introLayout;
	private TextView buyNumView;
	private View tradeDivider;
	private TextView tradeNumView;
	private TextView tradeUnitView;
	private TextView locationView;
	private TextView duringDateView;
	private TextView creditStrView;
	ImageView creditIcon;

	ImageView floatingImage;
	private LinearLayout slideHintLayout;
	private TwoLinesTextView slideHintView;

	private RelativeLayout detailIntroLayout;
	ImageButton collectButton, unfavButton, cartButton;
	private GradientDrawable disabledButtonDrawable;
	private RelativeLayout headerSpacer, serviceLayout;
	private TextView serviceText;

	StatusTips statusTips;

	ImageButton backButton, shareButton, followButton;
	private MixtureTextView titleView;
	ActivityImagePager imageBanner;

	RoundedImageView userAvatar;
	private GradientDrawable tagDrawable;
	ScrollView detailScrollView;
	ScrollView pageScrollView;
	LineEdgingButton typeButton;

	RichTextView detailRichText, reviewRichText;

	PageDataInfo.GoodsPageInfo goodsPageInfo;
	private ActivitySessionView partListView;
	private GoodsDetailTextView detailIntroView;
	private TabBar tabsTop, tabsBottom;
	RelativeLayout commentLayout;
	private RelativeLayout ratingLayout;
	private TextView sellerNameView;
	private StarBar starBar;
	LinearLayout bottomMenu;
	RelativeLayout homeMenuItem, reportMenuItem, maskLayout;
	RelativeLayout couponLayout1;
	PageDataInfo.CouponPageInfo couponInfo;
	RelativeLayout serviceTagsLayout;
	/**
	 * shareHidden stops bindPageData from changing the share button's visibility. isRequesting is
	 * set by getGoodsPageInfo, which starts a load only while it is false; isLoading decides
	 * whether that call shows the loading tips first.
	 */
	boolean shareHidden, isLoading, isLoaded, isRefreshing, isRequesting;
	String goodsId, fromSource;
	/**
	 * Checked at the start of submitSignUp so that a second tap while the flag is set returns
	 * without opening another dialog or thread.
	 */
	private boolean isSubmitting;
	ProgressDialog progressDialog;

	/**
	 * All listener fields are created during field initialisation with a reference to this page,
	 * which runs before any constructor body, so they are already non-null when initViews attaches
	 * them to views.
	 */
	private ScrollView.OnScrollChangedListener detailScrollListener = new TitleBarScrollListener(this);

	private ScrollView.OnScrollChangedListener reviewScrollListener = new ScrollVisibilityListener(this);

	private Event.OnEventListener eventListener = new PageEventListener(this);
	CouponsListPage.OnReceiveCouponListener couponReceiveListener = new CouponReceiveListener(this);

	StandardChoosePage.OnStandardCallBack standardCallBack = new StandardCallBack(this);

	private View.OnClickListener clickListener = new PageClickListener(this);
	/**
	 * Assigned in each constructor before initViews; openChatPage posts through it later.
	 */
	HandlerHelper handlerHelper;
	private GoodsLayout.ChildPageChangedListener childPageListener = new ActivityDetailPageChangeListener(this);

	/**
	 * All three constructors follow the same order: super, then the HandlerHelper, then initViews,
	 * so every view field is built before any binding method can run.
	 */
	public ActivityDetailPage(Context context) {
		super(context);
		handlerHelper = new HandlerHelper(this);
		initViews(context);
	}

	public ActivityDetailPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		handlerHelper = new HandlerHelper(this);
		initViews(context);
	}

	public ActivityDetailPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		handlerHelper = new HandlerHelper(this);
		initViews(context);
	}

	/**
	 * Builds one attend-list card: a title line and, below it, a row of four text views reading
	 * attendStr, the attended count, a slash and the total. For attendStr "Joined", attendNum 12
	 * and totalNum 30 the row reads "Joined 12 / 30", with 12 in orange and the rest in dark grey.
	 * Tapping the card hands the item to ActivityPartLinkClickListener.
	 */
	private View createPartItemView(PageDataInfo.ActivityPartItem item) {
		GradientDrawable normalDrawable = new GradientDrawable();
		normalDrawable.setColor(Color.WHITE);
		normalDrawable.setStroke(1, 0xffdddddd);
		normalDrawable.setCornerRadius(Utils.getRealPixel2(15));

		// Same shape and stroke as the normal drawable, only the fill differs, so the card keeps
		// its outline whichever of the two Utils.newSelector shows.
		GradientDrawable pressedDrawable = new GradientDrawable();
		pressedDrawable.setColor(0xffFAFAFA);
		pressedDrawable.setStroke(1, 0xffdddddd);
		pressedDrawable.setCornerRadius(Utils.getRealPixel2(15));

		RelativeLayout partLayout = new RelativeLayout(getContext());
		partLayout.setBackgroundDrawable(Utils.newSelector(normalDrawable, pressedDrawable));
		partLayout.setPadding(Utils.getRealPixel2(18), Utils.getRealPixel2(25), Utils.getRealPixel2(18),
				Utils.getRealPixel2(29));

		// The id only needs to be unique inside partLayout, because the BELOW rule for the number
		// row resolves it among partLayout's own children.
		int titleTvId = 1;
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		TextView title = new TextView(getContext());
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		title.setIncludeFontPadding(false);
		title.setTextColor(0xff333333);
		title.setText(item.title);
		title.setId(titleTvId);
		partLayout.addView(title, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.BELOW, title.getId());
		relativeParams.topMargin = Utils.getRealPixel2(12);
		LinearLayout numLayout = new LinearLayout(getContext());
		partLayout.addView(numLayout, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView signUpTip1 = new TextView(getContext());
		signUpTip1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		signUpTip1.setIncludeFontPadding(false);
		signUpTip1.setTextColor(0xff333333);
		// The trailing space separates the label from the number that follows in the same
		// horizontal row.
		signUpTip1.setText(item.attendStr + " ");
		numLayout.addView(signUpTip1, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView signUpNum = new TextView(getContext());
		signUpNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		signUpNum.setIncludeFontPadding(false);
		signUpNum.setTextColor(0xfffe9920);
		// Integer.toString is needed because passing an int straight to TextView.setText is
		// treated as a string resource id, not as text.
		signUpNum.setText(Integer.toString(item.attendNum));
		numLayout.addView(signUpNum, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView signUpTip2 = new TextView(getContext());
		signUpTip2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		signUpTip2.setIncludeFontPadding(false);
		signUpTip2.setTextColor(0xff333333);
		signUpTip2.setText(" / ");
		numLayout.addView(signUpTip2, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView signUpTotal = new TextView(getContext());
		signUpTotal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		signUpTotal.setIncludeFontPadding(false);
		signUpTotal.setTextColor(0xff333333);
		signUpTotal.setText(Integer.toString(item.totalNum));
		numLayout.addView(signUpTotal, linearParams);

		partLayout.setOnClickListener(new ActivityPartLinkClickListener(this, item));

		return partLayout;
	}

	/**
	 * Creates one session tab whose behaviour depends on partId. With 1 the tab gets an
	 * ActivityPartClickListener that receives the item and the tab itself; with 0 the tab gets the
	 * grey disabled background and, as a side effect, the bottom buy button is also greyed out and
	 * made unclickable; any other value leaves a plain tab with no click handler. Every tab is
	 * appended to partViews first, so its list position is its creation order.
	 */
	View createPartTab(PageDataInfo.ActivityPartItem item, int partId) {
		TextView partTab = new TextView(getContext());
		partViews.add(partTab);
		partTab.setBackgroundDrawable(normalTabDrawable);
		partTab.setPadding(Utils.getRealPixel2(29), 0, Utils.getRealPixel2(24), 0);
		partTab.setGravity(Gravity.CENTER_VERTICAL);
		partTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		partTab.setTextColor(0xff666666);

		if (partId == 1) {
			partTab.setOnClickListener(new ActivityPartClickListener(this, item, partTab));
		} else if (partId == 0) {
			partTab.setGravity(Gravity.CENTER);
			partTab.setTextColor(0xff666666);
			partTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			partTab.setBackgroundDrawable(Utils.newSelector(disabledDrawable, disabledDrawable));
			// The buy button changes here, not only the tab: building a single disabled tab is
			// enough to turn off buying for the whole page until something restyles buyButton.
			buyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			buyButton.setBackgroundDrawable(Utils.newSelector(disabledButtonDrawable, disabledButtonDrawable));
			buyButton.setTextColor(0xffffffff);
			buyButton.setClickable(false);
		}

		partTab.setText(item.title);
		return partTab;
	}

	/**
	 * Builds a key/value row inside an InfoRowLayout on a white background, with a divider along
	 * the bottom. When the item asks for a map, a map button and a short vertical divider are
	 * placed at the right edge and the value's right padding grows from getRealPixel(30) to
	 * getRealPixel(130) so the text stops before the button. Ids 1, 2 and 3 are only used to
	 * resolve rules inside this row's own layout.
	 */
	View createDetailTextRow(PageDataInfo.GoodsDetailTextCtro item) {
		InfoRowLayout infoRowLayout = new InfoRowLayout(this, getContext());
		int layoutTag = 2;
		infoRowLayout.setId(layoutTag);

		RelativeLayout layout = new RelativeLayout(getContext());
		layout.setBackgroundColor(0xffffffff);

		TextView key = new TextView(getContext());
		key.setText(item.key);
		TextView value = new TextView(getContext());
		value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		value.setPadding(0, 0, Utils.getRealPixel(30), 0);
		value.setIncludeFontPadding(false);
		value.setTextColor(0xff666666);
		value.setText(item.value);

		infoRowLayout.addRow(key, value);
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(infoRowLayout, relativeParams);

		// In this branch the row also gets a minimum height of 128 scaled pixels so the map button
		// and the 68-pixel divider fit vertically.
		if (item != null && item.showMap) {
			value.setPadding(0, 0, Utils.getRealPixel(130), 0);
			layout.setMinimumHeight(Utils.getRealPixel2(128));

			int mapButtonTag = 1;
			relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
			relativeParams.rightMargin = Utils.getRealPixel2(30);
			// The mapButton field is replaced on every call, so after several map rows only the
			// last row's button is held in the field; earlier buttons stay reachable only through
			// their layouts.
			mapButton = new ImageView(getContext());
			mapButton.setId(mapButtonTag);
			mapButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837510, 2130837511));
			mapButton.setOnClickListener(new ActivityPositionClickListener(this, item));
			layout.addView(mapButton, relativeParams);

			RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(1, Utils.getRealPixel2(68));
			lineParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// The divider is positioned LEFT_OF the map button, which only works because the
			// button received its id a few lines earlier.
			lineParams.addRule(RelativeLayout.LEFT_OF, mapButton.getId());
			lineParams.rightMargin = Utils.getRealPixel2(30);
			View line = new View(getContext());
			line.setId(3);
			line.setBackgroundColor(0xffdddddd);
			layout.addView(line, lineParams);
		}

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View bottomLine = new View(getContext());
		bottomLine.setBackgroundColor(0xffdddddd);
		layout.addView(bottomLine, relativeParams);

		return layout;

	}

	/**
	 * Assigned by createDetailTextRow each time it builds a row that shows a map.
	 */
	private ImageView mapButton;

	/**
	 * Marks one tab as selected and resets all others. With three tabs and index 1, tab 1 gets the
	 * selected drawable and red text while tabs 0 and 2 get the normal drawable and grey text; an
	 * index outside the list leaves every tab normal. The loop covers every view in partViews,
	 * whatever style createPartTab gave it.
	 */
	void highlightTab(int index) {
		for (int i = 0; i < partViews.size(); i++) {
			TextView tv = partViews.get(i);
			if (i == index) {
				tv.setBackgroundDrawable(selectedTabDrawable);
				tv.setTextColor(0xffff5959);
			} else {
				tv.setBackgroundDrawable(normalTabDrawable);
				tv.setTextColor(0xff666666);
			}
		}
	}

	/**
	 * Shows the follow state on the bottom bar's favorite button. Code 0 means not followed and
	 * gets separate normal and pressed icons; any other code means followed, uses one icon for
	 * both states, and plays the pulse animation only when alert is true. bindPageData passes
	 * false so the first bind never animates.
	 */
	void setFavoriteState(int code, boolean alert) {
		if (code == 0) {
			favoriteButton.setLabel("收藏");
			favoriteButton.setIconImages(2130837988, 2130837989);
		} else {
			favoriteButton.setLabel("已收藏");
			favoriteButton.setIconImages(2130837987, 2130837987);
			if (alert) {
				favoriteButton.playPulseAnimation();
			}
		}
	}

	/**
	 * Builds the whole view tree once per instance. Order matters: the bottom bar comes first so
	 * later views can refer to its id, the two pages are built and handed to GoodsLayout, then the
	 * top bar, floating image, mask and menu are added last so they draw on top. The method ends
	 * by registering the event listener, which onClose removes.
	 */
	private void initViews(Context context) {
		this.setBackgroundColor(0xfff2f2f2);
		// drawable1 and drawable2 are used only for the buy button's selector further down.
		GradientDrawable drawable1 = new GradientDrawable();
		drawable1.setColor(0xffff6a6e);
		GradientDrawable drawable2 = new GradientDrawable();
		drawable2.setColor(0xffffb4b6);

		disabledButtonDrawable = new GradientDrawable();
		disabledButtonDrawable.setColor(0xffcccccc);

		normalTabDrawable = new GradientDrawable();
		normalTabDrawable.setColor(Color.WHITE);
		normalTabDrawable.setStroke(1, 0xffcccccc);
		normalTabDrawable.setCornerRadius(Utils.getRealPixel2(10));

		selectedTabDrawable = new GradientDrawable();
		selectedTabDrawable.setColor(0xfffff2f2);
		selectedTabDrawable.setStroke(1, 0xffff5959);
		selectedTabDrawable.setCornerRadius(Utils.getRealPixel2(10));

		disabledDrawable = new GradientDrawable();
		disabledDrawable.setColor(0xffcccccc);
		disabledDrawable.setCornerRadius(Utils.getRealPixel2(10));

		tagDrawable = new GradientDrawable();
		tagDrawable.setColor(0xfffdca7e);
		tagDrawable.setCornerRadius(Utils.getRealPixel2(4));

		// Id 3 lets goodsLayout sit ABOVE the bar and lets the floating image position itself
		// relative to it. The bar stays GONE until bindPageData shows it, so nothing can be bought
		// before data arrives.
		int bottomBarId = 3;
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(98));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomBar = new RelativeLayout(context);
		bottomBar.setBackgroundColor(0xfffafafa);
		bottomBar.setId(bottomBarId);
		bottomBar.setVisibility(View.GONE);
		addView(bottomBar, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout bottomLayout = new LinearLayout(context);
		bottomBar.addView(bottomLayout, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Added after bottomLayout so this thin top line is drawn over the buttons rather than
		// under them.
		View bottomBarLine = new View(context);
		bottomBarLine.setBackgroundColor(0x26000000);
		bottomBar.addView(bottomBarLine, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// The consult and favorite buttons sit in this wrap-width box; the buy button added after
		// it with MATCH_PARENT takes the remaining width of the horizontal row.
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
		buttonLayout.setBackgroundColor(0xfffafafa);
		bottomLayout.addView(buttonLayout, linearParams);

		// chat button
		linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(150), RelativeLayout.LayoutParams.MATCH_PARENT);
		consultButton = new IconLabelButton(this, context);
		consultButton.setLabel("咨询");
		consultButton.setIconImages(2130837980, 2130837981);
		consultButton.setOnClickListener(clickListener);
		buttonLayout.addView(consultButton, linearParams);

		linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(150), RelativeLayout.LayoutParams.MATCH_PARENT);
		// No label or icons are set here; setFavoriteState gives the button its text and images
		// when data is bound.
		favoriteButton = new IconLabelButton(this, context);
		favoriteButton.setOnClickListener(clickListener);
		buttonLayout.addView(favoriteButton, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		buyButton = new TextView(context);
		buyButton.setGravity(Gravity.CENTER);
		buyButton.setTextColor(0xffffffff);
		buyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		buyButton.setOnClickListener(clickListener);
		buyButton.setBackgroundDrawable(Utils.newSelector(context, drawable1, drawable2, drawable1, drawable2));
		bottomLayout.addView(buyButton, linearParams);

		// Both scroll views get this id; that is allowed because they live in different parents,
		// layoutMain and layout2, and no rule in either parent refers to it.
		int contentId = 2;

		RelativeLayout layoutMain = new RelativeLayout(context);

		// First page of the two-page layout; its scroll listener is detailScrollListener, while
		// the details page's scroll view gets reviewScrollListener.
		pageScrollView = new ScrollView(context);
		pageScrollView.setOnScrollChangedListener(detailScrollListener);
		pageScrollView.setVerticalScrollBarEnabled(false);
		pageScrollView.setFadingEdgeLength(0);
		pageScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		pageScrollView.setId(contentId);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		contentLayout = new LinearLayout(context);
		contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		pageScrollView.addView(contentLayout, relativeParams);
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutMain.addView(pageScrollView, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout imageLayout = new RelativeLayout(context);
		contentLayout.addView(imageLayout, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageBanner = new ActivityImagePager(this, context);
		imageLayout.addView(imageBanner, relativeParams);

		// The icon tag sits over the top-left area of the banner, 105 scaled pixels down;
		// bindPageData sets its text and chooses its background from iconBg, or hides it when
		// iconTxt is empty.
		relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(96), Utils.getRealPixel2(50));
		relativeParams.topMargin = Utils.getRealPixel2(105);
		iconTag = new TextView(context);
		iconTag.setBackgroundResource(2130837507);
		iconTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		iconTag.setTextColor(0xffffffff);
		iconTag.setGravity(Gravity.CENTER);
		iconTag.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
		imageLayout.addView(iconTag, relativeParams);

		// The overlay's height comes from imageBanner.getImageSize(), so it covers exactly the
		// banner's height. It starts GONE and bindPageData shows it when the parts list is null or
		// the activity is finished.
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				imageBanner.getImageSize());
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingOverlay = new LinearLayout(context);
		loadingOverlay.setBackgroundColor(0x66000000);
		loadingOverlay.setGravity(Gravity.CENTER);
		loadingOverlay.setVisibility(View.GONE);
		imageLayout.addView(loadingOverlay, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		loadingImage = new ImageView(context);
		loadingImage.setImageResource(2130837513);
		loadingOverlay.addView(loadingImage, linearParams);

		// title layout
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout titleLayout = new RelativeLayout(context);
		titleLayout.setBackgroundColor(0xffffffff);
		titleLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30),
				Utils.getRealPixel2(6));
		contentLayout.addView(titleLayout, linearParams);

		// title first row
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout titleFirstRow = new RelativeLayout(context);
		// The first title row needs an id so the second row can be placed BELOW it.
		titleFirstRow.setId(911);
		titleLayout.addView(titleFirstRow, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.LEFT_OF, favoriteButton.getId());
		titleView = new MixtureTextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.setTextColor(0xff333333);
		titleFirstRow.addView(titleView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				Utils.getRealPixel2(36));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.rightMargin = Utils.getRealPixel2(12);
		typeButton = new LineEdgingButton(context);
		typeButton.setInsideColor(0xffffffff);
		typeButton.setLineWitdth(2);
		typeButton.setRadius(Utils.getRealPixel2(5));
		typeButton.setLineColor(0xffed4c78, 0xffed4c78);
		typeButton.setTextColor(0xff333333, 0xff333333);
		typeButton.setTextLeftRightPadding(Utils.getRealPixel2(14));
		typeButton.setTextSize(11.0f);
		typeButton.setOnClickListener(clickListener);
		// The type badge is added into the MixtureTextView itself. When bindPageData finds no
		// typeName it sets this badge's width and right margin to 0, which collapses it without
		// removing it.
		titleView.addView(typeButton, relativeParams);

		// title second row
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.topMargin = Utils.getRealPixel2(17);
		relativeParams.addRule(RelativeLayout.BELOW, titleFirstRow.getId());
		RelativeLayout titleSecondRow = new RelativeLayout(context);
		titleSecondRow.setId(101301);
		titleLayout.addView(titleSecondRow, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The bought-count line goes below the price row at the bottom-left of the title block;
		// bindPageData hides it when buyNum is empty.
		relativeParams.addRule(RelativeLayout.BELOW, titleSecondRow.getId());
		relativeParams.topMargin = Utils.getRealPixel2(4);
		buyNumView = new TextView(context);
		buyNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		buyNumView.setTextColor(0xffaaaaaa);
		titleLayout.addView(buyNumView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		priceView = new TextView(context);
		priceView.setIncludeFontPadding(false);
		priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
		priceView.setTextColor(0xffff5959);
		priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

		// priceView, unitView (222) and priceLayout chain left to right through RIGHT_OF rules, so
		// each id must be set before the next view's rule is built.
		priceView.setId(2);
		titleSecondRow.addView(priceView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.RIGHT_OF, priceView.getId());
		unitView = new TextView(context);
		unitView.setTextColor(0xffaaaaaa);
		unitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		unitView.setId(222);
		titleSecondRow.addView(unitView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.RIGHT_OF, unitView.getId());
		relativeParams.topMargin = Utils.getRealPixel2(2);
		LinearLayout priceLayout = new LinearLayout(context);
		titleSecondRow.addView(priceLayout, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = 15;
		linearParams.leftMargin = Utils.getRealPixel2(20);
		oldPriceView = new TextView(context);
		// setFlags replaces all paint flags, so strike-through and anti-aliasing are set together
		// here rather than added to whatever flags the paint had.
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		oldPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		oldPriceView.setTextColor(0xffaaaaaa);
		priceLayout.addView(oldPriceView, linearParams);

		int iconWidth = 36, iconHeight = 36;
		linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(iconWidth), Utils.getRealPixel2(iconHeight));
		linearParams.leftMargin = Utils.getRealPixel2(10);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		promotionIcon = new ImageView(context);
		promotionIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		priceLayout.addView(promotionIcon, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(10);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		discountView = new TextView(context);
		discountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		discountView.setEllipsize(TruncateAt.END);
		discountView.setTextColor(0xfffe9920);
		discountView.setSingleLine();
		priceLayout.addView(discountView, linearParams);

		// Width and height are kept in locals so the promotion row, service tags and coupon row
		// below share the same 90-scaled-pixel row height.
		int layoutWidth = RelativeLayout.LayoutParams.MATCH_PARENT, layoutHeight = Utils.getRealPixel2(90);
		linearParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
		// Holds the service tag row when there is no discount; showServiceTags clears and fills it
		// in that case and hides it otherwise.
		promotionLayout = new RelativeLayout(context);
		promotionLayout.setBackgroundColor(0xffffffff);
		promotionLayout.setOnClickListener(clickListener);
		contentLayout.addView(promotionLayout, linearParams);

		// 活动tag
		linearParams = new LinearLayout.LayoutParams(layoutWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The promotion card, shown only when bindPageData receives a non-empty discountStr. Its
		// first row is a centred title between two lines, then promotion title, text and detail,
		// then the service tags.
		promotionTagLayout = new RelativeLayout(context);
		promotionTagLayout.setBackgroundColor(0xffffffff);
		promotionTagLayout.setOnClickListener(clickListener);
		contentLayout.addView(promotionTagLayout, linearParams);
		// 活动tag first row
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.topMargin = Utils.getRealPixel2(13);
		RelativeLayout promotionFirstRow = new RelativeLayout(context);
		promotionFirstRow.setId(22);
		promotionTagLayout.addView(promotionFirstRow, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		actTitleView = new TextView(context);
		actTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		actTitleView.setTextColor(0xff333333);
		actTitleView.setId(11);
		promotionFirstRow.addView(actTitleView, relativeParams);

		int lineWidth2 = 20;
		// Both lines are MATCH_PARENT wide but constrained by LEFT_OF and RIGHT_OF the centred
		// title, so each fills the space from the title to its own edge of the row.
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.rightMargin = Utils.getRealPixel2(lineWidth2);
		relativeParams.addRule(RelativeLayout.LEFT_OF, actTitleView.getId());
		View leftLine = new View(context);
		leftLine.setBackgroundColor(0xffdddddd);
		promotionFirstRow.addView(leftLine, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
		relativeParams.leftMargin = Utils.getRealPixel2(lineWidth2);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.RIGHT_OF, actTitleView.getId());
		View rightLine = new View(context);
		rightLine.setBackgroundColor(0xffdddddd);
		promotionFirstRow.addView(rightLine, relativeParams);

		// 活动tag second row
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.BELOW, promotionFirstRow.getId());
		relativeParams.leftMargin = Utils.getRealPixel2(30);
		relativeParams.topMargin = Utils.getRealPixel2(20);
		promotionTitleView = new TextView(context);
		promotionTitleView.setSingleLine();
		promotionTitleView.setId(33);
		// The promotion title is capped at half the screen width and ellipsised, so a long title
		// cannot push the text views to its right off screen.
		promotionTitleView.setMaxWidth(Utils.getScreenW() / 2);
		promotionTitleView.setEllipsize(TruncateAt.END);
		promotionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		promotionTitleView.setTextColor(0xfffe9920);
		promotionTagLayout.addView(promotionTitleView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.leftMargin = Utils.getRealPixel2(15);
		relativeParams.rightMargin = Utils.getRealPixel2(15);
		relativeParams.topMargin = Utils.getRealPixel2(20);
		relativeParams.addRule(RelativeLayout.BELOW, promotionFirstRow.getId());
		relativeParams.addRule(RelativeLayout.RIGHT_OF, promotionTitleView.getId());
		promotionStrView = new TextView(context);
		promotionStrView.setEllipsize(TruncateAt.END);
		promotionStrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		promotionStrView.setTextColor(0xff666666);
		promotionStrView.setId(55);
		promotionTagLayout.addView(promotionStrView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.leftMargin = Utils.getRealPixel2(15);
		relativeParams.rightMargin = Utils.getRealPixel2(15);
		relativeParams.addRule(RelativeLayout.BELOW, promotionStrView.getId());
		// The detail line sits below promotionStrView and in the same column, so when
		// promotionStrView is GONE the detail moves up to take its place.
		relativeParams.addRule(RelativeLayout.RIGHT_OF, promotionTitleView.getId());
		promotionDetailView = new TextView(context);
		promotionDetailView.setEllipsize(TruncateAt.END);
		promotionDetailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		promotionDetailView.setTextColor(0xfffe9920);
		promotionDetailView.setVisibility(View.GONE);
		promotionDetailView.setId(66);
		promotionTagLayout.addView(promotionDetailView, relativeParams);

		layoutHeight = Utils.getRealPixel2(90);
		relativeParams = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
		// Placed below the promotion detail. When showServiceTags is told there are no tags it
		// shrinks this layout to 16 scaled pixels, leaving only a small bottom gap in the card.
		relativeParams.addRule(RelativeLayout.BELOW, promotionDetailView.getId());
		relativeParams.topMargin = Utils.getRealPixel2(9);
		serviceTagsLayout = new RelativeLayout(context);
		serviceTagsLayout.setBackgroundColor(0xffffffff);
		promotionTagLayout.addView(serviceTagsLayout, relativeParams);

		serviceTagsLayout.setOnClickListener(clickListener);

		linearParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
		// Hidden until showCoupons finds both a coupon array and a coupon list; otherwise the row
		// never appears.
		couponLayout1 = new RelativeLayout(context);
		couponLayout1.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));
		couponLayout1.setOnClickListener(clickListener);
		couponLayout1.setVisibility(View.GONE);
		contentLayout.addView(couponLayout1, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(20);
		partListView = new ActivitySessionView(this, context);
		partListView.setBackgroundColor(0xffffffff);
		partListView.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(partListView, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.topMargin = Utils.getRealPixel2(20);
		// Groups the rating header (ratingLayout, id 1) and, once bound, a CommentItemView placed
		// BELOW it. The id 1 on sellerNameView does not clash because it lives one level deeper,
		// inside ratingLayout.
		commentLayout = new RelativeLayout(context);
		commentLayout.setOnClickListener(clickListener);
		contentLayout.addView(commentLayout, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		ratingLayout = new RelativeLayout(context);
		ratingLayout.setId(1);
		ratingLayout.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));
		commentLayout.addView(ratingLayout, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.leftMargin = Utils.getRealPixel2(28);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sellerNameView = new TextView(context);
		sellerNameView.setId(1);
		sellerNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		sellerNameView.setTextColor(0xff333333);
		ratingLayout.addView(sellerNameView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.leftMargin = Utils.getRealPixel2(8);
		relativeParams.addRule(RelativeLayout.RIGHT_OF, sellerNameView.getId());
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		starBar = new StarBar(context, 2);
		ratingLayout.addView(starBar, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.rightMargin = Utils.getRealPixel2(30);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		ImageView commentArrow = new ImageView(context);
		commentArrow.setImageResource(2130837704);
		int arrowId = 2;
		commentArrow.setId(arrowId);
		ratingLayout.addView(commentArrow, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.rightMargin = Utils.getRealPixel2(13);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The trade-info box is anchored LEFT_OF the arrow, so the arrow's id must be set before
		// this rule is built.
		relativeParams.addRule(RelativeLayout.LEFT_OF, commentArrow.getId());
		RelativeLayout tradeInfoLayout = new RelativeLayout(context);
		ratingLayout.addView(tradeInfoLayout, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sellerTradeNumView = new TextView(context);
		sellerTradeNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		sellerTradeNumView.setTextColor(0xffaaaaaa);
		sellerTradeNumView.setId(1111);
		tradeInfoLayout.addView(sellerTradeNumView, relativeParams);

		layoutHeight = Utils.getRealPixel2(90);
		linearParams = new LinearLayout.LayoutParams(layoutWidth, layoutHeight);
		linearParams.topMargin = Utils.getRealPixel2(20);
		// The organizer header row; taps go to the shared clickListener, which tells this view
		// apart from the others by the view passed to it.
		organizerLayout = new RelativeLayout(context);
		organizerLayout.setBackgroundDrawable(Utils.newSelector(new ColorDrawable(0xffffffff), new ColorDrawable(
				0xffFAFAFA)));
		organizerLayout.setOnClickListener(clickListener);
		contentLayout.addView(organizerLayout, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.leftMargin = Utils.getRealPixel2(30);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		TextView organizerName = new TextView(context);
		organizerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		organizerName.setIncludeFontPadding(false);
		organizerName.setTextColor(0xff333333);
		organizerName.setText("组织者信息");
		organizerLayout.addView(organizerName, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.rightMargin = Utils.getRealPixel2(30);
		ImageView organizerMore = new ImageView(context);
		organizerMore.setImageResource(2130837704);
		organizerLayout.addView(organizerMore, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View organizerDivider = new View(context);
		organizerDivider.setBackgroundColor(0xffdddddd);
		organizerLayout.addView(organizerDivider, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Seller block: avatar with a small level badge, name and subtitle to the right of the
		// avatar, level text at the right edge, a fixed-width trade count box, and below them a
		// flow of seller-type and profession chips.
		goodsDetailLayout = new RelativeLayout(context);
		goodsDetailLayout.setBackgroundDrawable(Utils.newSelector(new ColorDrawable(0xffffffff), new ColorDrawable(
				0xffFAFAFA)));
		goodsDetailLayout.setOnClickListener(clickListener);
		contentLayout.addView(goodsDetailLayout, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeParams.topMargin = Utils.getRealPixel2(25);
		userInfoLayout = new RelativeLayout(context);
		int userLayoutId = 499;
		userInfoLayout.setId(userLayoutId);
		goodsDetailLayout.addView(userInfoLayout, relativeParams);

		int iconSize = 100;
		relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(iconSize), Utils.getRealPixel2(iconSize));
		relativeParams.leftMargin = Utils.getRealPixel2(30);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		userAvatar = new RoundedImageView(context);
		userAvatar.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));
		userAvatar.setCornerRadius(Utils.getRealPixel2(10));
		userAvatar.setScaleType(RoundedImageView.ScaleType.CENTER_CROP);
		userAvatar.setBorderColor(0xffebebeb);
		userAvatar.setMutateBackground(true);
		userAvatar.setBorderWidth(1.0f);
		userAvatar.setOval(true);
		userAvatar.setId(50);
		userInfoLayout.addView(userAvatar, relativeParams);

		int levelIconSize = 36;
		relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(levelIconSize),
				Utils.getRealPixel2(levelIconSize));
		// Aligning the badge to the avatar's right and bottom edges makes it overlap the avatar's
		// lower-right corner.
		relativeParams.addRule(RelativeLayout.ALIGN_RIGHT, userAvatar.getId());
		relativeParams.addRule(RelativeLayout.ALIGN_BOTTOM, userAvatar.getId());
		relativeParams.leftMargin = Utils.getRealPixel2(30);
		levelIconView = new RoundedImageView(context);
		levelIconView.setScaleType(RoundedImageView.ScaleType.CENTER_CROP);
		levelIconView.setCornerRadius(Utils.getRealPixel2(10));
		levelIconView.setBorderWidth(2.0f);
		levelIconView.setBorderColor(0xffffffff);
		levelIconView.setMutateBackground(true);
		levelIconView.setOval(true);
		levelIconView.setBackgroundColor(0xffebebeb);
		userInfoLayout.addView(levelIconView, relativeParams);

		// Fixed at 118 scaled pixels so the trade number and unit stack centred in the same width
		// whatever their length; its divider is hidden when either value is missing.
		relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(118),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout tradeNumLayout = new RelativeLayout(context);
		userInfoLayout.addView(tradeNumLayout, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(74));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tradeDivider = new View(context);
		tradeDivider.setBackgroundColor(0xffdddddd);
		tradeNumLayout.addView(tradeDivider, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout tradeNumLayout1 = new LinearLayout(context);
		tradeNumLayout1.setOrientation(LinearLayout.VERTICAL);
		tradeNumLayout1.setGravity(Gravity.CENTER_HORIZONTAL);
		tradeNumLayout.addView(tradeNumLayout1, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tradeNumView = new TextView(context);
		tradeNumView.setTextColor(0xff666666);
		tradeNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		tradeNumLayout1.addView(tradeNumView, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tradeUnitView = new TextView(context);
		tradeUnitView.setTextColor(0xff999999);
		tradeUnitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
		tradeNumLayout1.addView(tradeUnitView, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.RIGHT_OF, userAvatar.getId());
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.leftMargin = Utils.getRealPixel2(20);
		RelativeLayout sellerNameLayout = new RelativeLayout(context);
		userInfoLayout.addView(sellerNameLayout, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		userNameView = new TextView(context);
		userNameView.setIncludeFontPadding(false);
		userNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		userNameView.setEllipsize(TruncateAt.END);
		userNameView.setTextColor(0xff333333);
		userNameView.setSingleLine();
		userNameView.setId(51);
		sellerNameLayout.addView(userNameView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.BELOW, userNameView.getId());
		relativeParams.topMargin = Utils.getRealPixel2(8);
		userSubtitleView = new TextView(context);

		userSubtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		userSubtitleView.setIncludeFontPadding(false);
		userSubtitleView.setSingleLine();
		userSubtitleView.setTextColor(0xff999999);
		sellerNameLayout.addView(userSubtitleView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.rightMargin = Utils.getRealPixel2(30);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		userLevelView = new TextView(context);
		userLevelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		userLevelView.setTextColor(0xff333333);
		userLevelView.setEllipsize(TruncateAt.END);
		userLevelView.setMaxEms(6);
		userLevelView.setSingleLine();
		userInfoLayout.addView(userLevelView, relativeParams);

		int headHeight = 18;
		int User_detailDivider_id = 101;
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(headHeight));
		relativeParams.addRule(RelativeLayout.BELOW, userInfoLayout.getId());
		View headDivider = new View(context);
		headDivider.setId(User_detailDivider_id);
		goodsDetailLayout.addView(headDivider, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.leftMargin = Utils.getRealPixel2(18);
		relativeParams.addRule(RelativeLayout.BELOW, headDivider.getId());
		professionFlow = new FlowLayout(context);
		int professionFlowId = 498;
		professionFlow.setId(professionFlowId);
		goodsDetailLayout.addView(professionFlow, relativeParams);

		// 简介
		int paddingX = 30, paddingY = 26;
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Seller introduction limited to three lines with an ellipsis; bindPageData hides the
		// whole block when userInroduce is empty.
		introLayout = new RelativeLayout(context);
		introLayout.setBackgroundColor(0xffffffff);
		introLayout.setPadding(Utils.getRealPixel2(paddingX), 0, Utils.getRealPixel2(30), Utils.getRealPixel2(paddingY));
		contentLayout.addView(introLayout, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		relativeParams.bottomMargin = Utils.getRealPixel2(27);
		relativeParams.addRule(RelativeLayout.BELOW, professionFlow.getId());
		View line16 = new View(context);
		line16.setBackgroundColor(0xffdddddd);
		introLayout.addView(line16, relativeParams);

		int introId = 101;
		line16.setId(introId);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.BELOW, line16.getId());
		introView = new TextView(context);
		introView.setIncludeFontPadding(false);
		introView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		introView.setTextColor(0xff666666);
		introView.setMaxLines(3);
		introView.setEllipsize(TruncateAt.END);
		introLayout.addView(introView, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		// One row showing location, a short divider and the date on the left, and the credit icon
		// followed by the credit text on the right; the icon is anchored LEFT_OF the text.
		RelativeLayout addrLayout = new RelativeLayout(context);
		addrLayout.setBackgroundColor(0xffffffff);
		contentLayout.addView(addrLayout, linearParams);

		int startLoc = 30;
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.leftMargin = Utils.getRealPixel2(startLoc);
		locationView = new TextView(context);
		locationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		locationView.setTextColor(0xff999999);
		locationView.setId(101325);
		addrLayout.addView(locationView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(24));
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.RIGHT_OF, locationView.getId());
		relativeParams.leftMargin = Utils.getRealPixel2(15);
		View line17 = new View(context);
		int line17Id = 101326;
		line17.setId(line17Id);
		line17.setBackgroundColor(0xffdddddd);
		addrLayout.addView(line17, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.leftMargin = Utils.getRealPixel2(startLoc);
		View line18 = new View(context);
		line18.setBackgroundColor(0xffdddddd);
		addrLayout.addView(line18, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.RIGHT_OF, line17.getId());
		relativeParams.leftMargin = Utils.getRealPixel2(15);
		duringDateView = new TextView(context);
		duringDateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		duringDateView.setTextColor(0xff999999);
		addrLayout.addView(duringDateView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.rightMargin = Utils.getRealPixel2(startLoc);
		creditStrView = new TextView(context);
		creditStrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		creditStrView.setTextColor(0xff999999);
		creditStrView.setId(101330);
		addrLayout.addView(creditStrView, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.LEFT_OF, creditStrView.getId());
		relativeParams.rightMargin = Utils.getRealPixel2(10);
		creditIcon = new ImageView(context);
		creditIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addrLayout.addView(creditIcon, relativeParams);

		// 上下滑动
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The hint between the two pages; the text asks the user to swipe up to see the detail
		// page.
		slideHintLayout = new LinearLayout(context);
		slideHintLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(slideHintLayout, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		slideHintView = new TwoLinesTextView(getContext());
		slideHintView.setTextColor(0xff666666);
		slideHintView.setTextSize(12.0f);
		slideHintView.setTextPadding(Utils.getRealPixel2(20));
		slideHintView.setLineColor(0xffdddddd);
		slideHintView.setLineSize(Utils.getRealPixel2(1));
		slideHintView.setLinePadding(Utils.getRealPixel2(60));
		slideHintView.setText("向上滑动，查看图文详情");
		slideHintView.setTopAndBotPadding(Utils.getRealPixel2(34), Utils.getRealPixel2(36));
		slideHintView.buildViews();
		slideHintLayout.addView(slideHintView, linearParams);

		// Second page: a 100-scaled-pixel header spacer on top, the detail scroll view below it,
		// and secondTabLayout laid over the top of the scroll view at the same position.
		RelativeLayout layout2 = new RelativeLayout(context);
		detailScrollView = new ScrollView(context);
		detailScrollView.setOnScrollChangedListener(reviewScrollListener);
		detailScrollView.setVerticalScrollBarEnabled(false);
		detailScrollView.setFadingEdgeLength(0);
		detailScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		detailScrollView.setId(contentId);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		detailContainer = new LinearLayout(context);
		detailContainer.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		detailContainer.setOrientation(LinearLayout.VERTICAL);
		detailContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		int tabHeigth = 110;
		// The minimum height is the screen height less 110 scaled pixels for the tab row, so the
		// details page can fill the screen even when its content is short.
		detailContainer.setMinimumHeight(Utils.getScreenH() - Utils.getRealPixel2(tabHeigth));

		detailScrollView.addView(detailContainer, relativeParams);
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		headerSpacer = new RelativeLayout(context);
		headerSpacer.setId(101953);
		layout2.addView(headerSpacer, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.BELOW, headerSpacer.getId());
		layout2.addView(detailScrollView, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel(90));
		// Holds tabsTop inside the scrolling content, while tabsBottom lives in secondTabLayout
		// outside the scroll view; switchPartTab keeps the two in step.
		detailLayout = new LinearLayout(context);
		detailLayout.setVisibility(View.GONE);
		detailContainer.addView(detailLayout, linearParams);

		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(90));
		tabsTop = new TabBar(this, context);
		tabsTop.setTabs(context, tabTitles);
		detailLayout.addView(tabsTop, linearParams);

		// detail section
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		detailSection = new LinearLayout(context);
		detailSection.setMinimumHeight(Utils.getRealPixel2(300));
		detailSection.setBackgroundColor(0xffffffff);
		detailSection.setOrientation(LinearLayout.VERTICAL);
		detailSection.setVisibility(View.GONE);
		detailContainer.addView(detailSection, linearParams);

		detailRichText = new RichTextView(context);
		detailRichText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(35), Utils.getRealPixel2(30),
				Utils.getRealPixel2(55));
		detailRichText.setBackgroundColor(0xffffffff);
		detailRichText.setURLClickListener(new UrlClickListener(this));
		detailRichText.setImgClickListener(new ImageClickListener(this));

		detailItemLayout = new LinearLayout(context);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		detailItemLayout.addView(detailRichText, linearParams);

		// Index 0 of sectionList.
		sectionList.add(detailItemLayout);
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		detailSection.addView(detailItemLayout, linearParams);

		// part attend
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		attendListLayout = new LinearLayout(context);
		attendListLayout.setGravity(Gravity.CENTER_VERTICAL);
		attendListLayout.setMinimumHeight(Utils.getRealPixel2(300));
		attendListLayout.setOrientation(LinearLayout.VERTICAL);
		attendListLayout.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30),
				Utils.getRealPixel2(30));
		attendListLayout.setVisibility(View.GONE);
		detailSection.addView(attendListLayout, linearParams);
		// Index 1 of sectionList; it starts GONE, and setAttendListData replaces its empty
		// placeholder with cards when there is data.
		sectionList.add(attendListLayout);

		// attend empty
		attendEmptyContent = new LinearLayout(context);
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		linearParams.gravity = Gravity.CENTER;
		attendEmptyLayout = new RelativeLayout(context);
		attendEmptyLayout.setGravity(Gravity.CENTER);
		attendEmptyLayout.setVisibility(View.GONE);
		attendListLayout.addView(attendEmptyLayout, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		ImageView imageView1 = new ImageView(context);
		imageView1.setImageResource(2130837512);
		attendEmptyContent.addView(imageView1, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		linearParams.leftMargin = Utils.getRealPixel(20);
		TextView tv1 = new TextView(context);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv1.setTextColor(0xff666666);
		tv1.setText("暂无报名名单");
		attendEmptyContent.addView(tv1, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		attendEmptyLayout.addView(attendEmptyContent, relativeParams);

		// review
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		linearParams.gravity = Gravity.CENTER;
		reviewSection = new LinearLayout(context);
		reviewSection.setMinimumHeight(Utils.getRealPixel2(300));
		reviewSection.setBackgroundColor(0xffffffff);
		// The review section sits in detailSection next to the other two sections and becomes
		// index 2 of sectionList; it starts GONE so only one section shows at a time.
		detailSection.addView(reviewSection, linearParams);

		// review empty
		reviewEmptyContent = new LinearLayout(context);
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER;
		reviewEmptyLayout = new RelativeLayout(context);
		reviewEmptyLayout.setGravity(Gravity.CENTER);
		reviewEmptyLayout.setVisibility(View.GONE);
		reviewSection.addView(reviewEmptyLayout, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		ImageView imageView2 = new ImageView(context);
		imageView2.setImageResource(2130837512);
		reviewEmptyContent.addView(imageView2, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		linearParams.leftMargin = Utils.getRealPixel(20);
		TextView tv2 = new TextView(context);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		tv2.setTextColor(0xff666666);
		tv2.setText("暂无活动回顾");
		reviewEmptyContent.addView(tv2, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		reviewEmptyLayout.addView(reviewEmptyContent, relativeParams);

		// rich text
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		reviewRichText = new RichTextView(context);
		reviewRichText.setBackgroundColor(0xffffffff);
		reviewRichText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(35), Utils.getRealPixel2(30),
				Utils.getRealPixel2(55));
		reviewRichText.setURLClickListener(new UrlClickListenerReview(this));
		reviewRichText.setImgClickListener(new ImageClickListenerReview(this));
		reviewSection.addView(reviewRichText, linearParams);
		reviewSection.setVisibility(View.GONE);

		sectionList.add(reviewSection);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		linearParams.topMargin = Utils.getRealPixel2(20);
		// Shown by setSecondPageInfo only when the service type has both a non-empty key and
		// value, which are joined into one line.
		serviceLayout = new RelativeLayout(context);
		serviceLayout.setBackgroundColor(0xffffffff);
		serviceLayout.setVisibility(View.GONE);
		detailContainer.addView(serviceLayout, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.topMargin = Utils.getRealPixel2(30);
		relativeParams.leftMargin = Utils.getRealPixel2(30);
		serviceText = new TextView(context);
		serviceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		serviceText.setIncludeFontPadding(false);
		serviceText.setTextColor(0xff333333);
		serviceLayout.addView(serviceText, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View serviceLine = new View(context);
		serviceLine.setBackgroundColor(0xffdddddd);
		serviceLayout.addView(serviceLine, relativeParams);

		// schedule title
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		// Header for the schedule list below it; setSecondPageInfo shows it when mDetailIntro is
		// non-null and hides it otherwise.
		detailIntroLayout = new RelativeLayout(context);
		detailIntroLayout.setBackgroundColor(0xffffffff);
		detailIntroLayout.setVisibility(View.GONE);
		detailContainer.addView(detailIntroLayout, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.topMargin = Utils.getRealPixel2(30);
		relativeParams.leftMargin = Utils.getRealPixel2(30);
		scheduleTitle = new TextView(context);
		scheduleTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		scheduleTitle.setIncludeFontPadding(false);
		scheduleTitle.setTextColor(0xff333333);
		scheduleTitle.setText("活动安排");
		detailIntroLayout.addView(scheduleTitle, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		View scheduleLine = new View(context);
		scheduleLine.setBackgroundColor(0xffdddddd);
		detailIntroLayout.addView(scheduleLine, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		detailIntroView = new GoodsDetailTextView(this, context);
		detailIntroView.setBackgroundColor(0xffffffff);
		detailIntroView.setOrientation(LinearLayout.VERTICAL);
		detailContainer.addView(detailIntroView, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Status tips are centred over the whole page; showLoading, showWaitTips and
		// showNoContentTips show them and hide the first page, and showContent reverses that.
		statusTips = new StatusTips(context);
		addView(statusTips, relativeParams);
		statusTips.setOnRetryListener(new ActivityRetryListener(this));

		// Each page is wrapped together with its own scroll view, and GoodsLayout receives the
		// summary page first and the details page second; page changes are reported to
		// childPageListener.
		GoodsContainerImpl container1 = new GoodsContainerImpl(this, layoutMain, pageScrollView);
		GoodsContainerImpl container2 = new GoodsContainerImpl(this, layout2, detailScrollView);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Keeping the content ABOVE the bottom bar stops the last rows from being hidden behind
		// the buy button.
		relativeParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		goodsLayout = new GoodsLayout(context);
		goodsLayout.setPages(container1, container2);
		goodsLayout.setPageChangedListener(childPageListener);
		goodsLayout.setVisibility(View.GONE);
		addView(goodsLayout, relativeParams);

		// title
		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		int idTopBar = 1;
		// The top bar is added after goodsLayout so it is drawn over the content. Its id 1 places
		// the pop-up menu BELOW it.
		topBar = new RelativeLayout(context);
		topBar.setId(idTopBar);
		addView(topBar, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		titleBarLayout = new RelativeLayout(context);
		topBar.addView(titleBarLayout, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		// The spacer and divider get no colour here; they are kept as fields so the title bar's
		// look can be changed after scrolling.
		topSpacer = new View(context);
		titleBarLayout.addView(topSpacer, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(1));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomDivider = new View(context);
		titleBarLayout.addView(bottomDivider, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(context);
		backButton.setOnClickListener(clickListener);
		backButton.setButtonImage(2130838002, 2130838001);
		int backButtonId = 101700;
		backButton.setId(backButtonId);
		topBar.addView(backButton, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		relativeParams.addRule(RelativeLayout.ALIGN_BASELINE, backButton.getId());
		// Shares the back button's slot at the left edge and starts INVISIBLE;
		// setActionButtonsVisible swaps the two.
		cartButton = new ImageButton(context);
		cartButton.setOnClickListener(clickListener);
		cartButton.setButtonImage(2130837991, 2130837992);
		cartButton.setVisibility(View.INVISIBLE);
		topBar.addView(cartButton, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout buttonsLayout = new LinearLayout(context);

		topBar.addView(buttonsLayout, relativeParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		linearParams.rightMargin = Utils.getRealPixel2(5);
		shareButton = new ImageButton(context);
		shareButton.setButtonImage(2130838008, 2130838007);
		shareButton.setOnClickListener(clickListener);
		buttonsLayout.addView(shareButton, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		linearParams.rightMargin = Utils.getRealPixel2(5);
		unfavButton = new ImageButton(context);
		unfavButton.setButtonImage(2130838000, 2130837999);
		unfavButton.setOnClickListener(clickListener);
		unfavButton.setVisibility(View.GONE);
		buttonsLayout.addView(unfavButton, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		followButton = new ImageButton(context);
		followButton.setButtonImage(2130838006, 2130838005);
		followButton.setOnClickListener(clickListener);
		followButton.setId(6);
		buttonsLayout.addView(followButton, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.gravity = Gravity.CENTER_VERTICAL;
		collectButton = new ImageButton(context);
		collectButton.setButtonImage(2130837998, 2130837997);
		collectButton.setOnClickListener(clickListener);
		collectButton.setId(6);
		collectButton.setVisibility(View.GONE);
		buttonsLayout.addView(collectButton, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(90));
		relativeParams.addRule(RelativeLayout.BELOW, headerSpacer.getId());
		secondTabLayout = new LinearLayout(context);
		secondTabLayout.setVisibility(View.GONE);
		layout2.addView(secondTabLayout, relativeParams);

		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tabsBottom = new TabBar(this, context);
		tabsBottom.setTabs(context, tabTitles);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(90));
		secondTabLayout.addView(tabsBottom, linearParams);

		int imgLoc = 30;
		relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(88), Utils.getRealPixel2(88));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The floating image sits at the right, 80 scaled pixels above the bottom bar, and stays
		// GONE until some other code shows it.
		relativeParams.addRule(RelativeLayout.ALIGN_BASELINE, bottomBar.getId());
		relativeParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
		relativeParams.bottomMargin = Utils.getRealPixel2(80);
		relativeParams.rightMargin = Utils.getRealPixel2(imgLoc);
		floatingImage = new ImageView(context);
		floatingImage.setImageResource(2130837781);
		floatingImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		floatingImage.setVisibility(View.GONE);
		floatingImage.setOnClickListener(clickListener);
		addView(floatingImage, relativeParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// A full-screen clickable layer added before the menu, so the menu draws above it while
		// taps outside the menu land on the mask.
		maskLayout = new RelativeLayout(context);
		maskLayout.setVisibility(View.GONE);
		maskLayout.setOnClickListener(clickListener);
		addView(maskLayout, relativeParams);

		// The menu is 220 by 196 scaled pixels at the right, BELOW the top bar with a negative top
		// margin of 8 so it overlaps the bar slightly.
		int menuLayoutWidth = 220, menuLayoutHeight = 196;
		relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(menuLayoutWidth),
				Utils.getRealPixel2(menuLayoutHeight));
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.BELOW, topBar.getId());
		relativeParams.rightMargin = Utils.getRealPixel2(18);
		relativeParams.topMargin = -Utils.getRealPixel2(8);
		bottomMenu = new LinearLayout(context);
		bottomMenu.setBackgroundResource(2130837990);
		bottomMenu.setOrientation(LinearLayout.VERTICAL);
		bottomMenu.setPadding(0, Utils.getRealPixel2(15), 0, 0);
		bottomMenu.setVisibility(View.GONE);
		addView(bottomMenu, relativeParams);

		// Height 0 with weight 1 for both items splits the menu's height evenly between "首页" and
		// "举报".
		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		homeMenuItem = new RelativeLayout(context);
		homeMenuItem.setOnClickListener(clickListener);
		bottomMenu.addView(homeMenuItem, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout menuLayout1 = new LinearLayout(context);
		menuLayout1.setGravity(Gravity.CENTER_VERTICAL);
		homeMenuItem.addView(menuLayout1, relativeParams);

		linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		ImageView homeIcon = new ImageView(context);
		homeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		homeIcon.setImageResource(2130837977);
		menuLayout1.addView(homeIcon, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(13);
		TextView homeMenuText = new TextView(context);
		homeMenuText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		homeMenuText.setTextColor(0xffffffff);
		homeMenuText.setText("首页");
		menuLayout1.addView(homeMenuText, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0, 1.0f);
		reportMenuItem = new RelativeLayout(context);
		reportMenuItem.setOnClickListener(clickListener);
		bottomMenu.addView(reportMenuItem, linearParams);

		relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout menuLayout2 = new LinearLayout(context);
		menuLayout2.setGravity(Gravity.CENTER_VERTICAL);
		reportMenuItem.addView(menuLayout2, relativeParams);

		linearParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
		ImageView reportIcon = new ImageView(context);
		reportIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
		reportIcon.setImageResource(2130838009);
		menuLayout2.addView(reportIcon, linearParams);

		linearParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.leftMargin = Utils.getRealPixel2(13);
		TextView reportText = new TextView(context);
		reportText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		reportText.setTextColor(0xffffffff);
		reportText.setText("举报");
		menuLayout2.addView(reportText, linearParams);
		// Registered at the end of every construction path; onClose removes it, so a page that is
		// never closed stays registered with Event.
		Event.addListener(eventListener);
	}

	/**
	 * Rebuilds the coupon row only when couponInfo2 is non-null and has both a non-empty coupons
	 * array and a non-empty couponLists; otherwise the row is left as it was, which after
	 * initViews means GONE. The row is cleared first so repeated binds do not stack children, then
	 * gets a top divider, a title (defaulting to "领券" when cuponTitle is empty), an arrow, and one
	 * badge per coupon string in a single-line FlowLayout. Two coupons give two badges, each with
	 * a 20-scaled-pixel left margin.
	 */
	private void showCoupons(PageDataInfo.CouponPageInfo couponInfo2) {
		if (couponInfo2 != null && couponInfo2.coupons != null && couponInfo2.coupons.length != 0
				&& couponInfo2.couponLists != null && couponInfo2.couponLists.size() != 0) {
			couponLayout1.removeAllViews();

			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
			dividerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			View divider = new View(getContext());
			divider.setBackgroundColor(0xffdddddd);
			couponLayout1.addView(divider, dividerParams);

			RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
			titleParams.leftMargin = Utils.getRealPixel2(30);
			TextView titView = new TextView(getContext());
			int titId = 1;
			titView.setId(titId);
			titView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			titView.setTextColor(0xff666666);
			String title = TextUtils.isEmpty(couponInfo2.cuponTitle) ? "领券" : couponInfo2.cuponTitle;
			titView.setText(title);
			couponLayout1.addView(titView, titleParams);

			RelativeLayout.LayoutParams moreParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			moreParams.addRule(RelativeLayout.CENTER_VERTICAL);
			int r = 30;
			moreParams.rightMargin = Utils.getRealPixel2(r);
			ImageView moreImgView = new ImageView(getContext());
			moreImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			moreImgView.setImageResource(2130837704);
			int moreImgViewId = 2;
			moreImgView.setId(moreImgViewId);
			couponLayout1.addView(moreImgView, moreParams);

			RelativeLayout.LayoutParams flowParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The flow sits between the title (id 1) and the arrow (id 2), so both ids are set
			// before these rules are built.
			flowParams.addRule(RelativeLayout.RIGHT_OF, titView.getId());
			flowParams.addRule(RelativeLayout.LEFT_OF, moreImgView.getId());
			flowParams.addRule(RelativeLayout.CENTER_VERTICAL);
			flowParams.leftMargin = Utils.getRealPixel2(5);
			flowParams.rightMargin = Utils.getRealPixel2(25);
			FlowLayout flowLayout = new FlowLayout(getContext());
			flowLayout.setSingleLine();
			couponLayout1.addView(flowLayout, flowParams);

			for (int i = 0, length = couponInfo2.coupons.length; i < length; i++) {
				FlowLayout.LayoutParams layoutParams2 = new FlowLayout.LayoutParams(
						FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
				layoutParams2.leftMargin = Utils.getRealPixel2(20);
				TextView couponTv = new TextView(getContext());
				couponTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
				couponTv.setTextColor(0xffffffff);
				couponTv.setText(couponInfo2.coupons[i]);
				couponTv.setBackgroundResource(2130837984);
				flowLayout.addView(couponTv, layoutParams2);
			}
			couponLayout1.setVisibility(View.VISIBLE);

		} else {
			return;
		}
	}

	/**
	 * Fills the summary page from info and the coupon data, then hands the same info to
	 * setSecondPageInfo for the details page. Both arguments are stored in fields first because
	 * later steps read goodsPageInfo and other code reads couponInfo. info must be non-null, since
	 * its fields are read straight away.
	 */
	void bindPageData(PageDataInfo.GoodsPageInfo info, PageDataInfo.CouponPageInfo couponPageInfo) {
		goodsPageInfo = info;
		couponInfo = couponPageInfo;
		// Without images the banner is hidden instead of being given an empty list.
		if (info.imgs != null) {
			imageBanner.setImages(info.imgs);
		} else {
			imageBanner.setVisibility(View.GONE);
		}
		if (!shareHidden) {
			shareButton.setVisibility(info.mShareInfo != null ? View.VISIBLE : View.GONE);
		}
		// The special share style swaps both icons and resizes share and unfollow to 150 by 64
		// scaled pixels. The casts to LinearLayout.LayoutParams hold because both buttons were
		// added to a LinearLayout in initViews.
		if (info.shareSpecial) {
			shareButton.setButtonImage(2130838004, 2130838003);
			unfavButton.setButtonImage(2130837996, 2130837995);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
			params.width = Utils.getRealPixel2(150);
			params.height = Utils.getRealPixel2(64);
			params.rightMargin = Utils.getRealPixel2(18);
			shareButton.setLayoutParams(params);

			params = (LinearLayout.LayoutParams) unfavButton.getLayoutParams();
			params.width = Utils.getRealPixel2(150);
			params.height = Utils.getRealPixel2(64);
			params.rightMargin = Utils.getRealPixel2(18);
			unfavButton.setLayoutParams(params);
		}
		bottomBar.setVisibility(View.VISIBLE);
		titleView.setText(info.name);

		showCoupons(couponPageInfo);

		// A typeNameColor of 0 means no colour was sent, so the badge falls back to 0xff333333.
		// With no typeName the badge is collapsed to zero width with no margin instead of being
		// hidden.
		if (info.typeName != null && info.typeName.length() > 0) {
			int color = info.typeNameColor == 0 ? 0xff333333 : info.typeNameColor;
			typeButton.setLineColor(color, color);
			typeButton.setTextColor(color, color);
			typeButton.setText(info.typeName);
		} else {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typeButton.getLayoutParams();
			layoutParams.width = 0;
			layoutParams.rightMargin = 0;
			typeButton.setLayoutParams(layoutParams);
		}

		setFavoriteState(info.followCode, false);

		priceView.setText(info.price);

		// The leading space separates the unit from the price drawn just to its left.
		unitView.setText(" " + info.unit);

		oldPriceView.setText(info.oldPriceStr);

		if (!TextUtils.isEmpty(info.buyNum)) {
			buyNumView.setVisibility(View.VISIBLE);
			buyNumView.setText(info.buyNum);
		} else {
			buyNumView.setVisibility(View.GONE);
		}

		// b records whether the server sent platform strings; when it did they replace the field,
		// and b becomes the second argument of showServiceTags so the tag row is only drawn with
		// real data.
		boolean b = info.platformStrs != null && info.platformStrs.length > 0;
		if (b) {
			platformStrs = info.platformStrs;
		}
		boolean b1 = info.discountStr != null && info.discountStr.length() > 0;
		// Discount branch. With no promotionLink both selector states use the same resource, so
		// the card shows no pressed change; with a link the pressed state differs. The detail line
		// is likewise orange only when a link exists and grey otherwise.
		if (b1) {
			StateListDrawable drawable1 = info.promotionLink == null ? Utils.newSelector(getContext(), 2131099694,
					2131099694) : Utils.newSelector(getContext(), 2131099694, 2131099695);
			promotionTagLayout.setBackgroundDrawable(drawable1);
			promotionTagLayout.setVisibility(View.VISIBLE);
			promotionIcon.setVisibility(TextUtils.isEmpty(info.promotionIcon) ? View.GONE : View.VISIBLE);
			discountView.setVisibility(TextUtils.isEmpty(info.discountStr) ? View.GONE : View.VISIBLE);
			discountView.setText(info.discountStr);

			loadImage(info.promotionIcon, Utils.getRealPixel2(36));

			actTitleView.setText(info.ActTitle);
			actTitleView.setVisibility(TextUtils.isEmpty(info.ActTitle) ? View.GONE : View.VISIBLE);

			promotionTitleView.setText(info.promotionTitle);
			promotionStrView.setText(info.promotionStr);
			promotionStrView.setVisibility(TextUtils.isEmpty(info.promotionStr) ? View.GONE : View.VISIBLE);

			int color8 = info.promotionLink == null ? 0xff666666 : 0xfffe9920;
			promotionDetailView.setTextColor(color8);
			promotionDetailView.setVisibility(TextUtils.isEmpty(info.promotionDetail) ? View.GONE : View.VISIBLE);
			promotionDetailView.setText(info.promotionDetail);

			// true tells showServiceTags that the promotion card is visible, so the tags go into
			// the card's serviceTagsLayout; the else branch passes false so they go into
			// promotionLayout instead.
			showServiceTags(true, b);
		} else {
			promotionIcon.setVisibility(View.GONE);
			discountView.setVisibility(View.GONE);
			promotionTagLayout.setVisibility(View.GONE);
			showServiceTags(false, b);
		}

		if (info.iconTxt != null && info.iconTxt.length() > 0) {
			iconTag.setVisibility(View.VISIBLE);
			iconTag.setText(info.iconTxt);
			// iconBg 1, 2 and 3 each pick a background; any other value falls back to the same
			// background as 1.
			switch (info.iconBg) {
			case 1:
				iconTag.setBackgroundResource(2130837507);
				break;
			case 2:
				iconTag.setBackgroundResource(2130837508);
				break;
			case 3:
				iconTag.setBackgroundResource(2130837509);
				break;
			default:
				iconTag.setBackgroundResource(2130837507);
				break;
			}
		} else {
			iconTag.setVisibility(View.GONE);
		}

		// Seller rating block. When a comment exists, a CommentItemView from an earlier bind is
		// removed if it is the last child of commentLayout, so a rebind replaces the comment
		// instead of adding a second one below the first.
		if (info.mSellerLevel != null) {
			starBar.setStarNum(info.mSellerLevel.startNum);
			sellerNameView.setText(info.mSellerLevel.commentTilte);
			sellerTradeNumView.setText(info.mSellerLevel.tradeNum.value);
			if (info.mSellerLevel.comment != null) {
				View lastView = commentLayout.getChildAt(commentLayout.getChildCount() - 1);
				if (lastView != null && lastView instanceof CommentItemView) {
					commentLayout.removeView(lastView);
				}
				RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				commentParams.addRule(RelativeLayout.BELOW, ratingLayout.getId());
				CommentItemView commentItemView = new CommentItemView(this, getContext());
				commentItemView.bindComment(info.mSellerLevel.comment);
				commentLayout.addView(commentItemView, commentParams);

				RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
				dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				View divider = new View(getContext());
				divider.setBackgroundColor(0xffdddddd);
				// A bottom divider is added to ratingLayout each time a comment is bound.
				ratingLayout.addView(divider, dividerParams);
			}
		}

		if (info.userInroduce != null && info.userInroduce.length() > 0) {
			introView.setText(info.userInroduce);
		} else {
			introLayout.setVisibility(View.GONE);
		}

		// More than three parts are cut to three in the list; otherwise all are shown. Five parts
		// give setData(parts, 3, ...) and two give setData(parts, 2, ...). A null list or a
		// finished activity instead gets a count of 1 plus the dark overlay over the banner; a
		// non-null empty list on an unfinished activity takes neither branch and leaves the list
		// as it was.
		if (info.mParts != null && info.mParts.size() > 0) {
			partListView.reset();
			partListView.removeAllViews();
			if (info.mParts.size() > 3) {
				partListView.setData(info.mParts, 3, "活动场次");
			} else {
				partListView.setData(info.mParts, info.mParts.size(), "活动场次");
			}
		} else if (info.mParts == null || info.isFinish) {
			partListView.removeAllViews();
			partListView.setData(info.mParts, 1, "活动场次");
			loadingOverlay.setVisibility(View.VISIBLE);
		}

		if (info.defaultPart != null) {
			defaultPartTitle.setText(info.defaultPart.attendStr);
			// Adding an empty string turns the ints into text, avoiding TextView.setText(int),
			// which would look up a resource.
			defaultPartAttendNum.setText(info.defaultPart.attendNum + "");
			defaultPartTotalNum.setText(info.defaultPart.totalNum + "");
		}

		// Each loadImage call creates a new IconCacheListener for the request; a null URL skips
		// the load entirely.
		loadImage(info.userIcon, Utils.getRealPixel2(100));
		userNameView.setText(info.userName);
		// The trade count and its divider show only when both tradeNum and tradeUnit are
		// non-empty; otherwise just the divider is hidden and the two text views keep whatever
		// text they had.
		if (!TextUtils.isEmpty(info.tradeNum) && !TextUtils.isEmpty(info.tradeUnit)) {
			tradeDivider.setVisibility(View.VISIBLE);
			tradeNumView.setText(info.tradeNum);
			tradeUnitView.setText(info.tradeUnit);
		} else {
			tradeDivider.setVisibility(View.GONE);
		}

		loadImage(goodsPageInfo.levelIcon, Utils.getRealPixel2(36));
		levelIconView.setVisibility(TextUtils.isEmpty(goodsPageInfo.levelIcon)? View.GONE :View.VISIBLE);

		// The chip flow is hidden only when there is neither a sellerType nor any profession item.
		// Otherwise it is cleared and rebuilt: a seller-type chip first, amber when sellerType is
		// "1" and red for any other value, then one grey chip per profession item in list order.
		if (TextUtils.isEmpty(goodsPageInfo.sellerType) && (goodsPageInfo.professionItems == null || goodsPageInfo.professionItems.size() <= 0)) {
			professionFlow.setVisibility(View.GONE);
		}else{
			professionFlow.removeAllViews();
			if(!TextUtils.isEmpty(goodsPageInfo.sellerType)){
				FlowLayout.LayoutParams layoutParams1 = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(38));
				layoutParams1.leftMargin = Utils.getRealPixel2(12);
				layoutParams1.bottomMargin = Utils.getRealPixel2(25);

				LineEdgingButton	typeBtn = new LineEdgingButton(getContext());
				typeBtn.setTextSize(11.0f);
				typeBtn.setRadius(Utils.getRealPixel2(25));
				typeBtn.setLineWitdth(2);
				typeBtn.setTextLeftRightPadding(Utils.getRealPixel2(14));
				if(goodsPageInfo.sellerType.equals("1")){
					typeBtn.setTextColor(0xffffac35, 0xffffac35);
					typeBtn.setLineColor(0xfff8b24d, 0xfff8b24d);
					typeBtn.setInsideColor(0xfffdf6e8);

				}else{
					typeBtn.setTextColor(0xffff6a6e, 0xffff6a6e);
					typeBtn.setLineColor(0xfffe8182, 0xfffe8182);
					typeBtn.setInsideColor(0xfffce9ea);
				}
				typeBtn.setText(goodsPageInfo.sellerTypeStr);
				professionFlow.addView(typeBtn, layoutParams1);

			}
            if(goodsPageInfo.professionItems != null){
            	ArrayList<PageDataInfo.TextIntroCtro> professionItems = goodsPageInfo.professionItems;
				for (PageDataInfo.TextIntroCtro professionItem : professionItems) {
					FlowLayout.LayoutParams layoutParams1 = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(38));
					layoutParams1.leftMargin = Utils.getRealPixel2(12);
					layoutParams1.bottomMargin = Utils.getRealPixel2(25);

					LineEdgingButton professionButton = new LineEdgingButton(getContext());
					professionButton.setTextSize(11.0f);
					professionButton.setTextLeftRightPadding(Utils.getRealPixel2(14));
					professionButton.setTextColor(0xff555555, 0xff555555);
					professionButton.setLineColor(0xffeeeeee, 0xffeeeeee);
					professionButton.setRadius(Utils.getRealPixel2(25));
					professionButton.setText(professionItem.value);
					professionButton.setInsideColor(0xffeeeeee);
					professionFlow.addView(professionButton, layoutParams1);

				}
			}
		}


		locationView.setText(info.location);
		duringDateView.setText(info.duringData);
		creditStrView.setText(info.creditStr);
		loadImage(goodsPageInfo.creditIcon, Utils.getRealPixel2(24));
		creditIcon.setVisibility(TextUtils.isEmpty(goodsPageInfo.creditIcon) ? View.GONE : View.VISIBLE);

		buyButton.setText(info.mBuyBtnStr);
		// Either flag being off sale or finished greys out the buy button and makes it
		// unclickable, whatever the parts list did to it earlier.
		if (!info.isOnsell || info.isFinish) {
			buyButton.setBackgroundDrawable(Utils.newSelector(disabledButtonDrawable, disabledButtonDrawable));
			buyButton.setTextColor(0xffffffff);
			buyButton.setClickable(false);
		}
		setSecondPageInfo(goodsPageInfo);
	}

	/**
	 * Shows a no-content message in place of the first page.
	 */
	void showNoContentTips(String tips) {
		statusTips.showNoContent(tips);
		pageScrollView.setVisibility(View.GONE);
	}

	/**
	 * Does nothing when url is null; otherwise asks the shared DnImg loader for the image at width
	 * w with a new IconCacheListener.
	 */
	void loadImage(String url, int w) {
		if (url != null) {
			dnImageLoader.dnImg(url, w, new IconCacheListener(this));
		}
	}

	/**
	 * Swaps between two sets of top-bar buttons. true shows back, follow and share and hides cart,
	 * collect and unfollow; false does the reverse. Each button changes only when it is in the
	 * opposite state of the pair, and back and cart toggle with INVISIBLE while the others use
	 * GONE.
	 */
	void setActionButtonsVisible(boolean visible) {
		if (visible) {
			if (backButton.getVisibility() == View.INVISIBLE) {
				backButton.setVisibility(View.VISIBLE);
			}
			if (followButton.getVisibility() == View.GONE) {
				followButton.setVisibility(View.VISIBLE);
			}
			if (shareButton.getVisibility() == View.GONE) {
				shareButton.setVisibility(View.VISIBLE);
			}
			if (cartButton.getVisibility() == View.VISIBLE) {
				cartButton.setVisibility(View.INVISIBLE);
			}
			if (collectButton.getVisibility() == View.VISIBLE) {
				collectButton.setVisibility(View.GONE);
			}
			if (unfavButton.getVisibility() == View.VISIBLE) {
				unfavButton.setVisibility(View.GONE);
			}
		} else {
			if (backButton.getVisibility() == View.VISIBLE) {
				backButton.setVisibility(View.INVISIBLE);
			}
			if (followButton.getVisibility() == View.VISIBLE) {
				followButton.setVisibility(View.GONE);
			}
			if (shareButton.getVisibility() == View.VISIBLE) {
				shareButton.setVisibility(View.GONE);
			}
			if (cartButton.getVisibility() == View.INVISIBLE) {
				cartButton.setVisibility(View.VISIBLE);
			}
			if (collectButton.getVisibility() == View.GONE) {
				collectButton.setVisibility(View.VISIBLE);
			}
			if (unfavButton.getVisibility() == View.GONE) {
				unfavButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * b says whether the promotion card is visible and b1 whether there are tags to draw. With b,
	 * the card's serviceTagsLayout is cleared and promotionLayout hidden; without b,
	 * promotionLayout is cleared. With b1 a row of one dot and one label per platformStrs entry
	 * goes into whichever layout was chosen; three entries give three pairs, with the first dot 30
	 * and each later dot 35 scaled pixels from its neighbour. Without b1, promotionLayout is
	 * hidden and serviceTagsLayout shrinks to 16 scaled pixels.
	 */
	private void showServiceTags(boolean b, boolean b1) {
		LinearLayout.LayoutParams layoutParams;
		if (b) {
			serviceTagsLayout.removeAllViews();
			promotionLayout.setVisibility(View.GONE);
		} else {
			promotionLayout.removeAllViews();
		}
		if (b1) {
			RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(90));
			LinearLayout tagLayout = new LinearLayout(getContext());
			tagLayout.setOrientation(LinearLayout.HORIZONTAL);
			tagLayout.setGravity(Gravity.CENTER_VERTICAL);
			if (b) {
				serviceTagsLayout.addView(tagLayout, tagLayoutParams);
			} else {
				promotionLayout.addView(tagLayout, tagLayoutParams);
			}
			for (int i = 0, size = platformStrs.length; i < size; i++) {
				layoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(8), Utils.getRealPixel2(8));
				layoutParams.leftMargin = i == 0 ? Utils.getRealPixel2(30) : Utils.getRealPixel2(35);
				View view = new View(getContext());
				view.setBackgroundDrawable(tagDrawable);
				tagLayout.addView(view, layoutParams);

				layoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.leftMargin = Utils.getRealPixel2(9);
				TextView tv = new TextView(getContext());
				tv.setText(platformStrs[i]);
				tv.setTextColor(0xff666666);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				tagLayout.addView(tv, layoutParams);
			}
		} else {
			promotionLayout.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) serviceTagsLayout.getLayoutParams();
			params.height = Utils.getRealPixel2(16);
			serviceTagsLayout.setLayoutParams(params);
		}
	}

	private void showLoading() {
		pageScrollView.setVisibility(View.GONE);
		statusTips.showLoading();
	}

	/**
	 * Selects tab index in both tab bars and deselects the rest. The loop counts tabsTop's tabs
	 * but also indexes tabsBottom, which works because both were built from tabTitles and so have
	 * the same length.
	 */
	void switchPartTab(int index) {
		for (int i = 0; i < tabsTop.getTabCount(); i++) {
			if (index == i) {
				tabsTop.tabs[i].select();
				tabsBottom.tabs[i].select();
			} else {
				tabsTop.tabs[i].deselect();
				tabsBottom.tabs[i].deselect();
			}

		}
	}

	void showWaitTips(String tips) {
		statusTips.showWaitProcess(tips);
		pageScrollView.setVisibility(View.GONE);
	}

	final void showContent() {
		statusTips.hide();
		pageScrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows only the section at position i in sectionList; i = 1 shows the attend list and hides
	 * the detail item and the review section, and an index outside 0 to 2 hides all three.
	 */
	final void showSection(int i) {
		for (int j = 0; j < sectionList.size(); j++) {
			if (j == i) {
				sectionList.get(j).setVisibility(View.VISIBLE);
			} else {
				sectionList.get(j).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns early while a submit is flagged or before page data has loaded. The progress dialog
	 * is created once and reused on later calls, shown, and then a FollowRequest runs on a new
	 * thread; nothing in this method sets isSubmitting or dismisses the dialog.
	 */
	final void submitSignUp() {
		if (isSubmitting) {
			return;
		}
		if (goodsPageInfo == null) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setMessage("请稍后...");
		}
		progressDialog.show();
		new Thread(new FollowRequest(this)).start();
	}

	/**
	 * Loads the login page through PageLoader, passes it the stored phone number and a
	 * LoginCallback, then posts a PopupPageRunner through handlerHelper to show it. If loadPage
	 * returns null the method does nothing.
	 */
	final void openChatPage() {
		IPage page = PageLoader.loadPage(PageLoader.PAGE_LOGIN, getContext());
		if (page != null) {
			page.callMethod("setPhoneNum", Configure.getLoginPhoneNum());
			page.callMethod("setOnLoginListener", new LoginCallback(this, page));
			handlerHelper.post(new PopupPageRunner(this, page));
		}
	}

	/**
	 * True only when both ids are non-empty and equal, for example login uid "42" and goods userId
	 * "42"; before data is bound goodsPageInfo is null, so the result is false.
	 */
	final boolean isOwnGoods() {
		String uid = Configure.getLoginUid();
		String userId = goodsPageInfo != null ? goodsPageInfo.userId : null;
		return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(uid) && userId.equals(uid);
	}

	/**
	 * Builds a JSON body with user_id and goods_id and passes it to
	 * ServiceUtils.getCouponListInfo. It reads the goodsId field, so setServiceId must have run
	 * first. A JSONException is only printed, and the call still goes out with whichever keys were
	 * added.
	 */
	final PageDataInfo.CouponPageInfo getCouponListInfo() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("goods_id", goodsId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ServiceUtils.getCouponListInfo(params);
	}

	/**
	 * Text views for the default part's attend label and numbers, written by bindPageData when
	 * defaultPart is present.
	 */
	TextView defaultPartTitle;
	TextView defaultPartAttendNum;
	TextView defaultPartTotalNum;

	/**
	 * Replaces the attend list with one card per item. A null or empty list returns early and
	 * keeps the empty placeholder. Otherwise removeAllViews also drops that placeholder, gravity
	 * moves to the top, and each card is wrapped in its own LinearLayout with a 30-scaled-pixel
	 * gap above every card but the first.
	 */
	private void setAttendListData(ArrayList<PageDataInfo.ActivityPartItem> list) {
		if(list == null || list.size() <=0){
			return;
		}
		attendListLayout.removeAllViews();
		attendListLayout.setGravity(Gravity.TOP);
		for (int i = 0; i < list.size(); i++) {
			linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				linearParams.topMargin = Utils.getRealPixel2(30);
			}
			LinearLayout layout = new LinearLayout(getContext());
			attendListLayout.addView(layout, linearParams);

			linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					Utils.getRealPixel2(80));
			linearParams.gravity = Gravity.CENTER;
			PageDataInfo.ActivityPartItem item = list.get(i);
			View itemView = createPartItemView(item);
			layout.addView(itemView, linearParams);

		}
	}

	/**
	 * Fills the details page. Service type shows only with both key and value. A non-null
	 * mDetailIntro shows the schedule header, and a non-empty one repopulates the list through
	 * setData with a count of 8. Without detailStr the whole detailSection and its tab row are
	 * hidden, which also hides the attend and review sections inside it. Missing attend or review
	 * data shows the matching empty layout.
	 */
	private void setSecondPageInfo(final PageDataInfo.GoodsPageInfo pageInfo) {
		if (pageInfo.mServiceType != null) {
			if (!TextUtils.isEmpty(pageInfo.mServiceType.key) && !TextUtils.isEmpty(pageInfo.mServiceType.value)) {
				String des = pageInfo.mServiceType.key + pageInfo.mServiceType.value;
				serviceText.setText(des);
				serviceLayout.setVisibility(View.VISIBLE);
			} else {
				serviceLayout.setVisibility(View.GONE);
			}
		}

		if (pageInfo.mDetailIntro != null) {
			detailIntroLayout.setVisibility(View.VISIBLE);
			if (pageInfo.mDetailIntro.size() > 0) {
				detailIntroView.removeAllViews();
				detailIntroView.setVisibility(View.VISIBLE);
				detailIntroView.setData(pageInfo.mDetailIntro, 8);
			}
		} else {
			detailIntroLayout.setVisibility(View.GONE);
			detailIntroView.setVisibility(View.GONE);
		}

		if (pageInfo.detailStr != null && pageInfo.detailStr.length() > 0) {
			detailSection.setVisibility(View.VISIBLE);
			detailLayout.setVisibility(View.VISIBLE);
			detailRichText.setVisibility(View.VISIBLE);
			detailRichText.setUBBString(pageInfo.detailStr);
		} else {
			detailSection.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			detailRichText.setVisibility(View.GONE);
		}

		if (pageInfo.mPartAttend != null && pageInfo.mPartAttend.size() > 0) {
			setAttendListData(pageInfo.mPartAttend);
		} else {
			attendEmptyLayout.setVisibility(View.VISIBLE);
		}

		if (pageInfo.reviewDetailStr != null && pageInfo.reviewDetailStr.length() > 0) {
			reviewRichText.setUBBString(pageInfo.reviewDetailStr);
		} else {
			reviewEmptyLayout.setVisibility(View.VISIBLE);
		}

		if (pageInfo.mGoodsItems != null && pageInfo.mGoodsItems.size() > 0) {
			// Only the first entry of mGoodsItems is used. An earlier recommend block is removed
			// first if it is still the last child of detailContainer, so rebinding replaces it
			// rather than adding another.
			PageDataInfo.HomePageGoodsItemInfo firstItem = (PageDataInfo.HomePageGoodsItemInfo) pageInfo.mGoodsItems.get(0);
			if (firstItem.mGoods != null && firstItem.mGoods.size() > 0) {
				View lastView = detailContainer.getChildAt(detailContainer.getChildCount() - 1);
				if (lastView != null && lastView instanceof GoodsDetailRecommand) {
					detailContainer.removeView(lastView);
				}
				LinearLayout.LayoutParams recommendParams = new LinearLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				recommendParams.topMargin = Utils.getRealPixel2(20);
				GoodsDetailRecommand goodsDetailRecommand = new GoodsDetailRecommand(getContext(), dnImageLoader);
				goodsDetailRecommand.setItems(firstItem.mGoods, firstItem.googsTitle);
				detailContainer.addView(goodsDetailRecommand, recommendParams);
			}
		}
	}

	/**
	 * Starts at most one load while isRequesting is false; later calls are ignored until that flag
	 * is cleared again. When isLoading is false the loading tips replace the first page first. The
	 * loader thread receives goodsId and from as arguments, not the fields.
	 */
	public void getGoodsPageInfo(String goodsId, String from) {
		if (!isRequesting) {
			isRequesting = true;
			if (!isLoading) {
				showLoading();
				isLoading = false;
			}
			Thread thread = new Thread(new GoodsInfoLoader(this, goodsId, from));
			thread.start();
		}
	}

	/**
	 * Calls super first, then stops the shared image loader's pending work and removes the event
	 * listener that initViews registered.
	 */
	@Override
	public void onClose() {
		super.onClose();
		if (dnImageLoader != null) {
			dnImageLoader.stopAll();
		}
		Event.removeListener(eventListener);
	}

	/**
	 * Only reacts when the map has "goods_id"; "from" defaults to an empty string when absent.
	 * Both values are cast to String, so a value of another type throws ClassCastException. For
	 * example {goods_id: "1001"} leads to setServiceId("1001", "").
	 */
	@Override
	public void setParams(HashMap params) {

		if (params == null) {
			return;
		}
		if (params.containsKey("goods_id")) {
			String goodsId = (String) params.get("goods_id");
			String from;
			if (params.containsKey("from")) {
				from = (String) params.get("from");
			} else {
				from = "";
			}
			setServiceId(goodsId, from);
		}
	}

	/**
	 * Stores the id and source in fields before requesting, because getCouponListInfo later reads
	 * goodsId from the field.
	 */
	public void setServiceId(String goodsId, String from) {
		this.goodsId = goodsId;
		this.fromSource = from;
		getGoodsPageInfo(goodsId, from);
	}

}
