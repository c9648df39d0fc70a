package com.gardenix.v300.sellercard;

import android.text.TextUtils;

import com.gardenix.Yue.Link;

/**
 * Holds the chosen spec and builds the order link from it.
 */
public class StandardChoosePage$StandardInfo {
    Link link;
    String goodsId;
    // 活动标题
    String actTitle;
    // 购买数量
    String number;
    // 规格id
    private String standardId;
    private String partId;
    private String orderBtnText;
    private String originalUrlWifi;
    private String originalUrl;
    private String promotionStock;
    private boolean outOfStock;
    final StandardChoosePage page;

    /**
     * A back reference to the owning page is kept.
     */
    public StandardChoosePage$StandardInfo(StandardChoosePage p) {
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
        // Throws if urlWifi is null. setLink guards against that by checking isEmpty first.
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

    /**
     * The new Link is built from url alone, so this.link.urlWifi depends only on Link's
     * constructor and not on the argument's urlWifi. this.link is never null after new.
     */
    public void setLink(Link link) {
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

    /**
     * Returns true only when link, link url, standardId, number and the original url are all
     * non-empty. Parameters are appended to the saved original url, not to link.url, so repeated
     * calls do not stack them. Example: "a?x=1" with id 5 and number 2 gives
     * "a?x=1&standard_id=5&buy_num=2".
     */
    public boolean configureLink(){
        boolean bol = false;
        if (link != null && !TextUtils.isEmpty(link.url) && !TextUtils.isEmpty(standardId)
                && !TextUtils.isEmpty(number)) {
            if (TextUtils.isEmpty(getOriginalUrl())) {
                return false;
            }
            String url = new String(getOriginalUrl());
            String urlWifi = null;
            if (!TextUtils.isEmpty(getOriginalUrlWifi())) {
                urlWifi = new String(getOriginalUrlWifi());
            }
            url = url + "&standard_id=" + standardId + "&buy_num=" + number;
            link.url = url;
            if (!TextUtils.isEmpty(urlWifi)) {
                link.urlWifi = urlWifi + "&standard_id=" + standardId + "&buy_num=" + number;
            }
            bol= true;
        }
        return bol;
    }
}
