/*
 * Shows the user's "follow" or "date" friends as a list grouped by index letter, with a side
 * letter bar and a centered letter overlay. setData is the entry point: it sets the title, shows
 * any friends cached in the user's local database, then calls refreshFromServer. refreshFromServer
 * starts a background FriendRefreshTask only when the given time differs from the time stored in
 * shared preferences for that type; otherwise it shows an empty-state tip or hides the status
 * view. showList gives each item a sort letter from the pinyin or Latin first letter of its name,
 * sorts with PinyinComparator and sets a new SortAdapter. Tapping a friend leads to startChat,
 * which shows a progress dialog and starts a ChatStartTask on its own thread.
 */
package cn.garmevio.pocochat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.ServiceUtils.ServiceUtils;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.utils.SharepreferenceUtils;

import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.R;
import com.gardenix.ctrls.StatusTips;
import com.gardenix.Yue.TongJi;
import com.gardenix.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendListPage extends BasePage 
{
	/**
	 * Page and module ids that the constructor registers with TongJi.
	 */
	public final static String PID_FRIEND_LIST_PAGE = "1220044";
	public final static String MID_FRIEND_LIST_PAGE = "122LT05001";
	
	/**
	 * refreshFromServer and isCacheStale test the literal 1, so TYPE_CARE must stay 1 for them to
	 * pick the follow messages and key.
	 */
	public final static int TYPE_CARE = 1;
	public final static int TYPE_YUE = 2;
	int pageType;
	
	private RelativeLayout headerLayout;
	private RelativeLayout contentLayout;
	ImageButton backButton;
	/**
	 * Stores the time passed to setData.
	 */
	String latestTime;
	private TextView titleView;
	
	ListView listView;
	StatusTips statusTips;
	
	/**
	 * The sorted list that the current adapter shows; replaced by each showList call.
	 */
	List friendItems;
	SortAdapter adapter;
	PinyinComparator pinyinComparator;
	private List cachedItems;
	
	private SideBar sideBar;   
	private TextView letterOverlay;
	
	ProgressDialog progressDialog;
	
	Handler mainHandler = new Handler(Looper.getMainLooper());
	
	@SuppressLint("DefaultLocale") private AbsListView.OnScrollListener scrollListener = new FriendListScrollListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new FriendItemClickListener(this);
	
	public FriendListPage(Context context) 
	{
		super(context);
		initViews(context);
		TongjiModeInfo tongjiMode = new TongjiModeInfo();
		tongjiMode.pid = PID_FRIEND_LIST_PAGE;
		tongjiMode.mid = MID_FRIEND_LIST_PAGE;
		TongJi.addTongjiMode(tongjiMode);
	}
	
	final ArrayList fetchFriendList(int type)
	{
		// Gives "type" "date" for TYPE_YUE and "follow" for TYPE_CARE; any other type sends no
		// "type". If there is no config, an empty object is sent to the server.
		JSONObject request = new JSONObject();
		try 
		{
			ConfigInfo config = Configure.getConfigInfo(false);
			if(config != null)
			{
				if(type == TYPE_YUE)
					request.put("type", "date");
				else
				{
					if(type == TYPE_CARE)
						request.put("type", "follow");
				}
				request.put("access_token", config.strToken);
				request.put("user_id", Configure.getLoginUid());
			}
		} 
		catch (JSONException e1) 
		{
			// A JSONException only prints its trace; whatever was already put into the request is
			// still sent.
			e1.printStackTrace();
		}
		return ServiceUtils.getFriendList(request);
	}
	
	@SuppressLint("DefaultLocale") private List sortByPinyin(List source)
	{
		// The same item objects are returned in a new list, each with its sort letter set in
		// place; null entries are left out.
		List _list = new ArrayList();
		if(source != null)
		{
			for(int i = 0; i < source.size(); i++)
			{
				SortItemInfo info = (SortItemInfo)source.get(i);
				if(info != null)
				{
					String start = "";
					if(info.getName() != null && info.getName().length() > 0)
						start = info.getName().substring(0, 1);
					// A first character that takes two or more bytes in the default charset, such
					// as a Chinese character, is looked up in pinyin4j, whose answer includes a
					// tone digit (e.g. "zhang1"). A character with no pinyin gives null and falls
					// back to the string "unknown".
					if(start.getBytes().length >= 2)
					{
						// 非汉字字符没有拼音，返回null
						String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(info.getName().charAt(0));
						start = pinyins != null && pinyins.length > 0 ? pinyins[0] : null;
						if(start == null)
							start = "unknown";
					}
					
					String sortString;
					if(start.length() > 0)
						sortString = start.substring(0, 1).toUpperCase();
					else 
						sortString = "";
					// Only A to Z is kept as a letter. "张三" gives "Z", "anna" gives "A", and "123"
					// or an empty name gives "#".
					if(sortString.matches("[A-Z]")) 
					{
						info.setSortLetters(sortString.toUpperCase());
					} else {
						info.setSortLetters("#");
					}
					_list.add(info);
				}
			}
		}
		return _list;
	}
	
	private void refreshList(int type, String time)
	{
		List list = null;
		// The cached list is read from the per-user folder from getDbPath.
		String dbPath = getDbPath();
		if(type == TYPE_YUE)
			list = UserDbUtils.getYueUserList(dbPath, null);
		else 
			if(type == TYPE_CARE)
				list = UserDbUtils.getFollowUserList(dbPath, null);
		// A null or empty cache shows the loading tip while the server is asked. A non-null cache
		// is shown even when empty, and the server check always runs next.
		if(list == null || list.size() == 0)
		{
			statusTips.showLoading();
		}
		
		if(list != null)
		{
			showList(list);
		}
		refreshFromServer(type, time);
	}
	
	/**
	 * Sorts the friends by index letter and shows them in a new adapter.
	 */
	final void showList(List list)
	{
		// Items must have sort letters before pinyinComparator sorts them, so sortByPinyin runs
		// first.
		friendItems = sortByPinyin(list);
        Collections.sort(friendItems, pinyinComparator);
		
		if(adapter != null)
		{
			// The old adapter's cache is cleared before it is replaced by the new one.
			adapter.clearCache();
		}
		adapter = new SortAdapter(getContext(), friendItems);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The folder of the current user's friend database.
	 */
	static String getDbPath()
	{
		// Built from the sdcard path and the login uid, so each signed-in user has a separate
		// database folder.
		return Utils.getSdcardPath() + "/YueYue/appdata/user" + "/" + Configure.getLoginUid();
	}
	
	private void initViews(Context context)
	{
		setBackgroundColor(0xffe6e6e6);
		pinyinComparator = new PinyinComparator();
		
		LayoutParams headerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		headerLayout = new RelativeLayout(context);
		// The id must be set because the content layout is placed BELOW it by this id.
		headerLayout.setId(1);
		headerLayout.setBackgroundResource(R.drawable.framework_top_bar_bk);
		addView(headerLayout, headerLayoutParams);
		
		LayoutParams backButtonLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(R.drawable.framework_back_btn, R.drawable.framework_back_btn_on);
		backButton.setOnClickListener(clickListener);
		headerLayout.addView(backButton, backButtonLayoutParams);
		
		LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
		headerLayout.addView(titleView, titleLayoutParams);
		
		LayoutParams contentLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
		contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundColor(0xfff1f1f1);
		addView(contentLayout, contentLayoutParams);
		
		LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		FrameLayout frame = new FrameLayout(getContext());
		contentLayout.addView(frame, frameParams);

        FrameLayout.LayoutParams _listFrameParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        _listFrameParams.gravity = Gravity.CENTER;
        listView = new ListView(getContext());
        ColorDrawable _sel = new ColorDrawable();
		_sel.setAlpha(0);
        listView.setSelector(_sel);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(itemClickListener);
        frame.addView(listView, _listFrameParams);
        
        FrameLayout.LayoutParams _overLayParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(100), LayoutParams.WRAP_CONTENT);
        _overLayParams.gravity = Gravity.CENTER;
        letterOverlay = new TextView(getContext());
        letterOverlay.setGravity(Gravity.CENTER);
        letterOverlay.setBackgroundResource(R.drawable.wall_snsuser_indexview_background);
        letterOverlay.setTextSize(30);
        letterOverlay.setTextColor(0xffffffff);
        // Hidden at first; it is handed to the side bar below.
        letterOverlay.setVisibility(View.INVISIBLE);
        frame.addView(letterOverlay, _overLayParams);
        
        FrameLayout.LayoutParams _sideParams = new FrameLayout.LayoutParams(Utils.getRealPixel2(60), LayoutParams.WRAP_CONTENT);
        _sideParams.gravity = Gravity.RIGHT;
        sideBar = new SideBar(getContext());
        frame.addView(sideBar, _sideParams);  
        
        sideBar.setTextView(letterOverlay);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new LetterTouchListener(this));  
		
		LayoutParams statusParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		statusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		statusTips = new StatusTips(context);
		// Added to the page root after the content, so it draws over the list, centered on the
		// page.
		addView(statusTips, statusParams);
		statusTips.setVisibility(View.GONE);
		statusTips.setOnRetryListener(new RetryClickListener(this));
	}
	
	final void startChat(SortItemInfo userInfo)
	{
		// Any earlier dialog is closed before a new one is shown, unless the activity is
		// finishing. getContext() must be an Activity or the cast fails.
		if(progressDialog != null && !((Activity)getContext()).isFinishing())
		{
			progressDialog.dismiss();
		}

		// Indeterminate and cancelable, so the user can close it with back.
		progressDialog = ProgressDialog.show(getContext(), "", "正在准备聊天...", true, true);
		if(userInfo != null)
		{
			// The chat setup runs off the UI thread; a null user closes the dialog at once.
			new Thread(new ChatStartTask(this, userInfo)).start();
		}
		else
		{
			if(progressDialog != null && !((Activity)getContext()).isFinishing())
			{
				progressDialog.dismiss();
			}
		}
	}
	
	private View.OnClickListener clickListener = new FriendClickListener(this);
	
	public boolean onBack() 
	{
		// Closes an open progress dialog when leaving the page.
		if(progressDialog != null && !((Activity)getContext()).isFinishing())
		{
			progressDialog.dismiss();
		}
		
		return false;
	}

	public boolean onPause() 
	{
		return false;
	}

	public void onRestore() {
		
	}

	public boolean onResume() {
		return false;
	}

	public boolean onStart() {
		return false;
	}

	public boolean onStop() {
		return false;
	}
	
	public boolean onDestroy() {
		return false;
	}

	public void onClose() 
	{
		// Lets the adapter clear its cache when the page closes.
		if(adapter != null)
		{
			adapter.clearCache();
		}
	}

	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}

	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	final void refreshFromServer(final int type, final String time)
	{
		// A stale cache starts a FriendRefreshTask on a new thread. A fresh cache only updates the
		// status view from the friends already shown.
		if(isCacheStale(type, time)) 
		{
			new Thread(new FriendRefreshTask(this, type, time)).start();
		}
		else
		{
			if(friendItems == null || friendItems.size() == 0)
				statusTips.showNoContent(type == 1 ? "暂无关注" : "暂无约拍伙伴");
			else
				statusTips.hide();
		}
	}
	
	private boolean isCacheStale(int type, String time)
	{
		boolean result = true;
		// A missing stored time or a null time argument counts as stale.
		String oldTime = SharepreferenceUtils.getStringInfo(type == 1 ? SharepreferenceUtils.followLatestTime : SharepreferenceUtils.yueLatestTime);
		result = oldTime == null || !(oldTime.equals(time));
		return result;
	}
	
	private void setPageType(int type)
	{
		pageType = type;
		// A type that is neither TYPE_CARE nor TYPE_YUE keeps the old title.
		if(pageType ==  TYPE_CARE)
		{
			titleView.setText("我的关注");
		}
		else
		{
			if(pageType == TYPE_YUE)
			{
				titleView.setText("约拍伙伴");
			}
		}
	}
	
	public void setData(int type, String time) {
		// The title is set before the refresh, and latestTime is stored before the list loads.
		setPageType(type);
		latestTime = time;
		refreshList(type, time);
	}
}
