/*
 * Shows the user's conversations as a swipe-menu list, with one ChatListInfo per peer user id held
 * in chatInfos. onStart reads the stored list on a ChatListLoader thread. Messages that arrive
 * while the view lives reach it through the receive listener registered with MQTTChat.
 * updateChatList merges them under a lock on chatInfos, re-sorts, refreshes the adapter and hands
 * entries for new users to one UserInfoUpdater thread. showDeleteDialog offers removal of a single
 * entry, and deleteChat drops it from the list and the message database. onClose must run when the
 * view is discarded, because it undoes what initView registers.
 */
package com.gardenix.common.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChat.OnReceiveListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.SwipeMenuListView;
import com.gardenix.utils.dn.DnImg;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.gardenix.utils.Utils;

public class ChatList extends RelativeLayout {
	
	public static final String PID_CHATLIST_PAGE = "1250001";
	public static final String MID_CHATLIST_PAGE = "822LT03001";

    SwipeMenuListView listView;
    ChatListAdapter adapter;
    /**
     * Re-sorted with the ChatListInfo comparator after each merge; updateChatList holds this
     * list's monitor while editing it, so code that walks it from another thread needs the same
     * lock to see a consistent list.
     */
    ArrayList<ChatListInfo> chatInfos = new ArrayList<ChatListInfo>();
    Dialog longClickDialog;
    String selectedUserId;
    boolean busy;
    
    private ChatList.DeletDialog deleteDialog;
    private int deletePosition;
	boolean dialogShowing;
    
