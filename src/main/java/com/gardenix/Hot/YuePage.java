/*
 * Builds a page with a header, a bottom navigation bar, a ViewPager and a drop-down action menu.
 * It forwards most lifecycle and key callbacks to whichever child page is current. The pager list
 * holds the hot page at item 0 and, when the configuration allows it, the find page at item 1.
 * activeIndex records the same choice as a tag: 2 for hot, 1 for find. The header switch buttons
 * and showFindPage change the page through setActivePage, and swipes change it directly. The
 * scroll listener stops the old page and starts the new one once the pager comes to rest.
 */
package com.gardenix.Hot;

import com.gardenix.Yue.R;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.pocochat.IconButton;

import com.gardenix.Module.PageLoader;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.IPage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.TongJi;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class YuePage extends BasePage {
    private RelativeLayout headerLayout;
    ImageButton switchBtnStart;
    ImageButton switchBtnEnd;
    LinearLayout locationLayout;
    TextView locationText;
    ImageButton actionButton;
    RelativeLayout overlayLayout;
    private RelativeLayout menuPanel;
    private LinearLayout menuLayout;
    IconButton scanButton;
    IconButton searchButton;

    private FrameLayout contentFrame;
    private TextView titleText;
    private LinearLayout centerLayout;

    private BottomNavigationBar bottomBar;
    private ViewPager viewPager;
    private PageAdapter pagerAdapter;

    IPage hotPage; /* 最热首界面 */
    IPage findPage; /* 找人界面 */
    IPage currentPage; /* 当前的页面 */
    boolean started = false;
    
    /**
     * Stays -1 until initViews sets it to 2. After that, 2 means the hot page (pager item 0) and 1
     * means the find page (pager item 1); setActivePage and onPageSelected keep this mapping in
     * step.
     */
    int activeIndex = -1;

    /**
     * Each constructor builds the whole view tree through initViews. The fields initialised at
     * their declarations (pages and both listeners) are already set by then, because Java runs
     * field initialisers right after super returns.
     */
    public YuePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public YuePage(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public YuePage(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Adds children in drawing order: header, bottom bar, content frame, pager, and the overlay
     * last, so that a visible overlay covers the others and catches taps in its area. It ends by
     * loading the pages and choosing the hot page as current.
     */
    private void initViews(Context context) {
        RelativeLayout.LayoutParams lp;
        LinearLayout.LayoutParams linearLp;

        // header
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(100));
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerLayout = new RelativeLayout(context);
        // Ids 1 and 3 are anchors: the content frame and the pager are placed BELOW id 1 and ABOVE
        // id 3, so changing either id means changing those rules too.
        headerLayout.setId(1);

        headerLayout.setBackgroundResource(R.drawable.bodybg);
        addView(headerLayout, lp);

        // bottom bar
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(102));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar = new BottomNavigationBar(context);
        addView(bottomBar, lp);
        bottomBar.setId(3);
        bottomBar.switchTo(3);

        // content layout
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.BELOW, 1);
        lp.addRule(RelativeLayout.ABOVE, 3);
        contentFrame = new FrameLayout(context);
        addView(contentFrame, lp);

        pagerAdapter = new PageAdapter(this);

        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.BELOW, 1);
        lp.addRule(RelativeLayout.ABOVE, 3);
        // The pager fills the same rectangle as contentFrame and is added after it, so it draws on
        // top.
        viewPager = new ViewPager(context);
        addView(viewPager, lp);
        viewPager.setAdapter(pagerAdapter);
        // This listener moves currentPage's onStop/onStart when the pager settles on a different
        // page.
        viewPager.setOnPageChangeListener(pageChangeListener);
        // header
        // switch button
        {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            centerLayout = new LinearLayout(context);
            // Id 9 lets the location block be positioned with RIGHT_OF relative to this centre
            // group.
            centerLayout.setId(9);
            headerLayout.addView(centerLayout, lp);
            {
                linearLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                titleText = new TextView(context);
                titleText.setSingleLine();
                titleText.setTextColor(0xff333333);
                titleText.setTextSize(18);
                titleText.setText("约拍");
                titleText.setGravity(Gravity.CENTER);
                centerLayout.addView(titleText, linearLp);
                // The title starts hidden; showSwitchBtn shows it exactly when the switch buttons
                // are hidden.
                titleText.setVisibility(View.GONE);

                linearLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                switchBtnEnd = new ImageButton(context);
                switchBtnEnd.setScaleType(ScaleType.FIT_END);
                switchBtnEnd.setButtonImage(R.drawable.yue_switchbtn_end_up, R.drawable.yue_switchbtn_end_down);
                centerLayout.addView(switchBtnEnd, linearLp);
                // In the click listener, switchBtnEnd selects the hot page (tag 2).
                switchBtnEnd.setOnClickListener(clickListener);

                linearLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                switchBtnStart = new ImageButton(context);
                switchBtnStart.setScaleType(ScaleType.FIT_START);
                switchBtnStart.setButtonImage(R.drawable.yue_switchbtn_start_up, R.drawable.yue_switchbtn_star_down);
                centerLayout.addView(switchBtnStart, linearLp);
                // In the click listener, switchBtnStart selects the find page (tag 1).
                switchBtnStart.setOnClickListener(clickListener);
                
                // When the configuration turns the find page off, the plain title replaces the two
                // switch buttons.
                if (!Configure.getConfigInfo().boolShowFindPage) {
                    showSwitchBtn(false);
                }
            }

        }
        // location
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.RIGHT_OF, 9);
        lp.leftMargin = Utils.getRealPixel2(30);

        locationLayout = new LinearLayout(context);
        locationLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.addView(locationLayout, lp);
        locationLayout.setOnClickListener(clickListener);
        {

            linearLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearLp.gravity = Gravity.CENTER_VERTICAL;
            locationText = new TextView(context);
            // The location name is read once, at construction; nothing in this class updates the
            // text afterwards.
            locationText.setText(Configure.getLocationName());
            locationText.setSingleLine();
            locationText.setEllipsize(TextUtils.TruncateAt.END);
            locationText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            locationText.setTextColor(Utils.createColorStateList(0xffff4979, 0xffffa4bb));
            locationLayout.addView(locationText, linearLp);

            linearLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearLp.gravity = Gravity.CENTER_VERTICAL;
            linearLp.leftMargin = Utils.getRealPixel2(10);
            ImageView img = new ImageView(context);
            img.setImageDrawable(Utils.newSelector(context, R.drawable.arrow_down_up, R.drawable.arrow_down_down));
            locationLayout.addView(img, linearLp);
        }

        // allbutton
        lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionButton = new ImageButton(context);
        headerLayout.addView(actionButton, lp);
        actionButton.setButtonImage(R.drawable.allbutton_up, R.drawable.allbutton_down);
        // The action button toggles the overlay through the shared click listener.
        actionButton.setOnClickListener(clickListener);

        // overlay
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        // A top margin of 85 against a header 100 high makes the overlay start 15 scaled pixels
        // above the header's bottom edge, so the menu panel slightly overlaps the header.
        lp.topMargin = Utils.getRealPixel2(85);
        overlayLayout = new RelativeLayout(context);
        overlayLayout.setVisibility(View.GONE);
        // The overlay shares the toggle branch with the action button, so a tap on the area around
        // the menu hides the menu again.
        overlayLayout.setOnClickListener(clickListener);

        addView(overlayLayout, lp);
        {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Utils.getRealPixel2(10);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            menuPanel = new RelativeLayout(context);

            overlayLayout.addView(menuPanel, lp);
            {
                lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(300), Utils.getRealPixel2(240));
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                View backgroundView = new View(context);
                backgroundView.setBackgroundResource(R.drawable.actionpanel_bg);
                // The background has a fixed 300x240 scaled size, while the item list next to it
                // wraps its content, so the background does not grow when items are added.
                menuPanel.addView(backgroundView, lp);
                
                lp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(300), RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                menuLayout = new LinearLayout(context);
                menuLayout.setOrientation(LinearLayout.VERTICAL);
                menuPanel.addView(menuLayout, lp);
                {
                    linearLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
                    linearLp.leftMargin = Utils.getRealPixel2(10);
                    linearLp.rightMargin = Utils.getRealPixel2(10);
                    linearLp.topMargin = Utils.getRealPixel2(25);
                    scanButton = new IconButton(context);
                    scanButton.setButtonImage(R.drawable.allbutton_item_scan, R.drawable.allbutton_item_scan);
                    scanButton.setText("扫一扫");
                    scanButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                    scanButton.setTextMarginLeft(Utils.getRealPixel2(30));
                    scanButton.setTextColor(0xffffffff);
                    menuLayout.addView(scanButton, linearLp);
                    scanButton.setIconMarginLeft(Utils.getRealPixel2(30));
                    scanButton.setBackgroundResource(R.drawable.allbutton_item_bottom);                   
                    scanButton.setOnClickListener(clickListener);
                    
                    linearLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(1));
                    linearLp.leftMargin = Utils.getRealPixel2(15);
                    linearLp.topMargin = Utils.getRealPixel2(10);
                    linearLp.rightMargin = Utils.getRealPixel2(15);
                    View view = new View(context);
                    view.setBackgroundColor(0xff333333);
                    menuLayout.addView(view, linearLp);
                    
                    linearLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, Utils.getRealPixel2(90));
                    linearLp.leftMargin = Utils.getRealPixel2(10);
                    linearLp.rightMargin = Utils.getRealPixel2(10);
                    linearLp.topMargin = Utils.getRealPixel2(10);
                    searchButton = new IconButton(context);
                    searchButton.setButtonImage(R.drawable.allbutton_item_search, R.drawable.allbutton_item_search);
                    searchButton.setText("搜  索");
                    searchButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                    searchButton.setTextMarginLeft(Utils.getRealPixel2(30));
                    searchButton.setTextColor(0xffffffff);
                    menuLayout.addView(searchButton, linearLp);
                  searchButton.setIconMarginLeft(Utils.getRealPixel2(30));
                    searchButton.setBackgroundResource(R.drawable.allbutton_item_bottom);
                    
                    searchButton.setOnClickListener(clickListener);

                }

            }

        }

        // Records a usage count through TongJi each time this page is built.
        TongJi.add_using_count("----热门");

        // The hot page is the first selection, matching pager item 0.
        activeIndex = 2;
        
        // Both branches add the hot page first, so it is always pager item 0; the find page is
        // loaded and added as item 1 only when the configuration enables it. The (View) casts need
        // whatever PageLoader returns to be a View, or a ClassCastException follows.
        if(!Configure.getConfigInfo().boolShowFindPage){
            hotPage = PageLoader.loadPage(2,context);
            pages.add((View)hotPage);
            currentPage = hotPage;
            // The adapter was attached before the list was filled, so it has to be told about the
            // new pages.
            pagerAdapter.notifyDataSetChanged();
        } else {
            hotPage = PageLoader.loadPage(2,context);
            pages.add((View)hotPage);
            findPage = PageLoader.loadPage(1,context);
            pages.add((View)findPage);
            currentPage = hotPage;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Backing list for the PageAdapter, in pager order; each entry is used both as a View and as
     * an IPage.
     */
    ArrayList pages = new ArrayList();
    private ViewPager.OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled fires many times during a drag; the current page is only switched
            // once the pager rests on a page other than the current one.
            IPage page = pos < pages.size() ? (IPage) pages.get(pos) : null;
            // The size check guards against a position left over after showFindPage removes the
            // find page. Example: swiping from hot to find reports pos 0 with growing offsets
            // during the drag, then pos 1 with offset 0, which stops hotPage and starts findPage
            // once.
            if (page != null && page != currentPage && positionOffset == 0) {
                if (currentPage != null)
                    currentPage.onStop();
                currentPage = page;
                currentPage.onStart();
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the position back to a tag: position 0 gives 2 (hot), any other position gives
            // 1 (find).
            activeIndex = position == 0 ? 2 : 1;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == switchBtnEnd) {
                // The activeIndex check skips setActivePage when the requested page is already
                // selected.
                if (activeIndex != 2) {
                    setActivePage(2);
                }
            } else if (v == switchBtnStart) {
                if (activeIndex != 1) {
                    setActivePage(1);
                }
            } else if (v == actionButton || v == overlayLayout) {
                // Flips the overlay: visible becomes hidden, hidden becomes visible.
                setOverlayVisible(!(overlayLayout.getVisibility() == View.VISIBLE));
            } else if (v == scanButton) {
                setOverlayVisible(false);
            } else if (v == searchButton) {
                setOverlayVisible(false);
            }
        }
    };

    /**
     * Visibility changes at once in both directions; the menu panel is only given the animation
     * resource that matches the direction.
     */
    private void setOverlayVisible(boolean overlayVisible) {
        if (overlayVisible) {
            overlayLayout.setVisibility(View.VISIBLE);
            menuPanel.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menupanel_show));
        } else {
            overlayLayout.setVisibility(View.GONE);
            menuPanel.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.menupanel_hide));
        }
    }

    /**
     * The key, result, back, pause, resume, stop and destroy callbacks go to currentPage alone and
     * return its answer. initViews always sets currentPage, so it is non-null once construction
     * finishes.
     */
    @Override
    public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
        return currentPage.onActivityKeyDown(keyCode, event);
    }

    @Override
    public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
        return currentPage.onActivityKeyUp(keyCode, event);
    }

    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        return currentPage.onActivityResult_2(requestCode, resultCode, data);
    }

    @Override
    public boolean onBack() {
        return currentPage.onBack();
    }

    /**
     * Closes both pages, not just the current one. findPage is null when the configuration hid it
     * and showFindPage(true) was never called.
     */
    @Override
    public void onClose() {
        hotPage.onClose();
        if(findPage != null)
            findPage.onClose();
        
    }

    @Override
    public boolean onDestroy() {
        return currentPage.onDestroy();
    }

    @Override
    public boolean onPause() {
        return currentPage.onPause();
    }

    @Override
    public void onRestore() {

    }

    @Override
    public boolean onResume() {
        return currentPage.onResume();
    }

    /**
     * Starts only the current page and always returns false, whatever the page returns; the other
     * page is started later by the scroll listener when the user moves to it.
     */
    @Override
    public boolean onStart() {
        currentPage.onStart();
        started = true;
        return false;
    }

    @Override
    public boolean onStop() {
        return currentPage.onStop();
    }

    /**
     * Tag 2 selects pager item 0 and any other tag selects item 1. When the item really changes,
     * setCurrentItem fires onPageSelected, which rewrites activeIndex from the new position.
     */
    public void setActivePage(int tag) {
        activeIndex = tag;
        viewPager.setCurrentItem(tag == 2 ? 0 : 1); 
    }

    /**
     * Hiding the find page while it is active first moves to the hot page, so the pager is not
     * left on item 1 when that item is removed.
     */
    public void showFindPage(boolean show) {
        if(activeIndex ==  1 && !show){
            setActivePage(2);
        }
        
        if(!show){
            // The contains checks make repeated calls harmless: hiding twice removes once, and
            // showing twice adds once. The find page is loaded lazily, and the same instance is
            // reused when it is shown again.
            if (findPage != null && pages.contains(findPage)) {
                pages.remove(findPage);
                pagerAdapter.notifyDataSetChanged();
            }
        } else {
            if(findPage == null){
                findPage = PageLoader.loadPage(1,getContext());
            }
            if(!pages.contains(findPage)){
                pages.add((View)findPage);
                pagerAdapter.notifyDataSetChanged();
            }    
            
        }
        showSwitchBtn(show);
    }

    /**
     * The switch buttons and the title exclude each other: the buttons are visible exactly when
     * the title is gone.
     */
    public void showSwitchBtn(boolean show) {
        switchBtnStart.setVisibility(show ? View.VISIBLE : View.GONE);
        switchBtnEnd.setVisibility(show ? View.VISIBLE : View.GONE);
        titleText.setVisibility(show ? View.GONE : View.VISIBLE);
        
    }
}
