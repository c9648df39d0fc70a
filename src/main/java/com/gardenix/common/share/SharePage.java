package com.gardenix.common.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.IconButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.HashMap;

/**
 * Share sheet (page ids 12 and 13): a panel at the bottom of a dimmed page with the share targets
 * WeChat chat, WeChat moments, QQ, QZone and Weibo, plus copy link and a QR code. The callers set
 * what is shared through setShareParams or setShareInfo. A successful share is reported to the
 * page's JS callback, if one was set, and to the server, and the page closes.
 */
public class SharePage extends BasePage {
    private static final String PID = "1220065";
    private static final String MID = "122OT04001";

    /**
     * Told how each share ended and when the shared page should reload, for a web page that opened
     * this share sheet.
     */
    public interface OnWebViewShareListener {
        void onRefresh();

        void onShareCallBack(boolean success, String platform, String message);
    }

    LinearLayout panel;
    IconButton wxFriendButton;
    IconButton wxMomentsButton;
    IconButton qqFriendButton;
    IconButton qqZoneButton;
    IconButton weiboButton;
    IconButton copyLinkButton;
    IconButton qrCodeButton;
    TextView cancelButton;
    private LinearLayout loadingLayout;

    /**
     * The QR code dialog while it is showing; ShareQrView's close button dismisses it.
     */
    Dialog dialog;

    String userId;
    String shareTitle;
    String shareContent;
    String sinaContent;
    String shareImageUrl;
    String shareUrl;
    String qrcodeUrl;
    String jsCallbackName;
    String sourceId;
    OnWebViewShareListener refreshListener;

    DnImg imageLoader = new DnImg();
    Handler handler = new Handler(Looper.getMainLooper());
    private View.OnClickListener clickListener = new ShareClickListener(this);

    public SharePage(Context context) {
        super(context);
        initViews(context);

        TongjiModeInfo info = new TongjiModeInfo();
        info.pid = PID;
        info.mid = MID;
        setTongJiInfo(info);
    }

    private void initViews(Context context) {
        setBackgroundColor(0x66000000);
        // A tap on the dimmed area closes the page; the panel takes its own taps.
        setOnClickListener(clickListener);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xfff5f5f5);
        panel.setClickable(true);
        addView(panel, params);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(30);
        llp.leftMargin = Utils.getRealPixel2(48);
        TextView hintText = new TextView(context);
        hintText.setText("分享到:");
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        hintText.setTextColor(Color.rgb(153, 153, 153));
        panel.addView(hintText, llp);

        LinearLayout row = newRow(context);
        wxFriendButton = newButton(context, row, "微信好友", R.drawable.wx_friend_normal, R.drawable.wx_friend_hightlight);
        wxMomentsButton = newButton(context, row, "微信朋友圈", R.drawable.wx_mment_normal, R.drawable.wx_mment_hightlight);
        qqFriendButton = newButton(context, row, "QQ好友", R.drawable.qq_friend_normal, R.drawable.qq_friend_hightlight);
        qqZoneButton = newButton(context, row, "QQ空间", R.drawable.qq_qzone_normal, R.drawable.qq_qzone_hightlight);

        row = newRow(context);
        weiboButton = newButton(context, row, "新浪微博", R.drawable.weibo_normal, R.drawable.weibo_hightlight);
        copyLinkButton = newButton(context, row, "复制链接", R.drawable.link_normal, R.drawable.link_hightlight);
        qrCodeButton = newButton(context, row, "二维码", R.drawable.allbutton_item_scan, R.drawable.allbutton_item_scan);

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        llp.topMargin = Utils.getRealPixel2(30);
        View line = new View(context);
        line.setBackgroundColor(Color.rgb(210, 210, 210));
        panel.addView(line, llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        cancelButton = new TextView(context);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText("取消");
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        cancelButton.setTextColor(0xff333333);
        cancelButton.setBackgroundDrawable(Utils.newSelector(new ColorDrawable(0xffffffff), new ColorDrawable(0xffeeeeee)));
        cancelButton.setOnClickListener(clickListener);
        panel.addView(cancelButton, llp);

        // The loading overlay is added last so that it draws over the panel. It starts GONE.
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout = new LinearLayout(context);
        loadingLayout.setBackgroundColor(Color.GRAY);
        loadingLayout.setVisibility(GONE);
        addView(loadingLayout, params);

        llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
        llp.leftMargin = Utils.getRealPixel2(20);
        llp.gravity = Gravity.CENTER_VERTICAL;
        loadingLayout.addView(new ProgressBar(context), llp);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.leftMargin = Utils.getRealPixel2(20);
        llp.rightMargin = Utils.getRealPixel2(20);
        llp.gravity = Gravity.CENTER_VERTICAL;
        TextView loadingText = new TextView(context);
        loadingText.setTextColor(Color.WHITE);
        loadingText.setText("正在分享，请稍候...");
        loadingLayout.addView(loadingText, llp);
    }