    /**
     * Decoded in a field initializer, which runs after super(context), so getResources() is usable
     * here; onClose recycles it and sets it to null, so readers must allow for null after close.
     */
    Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(), 
            2130837783);
    
    DnImg imageLoader = new DnImg();
    
    ChatListIconRefresher itemHolder;
    
    private AdapterView.OnItemLongClickListener onItemLongClickListener = new ChatListLongClickListener(this);
    private MQTTChat.OnReceiveListener msgReceiveListener = new ChatReceiveListener(this);
    
    volatile boolean isLoading = false;
    /**
     * True while the list is scrolling (see ChatListBusyListener); icons are not loaded then.
     */
    volatile boolean dataLoaded = false;
    /**
     * The user whose conversations the loader reads.
     */
    String pendingUid;
    /**
     * Set true by loadUserInfos before it starts a UserInfoUpdater and never cleared in this
     * class; while it is true, further batches of new users are dropped rather than queued.
     */
    volatile boolean isLoadingUserInfo = false;
    volatile boolean closed = false;
    static boolean isUpdatingHistory = false;
    
    ArrayList pendingUsers = new ArrayList();
    @SuppressLint("SimpleDateFormat")
	String formatTime(long time) {
    	long cur_time = System.currentTimeMillis() / 1000;
		
    	SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
    	String formattedDateStr = inputFormat.format(time * 1000);
    	String curFormattedDateStr = inputFormat.format(cur_time * 1000);
    	// 不在当天时返回日期
    	String dateText = formattedDateStr;
    	if (formattedDateStr.equals(curFormattedDateStr)) {
    		// Example: now 10:00:00 and time 09:15:00 give a 2700 s gap, which is not over 3600
    		// but over 60, so 2700 / 60 = 45 followed by the minutes-ago suffix; time 08:30:00
    		// gives 5400 s, so the before-noon prefix plus 08:30.
    		if (cur_time - time > 3600) {
    			Date date = new Date(time * 1000);
        		int hour = date.getHours();
        		dateText = new SimpleDateFormat("HH:mm").format(time * 1000);
        		dateText = (hour < 12 ? "上午" : "下午") + dateText;
        	} else if (cur_time - time > 60) {
        		dateText = ((cur_time -time) / 60 )+ "分钟前";
        	} else if (cur_time - time < 60) {
        		dateText = "刚刚";
        	} else {
        		dateText = "";
        	}
    	} 
		return dateText;
	}
    
    /**
     * Builds the row preview for a message: the content itself for non-empty text, the content for
     * notify, and a bracketed placeholder for the other known types. Unknown types, and text whose
     * content is null or empty, fall through every branch to the empty string.
     */
    String getMsgSummary(MQTTChatMsg msg) {
    	String summary = "";
		if (msg.content != null && msg.content.length() > 0 && msg.mediaType.equals("text")) {
			summary = msg.content;
			return summary;
		}
		if (msg.mediaType.equals("image")) {
			summary = "[图片]";
		} else if (msg.mediaType.equals("sound")) {
			summary = "[语音]";
		} else if (msg.mediaType.equals("notify")) {
			summary = msg.content;
		} else if (msg.mediaType.equals("card")) {
			if (msg != null && msg.uid != null) {
				// A card from a uid shorter than six characters shows the system-message
				// placeholder; for example, a uid of length 5 gives the placeholder, while a uid
				// of length 8 gives cardText1.
				if (msg.uid.length() < 6) {
					summary = "[系统消息]";
				} else {
					summary = msg.cardText1;
				}
			} else {
				summary = msg.cardText1;
			}
		} else if (msg.mediaType.equals("location")) {
			summary = "[位置]";
		} else if (msg.mediaType.equals("merchandise")) {
			summary = "[服务信息]";
		} else if (msg.mediaType.equals("tips") || msg.mediaType.equals("notice") || msg.mediaType.equals("rich_text")) {
			summary = "[系统消息]";
		} else {
			summary = "";
		}
	
		return summary;
    }

    /**
     * Starts a ChatListLoader worker with this view unless isLoading is true; this method only
     * reads the flag and never sets it.
     */
    private void loadChatList() {
    	if (!isLoading) {
    		new Thread(new ChatListLoader(this)).start();
    	}
    }
    
    public void ChangeToChatList() {
	}
    
    /**
     * Runs from the constructor; pendingMsgUpdateTask is declared further down, but as a field
     * initializer it is already set before the constructor body calls this method.
     */
    private void initView(Context context) {
    	adapter = new ChatListAdapter(this); 
    	LayoutParams lpParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		listView = new SwipeMenuListView(context);
		listView.setAdapter(adapter);
		listView.setFadingEdgeLength(0);
		addView(listView, lpParams);
		
		ColorDrawable divider = new ColorDrawable();
		divider.setAlpha(0);
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setSelector(getResources().getDrawable(2130837541));
		listView.setOnItemLongClickListener(onItemLongClickListener);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		ChatListMenuCreator creator = new ChatListMenuCreator(this);
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
		
		listView.setOnBusyListener(new ChatListBusyListener(this));
		
		// onClose removes both registrations; the listeners are built with this view as argument,
		// so until then MQTTChat and AppInfo reach this view through them.
		MQTTChat.getInstance().addBackgroundMsgReceiveListener(msgReceiveListener);
		
		AppInfo.addPendingMsgUpdateListener(pendingMsgUpdateTask);
		
    	listView.setOnScrollListener(new ChatListScrollListener(this));
    }
    
    /**
     * Takes the index before removal so the list can stay near it. Removing index 3 of 10 leaves 9
     * rows and selects row 3, the one that moved up. Removing index 0 or the last index (9 is not
     * below 9) leaves scrolling alone, as does an entry not in the list (index -1). The database
     * delete runs on the calling thread, then Main is notified, then DeleteMsgTask runs on a new
     * thread.
     */
    void deleteChat(MQTTChatMsgDb.ChatListInfo chatInfo) {
		deletePosition = chatInfos.indexOf(chatInfo);
		chatInfos.remove(chatInfo);
		MQTTChatMsgDb.deleteByUserId(chatInfo.user.id, MQTTChat.getInstance().getDBDir());
		adapter.notifyDataSetChanged();
		if(deletePosition > 0 && deletePosition < chatInfos.size()) {
			listView.setSelection(deletePosition);
		}
		Main.getInstance().notifyMsgNumberChanged();
		deleteUserMsgs(chatInfo.user.id);
		
	}
    
    private void deleteUserMsgs(final String uid) {
    	new Thread(new DeleteMsgTask(this, uid)).start();
	}
    
    
    /**
     * Copies the caller's list so the caller's later edits don't reach the worker. Only one
     * UserInfoUpdater is started while the flag is set; a batch passed in meanwhile is dropped.
     */
    void loadUserInfos(List pendingUserInfos) {
    	ArrayList list = new ArrayList();
    	list.addAll(pendingUserInfos);
    	
    	if (!isLoadingUserInfo) {
	    	isLoadingUserInfo = true;
	    	new Thread(new UserInfoUpdater(this, list)).start();
    	}
    }
    
    Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingMsgUpdateTask = new ChatRefreshPoster(this);
    
    public ChatList(Context context) {
        super(context);
        
        initView(context);
        
        TongjiModeInfo tji = new TongjiModeInfo();
		tji.pid = PID_CHATLIST_PAGE;
		tji.mid = MID_CHATLIST_PAGE;
    }
    
    MemoryCache memoryCache = new MemoryCache();
    
    /**
     * Null or empty input does nothing, and null messages or messages without a uid are skipped.
     * Each message updates the entry for its uid or creates one that later messages in the same
     * batch then find. For example, three unread messages from a new uid give one entry with
     * unreadMsgCount 3 and the third message as lastMsg, and that entry is queued once for user
     * details.
     */
    void updateChatList(MQTTChatMsg[] msgs) {
		int len = msgs != null ? msgs.length : 0;
        if (len == 0) {
        	return;
        }
        synchronized (chatInfos) {
            List pendingUserInfos = new ArrayList();
            for (MQTTChatMsg msg : msgs) {
				if (msg != null && msg.uid != null) {
					boolean found = false;
					for (Iterator iterator = chatInfos.iterator(); iterator.hasNext();) {
						MQTTChatMsgDb.ChatListInfo cinfo = (MQTTChatMsgDb.ChatListInfo) iterator.next();
						if (cinfo.user.id.equals(msg.uid)) {
							found = true;
							cinfo.lastMsg = msg;
							if (msg.status == MQTTChatMsg.STATUS_UNREADED) {
								cinfo.unreadMsgCount++;
							}
							cinfo.mPendingMsgInfo = AppInfo.getPendingMsg(msg.uid);
							break;
						}
					}
					if (!found) {
						MQTTChatMsgDb.ChatListInfo cinfo = new MQTTChatMsgDb.ChatListInfo();
						cinfo.lastMsg = msg;
						cinfo.user = new MQTTChatUser();
						cinfo.user.id = msg.uid;
						User.getUserInfo(cinfo.user, false);
						if(msg.status == MQTTChatMsg.STATUS_UNREADED) {
							cinfo.unreadMsgCount++;
						}
						cinfo.mPendingMsgInfo = AppInfo.getPendingMsg(msg.uid);
						if (cinfo.user != null) {
							pendingUserInfos.add(cinfo); // 对需要更新user详情信息的项添加到刷新队列中
							chatInfos.add(cinfo);
						}
					}
				}
			}    
            
            if (chatInfos != null && chatInfos.size() > 0) {
            	// 对消息列表重新排序
            	Collections.sort(chatInfos, new MQTTChatMsgDb.ChatListInfo());
            }
            // 更新消息列表显示
            adapter.notifyDataSetChanged();
            // 加载和更新需要更新user详情信息的项
            if (pendingUserInfos.size() > 0) {
                loadUserInfos(pendingUserInfos);
            }
        }
	}

	public void onStart() {
    	loadChatList();
    }
	
	/**
	 * Marks the view closed, clears the image cache, recycles the default avatar, stops downloads
	 * and unregisters both listeners added in initView; afterwards defaultAvatar is null and no
	 * receive listener is attached.
	 */
	public void onClose() {
		closed = true;
		
		if (memoryCache != null) {
			memoryCache.clear();
		}
		if (defaultAvatar != null) {
			defaultAvatar.recycle();
			defaultAvatar = null;
		}
		if (imageLoader != null) {
			imageLoader.stopAll();
		}
		if (msgReceiveListener != null && MQTTChat.getInstance() != null) {
			MQTTChat.getInstance().removeBackgroundMsgReceiveListener(msgReceiveListener);
		}
		AppInfo.removePendingMsgUpdateListener(pendingMsgUpdateTask);
    }
	
	/**
	 * Can be called from worker threads: it only posts a ChatListTaskStarter to the main-looper
	 * handler, so the starter runs on the UI thread.
	 */
	final void refreshList() {
		handler.post(new ChatListTaskStarter(this));
	}
	
	/**
	 * The title is the seller name; when that is empty the user is refreshed through
	 * User.getUserInfo, with the user id as fallback. A null chatInfo or a null user id shows
	 * nothing. Otherwise the method vibrates for 50 ms and shows a dialog whose action is wired to
	 * a ChatDeleteClickListener for this entry.
	 */
	final void showDeleteDialog(final MQTTChatMsgDb.ChatListInfo chatInfo) {
			if (chatInfo != null) {
				String uid = chatInfo.user.id;
				String sellerName = chatInfo.user.sellerName; // 获取该商家名称
				String chatTitle = "";
				if (!TextUtils.isEmpty(sellerName)) {
					chatTitle = sellerName;
				} else {
					boolean result = User.getUserInfo(chatInfo.user, false);
					if (result) {
						if (!TextUtils.isEmpty(chatInfo.user.sellerName)) {
							chatTitle = chatInfo.user.sellerName;
						} else {
							chatTitle = chatInfo.user.id;
						}
					} else {
						chatTitle = chatInfo.user.id;
					}
				}
				if (uid != null) {
					dialogShowing = true;
					Vibrator vibrator = (Vibrator)this.getContext()
			                .getSystemService(Context.VIBRATOR_SERVICE);
					if (vibrator != null) {
						vibrator.vibrate(50L);
					}
					deleteDialog = new ChatList.DeletDialog(this, this.getContext());
					deleteDialog.setTitle(chatTitle);
					deleteDialog
							.setOnLongClickCallBackListener(new ChatDeleteClickListener(this, chatInfo));
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					longClickDialog = new Dialog(this.getContext(),
							2131427331);
					longClickDialog.setContentView(deleteDialog, params);
					longClickDialog.setCanceledOnTouchOutside(true);
					longClickDialog.setOnDismissListener(new ChatListDismissListener(this));
					longClickDialog.show();
				}
		}
	}
	
	/**
	 * isUpdatingHistory is static, so loadUpdateHistory starts at most one MsgHistoryLoader across
	 * all instances until this clears the flag.
	 */
	public static void resetUpdateHistory() {
		isUpdatingHistory = false;
	}
	
	final void loadUpdateHistory() {
		if (!isUpdatingHistory) {
			isUpdatingHistory = true;
			new Thread(new MsgHistoryLoader(this)).start();
		}
	}

	public static interface LongClickCallBackListener {
		public void onClickDelet();
	}

	/**
	 * Content of the long-press dialog: a title, a thin divider and one delete action, stacked in
	 * a grey box centred in the dialog. Ids 1 and 2 only need to be unique inside contentLayout,
	 * where they anchor the BELOW rules.
	 */
	public static class DeletDialog extends RelativeLayout {
		private RelativeLayout contentLayout;
		private TextView titleView;
		private View divider;
		TextView deleteButton;
		ChatList.LongClickCallBackListener callBackListener;
		final ChatList chatList;

		public DeletDialog(ChatList chatlist, Context context) {
			super(context);
			this.chatList = chatlist;
			initView(context);
		}

		private void initView(Context context) {
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			contentLayout = new RelativeLayout(context);
			contentLayout.setBackgroundColor(0xffebebeb);
			this.addView(contentLayout, params);

			LayoutParams titleParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
			titleParams.leftMargin = Utils.getRealPixel2(30);
			titleView = new TextView(context);
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			titleView.setTextColor(0xffff0052);
			titleView.setText("");
			titleView.setId(1);
			titleView.setTextSize(17);
			contentLayout.addView(titleView, titleParams);

			LayoutParams dividerParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.getRealPixel2(3));
			dividerParams.addRule(RelativeLayout.BELOW, 1);
			dividerParams.leftMargin = Utils.getRealPixel2(15);
			dividerParams.rightMargin = Utils.getRealPixel2(15);
			divider = new View(context);
			divider.setId(2);
			divider.setBackgroundColor(0x55000000);
			contentLayout.addView(divider, dividerParams);

			LayoutParams buttonParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
			buttonParams.leftMargin = Utils.getRealPixel2(15);
			buttonParams.bottomMargin = Utils.getRealPixel2(15);
			buttonParams.rightMargin = Utils.getRealPixel2(15);
			buttonParams.addRule(RelativeLayout.BELOW, 2);
			deleteButton = new TextView(context);
			deleteButton.setPadding(Utils.getRealPixel2(15), 0, 0, 0);
			deleteButton.setGravity(Gravity.CENTER_VERTICAL);
			deleteButton.setText("删除该聊天");
			deleteButton.setTextSize(14);
			deleteButton.setTextColor(0xff333333);
			contentLayout.addView(deleteButton, buttonParams);

			deleteButton.setOnTouchListener(new DeletDialogTouchListener(this));
			deleteButton.setOnClickListener(new DeletDialogClickListener(this));
		}

		public void setOnLongClickCallBackListener(
				ChatList.LongClickCallBackListener callBackListener) {
			this.callBackListener = callBackListener;

		}

		public void setTitle(String title) {
			if (titleView != null) {
				titleView.setText(title);
			}
		}
	}
}
