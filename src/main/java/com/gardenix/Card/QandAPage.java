/*
 * Builds a dimmed overlay page showing the questions and answers for one profile, laid out the
 * same way as the comment page. It has a bottom bar with a back button, and a card with a title,
 * an underline, a list, a status tip and an empty message. setProfileID stores the id, shows the
 * loading tip and starts a QuestionLoadTask on a new thread, passing it this page and the id.
 * setData replaces the whole questions list behind the adapter and refreshes it. There is no
 * paging, footer or in-progress flag, so each setProfileID call starts a fresh load.
 */
package com.gardenix.Card;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class QandAPage extends BasePage {
	private ListView listView;
	private QuestionAdapter adapter;
	private ImageView backButton;
	
	private RelativeLayout contentLayout;
	TextView titleView;
	StatusTips statusTips;
	TextView emptyView;
	
	/**
	 * Backing list for the adapter; setData clears it and refills it with each result.
	 */
	ArrayList questions = new ArrayList();
	
	String profileId;
	
	public QandAPage(Context context)
	{
		super(context);
		initViews(context);
	}
	
	private void initViews(Context context)
	{
		// Black backdrop at alpha 0xdd, about 87 percent opaque.
		this.setBackgroundColor(0xdd000000);
		
        RelativeLayout.LayoutParams relLayoutParam = null;
        
        // bottom bar
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        relLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        RelativeLayout bottomBar = new RelativeLayout(context);
        // Id 1 anchors contentLayout ABOVE the bar within this page. The title's id 1 lives inside
        // contentLayout, where BELOW 1 resolves to it instead.
        bottomBar.setId(1);
        addView(bottomBar, relLayoutParam);
		
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        backButton = new ImageView(context);
        backButton.setBackgroundDrawable(Utils.newSelector(context, 2130837798, 2130837797));
        bottomBar.addView(backButton, relLayoutParam);
        backButton.setOnClickListener(new QuestionBackClickListener(this));

        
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
        titleView.setText("");
        titleView.setTextColor(0xff000000);
        titleView.setId(1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
 		contentLayout.addView(titleView, relLayoutParam);

 		relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		relLayoutParam.leftMargin = Utils.getRealPixel2(40);
		relLayoutParam.rightMargin = Utils.getRealPixel2(40);
		relLayoutParam.topMargin = Utils.getRealPixel2(30);
		relLayoutParam.addRule(RelativeLayout.BELOW, 1);
		View line = new View(context);
		line.setBackgroundColor(0xFFE6E6E6);
 		contentLayout.addView(line, relLayoutParam);
 		
 		// The accent line is 200 units wide here. It is centered on the gray line at the same
 		// offset under the title, and being added later it draws over it.
 		relLayoutParam = new RelativeLayout.LayoutParams(Utils.getRealPixel2(200), 1);
		relLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		relLayoutParam.topMargin = Utils.getRealPixel2(30);
		relLayoutParam.addRule(RelativeLayout.BELOW, 1);
		line = new View(context);
		// Id 2 is the anchor for the ListView's BELOW rule.
		line.setId(2);
		line.setBackgroundColor(0xFF5D9FEB);
 		contentLayout.addView(line, relLayoutParam);
 		
 		// listview
 		adapter = new QuestionAdapter(this);
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        relLayoutParam.addRule(RelativeLayout.BELOW, 2);
        listView = new ListView(context);
        // No footer view is used, so the adapter can be set before the list joins the layout
        // without any ordering concern.
        listView.setAdapter(adapter);
        contentLayout.addView(listView, relLayoutParam);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0x00000000);

        
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        relLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusTips = new StatusTips(context);
        contentLayout.addView(statusTips, relLayoutParam);
        // Both overlays center on the card and start hidden; setProfileID reveals the loading tip.
        statusTips.setVisibility(View.GONE);
        statusTips.setOnRetryListener(new QuestionRetryListener(this));
        
        relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        relLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView = new TextView(context);
        emptyView.setText("暂无问题解答");
        emptyView.setTextColor(0xff888888);
        contentLayout.addView(emptyView, relLayoutParam);
        emptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Clears before adding, so after each load only the latest results show. Call it on the UI
	 * thread because it changes the data behind the ListView's adapter.
	 */
	final void setData(ArrayList list)
	{
		questions.clear();
		questions.addAll(list);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * There is no in-progress guard, so each call starts another load thread carrying this page
	 * and the new id.
	 */
	public void setProfileID(String id)
	{
		profileId = id;
		statusTips.showLoading();
		emptyView.setVisibility(View.GONE);
		new Thread(new QuestionLoadTask(this, profileId)).start();
	}
}
