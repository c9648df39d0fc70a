/*
 * Builds and fills a product or service detail screen entirely in code. The constructor creates
 * the shared helpers and listeners and then calls initViews. initViews lays out a bottom action
 * bar, a two-page GoodsLayout (a summary scroll page and a detail scroll page), a top bar of
 * paired buttons, a floating button, a full-screen overlay, a popup menu and a status-tips view.
 * setParams or setServiceId records the goods id and calls getGoodsPageInfo, which starts a
 * GoodsDetailLoader on a new thread and is guarded by isRequesting. bindGoodsPageInfo then writes
 * the loaded GoodsPageInfo and CouponPageInfo into the summary views, and finishes by filling the
 * detail page through setSecondPageInfo. One click listener is shared by every clickable view, and
 * the event listener added in initViews is removed again in onClose.
 */
package com.gardenix.v300.sellercard;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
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
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.card.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page is a RelativeLayout-style BasePage. Many fields and methods have package access. The
 * helper objects built in the constructor and in initViews are each given this page as their first
 * argument.
 */
public class ServiceDetailPage extends BasePage {
    private static final int defaultGap = 8;
    /**
     * Shared loader for every remote icon in loadIconImage and for the recommendation block on the
     * detail page. onClose calls stopAll on it so that pending downloads end with the page.
     */
    DnImg imageLoader;
    private final String serviceCode;
    /**
     * Starts with three default labels. bindGoodsPageInfo replaces the array only when the loaded
     * data has a non-empty platformStrs. showPlatformTags draws one dot and one label for each
     * entry of whatever array is current.
     */
    private String[] platformTags;
    /**
     * The three parts are joined with no separator to form the initial text of standardTextView.
     */
    String[] selectHints;
    private StandardChoosePage standardChoosePage;
    /**
     * Wraps standardChoosePage, so it must be created after that page. bindGoodsPageInfo stores
     * the goods id, the number "1" and the buy link here when the goods is on sale and has exactly
     * one standard.
     */
    StandardChoosePage.StandardInfo standardInfo;
    private GoodsLayout.ChildPageChangedListener pageChangedListener;
    private Event.OnEventListener eventListener;
    private ScrollView.OnScrollChangedListener scrollListener;
    CouponsListPage.OnReceiveCouponListener receiveCouponListener;
    StandardChoosePage.OnStandardCallBack standardCallBack;
    View.OnClickListener clickListener;
    HandlerHelper handlerHelper;
    private DefaultIconRes defaultIconRes;

    String goodsId;
    String fromSource;
    ScrollView mainScrollView;
    private ScrollView detailScrollView;
    ImageGalleryView headerImageView;
    StatusTips statusTips;
    RichTextView detailRichText;
    /**
     * Stays null until bindGoodsPageInfo runs. contactSeller and isSellerSelf check for null
     * before reading it, but setSecondPageInfo reads it directly and so depends on
     * bindGoodsPageInfo having assigned it first.
     */
    PageDataInfo.GoodsPageInfo goodsPageInfo;
    PageDataInfo.CouponPageInfo couponPageInfo;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    RelativeLayout overlayLayout;
    LinearLayout popupMenu;
    RelativeLayout homeButtonLayout;
    RelativeLayout reportButtonLayout;
    /**
     * hasSingleStandard is set to true by bindGoodsPageInfo when the goods is on sale with exactly
     * one standard. isRequesting makes getGoodsPageInfo ignore calls while it is true.
     * isShareHidden stops bindGoodsPageInfo from changing thirdButton's visibility.
     */
    boolean hasStandardLoaded;
    boolean hasSingleStandard;
    boolean isRequesting;
    boolean isLoading;
    boolean isShareHidden;
    boolean isOperating;
    GradientDrawable redBackground;
    GradientDrawable whiteBackground;
    private GradientDrawable dotDrawable;
    GoodsLayout goodsLayout;

    View topSpacer;
    View bottomDivider;
    /**
     * Each primary button has an alternate drawn at the same spot, and the alternate starts
     * INVISIBLE. setActionButtonsVisible flips each pair so that only one image of the pair shows
     * at a time.
     */
    ImageButton firstButton;
    ImageButton firstAltButton;
    ImageButton secondButton;
    ImageButton secondAltButton;
    ImageButton thirdButton;
    ImageButton thirdAltButton;
    ImageView floatButton;
    IconLabelView consultButton;
    IconLabelView favoriteButton;
    TextView buyButton;
    /**
     * Normal and pressed fills for the buy button. The grey soldOut fill replaces both once
     * bindGoodsPageInfo finds the goods off sale or finished.
     */
    private GradientDrawable buyNormalDrawable;
    private GradientDrawable buyPressedDrawable;
    private GradientDrawable soldOutDrawable;

    /**
     * contactSeller does nothing while this is true.
     */
    private boolean isContacting;
    /**
     * Created lazily by the first contactSeller call and reused by later calls, so its message is
     * set only once.
     */
    ProgressDialog waitDialog;

    RelativeLayout commentContainer, couponLayout, standardLayout, sellerInfoLayout;
    LinearLayout sellerLayout;

    RelativeLayout platformLayout;
    RelativeLayout promotionLayout, serviceLayout;
    ImageView promotionIcon;
    private TextView discountView, actTitleView, promotionTitleView, promotionStrView, promotionDetailView;
    RoundedImageView userIconView, levelIconView;
    private TextView userNameView, locationView, duringView, userDescView, creditView, sellerTypeView, tradeNumView;
    ImageView creditIconView;
    private MixtureTextView titleTextView;
    TextView standardTextView;
    private TextView tradeCountView, tradeUnitView, commentTitleView;
    /**
     * Tag drawn before the title text. When the loaded type name is empty, bindGoodsPageInfo
     * shrinks it to zero width and zero margin.
     */
    LineEdgingButton typeButton;

    LinearLayout standardsList;
    private TextView priceView, unitView, oldPriceView;
    TextView buyNumView;

    private View tradeDivider, detailTitleDivider;

    private ImageListView guideImagesView;
    private LinearLayout propertyLayout;
    private StarBar starBar;
    private FlowLayout professionLayout;

    private LinearLayout detailContainer, mainContainer, twoLinesContainer;
    LinearLayout priceRow;
    private TagsView tagsView;

    private TwoLinesTextView twoLinesText;
    private TextView serviceDetailTitle;

    RelativeLayout extraLayout;
    private DetailIntroView guideInfoView, detailIntroView;
    private KeyValueView recomReasonView, menuView;

    /**
     * The order of steps matters: the listeners, standardInfo and defaultIconRes are all used
     * inside initViews, so initViews must stay the last call. If it ran earlier, views would be
     * wired to null listeners.
     */
    public ServiceDetailPage(Context context) {
        super(context);

        serviceCode = "1250007";
        imageLoader = new DnImg();
        platformTags = new String[] {"24小时随时退款", "平台交易保障", "实名认证"};
        selectHints = new String[]{"选择：", "规格", "与数量"};
        // standardInfo on the next line takes this page as its argument, so these two assignments
        // cannot be swapped.
        standardChoosePage = new StandardChoosePage(getContext());
        standardInfo = new StandardChoosePage.StandardInfo(standardChoosePage);
        // Every listener is built here, before initViews. That method passes clickListener,
        // scrollListener and pageChangedListener to views and registers eventListener, so creating
        // any of them later would leave the views holding null.
        pageChangedListener = new ServiceChildPageListener(this);
        eventListener = new ServiceEventListener(this);
        scrollListener = new ScrollAlphaListener(this);
        receiveCouponListener = new CouponReceiveListener(this);
        standardCallBack = new StandardChooseListener(this);
        clickListener = new ServiceClickListener(this);
        handlerHelper = new HandlerHelper(this);

        // Must be assigned before initViews, which sets the avatar's placeholder bitmap through
        // defaultIconRes.getIcon100x100_1().
        defaultIconRes = DefaultIconRes.getInstance(context);

        initViews(context);
    }

    /**
     * Builds one key/value row. The key TextView keeps default styling, while the value is 14dip
     * grey. Both go into a KeyValueRowView with a scaled minimum height of 90. isLastOne is passed
     * to setViews unchanged.
     */
    View createDetailTextView(PageDataInfo.GoodsDetailTextCtro ctro, boolean isLastOne) {
        TextView keyTextView = new TextView(getContext());
        keyTextView.setText(ctro.key);
        TextView valueTextView = new TextView(getContext());
        valueTextView.setText(ctro.value);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueTextView.setTextColor(0xff666666);

        KeyValueRowView textView = new KeyValueRowView(this, getContext());
        textView.setMinimumHeight(Utils.getRealPixel2(90));
        textView.setViews(keyTextView, valueTextView, isLastOne);
        return textView;
    }

    /**
     * Hides the summary scroll view and shows the loading indicator. showContentState,
     * showNoContentState and showWaitingState are the other calls that switch between the scroll
     * view and statusTips.
     */
    private void showLoadingState() {
        mainScrollView.setVisibility(View.GONE);
        statusTips.showLoading();
    }

