/*
 * Shows a full-screen overlay with a card that lists questions and answers for a profile.
 * setProfileID shows the loading tips and starts a QandALoader thread with that id. setData
 * replaces the contents of questions and refreshes QandAAdapter. QandABackListener and
 * QandARetryListener receive this page for the close and retry actions. Unlike the comment page,
 * this one has no footer or paging, and every load fetches the whole list.
 */
package com.gardenix.v300.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class QandAPage extends BasePage{
    private RelativeLayout contentLayout;
    private ImageView backButton;
    private ListView listView;
    TextView titleView;
    TextView emptyView;
    StatusTips statusTips;

    /**
     * Backing list for the adapter, which is given this page; setData keeps the same list instance
     * and only changes its contents.
     */
    ArrayList questions = new ArrayList();
    private QandAAdapter adapter;
    String profileId;

    public QandAPage(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        setBackgroundColor(0xdd000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout backLayout = new RelativeLayout(context);
        // backLayout's id 1 is the anchor that keeps contentLayout above the bottom bar.
        backLayout.setId(1);
        addView(backLayout, params);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        backButton = new ImageView(context);
        backButton.setBackgroundDrawable(Utils.newSelector(context, 2130837853, 2130837852));
        backLayout.addView(backButton, params);
        backButton.setOnClickListener(new QandABackListener(this));

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = Utils.getRealPixel2(100);
        params.leftMargin = Utils.getRealPixel2(40);
        params.rightMargin = Utils.getRealPixel2(40);
        params.addRule(RelativeLayout.ABOVE, 1);
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundResource(2130837689);
        addView(contentLayout, params);

        //title
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        titleView = new TextView(context);
        // The title starts empty; titleView is package-visible, so code in this package can fill
        // it in.
        titleView.setText("");
        titleView.setTextColor(0xff000000);
        // Reusing id 1 is fine here because this view sits in contentLayout, where BELOW 1
        // resolves to this title and not to backLayout.
        titleView.setId(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        contentLayout.addView(titleView, params);

        //分割线
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = Utils.getRealPixel2(40);
        params.rightMargin = Utils.getRealPixel2(40);
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.BELOW, 1);

        View line = new View(context);
        line.setBackgroundColor(0xffe6e6e6);
        contentLayout.addView(line, params);

        //header 的小分割线
        params = new RelativeLayout.LayoutParams (Utils.getRealPixel2(200), 1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.BELOW, 1);
        View headerLine = new View(context);
        headerLine.setId(2);
        headerLine.setBackgroundColor(0xff5d9feb);
        contentLayout.addView(headerLine, params);

        adapter = new QandAAdapter(this);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchoring to id 2 places the list just under the accent line.
        params.addRule(RelativeLayout.BELOW, 2);
        listView = new ListView(context);
        // The adapter is attached before the list joins the layout, so the list has its data
        // source when first measured.
        listView.setAdapter(adapter);
        contentLayout.addView(listView, params);

        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);

        //status tips
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        statusTips = new StatusTips(context);
        contentLayout.addView(statusTips, params);

        statusTips.setVisibility(View.GONE);

        // Retrying is left to QandARetryListener, which receives this page and so can reach
        // profileId.
        statusTips.setOnRetryListener(new QandARetryListener(this));

        //empty
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        emptyView = new TextView(context);
        emptyView.setText("暂无问题解答");
        emptyView.setTextColor(0xff888888);
        contentLayout.addView(emptyView, params);
        emptyView.setVisibility(View.GONE);

    }

    final void setData(ArrayList datas){
        // Clearing first makes each load replace the list. Loading twice for the same profile
        // shows one set, not duplicates.
        questions.clear();
        questions.addAll(datas);
        // Adapter refreshes must run on the UI thread, so whoever delivers datas needs to call
        // this there. datas must be non-null for addAll.
        adapter.notifyDataSetChanged();
    }

    public void setProfileID(String profileID){
        this.profileId = profileID;
        statusTips.showLoading();
        emptyView.setVisibility(View.GONE);
        // No in-flight check is made; each call starts its own thread, and the id goes straight to
        // the loader.
        new Thread(new QandALoader(this, profileID)).start();
    }
}
