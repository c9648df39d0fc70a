/*
 * Shows a paged list of activities: a top bar with a title, a back button and a share button, an
 * ActListView, and a StatusTips overlay for loading, empty and failed states. setParams stores the
 * query filters and calls refreshData, which resets paging and starts an ActListRefreshRunnable
 * thread. loadMore advances the offset by 20 and starts an ActListLoadRunnable thread.
 * fetchGoodsList requests the page at the current offset, and setPageData turns a result into list
 * items or a status tip. loadMore, refreshData and fetchGoodsList all read and write the loading,
 * offset and hasMore fields.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActListPage extends BasePage {
    /**
     * Start index of the page being requested; it moves in steps of 20 and refreshData resets it
     * to 0.
     */
    private int offset;
    /**
     * Set to 20 in each constructor, the same step that loadMore and fetchGoodsList write as a
     * literal.
     */
    private final int pageSize;
    private TextView titleView;
    private String typeId;
    private String classifyId;
    private String returnQuery;
    private String sorting;
    private String title;
    /**
     * Last response that held goods. setPageData replaces it only for a non-empty response, so an
     * empty or failed response leaves the previous one.
     */
    PageDataInfo.GoodsListInfo goodsListInfo;
    Handler handler;
    /**
     * False by default, so loadMore does nothing until refreshData sets it. It is cleared when a
     * response arrives with no goods.
     */
    boolean hasMore;
    ActListView listView;
    /**
     * True while a fetch is running. loadMore and refreshData set it before starting a thread, and
     * fetchGoodsList clears it whether the fetch succeeds or fails.
     */
    boolean loading;

    ImageButton backButton;
    ImageButton shareButton;
    private View.OnClickListener clickListener;
    StatusTips statusTips;

    /**
     * All three constructors set the same defaults before initViews, and the filters start as
     * empty strings. The Handler made here is bound to the looper of the thread that constructs
     * the page.
     */
    public ActListPage(Context context) {
        super(context);
        this.pageSize = 20;
        this.offset = 0;
        this.handler = new Handler();
        this.loading = false;
        this.typeId = "";
        this.classifyId = "";
        this.returnQuery = "";
        this.sorting = "";
        this.clickListener = new ActListPageClickListener(this);
        initViews(context);
    }

    public ActListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pageSize = 20;
        this.offset = 0;
        this.handler = new Handler();
        this.loading = false;
        this.typeId = "";
        this.classifyId = "";
        this.returnQuery = "";
        this.sorting = "";
        this.clickListener = new ActListPageClickListener(this);
        initViews(context);
    }

    public ActListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.pageSize = 20;
        this.offset = 0;
        this.handler = new Handler();
        this.loading = false;
        this.typeId = "";
        this.classifyId = "";
        this.returnQuery = "";
        this.sorting = "";
        this.clickListener = new ActListPageClickListener(this);
        initViews(context);
    }

    /**
     * Example: after the first page at offset 0, a call moves offset to 20 and the next fetch asks
     * for "20,20". A second call while that fetch is loading, or after an empty page, returns at
     * once. The footer is shown before the thread starts.
     */
    final void loadMore() {
        if (!this.loading && this.hasMore) {
            this.loading = true;
            this.offset += 20;
            this.listView.getFooterView().setVisibility(VISIBLE);
            new Thread(new ActListLoadRunnable(this)).start();
        }
    }

    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(2131099693));
        RelativeLayout.LayoutParams rlp;
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout topBar = new RelativeLayout(context);
        // Id 1 is the target of the list view's BELOW rule.
        topBar.setId(1);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View topBarBg = new View(context);
        topBarBg.setBackgroundResource(2130837777);
        topBar.addView(topBarBg, rlp);
        this.addView(topBar, rlp);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        this.titleView.setTextColor(0xff333333);
        this.titleView.setText("活动列表");
        topBar.addView(this.titleView, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);

        this.backButton = new ImageButton(context);
        this.backButton.setButtonImage(2130837709, 2130837708);
        this.backButton.setOnClickListener(this.clickListener);
        topBar.addView(this.backButton, rlp);

        rlp = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        this.shareButton = new ImageButton(this.getContext());
        // Hidden until setPageData receives a result with share info.
        this.shareButton.setVisibility(GONE);
        this.shareButton.setButtonImage(2130838000, 2130837999);
        this.shareButton.setOnClickListener(this.clickListener);
        topBar.addView(this.shareButton, rlp);

        this.listView = new ActListView(context);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.BELOW, 1);
        this.addView(this.listView, rlp);
        this.listView.setVisibility(GONE);
        this.listView.setOnScrollListener(new ActListScrollListener(this));

        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.BELOW, 3);
        rlp.addRule(RelativeLayout.ABOVE, 4);
        FrameLayout emptyViewLayout = new FrameLayout(context);
        this.addView(emptyViewLayout, rlp);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        flp.gravity = Gravity.CENTER;

        this.statusTips = new StatusTips(context);
        emptyViewLayout.addView(this.statusTips, flp);
        this.statusTips.setOnVisibleChangeListener(new ActListVisibleChangeListener(this));
        this.statusTips.setOnRetryListener(new ActListRetryListener(this));
    }

    /**
     * Blocking request for the page at offset. Filters that are null are left out, and the return
     * query is URL-encoded with URLEncoder's default encoding. The limit is "offset,20", so offset
     * 40 asks for the third page, "40,20".
     */
    final PageDataInfo.GoodsListInfo fetchGoodsList() {
        JSONObject params = new JSONObject();

        try {
            if (this.classifyId != null) {
                params.put("classify_id", this.classifyId);
            }

            if (this.sorting != null) {
                params.put("sorting", this.sorting);
            }

            if (this.typeId != null) {
                params.put("type_id", this.typeId);
            }

            if (this.returnQuery != null) {
                params.put("return_query", URLEncoder.encode(this.returnQuery));
            }

            params.put("limit", this.offset + "," + 20);
            // A null title is dropped, because JSONObject.put with a null value removes the name.
            params.put("title", this.title);
            params.put("page_id", PageLoader.getPid(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageDataInfo.GoodsListInfo goodsListInfo = ServiceUtils.getGoodsListInfo(params);

        // Only a response that arrived but holds no goods ends paging; a failed (null) response
        // keeps hasMore, so the page can be retried.
        if (goodsListInfo != null && (goodsListInfo.mGoodsInfos == null || goodsListInfo.mGoodsInfos.size() == 0)) {
            this.hasMore = false;
        }
        // A failed page takes back the step loadMore added, so the next load asks for it again.
        if (goodsListInfo == null && this.offset >= 20) {
            // The guard keeps offset from going negative at offset 0, for example after a failed
            // refresh.
            this.offset -= 20;
        }

        // Cleared on every outcome so the next loadMore or refreshData can start; a JSONException
        // above is caught, so it does not skip this line.
        this.loading = false;
        return goodsListInfo;
    }

    /**
     * Three outcomes: a response with goods hides the tips and fills the list, a response with no
     * goods shows the no-content tip, and null shows the access-failure tip.
     */
    final void setPageData(PageDataInfo.GoodsListInfo info) {
        if (info != null) {
            if (info.mGoodsInfos != null && info.mGoodsInfos.size() != 0) {
                this.statusTips.hide();
                this.goodsListInfo = info;
                // The share button appears only when the response carries share info.
                this.shareButton.setVisibility(info.mShareInfo != null ? VISIBLE : GONE);
                this.listView.setItems(info.mGoodsInfos);
            } else {
                this.statusTips.showNoContent("\u6682\u65e0\u5185\u5bb9");
            }
        } else {
            this.statusTips.showAccessFail();
        }
    }

    @Override
    public void onClose() {
        // Lifecycle calls reach the list view before the base page.
        this.listView.onClose();
        super.onClose();
    }

    @Override
    public void onStart() {
        this.listView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        this.listView.onStop();
        super.onStop();
    }

    public void refreshData() {
        // The loading tip shows even when a fetch is already running and no new thread starts.
        this.statusTips.showLoading();
        // The paging state is reset before the check below. A refresh that arrives while the next
        // page loads starts when that page's result comes (ActListLoadResultRunnable); one that
        // arrives during a refresh is answered by that refresh.
        this.offset = 0;
        this.hasMore = true;

        if (!this.loading) {
            this.loading = true;
            // The refresh thread starts with offset 0, so a fetch through fetchGoodsList at this
            // point asks for "0,20".
            new Thread(new ActListRefreshRunnable(this)).start();
        }
    }

    @Override
    public void setParams(HashMap hashMap) {
        // A null map does nothing. Missing keys store null over the empty-string defaults, and
        // fetchGoodsList then leaves those filters out.
        if (hashMap != null) {
            this.typeId = (String) hashMap.get("type_id");
            this.classifyId = (String) hashMap.get("classify_id");
            this.returnQuery = (String) hashMap.get("return_query");
            this.sorting = (String) hashMap.get("sorting");
            this.title = (String) hashMap.get("title");

            // The default heading stays unless a non-empty title is given.
            if (this.title != null && this.title.length() > 0) {
                this.titleView.setText(this.title);
            }

            refreshData();
        }
    }
}
