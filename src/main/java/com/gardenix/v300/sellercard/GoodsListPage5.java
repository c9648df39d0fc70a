/*
 * Shows a paged goods list with a title bar, a footer spinner and a status overlay, and starts a
 * new Thread for each page request. setParams stores the query values and calls refreshData, which
 * resets the offset and starts the first request. loadMore advances the offset by pageSize and
 * shows the footer before starting the next request. requestGoodsList builds the JSON query,
 * fetches a page and clears loading. setPageInfo applies a response by appending its goods to
 * goodsList, setting the title and share button and choosing the status tip. Row images go through
 * a ListViewImgLoader that follows the page's start, stop and close calls.
 */
package com.gardenix.v300.sellercard;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.ListViewImgLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListPage5 extends BasePage {
    ImageButton backButton;
    private StatusTips statusTips;
    private TextView titleView;
    ImageButton shareButton;
    
    private ListView listView;
    private GoodsListPage5Adapter adapter;
    
    PageDataInfo.GoodsListInfo listInfo;
    
    RelativeLayout footerLayout;
    
    /**
     * Rows for the list. addGoods and setData append to it, and nothing in this class clears it.
     */
    ArrayList goodsList = new ArrayList();
    
    private String typeId = "";
    private String returnQuery = "";
    private String sorting = "";
    private String title = "";
    /**
     * offset is the start index sent in the limit field. For example, after refreshData and two
     * loadMore calls it is 20, and the limit reads "20,10".
     */
    int offset;
    int pageSize = 10;
    
    /**
     * hasMore is cleared by requestGoodsList on an empty page and gates loadMore. noMore is set
     * separately by setPageInfo when a page is shorter than pageSize.
     */
    boolean hasMore;
    boolean noMore;
    /**
     * loading is cleared only in requestGoodsList, so each started request must pass through it
     * before another can start.
     */
    boolean loading;
    
    Handler handler = new Handler();
    ListViewImgLoader imageLoader = new ListViewImgLoader();

    private View.OnClickListener clickListener = new GoodsListPage5ClickListener(this);
    
    /**
     * A square image size of 320 scaled units per side.
     */
    int imageWidth = Utils.getRealPixel2(320);
    int imageHeight = Utils.getRealPixel2(320);
    
    private DnImg downloader = new DnImg();
    
    public GoodsListPage5(Context context) {
        super(context);
        initView(context);
    }
    
    /**
     * Here the whole footer is shown, not an inner row. The offset moves before the thread starts,
     * so the new request asks for the next page.
     */
    final void loadMore() {
        if (!loading && hasMore) {
            loading = true;
            offset += pageSize;
            footerLayout.setVisibility(View.VISIBLE);
            Thread th = new Thread(new GoodsListPage5LoadRunnable(this));
            th.start();
        }
    }
    
    private void initView(Context context) {
        setBackgroundColor(-1);
        // The image loader is set for twelve visible rows and a memory cache limit of 1024*1024.
        imageLoader.setVisibleItemCount(12);
        imageLoader.setMemoryCacheSize(1024*1024);
        RelativeLayout.LayoutParams params;
        
        { // title
            
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        {
            RelativeLayout titleRelativeLayout = new RelativeLayout(context);
            // Id 1 is what the list's BELOW rule refers to.
            titleRelativeLayout.setId(1);
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
            View topBar = new View(context);
            topBar.setBackgroundResource(2130837777);
            titleRelativeLayout.addView(topBar, params);
            
            addView(titleRelativeLayout, params);
            {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                titleView = new TextView(context);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                titleView.setTextColor(0xff333333);

                titleRelativeLayout.addView(titleView, params);
            }
            
            {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                backButton = new ImageButton(context);
                backButton.setButtonImage(2130837709, 2130837708);
                backButton.setOnClickListener(clickListener);
                titleRelativeLayout.addView(backButton, params);
            }
            
            {
                params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                shareButton = new ImageButton(getContext());
                // Shown only when a response carries share info.
                shareButton.setVisibility(View.GONE);
                shareButton.setButtonImage(2130838000, 2130837999);
                shareButton.setOnClickListener(clickListener);
                titleRelativeLayout.addView(shareButton, params);
            }
        }
        
        { // footer layout
            
            footerLayout = new RelativeLayout(context);
            {
                int margin = Utils.getRealPixel2(10);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = margin;
                params.bottomMargin = margin;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                LinearLayout linearLayout = new LinearLayout(context);
                footerLayout.addView(linearLayout, params);
                int size = Utils.getRealPixel(50);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(size, size);
                ProgressBar progressBar = new ProgressBar(context);
                
                linearLayout.addView(progressBar, linearParams);
                
                linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);                    
                linearParams.gravity = Gravity.CENTER_VERTICAL;
                TextView textView = new TextView(context);
                textView.setTextSize(13);
                textView.setTextColor(0xff000000);
                textView.setText("正在加载...");
                linearLayout.addView(textView, linearParams);
            }
            
        }
        
        adapter = new GoodsListPage5Adapter(this);
        
        {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, 1);
            listView = new ListView(context);
            addView(listView, params);
            listView.setVerticalScrollBarEnabled(false);
            listView.setFadingEdgeLength(0);
            listView.setDividerHeight(0);
            listView.setCacheColorHint(0);
            listView.setSelector(this.getResources().getDrawable(2131099669));
            listView.setOnScrollListener(new GoodsListPage5ScrollListener(this));
            // The footer is added before setAdapter, which older ListView versions require. It is
            // then hidden until loadMore shows it.
            listView.addFooterView(footerLayout);
            listView.setAdapter(adapter);      
            footerLayout.setVisibility(View.GONE);
        }

        {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            statusTips = new StatusTips(context);
            addView(statusTips, params);
            // The overlay starts hidden, unlike on the other list page; refreshData switches it to
            // loading.
            statusTips.setVisibility(View.GONE);
            
            statusTips.setOnRetryListener(new GoodsListPage5RetryListener(this));
        }
    }
    
    void addGoods(ArrayList<PageDataInfo.GoodsInfo> goods) {
        if (goods == null || goods.size() <= 0) {
            return;
        }
        for(int a = 0; a < goods.size(); a+=1) {
            goodsList.add(goods.get(a));
        }
        adapter.notifyDataSetChanged();
    }
    
    @Override
    public void onClose() {
        // Here the base class closes first, and only then are the downloader and the list image
        // loader stopped.
        super.onClose();
        if (downloader != null)
            downloader.stopAll();
        imageLoader.close();
    }
    
    @Override
    public void onStart() {
        // Resumes the list image loader before the base start; this pairs with the pause in
        // onStop.
        imageLoader.resume();
        super.onStart();
    }
    
    @Override
    public void onStop() {
        imageLoader.pause();
        super.onStop();
    }

    /**
     * The offset and hasMore are reset even while a request is pending, and a thread starts only
     * when none is. goodsList is not cleared here.
     */
    public void refreshData() {
        statusTips.showLoading();
        offset = 0;
        hasMore = true;
        if (!loading) {
            loading = true;
            Thread th = new Thread(new GoodsListPage5InitRunnable(this));
            th.start();
        }
    }
    
    @Override
    public void setParams(HashMap<String, Object> params) {
        if (params != null) {
            this.typeId = (String)params.get("type_id");
            this.returnQuery = (String)params.get("return_query");
            this.sorting = (String)params.get("sorting");
            this.title = (String)params.get("title");
            refreshData();
        }
    }
    
    /**
     * Null fields are left out, return_query is URL-encoded, and limit is "offset,pageSize". An
     * empty page ends paging through hasMore; a null response leaves hasMore unchanged.
     */
    final PageDataInfo.GoodsListInfo requestGoodsList() {
        JSONObject jobj = new JSONObject();
        try {
            if (sorting != null) {
                jobj.put("sorting", sorting);
            }
            if (typeId != null) {
                jobj.put("type_id", typeId);
            }
            if(returnQuery != null) {
                jobj.put("return_query", URLEncoder.encode(returnQuery));
            }
            jobj.put("limit", offset + "," + pageSize);
            jobj.put("title", title);
            String page_id = String.valueOf(PageLoader.getPid(this));
            jobj.put("page_id", page_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        PageDataInfo.GoodsListInfo info;
        info = ServiceUtils.getGoodsListInfo(jobj);
        if (info != null && (info.mGoodsInfos == null || info.mGoodsInfos.size() == 0)) {
            hasMore = false;
        }
        loading = false;
        return info;
    }

    /**
     * addAll needs a non-null list. The only caller passes it after checking that it has items.
     */
    private void setData(ArrayList mData) {
        goodsList.addAll(mData);
        adapter.notifyDataSetChanged();
    }

    final void setPageInfo(PageDataInfo.GoodsListInfo info) {
        // A null response shows the failure tip and leaves the title, the list and the share
        // button untouched.
        if (info == null) {
            statusTips.showAccessFail();
        } else {
            // The tip is hidden first and shown again below only when the page has no goods.
            statusTips.hide();
            
            if (info.title != null && info.title.length() > 0) {
                titleView.setText(info.title);
            } else {
                if (this.title != null && this.title.length() > 0) {
                    titleView.setText(this.title);
                } else {
                    titleView.setText("服务列表");
                }
            }
            this.listInfo = info;
            shareButton.setVisibility(info.mShareInfo != null ? View.VISIBLE : View.GONE);
            
            if (info.mGoodsInfos == null || info.mGoodsInfos.size() <= 0) {
                statusTips.showNoContent("暂无内容");
            } else {
                // Goods are appended, not replaced, so repeated calls grow the list. A page of 7
                // with pageSize 10 sets noMore; exactly 10 leaves it false.
                setData(info.mGoodsInfos);
                if (info.mGoodsInfos.size() < pageSize) {
                    noMore = true;
                }
            }
        }
    }
}
