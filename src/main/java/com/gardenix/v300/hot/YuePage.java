/*
 * Hosts one or two sub-pages loaded by PageLoader in a ViewPager below a title bar, with a bottom
 * navigation bar and a pop-up menu. Page index 2 is always loaded and sits first. Page index 1,
 * the find page, is added only when the config flag boolShowFindPage is set, or later through
 * showFindPage. pageViews holds the sub-page views in pager order, and each change to it is
 * followed by pagerAdapter.notifyDataSetChanged(). Key events, activity results, back and the
 * start/pause/resume/stop lifecycle go only to activePage. onClose closes every loaded sub-page.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.TongJi;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class YuePage extends BasePage {
    private RelativeLayout titleBar;
    ImageButton yueSwitchButton, findSwitchButton, searchButton;
    private TextView yueTitleText;
    LinearLayout locationLayout;
    RelativeLayout popupLayout;
    private RelativeLayout popupContainer;
    private LinearLayout popupMenuLayout;
    TextView locationText;
    IconButton scanMenuButton, searchMenuButton;

    private BottomNavigationBar bottomBar;

    private YuePagerAdapter pagerAdapter;
    private FrameLayout pageContainer;
    private ViewPager viewPager;
    private LinearLayout switchLayout;
    /**
     * Created as a field initializer, so it exists before initViews attaches it to the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new YuePageChangeListener(this);

    IPage yueSubPage, findPage, activePage;
    /**
     * Raw list of sub-page views, kept in pager order: page index 2 first, then the find page if
     * it is loaded and shown.
     */
    ArrayList pageViews = new ArrayList();
    /**
     * Holds PageLoader indexes (2 or 1), not pager positions. It stays -1 only until initViews
     * sets it to 2.
     */
    int activePageIndex = -1;

    public YuePage(Context context) {
        super(context);
        initViews(context);
    }

    public YuePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public YuePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Builds the title bar, pager, bottom bar and pop-up menu, then loads the sub-pages. Sub-pages
     * are loaded last so the pager and pagerAdapter already exist when pageViews changes.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams params;
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new RelativeLayout(context);
        // Id 1 is the title bar that the pager is placed below.
        titleBar.setId(1);
        titleBar.setBackgroundResource(2130837778);
        addView(titleBar, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar = new BottomNavigationBar(context);
        addView(bottomBar, params);
        // Id 3 is the bottom bar that the pager is placed above.
        bottomBar.setId(3);
        BottomNavigationBar.switchTo(3);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, 1);
        params.addRule(RelativeLayout.ABOVE, 3);
        pageContainer = new FrameLayout(context);
        addView(pageContainer, params);

        pagerAdapter = new YuePagerAdapter(this);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, 1);
        params.addRule(RelativeLayout.ABOVE, 3);
        viewPager = new ViewPager(context);
        // The pager fills the area between the title bar and the bottom bar. It is added after
        // pageContainer, so it draws on top of it.
        addView(viewPager, params);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        RelativeLayout.LayoutParams params2;
        LinearLayout.LayoutParams lParams;

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        switchLayout = new LinearLayout(context);
        // Id 9 is the anchor that locationLayout's RIGHT_OF rule refers to.
        switchLayout.setId(9);
        titleBar.addView(switchLayout, params);
        lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        yueTitleText = new TextView(context);
        yueTitleText.setSingleLine();
        yueTitleText.setTextColor(0xff333333);
        yueTitleText.setTextSize(18);
        yueTitleText.setText("约拍");
        yueTitleText.setGravity(Gravity.CENTER);
        switchLayout.addView(yueTitleText, lParams);
        // The plain title shows only while the two switch buttons are hidden; showSwitchBtn keeps
        // that rule.
        yueTitleText.setVisibility(View.GONE);

        lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        yueSwitchButton = new ImageButton(context);
        // FIT_END here and FIT_START on the next button push both images toward each other, so the
        // pair looks joined in the centre.
        yueSwitchButton.setScaleType(ImageView.ScaleType.FIT_END);
        yueSwitchButton.setButtonImage(2130837796, 2130837795);
        switchLayout.addView(yueSwitchButton, lParams);
        yueSwitchButton.setOnClickListener(clickListener);

        lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        findSwitchButton = new ImageButton(context);
        findSwitchButton.setScaleType(ImageView.ScaleType.FIT_START);
        findSwitchButton.setButtonImage(2130837794, 2130837793);
        switchLayout.addView(findSwitchButton, lParams);
        findSwitchButton.setOnClickListener(clickListener);

        // With the find page turned off, the switch pair is hidden and the plain title is shown.
        if (!Configure.getConfigInfo().boolShowFindPage)
            showSwitchBtn(false);

        params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.addRule(RelativeLayout.RIGHT_OF, 9);
        // The left margin sets the offset from the title bar's left edge.
        params2.leftMargin = Utils.getRealPixel2(30);
        locationLayout = new LinearLayout(context);
        locationLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.addView(locationLayout, params2);
        locationLayout.setOnClickListener(clickListener);

        lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        locationText = new TextView(context);
        locationText.setText(Configure.getLocationName());
        locationText.setSingleLine();
        locationText.setEllipsize(TextUtils.TruncateAt.END);
        locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        locationText.setTextColor(Utils.createColorStateList(0xffff4979, 0xffffa4bb));
        locationLayout.addView(locationText, lParams);

        lParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        lParams.leftMargin = Utils.getRealPixel2(10);
        ImageView arrowImage = new ImageView(context);
        arrowImage.setImageDrawable(Utils.newSelector(context, 2130837691, 2130837690));
        locationLayout.addView(arrowImage, lParams);


        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        searchButton = new ImageButton(context);
        titleBar.addView(searchButton, params);
        searchButton.setButtonImage(2130837755, 2130837754);
        searchButton.setOnClickListener(clickListener);

        // The pop-up overlay covers the page below an 85-pixel top margin. Its own clicks go to
        // the shared clickListener, the same one the menu buttons use.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = Utils.getRealPixel2(85);
        popupLayout = new RelativeLayout(context);
        popupLayout.setVisibility(View.GONE);
        popupLayout.setOnClickListener(clickListener);
        addView(popupLayout, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = Utils.getRealPixel2(10);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        popupContainer = new RelativeLayout(context);
        popupLayout.addView(popupContainer, params);

        // A 300×240 background drawn behind the menu column; both are pinned to the container's
        // top right so they line up.
        params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(300), Utils.getRealPixel2(240));
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        View popupImage = new View(context);
        popupImage.setBackgroundResource(2130837753);
        popupContainer.addView(popupImage, params2);

        params2 = new RelativeLayout.LayoutParams(Utils.getRealPixel2(300), LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        popupMenuLayout = new LinearLayout(context);
        popupMenuLayout.setOrientation(LinearLayout.VERTICAL);
        popupContainer.addView(popupMenuLayout, params2);

        lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        lParams.leftMargin = Utils.getRealPixel2(10);
        lParams.rightMargin = Utils.getRealPixel2(10);
        lParams.topMargin = Utils.getRealPixel2(25);
        scanMenuButton = new IconButton(context);
        scanMenuButton.setButtonImage(2130837925, 2130837925);
        scanMenuButton.setText("扫一扫");
        scanMenuButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        scanMenuButton.setTextMarginLeft(Utils.getRealPixel2(30));
        scanMenuButton.setTextColor(0xffffffff);
        popupMenuLayout.addView(scanMenuButton, lParams);
        scanMenuButton.setIconMarginLeft(Utils.getRealPixel2(30));
        scanMenuButton.setBackgroundResource(2130837927);
        scanMenuButton.setOnClickListener(clickListener);

        // A one-pixel separator between the two menu entries.
        lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        lParams.leftMargin = Utils.getRealPixel2(15);
        lParams.topMargin = Utils.getRealPixel2(10);
        lParams.rightMargin = Utils.getRealPixel2(15);
        View separatorView = new View(context);
        separatorView.setBackgroundColor(0xff333333);
        popupMenuLayout.addView(separatorView, lParams);

        lParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
        lParams.leftMargin = Utils.getRealPixel2(10);
        lParams.rightMargin = Utils.getRealPixel2(10);
        lParams.topMargin = Utils.getRealPixel2(10);
        searchMenuButton = new IconButton(context);
        searchMenuButton.setButtonImage(2130837928, 2130837928);
        searchMenuButton.setText("搜  索");
        searchMenuButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        searchMenuButton.setTextMarginLeft(Utils.getRealPixel2(30));
        searchMenuButton.setTextColor(0xffffffff);
        popupMenuLayout.addView(searchMenuButton, lParams);
        searchMenuButton.setIconMarginLeft(Utils.getRealPixel2(30));
        searchMenuButton.setBackgroundResource(2130837927);
        searchMenuButton.setOnClickListener(clickListener);

        TongJi.add_using_count("----热门");
        // Starts on page index 2, which matches yueSubPage becoming activePage in both branches
        // below.
        activePageIndex = 2;
        if (!Configure.getConfigInfo().boolShowFindPage) {
            // Both branches load page index 2 first, so it always takes pager position 0, as
            // setActivePage expects.
            yueSubPage = PageLoader.loadPage(2, context);
            pageViews.add((View) yueSubPage);
            activePage = yueSubPage;
            pagerAdapter.notifyDataSetChanged();
        } else {
            yueSubPage = PageLoader.loadPage(2, context);
            pageViews.add((View) yueSubPage);
            findPage = PageLoader.loadPage(1, context);
            pageViews.add((View) findPage);
            activePage = yueSubPage;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides the overlay and gives the menu container the matching show or hide animation.
     */
    void showPopup(boolean show) {
        if (show) {
            popupLayout.setVisibility(View.VISIBLE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), 2130968583));
        } else {
            popupLayout.setVisibility(View.GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), 2130968584));
        }
    }

    private OnClickListener clickListener = new YueClickListener(this);

    /**
     * activePage is assigned in both branches of initViews, so these forwards have a target once
     * the constructor has finished.
     */
    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return activePage.onActivityKeyDown(keyCode, event);
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return activePage.onActivityKeyUp(keyCode, event);
    }

    @Override
    public boolean onActivityResult_2(int arg0, int arg1, Intent arg2) {
        return activePage.onActivityResult_2(arg0, arg1, arg2);
    }

    /**
     * The back key is handled entirely by the current sub-page.
     */
    @Override
    public boolean onBack() {
        return activePage.onBack();
    }

    @Override
    public void onClose() {
        // yueSubPage is always loaded, so it is closed without a check. findPage may never have
        // been loaded, so it is checked first.
        super.onClose();

        yueSubPage.onClose();
        if(findPage != null)
            findPage.onClose();
    }

    @Override
    public void onPause() {
        // Only the active sub-page is paused; the other loaded page gets no call.
        activePage.onPause();
    }

    @Override
    public void onRestore() {
    }

    @Override
    public void onResume() {
        activePage.onResume();
    }

    boolean started = false;

    @Override
    public void onStart() {
        activePage.onStart();
        started = true;
    }

    @Override
    public void onStop() {
        activePage.onStop();
    }

    // page index 2 sits at pager position 0, any other index at position 1
    public void setActivePage(int pageIndex) {
        // The index is stored before the pager moves; showFindPage reads it to tell whether the
        // find page is showing. For example, setActivePage(1) selects position 1.
        activePageIndex = pageIndex;
        viewPager.setCurrentItem(pageIndex == 2 ? 0 : 1);
    }

    /**
     * Adds or removes the find page and updates the title switch to match.
     */
    public void showFindPage(boolean show) {

        // Leaving the find page before it is removed keeps the pager off a position that is about
        // to disappear.
        if (activePageIndex == 1 && !show)
            setActivePage(2);

        if (!show) {
            // contains() makes a repeated hide a no-op, so the adapter is notified only on a real
            // change.
            if (findPage != null && pageViews.contains(findPage)) {
                pageViews.remove(findPage);
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            // The find page is loaded on first show and kept afterwards, so later shows reuse the
            // same instance.
            if (findPage == null)
                findPage = PageLoader.loadPage(1, getContext());
            if (!pageViews.contains(findPage)) {
                pageViews.add((View) findPage);
                pagerAdapter.notifyDataSetChanged();
            }
        }

        // Runs for both show and hide, so the switch buttons always match whether the find page is
        // present.
        showSwitchBtn(show);
    }

    /**
     * Either both switch buttons are visible and the title is hidden, or the reverse; the two
     * states never mix.
     */
    public void showSwitchBtn(boolean show) {
        findSwitchButton.setVisibility(show ? View.VISIBLE : View.GONE);
        yueSwitchButton.setVisibility(show ? View.VISIBLE : View.GONE);
        yueTitleText.setVisibility(!show ? View.VISIBLE : View.GONE);
    }

}