    private LinearLayout newRow(Context context) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(30);
        LinearLayout row = new LinearLayout(context);
        panel.addView(row, llp);
        return row;
    }

    private IconButton newButton(Context context, LinearLayout row, String text, int normalRes, int pressedRes) {
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(Utils.getRealPixel2(120), LayoutParams.WRAP_CONTENT);
        llp.leftMargin = Utils.getRealPixel2(48);
        IconButton button = new IconButton(context);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setButtonImage(normalRes, pressedRes);
        button.setSpace(Utils.getRealPixel2(15));
        button.setText(text);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP.
        button.setTextSize(1, 12);
        button.setTextColor(Color.rgb(102, 102, 102));
        button.setOnClickListener(clickListener);
        row.addView(button, llp);
        return button;
    }

    final void setLoadingVisible(boolean visible) {
        loadingLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The thumbnail is fetched first when there is an image; WeChat takes thumbs of at most 150
     * pixels.
     */
    final void shareToWeixin(boolean toTimeline) {
        if (shareImageUrl != null && shareImageUrl.length() > 0) {
            setLoadingVisible(true);
            imageLoader.dnImg(shareImageUrl, 150, new ShareThumbListener(this, toTimeline));
        } else {
            sendToWeixin(null, toTimeline);
        }
    }

    final void sendToWeixin(Bitmap thumb, boolean toTimeline) {
        ShareReflect share = ShareReflect.getInstance(getContext());
        share.setOnSendListener(new ShareSendListener(this, toTimeline ? "wxtimeline" : "wxsession"));
        share.shareUrlToWx(thumb, shareUrl, shareContent, shareTitle, toTimeline);
    }

    final void shareToQQ(boolean toQZone) {
        ShareReflect share = ShareReflect.getInstance(getContext());
        if (toQZone) {
            share.setOnSendListener(new ShareSendListener(this, "qzone"));
            share.shareToQZone(shareContent, shareTitle, shareImageUrl, shareUrl);
        } else {
            share.setOnSendListener(new ShareSendListener(this, "qq"));
            share.shareToQQ(shareContent, shareTitle, shareImageUrl, shareUrl);
        }
    }

    /**
     * Weibo takes a local picture, so the image is downloaded to a file first.
     */
    final void shareToSina() {
        if (shareImageUrl != null && shareImageUrl.length() > 0) {
            setLoadingVisible(true);
            imageLoader.dnFile(shareImageUrl, new SinaImageListener(this));
        } else {
            sendToSina(null);
        }
    }

    final void sendToSina(String imagePath) {
        ShareReflect share = ShareReflect.getInstance(getContext());
        share.setOnSendListener(new ShareSendListener(this, "sina"));
        share.shareToSina(sinaContent, imagePath);
    }

    final void copyLink() {
        if (shareUrl == null || shareUrl.length() == 0) {
            Toast.makeText(getContext(), "没有可复制的链接", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", shareUrl));
        Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * The QR code holds qrcodeUrl, or the link when no QR address was given.
     */
    final void showQrDialog() {
        String content = (qrcodeUrl != null && qrcodeUrl.length() > 0) ? qrcodeUrl : shareUrl;
        if (content == null || content.length() == 0) {
            Toast.makeText(getContext(), "没有可分享的二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareQrView qrView = new ShareQrView(this, getContext());
        qrView.setQrContent(content);
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(qrView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Ends one share: the result is shown and passed to the web page's listener; a success is also
     * reported and closes the page.
     */
    final void onShareResult(String platform, boolean success, String message) {
        setLoadingVisible(false);
        if (success) {
            Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), message != null ? message : "分享失败", Toast.LENGTH_SHORT).show();
        }
        if (refreshListener != null) {
            refreshListener.onShareCallBack(success, platform, message);
        }
        if (success) {
            reportShare(platform);
            Main.getInstance().closePopupPage(this);
        }
    }

    /**
     * The JS callback runs only when a callback name has been set; the server report always goes
     * out.
     */
    final void reportShare(String platform) {
        if (jsCallbackName != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("user_id", Configure.getLoginUid());
            // The "soure_id" key is sent exactly as spelled here.
            params.put("soure_id", sourceId);
            params.put("share_type", platform);
            if (shareUrl != null) {
                params.put("share_link", shareUrl);
            }
            Main.getInstance().callJs(jsCallbackName, params);
        }
        new Thread(new ShareReportTask(this, platform, shareImageUrl, shareUrl)).start();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * url is the shared link, qrcodeUrl the QR code's content (the link when empty), sinaContent
     * the Weibo text.
     */
    public void setShareParams(String title, String content, String sinaContent, String imageUrl, String url, String qrcodeUrl) {
        this.shareTitle = title;
        this.shareContent = content;
        this.sinaContent = sinaContent;
        this.shareImageUrl = imageUrl;
        this.shareUrl = url;
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setShareInfo(PageDataInfo.ShareInfo info) {
        if (info != null) {
            setShareParams(info.title, info.content, info.sinaContent, info.imgurl, info.linkurl, info.qrcodeUrl);
        }
    }

    public void setJsCallbackParams(String jsCallbackName, String sourceId) {
        this.jsCallbackName = jsCallbackName;
        this.sourceId = sourceId;
    }

    public void setOnRefreshListener(OnWebViewShareListener listener) {
        refreshListener = listener;
    }

    @Override
    public void onClose() {
        imageLoader.stopAll();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Clears the listener on the shared instance so it no longer holds on to this page.
        ShareReflect.getInstance(getContext()).setOnSendListener(null);
        super.onClose();
    }
}
