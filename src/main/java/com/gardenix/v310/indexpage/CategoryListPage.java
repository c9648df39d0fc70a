/*
 * Builds a page in code with a title bar (title plus left and right buttons), a pull-up list and a
 * centred status view, then fills the list from a background load. setParams reads "query" and
 * "type_id" and starts the load only when a query is present. getCategoryInfo runs
 * CategoryInfoLoadTask on a new thread, and setPageInfo sets the title and appends the returned
 * items. While the requesting flag is set, no new load can start.
 */
package com.gardenix.v310.indexpage;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.PullupRefreshListview;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CategoryListPage extends BasePage {
    private TextView titleText;

    ImageButton leftButton;
    ImageButton rightButton;
    PullupRefreshListview listView;
    StatusTips statusTips;
    private CategoryListAdapter adapter;
    DnImg imageLoader = new DnImg();

    /**
     * setPageInfo only appends to items and never clears it, so successive results pile up in
     * order.
     */
    ArrayList items = new ArrayList();

    private AdapterView.OnItemClickListener itemClickListener = new BannerItemClickListener(this);

    private View.OnClickListener clickListener = new CategoryClickListener(this);

    int pageSize = 15;
    int currentPage;
    boolean requesting = false;
    String query;
    String typeId;

    PageDataInfo.ClassifyListPageInfo pageInfo;

    MemoryCache cache;

    public CategoryListPage(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        cache = new MemoryCache();
        setBackgroundColor(0xfff5f5f5);

        //titlebar
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        itemParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        RelativeLayout titlebarLayout = new RelativeLayout(context);
        // The id lets the list view be placed BELOW the title bar; RelativeLayout matches it only
        // among this page's own children.
        titlebarLayout.setId(1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View view = new View(context);
        view.setBackgroundResource(2130837777);
        titlebarLayout.addView(view, params);

        addView(titlebarLayout, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(0xff333333);
        titlebarLayout.addView(titleText, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        leftButton = new ImageButton(context);
        leftButton.setButtonImage(2130837709, 2130837708);
        leftButton.setOnClickListener(clickListener);
        titlebarLayout.addView(leftButton, params);

        // The right button gets a fixed square of getRealPixel2(100), matching the bar's height,
        // while the left button wraps its image.
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(100), Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        rightButton = new ImageButton(getContext());
        rightButton.setButtonImage(2130837895, 2130837896);
        rightButton.setOnClickListener(clickListener);
        titlebarLayout.addView(rightButton, params);

        //end titlebar
        adapter = new CategoryListAdapter(this);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titlebarLayout.getId());
        listView = new PullupRefreshListview(context);
        listView.setDividerHeight(0);
        listView.setFadingEdgeLength(0);
        listView.setOnItemClickListener(itemClickListener);
        addView(listView, params);
        // Pull-up events go to a PullupListener built around this page.
        listView.setPullupRefreshListener(new PullupListener(this));
        listView.setAdapter(adapter);


        //statusTips
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        addView(statusTips, params);
        statusTips.setOnVisibleChangeListener(new  CategoryVisibleListener(this));
        statusTips.setOnRetryListener(new CategoryRetryListener(this));
    }

    /**
     * Once requesting is set here, every later call returns at once until it is set back to false;
     * nothing in this class clears it.
     */
    final void getCategoryInfo() {
        if (!requesting) {
            requesting = true;
            // Loading tips appear only while the list is empty, so on later loads the current rows
            // stay in view.
            if (items.size() == 0) {
                statusTips.showLoading();
                listView.refreshFinish();
            }

            JSONObject params = new JSONObject();
            // The request body is an empty JSONObject; CategoryInfoLoadTask receives both the page
            // and this object and runs off the UI thread.
            Thread thread = new Thread(new CategoryInfoLoadTask(this, params));
            thread.start();
        }
    }

    /**
     * A null title shows as an empty string. Non-null mItems are appended and the adapter is
     * notified. A null mItems shows the no-content tip only when nothing is listed yet, and a
     * non-null but empty mItems changes nothing visible. Because it touches views, it must run on
     * the UI thread.
     */
    final void setPageInfo(PageDataInfo.ClassifyListPageInfo info) {
        pageInfo = info;
        titleText.setText(info.title == null ? "" : info.title);
        if (info.mItems != null) {
            items.addAll(info.mItems);
            adapter.notifyDataSetChanged();
        } else if (items.size() == 0) {
            statusTips.showNoContent("暂无内容");
        }
    }


    @Override
    public void onClose() {
        super.onClose();
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void setParams(HashMap params) {
        // A null map is ignored, typeId is only stored, and only a non-null query starts a load. A
        // non-String value under either key makes the cast throw ClassCastException.
        if (params != null) {
            query = (String) params.get("query");
            typeId = (String) params.get("type_id");
            if (query != null) {
                getCategoryInfo();
            }
        }
    }

}
