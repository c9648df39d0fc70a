/*
 * Shows the comment list for one goods item and seller. It adds a title bar with a back button, a
 * pull-up list with a count header, and a StatusTips overlay for the loading, empty and retry
 * states. setParams stores the ids and calls loadComments, which starts a CommentLoadTask thread.
 * setPageInfo applies each loaded page: it appends comments, hides the header when there is no
 * count text, and tells the list when no further page exists. The loading flag blocks concurrent
 * loads, and onClose empties the memory cache and stops the image loader.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo.CommentPageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.PullupRefreshListview;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentPage extends BasePage {
    private CommentAdapter2 adapter;
    private ImageButton backButton;
    String commentId;
    ArrayList comments = new ArrayList();
    MemoryCache cache = new MemoryCache();
    int currentPage;
    DnImg imageLoader = new DnImg();
    private TextView headerView;
    String from;
    String goodsId;
    /**
     * Ensures the statistics info is sent at most once for the lifetime of this page, however many
     * pages of comments arrive.
     */
    private boolean tongjiSent;
    private final String tongjiPid = "1250009";
    PullupRefreshListview listView;
    boolean loading;
    /**
     * A page shorter than this is taken to be the last one.
     */
    int pageSize = 20;
    StatusTips statusTips;
    private TextView titleView;
    String sellerUserId;

    /**
     * Called from retry paths; it shows the loading state again and reuses the stored ids.
     */
    final void reload() {
        this.statusTips.showLoading();
        loadComments(this.goodsId, this.sellerUserId);
    }

    public CommentPage(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(2131099693));
        // RelativeLayout constants used below: -1 is MATCH_PARENT, -2 is WRAP_CONTENT, rule 10 is
        // ALIGN_PARENT_TOP, 13 is CENTER_IN_PARENT, 9 is ALIGN_PARENT_LEFT, 15 is CENTER_VERTICAL
        // and 3 is BELOW.
        new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100)).addRule(10);
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setId(1);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        View divider = new View(context);
        divider.setBackgroundResource(2130837777);
        titleBar.addView(divider, lp1);
        addView(titleBar, lp1);
        lp1 = new RelativeLayout.LayoutParams(-2, -2);
        lp1.addRule(13);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        this.titleView.setTextColor(-13421773);
        this.titleView.setText("评价");
        titleBar.addView(this.titleView, lp1);
        lp1 = new RelativeLayout.LayoutParams(-2, -2);
        lp1.addRule(9);
        lp1.addRule(15);
        this.backButton = new ImageButton(context);
        this.backButton.setButtonImage(2130837709, 2130837708);
        this.backButton.setOnClickListener(new CommentBackClickListener(this));
        titleBar.addView(this.backButton, lp1);
        this.headerView = new TextView(context);
        this.headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.headerView.setTextColor(-5592406);
        this.headerView.setBackgroundColor(-855310);
        this.headerView.setGravity(16);
        this.headerView.setId(2);
        this.headerView.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), 0);
        // A list header needs AbsListView layout params rather than RelativeLayout ones.
        this.headerView.setLayoutParams(new AbsListView.LayoutParams(-1, Utils.getRealPixel2(80)));
        this.adapter = new CommentAdapter2(this);
        lp1 = new RelativeLayout.LayoutParams(-1, -2);
        // Rule 3 (BELOW) uses the id set on the title bar, so that id must be set before this
        // line.
        lp1.addRule(3, titleBar.getId());
        this.listView = new PullupRefreshListview(context);
        // The header is added before setAdapter, so the list keeps room for it.
        this.listView.addHeaderView(this.headerView);
        addView(this.listView, lp1);
        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setFadingEdgeLength(0);
        this.listView.setDividerHeight(0);
        this.listView.setCacheColorHint(0);
        this.listView.setPullupRefreshListener(new CommentPullupListener2(this));
        this.listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        lp1 = new RelativeLayout.LayoutParams(-2, -2);
        lp1.addRule(13);
        this.statusTips = new StatusTips(context);
        addView(this.statusTips, lp1);
        this.statusTips.setVisibility(GONE);
        this.statusTips.setOnRetryListener(new CommentPageRetryListener(this));
        // StatusTips starts hidden; the retry listener and visibility listener connect it back to
        // this page.
        this.statusTips.setOnVisibleChangeListener(new CommentPageVisibilityListener(this));
    }

    private void sendTongji(TongjiModeInfo info) {
        // The pid is written into the caller's info object before it is passed to setTongJiInfo.
        if (!this.tongjiSent) {
            this.tongjiSent = true;
            info.pid = this.tongjiPid;
            setTongJiInfo(info);
        }
    }

    /**
     * Stores goodsId even when a load is already running, so a later reload uses the newest id.
     */
    final void loadComments(String goodsId, String sellerUserId) {
        this.goodsId = goodsId;
        if (!this.loading) {
            this.loading = true;
            // On the first load the list is hidden and a full-screen loading state is shown
            // instead.
            if (this.comments != null && this.comments.size() == 0) {
                this.listView.setVisibility(GONE);
                this.statusTips.showLoading();
            }
            // With comments already shown, the list's pull-up indicator is finished before the
            // next page is fetched.
            if (this.comments != null && this.comments.size() > 0) {
                this.listView.refreshFinish();
            }
            new Thread(new CommentLoadTask(this, goodsId, sellerUserId)).start();
        }
    }

    private void setData(ArrayList list) {
        this.comments.addAll(list);
        this.adapter.notifyDataSetChanged();
    }

    final void setPageInfo(PageDataInfo.CommentPageInfo commentPageInfo) {
        if (!(commentPageInfo.title == null || commentPageInfo.title.length() <= 0)) {
            this.titleView.setText(commentPageInfo.title);
        }
        this.headerView.setText(commentPageInfo.totalStr);
        // With no count text the header row is removed; the list is redrawn and the adapter
        // notified so row positions no longer include it.
        if ((commentPageInfo.totalStr == null || commentPageInfo.totalStr.length() == 0) && this.listView.getHeaderViewsCount() > 0) {
            this.listView.removeHeaderView(this.headerView);
            this.listView.postInvalidate();
            this.adapter.notifyDataSetChanged();
        }
        if (commentPageInfo.mComments != null) {
            setData(commentPageInfo.mComments);
            // For example, 12 comments with a page size of 20 marks the list as complete, so
            // pull-up stops requesting more.
            if (commentPageInfo.mComments.size() < this.pageSize) {
                this.listView.loadFinish(true);
            }
            // Checked after appending, so the empty message appears only when no comment has
            // arrived at all.
            if (this.comments.size() == 0) {
                this.statusTips.showNoContent("暂无评论");
            }
        } else {
            // A missing comment list is treated as the end of the data.
            this.listView.loadFinish(true);
        }
        if (commentPageInfo.mTongjiModeInfo != null) {
            sendTongji(commentPageInfo.mTongjiModeInfo);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        this.cache.clear();
        if (this.imageLoader != null) {
            this.imageLoader.stopAll();
        }
    }

    @Override
    public void setParams(HashMap params) {
        // Each key overrides a field only if present, and a null map changes none of them.
        if (params != null) {
            if (params.containsKey("goods_id")) {
                this.goodsId = (String) params.get("goods_id");
            }
            if (params.containsKey("seller_user_id")) {
                this.sellerUserId = (String) params.get("seller_user_id");
            }
            if (params.containsKey("from")) {
                this.from = (String) params.get("from");
            }
            if (params.containsKey("comment_id")) {
                this.commentId = (String) params.get("comment_id");
            }
        }
        // Loads with whatever ids are stored, whether or not params supplied them.
        loadComments(this.goodsId, this.sellerUserId);
    }
}
