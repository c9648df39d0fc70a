/*
 * Builds and fills a scrollable member-center screen: a fixed header with back and message buttons
 * over a scroll view that holds the user banner, the membership card, a points-earning grid, a
 * banner list and an invite block. The constructor lays out every view and shows a guide overlay
 * once if a help flag is set. It then puts the status tips into loading state and calls getdata,
 * which starts a thread running DataLoadRunnable with this page. setPagedata writes a
 * PageDataInfo.MemberCenterInfo into the views the constructor created, hiding sections whose
 * lists are empty and building items through setPointsMakeLayout and setActionBannerLayout. The
 * shared DnImg loader fetches the avatar and icons and is stopped in onClose.
 */
package com.gardenix.common.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.card.ScrollView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A BasePage whose view fields are all created in initViews during construction, so every method
 * that touches them relies on the constructor having finished.
 */
public class MemberCenterPage extends BasePage {
    ScrollView scrollView;
    RelativeLayout headerLayout, userInfoLayout;
    View statusBarView, dividerLine;
    ImageButton backButton, messageButton;
    RoundedImageView avatarView;
    private TextView userNameText, pointsText, totalPointsText, titleText;
    private LinearLayout pointsItemsLayout, pointsSection, bannerSection;
    private LinearLayout bannerLayout;
    private View dividerView;
    private MemberSectionView titleView, topicView, pointsView;
    private MemberLevelView levelView;
    private MemberDescView inviteSection;
    private MineIndexAdapter pointsItemView, pointsRuleView;
    private TextView inviteButton;
    private StatusTips tipsHolder;
    StatusTips statusTips;
    /**
     * One loader serves the avatar, the normal and pressed point icons, and is the object onClose
     * stops, so all downloads this page starts can be cancelled together.
     */
    DnImg imageLoader = new DnImg();

