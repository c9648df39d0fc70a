/*
 * Builds and binds one banner card for a big-picture slider: a rounded cover image with a dimming
 * mask and a like button, a title, a description followed by an optional dot, star bar and rating
 * text, a round seller avatar, a status tag, and a hidden side panel with a centred two-line
 * label. setBanner fills these from a BannerInfo, resetting the cover and avatar to the module's
 * default icons and downloading new ones through the module's image loader only when their URLs
 * change. Taps on the like button and the avatar go to one shared ModuleHeaderClickListener, and
 * loadImages starts a FollowRequestTask thread for the bound banner.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.StarBar;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;

class BigPictureBannerView extends RelativeLayout {
    RoundedImageView coverImage;
    RoundedImageView sellerAvatar;
    IconButton likeButton;
    private RelativeLayout titleContainer;
    private TextView titleText;
    private RelativeLayout titleRow;
    private TextView descrText;
    private TextView moreText;
    private RelativeLayout infoRow;
    private View dotView;
    private StarBar starBar;
    private TextView ratingText;
    private LikeStatusView iconTagView;
    private RelativeLayout.LayoutParams params;
    private RelativeLayout sideLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout tagLayout;
    private ImageView mask;
    private RelativeLayout textBlock;
    private ScaleAnimation scaleAnim;
    AnimationSet animSet;
    boolean enabled = true;
    /**
     * The banner last applied by setBanner; it is compared by reference to skip rebinding and by
     * URL to skip reloading images.
     */
    BannerInfo banner;
    private boolean loaded;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the view.
     */
    Handler handler = new Handler();

    /**
     * Supplies the default icons and the image loader used during layout and binding.
     */
    final BigPictureSiderHaveLikeModule module;

    public BigPictureBannerView(BigPictureSiderHaveLikeModule module, Context context) {
        super(context);

        this.module = module;

        buildLayout(context);
    }

    /**
     * Starts a background thread running FollowRequestTask for this view only when a banner is
     * bound and loaded is false.
     */
    final void loadImages() {
        if (!loaded) {
            if (banner != null) {
                new Thread(new FollowRequestTask(this)).start();
            }
        }
    }

    private void buildLayout(Context context) {
        setBackgroundColor(Color.WHITE);

        // params is a reusable field, and each child gets a newly created object before addView,
        // because the previous object stays attached to the child it was added with.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(169), Utils.getRealPixel2(428));

        // Side panel: 169 wide with 9 left padding, leaving exactly the 160 width of the grey
        // panel inside it; it stays hidden until setSideVisibility shows it.
        sideLayout = new RelativeLayout(context);
        sideLayout.setId(258);
        sideLayout.setVisibility(GONE);
        sideLayout.setPadding(Utils.getRealPixel2(9), 0, 0, 0);
        sideLayout.setBackgroundColor(Color.WHITE);
        addView(sideLayout, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(160), Utils.getRealPixel2(428));
        moreLayout = new RelativeLayout(context);
        moreLayout.setBackgroundColor(0xFFF2F2F2);
        sideLayout.addView(moreLayout, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        moreText = new TextView(context);
        moreText.setId(789);
        moreText.setTextSize(14);
        moreText.setGravity(Gravity.CENTER);
        moreText.setText("查看\n更多");
        moreText.setLineSpacing(15, 1);
        moreText.setTextColor(0xFF666666);
        moreLayout.addView(moreText, params);

        // 579 = 570 cover width + 9 left padding of contentLayout, so the cover fills the tag
        // layout's width.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(579), LayoutParams.WRAP_CONTENT);
        tagLayout = new RelativeLayout(context);
        tagLayout.setId(6352);
        addView(tagLayout, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayout = new RelativeLayout(context);
        contentLayout.setId(639);
        contentLayout.setPadding(Utils.getRealPixel2(9), 0, 0, 0);
        tagLayout.addView(contentLayout, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(570), Utils.getRealPixel2(428));
        coverImage = new RoundedImageView(context);
        // Ids are set on children that RelativeLayout rules later refer to through getId(); the
        // cover is the anchor for the like button, the text block and the avatar.
        coverImage.setId(22);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImage.setBorderColor(0xFFEBEBEB);
        coverImage.setBorderWidth(1.0f);
        // Starts with the module's default cover icon, which setBanner restores whenever the cover
        // URL changes.
        coverImage.setImageBitmap(module.defaultIconRes.getIcon400x400());
        contentLayout.addView(coverImage, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(570), Utils.getRealPixel2(428));
        mask = new ImageView(context);
        mask.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A translucent black layer over the cover with an icon centred in it; setBanner shows it
        // only for banners whose isFinish is true.
        mask.setBackgroundColor(0x99000000);
        mask.setImageResource(2130837786);
        mask.setVisibility(GONE);
        contentLayout.addView(mask, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With only a right-alignment rule the button sits in the cover's top-right corner; 30
        // padding around a 42 icon gives a 102-unit touch area.
        params.addRule(RelativeLayout.ALIGN_RIGHT, coverImage.getId());
        likeButton = new IconButton(context);
        likeButton.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30),
                Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        likeButton.setId(123);
        likeButton.setIconSize(Utils.getRealPixel2(42), Utils.getRealPixel2(42));
        likeButton.setButtonImage(2130837817, 2130837817);
        // clickListener is a field declared further down, but field initializers run before the
        // constructor body, so it is already set here.
        likeButton.setOnClickListener(clickListener);
        contentLayout.addView(likeButton, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(23);
        params.addRule(RelativeLayout.BELOW, coverImage.getId());
        textBlock = new RelativeLayout(context);
        textBlock.setId(234);
        contentLayout.addView(textBlock, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleContainer = new RelativeLayout(context);
        titleContainer.setId(666);
        textBlock.addView(titleContainer, params);

        // Title width 450 plus 5 right margin leaves room on the right of the 570 width for the 80
        // avatar with its 20 right margin.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(450), LayoutParams.WRAP_CONTENT);
        params.rightMargin = Utils.getRealPixel2(5);
        titleText = new TextView(context);
        titleText.setId(23);
        titleText.setText("");
        titleText.setTextColor(0xFF333333);
        titleText.setTextSize(16);
        titleText.setSingleLine();
        titleText.setMaxEms(12);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleContainer.addView(titleText, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(4);
        params.addRule(RelativeLayout.BELOW, titleContainer.getId());
        titleRow = new RelativeLayout(context);
        textBlock.addView(titleRow, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        descrText = new TextView(context);
        descrText.setId(56);
        descrText.setTextColor(0xFFFF6A6E);
        descrText.setTextSize(15);
        descrText.setText("");
        descrText.setSingleLine();
        descrText.setEllipsize(TextUtils.TruncateAt.END);
        titleRow.addView(descrText, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Dot, stars and rating text sit in one row to the right of the description and are shown
        // or hidden together by setInfoVisibility.
        params.addRule(RelativeLayout.RIGHT_OF, descrText.getId());
        params.leftMargin = Utils.getRealPixel2(10);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        infoRow = new RelativeLayout(context);
        titleRow.addView(infoRow, params);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xFF999999);
        // A grey fill with rounded corners, used as a small separator dot before the stars.
        drawable.setCornerRadius(5);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(5), Utils.getRealPixel2(5));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        dotView = new View(context);
        dotView.setId(245);
        dotView.setBackgroundDrawable(drawable);
        infoRow.addView(dotView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, dotView.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(10);
        starBar = new StarBar(context, 1);
        starBar.setId(251);
        infoRow.addView(starBar, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, starBar.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(10);
        ratingText = new TextView(context);
        ratingText.setTextColor(0xFF999999);
        ratingText.setTextSize(13);
        ratingText.setText("");
        ratingText.setSingleLine();
        infoRow.addView(ratingText, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(80), Utils.getRealPixel2(80));
        params.rightMargin = Utils.getRealPixel2(20);
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.ALIGN_RIGHT, coverImage.getId());
        // Aligned to the cover's right edge and placed 30 below it, the avatar overlaps the right
        // end of the text block, which starts 23 below the cover.
        params.addRule(RelativeLayout.BELOW, coverImage.getId());
        sellerAvatar = new RoundedImageView(context);
        sellerAvatar.setOval(true);
        sellerAvatar.setBorderColor(0xFFEBEBEB);
        sellerAvatar.setBorderWidth(1.0f);
        sellerAvatar.setImageBitmap(module.defaultIconRes.getIcon100x100_1());
        contentLayout.addView(sellerAvatar, params);

        sellerAvatar.setOnClickListener(clickListener);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(62), Utils.getRealPixel2(40));
        iconTagView = new LikeStatusView(module, context);
        tagLayout.addView(iconTagView, params);

        // Scale pulse from 1.0 to 1.5 about the view's centre in 250 ms, repeated once in reverse,
        // so it grows and shrinks back over 500 ms; it is built here and exposed through animSet,
        // and this class does not start it.
        animSet = new AnimationSet(false);
        scaleAnim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnim.setDuration(250);
        scaleAnim.setFillBefore(true);
        scaleAnim.setRepeatCount(1);
        scaleAnim.setRepeatMode(Animation.REVERSE);
        animSet.addAnimation(scaleAnim);
    }

    /**
     * Mode 0 shows the first like image and any other value the second; setBanner passes 1 when
     * turnValue is true.
     */
    final void updateLikeButton(int mode) {
        if (mode == 0) {
            likeButton.setButtonImage(2130837817, 2130837817);
        } else {
            likeButton.setButtonImage(2130837818, 2130837818);
        }

    }

    /**
     * Takes a View visibility constant and applies it to the side panel only.
     */
    public void setSideVisibility(int visibility) {
        sideLayout.setVisibility(visibility);
    }

    private View.OnClickListener clickListener = new ModuleHeaderClickListener(this);

    public void setBanner(BannerInfo banner) {
        // Skips null and the same instance; a different object with identical fields is rebound in
        // full.
        if (banner != null && banner != this.banner) {
            // Image and icon count as changed when either URL is null or the two differ; e.g. old
            // and new cover "a.jpg" keep the loaded bitmap, while a null new URL resets to the
            // default and downloads nothing.
            boolean isImageChanged = this.banner == null || this.banner.imageUrl == null || banner.imageUrl == null || !banner.imageUrl.equals(this.banner.imageUrl);
            boolean isIconChanged = this.banner == null || this.banner.sellerIcon == null || banner.sellerIcon == null || !banner.sellerIcon.equals(this.banner.sellerIcon);

            // A null or empty title or description leaves the previous banner's text on screen.
            if (banner.title != null && banner.title.length() > 0) {
                titleText.setText(banner.title);
            }

            if (banner.descr != null && banner.descr.length() > 0) {
                descrText.setText(banner.descr);
            }

            mask.setVisibility(banner.isFinish ? VISIBLE : GONE);

            // The default is shown first so a stale cover from an earlier banner is not kept while
            // the new one downloads; the request width is the 570 cover width.
            if (isImageChanged) {
                coverImage.setImageBitmap(module.defaultIconRes.getIcon400x400());
                if (banner.imageUrl != null && banner.imageUrl.length() > 0) {
                    module.imageLoader.dnImg(banner.imageUrl, Utils.getRealPixel2(570), new ModuleImageListener(this));
                }
            }

            if (banner.turnValue) {
                updateLikeButton(1);
            } else {
                updateLikeButton(0);
            }

            // The status tag needs both a non-empty text and a non-zero background colour;
            // otherwise it is hidden.
            if (banner.iconTxt != null && banner.iconTxt.length() > 0 && banner.iconBg != 0) {
                iconTagView.setVisibility(View.VISIBLE);
                iconTagView.setStatus(banner.iconBg, banner.iconTxt);
            } else {
                iconTagView.setVisibility(GONE);
            }

            if (isIconChanged) {
                sellerAvatar.setImageBitmap(module.defaultIconRes.getIcon100x100_1());
                if (banner.sellerIcon != null && banner.sellerIcon.length() > 0) {
                    module.imageLoader.dnImg(banner.sellerIcon, Utils.getRealPixel2(80), new BitmapLoadListener(this));
                }
            }

            // The info row needs descr1 non-null and a rating above 0; e.g. rating 4 with an empty
            // descr1 shows the row and sets the stars but keeps the old rating text.
            if (banner.descr1 != null && banner.rating > 0) {
                setInfoVisibility(VISIBLE);

                if (banner.descr1 != null && banner.descr1.length() > 0) {
                    ratingText.setText(banner.descr1);
                }

                starBar.setStarNum(banner.rating);
            } else {
                setInfoVisibility(GONE);
            }

            // Stored only after binding, so the URL comparisons above still see the previous
            // banner.
            this.banner = banner;
        }
    }

    /**
     * Loads the login page, prefills it with the phone number stored in Configure, attaches a
     * LoginListener for this view and pops it up over the current page.
     */
    public void openLoginPage(String phone) {
        LoginPage loginPage = (LoginPage)PageLoader.loadPage(PageLoader.PAGE_LOGIN, getContext());
        loginPage.setPhoneNum(Configure.getLoginPhoneNum());
        loginPage.setOnLoginListener(new LoginListener(this, loginPage));
        Main.getInstance().popupPage(loginPage);
    }

    /**
     * Hides or shows the whole card content, including the status tag, but not the side panel.
     */
    public void setContentVisibility(int visibility) {
        tagLayout.setVisibility(visibility);
    }

    public void setInfoVisibility(int visibility) {
        infoRow.setVisibility(visibility);
    }
}