    /**
     * A followCode of 0 shows the not-favorited label with separate normal and pressed icons. Any
     * other value, including a negative one, shows the favorited label and uses one icon for both
     * states. A pulse plays only in the favorited case and only when showAnimation is true. For
     * example, (1, true) pulses and (0, true) does not. bindGoodsPageInfo passes false, so the
     * first bind never animates.
     */
    void updateFavoriteState(int followCode, boolean showAnimation) {
        if(followCode == 0) {
            favoriteButton.setLabel("收藏");
            favoriteButton.setIconImage(2130837988, 2130837989);
        } else {
            favoriteButton.setLabel("已收藏");
            favoriteButton.setIconImage(2130837987, 2130837987);
            if(showAnimation) {
                favoriteButton.startPulse();
            }
        }
    }

    /**
     * Children are added to this page in the order bottomBar, statusTips, goodsLayout, topBar,
     * floatButton, overlayLayout, popupMenu. Later children draw above earlier ones, so the popup
     * sits above the overlay and the overlay above everything else. Changing the order changes
     * which view receives touches first.
     */
    private void initViews(Context context) {
        setBackgroundColor(0xfff2f2f2);
        redBackground = new GradientDrawable();
        redBackground.setColor(0xffff6a6e);
        redBackground.setCornerRadius(8f);

        whiteBackground = new GradientDrawable();
        whiteBackground.setColor(0xffffffff);
        whiteBackground.setCornerRadius(8);
        whiteBackground.setAlpha(128);

        dotDrawable = new GradientDrawable();
        dotDrawable.setColor(0xfffdca7e);
        dotDrawable.setCornerRadius(Utils.getRealPixel2(4));

        // The bar is a scaled 98 tall and pinned to the bottom. It gets id 3 before goodsLayout
        // and floatButton are laid out ABOVE that id, so the id must be set before those rules
        // read it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar = new RelativeLayout(context);
        bottomBar.setBackgroundColor(0xffffffff);
        bottomBar.setId(3);
        bottomBar.setVisibility(View.GONE); //初始是隐藏的,等获得数据后再显示
        addView(bottomBar, lp);

        buyNormalDrawable = new GradientDrawable();
        buyNormalDrawable.setColor(0xffff6a6e);
        buyPressedDrawable = new GradientDrawable();
        buyPressedDrawable.setColor(0xffffb4b6);
        soldOutDrawable = new GradientDrawable();
        soldOutDrawable.setColor(0xffcccccc);

        // buttonLayout fills the bar. The 1px divider is added after it, so it draws over the top
        // edge of the buttons rather than pushing them down.
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout buttonLayout = new LinearLayout(context);
        bottomBar.addView(buttonLayout, lp);
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        View divider = new View(context);
        divider.setBackgroundColor(0x26000000);
        bottomBar.addView(divider, lp);

        // A wrap-content group with 20 of padding on each side holds the consult and favorite
        // buttons, each a scaled 150 wide. The buy button added to buttonLayout afterwards takes
        // the remaining width.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(20), 0);
        layout.setBackgroundColor(0xfffafafa);
        buttonLayout.addView(layout, lp2);

        lp2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(150), LayoutParams.MATCH_PARENT);
        consultButton = new IconLabelView(this, context);
        consultButton.setLabel("咨询");
        consultButton.setIconImage(2130837980, 2130837981);
        consultButton.setOnClickListener(clickListener);
        layout.addView(consultButton, lp2);

        lp2 = new LinearLayout.LayoutParams(Utils.getRealPixel2(150), LayoutParams.MATCH_PARENT);
        // Its label and icons are not set here. updateFavoriteState sets them when
        // bindGoodsPageInfo runs.
        favoriteButton = new IconLabelView(this, context);
        favoriteButton.setOnClickListener(clickListener);
        layout.addView(favoriteButton, lp2);

        // With MATCH_PARENT placed after a wrap-content sibling in a horizontal LinearLayout, this
        // button fills the rest of the bar. Its text is written by bindGoodsPageInfo.
        lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        buyButton = new TextView(context);
        buyButton.setGravity(Gravity.CENTER);
        buyButton.setTextColor(0xffffffff);
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        buyButton.setOnClickListener(clickListener);
        buyButton.setBackgroundDrawable(Utils.newSelector(context, buyNormalDrawable, buyPressedDrawable, buyNormalDrawable, buyPressedDrawable));
        buttonLayout.addView(buyButton, lp2);

        // Scroll view of the first child page. It carries scrollListener, and fading edges, the
        // scrollbar and over-scroll are all turned off.
        mainScrollView = new ScrollView(context);
        mainScrollView.setId(2);
        mainScrollView.setFadingEdgeLength(0);
        mainScrollView.setOnScrollChangedListener(scrollListener);
        mainScrollView.setVerticalScrollBarEnabled(false);
        mainScrollView.setOverScrollMode(OVER_SCROLL_NEVER);

        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainContainer = new LinearLayout(context);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        mainContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        mainScrollView.addView(mainContainer, rllp);

        // rlll wraps the main scroll view and later becomes the root of the first ScrollContainer
        // given to goodsLayout.
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout rlll = new RelativeLayout(context);
        rlll.addView(mainScrollView, rllp);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        headerImageView = new ImageGalleryView(this, context);
        mainContainer.addView(headerImageView, llp);

