/*
 * A popup page that lays a StandardChooseView over a dimmed background and holds the purchase
 * state shared with it: flags, buy count, the chosen standard, the callback, the image loader and
 * the handler. Only the four-argument constructor builds the chooser, and setCallBack and
 * setPageInfo forward to it. Back presses slide the chooser out and re-enable ordering until
 * closePage is called, and onClose removes the event listener from Event. The nested StandardInfo
 * holds one selected standard and rebuilds its purchase link with that standard's id and quantity.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.ChooseStanderdInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.utils.dn.DnImg;

/**
 * 规格选择界面
 */
public class StandardChoosePage extends BasePage {
    public static final int ACTIVITY = 0;
    public static final int STANDARD = 1;
    public static final int NUMBER = 2;
    public static final int PROMOTION = 3;
    private static final String SOLD_OUT_TIP = "该促销已售完，购买将按照原价";
    private static final String BUY_OTHER_TIP = "本促销商品您还可以购买";
    boolean isSelectable;
    boolean isConfirmed;
    boolean isPromotion;
    boolean isLoading;
    boolean pageClosed;
    int buyNum;
    StandardChoosePage.StandardInfo chosenStandard;
    Context context;
    private StandardChooseView chooser;
    StandardChoosePage.OnStandardCallBack callBack;
    DnImg imageLoader;
    Handler handler;
    boolean isPopup;


    /**
     * Leaves chooser, context, handler and image loader null; setCallBack and setPageInfo then
     * throw NullPointerException.
     */
    public StandardChoosePage(Context context) {
        super(context);
    }

    public StandardChoosePage(Context context, Handler handler, DnImg imageLoader, boolean isPopup) {
        super(context);
        this.context = context;
        this.handler = handler;
        this.imageLoader = imageLoader;
        this.isPopup = isPopup;
        initChooser(context);
    }


    private void initChooser(Context context) {
        RelativeLayout.LayoutParams params;
        // Alpha 0x99 over black dims what lies behind the page; cancelBgAlpha replaces it with a
        // fully transparent background.
        this.setBackgroundColor(0x99000000);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        chooser = new StandardChooseView(this, context);
        chooser.setVisibility(View.INVISIBLE);
        addView(chooser, params);
    }

    public void cancelBgAlpha() {
        setBackgroundColor(0x0);
    }

    public void closePage() {
        pageClosed = true;
    }

    @Override
    public boolean onBack() {
        // Until closePage sets pageClosed, back slides the chooser out and, if a callback is set,
        // calls onEnableOrder. The method returns true in every case.
        if (!pageClosed) {
            if (chooser != null) {
                chooser.slideOut();
                if (callBack != null) {
                    callBack.onEnableOrder();
                }
            }
        }
        return true;
    }

    @Override
    public void onClose() {
        Event.removeListener(eventListener);
    }

    /**
     * Created during field initialization, after BasePage's constructor and before either
     * constructor body, holding this page.
     */
    Event.OnEventListener eventListener = new StandardEventListener(this);

    public void setCallBack(StandardChoosePage.OnStandardCallBack callBack) {
        this.callBack = callBack;
        chooser.setCallBack(this.callBack);
    }

    public void setPageInfo(PageDataInfo.ChooseStanderdInfo pageInfo) {
        chooser.bindData(pageInfo);
    }

    public void showChosenStandard(StandardChoosePage.StandardInfo infos) {
        // 保存传递进来的规格信息
        if (null != infos) {
           // A null argument leaves the previously chosen standard in place.
           this.chosenStandard = infos;
        }
    }

	/**
	 * Implemented by the host of this page; onBack calls onEnableOrder on it.
	 */
	public static interface OnStandardCallBack {

	    void onSaveStandard(String standardId, String partId, String originalUrl, String number);

	    void onOrderedSuccess();

	    void onEnableOrder();

	    void callback(String url, String urlWap);
	}

	public static class StandardInfo {
	    Link link;
	    String goodsId;
	    // 活动标题
	    String actTitle;
	    // 购买数量
	    String number;
	    // 规格id
	    String standardId;
	    // 场次名称
	    String sessionName;
	    private String partId;
	    private String orderBtnText;
	    private String originalUrlWifi;
	    private String originalUrl;
	    private String promotionStock;
	    private boolean outOfStock;
	    final StandardChoosePage page;

