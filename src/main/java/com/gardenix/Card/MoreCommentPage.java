/*
 * Builds a dimmed overlay page that lists a seller's comments in pages. It has a bottom bar with a
 * back button, and a card holding a title, an underline, the list, a status tip and an empty
 * message. setSellerId stores the id, shows the loading tip and calls loadComments, which starts a
 * CommentLoadTask on a new thread. Results reach the list through setData, which appends to the
 * comments list behind the adapter. The isLoading flag stops loads from overlapping, and the
 * spinner footer shows only while loading with items already listed.
 */
package com.gardenix.Card;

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

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class MoreCommentPage extends BasePage {
	private ListView listView;
	private CommentAdapter adapter;
	private ImageView backButton;
	
	private RelativeLayout contentLayout;
	TextView titleView;
	StatusTips statusTips;
	TextView emptyView;
    RelativeLayout footerLayout;
    
	String sellerId;
	
	DnImg imageLoader = new DnImg();
	/**
	 * Shared by loadComments, which checks its size to decide on the footer, and setData, which
	 * appends each batch that arrives.
	 */
	ArrayList comments = new ArrayList();
	int pageSize = 20;
	int currentPage;
	/**
	 * loadComments sets this before starting the thread; while it is true, further loadComments
	 * calls return at once.
	 */
	boolean isLoading;
	boolean hasMore;
	
	
	public MoreCommentPage(Context context)
	{
		super(context);
		initViews(context);
	}
	
	/**
	 * The flag is set before the thread starts, so even an immediate second call stops at the
	 * guard instead of starting a parallel load.
	 */
	final void loadComments()
	{
		if(isLoading)return;
		isLoading = true;
		// With items already shown, this is a follow-up page, so the spinner footer appears at the
		// list end. On the first load the list is empty, and the centered tip that setSellerId
		// showed gives progress instead.
		if(comments != null && comments.size() > 0)
		{
			footerLayout.setVisibility(View.VISIBLE);
		}
		CommentLoadTask task = new CommentLoadTask(this);
		// The task runs off the UI thread, but setData changes the adapter's data, so it has to be
		// called back on the UI thread.
		new Thread(task).start();
	}
	
	private void initViews(Context context)
	{
		// Alpha 0xdd is 221 of 255, about 87 percent, so the black backdrop is mostly opaque.
		this.setBackgroundColor(0xdd000000);
		
        RelativeLayout.LayoutParams relLayoutParam = null;

		// bottom bar
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        relLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout bottomBar = new RelativeLayout(context);
        // Id 1 lets contentLayout sit ABOVE this bar. Relative rules resolve ids among siblings of
        // one parent, so titleView reusing id 1 inside contentLayout does not clash.
        bottomBar.setId(1);
        addView(bottomBar, relLayoutParam);
		
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton = new ImageView(context);
        backButton.setBackgroundDrawable(Utils.newSelector(context, 2130837798, 2130837797));
        bottomBar.addView(backButton, relLayoutParam);
        backButton.setOnClickListener(new BackClickListener(this));

        
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        relLayoutParam.topMargin = Utils.getRealPixel2(100);
        relLayoutParam.leftMargin = Utils.getRealPixel2(40);
        relLayoutParam.rightMargin = Utils.getRealPixel2(40);
        relLayoutParam.addRule(RelativeLayout.ABOVE, 1);
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundResource(2130837658);
        addView(contentLayout, relLayoutParam);
        
        // title
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relLayoutParam.topMargin = Utils.getRealPixel2(30);
		relLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextColor(0xff000000);
        titleView.setId(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
 		contentLayout.addView(titleView, relLayoutParam);

 		relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		relLayoutParam.leftMargin = Utils.getRealPixel2(40);
		relLayoutParam.rightMargin = Utils.getRealPixel2(40);
		relLayoutParam.topMargin = Utils.getRealPixel2(30);
		// BELOW 1 here means titleView, the sibling with id 1 inside contentLayout, not the bottom
		// bar.
		relLayoutParam.addRule(RelativeLayout.BELOW, 1);
		View line = new View(context);
		line.setBackgroundColor(0xFFE6E6E6);
 		contentLayout.addView(line, relLayoutParam);
 		
 		// This accent line sits where the gray line does: both are BELOW the title with the same
 		// top margin. It is added later, so it draws on top, centered and 128 units wide.
 		relLayoutParam = new RelativeLayout.LayoutParams(Utils.getRealPixel2(128), 1);
		relLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relLayoutParam.topMargin = Utils.getRealPixel2(30);
		relLayoutParam.addRule(RelativeLayout.BELOW, 1);
		line = new View(context);
		line.setBackgroundColor(0xFF5D9FEB);
 		// Id 2 is what the ListView's BELOW rule anchors to, so the list starts under the accent
 		// line.
 		line.setId(2);
 		contentLayout.addView(line, relLayoutParam);
 		
 		// listview
 		adapter = new CommentAdapter(this);
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relLayoutParam.addRule(RelativeLayout.BELOW, 2);
        listView = new ListView(context);
        contentLayout.addView(listView, relLayoutParam);
        listView.setVerticalScrollBarEnabled(false);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0x00000000);
 		// footer view
        footerLayout = new RelativeLayout(context);
 		relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 		relLayoutParam.topMargin = Utils.getRealPixel2(10);
 		relLayoutParam.bottomMargin = Utils.getRealPixel2(10);
 		relLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
 		LinearLayout linearLayout = new LinearLayout(context);
 		footerLayout.addView(linearLayout, relLayoutParam);
        
 		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(Utils.getRealPixel(50), Utils.getRealPixel(50));
 		ProgressBar progressBar = new ProgressBar(context);
 		linearLayout.addView(progressBar, linearLayoutParams);
 		
 		linearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 		linearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
 		TextView textView = new TextView(context);
 		textView.setTextSize(13);
 		textView.setTextColor(0xff000000);
 		textView.setText("正在加载...");
 		linearLayout.addView(textView, linearLayoutParams);
 		
        listView.setOnScrollListener(new CommentScrollListener(this));

        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set. It is then hidden until loadComments shows it.
        listView.addFooterView(footerLayout);
        listView.setAdapter(adapter);
        footerLayout.setVisibility(View.GONE);
        
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        relLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        contentLayout.addView(statusTips, relLayoutParam);
        // The status tip and the empty text both center over the card and start hidden;
        // setSellerId reveals the loading tip.
        statusTips.setVisibility(View.GONE);
        statusTips.setOnRetryListener(new CommentRetryListener(this));
        
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        relLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView = new TextView(context);
        emptyView.setText("暂无评论");
        emptyView.setTextColor(0xff888888);
        contentLayout.addView(emptyView, relLayoutParam);
        emptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Appends rather than replaces, so each loaded batch extends what the list shows, and then
	 * tells the adapter to redraw. It must run on the UI thread because it changes the data behind
	 * a ListView.
	 */
	final void setData(ArrayList list)
	{
		comments.addAll(list);
		adapter.notifyDataSetChanged();
	}    
	
	/**
	 * Hides the empty text and shows the loading tip before the first load starts. The comments
	 * list is not cleared here, so new results are added to any already held.
	 */
	public void setSellerId(String id)
	{
		sellerId = id;
		
		statusTips.showLoading();
		emptyView.setVisibility(View.GONE);
		
		loadComments();
	}
}
