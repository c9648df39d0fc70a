/*
 * Shows a server-loaded list of accounts for the user to choose from. The constructor builds a
 * title bar with a done button, a hidden description strip, the account list and a StatusTips
 * view, shows the loading state, and calls getServiceType. getServiceType starts
 * SelectAccountLoadTask on a new thread unless the loading flag says a load is already running.
 * getBindChangeAccountPageInfo makes the blocking server call with the logged-in user id.
 * setPageInfo fills in the description and rebuilds the list with one AccountItemView for each
 * account. onClose stops all image work on imageLoader.
 */
package com.gardenix.common.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.AccountInfo;
import com.gardenix.common.serverapi.PageDataInfo.ManageAccountInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.gardenix.common.serverapi.PageDataInfo;
public class SelectAccountPage extends BasePage {
    private RelativeLayout titleBar;
    private TextView titleView;
    TextView doneView;
    RelativeLayout accountListContainer;
    private LinearLayout accountList;
    /**
     * Starts as GONE, and this class never makes it visible, so text set by setPageInfo stays
     * hidden until other code does.
     */
    RelativeLayout descContainer;
    private TextView descView;

    StatusTips statusTips;
    DefaultIconRes iconRes;
    DnImg imageLoader = new DnImg();


    /**
     * Guards getServiceType against starting a second load. Only getServiceType sets it here, so
     * unless other code resets it to false, every later call, including a retry, does nothing.
     */
    boolean loading;
    /**
     * Created while the page is built, so background tasks can post view updates to that thread
     * through it.
     */
    Handler handler = new Handler();
    ProgressDialog progressDialog;
    private PageDataInfo.ManageAccountInfo pageInfo;
    /**
     * Created by a field initializer, so it already exists when initView hands it to doneView.
     */
    private OnClickListener doneClickListener = new SelectAccountBackClick(this);

    public SelectAccountPage(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
    	iconRes = DefaultIconRes.getInstance(context);
        setBackgroundColor(getResources().getColor(2131099693));

        RelativeLayout.LayoutParams params;

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        titleBar = new RelativeLayout(context);
        // Ids 1 and 2 are anchors for BELOW rules: the description goes under the title bar, and
        // the list goes under the description. While the description is GONE, RelativeLayout
        // follows its own BELOW rule, so the list sits directly under the title bar.
        titleBar.setId(1);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(titleBar, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        View lv = new View(context);
        lv.setBackgroundResource(2130837777);
        titleBar.addView(lv, params);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleView = new TextView(context);
        titleView.setText("选择账号");
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(18);
        titleBar.addView(titleView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        doneView = new TextView(context);
        doneView.setText("完成");
        doneView.setTextSize(16);
        doneView.setTextColor(Utils.createColorStateList(0xff333333, 0xffaaaaaa));
        doneView.setOnClickListener(doneClickListener);
        titleBar.addView(doneView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, titleBar.getId());
        descContainer = new RelativeLayout(context);
        descContainer.setId(2);
        descContainer.setVisibility(View.GONE);
        addView(descContainer, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        descView = new TextView(context);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        descView.setPadding(Utils.getRealPixel2(27), Utils.getRealPixel2(25), Utils.getRealPixel2(27), Utils.getRealPixel2(25));
        descView.setTextSize(12);
        descView.setText("");
        descView.setTextColor(0xff999999);
        descContainer.addView(descView, params);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, descContainer.getId());
        accountListContainer = new RelativeLayout(context);
        addView(accountListContainer, params);

        LinearLayout.LayoutParams p;
        p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        accountList = new LinearLayout(context);
        accountList.setBackgroundColor(getResources().getColor(2131099693));
        accountList.setOrientation(LinearLayout.VERTICAL);
        accountListContainer.addView(accountList, p);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        statusTips.setVisibility(View.GONE);
        addView(statusTips, params);
        // The retry listener holds this page, so a retry can go through the same loading path.
        statusTips.setOnRetryListener(new SelectAccountRetryListener(this));
        statusTips.showLoading();
        // The fetch starts as soon as the view tree exists, so callers do not need to start it
        // themselves.
        getServiceType();
    }

    /**
     * Clears the rows first, so repeated setPageInfo calls do not pile up duplicates. Every row
     * after the first gets 20 scaled units of top padding, so three accounts get paddings 0, 20
     * and 20. An empty list leaves the area blank.
     */
    private void showAccounts(ArrayList<PageDataInfo.AccountInfo> accounts) {
        if (accountList.getChildCount() != 0) {
            accountList.removeAllViews();
        }
        for (int i = 0; i < accounts.size(); i++) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            AccountItemView itemView = new AccountItemView(this, getContext());
            if(i != 0)
            	itemView.setPadding(0, Utils.getRealPixel2(20), 0, 0);
            itemView.bindAccountInfo(accounts.get(i));
            accountList.addView(itemView, p);
        }
    }

    /**
     * Touches views, so it must run on the UI thread. A null pageDesc keeps the old text and a
     * null account list keeps the old rows. A null argument would throw at the first field read.
     */
    final void setPageInfo(PageDataInfo.ManageAccountInfo info) {
        pageInfo = info;
        if (pageInfo.pageDesc != null) {
            descView.setText(pageInfo.pageDesc);
        }
        if (pageInfo.accounts != null) {
            showAccounts(pageInfo.accounts);
        }
    }

    /**
     * Blocks on the network, so it must be called off the UI thread. If building the JSON fails,
     * only a stack trace is printed and the request goes out without user_id.
     */
    public PageDataInfo.ManageAccountInfo getBindChangeAccountPageInfo() {
        JSONObject json = new JSONObject();

        try {
            json.put("user_id", Configure.getLoginUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageDataInfo.ManageAccountInfo info = ServiceUtils.getBindChangeAccountPageInfo(json);
        return info;
    }

    /**
     * Checks and sets the loading flag before it starts the thread, so a second call made while a
     * load is running is ignored.
     */
    public void getServiceType() {
        if (loading == false) {
            loading = true;
            new Thread(new SelectAccountLoadTask(this)).start();
        }
    }

    /**
     * Runs the base close first, then stops all image work so it does not continue after the page
     * is gone.
     */
    @Override
    public void onClose() {
        super.onClose();
        if (imageLoader != null) {
            imageLoader.stopAll();
        }
    }
}
