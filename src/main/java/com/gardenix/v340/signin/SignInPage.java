package com.gardenix.v340.signin;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.SigninItemInfo;
import com.gardenix.common.serverapi.PageDataInfo.SigninPageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInPage extends BasePage {
    private RelativeLayout titleBar;
    private TextView ruleDescView;
    private TextView ruleTitleView;
    private TextView titleView;
    private TextView todayPointsView;
    private TextView todayTitleView;
    ImageButton backButton;
    private RelativeLayout itemsContainer;
    private SignInItemsView gridView;
    ScrollView scrollView;
    private StatusTips statusTips;
    private PageDataInfo.SigninPageInfo pageInfo;
    /**
     * Views added by addItemImage and addItemLabel, kept so removeItemViews can take them out of
     * itemsContainer before a rebuild.
     */
    private ArrayList itemViews;
    private DnImg imageLoader;
    private View.OnClickListener clickListener;
    Paint dividerPaint;
    /**
     * Handler() binds to the constructing thread's looper, so anything posted to it runs on that
     * thread.
     */
    Handler uiHandler;
    ImageView signinButton;
    /**
     * The dialog opened by the latest signin() call, or null before the first call.
     */
    ProgressDialog signinDialog;

    public SignInPage(Context context) {
        super(context);
        this.itemViews = new ArrayList();
        this.imageLoader = new DnImg();
        this.uiHandler = new Handler();
        // The listener must exist before initViews, which attaches it to the back and sign-in
        // buttons. If it were still null there, neither button would react.
        this.clickListener = new SignInClickListener(this);
        // initViews ends by calling refreshPage, so constructing the page starts the first
        // background load right away.
        this.initViews(context);
    }

    /**
     * Same setup and the same field order as the one-argument constructor. Only the super call
     * differs.
     */
    public SignInPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.itemViews = new ArrayList();
        this.imageLoader = new DnImg();
        this.uiHandler = new Handler();
        this.clickListener = new SignInClickListener(this);
        this.initViews(context);
    }

    public SignInPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.itemViews = new ArrayList();
        this.imageLoader = new DnImg();
        this.uiHandler = new Handler();
        this.clickListener = new SignInClickListener(this);
        this.initViews(context);
    }

    /**
     * Each call shows the loading state and starts a new SignInInfoLoader thread. Nothing here
     * stops a load started by an earlier call.
     */
    final void refreshPage() {
        this.statusTips.showLoading();
        new Thread(new SignInInfoLoader(this)).start();
    }

    /**
     * Adds one text label under gridView in day slot index. Slots start at getRealPixel2(30) and
     * are getRealPixel2(98) apart, so index 2 sits getRealPixel2(30) + 2 × getRealPixel2(98) from
     * the left.
     */
    private void addItemLabel(int index, String text) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.topMargin = Utils.getRealPixel2(10);
        params.leftMargin = Utils.getRealPixel2(30) + index * Utils.getRealPixel2(98);
        // Rule 3 is RelativeLayout.BELOW, anchored to gridView's id inside itemsContainer.
        params.addRule(3, this.gridView.getId());
        TextView label = new TextView(this.getContext());
        label.setBackgroundResource(2130838052);
        label.setTextSize(1, 10f);
        label.setTextColor(-7585024);
        // 17 is Gravity.CENTER, and text size unit 1 is dip.
        label.setGravity(17);
        this.itemsContainer.addView(label, params);
        label.setText(text);
        // Recorded so the next setPageInfo can remove it.
        this.itemViews.add(label);
    }

    /**
     * Adds a 56-unit square image above gridView in day slot index. Its left edge is at
     * getRealPixel2(35) + index × getRealPixel2(98), five units right of the matching label's
     * start.
     */
    private void addItemImage(int index, String imageUrl) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        params.bottomMargin = Utils.getRealPixel2(10);
        params.leftMargin = Utils.getRealPixel2(35) + index * Utils.getRealPixel2(98);
        // Rule 2 is RelativeLayout.ABOVE, so images sit over gridView while labels hang under it.
        params.addRule(2, this.gridView.getId());
        ImageView imageView = new ImageView(this.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.itemsContainer.addView(imageView, params);
        // The download starts once the view is in the layout. SignInImageListener receives both
        // the page and this slot's ImageView.
        this.imageLoader.dnImg(imageUrl, Utils.getRealPixel2(56), new SignInImageListener(this, imageView));
        this.itemViews.add(imageView);
    }

    private void initViews(Context context) {
        this.setBackgroundColor(this.getResources().getColor(2131099693));
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        // Rule 10 is ALIGN_PARENT_TOP. The bar gets id 1 so the scroll view can anchor below it.
        titleBarParams.addRule(10);
        this.titleBar = new RelativeLayout(context);
        this.titleBar.setId(1);
        this.titleBar.setBackgroundResource(2130837777);
        this.addView(this.titleBar, titleBarParams);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(500), -2);
        // Rule 13 centers the title in the bar; the fixed 500-unit width with END ellipsizing cuts
        // long titles.
        titleParams.addRule(13);
        this.titleView = new TextView(this.getContext());
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTextColor(-16777216);
        this.titleView.setTextSize(1, 18f);
        this.titleView.setGravity(17);
        this.titleView.setText("签到有礼");
        this.titleBar.addView(this.titleView, titleParams);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 9 and 15 put the back button at the bar's left edge, centered vertically.
        backParams.addRule(9);
        backParams.addRule(15);
        this.backButton = new ImageButton(context);
        this.backButton.setButtonImage(2130837709, 2130837708);
        this.backButton.setOnClickListener(this.clickListener);
        this.titleBar.addView(this.backButton, backParams);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -1);
        // BELOW id 1 resolves among this page's own children, where id 1 is the title bar.
        scrollParams.addRule(3, 1);
        this.scrollView = new ScrollView(context);
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.scrollView.setVerticalFadingEdgeEnabled(false);
        this.addView(this.scrollView, scrollParams);
        LinearLayout contentLayout = new LinearLayout(context);
        // Orientation 1 is vertical, so the container, today bar and rule block stack down the
        // scroll view.
        contentLayout.setOrientation(1);
        this.scrollView.addView(contentLayout);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(559));
        this.itemsContainer = new RelativeLayout(context);
        this.itemsContainer.setBackgroundColor(-1);
        contentLayout.addView(this.itemsContainer, containerParams);
        this.itemsContainer.setBackgroundResource(2130838037);
        RelativeLayout.LayoutParams signinButtonParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(215), Utils.getRealPixel2(215));
        // Rule 14 centers the button horizontally. The 100-unit bottom margin leaves the gap above
        // gridView where addItemImage places its 56-unit images with a 10-unit margin.
        signinButtonParams.addRule(14);
        signinButtonParams.topMargin = Utils.getRealPixel2(80);
        signinButtonParams.bottomMargin = Utils.getRealPixel2(100);
        this.signinButton = new ImageView(context);
        this.signinButton.setScaleType(ImageView.ScaleType.FIT_XY);
        this.signinButton.setImageResource(2130838051);
        this.itemsContainer.addView(this.signinButton, signinButtonParams);
        this.signinButton.setOnClickListener(this.clickListener);
        // Id 1 is used again here. Inside itemsContainer it names the sign-in button, not the
        // title bar, because relative rules only look at siblings.
        this.signinButton.setId(1);
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rules 11 and 3 align the grid to the container's right edge and place it below the
        // sign-in button.
        gridParams.addRule(11);
        gridParams.addRule(3, 1);
        this.gridView = new SignInItemsView(this, context);
        this.itemsContainer.addView(this.gridView, gridParams);
        // Id 2 is the anchor that addItemImage and addItemLabel read through gridView.getId().
        this.gridView.setId(2);
        LinearLayout.LayoutParams todayBarParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(90));
        todayBarParams.topMargin = Utils.getRealPixel2(20);
        LinearLayout todayBar = new LinearLayout(context);
        todayBar.setBackgroundColor(-1);
        // 16 is Gravity.CENTER_VERTICAL, so the icon, title and points line up in the middle of
        // the 90-unit bar.
        todayBar.setGravity(16);
        contentLayout.addView(todayBar, todayBarParams);
        LinearLayout.LayoutParams todayIconParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(32), Utils.getRealPixel2(32));
        todayIconParams.leftMargin = Utils.getRealPixel2(30);
        ImageView todayIcon = new ImageView(context);
        todayIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        todayBar.addView(todayIcon, todayIconParams);
        todayIcon.setImageResource(2130838047);
        LinearLayout.LayoutParams todayTitleParams = new LinearLayout.LayoutParams(-2, -2);
        todayTitleParams.leftMargin = Utils.getRealPixel2(20);
        this.todayTitleView = new TextView(context);
        this.todayTitleView.setTextColor(-13421773);
        this.todayTitleView.setTextSize(1, 16f);
        todayBar.addView(this.todayTitleView, todayTitleParams);
        LinearLayout.LayoutParams todayPointsParams = new LinearLayout.LayoutParams(-2, -2);
        this.todayPointsView = new TextView(context);
        this.todayPointsView.setTextColor(-91872);
        this.todayPointsView.setTextSize(1, 16f);
        todayBar.addView(this.todayPointsView, todayPointsParams);
        LinearLayout.LayoutParams ruleLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        ruleLayoutParams.topMargin = Utils.getRealPixel2(20);
        LinearLayout ruleLayout = new LinearLayout(context);
        ruleLayout.setBackgroundColor(-1);
        ruleLayout.setOrientation(1);
        // Gravity 1 centers the rule title horizontally; the minimum height keeps the block at
        // least 400 units tall even with short text.
        ruleLayout.setGravity(1);
        contentLayout.addView(ruleLayout, ruleLayoutParams);
        ruleLayout.setMinimumHeight(Utils.getRealPixel2(400));
        LinearLayout.LayoutParams ruleTitleParams = new LinearLayout.LayoutParams(-2, -2);
        ruleTitleParams.topMargin = Utils.getRealPixel2(20);
        this.ruleTitleView = new TextView(context);
        ruleLayout.addView(this.ruleTitleView, ruleTitleParams);
        this.ruleTitleView.setTextSize(1, 16f);
        this.ruleTitleView.setTextColor(-13421773);
        // dividerPaint is fully configured before the divider view below gets a
        // SignInDashedLineDrawable built from this page.
        this.dividerPaint = new Paint();
        this.dividerPaint.setAntiAlias(true);
        this.dividerPaint.setColor(-2236963);
        this.dividerPaint.setStrokeWidth(Utils.getRealPixel2(2));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, Utils.getRealPixel2(2));
        dividerParams.topMargin = Utils.getRealPixel2(20);
        dividerParams.leftMargin = Utils.getRealPixel2(30);
        dividerParams.rightMargin = Utils.getRealPixel2(30);
        TextView divider = new TextView(context);
        divider.setBackgroundDrawable(new SignInDashedLineDrawable(this));
        ruleLayout.addView(divider, dividerParams);
        LinearLayout.LayoutParams ruleDescParams = new LinearLayout.LayoutParams(-1, -2);
        ruleDescParams.topMargin = Utils.getRealPixel2(20);
        ruleDescParams.leftMargin = Utils.getRealPixel2(30);
        ruleDescParams.rightMargin = Utils.getRealPixel2(30);
        this.ruleDescView = new TextView(context);
        // Bottom padding keeps 60 units of space under the last rule line inside the white block.
        this.ruleDescView.setPadding(0, 0, 0, Utils.getRealPixel2(60));
        this.ruleDescView.setTextSize(1, 14f);
        this.ruleDescView.setTextColor(-10066330);
        ruleLayout.addView(this.ruleDescView, ruleDescParams);
        // Adds getRealPixel2(10) pixels between lines; multiplier 1 leaves the line height itself
        // unscaled.
        this.ruleDescView.setLineSpacing(Utils.getRealPixel2(10), 1f);
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(-2, -2);
        tipsParams.addRule(13);
        this.statusTips = new StatusTips(context);
        // Added after the scroll view so it draws on top of it, centered by rule 13.
        this.addView(this.statusTips, tipsParams);
        // 8 is View.GONE. The overlay starts hidden and the showLoading call below decides what it
        // displays.
        this.statusTips.setVisibility(8);
        this.statusTips.setOnVisibleChangeListener(new SignInVisibleChangeListener(this));
        this.statusTips.setOnRetryListener(new SignInRetryListener(this));
        this.statusTips.showLoading();
        // The first load starts only after every view that setPageInfo writes to exists.
        this.refreshPage();
    }

    /**
     * Builds the request from the stored login uid and token and returns getSigninPageInfo's
     * result unchanged. setPageInfo turns a null result into the access-failure state.
     */
    final PageDataInfo.SigninPageInfo requestPageInfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
        }
        catch(JSONException e) {
            // A failed put is only printed, and the request is still made.
            e.printStackTrace();
        }

        return ServiceUtils.getSigninPageInfo(params);
    }

    /**
     * Removes every recorded item view from itemsContainer. gridView and the sign-in button are
     * not in itemViews, so they stay.
     */
    private void removeItemViews() {
        int i = 0;
        while(i < this.itemViews.size()) {
            this.itemsContainer.removeView((View)this.itemViews.get(i));
            ++i;
        }
    }

    /**
     * Has three outcomes: null info shows the access-failure tip, info without mItems shows a
     * no-content tip with a fixed message, and anything else fills the page. It changes views, so
     * it has to run on the UI thread.
     */
    final void setPageInfo(PageDataInfo.SigninPageInfo info) {
        this.pageInfo = info;
        if(this.pageInfo == null) {
            this.statusTips.showAccessFail();
        }
        else if(this.pageInfo.mItems == null) {
            this.statusTips.showNoContent("数据错误");
        }
        else {
            this.statusTips.hide();
            this.gridView.setItems(this.pageInfo.mItems);
            this.ruleDescView.setText(this.pageInfo.ruleDesc);
            this.ruleTitleView.setText(this.pageInfo.ruleTitle);
            this.todayPointsView.setText(this.pageInfo.todayPoints);
            this.todayTitleView.setText(this.pageInfo.todayTitle);
            this.titleView.setText(this.pageInfo.title);
            // When already signed in, the button shows the done image and is disabled. A disabled
            // view does not report clicks, so signin() cannot be started from it.
            if(this.pageInfo.isSignined) {
                this.todayPointsView.setTextColor(-91872);
                this.signinButton.setImageResource(2130838040);
                this.signinButton.setEnabled(false);
            }
            else {
                this.todayPointsView.setTextColor(-5592406);
                this.signinButton.setImageResource(2130838051);
                this.signinButton.setEnabled(true);
            }

            // Old per-day views are removed before new ones are added, so a reload does not stack
            // a second set over the first.
            this.removeItemViews();
            int i;
            // The slot is the list index, not a count of drawn items. For items [a, null, c], a
            // uses slot 0, slot 1 stays empty and c uses slot 2.
            for(i = 0; i < this.pageInfo.mItems.size(); ++i) {
                PageDataInfo.SigninItemInfo item = (PageDataInfo.SigninItemInfo)this.pageInfo.mItems.get(i);
                // Both parts are optional. An item gets an image only with a non-empty image url,
                // and a label only with a non-empty mDesc.
                if(item != null && item.image != null && item.image.length() > 0) {
                    this.addItemImage(i, item.image);
                }

                if(item != null && item.mDesc != null && item.mDesc.length() > 0) {
                    this.addItemLabel(i, item.mDesc);
                }
            }
        }
    }

    @Override
    public void onClose() {
        this.imageLoader.stopAll();
        super.onClose();
    }

    /**
     * Any dialog left from an earlier call is dismissed first, so this page shows at most one
     * progress dialog. The sign-in request itself runs in a new SignInPostTask thread.
     */
    public void signin() {
        if(this.signinDialog != null) {
            this.signinDialog.dismiss();
            this.signinDialog = null;
        }

        this.signinDialog = ProgressDialog.show(this.getContext(), "", "签到中...");
        this.signinDialog.show();
        new Thread(new SignInPostTask(this)).start();
    }
}
