/*
 * Shows a coupon popup pinned to the bottom of the screen: a title bar with a points label, a
 * title and a close button, above a scrolling column of coupons. loadCoupons shows a loading tip
 * and starts a CouponFetchTask on its own thread. setCouponData then stores the page info on the
 * owning page, rebuilds one CouponView per coupon and reapplies any saved scroll offset. dismiss
 * slides the panel down, clears the page's background dimming and hands the end of the slide to a
 * PopupAnimationListener.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.CouponInfo;
import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.v300.card.ScrollView;

class CouponPanel extends RelativeLayout {
	/**
	 * Owning page: setCouponData writes its couponPageInfo or asks Main to close it, and dismiss
	 * calls its cancelBgAlpha.
	 */
	final CouponsListPage page;
	/**
	 * Vertical offset reapplied after the list is rebuilt; -1 means no offset is saved and no
	 * scroll happens.
	 */
	int scrollPosition = -1;

	StatusTips statusTips;
	private TextView pointsText;
	private TextView titleText;
	ScrollView scrollView;
    ImageButton closeButton;
    private LinearLayout couponContainer;
    /**
     * Stays null when the two-argument constructor is used, so any reader of it must allow for
     * that.
     */
    Handler handler;
	
	private View.OnClickListener clickListener = new PopupClickListener(this);
	
	public CouponPanel(CouponsListPage page, Context context) {
		super(context);
        this.page = page;
		initViews(context);
	}
	
	public CouponPanel(CouponsListPage page, Context context, Handler callback) {
		super(context);
		handler = callback;
        this.page = page;
		initViews(context);
	}
	
	private void initViews(Context context) {
		// White content area of fixed height, Utils.getRealPixel2(830), pinned to the bottom, so
		// the rest of this layout above it shows through.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(830));
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout contentBg = new RelativeLayout(context);
		contentBg.setBackgroundColor(Color.WHITE);
		this.addView(contentBg, rlp);
		rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout titleBar = new RelativeLayout(context);
		titleBar.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(20), Utils.getRealPixel2(18));
		// The id lets the scroll view be placed with the BELOW rule further down.
		titleBar.setId(1);
		contentBg.addView(titleBar, rlp);
		
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tlp.addRule(RelativeLayout.CENTER_VERTICAL);
		pointsText = new TextView(context);
		pointsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		pointsText.setTextColor(0xffaaaaaa);
		titleBar.addView(pointsText, tlp);
		
		tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText = new TextView(context);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		titleText.setTextColor(0xff666666);
		titleBar.addView(titleText, tlp);
		
		tlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(70),Utils.getRealPixel2(70));
		tlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tlp.addRule(RelativeLayout.CENTER_VERTICAL);
        closeButton = new ImageButton(context);
        closeButton.setButtonImage(2130838038, 2130838039);
		// The close button shares the panel's single PopupClickListener rather than having its own
		// handler.
		closeButton.setOnClickListener(clickListener);
		titleBar.addView(closeButton, tlp);
		
		rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlp.addRule(RelativeLayout.BELOW, titleBar.getId());
		scrollView = new ScrollView(context);
		scrollView.setFadingEdgeLength(0);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
		contentBg.addView(scrollView, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		couponContainer = new LinearLayout(context);
		couponContainer.setOrientation(LinearLayout.VERTICAL);
		couponContainer.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), Utils.getRealPixel2(20));
		// This container is the scroll view's only child; setCouponData clears and refills it on
		// each call.
		scrollView.addView(couponContainer, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        // Hidden until loadCoupons switches it to the loading state.
        statusTips.hide();
        contentBg.addView(statusTips, rlp);
	}
	
	/**
	 * Null or empty ids do nothing, so no loading tip appears. Otherwise the fetch runs on a new
	 * thread, not on the caller's thread.
	 */
	void loadCoupons(String coupon_ids) {
        if(!TextUtils.isEmpty(coupon_ids)) {
            statusTips.showLoading();
            new Thread(new CouponFetchTask(this, coupon_ids)).start();
        }
	}

    public void dismiss() {
        // Moves from its place down by 100% of the panel's own height. With fill-after off, the
        // panel snaps back to its laid-out place when the 300 ms run ends unless it is removed
        // first.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setFillAfter(false);
        animation.setFillBefore(false);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        // Background dimming is cleared as the slide starts, not when it ends.
        page.cancelBgAlpha();
        startAnimation(animation);
        animation.setAnimationListener(new PopupAnimationListener(this));
    }

	/**
	 * Null input is ignored. Non-null input with a null or empty coupon list closes the popup page
	 * instead of showing an empty panel. Only a non-empty list is stored on the page and drawn.
	 */
	public void setCouponData(PageDataInfo.CouponPageInfo couponPageInfo) {
        if(couponPageInfo != null) {
            if(couponPageInfo.couponLists != null && couponPageInfo.couponLists.size() != 0) {
                page.couponPageInfo = couponPageInfo;
                // A blank value leaves the old label text in place; curPoints "120" shows as
                // "积分：120".
                if(!TextUtils.isEmpty(couponPageInfo.curPoints))
                    pointsText.setText("积分：" + couponPageInfo.curPoints);
                if(!TextUtils.isEmpty(couponPageInfo.title))
                    titleText.setText(couponPageInfo.title);
                if(couponPageInfo.couponLists != null && couponPageInfo.couponLists.size() > 0) {
                    // Old rows are dropped first, so repeated calls replace the list instead of
                    // appending to it.
                    couponContainer.removeAllViews();
                    LinearLayout.LayoutParams llp;
                    for(int i = 0, size = couponPageInfo.couponLists.size(); i < size; i++) {
                        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // Every row but the first gets a top gap, so three coupons give two gaps
                        // of Utils.getRealPixel2(20).
                        if(i != 0)
                            llp.topMargin = Utils.getRealPixel2(20);
                        CouponView view = new CouponView(CouponPanel.this, getContext());
                        view.bind((PageDataInfo.CouponInfo) couponPageInfo.couponLists.get(i));
                        couponContainer.addView(view, llp);
                    }
                }
                // Restores the saved offset once the new rows are in place.
                if(scrollPosition != -1)
                    scrollView.scrollTo(0, scrollPosition);
            } else {
                Main.getInstance().closePopupPage(page);
            }
        }
	}
}
