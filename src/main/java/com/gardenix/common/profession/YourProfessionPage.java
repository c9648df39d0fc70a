/*
 * Builds the page that lists the user's professions after selection, with a dismissible tips
 * strip, a footer message and a bottom enter button. The constructor lays out the views and calls
 * getPageInfo, which shows the loading tip and starts a background init task. That task and the
 * click, visibility, retry, submit and card-set helpers all receive this page and work on its
 * package-private fields. setItemList and setTipsText apply loaded data, requestSetMainProfession
 * posts a major-profession choice, and showChooseDialog offers two follow-up actions handled by
 * YourProfessionChooseListener.
 */
package com.gardenix.common.profession;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.ProfessionInfo;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertBtmChooseDialog;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.gardenix.common.serverapi.PageDataInfo;
public class YourProfessionPage extends BasePage {
    private static final String CANCEL_STATS_URL = "https://stats.example/sell_app_cancel.css";
    ImageButton backButton;
    private TextView titleText;
    RelativeLayout tipsLayout;
    private TextView tipsText;
    private RelativeLayout titleBar;
    private ListView listView;
    StatusTips statusTips;
    RelativeLayout contentLayout;

    private RelativeLayout bottomBar;
    TextView enterButton;
    /**
     * Rows for the adapter; setItemList appends to this list, so repeated calls add up rather than
     * replace.
     */
    ArrayList<ProfessionInfo> items = new ArrayList<ProfessionInfo>();
    ArrayList<ProfessionCard> selectedItems = new ArrayList<ProfessionCard>();
    /**
     * Created during construction, so it is tied to the constructing thread's Looper.
     */
    Handler handler = new Handler();
    ImageButton tipsCloseButton;
    private YourProfessionAdapter adapter;
    /**
     * Null until setItemList receives a non-empty list, which sets it to a
     * YourProfessionCardSetListener for this page.
     */
    YourProfessionPage.OnSetCompleteListener setCompleteListener;

    public YourProfessionPage(Context context) {
        super(context);
        initViews(context);
    }


