/*
 * Builds a screen that lists the users signed up for an activity stage, with a top bar and back
 * button, a title, a subtitle, a signed-up count, a user list, and a StatusTips overlay for
 * loading, empty and error states. setParams reads goods_id and stage_id and calls loadPage, which
 * runs a UserListLoader on a new thread. fetchAttendUserPage builds the request for one page of 40
 * users. The handler created at the end of initViews receives status messages, such as 2 when
 * setParams gets no parameters. The image loader follows the page's start, stop and close calls.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.ListViewImgLoader;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ACTAttendUserListPage extends BasePage {
    ArrayList attendUsers;
    AttendUserListView listView;
    ImageButton backButton;
    private View.OnClickListener backClickListener;
    TextView titleView;
    TextView subtitleView;
    TextView countLabelView;   // 已报名人数:
    TextView countValueView;
    TextView countUnitView;
    Handler handler;
    StatusTips statusTips;
    LinearLayout contentLayout;
    ListViewImgLoader imgLoader;

    String goodsId;
    String stageId;
    protected String activityId;
    protected String typeId;
    protected String sorting;
    protected int pageSize;
    protected int pageCount;

    /**
     * Zero-based page number; setParams loads the page held here, which is 0 after construction.
     */
    int pageIndex = 0;
    private final int pageLimit = 40;
    Context context;
    boolean hasMore = true;
    private int pageOffset = 0;
    private int pageStep = 0;

    public ACTAttendUserListPage(Context context) {
        super(context);
        this.attendUsers = new ArrayList();
        this.backClickListener = new BackPressListener(this);
        this.pageIndex = 0;
        this.context = context;
        initViews(this.context);
    }

    /**
     * Builds the request for one page and returns the service's result directly to the caller. The
     * limit is "offset,count" with 40 users a page, so pageIndex 2 gives "80,40". A JSONException
     * is only printed, and the request is still sent with the fields that were put before the
     * exception.
     */
    final PageDataInfo.AttendUserPageInfo fetchAttendUserPage(String goodsId, String stageId, int pageIndex) {
        JSONObject params = new JSONObject();

        try {
            // The logged-in user's id is sent with each page request.
            params.put("user_id", Configure.getLoginUid());
            params.put("goods_id", goodsId);
            params.put("stage_id", stageId);
            params.put("limit", pageIndex * 40 + "," + 40);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ServiceUtils.getACTAttendUserList(params);
    }

    /**
     * Each call starts a new thread that runs UserListLoader for the given page, so the request
     * stays off the calling thread.
     */
    void loadPage(int pageIndex) {
        new Thread(new UserListLoader(this, pageIndex)).start();
    }

    private void initViews(Context context) {
        this.imgLoader = new ListViewImgLoader();
        this.imgLoader.setVisibleItemCount(20);

        this.setBackgroundColor(this.getResources().getColor(2131099683));

        RelativeLayout.LayoutParams rlp;

        rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        RelativeLayout topBar = new RelativeLayout(context);
        topBar.setBackgroundResource(2130837777);
        this.addView(topBar, rlp);
        // Id 1 lets contentLayout and the status overlay be placed BELOW the top bar.
        topBar.setId(1);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView view = new TextView(context);
        view.setText("报名名单");
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        view.setTextColor(0xff333333);
        topBar.addView(view, rlp);

        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);

        this.backButton = new ImageButton(this.getContext());
        this.backButton.setButtonImage(2130837709, 2130837708);
        this.backButton.setOnClickListener(this.backClickListener);
        topBar.addView(this.backButton, rlp);

        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setPadding(Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // In these layout params, -1 is MATCH_PARENT and -2 is WRAP_CONTENT.
        rlp = new RelativeLayout.LayoutParams(-1, -1);
        rlp.addRule(RelativeLayout.BELOW, topBar.getId());
        this.addView(this.contentLayout, rlp);

        this.titleView = new TextView(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = Utils.getRealPixel2(20);
        this.titleView.setTextColor(0xff333333);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        this.contentLayout.addView(this.titleView, llp);

        this.subtitleView = new TextView(context);
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.subtitleView.setTextColor(0xff000000);
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        llp.topMargin = Utils.getRealPixel2(10);
        this.contentLayout.addView(this.subtitleView, llp);

        LinearLayout countLayout = new LinearLayout(context);
        countLayout.setOrientation(LinearLayout.HORIZONTAL);
        llp = new LinearLayout.LayoutParams(-1, -2);
        llp.topMargin = Utils.getRealPixel2(10);
        this.contentLayout.addView(countLayout, llp);

        this.countLabelView = new TextView(context);
        llp = new LinearLayout.LayoutParams(-2, -2);
        this.countLabelView.setTextColor(0xff000000);
        this.countLabelView.setText("已报名人数:");
        this.countLabelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        countLayout.addView(this.countLabelView, llp);

        this.countValueView = new TextView(context);
        llp = new LinearLayout.LayoutParams(-2, -2);
        this.countValueView.setTextColor(0xfffe9920);
        this.countValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        countLayout.addView(this.countValueView, llp);

        this.countUnitView = new TextView(context);
        llp = new LinearLayout.LayoutParams(-2, -2);
        this.countUnitView.setTextColor(0xff000000);
        this.countUnitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        countLayout.addView(this.countUnitView, llp);

        this.listView = new AttendUserListView(this, context);
        llp = new LinearLayout.LayoutParams(-1, -1);
        llp.topMargin = Utils.getRealPixel2(45);
        llp.bottomMargin = Utils.getRealPixel2(30);
        this.contentLayout.addView(this.listView, llp);

        // This layout covers the same area below the top bar as contentLayout but is added after
        // it, so the RelativeLayout draws the StatusTips above the list.
        RelativeLayout emptyViewLayout = new RelativeLayout(context);
        rlp = new RelativeLayout.LayoutParams(-1, -1);
        rlp.addRule(RelativeLayout.BELOW, topBar.getId());
        this.addView(emptyViewLayout, rlp);

        this.statusTips = new StatusTips(context);
        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Retry taps and visibility changes of the tips go to listener classes that hold this
        // page.
        this.statusTips.setOnRetryListener(new AttendUserRetryListener(this));
        this.statusTips.setOnVisibleChangeListener(new VisibleChangeListener(this));
        emptyViewLayout.addView(this.statusTips, rlp);

        // The handler is created after all views exist. Message 3 is only queued here, so it is
        // handled after the constructor returns, when the handler's looper reaches it.
        this.handler = new AttendUserHandler(this);
        this.handler.sendEmptyMessage(3);
    }

    /**
     * 页面关闭，释放所有图片资源
     */
    @Override
    public void onClose() {
        this.imgLoader.close();

        super.onClose();
    }

    @Override
    public void onStart() {
        // Image loading resumes when the page starts and pauses when it stops, so image work
        // follows the page's lifecycle.
        imgLoader.resume();
        super.onStart();
    }

    @Override
    public void onStop() {
        imgLoader.pause();
        super.onStop();
    }

    @Override
    public void setParams(HashMap hashMap) {
        // With parameters, the ids are stored and the page in pageIndex is loaded. A missing key
        // gives a null id, which the request then leaves out, because JSONObject.put with a null
        // value removes the name. Without parameters nothing is loaded, and message 2 goes to the
        // handler instead.
        if (hashMap != null) {
            this.goodsId = (String) hashMap.get("goods_id");
            this.stageId = (String) hashMap.get("stage_id");
            loadPage(pageIndex);
        } else {
            this.handler.sendEmptyMessage(2);
        }
    }
}
