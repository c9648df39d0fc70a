/*
 * Builds, in code, a page shown after an order is evaluated: a title bar with a done button, a
 * scrolling body with a banner, share and coupon buttons, an optional comment list, an optional
 * points-detail table and a member-center row, plus a status overlay and a share-progress overlay
 * laid over the body. Loading starts when setParams supplies an order_sn; loadComments shows the
 * status overlay and starts a background task. setPageInfo fills every view from a
 * CommentSuccessInfo and clears firstLoad, after which each onResume refetches quietly through
 * refreshData. Sharing runs on worker threads, with shareWithImage raising the progress overlay
 * and shareToWx handing a bitmap and link to ShareReflect.
 */
package com.gardenix.v300.tradepage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.CommentSuccessInfo;
import com.gardenix.common.serverapi.PageDataInfo.ShareInfo;
import com.gardenix.common.serverapi.PageDataInfo.TextIntroCtro;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.share.ShareReflect;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateSuccessPage extends BasePage {
   /**
    * Read once when the class initializes; the static block at the end derives bannerHeight,
    * contentWidth and buttonWidth from it, which works because Java runs static initializers in
    * textual order and this field comes first.
    */
   private static int screenWidth = Utils.getScreenW();
   private static int bannerHeight;
   private static final int contentWidth;
   private static final int buttonWidth;
   private boolean firstLoad;
   String orderSn;
   PageDataInfo.CommentSuccessInfo pageInfo;
   TextView doneButton;
   TextView shareTipsView;
   ScrollView scrollView;
   Handler handler;
   LinearLayout contentLayout;
   private TextView titleView;
   private TextView contentTitleView;
   private TextView contentView;
   private TextView moreCommentTitleView;
   private LinearLayout commentContainer;
   private LinearLayout commentListLayout;
   private LinearLayout detailContainer;
   private TextView pointsTitleView;
   TextView shareWxButton;
   TextView couponButton;
   private LinearLayout detailLayout;
   private TextView pointsView;
   RelativeLayout memberCenterLayout;
   private TextView memberCenterText;
   DnImg imageLoader;
   StatusTips statusTips;
   private LinearLayout loadingLayout;
   /**
    * Header texts for the three-column points table; the detail rows built in setPageInfo fill the
    * same three columns from key, value and unit in that order.
    */
   private final String[] labels = new String[]{"积分项", "积分", "时间"};
   /**
    * Holds the detail row views in the same order as the rows in detailLayout; setPageInfo
    * rebuilds both together so updatePoints can match rows to new details by index.
    */
   private ArrayList detailItems = new ArrayList();
   private OnClickListener clickListener;

   public EvaluateSuccessPage(Context context) {
      super(context);
      this.firstLoad = true;
      this.orderSn = "";
      this.handler = new Handler();
      this.imageLoader = new DnImg();
      // The listener must exist before initViews, because initViews attaches it to the done
      // button, both action buttons and the member-center row.
      this.clickListener = new EvaluateSuccessClickListener(this);
      this.initViews(context);
   }

   public EvaluateSuccessPage(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.firstLoad = true;
      this.orderSn = "";
      this.handler = new Handler();
      this.imageLoader = new DnImg();
      this.clickListener = new EvaluateSuccessClickListener(this);
      this.initViews(context);
   }

   public EvaluateSuccessPage(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.firstLoad = true;
      this.orderSn = "";
      this.handler = new Handler();
      this.imageLoader = new DnImg();
      this.clickListener = new EvaluateSuccessClickListener(this);
      this.initViews(context);
   }

   /**
    * Returns null for a null path or a maxSize below 1; otherwise returns scaleAndCache's result,
    * which is either a cached copy's path or the original path.
    */
   final String getScaledPath(String path, int maxSize) {
      return path != null && maxSize >= 1?this.scaleAndCache(path, maxSize):null;
   }

   final void loadComments() {
      // The status overlay is shown before the thread starts, so the user sees loading for the
      // first fetch; refreshData starts its task without this step.
      this.statusTips.showLoading();
      (new Thread(new CommentInfoLoadTask(this))).start();
   }

   private void initViews(Context context) {
      // The title bar gets id 1 so the scroll view below can be placed with rule 3 (BELOW) against
      // it.
      this.setBackgroundColor(this.getResources().getColor(2131099693));
      RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
      RelativeLayout titleBar = new RelativeLayout(context);
      titleBar.setBackgroundResource(2130837777);
      titleBar.setId(1);
      this.addView(titleBar, rlParams);
      rlParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 13 is CENTER_IN_PARENT; rules 11 and 15 on the done button align it to the right edge
      // and center it vertically.
      rlParams.addRule(13);
      this.titleView = new TextView(context);
      this.titleView.setTextSize(1, 18.0F);
      this.titleView.setTextColor(-13421773);
      titleBar.addView(this.titleView, rlParams);
      rlParams = new RelativeLayout.LayoutParams(-2, -2);
      rlParams.addRule(11);
      rlParams.addRule(15);
      this.doneButton = new TextView(context);
      this.doneButton.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
      this.doneButton.setTextColor(Utils.createColorStateList(-10066330, -5592406));
      this.doneButton.setText("完成");
      this.doneButton.setGravity(17);
      this.doneButton.setTextSize(1, 16.0F);
      this.doneButton.setOnClickListener(this.clickListener);
      titleBar.addView(this.doneButton, rlParams);
      rlParams = new RelativeLayout.LayoutParams(-1, -1);
      rlParams.addRule(3, titleBar.getId());
      this.scrollView = new ScrollView(context);
      this.scrollView.setVerticalScrollBarEnabled(false);
      this.scrollView.setFadingEdgeLength(0);
      // Mode 2 is OVER_SCROLL_NEVER, so the body shows no overscroll glow.
      this.scrollView.setOverScrollMode(2);
      this.addView(this.scrollView, rlParams);
      rlParams = new RelativeLayout.LayoutParams(-1, -1);
      this.contentLayout = new LinearLayout(context);
      this.contentLayout.setOrientation(1);
      this.scrollView.addView(this.contentLayout, rlParams);
      // The banner spans the full screen width with the precomputed bannerHeight; its text column
      // below is contentWidth wide, left-inset and vertically centered.
      LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(screenWidth, bannerHeight);
      RelativeLayout section = new RelativeLayout(context);
      section.setBackgroundResource(2130837679);
      this.contentLayout.addView(section, llParams);
      rlParams = new RelativeLayout.LayoutParams(contentWidth, -2);
      rlParams.leftMargin = Utils.getRealPixel2(30);
      rlParams.addRule(15);
      LinearLayout textColumn = new LinearLayout(context);
      textColumn.setOrientation(1);
      section.addView(textColumn, rlParams);
      llParams = new LinearLayout.LayoutParams(-2, -2);
      this.contentTitleView = new TextView(context);
      this.contentTitleView.setTextSize(1, 18.0F);
      this.contentTitleView.setTextColor(-1);
      textColumn.addView(this.contentTitleView, llParams);
      llParams = new LinearLayout.LayoutParams(-2, -2);
      llParams.topMargin = Utils.getRealPixel2(6);
      this.contentView = new TextView(context);
      this.contentView.setTextSize(1, 13.0F);
      this.contentView.setTextColor(-1);
      textColumn.addView(this.contentView, llParams);
      llParams = new LinearLayout.LayoutParams(-1, -2);
      section = new RelativeLayout(context);
      section.setPadding(0, 0, 0, Utils.getRealPixel2(40));
      section.setBackgroundColor(-1);
      this.contentLayout.addView(section, llParams);
      GradientDrawable shareNormal = new GradientDrawable();
      shareNormal.setColor(-11184811);
      shareNormal.setCornerRadius(10.0F);
      GradientDrawable sharePressed = new GradientDrawable();
      sharePressed.setColor(-5592406);
      sharePressed.setCornerRadius(10.0F);
      GradientDrawable couponNormal = new GradientDrawable();
      couponNormal.setCornerRadius(10.0F);
      couponNormal.setStroke(Utils.getRealPixel2(2), -11184811);
      couponNormal.setColor(-1);
      GradientDrawable couponPressed = new GradientDrawable();
      couponPressed.setCornerRadius(10.0F);
      couponPressed.setStroke(Utils.getRealPixel2(2), -5592406);
      couponPressed.setColor(-1);
      // Both action buttons share buttonWidth and a height of getRealPixel2(90); the share button
      // is pinned left by rule 9 and the coupon button right by rule 11, each with a
      // getRealPixel2(40) outer margin.
      rlParams = new RelativeLayout.LayoutParams(buttonWidth, Utils.getRealPixel2(90));
      rlParams.topMargin = Utils.getRealPixel2(40);
      rlParams.leftMargin = Utils.getRealPixel2(40);
      rlParams.addRule(9);
      this.shareWxButton = new TextView(context);
      this.shareWxButton.setTextSize(1, 16.0F);
      this.shareWxButton.setTextColor(Utils.createColorStateList(-1, -1));
      this.shareWxButton.setBackgroundDrawable(Utils.newSelector(shareNormal, sharePressed));
      this.shareWxButton.setGravity(17);
      this.shareWxButton.setText("微信分享");
      this.shareWxButton.setId(2);
      this.shareWxButton.setOnClickListener(this.clickListener);
      section.addView(this.shareWxButton, rlParams);
      rlParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 7 (ALIGN_RIGHT) lines the tip's right edge up with the share button, and the negative
      // right margin pushes it slightly past that edge so it sits as a badge on the button's
      // corner.
      rlParams.addRule(7, this.shareWxButton.getId());
      rlParams.topMargin = Utils.getRealPixel2(15);
      rlParams.leftMargin = Utils.getRealPixel2(5);
      rlParams.rightMargin = -Utils.getRealPixel2(11);
      this.shareTipsView = new TextView(context);
      this.shareTipsView.setTextSize(1, 10.0F);
      this.shareTipsView.setTextColor(-1);
      this.shareTipsView.setBackgroundResource(2130837682);
      this.shareTipsView.setPadding(Utils.getRealPixel2(16), Utils.getRealPixel2(9), Utils.getRealPixel2(17), 0);
      section.addView(this.shareTipsView, rlParams);
      rlParams = new RelativeLayout.LayoutParams(buttonWidth, Utils.getRealPixel2(90));
      rlParams.topMargin = Utils.getRealPixel2(40);
      rlParams.rightMargin = Utils.getRealPixel2(40);
      rlParams.addRule(11);
      this.couponButton = new TextView(context);
      this.couponButton.setTextSize(1, 16.0F);
      this.couponButton.setTextColor(Utils.createColorStateList(-11184811, -5592406));
      this.couponButton.setBackgroundDrawable(Utils.newSelector(couponNormal, couponPressed));
      this.couponButton.setGravity(17);
      this.couponButton.setId(3);
      this.couponButton.setOnClickListener(this.clickListener);
      section.addView(this.couponButton, rlParams);
      llParams = new LinearLayout.LayoutParams(-1, -2);
      llParams.topMargin = Utils.getRealPixel2(20);
      this.commentContainer = new LinearLayout(context);
      this.commentContainer.setOrientation(1);
      this.commentContainer.setBackgroundColor(-1);
      // Starts GONE (8); bindComments shows it only when the server returns at least one comment.
      this.commentContainer.setVisibility(8);
      this.contentLayout.addView(this.commentContainer, llParams);
      llParams = new LinearLayout.LayoutParams(-1, -2);
      this.moreCommentTitleView = new TextView(context);
      this.moreCommentTitleView.setGravity(16);
      this.moreCommentTitleView.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
      this.moreCommentTitleView.setTextSize(1, 15.0F);
      this.moreCommentTitleView.setTextColor(-13421773);
      this.commentContainer.addView(this.moreCommentTitleView, llParams);
      llParams = new LinearLayout.LayoutParams(-1, -2);
      this.commentListLayout = new LinearLayout(context);
      this.commentListLayout.setOrientation(1);
      this.commentContainer.addView(this.commentListLayout, llParams);
      llParams = new LinearLayout.LayoutParams(-1, -2);
      llParams.topMargin = Utils.getRealPixel2(20);
      this.detailContainer = new LinearLayout(context);
      this.detailContainer.setOrientation(1);
      this.detailContainer.setBackgroundColor(-1);
      // Starts GONE; setPageInfo makes it visible only when the response has at least one points
      // detail.
      this.detailContainer.setVisibility(8);
      this.contentLayout.addView(this.detailContainer, llParams);
      llParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      RelativeLayout pointsHeader = new RelativeLayout(context);
      pointsHeader.setId(9);
      this.detailContainer.addView(pointsHeader, llParams);
      rlParams = new RelativeLayout.LayoutParams(-2, -2);
      rlParams.leftMargin = Utils.getRealPixel2(30);
      rlParams.addRule(9);
      rlParams.addRule(15);
      this.pointsTitleView = new TextView(context);
      this.pointsTitleView.setTextSize(1, 15.0F);
      this.pointsTitleView.setTextColor(-13421773);
      this.pointsTitleView.setId(10);
      pointsHeader.addView(this.pointsTitleView, rlParams);
      rlParams = new RelativeLayout.LayoutParams(-2, -2);
      rlParams.leftMargin = Utils.getRealPixel2(6);
      // The points value sits right of the title (rule 1) and shares its bottom edge (rule 4);
      // both rules need the title's id 10.
      rlParams.addRule(4, this.pointsTitleView.getId());
      rlParams.addRule(1, this.pointsTitleView.getId());
      this.pointsView = new TextView(context);
      this.pointsView.setTextSize(1, 15.0F);
      this.pointsView.setTextColor(-91872);
      pointsHeader.addView(this.pointsView, rlParams);
      rlParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
      rlParams.addRule(12);
      View divider = new View(context);
      divider.setId(11);
      divider.setBackgroundColor(-2236963);
      pointsHeader.addView(divider, rlParams);
      llParams = new LinearLayout.LayoutParams(-1, -2);
      // A fixed header row showing the labels; it is added once here and never removed, because
      // setPageInfo only clears detailLayout beneath it.
      EvaluateLabelRow headerRow = new EvaluateLabelRow(this, context, EvaluateLabelRow.MODE_HEADER);
      headerRow.setTexts(this.labels);
      this.detailContainer.addView(headerRow, llParams);
      llParams = new LinearLayout.LayoutParams(-1, -2);
      this.detailLayout = new LinearLayout(context);
      this.detailLayout.setOrientation(1);
      this.detailContainer.addView(this.detailLayout, llParams);
      llParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
      llParams.topMargin = Utils.getRealPixel2(40);
      this.memberCenterLayout = new RelativeLayout(context);
      this.memberCenterLayout.setOnClickListener(this.clickListener);
      this.detailContainer.addView(this.memberCenterLayout, llParams);
      rlParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(1));
      rlParams.addRule(10);
      View topDivider = new View(context);
      topDivider.setBackgroundColor(-2236963);
      this.memberCenterLayout.addView(topDivider, rlParams);
      rlParams = new RelativeLayout.LayoutParams(-2, -2);
      rlParams.addRule(13);
      this.memberCenterText = new TextView(context);
      this.memberCenterText.setTextSize(1, 14.0F);
      this.memberCenterText.setTextColor(-10066330);
      this.memberCenterText.setCompoundDrawablePadding(Utils.getRealPixel2(15));
      this.memberCenterText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 2130837704, 0);
      this.memberCenterLayout.addView(this.memberCenterText, rlParams);
      rlParams = new RelativeLayout.LayoutParams(-2, -2);
      rlParams.addRule(13);
      // Added to the page root rather than the scroll body, so it stays centered over the whole
      // page while content scrolls.
      this.statusTips = new StatusTips(context);
      this.statusTips.setVisibility(8);
      this.statusTips.setOnVisibleChangeListener(new EvaluateSuccessVisibilityListener(this));
      this.statusTips.setOnRetryListener(new EvaluateSuccessRetryListener(this));
      this.addView(this.statusTips, rlParams);
      GradientDrawable loadingBackground = new GradientDrawable();
      loadingBackground.setCornerRadius((float)Utils.getRealPixel2(15));
      loadingBackground.setColor(-7829368);
      rlParams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(120));
      rlParams.addRule(13);
      // The share-progress overlay, hidden until setLoadingVisible(true); it shows a spinner
      // beside the sharing-in-progress text.
      this.loadingLayout = new LinearLayout(context);
      this.loadingLayout.setBackgroundDrawable(loadingBackground);
      this.loadingLayout.setVisibility(8);
      this.addView(this.loadingLayout, rlParams);
      llParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(60), Utils.getRealPixel2(60));
      llParams.leftMargin = Utils.getRealPixel2(20);
      llParams.gravity = 16;
      ProgressBar progressBar = new ProgressBar(context);
      this.loadingLayout.addView(progressBar, llParams);
      llParams = new LinearLayout.LayoutParams(-2, -2);
      llParams.leftMargin = Utils.getRealPixel2(20);
      llParams.rightMargin = Utils.getRealPixel2(20);
      llParams.gravity = 16;
      TextView loadingText = new TextView(context);
      loadingText.setTextColor(-1);
      loadingText.setText("正在分享，请稍候...");
      this.loadingLayout.addView(loadingText, llParams);
   }

   final void bindComments(PageDataInfo.CommentSuccessInfo info) {
      // Old rows are cleared first, so a later bind, such as after a refresh on resume, replaces
      // the list instead of appending to it.
      this.commentListLayout.removeAllViews();
      // An empty title leaves whatever text the view already had.
      if(!TextUtils.isEmpty(info.moreCommentTitle)) {
         this.moreCommentTitleView.setText(info.moreCommentTitle);
      }

      if(info.commentLists != null && info.commentLists.size() > 0) {
         int size = info.commentLists.size();

         for(int i = 0; i < size; ++i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            EvaluateBannerView bannerView = new EvaluateBannerView(this, this.getContext());
            bannerView.setBannerInfo((BannerInfo)info.commentLists.get(i));
            // Only the first row has its divider margin reset, separating the list's top from the
            // title above it.
            if(i == 0) {
               bannerView.resetDividerMargin();
            }

            this.commentListLayout.addView(bannerView, params);
         }

         // With comments, the section is shown and the body gets getRealPixel2(60) of bottom
         // padding; without them, both the section and that padding go away.
         this.commentContainer.setVisibility(0);
         this.contentLayout.setPadding(0, 0, 0, Utils.getRealPixel2(60));
      } else {
         this.commentContainer.setVisibility(8);
         this.contentLayout.setPadding(0, 0, 0, 0);
      }

   }

   /**
    * Runs the order-share work on a new thread with the given value, so this method returns
    * immediately.
    */
   final void startOrderShare(String value) {
      (new Thread(new OrderShareRunnable(this, value))).start();
   }

   final void updatePoints(String points, ArrayList details) {
      // An empty points string keeps the current text rather than blanking it.
      if(!TextUtils.isEmpty(points)) {
         this.pointsView.setText(points);
      }

      // rows are only refreshed in place when the count matches the existing rows
      if(this.detailItems != null && details != null && this.detailItems.size() == details.size()) {
         for(int i = 0; i < details.size(); ++i) {
            EvaluateLabelRow row = (EvaluateLabelRow)this.detailItems.get(i);
            PageDataInfo.TextIntroCtro detail = (PageDataInfo.TextIntroCtro)details.get(i);
            // A null row or detail at some index is skipped, leaving that row's previous texts;
            // e.g. three rows with details [a, null, c] update rows 0 and 2 only.
            if(row != null && detail != null) {
               row.setTexts(new String[]{detail.key, detail.value, detail.unit});
            }
         }

         // Rows are never added or removed here; when the counts differ, only the points text
         // above can change, and rebuilding rows is left to setPageInfo.
         this.invalidate();
      }

   }

   final void setLoadingVisible(boolean visible) {
      if(this.loadingLayout != null) {
         byte visibility;
         if(visible) {
            // 0 is VISIBLE and 8 is GONE, so hiding removes the overlay from layout rather than
            // leaving an empty box.
            visibility = 0;
         } else {
            visibility = 8;
         }

         this.loadingLayout.setVisibility(visibility);
      }

   }

   final void shareToWx(boolean toTimeline, Bitmap bitmap, PageDataInfo.ShareInfo shareInfo) {
      ShareReflect shareReflect = ShareReflect.getInstance(this.getContext());
      // The send listener is registered before the share call so that ShareResultListener receives
      // its result; shareInfo must be non-null because its fields are read directly.
      shareReflect.setOnSendListener(new ShareResultListener(this));
      shareReflect.shareUrlToWx(bitmap, shareInfo.linkurl, shareInfo.content, shareInfo.title, toTimeline);
   }

   final void shareWithImage(boolean toTimeline, PageDataInfo.ShareInfo shareInfo) {
      // The overlay is raised on the calling thread before the worker starts, so it appears while
      // the share image is prepared in the background.
      this.setLoadingVisible(true);
      (new Thread(new ShareImageTask(this, shareInfo, toTimeline))).start();
   }

   // Re-encodes the image into the cache folder when it is too large or rotated; returns the path to use
   private String scaleAndCache(String path, int maxSize) {
      // The modulo folds full turns, so 360 becomes 0 and 450 becomes 90; any remaining non-zero
      // angle forces a re-encode.
      int rotation = Utils.getJpgRotation(path) % 360;
      BitmapFactory.Options options = new BitmapFactory.Options();
      // A bounds-only decode fills outWidth and outHeight without allocating pixel memory.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(path, options);
      // Re-encodes when either side exceeds maxSize or the image is rotated; e.g. 3000x2000 with
      // maxSize 1280 is re-encoded, while an unrotated 800x600 returns the original path
      // untouched.
      if(options.outWidth > maxSize || options.outHeight > maxSize || rotation != 0) {
         Bitmap decoded = Utils.decodeFile(path, maxSize);
         // If the full decode fails, nothing is written and the original path is returned.
         if(decoded != null) {
            StringBuilder builder = (new StringBuilder(String.valueOf(Utils.getSdcardPath()))).append("/YueYue/appdata/imageCahe");
            File cacheDir = new File(builder.toString());
            if(!cacheDir.exists()) {
               cacheDir.mkdirs();
            }

            Bitmap scaled = Utils.scaleBitmap(decoded, maxSize);
            System.gc();
            builder = (new StringBuilder(String.valueOf(Utils.getSdcardPath()))).append("/YueYue/appdata/imageCahe");
            // The substring starts at the last '/' (char 47), so it keeps the slash and the result
            // is the cache folder followed by the source file's name.
            StringBuilder cachedBuilder = (new StringBuilder(String.valueOf(builder.toString()))).append(path.substring(path.lastIndexOf(47)));
            String cachedPath = cachedBuilder.toString();

            try {
               FileOutputStream stream = new FileOutputStream(cachedPath);
               scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
               stream.close();
               // The path is switched to the cached copy only after compress and close succeed;
               // any exception leaves the original path as the result.
               path = cachedPath;
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      return path;
   }

   private void refreshData() {
      (new Thread(new CommentInfoFetchTask(this))).start();
   }

   final PageDataInfo.CommentSuccessInfo getCommentSuccessInfo() {
      JSONObject params = new JSONObject();

      // A JSONException is only printed, and the request is still sent with whatever fields were
      // set.
      try {
         params.put("user_id", Configure.getLoginUid());
         params.put("order_sn", this.orderSn);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // Sends the request from the calling thread and returns the service's result directly.
      return ServiceUtils.getCommentSuccessInfo(params);
   }

   final void setPageInfo(final PageDataInfo.CommentSuccessInfo info) {
      // A null result changes nothing, including firstLoad, so onResume will not start refreshes
      // until one load has succeeded.
      if(info != null) {
         this.pageInfo = info;
         this.titleView.setText(info.title);
         this.contentTitleView.setText(info.contentTitle);
         this.contentView.setText(info.content);
         PageDataInfo.ShareInfo shareInfo = info.shareInfo;
         // Without a coupon entry the button keeps its current text, which is empty on a first
         // load.
         if(info.couponBtn != null) {
            this.couponButton.setText(info.couponBtn.key);
         }

         this.shareTipsView.setText(info.shareTips);
         this.bindComments(info);
         this.pointsTitleView.setText(info.curPointsTitle);
         this.pointsView.setText(info.curPoints);
         // An empty or missing detail list leaves the previous rows, detailItems and container
         // visibility as they were.
         if(info.mDetails != null && info.mDetails.size() > 0) {
            this.detailItems.clear();
            this.detailLayout.removeAllViews();
            int size = info.mDetails.size();

            for(int i = 0; i < size; ++i) {
               PageDataInfo.TextIntroCtro detail = (PageDataInfo.TextIntroCtro)info.mDetails.get(i);
               LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
               // Only the first row gets a getRealPixel2(10) top margin, spacing the rows from the
               // header row.
               if(i == 0) {
                  params.topMargin = Utils.getRealPixel2(10);
               }

               EvaluateLabelRow row = new EvaluateLabelRow(this, this.getContext(), EvaluateLabelRow.MODE_DETAIL);
               row.setTexts(new String[]{detail.key, detail.value, detail.unit});
               this.detailLayout.addView(row, params);
               // Kept in step with detailLayout so updatePoints can match rows to details by
               // index.
               this.detailItems.add(row);
            }

            this.detailContainer.setVisibility(0);
         }

         if(info.memberCenter != null && !TextUtils.isEmpty(info.memberCenter.key)) {
            this.memberCenterText.setText(info.memberCenter.key);
         }

         // Cleared last, once the views are filled, so later resumes start a quiet refresh.
         this.firstLoad = false;
      }
   }

   @Override
   public void onClose() {
      super.onClose();
      if(this.imageLoader != null) {
         // Stops any image loads still pending on the shared loader when the page closes.
         this.imageLoader.stopAll();
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // The first resume is skipped because setParams already starts the first load; later resumes
      // refetch quietly.
      if(!this.firstLoad) {
         this.refreshData();
      }

   }

   @Override
   public void setParams(HashMap params) {
      // Without an order_sn key nothing loads and the page stays empty; the value is cast to
      // String, so another type would throw here.
      if(params != null && params.containsKey("order_sn")) {
         this.orderSn = (String)params.get("order_sn");
         this.loadComments();
      }

   }

   static {
      // Worked example for a 1080-pixel screen: bannerHeight = round(1080 × 0.2486) =
      // round(268.488) = 268, and contentWidth = 1080 × 2 / 3 = 720. The integer division runs
      // before Math.round, so for 1081 the result is still 720.
      bannerHeight = Math.round((float)screenWidth * 0.2486F);
      contentWidth = Math.round((float)(screenWidth * 2 / 3));
      buttonWidth = (screenWidth - Utils.getRealPixel2(120)) / 2;
   }
}
