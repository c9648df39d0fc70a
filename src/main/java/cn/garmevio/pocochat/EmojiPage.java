/*
 * Builds a paged emoji keyboard. loadEmojis reads the emoji list from SmileyParser and computes
 * the page count, initPage turns the first one or two pages into GridViews stored in pageViews,
 * and a ViewPager shows them through EmojiPagerAdapter. Each page holds up to 20 emojis plus a
 * trailing delete cell in a 7-by-3 grid. Grid taps go to one EmojiItemClickListener and page
 * changes go to EmojiPageChangeListener, both constructed with this view. After setup, a
 * MSG_SHOW_PAGE message for page 0 is queued on a main-looper handler.
 */
package cn.garmevio.pocochat;

import com.gardenix.Yue.R;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.PLog;
import com.gardenix.utils.Utils;
import com.gardenix.emoji.EmojiInfo;
import com.gardenix.emoji.SmileyParser;

import java.util.ArrayList;
import java.util.List;

public class EmojiPage extends RelativeLayout {

	private RelativeLayout viewPage_layout;
	ViewPager viewPager;
	EmojiPagerAdapter pagerAdapter;
	private EmojiInfo[] data;
	RelativeLayout bottomLayout;
	private GridView gridView;
	List pageViews = new ArrayList();
	private int col = 7;
	private int row = 3;	
	private int pageSize = col * row -1 ;// the last slot of each page is the delete button
	int totalPage = 0;
	private static final int MSG_SHOW_PAGE = 1;
	private static final int MSG_UPDATE_PAGE = 2;
	/**
	 * Resource name that marks the extra delete cell at the end of each page.
	 */
	private static final String DEL_BUTTON_NAME = "delEmojiBtn";
	int currentPage = 0;
	EmojiPage.OnItemChooseListener listener;

	public EmojiPage(Context context) {
		super(context);
		initView(context);
	}
	
	
	/**
	 * Builds the grid for page curPage and appends it to pageViews, so list order follows call
	 * order; gridView ends up pointing at the newest page.
	 */
	private void addGridPage(int curPage)
	{
		gridView = new GridView(getContext());
		EmojiGridAdapter adapter = new EmojiGridAdapter(this, getContext(), getPageEmojis(curPage));
	    gridView.setAdapter(adapter);
	    gridView.setNumColumns(col);
	    gridView.setVerticalSpacing(Utils.getRealPixel2(20));
	    gridView.setGravity(Gravity.CENTER);
	    gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	    gridView.setBackgroundColor(0x00000000);
	    gridView.setSelector(R.drawable.emoji_bg);
	    pageViews.add(gridView);
	    gridView.setOnItemClickListener(itemClickListener);
	}
	
	private void initView(final Context context) {
		setBackgroundColor(0xffffffff);
		
		// Must run before initPage, which pages through data.
		loadEmojis(context);

		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(300));
		viewPage_layout = new RelativeLayout(context);
		viewPage_layout.setPadding(0, 0, 0, Utils.getRealPixel2(20));
		addView(viewPage_layout);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(254));
		params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params1.topMargin = Utils.getRealPixel2(20);
		pagerAdapter = new EmojiPagerAdapter(this);
		viewPager = new ViewPager(getContext());
		// Id 1 is the anchor for bottomLayout's BELOW rule.
		viewPager.setId(1);
		viewPager.setAdapter(pagerAdapter);
		viewPage_layout.addView(viewPager, params1);
		viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
		
		initPage();
		
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(15));
		params5.addRule(RelativeLayout.BELOW, 1);
		params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomLayout = new RelativeLayout(context);
		bottomLayout.setId(2);
		viewPage_layout.addView(bottomLayout, params5);
		
		// Tells the pager that pageViews has changed now that initPage has filled it.
		pagerAdapter.notifyDataSetChanged();
		Message m = this.handler.obtainMessage();
		m.what = MSG_SHOW_PAGE;
		m.arg1 = 0;
		// sendToTarget only queues the message; the main-looper handler processes it later, after
		// the constructor returns if the view is created on the main thread.
		m.sendToTarget();
	}
	
	private ArrayList getPageEmojis(int n){
		ArrayList entryList = new ArrayList();		
		// Full page: with 45 emojis, page 1 passes because 40 <= 45 and takes indices 20 to 39,
		// and the delete cell makes 21 cells, exactly 7 by 3.
		if(data != null && (n+1)*pageSize <= data.length ){
			for(int i=(n)*pageSize;i<(n+1)*pageSize;i++){
				entryList.add(data[i]);
			}
			EmojiInfo e = new EmojiInfo();
			e.resId = R.drawable.del_expression;
			e.resName = DEL_BUTTON_NAME;
			entryList.add(e);
		}
		else {
			// Partial last page: with 45 emojis, page 2 fails because 60 > 45, so it takes indices
			// 40 to 44 plus the delete cell, 6 cells.
			for(int i=(n)*pageSize;i<data.length;i++){
				entryList.add(data[i]);
			}			
			EmojiInfo e = new EmojiInfo();
			e.resId = R.drawable.del_expression;
			e.resName = DEL_BUTTON_NAME;
			entryList.add(e);
		}
		return entryList;
	}
	
	private void loadEmojis(Context con) {
		data = new SmileyParser(con).readExpression();
		int fullPages = data.length/pageSize;
		// Rounds up: 45 emojis give 2 full pages plus 1 partial page, totalPage 3; 40 give exactly
		// 2.
		totalPage = (data.length%pageSize!=0?1:0)+fullPages;
		PLog.out("totalpage ="+totalPage);
		PLog.out("data.length ="+data.length);
	}
	
	public void initPage() {
		// Twenty or fewer emojis fit on one page (20 gives one page, 21 gives two); either way
		// only pages 0 and 1 are built here, whatever totalPage is.
		if(data != null && data.length <=pageSize)
		{
			addGridPage(0);
		}
		else{
		addGridPage(0);
		addGridPage(1);}
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new EmojiItemClickListener(this);

	public void setOnItemChooseListener(EmojiPage.OnItemChooseListener l){
		this.listener = l;
	}
	
	/**
	 * Bound to the main Looper, so its messages are handled on the UI thread even when sent from
	 * another thread.
	 */
	Handler handler = new EmojiPageHandler(this, Looper.getMainLooper());

	/**
	 * Two callbacks: one for the delete cell and one that receives the chosen EmojiInfo.
	 */
	public static interface OnItemChooseListener {
		void onClickDel();
		void onItemChoose(EmojiInfo info);

	}
}
