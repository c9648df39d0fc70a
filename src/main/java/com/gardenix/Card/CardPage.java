/*
 * Shows one user's profile card, choosing a model or a cameraman card view from the mid in the
 * statistics info that comes with the card data. setParams or setUserID stores userId and calls
 * setCardPageInfo, which shows loading and starts a CardPageInfoLoader thread. showCardPage adds
 * the chosen subpage to contentLayer, shows the edit text when the card is the logged-in user's
 * own, and stamps a page id on the statistics info. A status-tips view and a hidden, dimmed bottom
 * menu layer with edit-profile and cancel items sit above the content, onStart refetches the
 * user's own card, and onClose closes any subpage.
 */
package com.gardenix.Card;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.PageDataInfo;
import cn.garmevio.ServiceUtils.PageDataInfo.CardPageInfo;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.PLog;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;

import java.util.HashMap;

public class CardPage extends BasePage {
    /**
     * Compared with mTongjiInfo.mid in showCardPage to pick the subpage type.
     */
    private static final String MODEL_CARD_MID = "122RO01001";
    private static final String CAMERAMAN_CARD_MID = "122RO02001";
	
	CameramanCardPage cameramanCardPage;
	ModelCardPage modelCardPage;
	PageDataInfo.ShareInfo shareInfo;
	String cardId;
	String userId;
    /**
     * Handed to the subpage when it is created, so setPreviewMode must run before the card data is
     * shown.
     */
    boolean previewMode = false;
    String emptyText = "";
	
	IconButton editProfileButton;
	IconButton cancelButton;
	RelativeLayout menuLayer;
	RelativeLayout contentLayer;
	StatusTips statusTips;
	ImageButton shareButton;
	TextView editText;
	ImageButton backButton;
	TextView titleText;

    private RelativeLayout titleBar;
	/**
	 * One instance serves the back, share, edit, edit-profile and cancel views.
	 */
	private View.OnClickListener clickListener = new CardClickListener(this);


    public CardPage(Context context) {
        super(context);

        initViews(context);
    }


    /**
     * Fetches with CardInfoLoader on a new thread without showing the loading tips.
     */
    final void loadCardPageInfo() {
        Thread shareInfoThread = new Thread(new CardInfoLoader(this));
        shareInfoThread.start();
    }


