/*
 * Dispatches every click on the detail page by comparing the clicked view with the page's view
 * fields. The first matching branch wins, and unmatched views do nothing. Most branches open a
 * link from goodsPageInfo only when both are non-null. Others toggle the bottom menu and its mask,
 * open the share, report or coupon pages, or run the buy flow. Actions that need an account call
 * openChatPage when the user is not logged in.
 */
package com.gardenix.v330.actlist;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.chat.ReportPage;
import com.gardenix.common.serverapi.PageDataInfo.ActivityPartItem;
import com.gardenix.common.serverapi.PageDataInfo.ChooseStanderdInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.v300.sellercard.CouponsListPage;
import com.gardenix.v300.sellercard.StandardChoosePage;

/**
 * 处理页面上的多个view的单击事件
 */
class PageClickListener implements View.OnClickListener {
	final ActivityDetailPage page;

	PageClickListener(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void onClick(View view) {
		// backButton and collectButton both act as the system back action.
		if ((view == page.backButton) || (view == page.collectButton)) {
			((Activity) page.getContext()).onBackPressed();
		} else if ((view == page.followButton) || (view == page.cartButton)) {
			// followButton and cartButton toggle the bottom menu and the mask together, keeping
			// the two in step.
			if (page.bottomMenu.getVisibility() == View.GONE) {
				page.bottomMenu.setVisibility(View.VISIBLE);
				page.maskLayout.setVisibility(View.VISIBLE);
			} else {
				page.bottomMenu.setVisibility(View.GONE);
				page.maskLayout.setVisibility(View.GONE);
			}
		} else if (view == page.maskLayout) {//用于关闭menu的Layout上的maskview
			// Tapping the mask only closes a menu that is already open.
			if (page.bottomMenu.getVisibility() == View.VISIBLE) {
				page.bottomMenu.setVisibility(View.GONE);
				page.maskLayout.setVisibility(View.GONE);
			}
		} else if ((view == page.shareButton) || (view == page.unfavButton)) {
			// Share does nothing when there is no share info.
			if (page.goodsPageInfo != null && page.goodsPageInfo.mShareInfo != null) {
				IPage sharePage = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
				sharePage.callMethod("setUserId", Configure.getLoginUid());
				sharePage.callMethod("setShareInfo", page.goodsPageInfo.mShareInfo);
				Main.getInstance().popupPage(sharePage);
			}
		} else if (view == page.favoriteButton) {
			// Logged-in users who do not own the goods go through submitSignUp, and owners get a
			// toast instead.
			if (Configure.isLogin()) {
				if (!page.isOwnGoods()) {
					page.submitSignUp();
				} else {
					Toast.makeText(page.getContext(), "不能收藏自己的商品", Toast.LENGTH_SHORT).show();
				}
			} else {
				page.openChatPage();
			}
		} else if (view == page.commentLayout) {
			if (page.goodsPageInfo != null && page.goodsPageInfo.mSellerLevel.tradeNum != null) {
				Main.getInstance().openLink(page.goodsPageInfo.mSellerLevel.tradeNum.link);
			}
		} else if (view == page.organizerLayout) {
			if (page.goodsPageInfo != null && page.goodsPageInfo.indexLink != null) {
				Main.getInstance().openLink(page.goodsPageInfo.indexLink);
			}
		} else if (view == page.goodsDetailLayout) {
			if (page.goodsPageInfo != null && page.goodsPageInfo.indexLink != null) {
				Main.getInstance().openLink(page.goodsPageInfo.indexLink);
			}
		} else if (view == page.consultButton) {
			if (page.goodsPageInfo != null && page.goodsPageInfo.mConsultLink != null) { // 咨询
				Main.getInstance().openLink(page.goodsPageInfo.mConsultLink);
			}

		} else if (view == page.buyButton) { // 立即购买
			// The buy flow runs only for goods on sale and while isLoaded is false. Opening the
			// chooser sets isLoaded, so further taps do nothing while it stays true.
			if (page.goodsPageInfo.isOnsell && !page.isLoaded) {
				// The selected part is carried in the button's tag; with no tag, a prompt to
				// choose a session is shown.
				ActivityPartItem partItem = (ActivityPartItem) page.buyButton.getTag();
				if (partItem != null) {
					ChooseStanderdInfo chooseStanderdInfo = partItem.mChooseStanderdInfo;
					// A part with no standard info prompts logged-in users to choose a session.
					if (chooseStanderdInfo == null) {
						if (Configure.isLogin()) {
							Toast.makeText(page.getContext(), "请选择场次", Toast.LENGTH_SHORT).show();
						} else {
							page.openChatPage();
						}
					} else if (chooseStanderdInfo.mGoodsInfos != null && chooseStanderdInfo.mGoodsInfos.size() > 0) {

						// 给每个场次数据已有的库存
						if (chooseStanderdInfo.mGoodsInfos != null && chooseStanderdInfo.mGoodsInfos.size() > 0) {
							int itemCount = chooseStanderdInfo.mGoodsInfos.size();
							for (int i = 0; i < itemCount; i++) {
								GoodsInfo goodsInfo = chooseStanderdInfo.mGoodsInfos.get(i);
								if (goodsInfo != null) {
									// Empty stock falls back to the part's stockNum, and empty or
									// "0" promotion stock falls back to the part's promotionStock.
									// For example, stock "" with stockNum 5 becomes "5".
									if (TextUtils.isEmpty(goodsInfo.stock)) {
										goodsInfo.stock = partItem.stockNum + "";
									}

									if (TextUtils.isEmpty(goodsInfo.promotionStock) || goodsInfo.promotionStock.equals("0")) {
										goodsInfo.promotionStock = partItem.promotionStock + "";
									}
								}
							}

							// The part id is copied into standardInfo only when it is non-empty.
							if (!TextUtils.isEmpty(partItem.partId)) {
                                page.standardInfo.setPartId(partItem.partId);
							}
						}

						if (Configure.isLogin()) {
							if (!page.isOwnGoods()) {

								// If no standard has been chosen yet, the chooser page opens with
								// the current standardInfo, the part's choices and the page
								// callback.
								if (TextUtils.isEmpty(page.standardInfo.getStandardId())) {
									StandardChoosePage orderPage = new StandardChoosePage(page.getContext(), page.handlerHelper, page.dnImageLoader, false);

									if (!TextUtils.isEmpty(partItem.title)) {
                                        page.standardInfo.setActTitle(partItem.title);
									}

									if (page.goodsPageInfo.mBuyLink != null) {
                                        page.standardInfo.setLink(page.goodsPageInfo.mBuyLink);
									}
									orderPage.showChosenStandard(page.standardInfo);
									orderPage.setPageInfo(chooseStanderdInfo);
									orderPage.setCallBack(page.standardCallBack);
									page.isLoaded = true;
									Main.getInstance().popupPage(orderPage);
								} else {
									// If a standard is already chosen, the buy link opens only
									// when configureLink returns true.
									if (page.standardInfo.getLink() != null) {
										if(page.standardInfo.configureLink()){
											Main.getInstance().openLink(page.standardInfo.getLink());
										}
									}
								}
							} else {
								Toast.makeText(page.getContext(), "不能购买自己的商品", Toast.LENGTH_SHORT).show();
							}
						} else {
							page.openChatPage();
						}
					}
				} else {
					Toast.makeText(page.getContext(), "请选择场次", Toast.LENGTH_SHORT).show();
				}
			}

		} else if (view == page.typeButton) {
			if (page.goodsPageInfo != null && page.goodsPageInfo.typeLink != null) {
				Main.getInstance().openLink(page.goodsPageInfo.typeLink);
			}
		} else if ((view == page.promotionTagLayout) || (view == page.serviceTagsLayout)) {
			if (page.goodsPageInfo != null && page.goodsPageInfo.creditLink != null) {
				Main.getInstance().openLink(page.goodsPageInfo.creditLink);
			}

		} else if (view == page.floatingImage) {
			// Hides the floating button and scrolls goodsLayout back to the top.
			page.floatingImage.setVisibility(View.GONE);
			page.goodsLayout.gotoTop();
		} else if (view == page.homeMenuItem) {
			Main.getInstance().openYuePage();
		} else if (view == page.reportMenuItem) {
			// Reporting needs both a non-empty goods id and a non-empty user id. The menu and mask
			// close after the report page opens.
			if (page.goodsPageInfo != null && page.goodsPageInfo.goodsId != null && page.goodsPageInfo.goodsId.length() > 0 && page.goodsPageInfo.userId != null && page.goodsPageInfo.userId.length() > 0) {
				ReportPage reportPage = new ReportPage(page.getContext());
				reportPage.setGoodsId(page.goodsPageInfo.goodsId, page.goodsPageInfo.userId);
				Main.getInstance().popupPage(reportPage);
				page.bottomMenu.setVisibility(View.GONE);
				page.maskLayout.setVisibility(View.GONE);
			}
		} else if (view == page.couponLayout1) {
			// The coupon page gets the cached couponInfo and the page's receive listener, which
			// stores any newly received coupons back on the page.
			if (Configure.isLogin()) {
				CouponsListPage couponsListPage = new CouponsListPage(page.getContext(), page.goodsPageInfo.goodsId, page.handlerHelper);
				couponsListPage.setInfo(page.couponInfo);
				couponsListPage.setOnReceiveListener(page.couponReceiveListener);
				Main.getInstance().popupPage(couponsListPage);
			} else {
				page.openChatPage();
			}
		} else if (view == page.promotionLayout) {
			if (page.goodsPageInfo != null && page.goodsPageInfo.promotionLink != null) {
				Main.getInstance().openLink(page.goodsPageInfo.promotionLink);
			}
		}

	}
}
