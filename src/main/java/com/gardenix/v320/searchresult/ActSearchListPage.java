/*
 * Builds an activity search result page in code and fills it from a paged search request.
 * setParams or setKeyword store the query and call refreshData, which resets paging and starts a
 * refresh task on a new thread; loadNextPage advances the offset and starts a load task the same
 * way. fetchGoods builds the request from the keyword, type id, return query, screen query and
 * offset, then updates hasMore, offset and the loading flag from the reply. setPageData turns a
 * reply into filter bar labels, the recommend header, the list items or a status tip. refreshData
 * and loadNextPage start a task only while loading is false.
 */
package com.gardenix.v320.searchresult;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.R;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.OptsView;
import com.gardenix.ctrls.SeekBar;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.v330.actlist.ActListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ActSearchListPage extends BasePage {
    ActListView listView;
    SeekBar filterBar;
    /**
     * Sent as screen_query when set; while null, an empty string goes in its place.
     */
    JSONObject screenQuery;
    ArrayList items;
    PageDataInfo.OptionInfo extraOption;
    /**
     * These options are captured from the first reply that carries screening info, and each stays
     * fixed once set because setPageData only assigns it while null; filterOption also decides the
     * screen_show value.
     */
    PageDataInfo.OptionInfo sortOption;
    PageDataInfo.OptionInfo typeOption;
    PageDataInfo.OptionInfo filterOption;
    OptsView optsView;
    ImageButton backButton;
    StatusTips statusTips;
    /**
     * Starts false, so loadNextPage does nothing until refreshData sets it true; fetchGoods clears
     * it once a page comes back short.
     */
    boolean hasMore;
    private TextView titleView;
    TextView searchInput;
    private RelativeLayout recommendHeader;

    private final int pageSize = 20;
    /**
     * Counts items, not pages: it moves by pageSize, so successive pages start at 0, 20, 40 and so
     * on.
     */
    private int offset = 0;
    Handler handler = new Handler();
    /**
     * Shared with the task threads: set before a task thread starts and cleared at the end of
     * fetchGoods, whatever the result.
     */
    boolean loading = false;
    boolean refreshPending = false;
    private String keyword = "";
    String typeId = "";
    /**
     * Empty by default; a null from setParams makes fetchGoods leave return_query out of the
     * request.
     */
    private String returnQuery = "";

    public ActSearchListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public ActSearchListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ActSearchListPage(Context context) {
        super(context);
        initViews(context);
    }

    final void loadNextPage() {
        if (!loading && hasMore) {
            loading = true;
            // The offset moves forward before the request so fetchGoods asks for the next slice;
            // fetchGoods undoes this step if the request returns null.
            offset += pageSize;
            listView.getFooterView().setVisibility(View.VISIBLE);
            new Thread(new ActLoadGoodsTask(this)).start();
        }
    }

    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(R.color.common_bg));
        RelativeLayout.LayoutParams params;
        RelativeLayout.LayoutParams rl;

        // title bar
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100)).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout titleBar = new RelativeLayout(context);
        titleBar.setId(1);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View bg = new View(context);
        bg.setBackgroundResource(R.drawable.page_top_bg);
        titleBar.addView(bg, params);
        addView(titleBar, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(0xFF333333);
        titleView.setText("活动列表");
        titleBar.addView(titleView, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(R.drawable.back_icon, R.drawable.back_icon_pressed);
        backButton.setOnClickListener(clickListener);
        titleBar.addView(backButton, params);
        backButton.setId(1);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = Utils.getRealPixel2(64);
        params.rightMargin = Utils.getRealPixel2(30);
        // RIGHT_OF 1 is resolved among titleBar's children, where the back button carries id 1;
        // setting that id after addView still works because rules are applied at layout time.
        params.addRule(RelativeLayout.RIGHT_OF, 1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        searchInput = new TextView(context);
        searchInput.setHint("请输入搜索关键字");
        searchInput.setHintTextColor(Color.rgb(170, 170, 170));
        searchInput.setTextColor(Color.BLACK);
        searchInput.setSingleLine();
        searchInput.setGravity(Gravity.CENTER_VERTICAL);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(Utils.getRealPixel2(10));
        gradientDrawable.setStroke(1, 0xFFDDDDDD);
        searchInput.setBackgroundDrawable(gradientDrawable);
        searchInput.setPadding(Utils.getRealPixel2(15), Utils.getRealPixel2(5), Utils.getRealPixel2(15), Utils.getRealPixel2(5));
        searchInput.setCompoundDrawablePadding(Utils.getRealPixel2(15));
        searchInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.photo_search_icon,0,0,0);
        titleBar.addView(searchInput, params);
        // Stays hidden until setKeyword or setParams supplies a non-null keyword.
        searchInput.setVisibility(View.GONE);
        searchInput.setOnClickListener(clickListener);

        RelativeLayout.LayoutParams filterBarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The list and the status tip frame are both placed below this container, so while the
        // filter bar is GONE the wrap-content container has no height and they start right under
        // the title bar.
        filterBarLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());

        RelativeLayout filterBarLayout = new RelativeLayout(context);
        addView(filterBarLayout, filterBarLayoutParams);
        filterBarLayout.setId(2);

        //filter bar
        rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        filterBar = new SeekBar(context);
        filterBarLayout.addView(filterBar, rl);
        filterBar.setVisibility(View.GONE);
        // Hidden until setPageData sees screening info in a reply.
        filterBar.setOnBtnClickListener(new ActFilterClickListener(this));
        // header shown above recommended results
        recommendHeader = new RelativeLayout(context);
        recommendHeader.setBackgroundColor(0xFFFFF8E6);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(136));
        RelativeLayout recommendHeaderLayout = new RelativeLayout(context);
        recommendHeader.addView(recommendHeaderLayout, layoutParams);

        rl = new RelativeLayout.LayoutParams(Utils.getRealPixel2(40), Utils.getRealPixel2(40));
        rl.leftMargin = Utils.getRealPixel2(32);
        rl.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView iconImageView = new ImageView(context);
        iconImageView.setImageResource(R.drawable.search_noresult);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        recommendHeaderLayout.addView(iconImageView, rl);
        iconImageView.setId(1);

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lps.leftMargin = Utils.getRealPixel2(20);
        lps.addRule(RelativeLayout.CENTER_VERTICAL);
        // The id 1 here is the icon's, local to recommendHeaderLayout, so the text column sits to
        // the icon's right.
        lps.addRule(RelativeLayout.RIGHT_OF, 1);
        LinearLayout titleContainer = new LinearLayout(context);
        recommendHeaderLayout.addView(titleContainer, lps);
        titleContainer.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearlps = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextView label = new TextView(context);
        label.setTextColor(0xFF9D704F);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        label.setText("暂时没有找到相关信息");
        titleContainer.addView(label, linearlps);

        linearlps = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearlps.topMargin = Utils.getRealPixel2(8);
        label = new TextView(context);
        label.setTextColor(0xFFC5A485);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        label.setText("为您推荐以下结果");
        titleContainer.addView(label, linearlps);

        listView = new ActListView(context);
        RelativeLayout.LayoutParams listViewRl = new RelativeLayout.LayoutParams(-1, -1);
        listViewRl.addRule(RelativeLayout.BELOW, filterBarLayout.getId());
        addView(listView, listViewRl);
        listView.setVisibility(View.GONE);
        listView.setOnScrollListener(new ActScrollListener(this));

        // The frame covers the same area as the list, so the status tip is centred over the list
        // space and shows on top of it.
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addRule(RelativeLayout.BELOW, filterBarLayout.getId());
        FrameLayout frameLayout = new FrameLayout(context);
        addView(frameLayout, layout);

        FrameLayout.LayoutParams frLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frLp.gravity = Gravity.CENTER;
        statusTips = new StatusTips(context);
        frameLayout.addView(statusTips, frLp);
        statusTips.setOnVisibleChangeListener(new ActStatusVisibilityListener(this));
        statusTips.setOnRetryListener(new ActRetryListener(this));
        
        // Added last at full size, so when shown it draws above every other child.
        RelativeLayout.LayoutParams typelayout = new RelativeLayout.LayoutParams(-1, -1);
        optsView = new OptsView(context);
        addView(optsView, typelayout);
        optsView.setVisibility(View.GONE);
        optsView.setOnHideShowListener(new ActOptsHideShowListener(this));
    }

    final PageDataInfo.GoodsListInfo fetchGoods() {
        PageDataInfo.GoodsListInfo goodsListInfo;
        // All keys are put inside one try; a JSONException skips the remaining keys, but the
        // request is still sent with whatever was put.
        JSONObject requestParamsObj = new JSONObject();
        try {
            requestParamsObj.put("user_id", Configure.getLoginUid());
            requestParamsObj.put("location_id", Configure.getLocationId());
            requestParamsObj.put("keyword", keyword != null? keyword : "");
            // limit is "offset,count": the first page sends "0,20", and after one loadNextPage it
            // sends "20,20".
            requestParamsObj.put("limit", offset +  "," + pageSize);
            requestParamsObj.put("goods_type", "");
            // A null return query drops the key; otherwise the value is percent-encoded before it
            // goes in.
            if (returnQuery != null) {
                requestParamsObj.put("return_query", URLEncoder.encode(returnQuery));
            }
            requestParamsObj.put("type_id", typeId != null? typeId : "");
            requestParamsObj.put("search_location", "");
            // Sends "1" until some reply has supplied filterOption, then "0".
            requestParamsObj.put("screen_show", filterOption == null? "1" : "0");
            requestParamsObj.put("screen_query", screenQuery == null? "" : screenQuery);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        goodsListInfo = ServiceUtils.getSearchGoods(requestParamsObj);
        // A short page ends paging: 12 items with pageSize 20 sets hasMore false, as does a reply
        // with no item list. A null reply leaves hasMore untouched.
        if (goodsListInfo != null && (goodsListInfo.mGoodsInfos == null || goodsListInfo.mGoodsInfos.size() < pageSize)) {
            hasMore = false;
        }
        // On failure the step from loadNextPage is undone: offset 20 goes back to 0, so the next
        // call asks for "20,20" again. At offset 0 nothing changes.
        if (goodsListInfo == null && offset >= pageSize) {
            offset -= pageSize;
        }
        // Cleared on every path, failed requests included, so the next loadNextPage or refreshData
        // can start a task.
        loading = false;
        return goodsListInfo;
    }

    final void setPageData(PageDataInfo.GoodsListInfo listInfo) {
        if (listInfo != null) {
            if (listInfo.mScreeningInfo != null) {
                // Filter bar slots are 0 for type, 1 for filter and 2 for sort. Each selected
                // sub-item colours its slot and sets its title, so if several are selected, the
                // last one's title stays.
                if (sortOption == null) {
                    sortOption = listInfo.mScreeningInfo.mGoodsSortInfo;
                    if (sortOption.subItems != null && sortOption.subItems.size() > 0) {
                        for (int i = 0; i < sortOption.subItems.size(); i++) {
                            if (((PageDataInfo.OptionInfo) sortOption.subItems.get(i)).isSelect) {
                                filterBar.setTextColor(2);
                                if (((PageDataInfo.OptionInfo) sortOption.subItems.get(i)).title != null) {
                                    filterBar.setText(2, ((PageDataInfo.OptionInfo) sortOption.subItems.get(i)).title);
                                }
                            }
                        }
                    }
                }
                if (typeOption == null) {
                    typeOption = listInfo.mScreeningInfo.mTypeItem;
                    if (typeOption.subItems != null && typeOption.subItems.size() > 0) {
                        for (int i = 0; i < typeOption.subItems.size(); i++) {
                            if (((PageDataInfo.OptionInfo) typeOption.subItems.get(i)).isSelect) {
                                filterBar.setTextColor(0);
                                if (((PageDataInfo.OptionInfo) typeOption.subItems.get(i)).title != null) {
                                    filterBar.setText(0, ((PageDataInfo.OptionInfo) typeOption.subItems.get(i)).title);
                                }
                            }
                        }
                    }
                }

                if (filterOption == null) {
                    filterOption = listInfo.mScreeningInfo.mFilterItem;
                    if (filterOption.subItems != null && filterOption.subItems.size() > 0) {
                        for (int i = 0; i < filterOption.subItems.size(); i++) {
                            if (((PageDataInfo.OptionInfo) filterOption.subItems.get(i)).isSelect) {
                                filterBar.setTextColor(1);
                                if (((PageDataInfo.OptionInfo) filterOption.subItems.get(i)).title != null) {
                                    filterBar.setText(1, ((PageDataInfo.OptionInfo) filterOption.subItems.get(i)).title);
                                }
                            }
                        }
                    }
                }
                // Shown whenever screening info arrives, though the recommended-data branch below
                // may hide it again.
                filterBar.setVisibility(View.VISIBLE);
            }

            if (listInfo.mGoodsInfos != null && listInfo.mGoodsInfos.size() != 0) {
                if (listInfo.isRecommendData) {
                    // Removing before adding keeps the header from being attached twice across
                    // refreshes.
                    listView.removeHeaderView(recommendHeader);
                    listView.addHeaderView(recommendHeader);
                    filterBar.setVisibility(View.GONE);
                } else {
                    listView.removeHeaderView(recommendHeader);
                    filterBar.setVisibility(View.VISIBLE);
                }
                statusTips.hide();
                listView.setItems(listInfo.mGoodsInfos);
            } else {
                // An empty or missing item list shows the no-content tip and leaves the list's
                // current items as they are.
                statusTips.showNoContent("暂无内容");
            }
        } else {
            // A null reply means the request failed.
            statusTips.showAccessFail();
        }
    }

    private View.OnClickListener clickListener = new ActSearchListClickListener(this);

    @Override
    public void onClose() {
        // Each lifecycle call reaches the list view before the base page handles it.
        listView.onClose();
        super.onClose();
    }

    @Override
    public void onStart() {
        listView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        listView.onStop();
        super.onStop();
    }

    /**
     * Resets paging, then starts a fresh first page. If a load is already running, only the
     * loading tip and the paging state are reset, and the refresh starts once that load is over.
     */
    public void refreshData() {
        // The loading tip appears at once, even when the refresh itself has to wait.
        statusTips.showLoading();
        offset = 0;
        hasMore = true;

        if (!loading) {
            loading = true;
            new Thread(new ActRefreshGoodsTask(this)).start();
        } else {
            refreshPending = true;
        }
    }
    
    public void setKeyword(String keyword, String typeId) {
        this.typeId = typeId;
        this.keyword = keyword;
        // A null keyword leaves the search box as it was, and fetchGoods then sends an empty
        // keyword; typeId is stored even when null.
        if (this.keyword != null) {
            searchInput.setText(this.keyword);
            searchInput.setVisibility(VISIBLE);
        }
        refreshData();
    }

    @Override
    public void setParams(HashMap params) {
        // A null map is ignored, with no refresh.
        if (params == null)
            return;
        // Missing keys become null: a null return query leaves return_query out, and a null
        // keyword or type id is sent as an empty string.
        this.typeId = (String) params.get("type_id");
        keyword = (String) params.get("keyword");
        returnQuery = (String) params.get("return_query");
        if (keyword != null) {
            searchInput.setText(keyword);
            searchInput.setVisibility(VISIBLE);
        }
        String titleString = (String) params.get("title");
        // Without a title entry, the title set in initViews stays.
        if (titleString != null) {
            titleView.setText(titleString);
        }
        refreshData();
    }
}
