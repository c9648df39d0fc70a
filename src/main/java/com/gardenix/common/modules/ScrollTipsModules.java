/*
 * Runs a single-row strip that cycles through tip banners. A ScrollTipsItemView shows the current
 * BannerInfo, an ImageView lies over it, and a menu button sits at the right. The item view's
 * timer calls SwitchListener; initView starts the timer, play restarts it and stop halts it.
 * animateSwitch plays the out animation on the overlay and the in animation on the banner view.
 * setBaseItemInfo or setTipsInfo supply the list, reset currentIndex to 0 and hide the whole strip
 * when the list is null or empty.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.AlertBtmChooseDialog;
import com.gardenix.ctrls.IconButton;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.sellercard.HandlerHelper;

import java.util.ArrayList;

public class ScrollTipsModules extends RelativeLayout implements ICtrl {
	DnImg imageLoader;
	DefaultIconRes iconRes;
	PageDataInfo.BaseItemInfo baseItemInfo;
	HandlerHelper handler = new HandlerHelper(Looper.getMainLooper());
	ScrollTipsItemView bannerView;
	IconButton menuButton;
	ImageView iconView;
	/**
	 * Index of the tip on show; reset to 0 whenever a new list is set.
	 */
	int currentIndex;
	ArrayList tipsList;
	/**
	 * One instance serves the menu button.
	 */
	OnClickListener clickListener = new TipsClickListener(this);
	public interface OnSwithListener {
		public void OnSwith();
	}

	public ScrollTipsModules(Context context, DnImg imageLoader) {
		super(context);
		this.imageLoader = imageLoader;
		this.iconRes = DefaultIconRes.getInstance(context);
		initView(context);
	}

	/**
	 * The dialog is shown first, and only then made non-cancelable on outside touch and given
	 * DownloadChooseListener to handle the two choices.
	 */
	final void showChooseDialog() {
		String[] chooseItems = new String[] { "去示例商家版app", "去电脑编辑" };
		AlertBtmChooseDialog dialog = new AlertBtmChooseDialog(getContext());
		dialog.setChoooseItems(chooseItems);
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnChooseListener(new DownloadChooseListener(this));
	}

	private void initView(Context context) {
		// The strip height uses Utils.getRealPixel, a different helper from the getRealPixel2 used
		// for the margins.
		RelativeLayout.LayoutParams vllp = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel(100));
		RelativeLayout container = new RelativeLayout(context);
		container.setBackgroundColor(0xffffffff);
		addView(container, vllp);

		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rlp.addRule(RelativeLayout.CENTER_VERTICAL);
		rlp.rightMargin = Utils.getRealPixel2(30);
		menuButton = new IconButton(context);
		menuButton.setButtonImage(2130837867, 2130837868);
		container.addView(menuButton, rlp);
		menuButton.setId(1);
		menuButton.setOnClickListener(clickListener);

		RelativeLayout.LayoutParams fillP = new RelativeLayout.LayoutParams(-1, -1);
		fillP.addRule(RelativeLayout.CENTER_VERTICAL);
		// The banner area fills the space left of the menu button, found through its id 1.
		fillP.addRule(RelativeLayout.LEFT_OF, menuButton.getId());
		fillP.rightMargin = Utils.getRealPixel2(33);
		RelativeLayout bgView = new RelativeLayout(context);
		container.addView(bgView, fillP);
		bgView.setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
		bannerView = new ScrollTipsItemView(this, context);
		rlp = new RelativeLayout.LayoutParams(-1, -1);
		bgView.addView(bannerView, rlp);

		rlp = new RelativeLayout.LayoutParams(-1, -1);
		iconView = new ImageView(context);
		// Added after bannerView, so it draws on top of the banner.
		bgView.addView(iconView, rlp);

		// The timer starts at construction, before any tips are set.
		bannerView.startTimer(new SwitchListener(this));
		bgView.setOnClickListener(new CurrentBannerClickListener(this));
	}

	final void animateSwitch() {
		// Both animations are loaded from resources on each call.
		Animation listOut = AnimationUtils.loadAnimation(getContext(), 2130968584);
		Animation listIn = AnimationUtils.loadAnimation(getContext(), 2130968576);
		iconView.startAnimation(listOut);
		bannerView.startAnimation(listIn);
		iconView.setVisibility(View.GONE);
	}

	public void play() {
		bannerView.restartTimer();
	}

	/**
	 * A null item is stored but leaves the current tips and visibility unchanged.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		baseItemInfo = itemInfo;
		if (baseItemInfo != null) {
			setTipsInfo(baseItemInfo.mItems);
		}
	}

	/**
	 * Only the first tip is put on show here. A null first entry leaves the previous banner in
	 * place while the strip is still made visible.
	 */
	public void setTipsInfo(ArrayList infos) {
		currentIndex = 0;
		tipsList = infos;
		if (tipsList == null || tipsList.size() == 0) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			if(tipsList.get(0)!=null){
				bannerView.setBanner((BannerInfo) tipsList.get(0));
			}
		}
	}

	/**
	 * Halts the switching timer until play restarts it.
	 */
	public void stop() {
		bannerView.stopTimer();
	}
}