    private void initViews(Context context) {
    	RelativeLayout.LayoutParams params;
        
        setBackgroundColor(getResources().getColor(2131099691));

        // child of title bar
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new RelativeLayout(context);
        titleBar.setId(1);
        titleBar.setBackgroundResource(2130837735);
        addView(titleBar, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(getContext());
        backButton.setButtonImage(2130837670, 2130837669);
        backButton.setOnClickListener(clickListener);
        titleBar.addView(backButton, params);

        params = new LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        shareButton = new ImageButton(getContext());
        shareButton.setButtonImage(2130837837, 2130837836);
        shareButton.setOnClickListener(clickListener);
        // Share and edit both sit at the right edge of the title bar, and both start hidden.
        shareButton.setVisibility(View.GONE);
        titleBar.addView(shareButton, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        editText = new TextView(getContext());
        editText.setText("编辑");
        editText.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        editText.setGravity(Gravity.CENTER);
        editText.setTextSize(16);
        editText.setTextColor(0xffff4978);
        editText.setOnClickListener(clickListener);
        editText.setVisibility(View.GONE);
        titleBar.addView(editText, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setTextColor(0xff333333);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // Single line, ellipsized, at most half the screen width, so a long title does not run
        // into the side buttons.
        titleText.setMaxWidth(Utils.getScreenW() / 2);
        titleBar.addView(titleText, params);

        // central layer
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The content layer fills everything under the title bar; subpages are added to it.
        params.addRule(RelativeLayout.BELOW, titleBar.getId());
        contentLayer = new RelativeLayout(context);
        addView(contentLayer, params);


        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        // Added after contentLayer so the tips draw over the card content.
        addView(statusTips, params);
        statusTips.setVisibility(View.GONE);
        statusTips.setOnVisibleChangeListener(new CardVisibleListener(this));
        statusTips.setOnRetryListener(new CardRetryListener(this));
        // menu layer
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        menuLayer = new RelativeLayout(context);
        // Added last so that, when visible, the translucent black layer covers the title bar and
        // the content; it starts hidden.
        addView(menuLayer, params);
        menuLayer.setBackgroundColor(0x60000000);
        menuLayer.setVisibility(View.GONE);

        // child of menu layer
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The menu is pinned to the bottom of the dimmed layer.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LinearLayout menu = new LinearLayout(context);
        menuLayer.addView(menu, params);

        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xffeeeeee);

        LinearLayout.LayoutParams lparams;

        // item of menu edit profile
        lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        editProfileButton = new IconButton(context);
        editProfileButton.setOrientation(LinearLayout.VERTICAL);
        editProfileButton.setTextColor(0xffff4978);
        editProfileButton.setTextSize(13);
        editProfileButton.setTextGravity(Gravity.CENTER);
        editProfileButton.setBackgroundColor(0xffffffff);
        editProfileButton.setOnClickListener(clickListener);
        editProfileButton.setText("编辑个人资料");
        menu.addView(editProfileButton, lparams);

        // sep line
        lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View v = new View(context);
        v.setBackgroundColor(0xffe6e6e6);
        menu.addView(v, lparams);

        // another sep line
        lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The second divider has a top margin, which leaves a gap between the edit-profile item
        // and cancel.
        lparams.topMargin = Utils.getRealPixel2(15);
        v = new View(context);
        v.setBackgroundColor(0xffe6e6e6);
        menu.addView(v, lparams);


        // item of menu cancel
        lparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        cancelButton = new IconButton(context);
        cancelButton.setOrientation(LinearLayout.VERTICAL);
        cancelButton.setTextColor(0xff000000);
        cancelButton.setText("取消");
        cancelButton.setBackgroundColor(0xffffffff);
        cancelButton.setTextGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(clickListener);
        cancelButton.setTextSize(15);
        menu.addView(cancelButton, lparams);
    }


    /**
     * Does nothing without statistics info, and adds nothing when mid matches neither card type.
     * For the logged-in user's own card, it shows the edit text and keeps share hidden. Each
     * subpage gets its own update listener, and its own page id is set on the statistics info
     * before setTongJiInfo.
     */
    private void showCardPage(CardPageInfo cardPageInfo) {
        if(cardPageInfo.mTongjiInfo != null) {
            PLog.out("mid == " + cardPageInfo.mTongjiInfo.mid);
            // userId must be non-empty and equal to the login uid.
            if (userId != null && userId.length() != 0 && userId.equals(Configure.getLoginUid())) {
                editText.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.GONE);
            }

            if (MODEL_CARD_MID.equals(cardPageInfo.mTongjiInfo.mid)) {
            	modelCardPage = new ModelCardPage(getContext());
            	modelCardPage.setCardPageInfo(cardPageInfo, userId, previewMode, true);
            	contentLayer.addView(modelCardPage);
            	modelCardPage.setOnUpdateListener(new ModelCardUpdateListener(this));
            	
            	if(cardPageInfo.mTongjiInfo != null){
                    cardPageInfo.mTongjiInfo.pid ="1220025";
                    setTongJiInfo(cardPageInfo.mTongjiInfo);
                }
            } else if (CAMERAMAN_CARD_MID.equals(cardPageInfo.mTongjiInfo.mid)) {
            	cameramanCardPage = new CameramanCardPage(getContext());
            	cameramanCardPage.setCardPageInfo(cardPageInfo, userId, previewMode, true);
            	contentLayer.addView(cameramanCardPage);
            	cameramanCardPage.setOnUpdateListener(new CameramanCardUpdateListener(this));
            	
            	if(cardPageInfo.mTongjiInfo != null){
                    cardPageInfo.mTongjiInfo.pid ="1220026";
                    setTongJiInfo(cardPageInfo.mTongjiInfo);
                }
            }
        }
    }

    /**
     * Records the id as cardId, shows loading and fetches on a new thread; both callers here pass
     * the user id.
     */
    final void setCardPageInfo(String id) {
        cardId = id;
    	statusTips.showLoading();
        Thread cardPageInfoThread = new Thread(new CardPageInfoLoader(this, id));
        cardPageInfoThread.start();
    }

    @Override
    public boolean onBack() {
        return super.onBack();
    }


    @Override
    public void onClose() {
        // Subpages are closed before BasePage's own close.
        if(cameramanCardPage !=null){
        	cameramanCardPage.onClose();
        }
        if(modelCardPage !=null){
        	modelCardPage.onClose();
        }
        super.onClose();
    }

    @Override
    public boolean onStart() {
        // Own card only: the card is fetched again each time the page starts.
        if (userId != null && userId.length() != 0 && userId.equals(Configure.getLoginUid())) {
            loadCardPageInfo();
        }

        return super.onStart();
    }

    @Override
    public boolean onStop() {
        return super.onStop();
    }

    /**
     * Reads "user_id"; a missing key leaves userId null and starts no load.
     */
    public void setParams(HashMap params) {
        userId = (String)params.get("user_id");
        if (userId != null) {
            setCardPageInfo(userId);
        }
    }


    public void setPreviewMode(boolean isPreview) {
        previewMode = isPreview;
    }

    /**
     * Unlike setParams, this starts a load even when userId_ is null.
     */
    public void setUserID(String userId_) {
        userId = userId_;
        setCardPageInfo(userId);
    }
}
