/*
 * Builds and fills a seller's home-page screen: a fixed title bar, a bottom chat bar that stays
 * hidden until needed, and a scrolling column of cover, avatar, badges, credit, intro, rating,
 * profession, property and goods sections. setParams stores the seller id and calls getPageInfo,
 * which shows a loading state and starts HomePageLoader2 on a new thread. setPageInfo then pushes
 * a HomePageInfo into the existing views and starts image downloads through one shared DnImg,
 * whose results go to per-image listener objects built with this page. requestData is a separate
 * path, gated on page info being present, that shows a progress dialog while FollowOperationTask
 * runs on its own thread. onClose stops downloads and clears the handler.
 */
package com.gardenix.v300.sellercard;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.ctrls.StarBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Page whose whole view tree is built once in the constructor and afterwards only mutated in
 * place, so repeated setPageInfo calls reuse the same widgets rather than rebuilding them.
 */
public class HomePage extends BasePage
{

    /**
     * Vertical column inside the scroll view; its fixed sections are added by initViews, while
     * fillGoodsItems and setPageInfo append goods sections and spacers to its end at run time.
     */
    private LinearLayout contentLayout;
    private TextView titleText;
    private TextView locationText;
    private TextView showIdText;
    private TextView creditText;
    private TextView creditMoreText;
    private TextView introText;
    private View introDivider;
    private TextView tradeNumKeyText;
    private TextView tradeNumValueText;
    private LinearLayout professionContainer;
    private LinearLayout propertyContainer;
    private TextView commentTitleText;
    private StarBar starBar;
    private LineEdgingButton sellerTypeButton;
    int coverWidth;
    int coverHeight;
    /**
     * Seller id copied from the "seller_user_id" entry passed to setParams; it stays null if
     * setParams never receives a map.
     */
    String sellerUserId;
    RoundedImageView avatarImage;
    RoundedImageView smallAvatarImage;
    StatusTips statusTips;
    ScrollView scrollView;
    private RelativeLayout bottomBar;
    RelativeLayout introRow;
    RelativeLayout ratingRow;
    RelativeLayout creditRow;
    /**
     * Last non-null page data accepted by setPageInfo; it is null until then, which makes
     * requestData return without doing anything.
     */
    PageDataInfo.HomePageInfo pageInfo;
    ImageView coverImage;
    ImageView creditIcon;
    /**
     * When true, getPageInfo neither shows the loading state nor starts a loader thread.
     */
    boolean infoLoaded;
    /**
     * Read by requestData so that a second request is not started while this flag is set.
     */
    private boolean isRequesting;
    TextView chatButton;
    /**
     * Built with this page as its argument; onClose calls its close-time cleanup.
     */
    HandlerHelper handler;
    IconButton favoriteButton;
    ImageButton shareButton;
    ImageButton backButton;
    ImageButton phoneButton;
    /**
     * Created lazily on the first requestData call that passes the guards, and reused afterwards.
     */
    ProgressDialog progressDialog;
    /**
     * Shared by every profession row that fillProfessionItems builds.
     */
    private android.view.View.OnClickListener professionClickListener;
    /**
     * One listener for the back, phone, share, chat and favorite buttons and for the credit, intro
     * and rating rows.
     */
    private android.view.View.OnClickListener clickListener;
    /**
     * Shared downloader for the background, cover, level and credit images; onClose stops all of
     * its work.
     */
    DnImg imageLoader;

    /**
     * The two click listeners, the image loader and the handler are created before initViews
     * because initViews attaches clickListener to buttons and rows; building the views first would
     * hand them a null listener.
     */
    public HomePage(Context context)
    {
        super(context);
        professionClickListener = new HomePageTextIntroClickListener(this);
        clickListener = new HomePageClickListener(this);
        coverWidth = Utils.getRealPixel2(320);
        coverHeight = Utils.getRealPixel2(320);
        imageLoader = new DnImg();
        handler = new HandlerHelper(this);
        initViews(context);
    }

    /**
     * Returns early while isRequesting is set or before any page info has been accepted; otherwise
     * it shows the wait dialog and runs FollowOperationTask on a fresh thread so the calling
     * thread is not blocked.
     */
    final void requestData()
    {
        if(isRequesting || pageInfo == null)
            return;
        // The dialog is built once with getContext() and kept, so later calls only call show()
        // again.
        if(progressDialog == null)
        {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage("\u8BF7\u7A0D\u540E...");
        }
        progressDialog.show();
        (new Thread(new FollowOperationTask(this))).start();
    }

