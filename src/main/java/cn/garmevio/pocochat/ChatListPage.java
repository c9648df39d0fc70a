/*
 * Builds a RelativeLayout-based page with a two-tab title bar that swaps between a swipeable
 * recent-chat list and a FriendListPage, plus a bottom navigation bar and a network warning strip.
 * Construction creates the views and registers listeners with MQTTChat, NetworkMonitor and
 * AppInfo, and onClose removes all three again. Chat loading, syncing and deletion each start a
 * new thread with a helper runnable, while incoming messages are posted back through mainHandler
 * to the main looper. sortRecentChats turns loaded items into recentChats, newest first with one
 * entry per user, and showDeleteDialog wraps a DeletDialog in a Dialog titled with the chat's user
 * name.
 */
package cn.garmevio.pocochat;

import com.gardenix.Yue.R;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garmevio.MQTTChat.MQTTChat;
import cn.garmevio.MQTTChat.MQTTChatMsg;
import cn.garmevio.MQTTChat.MQTTChatUser;
import cn.garmevio.MQTTChat.User;
import com.gardenix.common.statistics.TongjiModeInfo;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.BottomNavigationBar;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.NetworkMonitor;
import com.gardenix.Yue.TongJi;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class ChatListPage extends BasePage {
	private static final String TAG = "ChatListPage";
	private RelativeLayout titleBar;
	private BottomNavigationBar bottomBar;
	/**
	 * Tab ids understood by setPageChange; any other value leaves both panes as they are.
	 */
	private static final int CHAT_LIST_TAB_ID = 1;
	private static final int FRIEND_LIST_TAB_ID = 2;
	ImageButton chatTab;
	ImageButton friendTab;
	private RelativeLayout listContainer;
	RelativeLayout networkErrorBar;
	ImageView errorIcon;
	ImageView errorArrow;
	TextView errorText;
	ChatListAdapter chatAdapter;
	ArrayList chatAdapterData;
	/**
	 * Output of sortRecentChats, which clears and refills it on every call: newest chat first, at
	 * most one item per userId.
	 */
	ArrayList recentChats = new ArrayList();
	SwipeMenuListView chatListView;
	FriendListPage friendListPage;
	Dialog dialog;
	/**
	 * The chat-list pid/mid pair is set in the constructor, while the friend-list pair is reported
	 * once from setPageChange.
	 */
	public static final String MID_CHATLIST_PAGE = "122LT03001";
	public static final String MID_FRIEND_LIST_PAGE = "122LT08001";
	public static final String PID_CHATLIST_PAGE = "1220003";
	public static final String PID_FRIEND_LIST_PAGE = "1220022";
	String pendingMsgId;
	String pendingUserId;
	int unreadCount;
	DnImg imageLoader = new DnImg();
	private DeletDialog deleteDialog;
	/**
	 * Set to true by showDeleteDialog just before its dialog is shown.
	 */
	boolean deleteDialogShowing;

	/**
	 * Shows the strip whenever Utils.hasNetwork is false and hides it otherwise. The no-network
	 * text is written again on each offline call, so the strip shows that message whatever its
	 * label held before.
	 */
	private void updateNetworkState() {
		if (Utils.hasNetwork(getContext())) networkErrorBar.setVisibility(View.GONE);
		else {
			errorText.setText("当前网络不可用，请检查网络设置。");
			networkErrorBar.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Field initializers run before the constructor body, so this and the listener fields declared
	 * further down already exist when initViews registers them.
	 */
	private NetworkMonitor.NetworkListener networkListener = new NetworkStateListener(this);
	/**
	 * Cleared on the first switch to the friend tab, so the friend-list statistics entry is added
	 * only once per page instance.
	 */
	private boolean tongjiPending = true;

	/**
	 * initViews runs before setTongJiInfo and relies on the listener fields already being
	 * initialized.
	 */
	public ChatListPage(Context context) {
		super(context);
		initViews(context);
		TongjiModeInfo tongjiModeInfo = new TongjiModeInfo();
		tongjiModeInfo.pid = PID_CHATLIST_PAGE;
		tongjiModeInfo.mid = MID_CHATLIST_PAGE;
		setTongJiInfo(tongjiModeInfo);
	}

	private void initViews(Context context) {
		this.setBackgroundColor(0xffffffff);
		RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Ids 1, 2 and 3 are anchors for BELOW and ABOVE rules. RelativeLayout resolves rule ids
		// among siblings, so errorIcon reusing id 1 inside networkErrorBar does not clash with the
		// title bar.
		titleBar.setId(1);
		titleBar.setBackgroundResource(R.drawable.topbar_bg);
		addView(titleBar, lp);

		// 底部导航栏
		{
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
			lp.addRule(ALIGN_PARENT_BOTTOM);
			bottomBar = new BottomNavigationBar(context);
			bottomBar.setId(3);
			addView(bottomBar, lp);
			bottomBar.switchToMsg();
		}
		{
			LayoutParams normal_lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			normal_lp.addRule(CENTER_IN_PARENT);
			LinearLayout topTab = new LinearLayout(context);
			// The tab strip is centered in the title bar. Both tabs share clickListener, which
			// receives the clicked view to tell them apart.
			titleBar.addView(topTab, normal_lp);
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			chatTab = new ImageButton(context);
			chatTab.setScaleType(ImageView.ScaleType.FIT_END);
			chatTab.setButtonImage(R.drawable.chat_message_left_u, R.drawable.chat_message_left_p);
			topTab.addView(chatTab, llp);
			chatTab.setOnClickListener(clickListener);
			llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			friendTab = new ImageButton(context);
			friendTab.setScaleType(ImageView.ScaleType.FIT_START);
			friendTab.setButtonImage(R.drawable.chat_friend_u, R.drawable.chat_friend_p);
			topTab.addView(friendTab, llp);
			friendTab.setOnClickListener(clickListener);
		}

		// 聊天列表
		{
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			// Both anchors are added before this point, so their ids resolve and listContainer
			// fills the space between the title bar and the bottom bar.
			lp.addRule(RelativeLayout.BELOW, titleBar.getId());
			lp.addRule(RelativeLayout.ABOVE, bottomBar.getId());
			listContainer = new RelativeLayout(context);
			addView(listContainer, lp);
		}
		{
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			networkErrorBar = new RelativeLayout(context);
			networkErrorBar.setId(2);
			networkErrorBar.setBackgroundResource(R.drawable.chat_network_bg);
			networkErrorBar.setOnClickListener(clickListener);
			networkErrorBar.setVisibility(View.GONE);
			// The strip starts hidden as the first child of listContainer, and the list view added
			// later is anchored below it.
			listContainer.addView(networkErrorBar, lp);

			RelativeLayout.LayoutParams inaivate_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			inaivate_lp.addRule(RelativeLayout.CENTER_VERTICAL);
			inaivate_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			inaivate_lp.leftMargin = Utils.getRealPixel2(20);
			errorIcon = new ImageView(context);
			errorIcon.setImageResource(R.drawable.chat_error_ico);
			errorIcon.setOnClickListener(clickListener);
			errorIcon.setId(1);
			networkErrorBar.addView(errorIcon, inaivate_lp);
			inaivate_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			inaivate_lp.addRule(RelativeLayout.CENTER_VERTICAL);
			// 1 is errorIcon's id here, so the text sits just right of the icon.
			inaivate_lp.addRule(RelativeLayout.RIGHT_OF, 1);
			inaivate_lp.leftMargin = Utils.getRealPixel2(20);
			errorText = new TextView(context);
			errorText.setTextSize(14);
			errorText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
			errorText.setText("当前网络不可用，请检查网络设置。");
			errorText.setOnClickListener(clickListener);
			networkErrorBar.addView(errorText, inaivate_lp);
			inaivate_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			inaivate_lp.addRule(RelativeLayout.CENTER_VERTICAL);
			inaivate_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			inaivate_lp.rightMargin = Utils.getRealPixel2(30);
			errorArrow = new ImageView(context);
			errorArrow.setImageResource(R.drawable.chat_select_jiao);
			errorArrow.setOnClickListener(clickListener);
			networkErrorBar.addView(errorArrow, inaivate_lp);
		}
		{
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(102));
			lp.addRule(ALIGN_PARENT_BOTTOM);
			bottomBar = new BottomNavigationBar(context);
			bottomBar.setId(3);
			addView(bottomBar, lp);
			BottomNavigationBar.switchTo(4);
		}
		{
			chatAdapter = new ChatListAdapter(this);
			RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			lp2.addRule(RelativeLayout.BELOW, networkErrorBar.getId());
			chatListView = new SwipeMenuListView(context);
			chatListView.setAdapter(chatAdapter);
			chatListView.setFadingEdgeLength(0);
			listContainer.addView(chatListView, lp2);
			ColorDrawable dr = new ColorDrawable();
			dr.setAlpha(0);
			chatListView.setDividerHeight(0);
			chatListView.setCacheColorHint(0);
			chatListView.setSelector(getResources().getDrawable(R.drawable.chat_selector));
			chatListView.setOnItemLongClickListener(itemLongClickListener);
			chatListView.setOnItemClickListener(new ItemClickHandler(this));
			ShareMaskView creator = new ShareMaskView(this);
			chatListView.setMenuCreator(creator);
			chatListView.setOnMenuItemClickListener(new MenuItemClickHandler(this));
			chatListView.setOnSwipeListener(new SwipeListenerImpl(this));
			
			// Background messages reach this page until onClose removes the same listener.
			MQTTChat.getInstance().addBackgroundMsgReceiveListener(messageListener);
			// This early warning for a disconnected MQTT client is overruled by updateNetworkState
			// later in initViews: with device network present, the strip is hidden again even when
			// MQTT is not connected.
			if (!MQTTChat.getInstance().isConnected()) {
				networkErrorBar.setVisibility(View.VISIBLE);
			}
		}
		{
			lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			lp.addRule(RelativeLayout.BELOW, titleBar.getId());
			lp.addRule(RelativeLayout.ABOVE, bottomBar.getId());
			// The friend list takes the same bounds as listContainer as its sibling, and
			// setPageChange makes only one of the two visible.
			friendListPage = new FriendListPage(this, context);
			friendListPage.setVisibility(View.GONE);
			addView(friendListPage, lp);
		}
		// Must run after friendListPage and listContainer exist, since setPageChange changes their
		// visibility.
		setPageChange(CHAT_LIST_TAB_ID);
		updateNetworkState();
		NetworkMonitor.getInstance().addNetworkListener(networkListener);
		AppInfo.addPendingMsgUpdateListener(pendingUpdateRunnable);
	}

	private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

	/**
	 * ShowMessageRunnable runs on the main looper, so its view work happens on the UI thread
	 * whatever thread calls this.
	 */
	private void postMessageUpdate(MQTTChatMsg msg) {
		mainHandler.post(new ShowMessageRunnable(this, msg));
	}
	private MQTTChat.OnReceiveListener messageListener = new MessageReceiveListener(this);

	/**
	 * Shows nothing for a null item or a null userId. Example: userName "null" and a lookup that
	 * finds no name give a dialog titled with the userId.
	 */
	private void showDeleteDialog(ChatItem chatItem) {
		if (chatItem != null) {
			String userId = chatItem.userId;
			String userName = chatItem.userName;
			// A real null and the literal text "null" both count as a missing name. The name from
			// User.getUserInfo is used only when the lookup succeeds and the name is non-empty;
			// otherwise the userId stands in.
			if (chatItem.userName == null || chatItem.userName.equals("null")) {
				MQTTChatUser u = new MQTTChatUser();
				u.id = chatItem.userId;
				if (User.getUserInfo(u, false)) {
					if (u.name != null && u.name.length() > 0) userName = u.name;
					else userName = chatItem.userId;
				}
				else{
					userName = chatItem.userId;
				}
			}
			if (userId != null) {
				deleteDialogShowing = true;
				// A 50 ms vibration marks the long-press; when the vibrator service is missing,
				// only the vibration is skipped.
				Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
				if(vibrator != null)vibrator.vibrate(50);
				// A new DeletDialog and Dialog are built on every call, and the dialog field keeps
				// only the latest.
				deleteDialog = new DeletDialog(getContext());
				deleteDialog.setTitle(userName);
				deleteDialog.setOnLongClickCallBackListener(new LongClickCallBack(this, userId));
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog = new Dialog(getContext(), R.style.dialog_correct);
				dialog.setContentView(deleteDialog, lp);
				// A tap outside cancels the dialog, and cancelling dismisses it, so
				// DismissListener runs on that path too.
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnDismissListener(new DismissListener(this));
				dialog.show();
			}
		}
	}

	private View.OnClickListener clickListener = new DeleteClickHandler(this);

	/**
	 * Copies the items so the background task has its own list even if the caller later changes
	 * the original. While syncingChats is true, further calls start nothing and their copy is
	 * discarded.
	 */
	private void syncChats(ArrayList chat) {
		ArrayList<ChatItem> THlist = new ArrayList<ChatItem>();
		THlist.addAll(chat);
		if (!syncingChats) {
			syncingChats = true;
			new Thread(new ShareLoadTask(this, THlist)).start();
		}
	}

	/**
	 * Guard flags read by loadChats and syncChats; closed is set first thing in onClose.
	 */
	boolean loadingChats = false;
	boolean syncingChats = false;
	boolean closed = false;

	/**
	 * Starts a new thread per call unless loadingChats is true. onStart calls this, so chats are
	 * reloaded each time the page starts.
	 */
	private void loadChats() {
		if (!loadingChats) {
			new Thread(new LoadChatsRunnable(this)).start();
		}
	}

	/**
	 * No guard flag here: each call starts its own thread, so several deletions can run at once.
	 */
	private void deleteChat(ChatItem item) {
		new Thread(new DeleteChatRunnable(this, item)).start();
	}

	private Runnable pendingUpdateRunnable = new ShareReportTask(this);
	MemoryCache cache = new MemoryCache();
	/**
	 * Bound to the main looper, so anything posted from a worker thread runs on the UI thread.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper());

	// 按最后消息时间从新到旧填入 recentChats，同一用户只保留一条
	private void sortRecentChats(ArrayList list) {
		// Mutates the argument: each of the count passes removes the chosen item, so list ends
		// empty. Every ChatItem needs a non-null lastMsg and userId. Example: A(user1, 5),
		// B(user2, 9), C(user1, 7) are picked as B, C, A; A is not added because user1 already
		// holds time 7, so recentChats ends as [B, C].
		if (recentChats != null) recentChats.clear();
		if (list != null && list.size() >= 1) {
			int count = list.size();
			for (int i = 0; i < count; i++) {
				long maxTime = 0;
				ChatItem maxItem = null;
				for (Object object : list) {
					ChatItem tempItem = (ChatItem) object;
					// The comparison is strict. On equal times the first item in list wins, and
					// the first item is taken when no time is greater.
					if (maxItem == null || tempItem.lastMsg.time > maxTime) {
						maxTime = tempItem.lastMsg.time;
						maxItem = tempItem;
					}
				}
				boolean isItemExisting = false;
				// Items arrive in descending time order, so an entry already stored for this user
				// is at least as new as maxItem and stays; only the first, newest item per user is
				// kept.
				for (Object object : recentChats) {
					ChatItem item = (ChatItem) object;
					if (item.userId.equals(maxItem.userId)) {
						if (maxItem.lastMsg.time > item.lastMsg.time) {
							recentChats.remove(item);
							recentChats.add(maxItem);
						}
						isItemExisting = true;
						break;
					}
				}
				if(!isItemExisting){
					recentChats.add(maxItem);
				}
				list.remove(maxItem);
			}
		}
	}

	/**
	 * Each branch sets both tab images, so the pair matches the visible pane; an id other than the
	 * two tab constants changes nothing.
	 */
	final void setPageChange(int id) {
		if (id == CHAT_LIST_TAB_ID) {
			chatTab.setButtonImage(R.drawable.chat_message_u, R.drawable.chat_message_p);
			friendTab.setButtonImage(R.drawable.chat_friend_u, R.drawable.chat_friend_p);
			friendListPage.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
		} else if (id == FRIEND_LIST_TAB_ID) {
			chatTab.setButtonImage(R.drawable.chat_message_left_u, R.drawable.chat_message_left_p);
			friendTab.setButtonImage(R.drawable.chat_friend_right_u, R.drawable.chat_friend_right_p);
			friendListPage.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
			// The friend-list entry goes to TongJi.addTongjiMode rather than setTongJiInfo, and
			// only on the first switch.
			if (tongjiPending) {
				tongjiPending = false;
				TongjiModeInfo pause = new TongjiModeInfo();
				pause.pid = PID_FRIEND_LIST_PAGE;
				pause.mid = MID_FRIEND_LIST_PAGE;
				TongJi.addTongjiMode(pause);
			}
		}
	}

	@Override
	public boolean onResume() {
		return false;
	}

	@Override
	public boolean onPause() {
		return false;
	}

	@Override
	public boolean onBack() {
		return false;
	}

	@Override
	public void onClose() {
		// Undoes the three registrations made in initViews; without this, MQTTChat, NetworkMonitor
		// and AppInfo would keep calling into a closed page.
		closed = true;
		if (cache != null) cache.clear();
		if (messageListener != null && MQTTChat.getInstance() != null) {
			MQTTChat.getInstance().removeBackgroundMsgReceiveListener(messageListener);
		}
		if (networkListener != null) {
			NetworkMonitor.getInstance().removeNetworkListener(networkListener);
		}
		AppInfo.removePendingMsgUpdateListener(pendingUpdateRunnable);
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onDestroy() {
		return false;
	}

	@Override
	public boolean onStop() {
		super.onStop();
		return false;
	}

	@Override
	public boolean onStart() {
		// super.onStart runs first, then chats are reloaded on a new thread.
		super.onStart();
		loadChats();
		return false;
	}

	@Override
	public void onRestore() {

	}

	/**
	 * Public way back to the chat pane through setPageChange.
	 */
	public void ChangeToChatList() {
		setPageChange(CHAT_LIST_TAB_ID);
	}

	/**
	 * Content of the Dialog built by showDeleteDialog: a title showing the user name, a divider
	 * and one delete row. It is an inner class, so each instance is tied to this page.
	 */
	public class DeletDialog extends RelativeLayout {
		private RelativeLayout container;
		private TextView titleView;
		private View divider;
		TextView deleteButton;
		LongClickCallBackListener callBackListener;

		public DeletDialog(Context context) {
			super(context);
			initViews(context);
			
		}

		/**
		 * Children stack by id: the divider sits below titleView (id 1) and the delete row below
		 * the divider (id 2). These ids are local to container, so they do not clash with the
		 * page's own ids.
		 */
		private void initViews(Context context) {
			LayoutParams root_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			root_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			container = new RelativeLayout(context);
			container.setBackgroundColor(0xffebebeb);
			addView(container, root_lp);

			LayoutParams title_lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
			title_lp.leftMargin = Utils.getRealPixel2(30);
			titleView = new TextView(context);
			titleView.setGravity(Gravity.CENTER_VERTICAL);
			titleView.setTextColor(0xffff0052);
			titleView.setText("");
			titleView.setId(1);
			titleView.setTextSize(17);
			container.addView(titleView, title_lp);

			root_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(3));
			root_lp.addRule(RelativeLayout.BELOW, titleView.getId());
			root_lp.leftMargin = Utils.getRealPixel2(15);
			root_lp.rightMargin = Utils.getRealPixel2(15);
			divider = new View(context);
			divider.setId(2);
			divider.setBackgroundColor(0x55000000);
			container.addView(divider, root_lp);

			root_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
			root_lp.leftMargin = Utils.getRealPixel2(15);
			root_lp.bottomMargin = Utils.getRealPixel2(15);
			root_lp.rightMargin = Utils.getRealPixel2(15);
			root_lp.addRule(RelativeLayout.BELOW, divider.getId());
			deleteButton = new TextView(context);
			deleteButton.setPadding(Utils.getRealPixel2(15), 0, 0, 0);
			deleteButton.setGravity(Gravity.CENTER_VERTICAL);
			deleteButton.setText("删除该聊天");
			deleteButton.setTextSize(14);
			deleteButton.setTextColor(0xff333333);
			container.addView(deleteButton, root_lp);
			// showDeleteDialog sets callBackListener only after the constructor returns, so it is
			// still null while initViews runs.
			deleteButton.setOnTouchListener(new DeleteTouchListener(this));
			deleteButton.setOnClickListener(new DeleteClickListener(this));
		}

		public void setOnLongClickCallBackListener(LongClickCallBackListener callBackListener) {
			this.callBackListener = callBackListener;
		}
		public void setTitle(String title){
			if(titleView != null){
				titleView.setText(title);
			}
		}
	}

	/**
	 * showDeleteDialog supplies a LongClickCallBack bound to the chat's userId as this
	 * single-method callback.
	 */
	public interface LongClickCallBackListener{
		public abstract void onClickDelet();
	}
}
