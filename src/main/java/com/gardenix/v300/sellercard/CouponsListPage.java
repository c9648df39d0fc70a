/*
 * Runs a coupon sheet as an overlay page. It holds a CouponPanel, starts it invisible and slides
 * it up in setInfo once coupon data arrives. It also builds the two JSON requests the panel uses:
 * one lists the coupons for the goods item and one claims a single voucher. closed marks the page
 * as shut down; while it is false, onBack dismisses the panel. Sizes shared with the panel are
 * computed once from the screen width.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.CouponPageInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsListPage extends BasePage {
    /**
     * Static widths are fixed when the class loads. The page is the screen width minus a scaled
     * 60, and the gap is the page width minus one item width.
     */
    private static final int pageWidth = (Utils.getScreenW() - Utils.getRealPixel2(60));
    static final int itemWidth = Utils.getRealPixel2(180);
    static final int gapWidth = (pageWidth - itemWidth);
    boolean closed;
    CouponPanel couponListView;
    private String goodsId = "";
    private Handler handler;
    PageDataInfo.CouponPageInfo couponPageInfo;
    CouponsListPage.OnReceiveCouponListener receiveListener;

    public CouponsListPage(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * These two constructors skip initViews, so they build no panel and couponListView remains
     * null.
     */
    public CouponsListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponsListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty or null goodsId keeps the empty-string default. The handler must be set before
     * initViews, which passes it to the panel.
     */
    public CouponsListPage(Context context, String goodsId, Handler mhandler) {
        super(context);
        if (!TextUtils.isEmpty(goodsId)) {
            this.goodsId = goodsId;
        }
        this.handler = mhandler;
        initViews(context);
    }

    PageDataInfo.ResultMessage requestCoupon(String vid) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only printed, and the request is still sent with the fields that
            // were put.
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("voucher_id", vid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return ServiceUtils.getCoupon(jsonObject);
    }

    private void initViews(Context context) {
        setBackgroundColor(-1728053248);
        this.couponListView = new CouponPanel(this, context, this.handler);
        this.couponListView.setVisibility(View.INVISIBLE);
        addView(this.couponListView, new RelativeLayout.LayoutParams(-1, -1));
    }

    final PageDataInfo.CouponPageInfo getCouponListInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("goods_id", this.goodsId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return ServiceUtils.getCouponListInfo(jsonObject);
    }

    public void cancelBgAlpha() {
        setBackgroundColor(0);
    }

    @Override
    public boolean onBack() {
        // Once shutdown() has set closed, back presses no longer dismiss the panel.
        if (!this.closed && this.couponListView != null) {
            this.couponListView.dismiss();
        }
        // Always returns true, so the back press is consumed by this page even when nothing is
        // dismissed.
        return true;
    }

    public void setInfo(PageDataInfo.CouponPageInfo couponPageInfo) {
        this.couponListView.setCouponData(couponPageInfo);
        // Type 1 is RELATIVE_TO_SELF, so the panel starts one full panel height below its place
        // and slides up to it over 300 ms, slowing as it ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillBefore(true);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        this.couponListView.startAnimation(translateAnimation);
        // CouponsShowAnimationListener receives this animation's callbacks, such as making the
        // panel visible.
        translateAnimation.setAnimationListener(new CouponsShowAnimationListener(this));
    }

    public void setOnReceiveListener(CouponsListPage.OnReceiveCouponListener listener) {
        this.receiveListener = listener;
    }

    /**
     * Marks the page as closed so onBack stops dismissing the panel.
     */
    public void shutdown() {
        this.closed = true;
    }

	public abstract static interface OnReceiveCouponListener {
		public abstract void onReceived(
				PageDataInfo.CouponPageInfo couponPageInfo);
	}
}