    /**
     * Appends a full-width spacer of the given height to the end of contentLayout, coloured with
     * the same resource as the page background, so it reads as a gap between the white sections.
     */
    private void addDivider(int height)
    {
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, height);
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(0x7f06002d));
        contentLayout.addView(view, layoutparams);
    }

    /**
     * Sizes go through Utils.getRealPixel2, and Android's numeric constants are used directly: -1
     * and -2 for match and wrap, 8 for GONE, 0 for VISIBLE, and small integers for RelativeLayout
     * rules. The title bar gets id 1 and the bottom bar id 3 before the scroll view is added,
     * because the scroll view's params refer to both ids.
     */
    private void initViews(Context context)
    {
        setBackgroundColor(getResources().getColor(0x7f06002d));
        new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100)).addRule(10);
        // Title bar: a RelativeLayout 100 units high whose first child is a background view laid
        // out with the same params object.
        RelativeLayout relativelayout = new RelativeLayout(context);
        relativelayout.setId(1);
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        View view = new View(context);
        view.setBackgroundResource(0x7f020111);
        relativelayout.addView(view, layoutparams);
        addView(relativelayout, layoutparams);
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams1.addRule(13);
        titleText = new TextView(context);
        titleText.setTextSize(1, 18F);
        titleText.setTextColor(0xff333333);
        // The title is centred in the bar and capped at two fifths of the screen width; on a
        // 1080-pixel screen that is 1080 * 2 / 5 = 432 pixels, and longer titles are cut to one
        // line ending in an ellipsis.
        titleText.setMaxWidth(Utils.getScreenW() * 2 / 5);
        titleText.setSingleLine();
        titleText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        relativelayout.addView(titleText, layoutparams1);
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        // Back button pinned to the left edge (rule 9) and vertically centred (rule 15).
        layoutparams2.addRule(9);
        layoutparams2.addRule(15);
        backButton = new ImageButton(context);
        backButton.setButtonImage(0x7f0201e7, 0x7f0201e8);
        backButton.setOnClickListener(clickListener);
        relativelayout.addView(backButton, layoutparams2);
        android.widget.RelativeLayout.LayoutParams layoutparams3 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        // Right-hand group pinned to the right edge (rule 11) holding phone then share; share is
        // placed RIGHT_OF the phone button through id 111, so the phone must get that id before
        // share's params read it.
        layoutparams3.addRule(11);
        layoutparams3.addRule(15);
        RelativeLayout relativelayout1 = new RelativeLayout(context);
        relativelayout.addView(relativelayout1, layoutparams3);
        android.widget.RelativeLayout.LayoutParams layoutparams4 = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        layoutparams4.addRule(15);
        phoneButton = new ImageButton(getContext());
        phoneButton.setButtonImage(0x7f0201ea, 0x7f0201e9);
        phoneButton.setId(111);
        phoneButton.setOnClickListener(clickListener);
        relativelayout1.addView(phoneButton, layoutparams4);
        android.widget.RelativeLayout.LayoutParams layoutparams5 = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        layoutparams5.addRule(15);
        layoutparams5.addRule(1, phoneButton.getId());
        shareButton = new ImageButton(getContext());
        shareButton.setButtonImage(0x7f0201f0, 0x7f0201ef);
        shareButton.setOnClickListener(clickListener);
        relativelayout1.addView(shareButton, layoutparams5);
        android.widget.RelativeLayout.LayoutParams layoutparams6 = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(112));
        // Bottom bar: 112 units high, pinned to the parent bottom (rule 12), given id 3, and GONE
        // until setPageInfo decides to show it.
        layoutparams6.addRule(12);
        bottomBar = new RelativeLayout(context);
        bottomBar.setBackgroundColor(-1);
        bottomBar.setId(3);
        bottomBar.setVisibility(8);
        addView(bottomBar, layoutparams6);
        // One-pixel line across the bar's top edge in translucent black.
        android.widget.RelativeLayout.LayoutParams layoutparams7 = new android.widget.RelativeLayout.LayoutParams(-1, 1);
        layoutparams7.addRule(10);
        View view1 = new View(context);
        view1.setBackgroundColor(0x26000000);
        bottomBar.addView(view1, layoutparams7);
        // Two rounded fills with the same 10-unit corner radius, handed to Utils.newSelector in
        // alternating order as the chat button's background.
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setColor(0xff333333);
        gradientdrawable.setCornerRadius(Utils.getRealPixel2(10));
        GradientDrawable gradientdrawable1 = new GradientDrawable();
        gradientdrawable1.setColor(0xffaaaaaa);
        gradientdrawable1.setCornerRadius(Utils.getRealPixel2(10));
        android.widget.RelativeLayout.LayoutParams layoutparams9 = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(80));
        layoutparams9.leftMargin = Utils.getRealPixel2(30);
        layoutparams9.rightMargin = Utils.getRealPixel2(30);
        // The chat button fills the bar width less 30 units on each side and is centred (rule 13)
        // at 80 units high.
        layoutparams9.addRule(13);
        chatButton = new TextView(context);
        chatButton.setBackgroundDrawable(Utils.newSelector(context, gradientdrawable, gradientdrawable1, gradientdrawable, gradientdrawable1));
        chatButton.setOnClickListener(clickListener);
        chatButton.setText("\u7ACB\u5373\u4E0ETA\u79C1\u804A");
        chatButton.setGravity(17);
        chatButton.setTextColor(-1);
        chatButton.setTextSize(1, 15F);
        bottomBar.addView(chatButton, layoutparams9);
        android.widget.RelativeLayout.LayoutParams layoutparams8 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 is BELOW and rule 2 is ABOVE, so the scroll view spans the space between the
        // title bar (id 1) and the bottom bar (id 3).
        layoutparams8.addRule(3, relativelayout.getId());
        layoutparams8.addRule(2, bottomBar.getId());
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setFadingEdgeLength(0);
        addView(scrollView, layoutparams8);
        // Inner white RelativeLayout lets the avatar frame overlap contentLayout, which a
        // LinearLayout alone could not do.
        android.widget.RelativeLayout.LayoutParams layoutparams12 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout relativelayout2 = new RelativeLayout(context);
        relativelayout2.setBackgroundColor(-1);
        scrollView.addView(relativelayout2, layoutparams12);
        android.widget.RelativeLayout.LayoutParams layoutparams10 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        contentLayout = new LinearLayout(context);
        contentLayout.setGravity(1);
        contentLayout.setOrientation(1);
        relativelayout2.addView(contentLayout, layoutparams10);
        // Cover image, 300 units high across the full width, cropped to fill.
        android.widget.LinearLayout.LayoutParams layoutparams22 = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(300));
        coverImage = new ImageView(context);
        coverImage.setImageResource(0x7f020126);
        coverImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        contentLayout.addView(coverImage, layoutparams22);
        // The avatar frame is 124 units square, centred horizontally (rule 14) with a 240-unit top
        // margin, so it starts 60 units above the cover's bottom edge at 300 and hangs 64 units
        // below it (240 + 124 = 364).
        android.widget.RelativeLayout.LayoutParams layoutparams11 = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(124), Utils.getRealPixel2(124));
        layoutparams11.addRule(14);
        layoutparams11.topMargin = Utils.getRealPixel2(240);
        RelativeLayout relativelayout10 = new RelativeLayout(context);
        relativelayout2.addView(relativelayout10, layoutparams11);
        android.widget.RelativeLayout.LayoutParams layoutparams33 = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        avatarImage = new RoundedImageView(context);
        avatarImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        avatarImage.setCornerRadius(Utils.getRealPixel2(10));
        avatarImage.setBorderWidth(Utils.getRealPixel2(4));
        avatarImage.setBorderColor(-1);
        avatarImage.setMutateBackground(true);
        avatarImage.setBackgroundColor(0xffebebeb);
        avatarImage.setOval(true);
        relativelayout10.addView(avatarImage, layoutparams33);
        avatarImage.setId(1);
        // Small badge avatar, 42 units square, aligned to the large avatar's right (rule 7) and
        // bottom (rule 8) edges so it sits on its lower-right corner; these rules resolve id 1
        // within this frame only.
        android.widget.RelativeLayout.LayoutParams layoutparams34 = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(42), Utils.getRealPixel2(42));
        layoutparams34.addRule(7, avatarImage.getId());
        layoutparams34.addRule(8, avatarImage.getId());
        smallAvatarImage = new RoundedImageView(context);
        smallAvatarImage.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        smallAvatarImage.setCornerRadius(Utils.getRealPixel2(10));
        smallAvatarImage.setBorderWidth(2.0F);
        smallAvatarImage.setBorderColor(-1);
        smallAvatarImage.setMutateBackground(true);
        smallAvatarImage.setOval(true);
        smallAvatarImage.setBackgroundColor(0xffebebeb);
        relativelayout10.addView(smallAvatarImage, layoutparams34);
        // The 85-unit top margin clears the avatar's overhang: the avatar ends at 364 and the
        // cover at 300, a 64-unit overhang, which leaves 21 units of space below the avatar.
        android.widget.LinearLayout.LayoutParams layoutparams13 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutparams13.topMargin = Utils.getRealPixel2(85);
        layoutparams13.bottomMargin = Utils.getRealPixel2(25);
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(1);
        linearlayout.setGravity(17);
        contentLayout.addView(linearlayout, layoutparams13);
        // Seller-type badge, 38 units high; setPageInfo replaces its text and colours or hides it.
        android.widget.LinearLayout.LayoutParams layoutparams35 = new android.widget.LinearLayout.LayoutParams(-2, Utils.getRealPixel2(38));
        layoutparams35.bottomMargin = Utils.getRealPixel2(25);
        sellerTypeButton = new LineEdgingButton(context);
        sellerTypeButton.setText("\u4E2A\u4EBA\u5546\u5BB6");
        sellerTypeButton.setTextSize(11F);
        sellerTypeButton.setLineWitdth(2);
        sellerTypeButton.setRadius(Utils.getRealPixel2(25));
        sellerTypeButton.setTextLeftRightPadding(Utils.getRealPixel2(18));
        sellerTypeButton.setTextGravity(16);
        linearlayout.addView(sellerTypeButton, layoutparams35);
        android.widget.LinearLayout.LayoutParams layoutparams36 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        // Horizontal row holding the id and location stacked with right alignment (gravity 5), a
        // 1-pixel by 70-unit separator, then the favorite button.
        LinearLayout linearlayout1 = new LinearLayout(context);
        linearlayout1.setGravity(17);
        linearlayout.addView(linearlayout1, layoutparams36);
        android.widget.LinearLayout.LayoutParams layoutparams37 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        LinearLayout linearlayout2 = new LinearLayout(context);
        linearlayout2.setOrientation(1);
        linearlayout2.setGravity(5);
        linearlayout1.addView(linearlayout2, layoutparams37);
        android.widget.LinearLayout.LayoutParams layoutparams38 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        showIdText = new TextView(context);
        showIdText.setTextColor(0xff333333);
        showIdText.setTextSize(1, 12F);
        linearlayout2.addView(showIdText, layoutparams38);
        android.widget.LinearLayout.LayoutParams layoutparams39 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        layoutparams39.topMargin = Utils.getRealPixel2(15);
        locationText = new TextView(context);
        locationText.setTextColor(0xff333333);
        locationText.setTextSize(1, 12F);
        linearlayout2.addView(locationText, layoutparams39);
        android.widget.LinearLayout.LayoutParams layoutparams40 = new android.widget.LinearLayout.LayoutParams(1, Utils.getRealPixel2(70));
        layoutparams40.leftMargin = Utils.getRealPixel2(30);
        View view2 = new View(context);
        view2.setBackgroundColor(0xffdddddd);
        linearlayout1.addView(view2, layoutparams40);
        android.widget.LinearLayout.LayoutParams layoutparams41 = new android.widget.LinearLayout.LayoutParams(-2, -2);
        // The favorite button starts with the same text and image that setFavoriteState uses for
        // status 0.
        favoriteButton = new IconButton(context);
        favoriteButton.setOrientation(1);
        favoriteButton.setText("\u6536\u85CF");
        favoriteButton.setTextColor(0xffff6a6e);
        favoriteButton.setTextMarginTop(Utils.getRealPixel2(7));
        favoriteButton.setIconSize(Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        favoriteButton.setMinimumWidth(Utils.getRealPixel2(105));
        favoriteButton.setGravity(1);
        favoriteButton.setTextSize(1, 13);
        favoriteButton.setButtonImage(0x7f020119, 0x7f020119);
        favoriteButton.setOnClickListener(clickListener);
        linearlayout1.addView(favoriteButton, layoutparams41);
        android.widget.LinearLayout.LayoutParams layoutparams14 = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        // Credit row: 90 units high, tappable through clickListener, with a background selector
        // over two colour resources; setPageInfo hides it when there is no credit string.
        creditRow = new RelativeLayout(context);
        creditRow.setBackgroundDrawable(Utils.newSelector(getContext(), 0x7f06002e, 0x7f06002f));
        creditRow.setOnClickListener(clickListener);
        contentLayout.addView(creditRow, layoutparams14);
        android.widget.RelativeLayout.LayoutParams layoutparams15 = new android.widget.RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
        layoutparams15.addRule(10);
        View view3 = new View(getContext());
        view3.setBackgroundColor(getResources().getColor(0x7f060030));
        creditRow.addView(view3, layoutparams15);
        android.widget.RelativeLayout.LayoutParams layoutparams16 = new android.widget.RelativeLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
        layoutparams16.leftMargin = Utils.getRealPixel2(30);
        layoutparams16.addRule(15);
        creditIcon = new ImageView(context);
        creditIcon.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        creditRow.addView(creditIcon, layoutparams16);
        // creditIcon's id is set before layoutparams17 takes its RIGHT_OF rule, because that rule
        // reads the id when it is added.
        creditIcon.setId(2);
        android.widget.RelativeLayout.LayoutParams layoutparams17 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams17.leftMargin = Utils.getRealPixel2(8);
        layoutparams17.addRule(15);
        layoutparams17.addRule(1, creditIcon.getId());
        creditText = new TextView(context);
        creditText.setTextSize(1, 14F);
        creditText.setTextColor(0xff333333);
        creditText.setText("\u829D\u9EBB\u4FE1\u7528\u826F\u597D");
        creditRow.addView(creditText, layoutparams17);
        android.widget.RelativeLayout.LayoutParams layoutparams18 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams18.addRule(11);
        layoutparams18.addRule(15);
        layoutparams18.rightMargin = Utils.getRealPixel2(28);
        layoutparams18.addRule(15);
        // Arrow on the right edge with id 1; creditMoreText sits LEFT_OF it (rule 0). The intro
        // and rating rows repeat this arrow pattern, each with its own local ids.
        ImageView imageview = new ImageView(context);
        imageview.setImageResource(0x7f0200c8);
        imageview.setId(1);
        creditRow.addView(imageview, layoutparams18);
        android.widget.RelativeLayout.LayoutParams layoutparams19 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams19.rightMargin = Utils.getRealPixel2(15);
        layoutparams19.addRule(15);
        layoutparams19.addRule(0, imageview.getId());
        creditMoreText = new TextView(context);
        creditMoreText.setTextSize(1, 14F);
        creditMoreText.setText("\u67E5\u770B\u5206\u6570");
        creditMoreText.setTextColor(0xffaaaaaa);
        creditRow.addView(creditMoreText, layoutparams19);
        // 20-unit gap between the credit and intro rows.
        android.widget.LinearLayout.LayoutParams dividerParams = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(20));
        View view4 = new View(getContext());
        view4.setBackgroundColor(getResources().getColor(0x7f06002d));
        contentLayout.addView(view4, dividerParams);
        android.widget.LinearLayout.LayoutParams layoutparams23 = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        introRow = new RelativeLayout(context);
        introRow.setBackgroundDrawable(Utils.newSelector(getContext(), 0x7f06002e, 0x7f06002f));
        introRow.setOnClickListener(clickListener);
        contentLayout.addView(introRow, layoutparams23);
        android.widget.RelativeLayout.LayoutParams layoutparams20 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams20.leftMargin = Utils.getRealPixel2(28);
        layoutparams20.addRule(15);
        TextView textview = new TextView(context);
        textview.setTextSize(1, 16F);
        textview.setTextColor(0xff333333);
        textview.setText("\u4E2A\u4EBA\u4ECB\u7ECD");
        introRow.addView(textview, layoutparams20);
        android.widget.RelativeLayout.LayoutParams layoutparams21 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams21.addRule(11);
        layoutparams21.addRule(15);
        layoutparams21.rightMargin = Utils.getRealPixel2(28);
        layoutparams21.addRule(15);
        ImageView imageview1 = new ImageView(context);
        imageview1.setImageResource(0x7f0200c8);
        imageview1.setId(1);
        introRow.addView(imageview1, layoutparams21);
        android.widget.RelativeLayout.LayoutParams layoutparams24 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams24.rightMargin = Utils.getRealPixel2(15);
        layoutparams24.addRule(15);
        layoutparams24.addRule(0, imageview1.getId());
        TextView textview1 = new TextView(context);
        textview1.setTextSize(1, 14F);
        textview1.setText("\u67E5\u770B\u8BE6\u7EC6\u4ECB\u7ECD");
        textview1.setTextColor(0xffaaaaaa);
        introRow.addView(textview1, layoutparams24);
        android.widget.LinearLayout.LayoutParams layoutparams25 = new android.widget.LinearLayout.LayoutParams(-1, 1);
        View view5 = new View(getContext());
        view5.setBackgroundColor(getResources().getColor(0x7f060030));
        contentLayout.addView(view5, layoutparams25);
        android.widget.LinearLayout.LayoutParams layoutparams26 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        layoutparams26.topMargin = Utils.getRealPixel2(25);
        layoutparams26.leftMargin = Utils.getRealPixel2(30);
        layoutparams26.rightMargin = Utils.getRealPixel2(30);
        layoutparams26.bottomMargin = Utils.getRealPixel2(25);
        layoutparams26.gravity = 1;
        // Intro body: at most five lines, ending in an ellipsis when longer; it and introDivider
        // are hidden together when the intro is empty.
        introText = new TextView(context);
        introText.setTextColor(0xff666666);
        introText.setMaxLines(5);
        introText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        introText.setLineSpacing(5.5F, 1.0F);
        introText.setTextSize(1, 14F);
        contentLayout.addView(introText, layoutparams26);
        android.widget.LinearLayout.LayoutParams layoutparams27 = new android.widget.LinearLayout.LayoutParams(-1, 1);
        introDivider = new View(getContext());
        introDivider.setBackgroundColor(getResources().getColor(0x7f060030));
        contentLayout.addView(introDivider, layoutparams27);
        android.widget.LinearLayout.LayoutParams layoutparams28 = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        // Rating row: comment title (id 1), the star bar to its right, and near the right edge the
        // trade count, laid out as a key text (id 1111) followed by a value text, all placed
        // LEFT_OF the arrow (id 2).
        ratingRow = new RelativeLayout(context);
        ratingRow.setBackgroundDrawable(Utils.newSelector(getContext(), 0x7f06002e, 0x7f06002f));
        ratingRow.setOnClickListener(clickListener);
        contentLayout.addView(ratingRow, layoutparams28);
        android.widget.RelativeLayout.LayoutParams layoutparams29 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams29.leftMargin = Utils.getRealPixel2(28);
        layoutparams29.addRule(15);
        commentTitleText = new TextView(context);
        commentTitleText.setId(1);
        commentTitleText.setTextSize(1, 16F);
        commentTitleText.setTextColor(0xff333333);
        ratingRow.addView(commentTitleText, layoutparams29);
        android.widget.RelativeLayout.LayoutParams layoutparams30 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams30.leftMargin = Utils.getRealPixel2(20);
        layoutparams30.addRule(1, commentTitleText.getId());
        layoutparams30.addRule(15);
        starBar = new StarBar(context, 2);
        ratingRow.addView(starBar, layoutparams30);
        android.widget.RelativeLayout.LayoutParams layoutparams31 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams31.addRule(11);
        layoutparams31.addRule(15);
        layoutparams31.rightMargin = Utils.getRealPixel2(28);
        layoutparams31.addRule(15);
        ImageView imageview2 = new ImageView(context);
        imageview2.setImageResource(0x7f0200c8);
        imageview2.setId(2);
        ratingRow.addView(imageview2, layoutparams31);
        android.widget.RelativeLayout.LayoutParams layoutparams32 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams32.rightMargin = Utils.getRealPixel2(15);
        layoutparams32.addRule(15);
        layoutparams32.addRule(0, imageview2.getId());
        RelativeLayout relativelayout3 = new RelativeLayout(context);
        ratingRow.addView(relativelayout3, layoutparams32);
        android.widget.RelativeLayout.LayoutParams layoutparams42 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams42.addRule(15);
        tradeNumKeyText = new TextView(context);
        tradeNumKeyText.setTextSize(1, 14F);
        tradeNumKeyText.setTextColor(0xffaaaaaa);
        tradeNumKeyText.setId(1111);
        relativelayout3.addView(tradeNumKeyText, layoutparams42);
        android.widget.RelativeLayout.LayoutParams layoutparams43 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams43.addRule(15);
        layoutparams43.addRule(1, tradeNumKeyText.getId());
        tradeNumValueText = new TextView(context);
        tradeNumValueText.setTextSize(1, 14F);
        tradeNumValueText.setTextColor(0xffff6a6e);
        relativelayout3.addView(tradeNumValueText, layoutparams43);
        android.widget.LinearLayout.LayoutParams layoutparams44 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        // professionContainer and propertyContainer start empty and are filled or hidden by
        // setPageInfo; goods sections are appended after them at run time.
        professionContainer = new LinearLayout(context);
        professionContainer.setGravity(1);
        professionContainer.setOrientation(1);
        contentLayout.addView(professionContainer, layoutparams44);
        android.widget.LinearLayout.LayoutParams layoutparams45 = new android.widget.LinearLayout.LayoutParams(-1, -2);
        propertyContainer = new LinearLayout(context);
        propertyContainer.setGravity(1);
        propertyContainer.setOrientation(1);
        contentLayout.addView(propertyContainer, layoutparams45);
        android.widget.RelativeLayout.LayoutParams layoutparams46 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams46.addRule(13);
        // The status tips are added last and centred (rule 13), so they draw above the scroll
        // view; retry and visibility changes go to listener objects built with this page.
        statusTips = new StatusTips(context);
        addView(statusTips, layoutparams46);
        statusTips.setOnRetryListener(new HomePageRetryListener(this));
        statusTips.setOnVisibleChangeListener(new HomePageVisibleListener(this));
    }

    /**
     * Downloads the seller icon at 124 scaled units, the avatar frame's size; a null URL skips the
     * request and leaves the current image in place.
     */
    private void loadCoverImage(String url)
    {
        if(url != null)
            imageLoader.dnImg(url, Utils.getRealPixel2(124), new HomeShopIconListener(this));
    }

    /**
     * Rebuilds the profession section each time: it clears the container, adds a 20-unit gap, then
     * adds a heading and a one-pixel line when the list is non-empty, then one 90-unit
     * ShopInfoRowView per item. Each item must be a PageDataInfo.TextIntroCtro, or the cast
     * throws.
     */
    private void fillProfessionItems(ArrayList professionItems)
    {
        professionContainer.removeAllViews();
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(20));
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(0x7f06002d));
        professionContainer.addView(view, layoutparams);
        if(professionItems != null)
        {
            if(professionItems.size() > 0)
            {
                new android.widget.LinearLayout.LayoutParams(-1, -2);
                android.widget.LinearLayout.LayoutParams layoutparams3 = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
                TextView textview = new TextView(getContext());
                textview.setTextSize(1, 16F);
                textview.setTextColor(0xff333333);
                textview.setText("TA\u7684\u804C\u4E1A");
                textview.setPadding(Utils.getRealPixel2(28), 0, 0, 0);
                textview.setGravity(16);
                professionContainer.addView(textview, layoutparams3);
                android.widget.LinearLayout.LayoutParams layoutparams4 = new android.widget.LinearLayout.LayoutParams(-1, 1);
                View view1 = new View(getContext());
                view1.setBackgroundColor(getResources().getColor(0x7f060030));
                professionContainer.addView(view1, layoutparams4);
            }
            // Each row carries its item as its tag and shares professionClickListener. Only the
            // last row hides its divider: with three items, only i == 2 equals size() - 1, so no
            // line hangs below the section.
            for(int i = 0; i < professionItems.size(); i++)
            {
                android.widget.LinearLayout.LayoutParams layoutparams5 = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
                ShopInfoRowView shopinforowview = new ShopInfoRowView(HomePage.this, getContext());
                shopinforowview.bindData((PageDataInfo.TextIntroCtro)professionItems.get(i));
                shopinforowview.setTag(professionItems.get(i));
                if(i == -1 + professionItems.size())
                    shopinforowview.setDividerVisible(false);
                professionContainer.addView(shopinforowview, layoutparams5);
                shopinforowview.setOnClickListener(professionClickListener);
            }

        }
    }

    /**
     * Downloads the credit icon at 32 scaled units, the size of creditIcon's box; a null URL skips
     * the request.
     */
    private void loadCreditIcon(String iconUrl)
    {
        if(iconUrl != null)
            imageLoader.dnImg(iconUrl, Utils.getRealPixel2(32), new CreditIconListener(this));
    }

    /**
     * Rebuilds the property section: it clears the container, adds a 20-unit gap, then adds one
     * PropertyView per entry. The first entry is expanded and gets false as setProperty's flag,
     * and every later entry is collapsed with true; with three entries, index 0 gives (false,
     * expanded) and indexes 1 and 2 give (true, collapsed).
     */
    private void fillPropertyItems(ArrayList propertyList)
    {
        propertyContainer.removeAllViews();
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, Utils.getRealPixel2(20));
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(0x7f06002d));
        propertyContainer.addView(view, layoutparams);
        if(propertyList != null)
        {
            for(int i = 0; i < propertyList.size(); i++)
            {
                android.widget.LinearLayout.LayoutParams layoutparams2 = new android.widget.LinearLayout.LayoutParams(-1, -2);
                PropertyView propertyview = new PropertyView(HomePage.this, getContext());
                propertyview.setProperty((PageDataInfo.Property)propertyList.get(i), i != 0);
                propertyview.setExpanded(i == 0);
                propertyContainer.addView(propertyview, layoutparams2);
            }

        }
    }

    /**
     * Downloads the level icon at 38 scaled units; a null URL skips the request.
     */
    private void loadLevelIcon(String levelIconUrl)
    {
        if(levelIconUrl != null)
            imageLoader.dnImg(levelIconUrl, Utils.getRealPixel2(38), new LevelIconListener(this));
    }

    /**
     * Appends one GoodsSectionView per goods group, each preceded by a 20-unit spacer from
     * addDivider. Groups that are null or whose mGoods is null or empty are skipped, so a list
     * holding an empty group and a group of two goods yields one spacer and one section.
     */
    private void fillGoodsItems(ArrayList goodsItems)
    {
        // drop the goods sections left from a previous fill
        int i = contentLayout.getChildCount();
        for(int j = 0; j < i; j++)
            if(contentLayout.getChildAt(j) instanceof GoodsSectionView)
                contentLayout.removeView(contentLayout.getChildAt(j));

        if(goodsItems != null)
        {
            ArrayList arraylist = goodsItems;
            for(Iterator iterator = arraylist.iterator(); iterator.hasNext();)
            {
                PageDataInfo.HomePageGoodsItemInfo homepagegoodsiteminfo = (PageDataInfo.HomePageGoodsItemInfo)iterator.next();
                if(homepagegoodsiteminfo != null && homepagegoodsiteminfo.mGoods != null && homepagegoodsiteminfo.mGoods.size() > 0)
                {
                    addDivider(Utils.getRealPixel2(20));
                    android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(-1, -2);
                    GoodsSectionView goodssectionview = new GoodsSectionView(HomePage.this, getContext());
                    goodssectionview.bindGoods(homepagegoodsiteminfo);
                    contentLayout.addView(goodssectionview, layoutparams);
                }
            }

        }
    }

    /**
     * Requests the background image at the full screen width when the URL equals pageInfo.bgImg,
     * and at 200 otherwise. Because setPageInfo stores pageInfo before passing its own bgImg here,
     * that path asks for the screen width, for example 1080 on a 1080-pixel-wide screen.
     */
    private void loadBackground(String bgImage)
    {
        if(bgImage != null)
        {
            int width = (pageInfo == null || !bgImage.equals(pageInfo.bgImg)) ? 200 : Utils.getScreenW();
            imageLoader.dnImg(bgImage, width, new BackgroundImageListener(this));
        }
    }

    /**
     * Only while infoLoaded is false does it show the loading state and run HomePageLoader2 on a
     * new thread.
     */
    final void getPageInfo()
    {
        if(!infoLoaded)
        {
            statusTips.showLoading();
            (new Thread(new HomePageLoader2(HomePage.this))).start();
        }
    }

    /**
     * 0 means not followed; any other value, negative ones included, shows the followed text and
     * image.
     */
    final void setFavoriteState(int followStatus)
    {
        if(followStatus == 0)
        {
            favoriteButton.setText("\u6536\u85CF");
            favoriteButton.setButtonImage(0x7f020119, 0x7f020119);
        } else
        {
            favoriteButton.setText("\u5DF2\u6536\u85CF");
            favoriteButton.setButtonImage(0x7f020118, 0x7f020118);
        }
    }

    /**
     * Applies one page of data to the existing views; a null argument is ignored and leaves the
     * page as it was. Each section is shown or hidden according to whether its data is present,
     * and the image downloads are started before the text fields are filled.
     */
    final void setPageInfo(PageDataInfo.HomePageInfo newInfo)
    {
        if(newInfo != null)
        {
            pageInfo = newInfo;
            titleText.setText(newInfo.title);
            loadBackground(newInfo.bgImg);
            loadCoverImage(newInfo.icon);
            loadLevelIcon(newInfo.levelIcon);
            locationText.setText(newInfo.location);
            showIdText.setText(newInfo.showId);
            // The credit row shows only for a non-empty creditStr; null or an empty string hides
            // it and skips the icon download.
            if(newInfo.creditStr != null && newInfo.creditStr.length() > 0)
            {
                creditRow.setVisibility(0);
                creditText.setText(newInfo.creditStr);
                creditMoreText.setText(newInfo.creditMore);
                loadCreditIcon(newInfo.creditIcon);
            } else
            {
                creditRow.setVisibility(8);
            }
            introText.setText(newInfo.intro);
            // TextUtils.isEmpty treats null and the empty string alike, so the intro text and the
            // divider under it are hidden together when there is no intro.
            introText.setVisibility(TextUtils.isEmpty(newInfo.intro) ? 8 : 0);
            introDivider.setVisibility(TextUtils.isEmpty(newInfo.intro) ? 8 : 0);
            // The chat bar shows only when consultLink is non-null and the seller's userId differs
            // from Configure.getLoginUid(); for example, a page showing the logged-in user's own
            // id keeps it hidden even when a link is present.
            bottomBar.setVisibility(newInfo.consultLink == null ? 8 : newInfo.userId.equals(Configure.getLoginUid()) ? 8 : 0);
            // Without mSellerLevel, the star bar and the comment and trade texts keep whatever
            // values they held before.
            if(newInfo.mSellerLevel != null)
            {
                starBar.setStarNum(newInfo.mSellerLevel.startNum);
                commentTitleText.setText(newInfo.mSellerLevel.commentTilte);
                tradeNumKeyText.setText(newInfo.mSellerLevel.tradeNum.key);
                tradeNumValueText.setText(newInfo.mSellerLevel.tradeNum.value);
            }
            // A null or empty list hides the profession or property container; the fill methods
            // are called only for non-empty lists.
            if(newInfo.professionItems != null && newInfo.professionItems.size() > 0)
            {
                professionContainer.setVisibility(0);
                fillProfessionItems(newInfo.professionItems);
            } else
            {
                professionContainer.setVisibility(8);
            }
            if(newInfo.mPropertys != null && newInfo.mPropertys.size() > 0)
            {
                propertyContainer.setVisibility(0);
                fillPropertyItems(newInfo.mPropertys);
            } else
            {
                propertyContainer.setVisibility(8);
            }
            // Goods are refilled only for a non-empty list; a null or empty list leaves any goods
            // sections from an earlier call in place.
            if(newInfo.mGoodsItems != null && newInfo.mGoodsItems.size() > 0)
                fillGoodsItems(newInfo.mGoodsItems);
            shareButton.setVisibility(pageInfo.mShareInfo == null ? 8 : 0);
            setFavoriteState(pageInfo.followCode);
            // A 60-unit spacer is appended to the end of contentLayout, after any goods sections,
            // as bottom space for the scrolling column.
            addDivider(Utils.getRealPixel2(60));
            if(newInfo.sellerTypeStr != null && newInfo.sellerTypeStr.length() > 0)
            {
                sellerTypeButton.setText(newInfo.sellerTypeStr);
                sellerTypeButton.setVisibility(0);
            } else
            {
                sellerTypeButton.setVisibility(8);
            }
            // Only sellerType "1" selects the second colour set; null or any other string gets the
            // first. Each setter receives the same value for both of its arguments.
            if(newInfo.sellerType == null || !newInfo.sellerType.equals("1"))
            {
                sellerTypeButton.setTextColor(0xffff6a6e, 0xffff6a6e);
                sellerTypeButton.setInsideColor(0xfffce9e2, 0xfffce9e2);
                sellerTypeButton.setLineColor(0xfffe8182, 0xfffe8182);
            } else
            {
                sellerTypeButton.setTextColor(0xffffab35, 0xffffab35);
                sellerTypeButton.setInsideColor(0xfffdf6e8, 0xfffdf6e8);
                sellerTypeButton.setLineColor(0xfffeae3e, 0xfffeae3e);
            }
        }
    }

    /**
     * Runs the base close first, then stops every download of imageLoader, then calls the
     * handler's close-time cleanup with a null argument.
     */
    @Override
    public void onClose()
    {
        super.onClose();
        imageLoader.stopAll();
        handler.removeCallbacksAndMessagesOnClose(null);
    }

    /**
     * Takes the seller id from the "seller_user_id" key and starts loading; a null map is ignored,
     * while a map without that key stores null and still calls getPageInfo.
     */
    @Override
    public void setParams(HashMap params)
    {
        if(params != null)
        {
            sellerUserId = (String)params.get("seller_user_id");
            getPageInfo();
        }
    }

}