    /**
     * Unlike the Context-only constructor, this one and the next do not call initViews, so no
     * child views are built and no load starts.
     */
    public YourProfessionPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YourProfessionPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the progress bar, then hands professionId to a YourProfessionSubmitTask on a new
     * thread. progressBar is created in initViews, so the page must have been built by the
     * Context-only constructor.
     */
    void setMainProfessionAsync(final String professionId) {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new YourProfessionSubmitTask(this, professionId)).start();
    }

    /**
     * Posts user_id, profession_id and operate "major" and returns the server's ResultMessage. A
     * JSONException from put is printed, and the partly filled object is still sent.
     */
    final PageDataInfo.ResultMessage requestSetMainProfession(String professionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("profession_id", professionId);
            jsonObject.put("operate", "major");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ServiceUtils.postSetMainProfession(jsonObject);
    }

    /**
     * Shows the loading tip before starting the init thread, so the user sees progress right away;
     * initViews calls this as its last step.
     */
    final void getPageInfo() {
        statusTips.showLoading();
        new Thread(new YourProfessionInitTask(this)).start();
    }

    @SuppressWarnings("unchecked")
    final PageDataInfo.ProfessionInfo getProfessionInitInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ServiceUtils.getProfessionInitInfo(jsonObject);
    }

    /**
     * Null or empty lists are ignored and leave setCompleteListener unset. Otherwise the rows are
     * appended to items and the adapter is told to refresh; for example, two calls with 3 rows
     * each leave 6 rows.
     */
    final void setItemList(ArrayList<ProfessionInfo> listItems) {
        if (listItems != null && listItems.size() != 0) {
            setCompleteListener = new YourProfessionCardSetListener(this);
            items.addAll(listItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Non-empty tips replace the text, but the strip is made visible only while the help flag
     * query returns true. Null or empty tips hide the strip.
     */
    final void setTipsText(String tips) {
        if (tips != null && tips.length() > 0) {
            tipsText.setText(tips);
            if (Configure.queryHelpFlag("your_profession_page_tips_4.2.0")) {
                tipsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Centered over the whole page and hidden until setMainProfessionAsync shows it.
     */
    ProgressBar progressBar;

    /**
     * Initialized before the constructor body runs, so it already exists when initViews attaches
     * it to the back, tips-close and enter buttons.
     */
    private OnClickListener clickListener = new YourProfessionClickListener(this);

    /**
     * The label order sets the indices YourProfessionChooseListener switches on: 0 for the first
     * label, 1 for the second. Touching outside does not dismiss the dialog.
     */
    final void showChooseDialog() {
        final String[] fbsItem = {"下载示例商家版app", "去电脑编辑"};
        AlertBtmChooseDialog dialog = new AlertBtmChooseDialog(getContext());
        dialog.setChoooseItems(fbsItem);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnChooseListener(new YourProfessionChooseListener(this));
    }

    /**
     * Builds the title bar, then a content area below it that holds the bottom bar, tips strip and
     * list. It then overlays the status tips and progress bar on the whole page and ends by
     * starting the first load.
     */
    private void initViews(Context context) {
        setBackgroundColor(getResources().getColor(2131099693));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleBar = new RelativeLayout(context);
        titleBar.setBackgroundResource(2130837777);
        titleBar.setId(1);
        addView(titleBar, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        backButton = new ImageButton(context);
        backButton.setButtonImage(2130837709, 2130837708);
        backButton.setOnClickListener(clickListener);
        titleBar.addView(backButton, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleText.setTextColor(0xff333333);
        titleText.setText("你的职业");

        titleBar.addView(titleText, params);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, titleBar.getId());
        contentLayout = new RelativeLayout(context);
        // contentLayout sits below the title bar, so children aligned to its top, like the tips
        // strip, appear just under the title.
        addView(contentLayout, params);


        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(110));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar = new RelativeLayout(context);
        bottomBar.setBackgroundColor(0xfffafafa);
        bottomBar.setId(3);
        contentLayout.addView(bottomBar, params);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(0xff2c2c2c);
        normalDrawable.setCornerRadius(Utils.getRealPixel2(15));

        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(0xff333333);
        pressedDrawable.setCornerRadius(Utils.getRealPixel2(15));


        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(80));
        params.rightMargin = Utils.getRealPixel2(30);
        params.leftMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        enterButton = new TextView(context);
        enterButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The pressed drawable's color is slightly lighter than the normal one, which gives the
        // button its tap feedback.
        enterButton.setBackgroundDrawable(Utils.newSelector(context, normalDrawable, pressedDrawable));
        enterButton.setOnClickListener(clickListener);
        enterButton.setGravity(Gravity.CENTER);
        enterButton.setTextColor(0xffffffff);
        enterButton.setText("立即进驻");
        bottomBar.addView(enterButton, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // One-pixel divider along the top edge of the bottom bar.
        View lineView = new View(context);
        lineView.setBackgroundColor(0xffcecece);
        bottomBar.addView(lineView, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tipsLayout = new RelativeLayout(context);
        tipsLayout.setId(4);
        tipsLayout.setVisibility(RelativeLayout.GONE);
        tipsLayout.setBackgroundColor(0xfffff8e6);
        contentLayout.addView(tipsLayout, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(20);
        params.rightMargin = Utils.getRealPixel2(30);
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        tipsCloseButton = new ImageButton(context);
        tipsCloseButton.setButtonImage(2130837606, 2130837606);
        tipsCloseButton.setOnClickListener(clickListener);
        // This id lets tipsText below sit LEFT_OF the close button, so long tips wrap instead of
        // running under it.
        tipsCloseButton.setId(5);
        tipsLayout.addView(tipsCloseButton, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.LEFT_OF, tipsCloseButton.getId());
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tipsText = new TextView(context);
        tipsText.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(30), 0, Utils.getRealPixel2(30));
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        tipsText.setTextColor(0xffc5a485);
        tipsText.setText("");
        tipsLayout.addView(tipsText, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The list fills the space between the tips strip and the bottom bar, shrinking when the
        // tips strip becomes visible.
        params.addRule(RelativeLayout.BELOW, tipsLayout.getId());
        params.addRule(RelativeLayout.ABOVE, bottomBar.getId());
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setSelector(new BitmapDrawable());
        listView.setOverScrollMode(YourProfessionPage.this.OVER_SCROLL_NEVER);

        contentLayout.addView(listView, params);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(0, 0, 0, Utils.getRealPixel2(16));
        linearLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        TextView preheatingText = new TextView(context);
        preheatingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        preheatingText.setTextColor(0xffff6a6e);
        preheatingText.setPadding(0, Utils.getRealPixel2(16), 0, 0);
        preheatingText.setText("你已经成功选择职业，现在就可以在商家版发布服务了！");
        linearLayout.addView(preheatingText, linearLayoutParams);
        // addFooterView is called before setAdapter, which older Android releases require for
        // footers to show.
        listView.addFooterView(linearLayout);

        adapter = new YourProfessionAdapter(this);
        listView.setAdapter(adapter);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        statusTips.setVisibility(View.GONE);
        addView(statusTips, params);

        statusTips.setOnVisibleChangeListener(new YourProfessionVisibleListener(this));
        statusTips.setOnRetryListener(new YourProfessionRetryListener(this));

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        // Added after statusTips, so it draws on top of it when both are visible.
        addView(progressBar, params);

        // Runs last, after statusTips, which getPageInfo uses, has been created.
        getPageInfo();
    }

	/**
	 * Callback that receives a ProfessionCard once it has been set; setItemList installs a
	 * YourProfessionCardSetListener as the page's implementation.
	 */
	public static interface OnSetCompleteListener {
	    void onSet(ProfessionCard professionCard);
	}
}
