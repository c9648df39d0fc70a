/*
 * Builds a buyer's profile page entirely in code and fills it from server data. Construction runs
 * initViews once. It lays out a fixed title bar and, below it, a scrolling column of sections:
 * avatar and ID, level and points, introduction, consumption figures, a horizontal strip of recent
 * purchases, a rating row, a photo album and an invite block. It then registers an event listener.
 * setParams or setConsumerId reach loadData, which picks the buyer ID, shows a loading tip on
 * first load and starts a LoadBuyerInfoTask on a new thread. setPageInfo takes the resulting
 * BuyerHomePageInfo, stores it and sets every section's text, images and visibility; onClose
 * cancels image downloads and removes the listener.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StarBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Page built on a relative layout with three direct children: the title bar, the scroll view
 * anchored below it, and a status overlay centred on top. Every other widget sits inside the
 * scroll view's vertical content column.
 */
public class ConsumerHomePage extends BasePage {
    /**
     * Scratch holders reused across the whole builder. A new params object is assigned before each
     * addView, so every child keeps its own instance, and reassigning these fields later, as
     * fillHistory and fillPhotos do, never changes views that were already added.
     */
    private LinearLayout.LayoutParams linParams;
    private RelativeLayout.LayoutParams relParams;
    private RelativeLayout titleBar;
    ImageButton backButton;
    private TextView titleText;
    TextView editButton;
    ScrollView scrollView;
    private LinearLayout contentLayout;
    RoundedImageView avatar;
    private RelativeLayout idLayout;
    private TextView idText;
    private View divider;
    private TextView locationText;
    RelativeLayout levelRow;
    private TextView pointsTitleText;
    ImageView levelIcon;
    private TextView memberText;
    private TextView pointsNumText;
    private TextView pointsUnitText;
    private ImageView arrowIcon;
    private TextView memberCenterText;
    private RelativeLayout introLayout;
    private TextView introTitleText;
    private TextView introText;
    private LinearLayout consumeLayout;
    private TextView consumeTitleText;
    private TextView tradeCountText;
    private TextView tradeCountValue;
    private TextView tradeAmountText;
    private TextView tradeAmountValue;
    RelativeLayout recordRow;
    private TextView recordText;
    private TextView moreText;
    private RelativeLayout historyLayout;
    LinearLayout historyContainer;
    RelativeLayout commentRow;
    private TextView commentTitleText;
    private StarBar starBar;
    private TextView detailText;
    private LinearLayout albumLayout;
    private TextView albumTitleText;
    LinearLayout photoGrid;
    private LinearLayout inviteSection;
    private TextView inviteTitleText;
    private TextView inviteDescText;
    TextView inviteButton;
    /**
     * loadData reads this flag and starts no new load while it is true.
     */
    private boolean requesting;
    /**
     * Buyer whose page is shown. setParams and loadData write it, setPageInfo prints it after "ID:
     * ", and it is compared with the logged-in uid to decide whether the edit button appears.
     */
    String buyerId;
    /**
     * Last data applied by setPageInfo. It stays null until the first result arrives, and loadData
     * uses that to tell a first load, which hides the content behind a loading tip, from a
     * refresh, which keeps the old content visible.
     */
    PageDataInfo.BuyerHomePageInfo pageInfo;
    /**
     * Centred overlay for the loading state. It starts hidden, and its retry callback is a
     * HomeRetryListener bound to this page.
     */
    StatusTips statusTips;
    /**
     * Single downloader shared by the avatar, level icon, history thumbnails and album thumbnails.
     * Because all requests go through it, onClose can cancel every pending one with a single
     * stopAll call.
     */
    private DnImg imageLoader = new DnImg();

    /**
     * Added to Event at the end of initViews and removed in onClose. The two calls must stay
     * paired, or the page would remain registered after it closes.
     */
    private Event.OnEventListener eventListener = new SelfInfoEditListener(this);

