/*
 * Builds a full-screen page where the user picks professions from a list loaded from the server,
 * shown in a ListView above a bottom bar that sums up the current picks. The constructor lays out
 * the views and right away starts a background load task. That task and the item, click, scroll
 * and retry listeners all receive this page and read or write its package-private fields, such as
 * subItems, professionInfo, loading and selectedIds. bindProfessionInfo fills the title, tips and
 * list from a ProfessionInfo and collects pre-selected items into its answers. refreshAnswers
 * turns those answers into the count badge, the joined names and the comma-separated id string,
 * and postProfession sends those ids and, on success, opens the confirm page.
 */
package com.gardenix.common.profession;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.chat.MemoryCache;
import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.gardenix.common.serverapi.PageDataInfo;
public class SelectProfessionPage extends BasePage {
    ListView listView;
    /**
     * Rows shown by the adapter. bindProfessionInfo replaces them wholesale, but only when the
     * server sends a non-empty subItems list.
     */
    ArrayList<PageDataInfo.ProfessionInfo> subItems = new ArrayList<PageDataInfo.ProfessionInfo>();
    /**
     * Selection limit, copied from the bound ProfessionInfo's maxSelect each time info is bound.
     */
    int maxSelect;
    MemoryCache memoryCache = new MemoryCache();
    ImageButton backButton;
    private TextView titleText;
    RelativeLayout tipsLayout;
    private TextView tipsText;
    /**
     * Created during construction, so it is tied to the constructing thread's Looper, and anything
     * posted to it runs on that thread.
     */
    Handler handler = new Handler();
    private RelativeLayout titleBar;
    private RelativeLayout bottomBar;
    StatusTips statusTips;
    private RelativeLayout contentLayout;
    TextView nextButton;
    TextView countText;
    private RelativeLayout countBadge;
    private GradientDrawable dotDrawable;
    /**
     * Null until bindProfessionInfo gets non-null info. refreshAnswers dereferences it, so info
     * must be bound before that runs.
     */
    PageDataInfo.ProfessionInfo professionInfo;
    ImageButton tipsCloseButton;
    private TextView answerText;
    DnImg imageLoader = new DnImg();
    /**
     * Origin tag taken from the "fr" page parameter; empty when none is given.
     */
    String from = "";

    private RelativeLayout.LayoutParams params;
    /**
     * Set true by getServiceType; a new load thread starts only while this is false.
     */
    boolean loading = false;
    /**
     * Comma-joined ids of the current answers, rebuilt by refreshAnswers and sent by
     * postProfession.
     */
    String selectedIds = "";
    private SelectProfessionAdapter adapter;
    private GradientDrawable normalDrawable;
    private GradientDrawable pressedDrawable;

    /**
     * Renders professionInfo.answers into the bottom bar. The badge gets the count, answerText
     * gets the titles joined by "、" and selectedIds gets the ids joined by commas. For example,
     * answers A (id 3) and B (id 7) give count 2, text "A、B" and ids "3,7". With no answers the
     * bar is hidden and no text is touched.
     */
    final void refreshAnswers() {
        if (professionInfo.answers.size() > 0) {
            countText.setText(String.valueOf(professionInfo.answers.size()));
            String names = "";
            for (int i = 0; i < professionInfo.answers.size(); i++) {
                PageDataInfo.ProfessionInfo info = (PageDataInfo.ProfessionInfo) professionInfo.answers.get(i);
                // The first item starts both strings fresh and overwrites any earlier value, so
                // each call rebuilds them rather than appending to the last result.
                if (i == 0) {
                    names = info.title;
                    selectedIds = info.id;
                } else {
                    names += "、" + info.title;
                    selectedIds += "," + info.id;
                }
            }
            answerText.setText(names);
            bottomBar.setVisibility(RelativeLayout.VISIBLE);
        } else {
            bottomBar.setVisibility(RelativeLayout.GONE);
        }
    }