        // White summary block. rl2 (id 1) holds the title, and the price row, the standards list
        // and extraLayout are laid out BELOW that id.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout rl = new RelativeLayout(context);
        rl.setBackgroundColor(0xffffffff);
        rl.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(22), Utils.getRealPixel2(10), Utils.getRealPixel2(6));
        mainContainer.addView(rl, llp);
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RelativeLayout rl2 = new RelativeLayout(context);
        rl2.setId(1);
        rl.addView(rl2, rllp);

        // The type tag is added as a child of the MixtureTextView and aligned left with a 12 right
        // margin. When the type name is empty, bindGoodsPageInfo zeroes this same LayoutParams.
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleTextView = new MixtureTextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleTextView.setTextColor(0xff333333);
        rl2.addView(titleTextView, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(36));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.rightMargin = Utils.getRealPixel2(12);
        typeButton = new LineEdgingButton(context);
        typeButton.setInsideColor(0xffffffff);
        typeButton.setLineWitdth(2);
        typeButton.setTextGravity(Gravity.CENTER);
        typeButton.setRadius(Utils.getRealPixel2(5));
        typeButton.setLineColor(0xffed4c78, 0xffed4c78);
        typeButton.setTextColor(0xff333333, 0xff333333);
        typeButton.setTextLeftRightPadding(Utils.getRealPixel2(14));
        typeButton.setTextSize(11);
        typeButton.setOnClickListener(clickListener);
        titleTextView.addView(typeButton, rllp);

        // A scaled 60×60 slot on the right under the title, GONE at first. Its id 1112 is set
        // before priceRow and standardsList use LEFT_OF it.
        rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));

        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.BELOW, rl2.getId());
        extraLayout = new RelativeLayout(context);
        extraLayout.setVisibility(View.GONE);

        extraLayout.setId(1112);
        extraLayout.setOnClickListener(clickListener);
        rl.addView(extraLayout, rllp);

        // priceRow sits under the title and left of extraLayout. Its id 101301 lets buyNumView be
        // placed BELOW it.
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.BELOW, rl2.getId());
        rllp.addRule(RelativeLayout.LEFT_OF, extraLayout.getId());

        rllp.topMargin = Utils.getRealPixel2(12);

        priceRow = new LinearLayout(context);
        priceRow.setOnClickListener(clickListener);
        priceRow.setId(101301);
        rl.addView(priceRow, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.addRule(RelativeLayout.BELOW, priceRow.getId());

        rllp.topMargin = Utils.getRealPixel2(3);

        buyNumView = new TextView(context);

        buyNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        buyNumView.setTextColor(0xffaaaaaa);
        rl.addView(buyNumView, rllp);

        // Price row children in display order: bold 19dip price, unit, struck-through old price,
        // promotion icon, discount text.
        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        priceView = new TextView(context);
        priceView.setId(2);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        priceView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        priceView.setTextColor(0xffff5959);
        priceRow.addView(priceView, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llp.leftMargin = Utils.getRealPixel2(8);

        unitView = new TextView(context);

        unitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        unitView.setTextColor(0xffaaaaaa);
        priceRow.addView(unitView, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llp.leftMargin = Utils.getRealPixel2(20);
        oldPriceView = new TextView(context);
        // setFlags replaces every existing paint flag with strike-through plus anti-aliasing.
        oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

        oldPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        oldPriceView.setTextColor(0xffaaaaaa);
        priceRow.addView(oldPriceView, llp);

        llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
        llp.leftMargin = Utils.getRealPixel2(10);
        llp.gravity = Gravity.CENTER_VERTICAL;

        // Starts with a bundled bitmap decoded at construction. bindGoodsPageInfo hides or shows
        // it depending on whether the promotion icon URL is empty.
        promotionIcon = new ImageView(context);
        promotionIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        promotionIcon.setImageBitmap(BitmapFactory.decodeResource(getResources(), 2130837783));

        priceRow.addView(promotionIcon, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.leftMargin = Utils.getRealPixel2(10);
        llp.gravity = Gravity.CENTER_VERTICAL;

        discountView = new TextView(context);
        discountView.setSingleLine();
        discountView.setEllipsize(TextUtils.TruncateAt.END);

        discountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        discountView.setTextColor(0xfffe9920);
        priceRow.addView(discountView, llp);


        // Anchored below the title and left of extraLayout, the same area priceRow uses. It starts
        // GONE, and bindGoodsPageInfo refills its children without changing its visibility.
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        rllp.addRule(RelativeLayout.LEFT_OF, extraLayout.getId());
        rllp.addRule(RelativeLayout.BELOW, rl2.getId());

        rllp.topMargin = Utils.getRealPixel2(6);

        standardsList = new LinearLayout(context);

        standardsList.setOrientation(LinearLayout.VERTICAL);
        standardsList.setVisibility(View.GONE);
        standardsList.setOnClickListener(clickListener);

        standardsList.setId(101302);
        rl.addView(standardsList, rllp);

        // Row for platform tags, used when the data carries no promotion. showPlatformTags fills
        // or hides it.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        platformLayout = new RelativeLayout(context);
        platformLayout.setBackgroundColor(0xffffffff);
        platformLayout.setOnClickListener(clickListener);
        mainContainer.addView(platformLayout, llp);


        // The promotion card stacks an activity header row (rl3, id 22), then the promotion title,
        // text and detail, then serviceLayout. serviceLayout receives the platform tags when a
        // promotion is shown.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        promotionLayout = new RelativeLayout(context);
        promotionLayout.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));
        promotionLayout.setOnClickListener(clickListener);
        mainContainer.addView(promotionLayout, llp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rllp.topMargin = Utils.getRealPixel2(13);
        RelativeLayout rl3 = new RelativeLayout(context);
        rl3.setId(22);
        promotionLayout.addView(rl3, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        actTitleView = new TextView(context);
        actTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        actTitleView.setTextColor(0xff333333);
        actTitleView.setId(11);
        rl3.addView(actTitleView, rllp);

        // Each rule is 1 unscaled pixel high and placed LEFT_OF or RIGHT_OF the centred activity
        // title, so the title sits between two horizontal lines.
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.rightMargin =  Utils.getRealPixel2(20);
        rllp.addRule(RelativeLayout.LEFT_OF, actTitleView.getId());

        View vLine = new View(context);
        vLine.setBackgroundColor(0xffdddddd);
        rl3.addView(vLine, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        rllp.leftMargin = Utils.getRealPixel2(20);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.RIGHT_OF, actTitleView.getId());

        vLine = new View(context);
        vLine.setBackgroundColor(0xffdddddd);
        rl3.addView(vLine, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.BELOW, rl3.getId());
        rllp.leftMargin = Utils.getRealPixel2(30);
        rllp.topMargin = Utils.getRealPixel2(21);

        // Limited to half the screen width on one ellipsized line. promotionStrView and
        // promotionDetailView are placed RIGHT_OF its id 33.
        promotionTitleView = new TextView(context);
        promotionTitleView.setSingleLine();
        promotionTitleView.setId(33);
        promotionTitleView.setMaxWidth(Utils.getScreenW() / 2);
        promotionTitleView.setEllipsize(TextUtils.TruncateAt.END);
        promotionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        promotionTitleView.setTextColor(0xfffe9920);
        promotionLayout.addView(promotionTitleView, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.leftMargin = Utils.getRealPixel2(15);
        rllp.rightMargin = Utils.getRealPixel2(15);
        rllp.topMargin = Utils.getRealPixel2(21);

        rllp.addRule(RelativeLayout.BELOW, rl3.getId());
        rllp.addRule(RelativeLayout.RIGHT_OF, promotionTitleView.getId());

        promotionStrView = new TextView(context);
        promotionStrView.setEllipsize(TextUtils.TruncateAt.END);
        promotionStrView.setId(44);
        promotionStrView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        promotionStrView.setTextColor(0xff666666);
        promotionLayout.addView(promotionStrView, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.leftMargin = Utils.getRealPixel2(15);
        rllp.rightMargin = Utils.getRealPixel2(15);
        rllp.addRule(RelativeLayout.BELOW, promotionStrView.getId());
        rllp.addRule(RelativeLayout.RIGHT_OF, promotionTitleView.getId());

        // Hidden until bindGoodsPageInfo finds a non-empty promotion detail. serviceLayout is laid
        // out BELOW its id 55.
        promotionDetailView = new TextView(context);
        promotionDetailView.setEllipsize(TextUtils.TruncateAt.END);
        promotionDetailView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        promotionDetailView.setTextColor(0xfffe9920);
        promotionDetailView.setVisibility(View.GONE);
        promotionDetailView.setId(55);
        promotionLayout.addView(promotionDetailView, rllp);


        // A scaled 90 tall. When there are no platform strings, showPlatformTags shrinks it to 16.
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        rllp.addRule(RelativeLayout.BELOW, promotionDetailView.getId());
        rllp.topMargin = Utils.getRealPixel2(9);
        serviceLayout = new RelativeLayout(context);

        serviceLayout.setBackgroundColor(0xffffffff);
        promotionLayout.addView(serviceLayout, rllp);

        serviceLayout.setOnClickListener(clickListener);

        // Hidden until showCoupons receives coupons to show.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        couponLayout = new RelativeLayout(context);
        couponLayout.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));
        couponLayout.setOnClickListener(clickListener);
        couponLayout.setVisibility(View.GONE);
        mainContainer.addView(couponLayout, llp);


        // Row showing the combined selectHints text and an arrow icon. Its click goes to the
        // shared clickListener.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        llp.topMargin = Utils.getRealPixel2(20);
        standardLayout = new RelativeLayout(context);

        standardLayout.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));

        standardLayout.setOnClickListener(clickListener);
        mainContainer.addView(standardLayout, llp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.leftMargin = Utils.getRealPixel2(28);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        standardTextView = new TextView(context);

        standardTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        standardTextView.setTextColor(0xff333333);

        standardTextView.setText(selectHints[0]+selectHints[1]+selectHints[2]);
        standardLayout.addView(standardTextView, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.rightMargin = Utils.getRealPixel2(30);

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setImageResource(2130837704);

        standardLayout.addView(icon, rllp);

        // Holds sellerInfoLayout (id 1) at the top. bindGoodsPageInfo adds a CommentItemView2
        // BELOW that id when the seller level carries a comment.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(20);
        commentContainer = new RelativeLayout(context);

        commentContainer.setOnClickListener(clickListener);
        mainContainer.addView(commentContainer, llp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        sellerInfoLayout = new RelativeLayout(context);

        sellerInfoLayout.setId(1);
        sellerInfoLayout.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));
        sellerInfoLayout.setOnClickListener(clickListener);
        commentContainer.addView(sellerInfoLayout, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.leftMargin = Utils.getRealPixel2(28);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        commentTitleView = new TextView(context);
        commentTitleView.setId(1);
        commentTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        commentTitleView.setTextColor(0xff333333);
        sellerInfoLayout.addView(commentTitleView, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.leftMargin = Utils.getRealPixel2(8);
        rllp.addRule(RelativeLayout.RIGHT_OF, commentTitleView.getId());
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        starBar = new StarBar(context, 2);
        sellerInfoLayout.addView(starBar, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.rightMargin = Utils.getRealPixel2(30);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);

        icon = new ImageView(context);
        icon.setImageResource(2130837704);
        icon.setId(2);
        sellerInfoLayout.addView(icon, rllp);

        // The trade count sits LEFT_OF the arrow icon. That icon's id 2 only needs to be unique
        // among sellerInfoLayout's children.
        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.rightMargin = Utils.getRealPixel2(20);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.LEFT_OF, icon.getId());

        rl = new RelativeLayout(context);
        sellerInfoLayout.addView(rl, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        tradeNumView = new TextView(context);

        tradeNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        tradeNumView.setTextColor(0xffaaaaaa);
        tradeNumView.setId(1111);
        rl.addView(tradeNumView, rllp);

        // Seller card, built as a header row, an avatar row, a flow of profession tags, and a
        // location, duration and credit row.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(20);
        sellerLayout = new LinearLayout(context);

        sellerLayout.setBackgroundColor(0xffffffff);
        sellerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        sellerLayout.setOrientation(LinearLayout.VERTICAL);
        sellerLayout.setOnClickListener(clickListener);

        sellerLayout.setBackgroundDrawable(Utils.newSelector(getContext(), 2131099694, 2131099695));

        mainContainer.addView(sellerLayout, llp);


        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,  Utils.getRealPixel2(90));
        rl = new RelativeLayout(context);
        sellerLayout.addView(rl, llp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,  1);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        View bottomLine = new View(context);
        bottomLine.setBackgroundColor(getResources().getColor(2131099696));
        rl.addView(bottomLine, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.leftMargin = Utils.getRealPixel2(28);

        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView tv = new TextView(context);
        tv.setText("商家资料");

        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        tv.setTextColor(0xff333333);
        rl.addView(tv, rllp);


        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.rightMargin = Utils.getRealPixel2(30);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);

        icon = new ImageView(context);
        icon.setImageResource(2130837704);
        rl.addView(icon, rllp);

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(25);
        llp.gravity = Gravity.CENTER_VERTICAL;
        rl3 = new RelativeLayout(context);
        sellerLayout.addView(rl3, llp);

        // Oval, scaled 100 avatar that starts with the default bitmap. Its id 1 lets levelIconView
        // align to its right and bottom edges as a corner badge.
        rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.leftMargin = Utils.getRealPixel2(30);

        userIconView = new RoundedImageView(context);
        userIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        userIconView.setCornerRadius(Utils.getRealPixel2(10));
        userIconView.setBorderWidth(1.f);
        userIconView.setId(1);

        userIconView.setBorderColor(0xffebebeb);
        userIconView.setMutateBackground(true);

        userIconView.setImageBitmap(defaultIconRes.getIcon100x100_1());

        userIconView.setOval(true);
        rl3.addView(userIconView, rllp);


        rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
        rllp.addRule(RelativeLayout.ALIGN_RIGHT, userIconView.getId());
        rllp.addRule(RelativeLayout.ALIGN_BOTTOM, userIconView.getId());

        rllp.leftMargin = Utils.getRealPixel2(30);

        levelIconView = new RoundedImageView(context);
        levelIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        levelIconView.setCornerRadius(Utils.getRealPixel2(10));

        levelIconView.setBorderWidth(2.f);
        levelIconView.setBorderColor(0xffffffff);
        levelIconView.setMutateBackground(true);

        levelIconView.setOval(true);

        levelIconView.setBackgroundColor(0xffebebeb);
        rl3.addView(levelIconView, rllp);


        // A scaled 118-wide block on the right. A vertical divider runs down its left edge, and
        // the trade count with its unit is centred in it.
        rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(118),LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        final RelativeLayout rl4 = new RelativeLayout(context);

        rl3.addView(rl4, rllp);

        rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(74));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tradeDivider = new View(context);
        tradeDivider.setBackgroundColor(0xffdddddd);
        rl4.addView(tradeDivider, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        rl4.addView(ll, rllp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        tradeCountView = new TextView(context);
        tradeCountView.setTextColor(0xff666666);
        tradeCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        ll.addView(tradeCountView, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        tradeUnitView = new TextView(context);
        tradeUnitView.setTextColor(0xff999999);
        tradeUnitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        ll.addView(tradeUnitView, llp);


        // nameLayout sits RIGHT_OF the avatar. Inside it, userDescView uses the literal id 2 for
        // BELOW, which matches userNameView.setId(2), so changing either id breaks the stacking.
        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.RIGHT_OF, userIconView.getId());
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.leftMargin = Utils.getRealPixel2(20);
        RelativeLayout nameLayout = new RelativeLayout(context);
        rl3.addView(nameLayout, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        userNameView = new TextView(context);
        userNameView.setId(2);

        userNameView.setTextColor(0xff333333);
        userNameView.setSingleLine();
        userNameView.setEllipsize(TextUtils.TruncateAt.END);

        userNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        nameLayout.addView(userNameView, rllp);


        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.BELOW, 2);
        rllp.topMargin = Utils.getRealPixel2(2);

        userDescView = new TextView(context);

        userDescView.setTextColor(0xff999999);

        userDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        nameLayout.addView(userDescView, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.rightMargin = Utils.getRealPixel2(30);

        sellerTypeView = new TextView(context);
        sellerTypeView.setTextColor(0xff666666);
        sellerTypeView.setMaxEms(7);
        sellerTypeView.setSingleLine();
        sellerTypeView.setEllipsize(TextUtils.TruncateAt.END);
        sellerTypeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        rl3.addView(sellerTypeView, rllp);

        // bindGoodsPageInfo either rebuilds this flow of tags or only resets its top margin,
        // depending on the seller data.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        llp.gravity = Gravity.CENTER_VERTICAL;
        llp.leftMargin = Utils.getRealPixel2(18);
        llp.topMargin = Utils.getRealPixel2(18);

        professionLayout = new FlowLayout(context);
        sellerLayout.addView(professionLayout, llp);


        // Bottom row: location, a short divider (id 101326) right of it, then the duration text.
        // The credit icon sits LEFT_OF the right-aligned credit text (id 101330), and a top line
        // is inset by 30.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        rl3 = new RelativeLayout(context);
        sellerLayout.addView(rl3, llp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.leftMargin = Utils.getRealPixel2(30);

        locationView = new TextView(context);

        locationView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        locationView.setTextColor(0xff999999);
        locationView.setId(101325);
        rl3.addView(locationView, rllp);

        rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(24));
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.RIGHT_OF, locationView.getId());
        rllp.leftMargin = Utils.getRealPixel2(15);

        vLine = new View(context);
        vLine.setId(101326);
        vLine.setBackgroundColor(0xffdddddd);
        rl3.addView(vLine, rllp);


        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rllp.leftMargin = Utils.getRealPixel2(30);

        View topLine = new View(context);
        topLine.setBackgroundColor(0xffdddddd);
        rl3.addView(topLine, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.RIGHT_OF, vLine.getId());
        rllp.leftMargin = Utils.getRealPixel2(15);
        duringView = new TextView(context);

        duringView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        duringView.setTextColor(0xff999999);
        rl3.addView(duringView, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.rightMargin = Utils.getRealPixel2(30);

        creditView = new TextView(context);

        creditView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        creditView.setTextColor(0xff999999);
        creditView.setId(101330);
        rl3.addView(creditView, rllp);

        rllp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(24), Utils.getRealPixel2(24));

        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.addRule(RelativeLayout.LEFT_OF, creditView.getId());

        rllp.rightMargin = Utils.getRealPixel2(10);

        creditIconView = new ImageView(context);

        creditIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rl3.addView(creditIconView, rllp);


        // Hidden until showProperties adds a panel.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(20);
        propertyLayout = new LinearLayout(context);

        propertyLayout.setBackgroundColor(0xffffffff);
        propertyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        propertyLayout.setOrientation(LinearLayout.VERTICAL);
        propertyLayout.setVisibility(View.GONE);

        mainContainer.addView(propertyLayout, llp);

        // Last block of the first page, holding the two-line hint text that closes the summary
        // page.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        twoLinesContainer = new LinearLayout(context);
        twoLinesContainer.setOrientation(LinearLayout.VERTICAL);

        mainContainer.addView(twoLinesContainer, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        twoLinesText = new TwoLinesTextView(getContext());
        twoLinesText.setTextColor(0xff666666);
        twoLinesText.setTextSize(12);
        twoLinesText.setTextPadding(Utils.getRealPixel2(20));
        twoLinesText.setLineColor(0xffdddddd);
        twoLinesText.setLineSize(Utils.getRealPixel2(1));
        twoLinesText.setLinePadding(Utils.getRealPixel2(60));
        twoLinesText.setText("向上滑动，查看图文详情");
        twoLinesText.setTopAndBotPadding(Utils.getRealPixel2(34), Utils.getRealPixel2(36));
        twoLinesText.buildViews();

        twoLinesContainer.addView(twoLinesText, llp);

        // Root of the second child page. A scaled 100-tall spacer (id 101943) sits at the top, and
        // detailScrollView is laid out BELOW it.
        rl = new RelativeLayout(context);
        detailScrollView = new ScrollView(context);
        detailScrollView.setFadingEdgeLength(0);
        detailScrollView.setVerticalScrollBarEnabled(false);
        detailScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        detailContainer = new LinearLayout(context);
        detailContainer.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        detailContainer.setOrientation(LinearLayout.VERTICAL);
        detailContainer.setGravity(Gravity.CENTER_HORIZONTAL);
        // The minimum height is the screen height less a scaled 110, so the detail page fills the
        // screen even with little content. The 60 bottom padding keeps the last block clear of the
        // edge.
        detailContainer.setMinimumHeight(Utils.getScreenH() - Utils.getRealPixel2(110));
        detailScrollView.addView(detailContainer, rllp);

        //图文详情界面的顶部栏
        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        rl2 = new RelativeLayout(context);
        rl2.setId(101943);
        rl.addView(rl2, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rllp.addRule(RelativeLayout.BELOW, rl2.getId());
        rl.addView(detailScrollView, rllp);

        // The title and its divider start GONE. setSecondPageInfo makes both visible on every
        // bind.
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        serviceDetailTitle = new TextView(getContext());
        serviceDetailTitle.setBackgroundColor(Color.WHITE);
        serviceDetailTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        serviceDetailTitle.setTextColor(0xff333333);
        serviceDetailTitle.setText("服务详情");
        serviceDetailTitle.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        serviceDetailTitle.setGravity(Gravity.CENTER_VERTICAL);
        serviceDetailTitle.setVisibility(View.GONE);
        detailContainer.addView(serviceDetailTitle, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        detailTitleDivider = new View(getContext());
        detailTitleDivider.setBackgroundColor(getResources().getColor(2131099696));
        detailTitleDivider.setVisibility(View.GONE);
        detailContainer.addView(detailTitleDivider, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Hidden until setSecondPageInfo receives non-empty detail text. URL and image taps go to
        // their own listeners, each built with this page.
        detailRichText = new RichTextView(context);
        detailRichText.setPadding(Utils.getRealPixel2(30),
                Utils.getRealPixel2(30),
                Utils.getRealPixel2(30),
                Utils.getRealPixel2(30));
        detailRichText.setBackgroundColor(0xffffffff);
        detailRichText.setURLClickListener(new ServiceUrlClickListener(this));
        detailRichText.setImgClickListener(new ServiceImgClickListener(this));
        detailRichText.setVisibility(View.GONE);
        detailContainer.addView(detailRichText, llp);

        //详细信息模块
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(20);
        detailIntroView = new DetailIntroView(this, context);
        detailIntroView.setBackgroundColor(0xffffffff);
        detailIntroView.setOrientation(LinearLayout.VERTICAL);
        detailContainer.addView(detailIntroView, llp);

        //推荐理由
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(20);
        recomReasonView = new KeyValueView(this, context);
        recomReasonView.setVisibility(View.GONE);
        detailContainer.addView(recomReasonView, llp);

        //菜单
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(20);
        menuView = new KeyValueView(this, context);
        menuView.setVisibility(View.GONE);
        detailContainer.addView(menuView, llp);

        //玩法信息
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(20);
        guideInfoView = new DetailIntroView(this, context);
        detailContainer.addView(guideInfoView, llp);

        //导游图
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        guideImagesView = new ImageListView(this, context);
        detailContainer.addView(guideImagesView, llp);


        //标签信息
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(20);
        tagsView = new TagsView(this, context);
        tagsView.setVisibility(View.GONE);
        detailContainer.addView(tagsView, llp);

        //添加状态提示控件
        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the page. Its retry listener is built with this page.
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        addView(statusTips, rllp);
        statusTips.setOnRetryListener(new ServiceRetryListener(this));

        // Each ScrollContainer pairs a page root with its scroll view. goodsLayout receives the
        // summary page first and the detail page second.
        ScrollContainer childPageOne = new ScrollContainer(this, rlll, mainScrollView);
        ScrollContainer childPageTwo = new ScrollContainer(this, rl, detailScrollView);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // goodsLayout fills the space ABOVE bottomBar and stays GONE here. No code in this class
        // makes it visible.
        rlp.addRule(RelativeLayout.ABOVE, bottomBar.getId());
        //添加内容滑动控件
        goodsLayout = new GoodsLayout(context);
        goodsLayout.setPages(childPageOne, childPageTwo);
        goodsLayout.setPageChangedListener(pageChangedListener);
        goodsLayout.setVisibility(View.GONE);
        addView(goodsLayout, rlp);

        //添加自定义top栏
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topBar = new RelativeLayout(context);
        topBar.setId(1);
        addView(topBar, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        RelativeLayout contentLayout = new RelativeLayout(context);
        topBar.addView(contentLayout, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        topSpacer = new View(context);
        contentLayout.addView(topSpacer, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomDivider = new View(context);
        contentLayout.addView(bottomDivider, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        // firstButton has id 10171413. firstAltButton copies its left alignment and baseline, so
        // the two overlap exactly, and the alternate stays INVISIBLE until
        // setActionButtonsVisible(false).
        firstButton = new ImageButton(context);
        firstButton.setButtonImage(2130838002, 2130838001);
        firstButton.setOnClickListener(clickListener);
        firstButton.setId(10171413);
        topBar.addView(firstButton, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_BASELINE, firstButton.getId());
        firstAltButton = new ImageButton(context);
        firstAltButton.setButtonImage(2130837991, 2130837992);
        firstAltButton.setOnClickListener(clickListener);
        firstAltButton.setVisibility(View.INVISIBLE);
        topBar.addView(firstAltButton, rlp);

        // Right-hand cluster: thirdButton is placed first, and secondButton and its alternate are
        // laid out RIGHT_OF it.
        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        contentLayout = new RelativeLayout(context);
        topBar.addView(contentLayout, rlp);

        rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        thirdButton = new ImageButton(getContext());
        thirdButton.setButtonImage(2130838008, 2130838007);
        thirdButton.setId(111);
        thirdButton.setOnClickListener(clickListener);
        contentLayout.addView(thirdButton, rlp);

        rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_BASELINE, thirdButton.getId());
        thirdAltButton = new ImageButton(getContext());
        thirdAltButton.setButtonImage(2130838000, 2130837999);
        thirdAltButton.setId(111);
        thirdAltButton.setOnClickListener(clickListener);
        thirdAltButton.setVisibility(View.INVISIBLE);
        contentLayout.addView(thirdAltButton, rlp);

        rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.RIGHT_OF, thirdButton.getId());
        secondButton = new ImageButton(getContext());
        secondButton.setButtonImage(2130838006, 2130838005);
        secondButton.setOnClickListener(clickListener);
        secondButton.setId(101713);
        contentLayout.addView(secondButton, rlp);

        rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.RIGHT_OF, thirdButton.getId());
        rlp.addRule(RelativeLayout.ALIGN_BASELINE, secondButton.getId());
        secondAltButton = new ImageButton(getContext());
        secondAltButton.setButtonImage(2130837998, 2130837997);
        secondAltButton.setOnClickListener(clickListener);
        secondAltButton.setVisibility(View.INVISIBLE);
        contentLayout.addView(secondAltButton, rlp);

        // Scaled 88 button on the right edge, above the bottom bar with an 80 bottom margin. It
        // starts GONE.
        rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(88), Utils.getRealPixel2(88));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.ALIGN_BASELINE,bottomBar.getId());
        rlp.addRule(RelativeLayout.ABOVE,bottomBar.getId());
        rlp.bottomMargin = Utils.getRealPixel2(80);
        rlp.rightMargin = Utils.getRealPixel2(30);
        floatButton = new ImageView(context);
        floatButton.setImageResource(2130837781);
        floatButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        floatButton.setVisibility(View.GONE);//初始时是隐藏的
        floatButton.setOnClickListener(clickListener);
        addView(floatButton, rlp);

        // Full-screen clickable layer, GONE at first. It is added before popupMenu, so the menu
        // draws and receives touches above it.
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        overlayLayout = new RelativeLayout(context);
        overlayLayout.setVisibility(View.GONE);
        overlayLayout.setOnClickListener(clickListener);
        addView(overlayLayout, rlp);

        // Scaled 220×196 menu below topBar. The negative top margin pulls it up 8 so that it
        // overlaps the bar's lower edge. Its two rows each get weight 1 and split the height
        // equally.
        rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(220), Utils.getRealPixel2(196));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.BELOW,topBar.getId());
        rlp.rightMargin = Utils.getRealPixel2(18);
        rlp.topMargin = -(Utils.getRealPixel2(8));
        popupMenu = new LinearLayout(context);
        popupMenu.setBackgroundResource(2130837990);
        popupMenu.setOrientation(LinearLayout.VERTICAL);
        popupMenu.setPadding(0, Utils.getRealPixel2(15), 0, 0);
        popupMenu.setVisibility(View.GONE);
        addView(popupMenu, rlp);

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        homeButtonLayout = new RelativeLayout(context);
        homeButtonLayout.setOnClickListener(clickListener);
        popupMenu.addView(homeButtonLayout, llp);
        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout l = new LinearLayout(context);
        l.setGravity(Gravity.CENTER_VERTICAL);
        homeButtonLayout.addView(l, rllp);

        llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(2130837977);
        l.addView(iv, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.leftMargin = Utils.getRealPixel2(13);
        TextView tv2 = new TextView(context);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv2.setTextColor(0xffffffff);
        tv2.setText("首页");
        l.addView(tv2, llp);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        reportButtonLayout = new RelativeLayout(context);
        reportButtonLayout.setOnClickListener(clickListener);
        popupMenu.addView(reportButtonLayout, llp);
        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.CENTER_IN_PARENT);
        l = new LinearLayout(context);
        l.setGravity(Gravity.CENTER_VERTICAL);
        reportButtonLayout.addView(l, rllp);

        llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
        iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageResource(2130838009);
        l.addView(iv, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.leftMargin = Utils.getRealPixel2(13);
        tv2 = new TextView(context);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tv2.setTextColor(0xffffffff);
        tv2.setText("举报");
        l.addView(tv2, llp);

        // Registered at the end of initViews. onClose removes the same listener object, so the
        // pair must keep referring to the one eventListener field.
        Event.addListener(eventListener);
    }

    /**
     * Returns with no changes when the info is null or when either coupons or couponLists is null
     * or empty. In that case couponLayout keeps its previous children and visibility, which start
     * as empty and GONE. Otherwise it rebuilds the row and shows it. For example, coupons
     * ["A","B"] give two white chips after the title.
     */
    private void showCoupons(PageDataInfo.CouponPageInfo cupouInfo) {
        if(cupouInfo == null || cupouInfo.coupons == null || cupouInfo.coupons.length == 0
                || cupouInfo.couponLists == null || cupouInfo.couponLists.size() == 0) {
            return;
        }

        couponLayout.removeAllViews();
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        rllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        View vLine = new View(getContext());
        vLine.setBackgroundColor(0xffdddddd);
        couponLayout.addView(vLine, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.leftMargin = Utils.getRealPixel2(30);
        TextView titileView = new TextView(getContext());
        // The ids 1 and 2 only need to be unique among couponLayout's children, because the
        // relative rules below resolve against siblings.
        titileView.setId(1);
        titileView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titileView.setTextColor(0xff666666);
        titileView.setText(TextUtils.isEmpty(cupouInfo.cuponTitle)? "领券" : cupouInfo.cuponTitle);
        couponLayout.addView(titileView, rllp);


        rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.rightMargin = Utils.getRealPixel2(30);

        ImageView icon = new ImageView(getContext());
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.setImageResource(2130837704);
        icon.setId(2);
        couponLayout.addView(icon, rllp);

        rllp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rllp.addRule(RelativeLayout.RIGHT_OF, titileView.getId());
        rllp.addRule(RelativeLayout.LEFT_OF, icon.getId());
        rllp.addRule(RelativeLayout.CENTER_VERTICAL);
        rllp.leftMargin = Utils.getRealPixel2(5);
        rllp.rightMargin = Utils.getRealPixel2(25);
        // A single-line FlowLayout stretched between the title and the arrow. It gets one chip per
        // entry of coupons.
        final FlowLayout layout = new FlowLayout(getContext());
        layout.setSingleLine();
        couponLayout.addView(layout, rllp);

        for(int i= 0; i< cupouInfo.coupons.length; i++) {
            FlowLayout.LayoutParams flp = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            flp.leftMargin = Utils.getRealPixel2(20);
            TextView tView = new TextView(getContext());
            tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tView.setTextColor(0xffffffff);
            tView.setText(cupouInfo.coupons[i]);
            tView.setBackgroundResource(2130837984);
            layout.addView(tView, flp);
        }

        couponLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Stores both infos and fills every summary section, then shows bottomBar, updates the
     * favorite state and fills the detail page. goodsPageInfo must be non-null because it is
     * dereferenced at once. couponPageInfo may be null, since showCoupons checks it.
     */
    void bindGoodsPageInfo(PageDataInfo.GoodsPageInfo goodsPageInfo,
                                   PageDataInfo.CouponPageInfo couponPageInfo) {
        this.goodsPageInfo = goodsPageInfo;
        this.couponPageInfo = couponPageInfo;

        PageDataInfo.GoodsPageInfo pgInfo = goodsPageInfo;
        // 服务图片
        if(pgInfo.imgs != null) {
            headerImageView.setImages(pgInfo.imgs);
            headerImageView.setLabel(pgInfo.iconTxt, pgInfo.iconBg);
        } else {
            headerImageView.setVisibility(View.GONE);
        }

        // Swaps both images of the third button pair and resizes both to a scaled 150×64 through
        // their existing LayoutParams.
        if (pgInfo.shareSpecial) {
            thirdButton.setButtonImage(2130838004, 2130838003);
            thirdAltButton.setButtonImage(2130837996, 2130837995);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) thirdButton.getLayoutParams();
            lp.width = Utils.getRealPixel2(150);
            lp.height = Utils.getRealPixel2(64);
            thirdButton.setLayoutParams(lp);
            lp = (RelativeLayout.LayoutParams) thirdAltButton.getLayoutParams();
            lp.width = Utils.getRealPixel2(150);
            lp.height = Utils.getRealPixel2(64);
            thirdAltButton.setLayoutParams(lp);
        }

        titleTextView.setText(pgInfo.name);

        showCoupons(couponPageInfo);
        // A typeNameColor of 0 counts as unset and keeps the default 0xff333333. Any other value
        // colours both the outline and the text.
        if(!(pgInfo.typeName == null || pgInfo.typeName.length() <= 0)) {
            int textColor = 0xff333333;
            if (pgInfo.typeNameColor != 0) {
                textColor = pgInfo.typeNameColor;
            }
            typeButton.setLineColor(textColor, textColor);
            typeButton.setTextColor(textColor, textColor);
            typeButton.setText(pgInfo.typeName);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) typeButton.getLayoutParams();
            lp.width = 0;
            lp.rightMargin = 0;
            typeButton.setLayoutParams(lp);
        }


        //价格
        priceView.setText(pgInfo.price);
        unitView.setText(pgInfo.unit);
        oldPriceView.setText(pgInfo.oldPriceStr);

        //购买人数
        if (!TextUtils.isEmpty(pgInfo.buyNum)) {
            buyNumView.setVisibility(View.VISIBLE);
            buyNumView.setText(pgInfo.buyNum);
        } else {
            buyNumView.setVisibility(View.GONE);
        }

        //规格
        if (goodsPageInfo.mChooseStanderdInfo != null) {
            if (pgInfo.mChooseStanderdInfo.mGoodsInfos != null
                    && pgInfo.mChooseStanderdInfo.mGoodsInfos.size() > 1) {
                standardsList.removeAllViews();
                for (PageDataInfo.GoodsInfo goodsInfo : pgInfo.mChooseStanderdInfo.mGoodsInfos) {
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    StandardItemView item = new StandardItemView(this, getContext());
                    item.setGoodsInfo(goodsInfo);
                    standardsList.addView(item, llp);
                }
            }
        }


        //当只存在一个规格时，将该商品信息直接保存
        if (pgInfo.isOnsell && goodsPageInfo.mChooseStanderdInfo != null) {
            if (pgInfo.mChooseStanderdInfo.mGoodsInfos != null
                    && pgInfo.mChooseStanderdInfo.mGoodsInfos.size() == 1) {
                PageDataInfo.GoodsInfo goodsInfo = pgInfo.mChooseStanderdInfo.mGoodsInfos.get(0);
                // If the only standard has an empty goods id, nothing is saved, but
                // hasSingleStandard is still set to true below.
                if (!TextUtils.isEmpty(goodsInfo.goodsId)) {
                    standardInfo.setStandardId(goodsInfo.goodsId);
                    standardInfo.setNumber("1");

                    if (goodsPageInfo.mBuyLink != null) {
                        standardInfo.setLink(goodsPageInfo.mBuyLink);
                    }

                    if (standardCallBack != null) {
                        if (!TextUtils.isEmpty(goodsInfo.goodsName)) {
                            standardCallBack.callback(goodsInfo.goodsName, standardInfo.getNumber());
                        }
                        standardCallBack.onSaveStandard("", "", standardInfo.getStandardId(), standardInfo.getNumber());
                    }
                }
                hasSingleStandard = true;
            }

        }

        // False when platformStrs is null or has no entries. The defaults then stay in
        // platformTags, but showPlatformTags is told not to draw them.
        boolean hasPlatformStr = true;
        if(pgInfo.platformStrs == null || pgInfo.platformStrs.length <= 0) {
            hasPlatformStr = false;
        }

        if(hasPlatformStr) {
            platformTags = pgInfo.platformStrs;
        }

        //活动优惠
        if (TextUtils.isEmpty(pgInfo.discountStr) && TextUtils.isEmpty(pgInfo.promotionDetail)) {
            promotionIcon.setVisibility(View.GONE);
            discountView.setVisibility(View.GONE);
            promotionLayout.setVisibility(View.GONE);
            showPlatformTags(false, hasPlatformStr);
        } else {
            StateListDrawable sd;
            // Without a promotion link, the same colour id is used for both selector states, so
            // the card shows no pressed feedback.
            if (pgInfo.promotionLink == null) {
                sd = Utils.newSelector(getContext(), 2131099694, 2131099694);
            } else {
                sd = Utils.newSelector(getContext(), 2131099694, 2131099695);
            }

            promotionLayout.setBackgroundDrawable(sd);
            promotionLayout.setVisibility(View.VISIBLE);
            promotionIcon.setVisibility(TextUtils.isEmpty(pgInfo.promotionIcon)? View.GONE : View.VISIBLE);
            discountView.setVisibility(TextUtils.isEmpty(pgInfo.discountStr)? View.GONE : View.VISIBLE);
            discountView.setText(pgInfo.discountStr);
            // loadIconImage skips a null URL, but visibility is already decided here by
            // TextUtils.isEmpty, so an empty URL hides the icon and may still start a request.
            loadIconImage(pgInfo.promotionIcon, Utils.getRealPixel2(36));
            actTitleView.setText(pgInfo.ActTitle);
            actTitleView.setVisibility(TextUtils.isEmpty(pgInfo.ActTitle)? View.GONE : View.VISIBLE);
            promotionTitleView.setText(pgInfo.promotionTitle);
            promotionStrView.setText(pgInfo.promotionStr);
            promotionStrView.setVisibility(TextUtils.isEmpty(pgInfo.promotionStr)? View.GONE : View.VISIBLE);
            promotionDetailView.setTextColor(pgInfo.promotionLink == null ?
                    0xff666666 : 0xfffe9920);
            promotionDetailView.setVisibility(TextUtils.isEmpty(pgInfo.promotionDetail)? View.GONE : View.VISIBLE);
            promotionDetailView.setText(pgInfo.promotionDetail);

            showPlatformTags(true, hasPlatformStr);
        }

        if(pgInfo.mSellerLevel != null) {
            starBar.setStarNum(pgInfo.mSellerLevel.startNum);
            commentTitleView.setText(pgInfo.mSellerLevel.commentTilte);
            tradeNumView.setText(pgInfo.mSellerLevel.tradeNum.value);

            if (pgInfo.mSellerLevel.comment != null) {
                // Removes the previous comment view only when it is the container's last child, so
                // rebinding replaces it instead of stacking a second one below sellerInfoLayout.
                View lComment = commentContainer.getChildAt(commentContainer.getChildCount() - 1);
                if (lComment != null && lComment instanceof CommentItemView2) {
                    commentContainer.removeView(lComment);
                }

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, sellerInfoLayout.getId());

                CommentItemView2 mCommentView = new CommentItemView2(this, getContext());
                mCommentView.bindComment(pgInfo.mSellerLevel.comment);
                commentContainer.addView(mCommentView, lp);

                lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                View vLine = new View(getContext());
                vLine.setBackgroundColor(0xffdddddd);
                sellerInfoLayout.addView(vLine, lp);
            }
        }

        // With no seller type and no profession items, only the top margin is set to 25 and any
        // earlier tags stay. Otherwise the flow is cleared and rebuilt. A sellerType of exactly
        // "1" gets the orange scheme, and any other non-empty value gets the pink one.
        if (TextUtils.isEmpty(goodsPageInfo.sellerType) &&
                (goodsPageInfo.professionItems == null || goodsPageInfo.professionItems.size() <= 0)) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) professionLayout.getLayoutParams();
            lp.topMargin = Utils.getRealPixel2(25);
            professionLayout.setLayoutParams(lp);
        } else {
            professionLayout.removeAllViews();
            if (!TextUtils.isEmpty(goodsPageInfo.sellerType)) {
                FlowLayout.LayoutParams flp = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  Utils.getRealPixel2(38));
                flp.leftMargin = Utils.getRealPixel2(12);
                flp.bottomMargin = Utils.getRealPixel2(25);
                LineEdgingButton tv = new LineEdgingButton(getContext());
                tv.setTextSize(11);
                tv.setRadius(Utils.getRealPixel2(25));
                tv.setLineWitdth(2);
                tv.setTextLeftRightPadding(Utils.getRealPixel2(14));
                if(goodsPageInfo.sellerType.equals("1")) {
                    tv.setTextColor(0xffffac35, 0xffffac35);
                    tv.setLineColor(0xfff8b24d, 0xfff8b24d);
                    tv.setInsideColor(0xfffdf6e8);
                }
                else {
                    tv.setTextColor(0xffff6a6e, 0xffff6a6e);
                    tv.setLineColor(0xfffe8182, 0xfffe8182);
                    tv.setInsideColor(0xfffce9ea);
                }
                tv.setText(goodsPageInfo.sellerTypeStr);
                professionLayout.addView(tv, flp);
            }
            // One grey chip per profession item, showing its value text, added after the
            // seller-type chip.
            if (goodsPageInfo.professionItems != null) {
                for (PageDataInfo.TextIntroCtro introCtro : (ArrayList<PageDataInfo.TextIntroCtro>) goodsPageInfo.professionItems) {
                    FlowLayout.LayoutParams flp = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT,  Utils.getRealPixel2(38));
                    flp.leftMargin = Utils.getRealPixel2(12);
                    flp.bottomMargin = Utils.getRealPixel2(25);
                    LineEdgingButton tv = new LineEdgingButton(getContext());
                    tv.setTextSize(11);

                    tv.setTextLeftRightPadding(Utils.getRealPixel2(14));
                    tv.setTextColor( 0xff555555, 0xff555555);
                    tv.setLineColor( 0xffeeeeee, 0xffeeeeee);
                    tv.setRadius(Utils.getRealPixel2(25));
                    tv.setText(introCtro.value);
                    tv.setInsideColor(0xffeeeeee);
                    professionLayout.addView(tv, flp);
                }
            }
        }


        // Nothing is shown unless mPropertys has at least one element. showProperties then
        // displays only the first element.
        if (pgInfo.mPropertys != null) {
            if(pgInfo.mPropertys.size() > 0) {
                showProperties(pgInfo.mPropertys);
            }
        }

        // A non-empty URL starts a scaled 100 download. Otherwise the bundled default avatar is
        // set again, which also covers rebinding after an earlier seller's icon.
        if(this.goodsPageInfo.userIcon != null && this.goodsPageInfo.userIcon.length() > 0)
            loadIconImage(this.goodsPageInfo.userIcon, Utils.getRealPixel2(100));
        else {
            userIconView.setImageBitmap(defaultIconRes.getIcon100x100_1());
        }
        userNameView.setText(this.goodsPageInfo.userName);
        // Both the trade number and the unit must be non-empty to show them. In the other case
        // only the divider is hidden, and the two text views keep whatever text they held.
        if(! (TextUtils.isEmpty(pgInfo.tradeNum) || TextUtils.isEmpty(pgInfo.tradeUnit))) {
            tradeDivider.setVisibility(View.VISIBLE);
            tradeCountView.setText(pgInfo.tradeNum);
            tradeUnitView.setText(pgInfo.tradeUnit);
        } else {
            tradeDivider.setVisibility(View.GONE);
        }

        // The level and credit badges follow the same pattern: a download request when the URL is
        // non-null, and the view hidden when the URL is empty.
        loadIconImage(this.goodsPageInfo.levelIcon, Utils.getRealPixel2(36));
        levelIconView.setVisibility(TextUtils.isEmpty(this.goodsPageInfo.levelIcon)?
                View.GONE : View.VISIBLE);

        locationView.setText(pgInfo.location);
        duringView.setText(pgInfo.duringData);
        creditView.setText(pgInfo.creditStr);
        loadIconImage(this.goodsPageInfo.creditIcon, Utils.getRealPixel2(24));
        creditIconView.setVisibility(TextUtils.isEmpty(this.goodsPageInfo.creditIcon)?
                View.GONE : View.VISIBLE);

        // When isShareHidden is false, the share button is visible exactly when mShareInfo is
        // non-null. A GONE button is then left alone by setActionButtonsVisible.
        if(!isShareHidden)
            thirdButton.setVisibility(this.goodsPageInfo.mShareInfo == null? View.GONE : View.VISIBLE);
        buyButton.setText(this.goodsPageInfo.mBuyBtnStr);
        // bottomBar is private and this is the only place in the class that makes it visible, so
        // the action bar appears only after a successful bind.
        bottomBar.setVisibility(View.VISIBLE);

        // Either flag turns the buy button grey in every state. The label falls back to a fixed
        // string only when mBuyBtnStr is empty. For example, isOnsell true and isFinish true still
        // gives the grey button.
        if (!this.goodsPageInfo.isOnsell || this.goodsPageInfo.isFinish) {
            buyButton.setText(TextUtils.isEmpty(this.goodsPageInfo.mBuyBtnStr)?"已下架":this.goodsPageInfo.mBuyBtnStr);
            buyButton.setBackgroundDrawable(Utils.newSelector(getContext(), soldOutDrawable, soldOutDrawable, soldOutDrawable, soldOutDrawable));
        }

        updateFavoriteState(this.goodsPageInfo.followCode, false);

        setSecondPageInfo(this.goodsPageInfo);

    }

    /**
     * Shows the no-content message and hides the summary scroll view.
     */
    void showNoContentState(String info) {
        statusTips.showNoContent(info);
        mainScrollView.setVisibility(View.GONE);
    }

    /**
     * A null URL is ignored. Each request gets a fresh ServiceImageCacheListener built with this
     * page, and the size argument is the scaled pixel size used by the caller (100, 36 or 24).
     */
    private void loadIconImage(String url, int size) {
        if(url != null)
            imageLoader.dnImg(url, size, new ServiceImageCacheListener(this));
    }

    /**
     * The layout is cleared first, so an empty or null list leaves it empty with its visibility
     * unchanged. Otherwise a single PropertyPanel for element 0 is bound with false, its content
     * is opened, and the layout is shown.
     */
    private void showProperties(ArrayList propertys) {
        propertyLayout.removeAllViews();
        if (propertys == null || propertys.size() <= 0) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        PropertyPanel panel = new PropertyPanel(this, getContext());
        panel.bindProperty((PageDataInfo.Property) propertys.get(0), false);
        panel.setContentVisible(true);
        propertyLayout.addView(panel, lp);
        propertyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * true shows the primary buttons and hides their alternates, and false does the reverse. Each
     * change happens only between VISIBLE and INVISIBLE, so a button set to GONE (for example a
     * hidden share button) stays GONE in both modes.
     */
    void setActionButtonsVisible(boolean flag) {
        if(flag) {
            if(firstButton.getVisibility() == View.INVISIBLE) {
                firstButton.setVisibility(View.VISIBLE);
            }
            if(secondButton.getVisibility() == View.INVISIBLE) {
                secondButton.setVisibility(View.VISIBLE);
            }
            if(thirdButton.getVisibility() == View.INVISIBLE) {
                thirdButton.setVisibility(View.VISIBLE);
            }
            if(firstAltButton.getVisibility() == View.VISIBLE) {
                firstAltButton.setVisibility(View.INVISIBLE);
            }
            if(secondAltButton.getVisibility() == View.VISIBLE) {
                secondAltButton.setVisibility(View.INVISIBLE);
            }
            if(thirdAltButton.getVisibility() == View.VISIBLE) {
                thirdAltButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if(firstButton.getVisibility() == View.VISIBLE) {
                firstButton.setVisibility(View.INVISIBLE);
            }
            if(secondButton.getVisibility() == View.VISIBLE) {
                secondButton.setVisibility(View.INVISIBLE);
            }
            if(thirdButton.getVisibility() == View.VISIBLE) {
                thirdButton.setVisibility(View.INVISIBLE);
            }
            if(firstAltButton.getVisibility() == View.INVISIBLE) {
                firstAltButton.setVisibility(View.VISIBLE);
            }
            if(secondAltButton.getVisibility() == View.INVISIBLE) {
                secondAltButton.setVisibility(View.VISIBLE);
            }
            if(thirdAltButton.getVisibility() == View.INVISIBLE) {
                thirdAltButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * isService chooses serviceLayout (and hides platformLayout) or platformLayout as the target.
     * With strings, the target gets a row with a dot and a label per tag, the first dot inset 30
     * and the rest spaced 35, so three tags make six children. Without strings, platformLayout is
     * hidden and serviceLayout is shrunk to 16 whatever isService is.
     */
    private void showPlatformTags(boolean isService, boolean hasPlatformStr) {
        RelativeLayout.LayoutParams rllp;
        if(isService) {
            serviceLayout.removeAllViews();
            platformLayout.setVisibility(View.GONE);
        } else {
            platformLayout.removeAllViews();
        }

        if(hasPlatformStr) {
            rllp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    Utils.getRealPixel2(90));
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            if(isService)
                serviceLayout.addView(linearLayout, rllp);
            else
                platformLayout.addView(linearLayout, rllp);

            LinearLayout.LayoutParams llp;
            for(int i = 0; i< platformTags.length; i++) {
                llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(8),
                        Utils.getRealPixel2(8));
                llp.leftMargin = i == 0? Utils.getRealPixel2(30) : Utils.getRealPixel2(35);
                View dot = new View(getContext());
                dot.setBackgroundDrawable(dotDrawable);
                linearLayout.addView(dot, llp);

                llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                llp.leftMargin = Utils.getRealPixel2(9);
                TextView tTextView = new TextView(getContext());
                tTextView.setText(platformTags[i]);
                tTextView.setTextColor(0xff666666);
                tTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                linearLayout.addView(tTextView, llp);
            }
        } else {
            platformLayout.setVisibility(View.GONE);
            rllp = (RelativeLayout.LayoutParams)
                    serviceLayout.getLayoutParams();
            rllp.height = Utils.getRealPixel2(16);
            serviceLayout.setLayoutParams(rllp);
        }
    }

    /**
     * Reverses showLoadingState, showNoContentState and showWaitingState.
     */
    final void showContentState() {
        statusTips.hide();
        mainScrollView.setVisibility(View.VISIBLE);
    }

    final void showWaitingState(String info) {
        statusTips.showWaitProcess(info);
        mainScrollView.setVisibility(View.GONE);
    }

    /**
     * Does nothing while isContacting is true or before data is bound. Otherwise it shows the wait
     * dialog and then starts FollowOperateTask on a new thread. Nothing in this method dismisses
     * the dialog.
     */
    final void contactSeller() {
        if (!isContacting) {
            if (goodsPageInfo == null) {
                return;
            }

            if (waitDialog == null) {
                waitDialog = new ProgressDialog(getContext());
                waitDialog.setMessage("请稍后...");
            }
            waitDialog.show();

            new Thread(new FollowOperateTask(this)).start();
        }
    }

    /**
     * Loads the PAGE_LOGIN page and does nothing when PageLoader returns null. It passes the
     * stored phone number and a login listener through callMethod before posting
     * PopupPageRunnable, so the page is configured before it is shown.
     */
    final void openChatPage() {
        final IPage chatPage = PageLoader.loadPage(PageLoader.PAGE_LOGIN, getContext());
        if(chatPage != null) {
            chatPage.callMethod("setPhoneNum", Configure.getLoginPhoneNum());
            chatPage.callMethod("setOnLoginListener", new ServiceLoginListener(this, chatPage));

            handlerHelper.post(new PopupPageRunnable(this, chatPage));
        }
    }

    /**
     * True only when both the seller id and the logged-in id are non-empty and equal. A page with
     * no bound data always gives false.
     */
    final boolean isSellerSelf() {
        String loginId = Configure.getLoginUid();
        String userId = goodsPageInfo != null? goodsPageInfo.userId : null;
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(loginId) && userId.equals(loginId))
            return true;
        else
            return false;
    }

    /**
     * Builds the request from the logged-in uid and the current goodsId. A JSONException is only
     * printed, and the call continues with whatever fields were set. ServiceUtils is called on the
     * calling thread and its result is returned as is.
     */
    final PageDataInfo.CouponPageInfo getCouponListInfo() {
        JSONObject param = new JSONObject();
        try {
            param.put("user_id", Configure.getLoginUid());
            param.put("goods_id", goodsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceUtils.getCouponListInfo(param);
    }

    private void setSecondPageInfo(PageDataInfo.GoodsPageInfo pgInfo) {
        serviceDetailTitle.setVisibility(View.VISIBLE);
        detailTitleDivider.setVisibility(View.VISIBLE);

        if (pgInfo.mDetailIntro != null && pgInfo.mDetailIntro.size() > 0) {
            detailIntroView.removeAllViews();
            detailIntroView.setVisibility(View.VISIBLE);
            // The intro block is cleared and refilled on every bind with a non-empty list, so
            // repeated binds do not duplicate rows.
            detailIntroView.setItems(pgInfo.mDetailIntro, 8, pgInfo.detailTitle, pgInfo.mServiceType);
        } else {
            detailIntroView.setVisibility(View.GONE);
        }

        //推荐理由
        if (pgInfo.mRecomReason != null) {
            recomReasonView.setVisibility(View.VISIBLE);
            recomReasonView.setKeyValue(pgInfo.mRecomReason.key, pgInfo.mRecomReason.value);
        } else {
            recomReasonView.setVisibility(View.GONE);
        }

        //菜单
        if (pgInfo.mMeun != null) {
            menuView.setVisibility(View.VISIBLE);
            menuView.setKeyValue(pgInfo.mMeun.key, pgInfo.mMeun.value);
        } else {
            menuView.setVisibility(View.GONE);
        }

        //引导信息
        if(pgInfo.mGuideInfo != null && pgInfo.mGuideInfo.mInfos != null) {
            guideInfoView.removeAllViews();
            guideInfoView.setVisibility(View.VISIBLE);
            // Passes the full size of mInfos as the item count and null as the fourth argument,
            // unlike the intro block above.
            guideInfoView.setItems(pgInfo.mGuideInfo.mInfos, pgInfo.mGuideInfo.mInfos.size(), pgInfo.mGuideInfo.title, null);
        } else {
            guideInfoView.setVisibility(View.GONE);
        }
        //导游图
        if(pgInfo.mGuideInfo != null && pgInfo.mGuideInfo.imgs != null &&
                pgInfo.mGuideInfo.imgs.size() > 0) {
            guideImagesView.removeAllViews();
            guideImagesView.setVisibility(View.VISIBLE);
            guideImagesView.setImages(pgInfo.mGuideInfo.imgs);
        } else {
            guideImagesView.setVisibility(View.GONE);
        }

        //标签信息
        tagsView.setVisibility(goodsPageInfo.tagItems == null || goodsPageInfo.tagItems.size() <= 0? View.GONE : View.VISIBLE);
        tagsView.setTags(goodsPageInfo.tagItems);

        //推荐
        if(pgInfo.mGoodsItems != null && pgInfo.mGoodsItems.size() > 0
                && ((PageDataInfo.HomePageGoodsItemInfo) pgInfo.mGoodsItems.get(0)).mGoods != null
                && ((PageDataInfo.HomePageGoodsItemInfo) pgInfo.mGoodsItems.get(0)).mGoods.size() > 0) {
            // A previous recommendation block is removed only when it is the last child of
            // detailContainer. The new block is appended at the end, so it must stay last for the
            // next bind to replace it.
            View lRecommand = detailContainer.getChildAt(detailContainer.getChildCount() - 1);
            if(lRecommand != null && lRecommand instanceof GoodsDetailRecommand)
                detailContainer.removeView(lRecommand);

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llp.topMargin = Utils.getRealPixel2(20);
            GoodsDetailRecommand recommand =
                    new GoodsDetailRecommand(getContext(), imageLoader);
            recommand.setItems(((PageDataInfo.HomePageGoodsItemInfo) pgInfo.mGoodsItems.get(0)).mGoods,
                    ((PageDataInfo.HomePageGoodsItemInfo) pgInfo.mGoodsItems.get(0)).googsTitle);
            detailContainer.addView(recommand, llp);
        }

        //图文详情
        if (goodsPageInfo.detailStr != null && goodsPageInfo.detailStr.length() > 0) {
            detailRichText.setUBBString(goodsPageInfo.detailStr);
            detailRichText.setVisibility(View.VISIBLE);
        } else {
            detailRichText.setVisibility(View.GONE);
        }
    }



    /**
     * While isRequesting is true, further calls return at once, and this method sets the flag but
     * never clears it. The loading state is shown only when isLoading is false. The detail request
     * then runs on a new thread through GoodsDetailLoader.
     */
    public void getGoodsPageInfo(String goodsId, String fromSource) {
        if(isRequesting) {
            return;
        }

        isRequesting = true;
        if(!isLoading) {
            showLoadingState();
            isLoading = false;
        }
        Thread t = new Thread(new GoodsDetailLoader(this, goodsId, fromSource));
        t.start();
    }

    /**
     * Stops rich-text loading and all image downloads, and unregisters the event listener added in
     * initViews. Both null checks guard fields that the constructor always assigns.
     */
    @Override
    public void onClose() {
        super.onClose();
        if (detailRichText != null) {
            detailRichText.stopLoading();
        }
        if (imageLoader != null) {
            imageLoader.stopAll();
        }
        Event.removeListener(eventListener);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does nothing for a null map or a map without "goods_id". "from" defaults to an empty string.
     * Both values are cast to String, so a value of another type throws ClassCastException.
     */
    @Override
    public void setParams(HashMap params) {
        if (params == null)
            return;
        if(params.containsKey("goods_id")) {
            String id = (String)params.get("goods_id");
            String from = params.containsKey("from")?
                    (String)params.get("from") :
                    "";
            setServiceId(id, from);
        }
    }

    /**
     * The id is stored before the request is made, so getCouponListInfo sees the new goodsId. If a
     * request is already running, the fields change but getGoodsPageInfo starts no new load.
     */
    public void setServiceId(String goodsId, String fromSource){
        this.goodsId = goodsId;
        this.fromSource = fromSource;
        getGoodsPageInfo(goodsId, fromSource);
    }
}