    /**
     * One listener instance serves the back button, edit button, level row, record row and its
     * label, comment row and invite button.
     */
    private OnClickListener clickListener = new HomeClickListener(this);
    /**
     * Set on every thumbnail that fillHistory creates; each of those images carries its
     * HistoryInfo as the view tag.
     */
    private View.OnClickListener historyClickListener = new HistoryClickListener(this);
    /**
     * Set on every album image that fillPhotos creates; each of those images carries its ImageInfo
     * as the view tag.
     */
    private View.OnClickListener photoClickListener = new HomeImageClickListener(this);
    /**
     * All three constructors delegate to initViews. The view tree and the event registration
     * therefore exist as soon as the page is created, before any data is loaded.
     */
    public ConsumerHomePage(Context context) {
        super(context);
        initViews(context);
    }

    public ConsumerHomePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ConsumerHomePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Creates every widget that setPageInfo later writes into, so it must finish before any data
     * is applied. Sizes pass through Utils.getRealPixel2, and the small integer ids exist only so
     * that RelativeLayout rules can anchor siblings to each other inside the same parent.
     */
    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(2131099693));
        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundResource(2130837777);
        // The id lets the scroll view be placed BELOW the title bar; without it, the content would
        // start at the top and sit under the bar.
        titleBar.setId(1);
        addView(titleBar, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(2130837709, 2130837708);
        backButton.setOnClickListener(clickListener);
        titleBar.addView(backButton, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // The title is capped at two fifths of the screen width and ends in an ellipsis on one
        // line, so a long name cannot spread under the back or edit controls at either side.
        titleText.setMaxWidth(Utils.getScreenW() * 2 / 5);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(0xff333333);
        titleText.setSingleLine();
        titleBar.addView(titleText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.rightMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        editButton = new TextView(context);
        editButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
        // Stays hidden until setPageInfo finds that the page belongs to the logged-in user.
        editButton.setVisibility(View.GONE);
        editButton.setText("编辑");
        editButton.setOnClickListener(clickListener);
        titleBar.addView(editButton, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        relParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        scrollView = new ScrollView(context);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);
        addView(scrollView, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(context);
        // Bottom padding leaves a gap after the last section when the column is scrolled to its
        // end.
        contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(0xfff2f2f2);
        scrollView.addView(contentLayout);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // White header block that stacks the avatar, the centred ID/location row and a full-width
        // separator line.
        LinearLayout L1 = new LinearLayout(context);
        L1.setOrientation(LinearLayout.VERTICAL);
        L1.setGravity(Gravity.CENTER_HORIZONTAL);
        L1.setBackgroundColor(0xffffffff);
        contentLayout.addView(L1, linParams);


        // The avatar is a square of 195 scaled units drawn as an oval. loadAvatar requests the
        // image at the same 195 size, so the two values should change together.
        linParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(195), Utils.getRealPixel2(195));
        linParams.gravity = Gravity.CENTER_HORIZONTAL;
        linParams.topMargin = Utils.getRealPixel2(55);

        avatar = new RoundedImageView(context);
        avatar.setScaleType(ScaleType.CENTER_CROP);
        avatar.setBackgroundColor(0xffffffff);
        avatar.setBorderColor(0xffffffff);
        avatar.setMutateBackground(true);
        avatar.setCornerRadius(10);
        avatar.setBorderWidth(0);
        avatar.setOval(true);
        L1.addView(avatar, linParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linParams.gravity = Gravity.CENTER_HORIZONTAL;
        linParams.topMargin = Utils.getRealPixel2(35);
        // Wrapper that centres idLayout horizontally; idLayout itself wraps its content, so
        // centring happens at this level.
        LinearLayout L21 = new LinearLayout(context);
        L1.addView(L21, linParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        linParams.topMargin = Utils.getRealPixel2(35);
        View v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        L1.addView(v, linParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        idLayout = new RelativeLayout(context);
        L21.addView(idLayout, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The chain idText, then divider RIGHT_OF idText, then locationText RIGHT_OF divider only
        // works because ids 3 and 4 are set before the dependent rules are added.
        idText = new TextView(context);
        idText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        idText.setTextColor(0xff333333);
        idText.setId(3);
        idLayout.addView(idText, relParams);

        relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(32));
        relParams.leftMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.RIGHT_OF, idText.getId());
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        divider = new View(context);
        divider.setBackgroundColor(0xffdddddd);
        divider.setId(4);
        // The divider and the location text both start GONE. setPageInfo shows them together, and
        // only when the location is non-empty.
        divider.setVisibility(View.GONE);
        idLayout.addView(divider, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.RIGHT_OF, divider.getId());
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        locationText = new TextView(context);
        locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Location is limited to half the screen width and a single ellipsized line, so the ID
        // stays readable beside it.
        locationText.setMaxWidth(Utils.getScreenW() / 2);
        locationText.setTextColor(0xff333333);
        locationText.setEllipsize(TextUtils.TruncateAt.END);
        locationText.setSingleLine();
        locationText.setVisibility(View.GONE);
        idLayout.addView(locationText, relParams);


        // Clickable row of fixed height 158 for level and points. Its background is a
        // Utils.newSelector built from two colour drawables.
        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(158));
        levelRow = new RelativeLayout(context);
        levelRow.setBackgroundDrawable(Utils.newSelector(new ColorDrawable(0xffffffff), new ColorDrawable(0xfffafafa)));
        levelRow.setOnClickListener(clickListener);
        contentLayout.addView(levelRow, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.topMargin = Utils.getRealPixel2(26);
        relParams.leftMargin = Utils.getRealPixel2(30);
        pointsTitleText = new TextView(context);
        pointsTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        pointsTitleText.setTextColor(0xff333333);
        pointsTitleText.setText("会员等级");
        // Id 10 lets the row L31 below be placed BELOW this title.
        pointsTitleText.setId(10);
        levelRow.addView(pointsTitleText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.BELOW, pointsTitleText.getId());
        relParams.topMargin = Utils.getRealPixel2(24);
        relParams.leftMargin = Utils.getRealPixel2(30);
        // Horizontal chain: level icon (id 11), member label (12), vertical separator (13), points
        // number (14) and unit text. Each item is placed RIGHT_OF the one before it, so reordering
        // means changing both ids and rules.
        RelativeLayout L31 = new RelativeLayout(context);
        levelRow.addView(L31, relParams);

        relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(36), Utils.getRealPixel2(36));
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        levelIcon = new ImageView(context);
        levelIcon.setId(11);
        levelIcon.setScaleType(ScaleType.CENTER_CROP);
        L31.addView(levelIcon, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = Utils.getRealPixel2(10);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relParams.addRule(RelativeLayout.RIGHT_OF, levelIcon.getId());
        memberText = new TextView(context);
        memberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        memberText.setTextColor(0xff666666);
        memberText.setText("会员");
        memberText.setId(12);
        L31.addView(memberText, relParams);

        relParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), Utils.getRealPixel2(36));
        relParams.leftMargin = Utils.getRealPixel2(20);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relParams.addRule(RelativeLayout.RIGHT_OF, memberText.getId());
        View dottedLine = new View(context);
        dottedLine.setId(13);
        dottedLine.setBackgroundColor(0xffdddddd);
        L31.addView(dottedLine, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = Utils.getRealPixel2(20);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relParams.addRule(RelativeLayout.RIGHT_OF, dottedLine.getId());
        pointsNumText = new TextView(context);
        pointsNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        pointsNumText.setTextColor(0xfffe9920);
        // Limits the points number's width to 10 ems, so a very long value wraps instead of
        // pushing the unit off the row.
        pointsNumText.setMaxEms(10);
        pointsNumText.setId(14);
        L31.addView(pointsNumText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relParams.addRule(RelativeLayout.RIGHT_OF, pointsNumText.getId());
        pointsUnitText = new TextView(context);
        pointsUnitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        pointsUnitText.setTextColor(0xff666666);
        pointsUnitText.setText("积分");
        L31.addView(pointsUnitText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.rightMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowIcon = new ImageView(context);
        // Id 15 anchors the member-centre label LEFT_OF this arrow; both are right-aligned inside
        // the level row.
        arrowIcon.setId(15);
        arrowIcon.setImageResource(2130837704);
        levelRow.addView(arrowIcon, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.rightMargin = Utils.getRealPixel2(20);
        relParams.addRule(RelativeLayout.LEFT_OF, arrowIcon.getId());
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        memberCenterText = new TextView(context);
        memberCenterText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        memberCenterText.setTextColor(0xffaaaaaa);
        memberCenterText.setText("会员中心");
        levelRow.addView(memberCenterText, relParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linParams.topMargin = Utils.getRealPixel2(20);
        introLayout = new RelativeLayout(context);
        introLayout.setBackgroundColor(0xffffffff);
        // This 26-unit bottom padding is recomputed in setPageInfo and drops to 0 when there is no
        // introduction.
        introLayout.setPadding(0, 0, 0, Utils.getRealPixel2(26));
        contentLayout.addView(introLayout, linParams);


        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout RT1 = new RelativeLayout(context);
        // Id 20 lets the introduction text be placed BELOW this 90-unit header.
        RT1.setId(20);
        introLayout.addView(RT1, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        introTitleText = new TextView(context);
        introTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        introTitleText.setTextColor(0xff333333);
        introTitleText.setText("个人介绍");
        RT1.addView(introTitleText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        RT1.addView(v, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.BELOW, RT1.getId());
        relParams.rightMargin = Utils.getRealPixel2(30);
        relParams.leftMargin = Utils.getRealPixel2(30);
        relParams.topMargin = Utils.getRealPixel2(24);
        introText = new TextView(context);
        introText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        introText.setTextColor(0xff666666);
        introLayout.addView(introText, relParams);


        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linParams.topMargin = Utils.getRealPixel2(20);
        // Vertical white card for the consumption figures, the recent-records row, the history
        // strip and the rating row, in that order.
        consumeLayout = new LinearLayout(context);
        consumeLayout.setOrientation(LinearLayout.VERTICAL);
        consumeLayout.setBackgroundColor(0xffffffff);
        contentLayout.addView(consumeLayout, linParams);


        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout RT2 = new RelativeLayout(context);
        consumeLayout.addView(RT2, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        consumeTitleText = new TextView(context);
        consumeTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        consumeTitleText.setTextColor(0xff333333);
        consumeTitleText.setText("消费信息");
        RT2.addView(consumeTitleText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        RT2.addView(v, relParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout RT3 = new RelativeLayout(context);
        RT3.setBackgroundColor(0xffffffff);
        consumeLayout.addView(RT3, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tradeCountText = new TextView(context);
        tradeCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tradeCountText.setTextColor(0xff333333);
        tradeCountText.setText("交易次数");
        RT3.addView(tradeCountText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.rightMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView tradeCountText1 = new TextView(context);
        tradeCountText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tradeCountText1.setTextColor(0xffaaaaaa);
        tradeCountText1.setText("次");
        // Id 30 lets the count value sit LEFT_OF this unit label, which is pinned to the right
        // edge.
        tradeCountText1.setId(30);
        RT3.addView(tradeCountText1, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.LEFT_OF, tradeCountText1.getId());
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relParams.topMargin = Utils.getRealPixel2(26);
        tradeCountValue = new TextView(context);
        tradeCountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tradeCountValue.setTextColor(0xffff6a6e);
        // Filled from the first entry of mBuyerRecord.mPhotos in setPageInfo and left empty when
        // there is none.
        RT3.addView(tradeCountValue, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relParams.leftMargin = Utils.getRealPixel2(30);
        v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        RT3.addView(v, relParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout RT4 = new RelativeLayout(context);
        RT4.setBackgroundColor(0xffffffff);
        consumeLayout.addView(RT4, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relParams.leftMargin = Utils.getRealPixel2(30);
        tradeAmountText = new TextView(context);
        tradeAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tradeAmountText.setTextColor(0xff333333);
        tradeAmountText.setText("交易金额");
        RT4.addView(tradeAmountText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.rightMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tradeAmountValue = new TextView(context);
        tradeAmountValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tradeAmountValue.setTextColor(0xffff6a6e);
        // Filled from the second entry of mBuyerRecord.mPhotos; it has no unit label beside it.
        RT4.addView(tradeAmountValue, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        RT4.addView(v, relParams);


        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        recordRow = new RelativeLayout(context);
        recordRow.setBackgroundColor(0xffffffff);
        recordRow.setBackgroundDrawable(Utils.newSelector(new ColorDrawable(0xffffffff), new ColorDrawable(0xfffafafa)));
        // Both the row and its label forward to clickListener, so a tap on either one reaches the
        // same handler.
        recordRow.setOnClickListener(clickListener);
        consumeLayout.addView(recordRow, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        recordText = new TextView(context);
        recordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        recordText.setTextColor(0xff333333);
        recordText.setText("最近消费记录");
        // A tap on the label itself also goes to the shared click listener.
        recordText.setOnClickListener(clickListener);
        recordRow.addView(recordText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.rightMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView arrowIcon1 = new ImageView(context);
        arrowIcon1.setId(31);
        arrowIcon1.setImageResource(2130837704);
        recordRow.addView(arrowIcon1, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.rightMargin = Utils.getRealPixel2(20);
        relParams.addRule(RelativeLayout.LEFT_OF, arrowIcon1.getId());
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        moreText = new TextView(context);
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        moreText.setTextColor(0xffaaaaaa);
        moreText.setText("更多");
        recordRow.addView(moreText, relParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        historyLayout = new RelativeLayout(context);
        // setPageInfo shows or hides this strip together with recordRow, depending on whether any
        // history items exist.
        historyLayout.setId(33);
        consumeLayout.addView(historyLayout, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // HorizontalScrollView extends FrameLayout, which is why the container below gets
        // FrameLayout params. Its width wraps its content, so a long history list grows past the
        // screen and scrolls.
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        horizontalScrollView.setFadingEdgeLength(0);
        horizontalScrollView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(58));
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        historyLayout.addView(horizontalScrollView, relParams);
        historyContainer = new LinearLayout(context);
        FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        horizontalScrollView.addView(historyContainer, frame);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        historyLayout.addView(v, relParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        commentRow = new RelativeLayout(context);
        commentRow.setOnClickListener(clickListener);
        commentRow.setBackgroundDrawable(Utils.newSelector(new ColorDrawable(0xffffffff), new ColorDrawable(0xfffafafa)));
        consumeLayout.addView(commentRow, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        commentTitleText = new TextView(context);
        commentTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        commentTitleText.setTextColor(0xff333333);
        commentTitleText.setText("收到的评价");
        // Id 395 lets the star bar sit RIGHT_OF this title.
        commentTitleText.setId(395);
        commentRow.addView(commentTitleText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.RIGHT_OF, commentTitleText.getId());
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relParams.leftMargin = Utils.getRealPixel2(20);
        starBar = new StarBar(context, 2);
        // Shows a default 1.5 until setPageInfo supplies the buyer's own value, and keeps it if
        // mBuyerLevel is null.
        starBar.setStarNum(1.5f);
        commentRow.addView(starBar, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.rightMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView commentArrow = new ImageView(context);
        // Id 396 lets the "view details" label sit LEFT_OF this arrow.
        commentArrow.setId(396);
        commentArrow.setImageResource(2130837704);
        commentRow.addView(commentArrow, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.rightMargin = Utils.getRealPixel2(20);
        relParams.addRule(RelativeLayout.LEFT_OF, commentArrow.getId());
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        detailText = new TextView(context);
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        detailText.setTextColor(0xffaaaaaa);
        detailText.setText("查看详情");
        commentRow.addView(detailText, relParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linParams.topMargin = Utils.getRealPixel2(20);
        albumLayout = new LinearLayout(context);
        albumLayout.setBackgroundColor(0xffffffff);
        albumLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(albumLayout, linParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout RT5 = new RelativeLayout(context);
        RT5.setBackgroundColor(0xffffffff);
        albumLayout.addView(RT5, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.leftMargin = Utils.getRealPixel2(30);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        albumTitleText = new TextView(context);
        albumTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        albumTitleText.setTextColor(0xff333333);
        albumTitleText.setText("精彩图集");
        RT5.addView(albumTitleText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        RT5.addView(v, relParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Vertical list of rows that fillPhotos rebuilds, with three images per row.
        photoGrid = new LinearLayout(context);
        photoGrid.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(40));
        photoGrid.setOrientation(LinearLayout.VERTICAL);
        albumLayout.addView(photoGrid, linParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linParams.topMargin = Utils.getRealPixel2(20);
        inviteSection = new LinearLayout(context);
        inviteSection.setBackgroundColor(0xffffffff);
        inviteSection.setOrientation(LinearLayout.VERTICAL);
        inviteSection.setGravity(14);
        contentLayout.addView(inviteSection, linParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        RelativeLayout RT6 = new RelativeLayout(context);
        inviteSection.addView(RT6, linParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_VERTICAL);
        relParams.leftMargin = Utils.getRealPixel2(30);
        inviteTitleText = new TextView(context);
        inviteTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        inviteTitleText.setTextColor(0xff333333);
        inviteTitleText.setText("邀请好友");
        RT6.addView(inviteTitleText, relParams);

        relParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        relParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        v = new View(context);
        v.setBackgroundColor(0xffdddddd);
        RT6.addView(v, relParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout L3 = new LinearLayout(context);
        L3.setOrientation(LinearLayout.VERTICAL);
        L3.setGravity(Gravity.CENTER_HORIZONTAL);
        L3.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(25), Utils.getRealPixel2(30), Utils.getRealPixel2(40));
        inviteSection.addView(L3, linParams);

        linParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        inviteDescText = new TextView(context);
        inviteDescText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        inviteDescText.setTextColor(0xff333333);
        inviteDescText.setText("邀请好友加入约约，即可获得积分奖励！更有机会获得优惠券、返现等惊喜奖励。");
        L3.addView(inviteDescText, linParams);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(Utils.getRealPixel2(10));
        // The stroke width of 2 is in raw pixels, while the corner radius is scaled. The normal
        // and pressed drawables differ only in stroke colour and are combined into one selector
        // below.
        normalDrawable.setStroke(2, 0xff555555);
        normalDrawable.setColor(0xffffffff);
        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setCornerRadius(Utils.getRealPixel2(10));
        pressDrawable.setStroke(2, 0xffaaaaaa);
        pressDrawable.setColor(0xffffffff);


        linParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(330), Utils.getRealPixel2(70));
        linParams.topMargin = Utils.getRealPixel2(36);
        inviteButton = new TextView(context);
        inviteButton.setBackgroundDrawable(Utils.newSelector(normalDrawable, pressDrawable));
        inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        inviteButton.setTextColor(Utils.createColorStateList(0xff555555, 0xffaaaaaa));
        inviteButton.setGravity(Gravity.CENTER);
        inviteButton.setText("立即邀请");
        inviteButton.setOnClickListener(clickListener);
        L3.addView(inviteButton, linParams);


        relParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Added after the scroll view, so it is drawn above it. It starts hidden until loadData
        // calls showLoading.
        statusTips = new StatusTips(context);
        statusTips.setVisibility(View.GONE);
        addView(statusTips, relParams);
        statusTips.setOnRetryListener(new HomeRetryListener(this));

        // Registration happens only here, once per page instance; onClose undoes it.
        Event.addListener(eventListener);
    }

    /**
     * Does nothing while requesting is true. setPageInfo updates views, so whatever delivers the
     * loaded result must do so on the UI thread, even though the task itself runs on a new thread.
     */
    void loadData(String uid) {
        if (!requesting) {
            // A null uid falls back to the logged-in uid for buyerId. For example, loadData(null)
            // sets buyerId to the login uid, and that makes the edit button appear later.
            buyerId = uid == null ? Configure.getLoginUid() : uid;
            // Only the first load hides the content and shows the loading tip. Later reloads keep
            // the previous page on screen while they fetch.
            if (pageInfo == null) {
                statusTips.showLoading();
                scrollView.setVisibility(View.GONE);
            }
            // The task receives the uid argument exactly as passed, which may be null, not the
            // fallback stored in buyerId.
            new Thread(new LoadBuyerInfoTask(this, uid)).start();
        }
    }

    /**
     * Clears the strip first, so calling it again replaces the thumbnails instead of appending to
     * them. Each item is a square of 106 scaled units, and every item after the first gets a
     * 10-unit left gap.
     */
    private void fillHistory(ArrayList<PageDataInfo.HistoryInfo> history) {
        historyContainer.removeAllViews();
        int size = history.size();
        for (int i = 0; i < size; i++) {
            linParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(106), Utils.getRealPixel2(106));
            if (i != 0) {
                linParams.leftMargin = Utils.getRealPixel2(10);
            }
            ImageView image = new ImageView(getContext());
            // The tag carries the HistoryInfo that historyClickListener receives through the
            // clicked view.
            image.setTag(history.get(i));
            image.setScaleType(ScaleType.CENTER_CROP);
            image.setBackgroundResource(2130837783);
            image.setOnClickListener(historyClickListener);
            historyContainer.addView(image, linParams);
            // Each thumbnail download is requested at the same 106 size as its image view.
            imageLoader.dnImg(history.get(i).thumb, Utils.getRealPixel2(106), new HistoryThumbLoadListener(this));
        }
    }

    /**
     * A null URL skips the download, and the icon view keeps whatever it showed before.
     */
    private void loadPointsIcon(String url) {
        if (url != null) {
            imageLoader.dnImg(url, Utils.getRealPixel2(36), new PointsIconCacheListener(this));
        }
    }

    /**
     * Rebuilds the album grid three images to a row. For example, 7 images give 7/3 = 2 plus 1 for
     * the remainder, so 3 rows; the last row holds index 6, and the check for j = 1 hits index 7,
     * which is not below 7, and breaks.
     */
    private void fillPhotos(ArrayList<ImageInfo> images) {
        photoGrid.removeAllViews();
        int row = images.size() / 3 + (images.size() % 3 == 0 ? 0 : 1);
        for (int i = 0; i < row; i++) {
            linParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // Every row after the first gets a 20-unit top gap.
                linParams.topMargin = Utils.getRealPixel2(20);
            }
            LinearLayout layout = new LinearLayout(getContext());
            photoGrid.addView(layout, linParams);

            for (int j = 0; j < 3; j++) {
                // Stops inside the last, partial row, so no view is created for an index past the
                // list end.
                if (i * 3 + j >= images.size())
                    break;

                linParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(206), Utils.getRealPixel2(206));
                if (j == 0) {
                    // The first column is inset 30 units and the others 20, so a full row spans 30
                    // + 3 × 206 + 2 × 20 = 688 scaled units.
                    linParams.leftMargin = Utils.getRealPixel2(30);
                } else {
                    linParams.leftMargin = Utils.getRealPixel2(20);
                }
                ImageView image = new ImageView(getContext());
                image.setTag(images.get(i * 3 + j));
                image.setOnClickListener(photoClickListener);
                image.setScaleType(ScaleType.CENTER_CROP);
                image.setBackgroundResource(2130837783);
                layout.addView(image, linParams);
                // Writes the index as 3 * i + j, which equals the i * 3 + j used for the tag, so
                // the tag and the download always refer to the same image.
                imageLoader.dnImg(images.get(3 * i + j).thumb, Utils.getRealPixel2(206), new ImageThumbLoadListener(this));
            }
        }
    }

    private void loadAvatar(String url) {
        if (url != null) {
            // A null URL skips the request. The 195 size matches the avatar view built in
            // initViews.
            imageLoader.dnImg(url, Utils.getRealPixel2(195), new BuyerIconCacheListener(this));
        }
    }

    /**
     * Applies a loaded result to every section and stores it in pageInfo. buyerId must already be
     * set, because it is printed and used for the edit-button check.
     */
    final void setPageInfo(PageDataInfo.BuyerHomePageInfo pageInfo) {
        this.pageInfo = pageInfo;
        titleText.setText(pageInfo.title);

        loadAvatar(pageInfo.icon);

        idText.setText("ID: " + buyerId);
        // Location and divider are shown only for a non-empty location. This method never switches
        // them back to GONE.
        if (pageInfo.location != null && pageInfo.location.length() > 0) {
            locationText.setVisibility(View.VISIBLE);
            locationText.setText(pageInfo.location);
            divider.setVisibility(View.VISIBLE);
        }

        // Server text replaces the level title and unit labels set in initViews.
        pointsTitleText.setText(pageInfo.pointsTitle);
        // 等级图标
        loadPointsIcon(pageInfo.pointsIcon);

        // 积分以及单位
        pointsNumText.setText(pageInfo.pointsNum);
        pointsUnitText.setText(pageInfo.pointsUnit);

        // An empty or null intro hides the whole introduction card. The card's bottom padding
        // drops to 0 at the same time, so nothing is left behind in the layout.
        introText.setVisibility(TextUtils.isEmpty(pageInfo.intro) ? View.GONE : View.VISIBLE);
        introLayout.setPadding(0, 0, 0, introText.getVisibility() == View.GONE ? 0 : Utils.getRealPixel2(26));
        introLayout.setVisibility(introText.getVisibility());
        introText.setText(pageInfo.intro);

        // 评价
        if (pageInfo.mBuyerLevel != null) {
            // When mBuyerLevel is null, the star count and the comment title keep their current
            // values.
            starBar.setStarNum(pageInfo.mBuyerLevel.startNum);
            commentTitleText.setText(pageInfo.mBuyerLevel.commentTilte);
        }


        // 交易信息
        if (pageInfo.mBuyerRecord != null && pageInfo.mBuyerRecord.mPhotos != null && pageInfo.mBuyerRecord.mPhotos.size() > 0) {
            //交易次数
            tradeCountText.setText(((PageDataInfo.TextIntroCtro) pageInfo.mBuyerRecord.mPhotos.get(0)).key);
            // Entries of mBuyerRecord.mPhotos are cast to TextIntroCtro. Index 0 feeds the count
            // row and index 1 the amount row, so a one-entry list leaves the amount row unchanged.
            tradeCountValue.setText(((PageDataInfo.TextIntroCtro) pageInfo.mBuyerRecord.mPhotos.get(0)).value);
            //交易金额
            if (pageInfo.mBuyerRecord.mPhotos.size() > 1) {
                tradeAmountText.setText(((PageDataInfo.TextIntroCtro) pageInfo.mBuyerRecord.mPhotos.get(1)).key);
                tradeAmountValue.setText(((PageDataInfo.TextIntroCtro) pageInfo.mBuyerRecord.mPhotos.get(1)).value);
            }
        }

        // A null or empty history list hides both the "recent records" row and the thumbnail
        // strip. Otherwise the strip is rebuilt and both are shown.
        if (pageInfo.mHistorys != null && pageInfo.mHistorys.size() > 0) {
            fillHistory(pageInfo.mHistorys);
            recordRow.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            recordRow.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        }

        // The album card is shown and rebuilt only when at least one image exists; otherwise both
        // the card and its grid are hidden.
        if (pageInfo.mImgs != null && pageInfo.mImgs.size() > 0) {
            albumLayout.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.VISIBLE);
            fillPhotos(pageInfo.mImgs);
        } else {
            photoGrid.setVisibility(View.GONE);
            albumLayout.setVisibility(View.GONE);
        }

        // The edit button is shown only when buyerId is non-empty and equals the logged-in uid.
        // This method never hides it again.
        if (buyerId != null && buyerId.length() != 0 && buyerId.equals(Configure.getLoginUid()))
            editButton.setVisibility(View.VISIBLE);
    }

    /**
     * Cancels every pending image download and unregisters the listener added in initViews, after
     * letting the base page close.
     */
    @Override
    public void onClose() {
        super.onClose();
        imageLoader.stopAll();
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
     * Loads the given buyer; passing null shows the logged-in user's own page.
     */
    public void setConsumerId(String id) {
        loadData(id);
    }

    /**
     * Reads the "buyer_id" entry, which must be a String or the cast fails. It then loads that
     * buyer; a null map leaves the page unchanged.
     */
    @Override
    public void setParams(HashMap<String, Object> params) {
        if (params != null) {
            buyerId = (String) params.get("buyer_id");
            loadData(buyerId);
        }
    }

}