    /**
     * Builds the view tree in dependency order. Views referenced by id in later layout rules
     * (title bar, tips strip, bottom bar, count badge, next button) get their ids and are added
     * before the views positioned against them. Ends by showing the loading state and starting the
     * first fetch.
     */
    private void initViews(Context context) {
        setBackgroundColor(0xffe6e6e6);
        // The shared params field is reassigned to a new LayoutParams before each child is
        // configured, so every child keeps its own rules.
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundResource(2130837777);
        titleBar.setId(1);

        contentLayout.addView(titleBar, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(2130837709, 2130837708);
        backButton.setOnClickListener(clickListener);

        titleBar.addView(backButton, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setTextColor(0xff333333);
        titleText.setText("选择职业");

        titleBar.addView(titleText, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, titleBar.getId());
        tipsLayout = new RelativeLayout(context);
        tipsLayout.setId(31);
        // Stays hidden until bindProfessionInfo finds tip text and the help flag query allows it.
        tipsLayout.setVisibility(View.GONE);
        tipsLayout.setBackgroundColor(0xfffff8e6);
        contentLayout.addView(tipsLayout, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsText = new TextView(context);
        tipsText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipsText.setTextColor(0xffc5a485);
        tipsText.setText("");
        tipsLayout.addView(tipsText, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(20);
        params.rightMargin = Utils.getRealPixel2(30);
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        tipsCloseButton = new ImageButton(context);
        tipsCloseButton.setButtonImage(2130837606, 2130837606);
        tipsCloseButton.setOnClickListener(clickListener);
        tipsLayout.addView(tipsCloseButton, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomBar = new RelativeLayout(context);
        bottomBar.setId(17);
        bottomBar.setBackgroundColor(0xff2c2c2c);
        // Stays hidden until refreshAnswers finds at least one answer; the list is laid out ABOVE
        // it, so showing it shrinks the list.
        bottomBar.setVisibility(View.GONE);
        contentLayout.addView(bottomBar, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(30), Utils.getRealPixel2(30));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(30);
        params.rightMargin = Utils.getRealPixel2(15);
        countBadge = new RelativeLayout(context);
        countBadge.setId(18);
        bottomBar.addView(countBadge, params);
        dotDrawable = new GradientDrawable();
        dotDrawable.setColor(0xffffffff);
        dotDrawable.setShape(GradientDrawable.OVAL);
        countBadge.setBackgroundDrawable(dotDrawable);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        countText.setIncludeFontPadding(false);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countText.setText("");
        countText.setTextColor(0xff2c2c2c);
        countBadge.addView(countText, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(90));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params.leftMargin = Utils.getRealPixel2(30);
        params.rightMargin = Utils.getRealPixel2(20);
        nextButton = new TextView(context);
        nextButton.setText("下一步");
        nextButton.setId(19);
        nextButton.setTextColor(0xffffffff);
        nextButton.setTextSize(16f);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setBackgroundColor(0xff2c2c2c);
        nextButton.setOnClickListener(clickListener);

        normalDrawable = new GradientDrawable();
        normalDrawable.setCornerRadius(Utils.getRealPixel2(10));
        normalDrawable.setColor(0xff555555);
        pressedDrawable = new GradientDrawable();
        pressedDrawable.setCornerRadius(Utils.getRealPixel2(10));
        pressedDrawable.setColor(0xff555555);

        bottomBar.addView(nextButton, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, countBadge.getId());
        params.addRule(RelativeLayout.LEFT_OF, nextButton.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        answerText = new TextView(context);
        answerText.setTextSize(14f);
        answerText.setText("");
        answerText.setTextColor(0xffcccccc);
        answerText.setSingleLine(true);
        answerText.setEllipsize(TextUtils.TruncateAt.END);

        answerText.setOnClickListener(clickListener);
        bottomBar.addView(answerText, params);
        // Created before the list below so setAdapter has it; it is handed this page as its source
        // of rows and state.
        adapter = new SelectProfessionAdapter(this);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The list fills the space between the tips strip and the bottom bar, so it shrinks when
        // either of them becomes visible.
        params.addRule(RelativeLayout.BELOW, tipsLayout.getId());
        params.addRule(RelativeLayout.ABOVE, bottomBar.getId());
        listView = new ListView(context);
        listView.setBackgroundColor(0xffe6e6e6);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        // An empty BitmapDrawable as the selector removes the default pressed-row highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(OVER_SCROLL_NEVER);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(new SelectProfessionScrollListener(this));
        contentLayout.addView(listView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        statusTips.setVisibility(View.GONE);
        // Added to the page itself rather than contentLayout, so it centers over the whole page,
        // title bar included.
        addView(statusTips, params);
        statusTips.setOnRetryListener(new SelectProfessionRetryListener(this));
        statusTips.showLoading();

        // Passing false means the first load fetches from the server only and does not bind cached
        // data first.
        getServiceType(false);
    }

    /**
     * Applies a loaded ProfessionInfo to the page and returns whether anything was bound; null
     * returns false and changes nothing. Tip text is set whenever value is non-null, but the strip
     * is shown only when the help flag query returns true.
     */
    boolean bindProfessionInfo(PageDataInfo.ProfessionInfo professionInfo) {

        if (professionInfo != null) {
            this.professionInfo = professionInfo;
            titleText.setText(this.professionInfo.title);
            if (this.professionInfo.value != null) {
                if (Configure.queryHelpFlag("4.2.0_profession_guide")) {
                    tipsLayout.setVisibility(View.VISIBLE);
                }
                tipsText.setText(this.professionInfo.value);
            }

            this.maxSelect = professionInfo.maxSelect;
            // The rows are replaced only when subItems is non-empty, so an empty or missing list
            // keeps the rows already shown.
            if (professionInfo.subItems != null && professionInfo.subItems.size() > 0) {
                subItems.clear();
                subItems.addAll(professionInfo.subItems);
                adapter.notifyDataSetChanged();
            }

            // Collects the pre-selected items; a null subItems adds nothing.
            for (int i = 0; professionInfo.subItems != null && i < professionInfo.subItems.size(); i++) {
                // Items flagged isSelect by the server are appended to answers, which
                // refreshAnswers below turns into the bottom bar.
                if (((PageDataInfo.ProfessionInfo) professionInfo.subItems.get(i)).isSelect) {
                    this.professionInfo.answers.add((PageDataInfo.ProfessionInfo) professionInfo.subItems.get(i));
                }
            }
            refreshAnswers();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Binds the cached ProfessionInfo, if there is one, so the list can appear before the network
     * load started by getServiceType ends. With no cache, or when binding fails, the loading tip
     * is shown instead.
     */
    private void loadCachedInfo() {
        PageDataInfo.ProfessionInfo professionInfo = ServiceUtils.getProfessionInfoCache();
        boolean loaded;
        if (professionInfo != null)
            loaded = bindProfessionInfo(professionInfo);
        else
            loaded = false;

        if (!loaded) {
            statusTips.showLoading();
        }
    }

    /**
     * Asks the server for profession info with just the login user_id. A JSONException from put is
     * printed, and the request still goes out with whatever was added.
     */
    @SuppressWarnings("unchecked")
    public PageDataInfo.ProfessionInfo getProfessionInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceUtils.getProfessionInfo(jsonObject);
    }

    public SelectProfessionPage(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Runs at most one load at a time: while loading is true a call does nothing. With showCache
     * true, cached info is bound on the calling thread before the load thread starts.
     */
    public void getServiceType(boolean showCache) {
        if (!loading) {
            loading = true;
            if (showCache) {
                loadCachedInfo();
            }
            new Thread(new SelectProfessionLoadTask(this)).start();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener and clickListener below
     * already exist when initViews attaches them.
     */
    private AdapterView.OnItemClickListener itemClickListener = new SelectProfessionItemClickListener(this);

    @Override
    public void onClose() {
        // Stops pending image loads before the base page finishes closing.
        if (imageLoader != null) {
            imageLoader.stopAll();
        }

        super.onClose();
    }

    private View.OnClickListener clickListener = new SelectProfessionClickListener(this);

    /**
     * Sends the chosen ids, comma-joined as refreshAnswers builds them, with the login uid, token
     * and origin tag. On CODE_SUCCESS it loads the confirm page and passes it the same ids and
     * origin. Otherwise it toasts the server's msg, or a default error text when msg is null or
     * the whole result is null.
     */
    public void postProfession(final String from, String selectedIds) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("access_token", Configure.getLoginToken());
            jsonObject.put("pro_id_str", selectedIds);
            jsonObject.put("fr", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageDataInfo.ResultMessage res = ServiceUtils.postProfession(jsonObject);
        if (res != null) {
            if (res.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
                ConfirmProfessionPage page = (ConfirmProfessionPage) PageLoader.loadPage(PageLoader.PAGE_COMFIRM_PROFESSION, getContext());
                page.setPageParams(selectedIds, from);
            } else {
                String msg = res.msg;
                if (msg == null)
                    msg = "操作错误";
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "操作错误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads only the "fr" key. With null params or no such key, from keeps its current value,
     * which is empty by default. A non-String value under "fr" throws ClassCastException.
     */
    @Override
    public void setParams(HashMap params) {
        if (params != null) {
            if (params.containsKey("fr"))
                this.from = (String) params.get("fr");
        }
    }
}
