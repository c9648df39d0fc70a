/*
 * Hosts two order lists, a goods page and an act page, as the two pages of a ViewPager under a
 * title bar that holds two image tab buttons, a menu button and one badge per tab. Each child page
 * is given an OnShowDotListener by this page, and updateBadges shows a tab's badge only while
 * another page is on screen. onClose, onStart and onStop are forwarded to each child before this
 * page's own handler runs. Taps on all three buttons go to one shared click listener.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.IPage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class OrderListPage extends BasePage {

    ViewPager pager;
    /**
     * Child pages in pager order: index 0 is the goods page and index 1 the act page, the same
     * indices that updateBadges tests.
     */
    ArrayList pages = new ArrayList();
    private OrderPagerAdapter3 pagerAdapter;
    
    private RelativeLayout titleBar;
    ImageButton leftButton;
    ImageButton rightButton;
    ImageButton menuButton;
    private ImageView leftBadge;
    private ImageView rightBadge;

    /**
     * Read by updateBadges, which combines them with the current pager page.
     */
    boolean hasRightDot;
    boolean hasLeftDot;
    
    public OrderListPage(Context context) {
        super(context);
        
        initViews(context);
    }

    /**
     * Field initializers run before the constructor body calls initViews, so both listeners are
     * set when the buttons and pager receive them.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener2(this);
    
    private View.OnClickListener clickListener = new OrderTabClickListener(this);

    /**
     * A badge shows only when its flag is set and its page is not the current one. Example: on
     * page 1 with both flags true, the left badge is visible and the right one hidden.
     */
    final void updateBadges() {
        if(pager.getCurrentItem() != 0 && hasLeftDot){
            leftBadge.setVisibility(View.VISIBLE);
        }else{
            leftBadge.setVisibility(View.GONE);
        }
        
        if(pager.getCurrentItem() != 1 && hasRightDot){
            rightBadge.setVisibility(View.VISIBLE);
        }else{
            rightBadge.setVisibility(View.GONE);
        }
    }

    private void initViews(Context context) {
        setBackgroundColor(0xffF2F2F2);

        RelativeLayout.LayoutParams params;

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundDrawable(getResources().getDrawable(2130837777));
        addView(titleBar, params);
        // Id 1 is what the pager's BELOW rule points at.
        titleBar.setId(1);

		/*Tab Left*/
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout tabs = new LinearLayout(context);
        titleBar.addView(tabs, params);

        LinearLayout.LayoutParams params2;

        params2 = new LinearLayout.LayoutParams(Utils.getRealPixel(130), Utils.getRealPixel(80));
        RelativeLayout leftTab = new RelativeLayout(context);
        tabs.addView(leftTab, params2);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The left button is pinned to the right edge of its cell with FIT_END, and the right
        // button has no horizontal rule and uses FIT_START. The two images therefore meet in the
        // middle of the centered row.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        leftButton = new ImageButton(context);
        leftButton.setScaleType(ImageView.ScaleType.FIT_END);
        leftButton.setButtonImage(2130837732, 2130837731);
        leftTab.addView(leftButton, params);
        leftButton.setOnClickListener(clickListener);
        
        // With no position rule, this badge sits at the top-left of the left cell, while the right
        // badge is pinned to its cell's right edge.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel(20), Utils.getRealPixel(20));
        leftBadge = new ImageView(context);
        leftBadge.setScaleType(ImageView.ScaleType.FIT_XY);
        leftBadge.setImageResource(2130837762);
        leftTab.addView(leftBadge, params);
        leftBadge.setVisibility(View.GONE);

		/*Tab Right*/
        params2 = new LinearLayout.LayoutParams(Utils.getRealPixel(130), Utils.getRealPixel(80));
        RelativeLayout rightTab = new RelativeLayout(context);
        tabs.addView(rightTab, params2);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rightButton = new ImageButton(context);
        rightButton.setScaleType(ImageView.ScaleType.FIT_START);
        rightButton.setButtonImage(2130837702, 2130837701);
        rightTab.addView(rightButton, params);
        rightButton.setOnClickListener(clickListener);
        
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel(20), Utils.getRealPixel(20));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightBadge = new ImageView(context);
        rightBadge.setScaleType(ImageView.ScaleType.FIT_XY);
        rightBadge.setImageResource(2130837762);
        rightTab.addView(rightBadge, params);
        rightBadge.setVisibility(View.GONE);

        /*Menu*/
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        menuButton = new ImageButton(getContext());
        menuButton.setButtonImage(2130837709, 2130837708);
        titleBar.addView(menuButton, params);
        menuButton.setOnClickListener(clickListener);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        // The separator has no position rule, so it sits at the top of the title bar.
        View line = new View(context);
        line.setBackgroundColor(0x26000000);
        titleBar.addView(line, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titleBar.getId());
        pager = new NoInterceptViewPager(this, context);
        addView(pager, params);
        pager.setOnPageChangeListener(pageChangeListener);

        // The pages are added after the adapter is set, and notifyDataSetChanged then announces
        // them.
        pagerAdapter = new OrderPagerAdapter3(this);
        pager.setAdapter(pagerAdapter);
        GoodsOrderListPage goodsOrderListPage = new GoodsOrderListPage(context);
        goodsOrderListPage.setOnShowDotListener(new GoodsShowDotListener(this));
        pages.add(goodsOrderListPage);
        ActOrderListPage actOrderListPage = new ActOrderListPage(context);
        actOrderListPage.setOnShowDotListener(new ActShowDotListener(this));
        pages.add(actOrderListPage);
        
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClose() {
        // Each entry is cast to IPage, so anything put in pages must implement it; the children
        // close before this page does.
        for (Object page : pages) {
            ((IPage) page).onClose();
        }
        super.onClose();
    }

    @Override
    public void onStart() {
        for (Object page : pages) {
            ((IPage) page).onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        for (Object page : pages) {
            ((IPage) page).onStop();
        }
        super.onStop();
    }
    
    /**
     * Builds the title bar and both child pages, as the one-argument constructor does.
     */
    public OrderListPage(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public OrderListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
 
}
