/*
 * One click listener is shared by the detail page's views and matches the clicked view by identity
 * against the page's fields. The first matching branch runs, and an unmatched view does nothing.
 * Most branches open a link from goodsPageInfo only when it and the link are non-null, or pop up a
 * page through Main. The hasStandardLoaded flag keeps a second standard picker from opening until
 * StandardChooseListener.onEnableOrder clears it.
 */
package com.gardenix.v300.sellercard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.chat.ReportPage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class ServiceClickListener implements View.OnClickListener{
	final ServiceDetailPage page;
	ServiceClickListener(ServiceDetailPage page){
		this.page = page;
	}
	@Override
	public void onClick(View v) {
		// Each header action has a main and an alternate button, which ScrollAlphaListener fades
		// between, so both map to the same action.
		if(v == page.firstButton || v == page.firstAltButton){
			((Activity)page.getContext()).onBackPressed();
		}else if(v == page.sellerInfoLayout || v == page.commentContainer){
			if(page.goodsPageInfo != null && page.goodsPageInfo.mSellerLevel.tradeNum != null){
				Main.getInstance().openLink(page.goodsPageInfo.mSellerLevel.tradeNum.link);
			}
		}else if(v == page.sellerLayout){
			if(page.goodsPageInfo != null){
				Main.getInstance().openLink(page.goodsPageInfo.indexLink);
			}
		}else if(v == page.thirdButton || v == page.thirdAltButton){
			if(page.goodsPageInfo != null && page.goodsPageInfo.mShareInfo != null){
				// The share card page comes from PageLoader and is configured by method name; if
				// it cannot be loaded, the click is dropped.
				IPage popup = PageLoader.loadPage(PageLoader.PAGE_SHARECARD, page.getContext());
				if (popup == null) {
					return;
				}
				popup.callMethod("setUserId", Configure.getLoginUid());
				popup.callMethod("setShareInfo", page.goodsPageInfo.mShareInfo);
				Main.getInstance().popupPage(popup);
			}
		}else if(v == page.buyButton){
			// Buying needs the goods on sale and no picker already open. A logged-in buyer other
			// than the seller sees the picker if no standard is chosen yet; otherwise the stored
			// link is opened when configureLink returns true. An empty standard list does nothing,
			// and logged-out users get openChatPage.
			if(page.goodsPageInfo.isOnsell){
				if(!page.hasStandardLoaded){
					if(Configure.isLogin()){	
						
						if(!page.isSellerSelf()){
							if(page.goodsPageInfo.mChooseStanderdInfo != null && page.goodsPageInfo.mChooseStanderdInfo.mGoodsInfos != null && page.goodsPageInfo.mChooseStanderdInfo.mGoodsInfos.size() > 0){
								if(TextUtils.isEmpty(page.standardInfo.getStandardId())){
									StandardChoosePage standardPage = new StandardChoosePage(page.getContext(), page.handlerHelper, page.imageLoader, false);
									// The buy link is copied into standardInfo before the picker
									// is shown with it.
									if(page.goodsPageInfo.mBuyLink != null)
									page.standardInfo.setLink(page.goodsPageInfo.mBuyLink);
									standardPage.showChosenStandard(page.standardInfo);
									standardPage.setPageInfo(page.goodsPageInfo.mChooseStanderdInfo);						
									standardPage.setCallBack(page.standardCallBack);
									// Set before the popup so repeated taps cannot stack pickers.
									page.hasStandardLoaded = true;
									Main.getInstance().popupPage(standardPage);	
								}else{
									// The null check runs first, so configureLink is only called
									// when a link exists.
									if(page.standardInfo.getLink() != null && page.standardInfo.configureLink())
										Main.getInstance().openLink(page.standardInfo.getLink());
								}
							}
						}else{
							Toast.makeText(page.getContext(), "不能购买自己的商品", Toast.LENGTH_SHORT).show();
						}
						
					}else{
						page.openChatPage();
					}
				}
			}
			
		}else if(v == page.consultButton){
			if(page.goodsPageInfo != null && page.goodsPageInfo.mConsultLink != null){
				Main.getInstance().openLink(page.goodsPageInfo.mConsultLink);
			}
		}else if(v == page.favoriteButton){
			// Logged-in users other than the seller trigger contactSeller; the seller gets a
			// toast, and logged-out users get openChatPage.
			if(Configure.isLogin()){
				if(!page.isSellerSelf()){
					page.contactSeller();
				}else{
					Toast.makeText(page.getContext(), "不能收藏自己的商品", Toast.LENGTH_SHORT).show();
				}
			}else{
				page.openChatPage();
			}
		}else if(v == page.overlayLayout){
			if(page.popupMenu.getVisibility() == View.VISIBLE){
				page.popupMenu.setVisibility(View.GONE);
				page.overlayLayout.setVisibility(View.GONE);
			}
		}
		else if(v == page.secondButton || v == page.secondAltButton){
			// The menu and its overlay always change together; tapping the overlay can only close
			// them.
			if(page.popupMenu.getVisibility() == View.VISIBLE){
				page.popupMenu.setVisibility(View.GONE);
				page.overlayLayout.setVisibility(View.GONE);
			}else{
				page.popupMenu.setVisibility(View.VISIBLE);
				page.overlayLayout.setVisibility(View.VISIBLE);
			}

			
		}else if(v == page.extraLayout){
			// clicks on the extra layout itself are ignored
		}else if(v == page.standardsList){
			if(page.extraLayout.getVisibility() == View.VISIBLE){
				// Only while the extra panel is visible, the standards list and the price row swap
				// visibility. buyNumView is then re-anchored below whichever one is now shown, and
				// addRule with BELOW replaces the previous anchor.
				boolean isVisible = page.standardsList.getVisibility() != View.VISIBLE;
				page.standardsList.setVisibility(isVisible ? View.VISIBLE : View.GONE);
				page.priceRow.setVisibility(isVisible ? View.GONE : View.VISIBLE);
				
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) page.buyNumView.getLayoutParams();
				if(page.standardsList.getVisibility() == View.VISIBLE){
					params.addRule(RelativeLayout.BELOW, page.standardsList.getId());
				}else{
					params.addRule(RelativeLayout.BELOW, page.priceRow.getId());
				}
				
				page.buyNumView.setLayoutParams(params);
				page.buyNumView.requestLayout();
			}
		}else if(v == page.typeButton){
			if(page.goodsPageInfo != null && page.goodsPageInfo.typeLink != null){
				Main.getInstance().openLink(page.goodsPageInfo.typeLink);
			}
		}else if(v == page.platformLayout || v == page.serviceLayout){
			if(page.goodsPageInfo != null && page.goodsPageInfo.creditLink != null){
				Main.getInstance().openLink(page.goodsPageInfo.creditLink);
			}
		}else if(v == page.promotionLayout){
			if(page.goodsPageInfo != null && page.goodsPageInfo.promotionLink != null){
				Main.getInstance().openLink(page.goodsPageInfo.promotionLink);
			}
		}else if(v == page.floatButton){
			// The float button hides itself and scrolls the goods layout back to the top.
			page.floatButton.setVisibility(View.GONE);
			page.goodsLayout.gotoTop();
		}else if(v == page.homeButtonLayout){
			Main.getInstance().openYuePage();
		}else if(v == page.reportButtonLayout){
			// Reporting needs a non-empty goods id and user id; the menu closes once the report
			// page is up.
			if(page.goodsPageInfo != null && page.goodsPageInfo.goodsId != null && page.goodsPageInfo.goodsId.length() > 0 && page.goodsPageInfo.userId != null && page.goodsPageInfo.userId.length() > 0){
				ReportPage reportPage = (ReportPage) PageLoader.loadPage(PageLoader.PAGE_REPORT, page.getContext());
				reportPage.setGoodsId(page.goodsPageInfo.goodsId, page.goodsPageInfo.userId);
				Main.getInstance().popupPage(reportPage);
				page.popupMenu.setVisibility(View.GONE);
				page.overlayLayout.setVisibility(View.GONE);
			}
		}else if(v == page.couponLayout){
			if(Configure.isLogin()){
				// The coupon page gets the current coupon data and the page's receive listener, so
				// coupons received there can be handed back to the page.
				CouponsListPage couponsPage = new CouponsListPage(page.getContext(), page.goodsPageInfo.goodsId, page.handlerHelper);
				couponsPage.setInfo(page.couponPageInfo);
				couponsPage.setOnReceiveListener(page.receiveCouponListener);
				Main.getInstance().popupPage(couponsPage);
			}else{
				page.openChatPage();
			}
		}else if(v == page.standardLayout){
			// Unlike the buy button, this path also opens the picker for the seller, passing
			// isSelf. It also opens for goods not on sale, which are marked sold out and use
			// mBuyBtnStr as the order text when present.
			if(page.hasStandardLoaded){
				return;
			}
			boolean isSelf = page.isSellerSelf();
			if(Configure.isLogin()){
				if(page.goodsPageInfo.mChooseStanderdInfo != null && page.goodsPageInfo.mChooseStanderdInfo.mGoodsInfos != null && page.goodsPageInfo.mChooseStanderdInfo.mGoodsInfos.size() > 0){
					StandardChoosePage standardPage = new StandardChoosePage(page.getContext(), page.handlerHelper, page.imageLoader, isSelf);
					if(page.goodsPageInfo.mBuyLink != null)
					page.standardInfo.setLink(page.goodsPageInfo.mBuyLink);
					if(!page.goodsPageInfo.isOnsell){
						page.standardInfo.setSoldOut(true);
						if(!TextUtils.isEmpty(page.goodsPageInfo.mBuyBtnStr))
						page.standardInfo.setOrderBtnText(page.goodsPageInfo.mBuyBtnStr);
					}
					standardPage.showChosenStandard(page.standardInfo);
					standardPage.setPageInfo(page.goodsPageInfo.mChooseStanderdInfo);
					standardPage.setCallBack(page.standardCallBack);
					page.hasStandardLoaded = true;
					Main.getInstance().popupPage(standardPage);
					
				}
			}else{
				page.openChatPage();
			}
		}
	}
}