    GradientDrawable borderDrawable = new GradientDrawable();
    GradientDrawable gradientBackground = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xffffac20, 0xffff666a});

    /**
     * initViews runs after the field initializers, so scrollListener, backClickListener and
     * imageLoader are already non-null when the layout code and getdata use them.
     */
    public MemberCenterPage(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Adds a full-page opaque black FrameLayout holding one guide image, and removes it when that
     * image is tapped.
     */
    private void showGuideOverlay() {
        RelativeLayout.LayoutParams lp = null;
        // MATCH_PARENT on both axes makes the mask cover the whole page. It is added last in
        // initViews, so it draws above the scroll view, header and status layer.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final FrameLayout mask = new FrameLayout(getContext());
        mask.setBackgroundColor(0xff000000);
        addView(mask, lp);

        // The height keeps a 720:1230 aspect at full screen width. For example, a 720 px wide
        // screen gives 720*1230/720 = 1230 px, and a 1080 px screen gives 1845 px. The
        // multiplication happens before the integer division, so rounding is applied only once.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.getScreenW(), Utils.getScreenW() * 1230 / 720);
        ImageView bg = new ImageView(getContext());
        bg.setScaleType(ImageView.ScaleType.FIT_XY);
        bg.setImageResource(2130837814);
        mask.addView(bg, layoutParams);

        // Only the image has a click listener. The mask is removed from the page through the
        // captured final reference, which is why mask is declared final.
        bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                removeView(mask);
            }
        });
    }

    /**
     * Sets the back and message buttons to one of two image sets in a single call. The images set
     * in initViews match the true branch, so the header starts in the altered state.
     */
    void updateButtonImages(boolean altered) {
        if (altered) {
            backButton.setButtonImage(2130837842, 2130837843);
            messageButton.setButtonImage(2130837844, 2130837845);
        } else {
            backButton.setButtonImage(2130837709, 2130837708);
            messageButton.setButtonImage(2130838000, 2130837999);
        }
    }

    /**
     * Field initializers, not constructor code. Java runs them after super(context) and before the
     * constructor body, so both listeners exist when initViews attaches them.
     */
    private ScrollView.OnScrollChangedListener scrollListener = new ScrollTitleBarListener(this);

    private View.OnClickListener backClickListener = new MemberCenterBackListener(this);

    /**
     * Builds the view tree in a fixed order: scroll view first, then the header on top of it, then
     * the scroll content, then the status layer, and finally the optional guide. Later siblings in
     * this RelativeLayout draw over earlier ones, so this order puts the header and tips above the
     * scrolling content.
     */
    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(2131099683));
        RelativeLayout.LayoutParams lp = null;
        LinearLayout.LayoutParams llp = null;

        {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The scroll view fills the page and is added before the header, so the first 100
            // scaled pixels of its content sit under the header bar.
            scrollView = new ScrollView(getContext());
            scrollView.setOnScrollChangedListener(scrollListener);
            scrollView.setFadingEdgeLength(0);
            scrollView.setVerticalScrollBarEnabled(false);
            addView(scrollView, lp);
        }

        {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            headerLayout = new RelativeLayout(context);
            // Id 1 is what statusLayout refers to with RelativeLayout.BELOW further down, so the
            // loading and retry tips start under the header instead of over it.
            headerLayout.setId(1);
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
            addView(headerLayout, lp);
            {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                headerLayout.addView(relativeLayout, lp);
                {
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
                    statusBarView = new View(context);
                    relativeLayout.addView(statusBarView, lp);
                }

                {
                    // A 1 px line pinned to the bottom of the header bar. It is kept in a field
                    // together with statusBarView so other code can restyle them.
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    dividerLine = new View(context);
                    relativeLayout.addView(dividerLine, lp);
                }
            }
        }

        {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            backButton = new ImageButton(context);
            backButton.setButtonImage(2130837842, 2130837843);
            backButton.setOnClickListener(backClickListener);
            headerLayout.addView(backButton, lp);
        }
        {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            // The message button is wrapped in its own RelativeLayout so it can be right-aligned
            // and vertically centred inside the header.
            RelativeLayout btnLayout = new RelativeLayout(context);
            headerLayout.addView(btnLayout, lp);
            {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                messageButton = new ImageButton(getContext());
                messageButton.setButtonImage(2130837844, 2130837845);
                btnLayout.addView(messageButton, lp);
            }
        }
        {
            // The single vertical child of the scroll view. Every section below is appended to it
            // in order, and that order is the on-screen order from top to bottom.
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            LinearLayout scrollLayout = new LinearLayout(getContext());
            scrollLayout.setOrientation(LinearLayout.VERTICAL);
            scrollLayout.setLayoutParams(lp);
            scrollView.addView(scrollLayout);

            {
                userInfoLayout = new RelativeLayout(getContext());
                userInfoLayout.setBackgroundResource(2130837841);
                // The user banner is 500 scaled pixels tall. The avatar block sits near its top
                // and the two MineIndexAdapter items are pinned to its bottom.
                llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(500));
                scrollLayout.addView(userInfoLayout, llp);

                //头像半透明描边
                RoundedImageView headmask;
                {
                    ColorDrawable colorDrawable = new ColorDrawable(0x59ffffff);
                    headmask = new RoundedImageView(getContext());
                    headmask.setOval(true);
                    headmask.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // ColorDrawable reports no intrinsic size, so explicit 130×130 dimensions are
                    // passed. Because 0x59ffffff is translucent, drawableToBitmap picks ARGB_8888
                    // and keeps the alpha for the ring.
                    headmask.setImageBitmap(drawableToBitmap(colorDrawable, Utils.getRealPixel2(130), Utils.getRealPixel2(130)));
                    // This id is the anchor for userNameText's BELOW rule, so the name is placed
                    // under the ring rather than under the smaller avatar.
                    headmask.setId(4842);
                    lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(130), Utils.getRealPixel2(130));
                    lp.topMargin = Utils.getRealPixel2(140);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    userInfoLayout.addView(headmask, lp);
                }

                {
                    avatarView = new RoundedImageView(getContext());
                    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    avatarView.setImageResource(2130837783);
                    avatarView.setOval(true);
                    // The avatar is 120 px with a top margin of 145, and the ring is 130 px with a
                    // top margin of 140. (130-120)/2 = 5 and 145-140 = 5, so the avatar is centred
                    // inside a 5-pixel translucent border.
                    lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(120), Utils.getRealPixel2(120));
                    lp.topMargin = Utils.getRealPixel2(145);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    userInfoLayout.addView(avatarView, lp);
                }

                {
                    userNameText = new TextView(getContext());
                    userNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    userNameText.setTextColor(0xffffffff);
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.BELOW, headmask.getId());
                    lp.topMargin = Utils.getRealPixel2(20);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    userInfoLayout.addView(userNameText, lp);
                }
                {
                    // A horizontal row holding two MineIndexAdapter views with equal weight, split
                    // by a white 2×50 divider. The equal weights share the width left after the
                    // divider evenly between the two items.
                    LinearLayout dataResult = new LinearLayout(getContext());
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.bottomMargin = Utils.getRealPixel2(30);
                    userInfoLayout.addView(dataResult, lp);

                    pointsItemView = new MineIndexAdapter(MemberCenterPage.this, getContext());
                    LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemLP.weight = 1;
                    dataResult.addView(pointsItemView, itemLP);

                    View line = new View(getContext());
                    line.setBackgroundColor(0xffffffff);
                    itemLP = new LinearLayout.LayoutParams(Utils.getRealPixel2(2), Utils.getRealPixel2(50));
                    itemLP.gravity = Gravity.CENTER_VERTICAL;
                    dataResult.addView(line, itemLP);

                    pointsRuleView = new MineIndexAdapter(MemberCenterPage.this, getContext());
                    itemLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemLP.weight = 1;
                    dataResult.addView(pointsRuleView, itemLP);
                }
            }

            {
                LinearLayout memberLayout = new LinearLayout(getContext());
                memberLayout.setOrientation(LinearLayout.VERTICAL);
                memberLayout.setBackgroundColor(0xffffffff);
                // Only left padding is set here. Children that need space on the right, such as
                // levelView and pointsLayout, add their own right margins instead.
                memberLayout.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
                scrollLayout.addView(memberLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                {
                    // The membership title header has its "more" link hidden permanently.
                    // setPagedata only sets its title.
                    titleView = new MemberSectionView(this, getContext());
                    titleView.hideMore();

                    llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
                    memberLayout.addView(titleView, llp);
                }

                {
                    LinearLayout pointsLayout = new LinearLayout(getContext());
                    llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.gravity = Gravity.CENTER_HORIZONTAL;
                    llp.topMargin = Utils.getRealPixel2(20);
                    llp.rightMargin = Utils.getRealPixel2(20);
                    memberLayout.addView(pointsLayout, llp);
                    {
                        pointsText = new TextView(getContext());
                        pointsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        pointsText.setTextColor(0xfffe9920);
                        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pointsLayout.addView(pointsText, llp);
                    }
                    {
                        totalPointsText = new TextView(getContext());
                        totalPointsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        totalPointsText.setTextColor(0xffaaaaaa);
                        llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        pointsLayout.addView(totalPointsText, llp);
                    }
                }

                {
                    // levelView and the MemberDescView below both receive the whole
                    // MemberCenterInfo through bindData in setPagedata.
                    levelView = new MemberLevelView(this, getContext());
                    llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.bottomMargin = Utils.getRealPixel2(25);
                    llp.rightMargin = Utils.getRealPixel2(30);
                    memberLayout.addView(levelView, llp);
                }

                {
                    inviteSection = new MemberDescView(this, getContext());
                    llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    llp.bottomMargin = Utils.getRealPixel2(35);
                    memberLayout.addView(inviteSection, llp);
                }
            }

            {
                // This section is hidden in setPagedata when the server sends no points-earning
                // items. Its pointsView header and the pointsItemsLayout row are filled by
                // setPointsMakeLayout.
                pointsSection = new LinearLayout(getContext());
                pointsSection.setOrientation(LinearLayout.VERTICAL);
                pointsSection.setBackgroundColor(0xffffffff);
                pointsSection.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
                llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                llp.topMargin = Utils.getRealPixel2(20);
                scrollLayout.addView(pointsSection, llp);

                {
                    pointsView = new MemberSectionView(this, getContext());
                    llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
                    pointsSection.addView(pointsView, llp);
                }

                {
                    // The horizontal row that setPointsMakeLayout appends equally weighted
                    // IconButtons to. The right padding mirrors the section's left padding.
                    pointsItemsLayout = new LinearLayout(getContext());
                    pointsItemsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    pointsItemsLayout.setPadding(0,0,Utils.getRealPixel2(30),0);
                    llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    pointsSection.addView(pointsItemsLayout, llp);
                }
            }

            {
                // This section is hidden in setPagedata when there are no banners. Otherwise
                // bannerLayout receives one BannerView per entry.
                bannerSection = new LinearLayout(getContext());
                bannerSection.setOrientation(LinearLayout.VERTICAL);
                bannerSection.setBackgroundColor(0xffffffff);
                bannerSection.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
                llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                llp.topMargin = Utils.getRealPixel2(20);
                scrollLayout.addView(bannerSection, llp);

                {
                    topicView = new MemberSectionView(this, getContext());
                    llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
                    bannerSection.addView(topicView, llp);
                }

                {
                    bannerLayout = new LinearLayout(getContext());
                    bannerLayout.setOrientation(LinearLayout.VERTICAL);
                    llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    bannerSection.addView(bannerLayout, llp);
                }
            }

            {
                LinearLayout inviteLayout = new LinearLayout(getContext());
                inviteLayout.setOrientation(LinearLayout.VERTICAL);
                inviteLayout.setBackgroundColor(0xffffffff);
                inviteLayout.setPadding(Utils.getRealPixel2(30), 0, 0, 0);
                llp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                llp.topMargin = Utils.getRealPixel2(20);
                llp.bottomMargin = Utils.getRealPixel2(60);
                scrollLayout.addView(inviteLayout, llp);
                {
                    // This local MemberSectionView shadows the inviteSection field, which is the
                    // MemberDescView created earlier. Only the local is the invite header, and it
                    // is not kept after initViews.
                    MemberSectionView inviteSection = new MemberSectionView(this, getContext());
                    inviteSection.hideMore();
                    inviteSection.setTitle("邀请好友");
                    inviteLayout.addView(inviteSection, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90)));
                }

                {
                    LinearLayout descLayout = new LinearLayout(getContext());
                    descLayout.setOrientation(LinearLayout.VERTICAL);
                    inviteLayout.addView(descLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    {
                        {
                            TextView desc = new TextView(getContext());
                            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            desc.setTextColor(0xff666666);
                            desc.setText("邀请好友加入约约，即可获得积分奖励！更有机会获得优惠劵、返现等惊喜奖励！");
                            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            llp.topMargin = Utils.getRealPixel2(25);
                            llp.bottomMargin = Utils.getRealPixel2(35);
                            descLayout.addView(desc, llp);
                        }
                        {
                            // Two rounded outline drawables that differ only in stroke colour
                            // (dark and light grey). They are passed to Utils.newSelector together
                            // with a matching text colour list, so the border and the text change
                            // colour together.
                            GradientDrawable nGradientDrawable = new GradientDrawable();
                            nGradientDrawable.setCornerRadius(Utils.getRealPixel2(10));
                            nGradientDrawable.setStroke(Utils.getRealPixel2(2), 0xff555555);

                            GradientDrawable sGradientDrawable = new GradientDrawable();
                            sGradientDrawable.setCornerRadius(Utils.getRealPixel2(10));
                            sGradientDrawable.setStroke(Utils.getRealPixel2(2), 0xffaaaaaa);
                            // The button is created without a click listener. setPagedata attaches
                            // ShareClickListener once data is available, and messageButton gets
                            // its listener there too.
                            inviteButton = new TextView(getContext());
                            inviteButton.setBackgroundDrawable(Utils.newSelector(nGradientDrawable, sGradientDrawable));
                            inviteButton.setGravity(Gravity.CENTER);
                            inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                            inviteButton.setTextColor(Utils.createColorStateList(0xff555555, 0xffaaaaaa));
                            inviteButton.setText("立即邀请");
                            llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(330), Utils.getRealPixel2(70));
                            llp.gravity = Gravity.CENTER_HORIZONTAL;
                            llp.bottomMargin = Utils.getRealPixel2(40);
                            descLayout.addView(inviteButton, llp);
                        }
                    }
                }
            }
        }
        {
            // A full-size layer below the header whose only child is the centred StatusTips. It is
            // added after the scroll view, so the tips draw over the content.
            RelativeLayout statusLayout = new RelativeLayout(getContext());
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, headerLayout.getId());
            addView(statusLayout, lp);

            {
                {
                    statusTips = new StatusTips(getContext());
                    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    statusTips.setOnRetryListener(new StatusRetryListener(this));
                    statusTips.setOnVisibleChangeListener(new StatusVisibleChangeListener(this));
                    // The tips start in loading state before getdata is called. The retry and
                    // visibility listeners receive this page so they can act on it.
                    statusTips.showLoading();
                    statusLayout.addView(statusTips, lp);
                }
            }
        }

        // The guide runs only when Configure reports this help flag as set, and the flag is
        // cleared right after the overlay is shown.
        String key = "4.3.20_membercenter_guide";

        if (Configure.queryHelpFlag(key)) {
            showGuideOverlay();
            Configure.clearHelpFlag(key);
        }
        // Called last so every view that setPagedata writes into already exists before the loading
        // thread starts.
        getdata();
    }

    /**
     * Uses the drawable's intrinsic size. For drawables that report none (-1), such as
     * ColorDrawable, the bitmap size would be invalid, so callers use the sized overload instead.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        return drawableToBitmap(drawable, -1, -1);
    }

    /**
     * Renders a drawable into a new bitmap of the given size, where -1 on either axis falls back
     * to the intrinsic size. Opaque drawables get RGB_565 and all others get ARGB_8888, so
     * translucency is kept only when it is needed.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int destW,
                                          int destH) {

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        if (destW != -1) {
            w = destW;
        }
        if (destH != -1) {
            h = destH;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        // The bounds must be set before drawing, otherwise the drawable paints into its old or
        // empty bounds rather than filling the w×h bitmap.
        drawable.setBounds(0, 0, w, h);

        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Starts a new plain thread running DataLoadRunnable on each call, so the calling thread is
     * not blocked.
     */
    final void getdata() {
        Thread thread = new Thread(new DataLoadRunnable(this));
        thread.start();
    }


    /**
     * Copies a MemberCenterInfo into the prebuilt views. Because it changes views, it has to run
     * on the UI thread. Optional fields are checked: a null mPointsItem or mPointsRuleItem leaves
     * that item unchanged, a null more-URL hides the "more" link, and an empty or null list hides
     * its whole section.
     */
    final void setPagedata(final PageDataInfo.MemberCenterInfo memberCenterInfo) {

        //头像
        {
            // The avatar is requested at 120 scaled pixels, the same size as avatarView.
            // MemberCenterHeadImageListener receives the result.
            imageLoader.dnImg(memberCenterInfo.userIcon, Utils.getRealPixel2(120), new MemberCenterHeadImageListener(this));
            userNameText.setText(memberCenterInfo.userName);
        }

        //积分
        {
            if (memberCenterInfo.mPointsItem != null) {
                pointsItemView.setItem(memberCenterInfo.mPointsItem);
            }
            if (memberCenterInfo.mPointsRuleItem != null) {
                pointsRuleView.setItem(memberCenterInfo.mPointsRuleItem);
            }
        }

        {
            titleView.setTitle(memberCenterInfo.memTitle);
        }

        {
            pointsText.setText(memberCenterInfo.curPoints);
            totalPointsText.setText(memberCenterInfo.totalPoints);
            levelView.bindData(memberCenterInfo);
            inviteSection.bindData(memberCenterInfo);
        }

        //赚取积分
        {
            pointsView.setTitle(memberCenterInfo.pointsTitle);
            if (memberCenterInfo.pointMore != null) {
                pointsView.setMoreUrl(memberCenterInfo.pointMore);
            } else {
                pointsView.hideMore();
            }

            // The section is built only when the list exists and is non-empty. A null list and an
            // empty list both hide pointsSection.
            if (memberCenterInfo.mGetPonitsItems != null && memberCenterInfo.mGetPonitsItems.size() > 0) {
                setPointsMakeLayout(memberCenterInfo);
            } else {
                pointsSection.setVisibility(View.GONE);
            }
        }

        //优惠
        {
            topicView.setTitle(memberCenterInfo.mTopicName);
            if (memberCenterInfo.mTopicMoreUrl != null) {
                topicView.setMoreUrl(memberCenterInfo.mTopicMoreUrl);
            } else {
                topicView.hideMore();
            }
            if (memberCenterInfo.mBannerInfos != null && memberCenterInfo.mBannerInfos.size() > 0) {
                setActionBannerLayout(memberCenterInfo);
            } else {
                bannerSection.setVisibility(View.GONE);
            }
        }


        //邀请好友
        inviteButton.setOnClickListener(new ShareClickListener(this, memberCenterInfo));
        // Both share listeners capture this memberCenterInfo, so a later call to setPagedata
        // replaces them with listeners bound to the new data.
        messageButton.setOnClickListener(new ShareButtonClickListener(this, memberCenterInfo));
    }

    /**
     * Builds a request body from the logged-in user's id and token and passes it to
     * ServiceUtils.getMemberCenterInfo, returning that call's result directly. A JSONException is
     * only printed, and the request still goes out with whichever keys were already put.
     */
    public PageDataInfo.MemberCenterInfo getMemberCenterInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("access_token", Configure.getLoginToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceUtils.getMemberCenterInfo(jsonObject);
    }

    /**
     * Stops every download started through imageLoader, including the avatar and icons, before the
     * base class closes the page.
     */
    @Override
    public void onClose() {
        imageLoader.stopAll();
        super.onClose();
    }

    /**
     * Appends one BannerView per banner to bannerLayout, each 160 scaled pixels tall with a right
     * margin of 30. The spacing between banners is 20, and the list is framed by 30 at the top and
     * bottom. With three banners the margins are: first top 30 and bottom 20, second bottom 20,
     * third bottom 30. A single banner gets top 30 and bottom 30.
     */
    public void setActionBannerLayout(final PageDataInfo.MemberCenterInfo info) {

        for (int i = 0; i < info.mBannerInfos.size(); ++i) {
            LinearLayout.LayoutParams aLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(160));
            aLP.rightMargin = Utils.getRealPixel2(30);
            aLP.bottomMargin = Utils.getRealPixel2(20);
            if (i == 0) {
                aLP.topMargin = Utils.getRealPixel2(30);
            }

            if (i == info.mBannerInfos.size() - 1) {
                aLP.bottomMargin = Utils.getRealPixel2(30);
            }

            BannerView actionBanner = new BannerView(this, getContext());
            actionBanner.bindData(info.mBannerInfos.get(i));
            bannerLayout.addView(actionBanner, aLP);
        }

    }

    /**
     * Adds one vertical IconButton per earning item to pointsItemsLayout. Each has weight 1, so
     * the row splits evenly; for example, four items each take a quarter of the padded width. Each
     * item gets its text, its normal and pressed icons loaded asynchronously at 40 scaled pixels,
     * and a click listener that receives the item's index.
     */
    public void setPointsMakeLayout(final PageDataInfo.MemberCenterInfo info) {
        for (int i = 0; i < info.mGetPonitsItems.size(); ++i) {

            final IconButton mIconButton = new IconButton(getContext());
            mIconButton.setOrientation(LinearLayout.VERTICAL);
            mIconButton.setTextColor(Utils.createColorStateList(0xff666666, 0xffaaaaaa));
            mIconButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mIconButton.setSpace(Utils.getRealPixel2(10));

            LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            itemLP.weight = 1;
            itemLP.topMargin = Utils.getRealPixel2(40);
            itemLP.bottomMargin = Utils.getRealPixel2(60);
            pointsItemsLayout.addView(mIconButton, itemLP);
            // Each list element is cast to IndexPageItem. An element of any other type would throw
            // ClassCastException here, after the button has already been added to the row.
            PageDataInfo.IndexPageItem item = (PageDataInfo.IndexPageItem) info.mGetPonitsItems.get(i);
            mIconButton.setText(item.text);

            // The normal and pressed icons are requested separately, each with a listener that
            // holds the same button. The two downloads can therefore finish in either order.
            imageLoader.dnImg(item.mIcon, Utils.getRealPixel2(40), new NormalImageListener(this, mIconButton));

            imageLoader.dnImg(item.mPressIcon, Utils.getRealPixel2(40), new PressImageListener(this, mIconButton));

            mIconButton.setOnClickListener(new PointsItemClickListener(this, info, i));
        }
    }
}