	    public StandardInfo(StandardChoosePage p) {
	        this.page = p;
	    }

	    public void setSoldOut(boolean b) {
	        outOfStock = b;
	    }

	    public boolean isOutOfStock() {
	        return outOfStock;
	    }

	    public String getStandardId() {
	        return standardId;
	    }

	    public void setStandardId(String standardId) {
	        this.standardId = standardId;
	    }

	    public String getPartId() {
	        return partId;
	    }

	    public void setPartId(String partId) {
	        this.partId = partId;
	    }

	    public String getOriginalUrl() {
	        return originalUrl;
	    }

	    public void setOriginalUrlWifi(String urlWifi) {
	        // new String throws NullPointerException on null. setLink only passes non-empty
	        // values.
	        originalUrlWifi = new String(urlWifi);
	    }

	    public String getOriginalUrlWifi() {
	        return originalUrlWifi;
	    }

	    public void setOriginalUrl(String url) {
	        originalUrl = new String(url);
	    }

	    public String getPromotionStock() {
	        return promotionStock;
	    }

	    public void setPromotionStock(String promotionStock) {
	        this.promotionStock = promotionStock;
	    }

	    public String getActTitle() {
	        return actTitle;
	    }

	    public void setActTitle(String actTitle) {
	        this.actTitle = actTitle;
	    }

	    public String getNumber() {
	        return number;
	    }

	    public void setLink(Link link) {
	        // Builds a fresh Link from only the given link's url, so configureLink never changes
	        // the caller's object; link must not be null. The url is also saved as the original,
	        // which every configureLink call starts from.
	        this.link = new Link(link.url);
	        if (this.link != null) {
	            if (!TextUtils.isEmpty(this.link.url)) {
	                setOriginalUrl(this.link.url);
	            }
	            if (!TextUtils.isEmpty(this.link.urlWifi)){
	                setOriginalUrlWifi(this.link.urlWifi);
	            }
	        }
	    }

	    public Link getLink() {
	        return link;
	    }

	    public void setNumber(String number) {
	        this.number = number;
	    }

	    public String getGoodsId() {
	        return goodsId;
	    }

	    public void setGoodsId(String goodsId) {
	        this.goodsId = goodsId;
	    }

	    public void setOrderBtnText(String orderBtnText) {
	        this.orderBtnText = orderBtnText;
	    }

	    public String getOrderBtnText() {
	        return orderBtnText;
	    }

	    public boolean configureLink(){
	        boolean bol = false;
	        // Requires a link with a url, a standard id and a quantity; otherwise it returns false
	        // and leaves the link unchanged.
	        if (link != null && !TextUtils.isEmpty(link.url) && !TextUtils.isEmpty(standardId)
	                && !TextUtils.isEmpty(number)) {
	            // Without a saved original url there is nothing to rebuild from, so it fails even
	            // when link.url is set.
	            if (TextUtils.isEmpty(getOriginalUrl())) {
	                return false;
	            }
	            String url = new String(getOriginalUrl());
	            String urlWifi = null;
	            if (!TextUtils.isEmpty(getOriginalUrlWifi())) {
	                urlWifi = new String(getOriginalUrlWifi());
	            }
	            // Parameters are added to the saved original, not to the current link.url, so
	            // repeated calls do not stack. Original "a?x=1", standard "7" and number "2"
	            // always give "a?x=1&standard_id=7&buy_num=2". The separator is '&', so the
	            // original is expected to contain a query already.
	            url = url + "&standard_id=" + standardId + "&buy_num=" + number;
	            link.url = url;
	            // The Wi-Fi URL is rewritten only when an original one was saved; otherwise
	            // link.urlWifi keeps its current value.
	            if (!TextUtils.isEmpty(urlWifi)) {
	                link.urlWifi = urlWifi + "&standard_id=" + standardId + "&buy_num=" + number;
	            }
	            bol= true;
	        }
	        return bol;
	    }
	}

	public static interface OnStandardSelectedListener {
	    void onSelected(PageDataInfo.GoodsInfo item);
	}
}
