/*
 * Builds a full-screen, translucent overlay that lists comments for a seller, with a close button
 * in a bottom bar. setSellerId shows the loading tips and calls loadComments. loadComments starts
 * a CommentLoader thread unless a load is already running. setData appends each delivered batch to
 * comments and refreshes the adapter. Scrolling, closing and retrying go to CommentScrollListener,
 * CommentBackListener and CommentRetryListener, which get this page and its package-visible
 * fields.
 */
package com.gardenix.v300.card;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.StatusTips;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class MoreCommentPage extends BasePage{
    DnImg imageLoader = new DnImg();

    private RelativeLayout contentLayout;
    private ImageView closeButton;
    private ListView listView;
    TextView titleView;
    TextView emptyView;
    StatusTips statusTips;

    /**
     * Accumulates every page received; setData only appends, so it grows across loads.
     */
    ArrayList comments = new ArrayList();
    private MoreCommentAdapter adapter;
    int pageIndex;
    boolean isLoading;
    int pageSize = 20;
    boolean hasMore;
    RelativeLayout footerLayout ;
    String sellerId;

    public MoreCommentPage(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        // 0xdd alpha gives a mostly opaque black backdrop behind the card.
        setBackgroundColor(0xdd000000);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout backLayout = new RelativeLayout(context);
        // Id 1 lets contentLayout below use ABOVE 1 and end just above this bottom bar.
        backLayout.setId(1);
        addView(backLayout, params);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        closeButton = new ImageView(context);
        closeButton.setBackgroundDrawable(Utils.newSelector(context, 2130837853, 2130837852));
        backLayout.addView(closeButton, params);
        closeButton.setOnClickListener(new CommentBackListener(this));

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topMargin = Utils.getRealPixel2(100);
        params.leftMargin = Utils.getRealPixel2(40);
        params.rightMargin = Utils.getRealPixel2(40);
        // With MATCH_PARENT height plus ABOVE, the card fills the space between the 100px top
        // margin and the bottom bar.
        params.addRule(RelativeLayout.ABOVE, 1);
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundResource(2130837689);
        addView(contentLayout, params);

        //title
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        titleView = new TextView(context);
        titleView.setTextColor(0xff000000);
        // This id also repeats 1, but RelativeLayout rules resolve among siblings, so the BELOW 1
        // rules inside contentLayout refer to this title and not to backLayout.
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
        params = new RelativeLayout.LayoutParams (Utils.getRealPixel2(128), 1);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.BELOW, 1);
        View headerLine = new View(context);
        headerLine.setBackgroundColor(0xff5d9feb);
        headerLine.setId(2);
        contentLayout.addView(headerLine, params);

        adapter = new MoreCommentAdapter(this);

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The list hangs below the accent line (id 2), which lies under the title.
        params.addRule(RelativeLayout.BELOW, 2);
        listView = new ListView(context);
        contentLayout.addView(listView, params);

        listView.setVerticalScrollBarEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);

        footerLayout = new RelativeLayout(context);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.getRealPixel2(10);
        params.bottomMargin = Utils.getRealPixel2(10);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        LinearLayout layout = new LinearLayout(context);
        footerLayout.addView(layout, params);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, params2);

        params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER_VERTICAL;
        TextView textView = new TextView(context);
        textView.setTextSize(13);
        textView.setTextColor(0xff000000);
        textView.setText("正在加载...");
        layout.addView(textView, params2);

        // The scroll listener receives this page, and through it the loading flag and
        // loadComments.
        listView.setOnScrollListener(new CommentScrollListener(this));

        // The footer is added before setAdapter, which older Android versions require for ListView
        // header and footer views.
        listView.addFooterView(footerLayout);
        listView.setAdapter(adapter);

        // The footer stays hidden until loadComments shows it for a follow-up page.
        footerLayout.setVisibility(View.GONE);

        //status tips
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        statusTips = new StatusTips(context);
        contentLayout.addView(statusTips, params);

        statusTips.setVisibility(View.GONE);

        statusTips.setOnRetryListener(new CommentRetryListener(this));

        //empty
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        emptyView = new TextView(context);
        emptyView.setText("暂无评论");
        emptyView.setTextColor(0xff888888);
        contentLayout.addView(emptyView, params);
        emptyView.setVisibility(View.GONE);

    }

    final void loadComments(){
        if(!isLoading){

            // Setting the flag before the thread starts blocks a second call, such as repeated
            // scroll events, from starting an overlapping load.
            isLoading = true;
            // show the loading footer only when the list already has items
            if (comments != null && comments.size() > 0) {
                footerLayout.setVisibility(View.VISIBLE);
            }

            new Thread(new CommentLoader(this)).start();
        }
    }

    final void setData(ArrayList datas){
        // datas must be non-null. This runs the adapter refresh, so it must run on the UI thread.
        comments.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    public void setSellerId(String sellerId) {
        // If a load is already running, the loadComments call below does nothing. The new sellerId
        // then only takes effect on a later load.
        this.sellerId = sellerId;
        statusTips.showLoading();
        emptyView.setVisibility(View.GONE);

        loadComments();
    }

}
