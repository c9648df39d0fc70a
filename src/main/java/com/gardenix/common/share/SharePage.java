/*
 * Builds a full-screen share page that shows the signed-in user's card (avatar, name, ID and a QR
 * code) above two rows of share targets, and sends each share through the shared ShareReflect
 * instance. The owner feeds it content with setShareParams or setShareInfo and the user with
 * initUser or setUserId, and may attach a web-page listener and JS callback names. The back button
 * and all seven share buttons use one ShareClickListener built with this page, and blocking work
 * runs on new threads through CardGenerateTask, ShareUrlTask and ShareReportTask, each given this
 * page. A finished share goes through onShareResult, which hides the loading overlay, shows a
 * toast, tells the listener and, on success, reports the share.
 */
package com.gardenix.common.share;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.common.chat.RoundedImageView;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

import com.gardenix.framework.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.R;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.zxing.BarcodeUtils.BarcodeUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public class SharePage extends BasePage {
    /**
     * Told how each share ended and when the web page that opened this page should reload.
     */
    public interface OnWebViewShareListener {
        void onRefresh();

        void onShareCallBack(boolean success, String platform, String message);
    }

    /**
     * Fixed pid and mid that the constructor puts into the TongjiModeInfo passed to setTongJiInfo.
     */
    private static final String PID = "1220065";
    private static final String MID = "122OT04001";
    private RelativeLayout titleBar;
    ImageButton backButton;
    private LinearLayout contentLayout;
    private TextView titleText;
    LinearLayout cardLayout;
    private TextView cardHintText;
    RoundedImageView avatarImage;
    private TextView nameText;
    private TextView idText;
    private ImageView qrImage;
    IconButton wxFriendButton;
    IconButton wxMomentsButton;
    IconButton qqFriendButton;
    IconButton qqZoneButton;
    IconButton weiboButton;
    IconButton saveLocalButton;
    IconButton copyLinkButton;
    private LinearLayout loadingLayout;
    /**
     * Filled from Configure.getLoginUid each time initUser runs, and used for the ID line and the
     * name fallback.
     */
    private String loginUid;
    /**
     * "cameraman" selects the photographer card texts in initUser; any other non-null value
     * selects the model card texts, and null leaves them as they are.
     */
    String userType;
    String shareUrl;
    String shareSummary;
    String shareImageUrl;
    String shareTitle;

    /**
     * Weibo text, read only by shareToSina.
     */
    private String sinaText;
    /**
     * Downloads the avatar for setUserIcon; onClose stops whatever it still has pending.
     */
    DnImg imageLoader = new DnImg();
    String userId;
    /**
     * When jsCallbackName is non-null, reportShare calls that JavaScript function through Main and
     * sends sourceId with it.
     */
    String jsCallbackName, sourceId;
    OnWebViewShareListener refreshListener;
    /**
     * The QR code dialog that ShareQrView's close button dismisses.
     */
    Dialog dialog;
    /**
     * Bound to the main looper whatever thread builds the page, so work posted through it runs on
     * the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Built as a field initializer so it exists before the constructor body calls buildLayout,
     * which hands it to every button.
     */
    private View.OnClickListener clickListener = new ShareClickListener(this);

    /**
     * The layout is built before the statistics info is set, so the views exist for any later call
     * on this page.
     */
    public SharePage(Context context) {
        super(context);
        buildLayout(context);
        TongjiModeInfo info = new TongjiModeInfo();
        info.pid = PID;
        info.mid = MID;
        setTongJiInfo(info);
    }

    /**
     * Returns null when path is null or size is below 1, for example size 0; otherwise returns
     * compressImage's result, which is either the original path or a cached, downscaled copy.
     */
    String getScaledImagePath(String path, int size) {
        String result = null;
        if(path != null && size >= 1) {
            result = compressImage(path, size);
        }
        return result;
    }

    /**
     * Builds the whole view tree in code: a title bar at the top, a scroll view below it holding
     * the card and the share buttons, and a loading overlay centred over everything. Sizes pass
     * through Utils.getRealPixel2 so they scale with the screen.
     */
    private void buildLayout(Context context) {
        setBackgroundColor(getResources().getColor(R.color.green_common));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new RelativeLayout(context);
        // The scroll view's BELOW rule points at this id. The avatar and name views reuse id 1,
        // but RelativeLayout resolves rules only among siblings in the same parent.
        titleBar.setId(1);
        RelativeLayout.LayoutParams params22 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
        View temp44 = new View(context);
        temp44.setBackgroundResource(R.drawable.share_title_normal);
        titleBar.addView(temp44, params22);
        addView(titleBar, params22);

        RelativeLayout.LayoutParams params444 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params444.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setTextColor(0xFF333333);
        titleText.setText("分享");
        titleBar.addView(titleText, params444);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params4.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(R.drawable.title_back_btn_normal, R.drawable.title_back_btn_pressed);
        backButton.setOnClickListener(clickListener);
        titleBar.addView(backButton, params4);

        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Keeps the scroll area starting under the 100-unit title bar instead of behind it.
        params6.addRule(RelativeLayout.BELOW, titleBar.getId());
        ScrollView scrollview = new ScrollView(context);
        // A zero length removes the fade drawn at the scroll view's top and bottom edges.
        scrollview.setFadingEdgeLength(0);
        addView(scrollview, params6);

        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(0xFFFFFFFF);
        scrollview.addView(contentLayout, params7);

        LinearLayout.LayoutParams params44 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        cardLayout = new LinearLayout(context);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setPadding(0, Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        cardLayout.setBackgroundColor(0xFFFFFFFF);
        contentLayout.addView(cardLayout);

        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        RelativeLayout temp = new RelativeLayout(context);
        cardLayout.addView(temp, params0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = Utils.getRealPixel2(160);
        avatarImage = new RoundedImageView(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Lets the info block in the same RelativeLayout sit RIGHT_OF the avatar.
        avatarImage.setId(1);
        // Starts with a bundled icon; setUserIcon requests the user's own icon later.
        avatarImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.pocome_icon));
        avatarImage.setOval(true);
        temp.addView(avatarImage, params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.leftMargin = Utils.getRealPixel2(20);
        params1.addRule(RelativeLayout.RIGHT_OF, avatarImage.getId());
        RelativeLayout info = new RelativeLayout(context);
        temp.addView(info, params1);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // idText is placed BELOW this id inside the same info layout.
        nameText.setId(1);
        nameText.setSingleLine();
        nameText.setTextColor(Color.BLACK);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        info.addView(nameText, params2);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.BELOW, nameText.getId());
        params3.topMargin = Utils.getRealPixel2(10);
        idText = new TextView(context);
        idText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        idText.setSingleLine(true);
        idText.setTextColor(Color.rgb(102, 102, 102));
        idText.setEllipsize(TextUtils.TruncateAt.END);
        info.addView(idText, params3);

        // The 400-unit square matches the size that setShareParams passes to createQRCode, so
        // CENTER_CROP does not cut the code.
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(Utils.getRealPixel2(400), Utils.getRealPixel2(400));
        params5.gravity = Gravity.CENTER_HORIZONTAL;
        params5.topMargin = Utils.getRealPixel2(30);
        qrImage = new ImageView(context);
        qrImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardLayout.addView(qrImage, params5);

        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.gravity = Gravity.CENTER_HORIZONTAL;
        hintParams.topMargin = Utils.getRealPixel2(30);
        cardHintText = new TextView(context);
        cardHintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        cardHintText.setTextColor(Color.rgb(102, 102, 102));
        cardLayout.addView(cardHintText, hintParams);

        // A 1-unit line, a 20-unit grey band and another 1-unit line separate the card from the
        // share buttons.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(1));
        View hline = new View(context);
        hline.setBackgroundColor(Color.rgb(210, 210, 210));
        contentLayout.addView(hline, lineParams);

        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(20));
        View hline2 = new View(context);
        hline2.setBackgroundColor(Color.rgb(238, 238, 238));
        contentLayout.addView(hline2, params8);

        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Utils.getRealPixel2(1));
        View hline3 = new View(context);
        hline3.setBackgroundColor(Color.rgb(210, 210, 210));
        contentLayout.addView(hline3, params9);

        LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params10.topMargin = Utils.getRealPixel2(30);
        params10.leftMargin = Utils.getRealPixel2(50);
        TextView hintText = new TextView(context);
        hintText.setText("分享到:");
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintText.setTextColor(Color.rgb(153, 153, 153));
        contentLayout.addView(hintText, params10);


        // The first row holds four buttons and the second row three; each button takes 120 units
        // plus a 48-unit left margin, so a full row of four spans 4 × 168 = 672 units.
        LinearLayout.LayoutParams params11 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params11.topMargin = Utils.getRealPixel2(30);
        LinearLayout temp2 = new LinearLayout(context);
        contentLayout.addView(temp2, params11);

        LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
        params12.leftMargin = Utils.getRealPixel2(48);
        wxFriendButton = new IconButton(context);
        wxFriendButton.setOrientation(LinearLayout.VERTICAL);
        wxFriendButton.setTextMarginTop(Utils.getRealPixel2(15));
        wxFriendButton.setText("微信好友");
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, the same unit the title text uses.
        wxFriendButton.setTextSize(1, 12);
        wxFriendButton.setTextColor(Color.rgb(102, 102, 102));
        wxFriendButton.setOnClickListener(clickListener);
        wxFriendButton.setButtonImage(R.drawable.wx_friend_normal, R.drawable.wx_friend_hightlight);
        temp2.addView(wxFriendButton, params12);

        LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
        params13.leftMargin = Utils.getRealPixel2(48);
        wxMomentsButton = new IconButton(context);
        wxMomentsButton.setOrientation(LinearLayout.VERTICAL);
        wxMomentsButton.setTextMarginTop(Utils.getRealPixel2(15));
        wxMomentsButton.setText("微信朋友圈");
        wxMomentsButton.setTextSize(1, 12);
        wxMomentsButton.setTextColor(Color.rgb(102, 102, 102));
        wxMomentsButton.setOnClickListener(clickListener);
        wxMomentsButton.setButtonImage(R.drawable.wx_mment_normal, R.drawable.wx_mment_hightlight);
        temp2.addView(wxMomentsButton, params13);

        LinearLayout.LayoutParams params14 = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
        params14.leftMargin = Utils.getRealPixel2(48);
        qqFriendButton = new IconButton(context);
        qqFriendButton.setOrientation(LinearLayout.VERTICAL);
        qqFriendButton.setTextMarginTop(Utils.getRealPixel2(15));
        qqFriendButton.setText("QQ好友");
        qqFriendButton.setTextSize(1, 12);
        qqFriendButton.setTextColor(Color.rgb(102, 102, 102));
        qqFriendButton.setOnClickListener(clickListener);
        qqFriendButton.setButtonImage(R.drawable.qq_friend_normal, R.drawable.qq_friend_hightlight);
        temp2.addView(qqFriendButton, params14);

        LinearLayout.LayoutParams params15 = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
        params15.leftMargin = Utils.getRealPixel2(48);
        qqZoneButton = new IconButton(context);
        qqZoneButton.setOrientation(LinearLayout.VERTICAL);
        qqZoneButton.setTextMarginTop(Utils.getRealPixel2(15));
        qqZoneButton.setText("QQ空间");
        qqZoneButton.setTextSize(1, 12);
        qqZoneButton.setTextColor(Color.rgb(102, 102, 102));
        qqZoneButton.setOnClickListener(clickListener);
        qqZoneButton.setButtonImage(R.drawable.qq_qzone_normal, R.drawable.qq_qzone_hightlight);
        temp2.addView(qqZoneButton, params15);


        LinearLayout.LayoutParams params16 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params16.topMargin = Utils.getRealPixel2(30);
        params16.bottomMargin = Utils.getRealPixel2(30);
        LinearLayout temp3 = new LinearLayout(context);
        contentLayout.addView(temp3, params16);

        LinearLayout.LayoutParams params17 = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
        params17.leftMargin = Utils.getRealPixel2(48);
        weiboButton = new IconButton(context);
        weiboButton.setOrientation(LinearLayout.VERTICAL);
        weiboButton.setTextMarginTop(Utils.getRealPixel2(15));
        weiboButton.setText("新浪微博");
        weiboButton.setTextSize(1, 12);
        weiboButton.setTextColor(Color.rgb(102, 102, 102));
        weiboButton.setOnClickListener(clickListener);
        weiboButton.setButtonImage(R.drawable.weibo_normal, R.drawable.weibo_hightlight);
        temp3.addView(weiboButton, params17);

        LinearLayout.LayoutParams params18 = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
        params18.leftMargin = Utils.getRealPixel2(48);
        saveLocalButton = new IconButton(context);
        saveLocalButton.setOrientation(LinearLayout.VERTICAL);
        saveLocalButton.setTextMarginTop(Utils.getRealPixel2(15));
        saveLocalButton.setText("保存到手机");
        saveLocalButton.setTextSize(1, 12);
        saveLocalButton.setTextColor(Color.rgb(102, 102, 102));
        saveLocalButton.setOnClickListener(clickListener);
        saveLocalButton.setButtonImage(R.drawable.save_img_normal, R.drawable.save_img_hightlight);
        temp3.addView(saveLocalButton, params18);

        LinearLayout.LayoutParams params19 = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
        params19.leftMargin = Utils.getRealPixel2(48);
        copyLinkButton = new IconButton(context);
        copyLinkButton.setOrientation(LinearLayout.VERTICAL);
        copyLinkButton.setTextMarginTop(Utils.getRealPixel2(15));
        copyLinkButton.setText("复制链接");
        copyLinkButton.setTextSize(1, 12);
        copyLinkButton.setTextColor(Color.rgb(102, 102, 102));
        copyLinkButton.setOnClickListener(clickListener);
        copyLinkButton.setButtonImage(R.drawable.link_normal, R.drawable.link_hightlight);
        temp3.addView(copyLinkButton, params19);

        // Added last, so RelativeLayout draws it above the scroll view; it stays GONE until
        // setLoadingVisible(true).
        RelativeLayout.LayoutParams params20 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
        params20.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout = new LinearLayout(context);
        loadingLayout.setBackgroundColor(Color.GRAY);
        loadingLayout.setVisibility(GONE);
        addView(loadingLayout, params20);

        LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
        params21.leftMargin = Utils.getRealPixel2(20);
        params21.gravity = Gravity.CENTER_VERTICAL;
        ProgressBar bar = new ProgressBar(context);
        loadingLayout.addView(bar, params21);

        LinearLayout.LayoutParams params211 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params211.leftMargin = Utils.getRealPixel2(20);
        params211.rightMargin = Utils.getRealPixel2(20);
        params211.gravity = Gravity.CENTER_VERTICAL;
        TextView temp4 = new TextView(context);
        temp4.setTextColor(Color.WHITE);
        temp4.setText("正在分享，请稍候...");
        loadingLayout.addView(temp4, params211);

    }


    /**
     * Runs ShareUrlTask on a new thread and does not show the loading overlay; the task receives
     * text before title, the reverse of this method's parameters.
     */
    final void shareWithTask(final String img, final String title, final String text) {
        new Thread(new ShareUrlTask(this, img, text, title)).start();
    }

    /**
     * The overlay is shown before CardGenerateTask starts, and it stays until onShareResult hides
     * it; tomment is passed to the task unchanged.
     */
    void prepareAndShare(boolean tomment) {
        setLoadingVisible(true);
        Thread t = new Thread(new CardGenerateTask(this, tomment));
        t.start();
    }

    /**
     * One flag picks both the listener tag, "wxtimeline" when true and "wxsession" when false, and
     * the target that shareUrlToWx receives.
     */
    void shareToWx(final boolean tomment, Bitmap path) {
        ShareReflect shareCore = ShareReflect.getInstance(getContext());
        // The listener is set on the shared instance just before sending so the result reaches
        // this page; onClose clears it again.
        shareCore.setOnSendListener(new ShareSendListener(this, tomment ? "wxtimeline" : "wxsession"));
        shareCore.shareUrlToWx(path, shareTitle, shareSummary, shareUrl, tomment);
    }

    // Writes a downscaled copy into the image cache when the image is too large or rotated; returns the path to use.
    private String compressImage(String originalPath, int maxSize) {
        String path = originalPath;
        int rotation = Utils.getJpgRotation(originalPath);
        // A full turn such as 360 becomes 0, so it counts as no rotation.
        rotation = rotation % 360;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills in only outWidth and outHeight and loads
        // no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originalPath, opts);

        // Example with maxSize 1024: a 3000×2000 image, or any rotated one, gets a new copy; an
        // 800×600 image with rotation 0 keeps its original path.
        if (opts.outWidth > maxSize || opts.outHeight > maxSize || rotation != 0) {
            Bitmap sampleBitmap = Utils.decodeFile(originalPath, maxSize);
            // When Utils.decodeFile returns null, the original path is returned unchanged.
            if (sampleBitmap != null) {
                String fileName = Utils.getSdcardPath() + "/YueYue/appdata/imageCahe";
                File folder = new File(fileName);
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                sampleBitmap = Utils.scaleBitmap(sampleBitmap, maxSize);
                System.gc();

                // The substring keeps the leading '/', so the copy becomes imageCahe/<name>. The
                // path must contain '/', because lastIndexOf returns -1 otherwise and
                // substring(-1) throws outside the try.
                fileName = Utils.getSdcardPath() + "/YueYue/appdata/imageCahe" + originalPath.substring(originalPath.lastIndexOf('/'));
                try {
                    FileOutputStream out = new FileOutputStream(fileName);
                    sampleBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    // The path switches to the copy only after compress and close succeed; on any
                    // exception the original path is returned.
                    path = fileName;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return path;
    }

    /**
     * Tags the result "sina" and sends sinaText with the given image path.
     */
    void shareToSina(String path) {
        ShareReflect shareCore = ShareReflect.getInstance(getContext());
        shareCore.setOnSendListener(new ShareSendListener(this, "sina"));
        shareCore.shareToSina(sinaText, path);
    }


    /**
     * The null check lets results arrive at any time without depending on the layout state.
     */
    private void setLoadingVisible(boolean visible) {
        if(loadingLayout != null) {
            loadingLayout.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Creates the folder if needed and names the file after the login uid, for example uid 123
     * gives <sdcard>/YueYue/card/123.jpg, so every call for one user returns the same path.
     */
    final String getFileName() {
        String fileName = Utils.getSdcardPath() + "/YueYue/card";
        File folder = new File(fileName);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        fileName = fileName + "/" + Configure.getLoginUid() + ".jpg";
        return fileName;
    }

    /**
     * A null URL is skipped and the bundled icon stays; the download is sized to the 100-unit
     * avatar and its result goes to a UserIconCallback built with this page.
     */
    private void setUserIcon(String url) {
        if(url != null) {
            imageLoader.dnImg(url, Utils.getRealPixel2(100), new UserIconCallback(this));
        }
    }

    /**
     * Sets the header text, ID line and card texts for the signed-in user. The name first becomes
     * nickname or uid, then is always replaced by the name that User.getUserInfo finds, or by the
     * uid when none is found or it is empty.
     */
    public void initUser(String nickname, String userType) {
        this.userType = userType;
        loginUid = Configure.getLoginUid();
        if(nickname != null && nameText != null) {
            nameText.setText(nickname);
        }
        else if(loginUid != null && nameText != null) {
            nameText.setText(loginUid);
        }
        // A null login uid shows as "ID:null" through string concatenation.
        idText.setText("ID:" + loginUid);
        // setUserId passes null here, so the title and hint keep whatever texts they had.
        if(userType != null) {
            if(userType.equals("cameraman")) {
                titleText.setText("分享我的摄影师卡");
                cardHintText.setText("扫一扫二维码，来约约找我");
            }
            else {
                cardHintText.setText("扫一扫二维码，约我");
                titleText.setText("分享我的模特卡");
            }
        }

        MQTTChatUser info = new MQTTChatUser();
        info.id = loginUid;
        // The stored name is used only when the lookup returns true and the name is non-empty.
        if(User.getUserInfo(info, false) && info.name != null&& info.name.length() > 0) {
            nameText.setText(info.name);
        }
        else {
            nameText.setText(loginUid);
        }

        if(info != null) {
            // A null icon URL is ignored by setUserIcon.
            setUserIcon(info.icon);
        }

    }


    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        ShareReflect core = ShareReflect.getInstance(getContext());
        core.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onClose() {
        if(imageLoader != null) {
            imageLoader.stopAll();
        }
        ShareReflect core = ShareReflect.getInstance(getContext());
        core.setOnSendListener(null);
    }

    public boolean onDestroy() {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRestore() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
    }


    /**
     * Callers pass the title, content, Weibo text, image URL, link and QR content, in that order.
     * The fields keep them under other names: shareUrl holds the title, shareSummary the content,
     * shareImageUrl the image, shareTitle the link and sinaText the Weibo text, and shareToWx passes
     * them on in that sense. url is used only for the QR code.
     */
    public void setShareParams(String img, String title, String text, String img2, String sinaTitle, String url) {
        shareUrl = img;
        shareSummary = title;
        shareImageUrl = img2;
        shareTitle = sinaTitle;
        sinaText = text;
        // A null or empty url leaves the previous QR image in place; the other fields are
        // overwritten every time.
        if(url != null && url.length() > 0) {
            // The code is drawn at 400 units, the same size as qrImage.
            qrImage.setImageBitmap(BarcodeUtil.createQRCode(url, Utils.getRealPixel2(400), false));
        }
    }

    /**
     * info must not be null; its qrcodeUrl alone drives the QR code.
     */
    public void setShareInfo(PageDataInfo.ShareInfo info) {
        setShareParams(info.title, info.content, info.sinaContent, info.imgurl, info.linkurl, info.qrcodeUrl);
    }

    public void setUserId(String id) {
        // Stores the id, then rebuilds the header from the saved nickname with a null user type.
        userId = id;
        initUser(Configure.getNickname(), null);
    }

    /**
     * Both values stay until replaced; reportShare calls JavaScript only while jsCallbackName is
     * non-null.
     */
    public void setJsCallbackParams(String jsCallbackName, String sourceId) {
        this.jsCallbackName = jsCallbackName;
        this.sourceId = sourceId;
    }

    /**
     * May be null; onShareResult checks it before every call.
     */
    public void setOnRefreshListener(OnWebViewShareListener listener) {
        refreshListener = listener;
    }

    /**
     * Ends one share: the result is shown and told to the web page's listener, and a share made is
     * reported.
     */
    final void onShareResult(String platform, boolean success, String message) {
        setLoadingVisible(false);
        // Success ignores message; a failure with a null message shows the fixed failure text,
        // otherwise the message itself.
        Toast.makeText(getContext(), success ? "分享成功" : (message != null ? message : "分享失败"), Toast.LENGTH_SHORT).show();
        if (refreshListener != null) {
            refreshListener.onShareCallBack(success, platform, message);
        }
        if (success) {
            // Passes shareTitle as the link and shareImageUrl as the image, in line with the field
            // mapping that setShareParams sets up.
            reportShare(platform, shareTitle, shareImageUrl);
        }
    }

    /**
     * Sends up to two reports: a JavaScript callback on the calling thread when jsCallbackName is
     * set, then a ShareReportTask on a new thread in every case.
     */
    final void reportShare(String platform, String link, String img) {
        if (jsCallbackName != null) {

            HashMap<String, Object> params = new HashMap<String, Object>();

            params.put("user_id", Configure.getLoginUid());
            params.put("soure_id", sourceId);
            params.put("share_type", platform);
            // A null link leaves out the share_link key instead of sending null.
            if (link != null) {
                params.put("share_link", link);
            }
            // Main.getInstance().callJs receives the callback name and the map as built, with the
            // keys exactly as written.
            Main.getInstance().callJs(jsCallbackName, params);

        }

        Thread thread = new Thread(new ShareReportTask(this, platform, img, link));
        thread.start();
    }



}
