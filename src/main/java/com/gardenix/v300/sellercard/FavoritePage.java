/*
 * Hosts two favorite lists under one title bar and switches between them with a horizontal slide.
 * The seller list is built with the page. The service list is created through PageLoader only when
 * a different tab is first chosen; after that both lists stay attached and are only shown, hidden
 * or moved. selectTab swaps the tab button images and then calls switchTab, which does nothing
 * when the requested tab is already current. Lifecycle calls go to whichever lists exist: onClose
 * to both, onPause only to the service list, and onStart to both except on the page's first start.
 */
package com.gardenix.v300.sellercard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;

public class FavoritePage extends BasePage {
	private final int tabSeller = 1;
	private final int tabService = 2;
	/**
	 * Starts on the seller tab, so switchTab(tabSeller) does nothing until another tab has been
	 * chosen once.
	 */
	private int currentTab = tabSeller;
	
	private RelativeLayout titleBar;
	ImageButton backButton;
	ImageButton sellerTab;
	ImageButton serviceTab;
	
	FavoriteSellerList sellerList;
	FavoriteServiceList serviceList;
	
	private View.OnClickListener tabClickListener = new FavoriteTabClickListener(this);
	
	/**
	 * Lets onStart skip its first call, made just after the lists were built.
	 */
	private boolean firstStart = true;

	public FavoritePage(Context context) {
		super(context);
		buildLayout(context);
	}
	
	private void selectTab(int tab) {
		// The literals 1 and 2 match tabSeller and tabService; any other value leaves both button
		// images unchanged.
		if (tab == 1) {
			sellerTab.setButtonImage(2130837685, 2130837684);
			serviceTab.setButtonImage(2130837691, 2130837690);
		} else if (tab == 2) {
			sellerTab.setButtonImage(2130837687, 2130837686);
			serviceTab.setButtonImage(2130837689, 2130837688);
		}
		switchTab(tab);
	}
	
	private void buildLayout(Context context) {
		setBackgroundColor(getResources().getColor(2131099693));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		titleBar = new RelativeLayout(context);
		titleBar.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		View titleBg = new View(context);
		titleBg.setBackgroundResource(2130837777);
		titleBar.addView(titleBg, lp);
		addView(titleBar, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout tabLayout = new LinearLayout(context);
		titleBar.addView(tabLayout, lp);
		
		lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		backButton = new ImageButton(context);
		backButton.setButtonImage(2130837709, 2130837708);
		// The back button shares tabClickListener with both tabs.
		backButton.setOnClickListener(tabClickListener);
		titleBar.addView(backButton, lp);
		
		LinearLayout.LayoutParams tabLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		sellerTab = new ImageButton(context);
        sellerTab.setScaleType(ImageView.ScaleType.FIT_END);
        sellerTab.setButtonImage(2130837685, 2130837684);
        tabLayout.addView(sellerTab, tabLp);
        sellerTab.setOnClickListener(tabClickListener);
        
        tabLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        serviceTab = new ImageButton(context);
        serviceTab.setScaleType(ImageView.ScaleType.FIT_START);
        serviceTab.setButtonImage(2130837691, 2130837690);
        tabLayout.addView(serviceTab, tabLp);
        serviceTab.setOnClickListener(tabClickListener);
        
        // Only the seller list is added here, placed below the title bar through its id.
        lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, titleBar.getId());
        sellerList = new FavoriteSellerList(context);
        addView(sellerList, lp);
	}
	
	@SuppressLint("NewApi")
	void switchTab(int tab) {
		// currentTab changes before the animation starts, so tapping the same tab again during the
		// slide does nothing.
		if (currentTab != tab) {
			currentTab = tab;
			// the service list is created lazily on first switch
			if (serviceList == null) {
				// The service list is added after the seller list, so it draws over it while both
				// are visible during the slide.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		        params.addRule(RelativeLayout.BELOW, titleBar.getId());
				serviceList = (FavoriteServiceList) PageLoader.loadPage(PageLoader.PAGE_FOLLOW_GOODS, getContext());
				addView(serviceList, params);
			}
			switch (tab) {
			case tabSeller:
				// On API 11 and up, both lists stay VISIBLE and property animators move them by
				// translationX. Here the service list goes from 0 to the screen width (off to the
				// right) while the seller list comes in from minus the screen width to 0, over 400
				// ms with deceleration.
				if (Build.VERSION.SDK_INT >= 11) {
					sellerList.setVisibility(VISIBLE);
					serviceList.setVisibility(VISIBLE);
					AnimatorSet set = new AnimatorSet();
					set.playTogether(ObjectAnimator.ofFloat(serviceList, "translationX", 0, Utils.getScreenW()),
							ObjectAnimator.ofFloat(sellerList, "translationX", -Utils.getScreenW(), 0));
					set.setDuration(400);
					set.setInterpolator(new DecelerateInterpolator());
					set.start();
					set.addListener(new ListShownAnimatorListener(this));
				} else {
					Animation animation = AnimationUtils.loadAnimation(getContext(), 2130968579);
					serviceList.startAnimation(animation);
					serviceList.setVisibility(GONE);
					animation = AnimationUtils.loadAnimation(getContext(), 2130968581);
					sellerList.startAnimation(animation);
					sellerList.setVisibility(VISIBLE);
				}
				break;
			case tabService:
				// Mirror of the seller case: the seller list slides from 0 to minus the screen
				// width while the service list enters from the right edge to 0.
				if (Build.VERSION.SDK_INT >= 11) {
					sellerList.setVisibility(VISIBLE);
					serviceList.setVisibility(VISIBLE);
					AnimatorSet set = new AnimatorSet();
					set.playTogether(ObjectAnimator.ofFloat(sellerList, "translationX", 0, -Utils.getScreenW()),
							ObjectAnimator.ofFloat(serviceList, "translationX", Utils.getScreenW(), 0));
					set.setDuration(400);
					set.setInterpolator(new DecelerateInterpolator());
					set.start();
					set.addListener(new ListHiddenAnimatorListener(this));
				} else {
					Animation animation = AnimationUtils.loadAnimation(getContext(), 2130968582);
					sellerList.startAnimation(animation);
					sellerList.setVisibility(GONE);
					animation = AnimationUtils.loadAnimation(getContext(), 2130968578);
					serviceList.startAnimation(animation);
					serviceList.setVisibility(VISIBLE);
				}
				// Runs on every switch to the service tab, including the first one right after the
				// list was created.
				serviceList.onResume();
				break;
			}
		}
	}
	
	@Override
	public void onClose() {
		super.onClose();
		if (sellerList != null) {
			sellerList.onClose();
		}
		if (serviceList != null) {
			serviceList.onClose();
		}
	}
	
	@Override
	public void onPause() {
		// Only the service list gets onPause; FavoriteSellerList defines no onPause.
		super.onPause();
		if (serviceList != null) {
			serviceList.onPause();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The first start is skipped because FavoriteSellerList already starts its first load in
		// its constructor, and serviceList does not exist yet.
		if (!firstStart) {
			if (sellerList != null)
				sellerList.onStart();
			if (serviceList != null)
				serviceList.onStart();
		}
		firstStart = false;
	}
}
