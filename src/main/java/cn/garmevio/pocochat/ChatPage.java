/*
 * Builds and runs a one-to-one chat screen entirely in code: a top bar, the message list, a text
 * input bar and a voice bar, optional emoji and "more" panels, a pending-messages banner and a
 * recording overlay. Call setUserId first to fix the two ids and load names and icons. initChat,
 * reached through a static forwarder, then registers MQTTChat listeners, loads a page of history
 * into messages and refreshes the adapter. Outgoing text and recorded voice both go through
 * postMessage, which queues work on the main thread. onStart and onStop add and remove the
 * MQTTChat listeners, guarded by listenersRegistered, and onClose releases players, loaders,
 * bitmaps and listeners.
 */
package cn.garmevio.pocochat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garmevio.MQTTChat.MQTTChat;
import cn.garmevio.MQTTChat.MQTTChat.OnReceiveListener;
import cn.garmevio.MQTTChat.MQTTChatMsg;
import cn.garmevio.MQTTChat.MQTTChatUser;
import cn.garmevio.MQTTChat.MQTTConnection.ConnectListener;
import cn.garmevio.MQTTChat.Recorder;
import cn.garmevio.MQTTChat.User;
import cn.garmevio.PhotoPicker.ImageBrowser;
import cn.garmevio.PhotoPicker.ImageStore.ImageInfo;
import cn.garmevio.PhotoPicker.PhotoPickerPage;
import cn.garmevio.PhotoPicker.PhotoPickerPage.OnChooseImageListener;
import com.gardenix.common.statistics.TongjiModeInfo;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.BasePage;
import com.gardenix.Yue.Configure;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.Yue.PLog;
import com.gardenix.Yue.TongJi;
import com.gardenix.utils.Utils;
import com.gardenix.Yue.YuePai;
import com.gardenix.audio.AudioRecordHandler.OnRecordListener;
import com.gardenix.audio.SpeexPlayer;
import com.gardenix.utils.dn.DnImg;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChatPage extends BasePage {

    private static final String TAG = "ChatPage";
    private static final int ROOT_ID = 1;
    /**
     * Same value as the literal 99 that onActivityResult_2 checks for the camera result.
     */
    private static final int REQUEST_IMAGE = 99;
    /**
     * Module and page codes that setUserId copies into the TongjiModeInfo for this page's
     * statistics.
     */
    public static final String MID_CHAT_PAGE = "122LT03001";
    public static final String PID_CHAT_PAGE = "1220021";

    /**
     * Possible values of popupMode; only MODE_ABOVE changes where showPopupWindow places the
     * popup.
     */
    private static final int MODE_DEFAULT = 1;
    private static final int MODE_ABOVE = 2;
    private static final String firstMenuLabel = "复制";
    private static final String secondMenuLabel = "粘贴";

    private RelativeLayout recordingLayout;
    private RelativeLayout topBar;
    private RelativeLayout topCenter;
    private RelativeLayout bottomContainer;
    private RelativeLayout rightBar;
    private LinearLayout pendingBar;
    private TextView pendingText;
    private Recorder recorder;
    /**
     * Set from the first argument of setUserId. It is the key for the receive listener in onStart,
     * the black-user lookup, pending messages, MessageManager and the statistics calls.
     */
    String userId;
    /**
     * Set from the second argument of setUserId and passed as the first argument of
     * MQTTChat.getMsgRecord.
     */
    String peerId;
    private String userName;
    String userIconUrl;
    String peerIconUrl;
    private NotificationListDialog notificationList;
    /**
     * Newest message of the last loaded history page. reportReply reads its type and time.
     */
    private MQTTChatMsg lastMsg;

    /**
     * Pending items from AppInfo.getPendingMsg(userId). It is kept across onStop so that onStart
     * can show the banner again.
     */
    ArrayList pendingMsgs;
    Dialog notificationDialog;
    ReboundListView listView;
    ChatListAdapter adapter;
    /**
     * Rows shown by adapter, oldest first. addTimeMarker and onStart treat the last element as the
     * newest message.
     */
    ArrayList messages = new ArrayList();

    FileLoader fileLoader;
    /**
     * Set true by onSizeChanged when the page shrinks, and false when it grows or hideKeyboard
     * runs. hidePanels reopens the keyboard only while this is false.
     */
    boolean keyboardShown;
    /**
     * Set by loadHistory when it turns a status-3 message into status 2. markChatOpened reports
     * the open event only when this is set.
     */
    private boolean hasUnreadRecords;
    boolean hasUnread;
    /**
     * Full record array from the latest loadHistory call. Its statuses are changed in place before
     * saving.
     */
    MQTTChatMsg[] recordMsgs;

    AnimationDrawable soundAnimation;
    ImageView recordingIcon;

    Bitmap leftBitmap;
    Bitmap rightBitmap;

    SpeexPlayer speexPlayer;
    private InputMethodManager inputMethodManager;

    /**
     * Maps each MQTTChatMsg to its animated sound ImageView. soundIcons maps the same messages to
     * their static icon, and stopSoundAnimations swaps between the two.
     */
    Map animViews;
    Map soundIcons;

    Map unusedMap;

    MemoryCache memoryCache;
    ArrayList imageMsgs;
    ChooseMoreList moreList;
    EmojiPage emojiPage;
    /**
     * Compared against differences of MQTTChatMsg.time. sendTextMessage stores that time in
     * seconds, so 240 works in the same unit.
     */
    long timeGapMillis;
    /**
     * Ids of messages that get a time header. loadHistory and addTimeMarker append to it.
     */
    ArrayList timeMarkerIds;
    private Runnable pendingUpdateRunnable;
    PopupWindow popupWindow;
    boolean isBlackUser;

    CharSequence clipboardContent;
    int popupMode;
    private DnImg imageLoader;
    RelativeLayout inputBar;
    RelativeLayout voiceBar;
    RelativeLayout blackUserMask;

    int pullLimit;
    EditText inputEdit;

    /**
     * Number of newest messages loadHistory shows when the record has no unread message.
     */
    private int pageSize;
    //访问接口监听器
    UserInfoLoader.NetAccessListener netAccessListener;

    /**
     * Prefix test in findImageIndex that tells remote thumbnail URLs from local file paths.
     */
    String httpScheme;

    // 删除键事件
    final KeyEvent deleteKeyEvent;

    float scale;

    ImageButton sendButton;
    MessageProgressBar sendProgress;
    /**
     * Path of the photo the camera should write. onActivityResult_2 ignores the result while this
     * is null.
     */
    String cameraImagePath;

    IconButton messageButton;

    /**
     * True while the MQTTChat listeners are added. It stops onStart from adding them a second time
     * after initChat has already done so.
     */
    private boolean listenersRegistered;

    TextView titleView;
    ImageView titleIcon;
    private EmojiPage.OnItemChooseListener emojiChooseListener;
    private MessageManager.SendMsgListener sendMsgListener;

    //消息监听
    private MQTTChat.OnReceiveListener receiveListener;
    private MQTTChat.OnReceiveListener backgroundReceiveListener;
    private MQTTConnection.ConnectListener connectListener;
    private View.OnClickListener clickListener;
    private TextWatcher textWatcher;
    private ReboundListView.ScrollListener scrollListener;
    private ReboundListView.PullToRefreshListener pullRefreshListener;
    private ChooseMoreList.OnItemChooseListener moreItemListener;
    AudioRecordHandler.OnRecordListener recordListener;
    /**
     * Bound to the main looper, so runnables posted from background callbacks touch views on the
     * UI thread.
     */
    Handler uiHandler;
    private View.OnClickListener toolbarClickListener;
    PhotoPickerPage.OnChooseImageListener imageChooseListener;
    private MessageManager.LoadFileListener loadFileListener;
    private FileLoader.LoadSoundFinishListener loadSoundListener;
    /**
     * One-shot flags: each statistics event is sent at most once per page instance.
     */
    private boolean tongjiOpenSent;
    private boolean tongjiReplySent;

    ImageButton emojiButton;
    ImageButton voiceButton;
    ImageButton keyboardButton;
    ImageButton toggleVoiceButton;
    ImageButton voiceSwitchButton;
    ImageButton textMoreButton;
    PhotoPickerPage photoPicker;
    /**
     * onSizeChanged posts its delayed scroll only while this is true.
     */
    boolean scrollPending;
    /**
     * True between onStop and the next onResume.
     */
    boolean stopped;
    ImageButton voiceMoreButton;
    Button holdToTalkButton;
    ImageButton toggleKeyboardButton;

    /**
     * Rebuilt by findImageIndex with one entry per element of imageMsgs, for the image browser.
     */
    ImageStore.ImageInfo imageInfos[];
    /**
     * The first onStart skips reloading history because initChat loads it; later starts merge new
     * messages instead.
     */
    boolean firstStart;

    public ChatPage(Context context) {
        super(context);
        messages = new ArrayList();
        speexPlayer = new SpeexPlayer();
        httpScheme = "http";
        animViews = new HashMap();
        soundIcons = new HashMap();
        unusedMap = new HashMap();
        memoryCache = new MemoryCache();
        imageMsgs = new ArrayList();
        scrollPending = false;
        listenersRegistered = false;
        // A gap greater than 240 between consecutive message times starts a new time header.
        timeGapMillis = 240;
        timeMarkerIds = new ArrayList();
        imageLoader = new DnImg();
        deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        // All listener objects are created here, before initViews, because initViews hands them to
        // the views it builds.
        this.emojiChooseListener = new EmojiChooseListener(this);
        this.sendMsgListener = new SendMsgListenerImpl(this);
        pendingUpdateRunnable = new PendingMsgUpdateRunnable(this);
        netAccessListener = new NetAccessListenerImpl(this);
        // With 5, a conversation with no unread messages opens on its last five messages.
        pageSize = 5;
        hasUnreadRecords = false;
        receiveListener = new ChatPage.ReceiveListenerImpl(this);

        //加载推送消息后的回调
        backgroundReceiveListener = new ChatPage.BackgroundReceiveListenerImpl(this);

        //MQttchat 连接状态监听
        connectListener = new ConnectListenerImpl(this);
        clickListener = new ToolbarClickListener(this);

        //编辑框文字监听
        textWatcher = new InputTextWatcher(this);
        scrollListener = new ChatPage.ListScrollListener(this);
        pullLimit = 15;
        pullRefreshListener = new PullRefreshListenerImpl(this);
        cameraImagePath = null;
        moreItemListener = new MoreItemChooseListener(this);
        recordListener = new ChatPage.RecordListenerImpl(this);
        uiHandler = new UiHandler(this, Looper.getMainLooper());
        toolbarClickListener = new ButtonClickListener(this);
        imageChooseListener = new ImageChooseListenerImpl(this);
        loadFileListener = new LoadFileListenerImpl(this);

        //文件加载完毕监听
        loadSoundListener = new LoadSoundListenerImpl(this);
        tongjiOpenSent = false;
        tongjiReplySent = false;
        firstStart = true;

        fileLoader = new FileLoader(context);
        // Registered again in onStart and removed in onClose, so file-load callbacks reach this
        // page only while it is alive.
        MessageManager.setOnLoadFileListener(loadFileListener);
        fileLoader.setOnLoadSoundFinishListener(loadSoundListener);

        // Must stay last: the views built here take the listener objects assigned above, and they
        // would get null if this ran earlier.
        initViews(context);
    }


    /**
     * Maps a length to a bubble width that grows linearly from one sixth to one half of the scaled
     * screen width. Lengths below 2, including 0 or negative values, get the minimum, and lengths
     * above 10 get the maximum.
     */
    private int getBubbleWidth(int length) {
        int min = Utils.getRealPixel2(Utils.sRelativeScreenW) / 6;
        int max = Utils.getRealPixel2(Utils.sRelativeScreenW) / 2;
        if (length >= 2) {
            if (length >= 2 && length <= 10) {
                int bubblewidth = 0;
                // Multiplies before dividing so integer division keeps precision. With min 100 and
                // max 400: length 4 gives 100 + 300*3/10 = 190, and length 10 gives 370. Length 11
                // then jumps to 400.
                bubblewidth = min + (max - min) * (length - 1)
                        / 10;
                return bubblewidth;
            } else {
                return max;
            }
        }
        return min;
    }

    /**
     * Static forwarder that lets the page's listener classes call the private getBubbleWidth.
     */
    static int access$5600(ChatPage page, int length) {
        return page.getBubbleWidth(length);
    }

    /**
     * Builds the whole view tree in code. Ids repeat (several views use 1 or 3), which works
     * because RelativeLayout resolves anchor rules only among siblings of the same parent.
     */
    private void initViews(Context context) {
        inputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
        setBackgroundColor(0xffe6e6e6);

        // Both bubble bitmaps decode the same resource. onClose recycles them and sets them to
        // null.
        leftBitmap = BitmapFactory.decodeResource(getResources(), 2130837737);
        rightBitmap = BitmapFactory.decodeResource(getResources(), 2130837737);
        // Top bar with id 1. The list and the pending banner are anchored below it through that
        // id.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        params.addRule(10);
        topBar = new RelativeLayout(context);
        topBar.setId(1);
        topBar.setBackgroundResource(2130837735);
        addView(topBar, params);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        topCenter = new RelativeLayout(context);
        topBar.addView(topCenter, params);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15);
        titleView = new TextView(getContext());
        titleView.setGravity(17);
        titleView.setTextColor(0xff333333);
        titleView.setTextSize(1, 18.0F);
        titleView.setId(1);
        titleView.setMaxWidth(Utils.getRealPixel2(360));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        topCenter.addView(titleView, params);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15);
        params.leftMargin = Utils.getRealPixel2(10);
        params.addRule(1, 1);
        titleIcon = new ImageView(context);
        titleIcon.setVisibility(8);
        topCenter.addView(titleIcon, params);
        params = new RelativeLayout.LayoutParams(-2, -1);
        params.addRule(9);
        params.addRule(15);
        messageButton = new IconButton(getContext());
        messageButton.setButtonImage(2130837517, 2130837516);
        // Initial label. refreshUnreadCount later replaces it with a version that carries the
        // unread count.
        messageButton.setText("\u6D88\u606F");
        messageButton.setPadding(Utils.getRealPixel2(20), 0, Utils.getRealPixel2(30), 0);
        messageButton.setTextSize(1, 16);
        messageButton.setTextColor(0xffff4978);
        messageButton.setOnTouchTextColor(0xffffa4bb, 0xffff4978);
        messageButton.setOnClickListener(toolbarClickListener);
        topBar.addView(messageButton, params);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
        params.addRule(11);
        params.addRule(15);
        params.rightMargin = Utils.getRealPixel2(15);
        // Progress indicator in the same place as sendButton. initChat shows it instead of the
        // button while MQTTChat is not connected.
        sendProgress = new MessageProgressBar(context);
        sendProgress.setProgerssAnimation(2130837927);
        sendProgress.setVisibility(8);
        topBar.addView(sendProgress, params);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(11);
        params.addRule(15);
        sendButton = new ImageButton(context);
        sendButton.setButtonImage(2130837570, 2130837569);
        sendButton.setOnClickListener(toolbarClickListener);
        topBar.addView(sendButton, params);

        // Bottom container with id 3 pinned to the bottom. The list is anchored above it through
        // that id.
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(12);
        bottomContainer = new RelativeLayout(context);
        bottomContainer.setId(3);
        addView(bottomContainer, params);
        params = new RelativeLayout.LayoutParams(-1, -2);
        // Holds the input bar and the voice bar with id 1, so moreList and emojiPage added to
        // bottomContainer below id 1 appear under the input row.
        RelativeLayout bottomLayout = new RelativeLayout(context);
        bottomLayout.setId(1);
        bottomLayout.setBackgroundResource(2130837735);
        bottomContainer.addView(bottomLayout, params);
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(15);
        // Text input row. The voice bar below occupies the same slot and starts hidden.
        inputBar = new RelativeLayout(context);
        inputBar.setMinimumHeight(Utils.getRealPixel2(100));
        bottomLayout.addView(inputBar, params);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(105), -2);
        params.addRule(9);
        params.addRule(15);
        toggleVoiceButton = new ImageButton(context);
        toggleVoiceButton.setId(1);
        toggleVoiceButton.setButtonImage(2130837586, 2130837585);
        toggleVoiceButton.setOnClickListener(toolbarClickListener);
        inputBar.addView(toggleVoiceButton, params);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(210), -2);
        params.addRule(11);
        params.addRule(15);
        // Right-hand group with id 3 inside inputBar. The edit box is placed between it and
        // toggleVoiceButton (id 1).
        rightBar = new RelativeLayout(context);
        rightBar.setId(3);
        inputBar.addView(rightBar, params);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(84), -2);
        params.addRule(15);
        params.addRule(9);
        RelativeLayout voiceToggle = new RelativeLayout(context);
        voiceToggle.setId(1);
        rightBar.addView(voiceToggle, params);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15);
        voiceButton = new ImageButton(context);
        voiceButton.setButtonImage(2130837562, 2130837561);
        voiceButton.setOnClickListener(toolbarClickListener);
        voiceButton.setId(1);
        voiceToggle.addView(voiceButton, params);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15);
        // Shares the slot of voiceButton but starts hidden. switchInputMode and onSizeChanged
        // switch back to voiceButton.
        keyboardButton = new ImageButton(context);
        keyboardButton.setButtonImage(2130837564, 2130837563);
        keyboardButton.setOnClickListener(toolbarClickListener);
        keyboardButton.setId(1);
        keyboardButton.setVisibility(View.GONE);
        voiceToggle.addView(keyboardButton, params);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15);
        params.addRule(1, 1);
        RelativeLayout emojiToggle = new RelativeLayout(context);
        emojiToggle.setId(2);
        rightBar.addView(emojiToggle, params);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(15);
        emojiButton = new ImageButton(context);
        emojiButton.setButtonImage(2130837584, 2130837583);
        emojiButton.setVisibility(View.GONE);
        emojiButton.setOnClickListener(toolbarClickListener);
        emojiToggle.addView(emojiButton, params);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(124), -2);
        params.addRule(15);
        textMoreButton = new ImageButton(context);
        textMoreButton.setButtonImage(2130837673, 2130837674);
        textMoreButton.setOnClickListener(toolbarClickListener);
        emojiToggle.addView(textMoreButton, params);
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(15);
        params.addRule(0, 3);
        params.addRule(1, 1);
        params.topMargin = Utils.getRealPixel2(15);
        params.bottomMargin = Utils.getRealPixel2(15);
        params.addRule(15);
        // Up to five lines. It grows between the left toggle and the right group, which stay
        // vertically centred.
        inputEdit = new EditText(context);
        inputEdit.setMaxLines(5);
        inputEdit.setFocusable(true);
        inputEdit.setGravity(16);
        inputEdit.setTextSize(1, 15F);
        inputEdit.setBackgroundResource(2130837695);
        inputEdit.setMinHeight(Utils.getRealPixel2(70));
        inputBar.addView(inputEdit, params);
        inputEdit.addTextChangedListener(textWatcher);
        inputEdit.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(20), Utils.getRealPixel2(10));
        inputEdit.setOnTouchListener(new VoiceTouchListener(this));
        inputEdit.setOnLongClickListener(new VoiceLongClickListener(this));
        params = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        params.addRule(15);
        // Voice-mode row that shares the same slot as inputBar, hidden until voice input is
        // chosen.
        voiceBar = new RelativeLayout(context);
        bottomLayout.addView(voiceBar, params);
        voiceBar.setVisibility(View.GONE);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(84), -2);
        params.addRule(9);
        params.addRule(15);
        toggleKeyboardButton = new ImageButton(context);
        toggleKeyboardButton.setId(1);
        toggleKeyboardButton.setButtonImage(2130837564, 2130837563);
        toggleKeyboardButton.setOnClickListener(toolbarClickListener);
        voiceBar.addView(toggleKeyboardButton, params);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(210), -2);
        params.addRule(11);
        params.addRule(15);
        // Reuses the local variable for the voice bar's right group. Id 3 lets holdToTalkButton
        // anchor to its left.
        emojiToggle = new RelativeLayout(context);
        emojiToggle.setId(3);
        voiceBar.addView(emojiToggle, params);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(84), -2);
        params.addRule(9);
        params.addRule(15);
        voiceSwitchButton = new ImageButton(context);
        voiceSwitchButton.setButtonImage(2130837562, 2130837561);
        voiceSwitchButton.setOnClickListener(toolbarClickListener);
        voiceSwitchButton.setId(1);
        emojiToggle.addView(voiceSwitchButton, params);
        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(124), -2);
        params.addRule(15);
        params.addRule(1, 1);
        voiceMoreButton = new ImageButton(context);
        voiceMoreButton.setButtonImage(2130837673, 2130837674);
        voiceMoreButton.setOnClickListener(toolbarClickListener);
        emojiToggle.addView(voiceMoreButton, params);
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(15);
        params.addRule(1, 1);
        params.addRule(0, 3);
        params.topMargin = Utils.getRealPixel2(15);
        params.bottomMargin = Utils.getRealPixel2(15);
        params.leftMargin = Utils.getRealPixel2(20);
        params.addRule(15);
        // Press-to-talk button. Its touch listener drives startRecording, resetHoldButton and
        // cancelRecording.
        holdToTalkButton = new Button(context);
        holdToTalkButton.setBackgroundResource(2130837588);
        holdToTalkButton.setText("\u6309\u4F4F \u8BF4\u8BDD");
        holdToTalkButton.setTextColor(0xffff4978);
        voiceBar.addView(holdToTalkButton, params);
        holdToTalkButton.setOnTouchListener(new HoldToTalkTouchListener(this));
        params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(3, 1);
        moreList = new ChooseMoreList(context);
        moreList.setPadding(0, Utils.getRealPixel2(60), 0, Utils.getRealPixel2(60));
        moreList.setOnItemChooseListener(moreItemListener);
        bottomContainer.addView(moreList, params);
        moreList.setVisibility(View.GONE);
        params = new RelativeLayout.LayoutParams(-1, Utils.getRealPixel2(100));
        // Covers the input area for blacklisted peers. Its height and visibility are set by
        // updateBlackUserMask, and its click goes to the toolbar listener.
        blackUserMask = new RelativeLayout(context);
        blackUserMask.setVisibility(View.GONE);
        blackUserMask.setOnClickListener(toolbarClickListener);
        bottomContainer.addView(blackUserMask, params);
        adapter = new ChatListAdapter(this);
        params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(3, 1);
        params.addRule(2, 3);
        // Fills the space below topBar (id 1) and above bottomContainer (id 3), both siblings in
        // this page.
        listView = new ReboundListView(context, true, true);
        listView.setBackgroundColor(0xffe6e6e6);
        listView.setId(2);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setPullToRefreshEnable(true);
        listView.setPullToRefreshListener(pullRefreshListener);
        listView.setFadingEdgeLength(0);
        // Fully transparent selector, so tapping a row shows no highlight.
        ColorDrawable transparentDrawable = new ColorDrawable();
        transparentDrawable.setAlpha(0);
        listView.setSelector(transparentDrawable);
        listView.setCacheColorHint(0);
        addView(listView, params);
        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(new ListTouchListener(this));
        // Added after the list, so the recording overlay draws above the messages.
        initRecordingView(context);
        speexPlayer.setPlayCompleteCallback(new ChatPage.PlayCompleteListenerImpl(this));
        // Added last and anchored under the top bar on the right, so the pending banner floats
        // over the list.
        params = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(80));
        params.topMargin = Utils.getRealPixel2(30);
        params.addRule(3, 1);
        params.addRule(11);
        pendingBar = new LinearLayout(context);
        pendingBar.setVisibility(View.GONE);
        pendingBar.setOnClickListener(toolbarClickListener);
        addView(pendingBar, params);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(-2, -1);
        ImageView pendingIcon = new ImageView(context);
        pendingIcon.setImageResource(2130837572);
        pendingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        pendingBar.addView(pendingIcon, linearParams);
        linearParams = new LinearLayout.LayoutParams(-2, -1);
        pendingText = new TextView(context);
        pendingText.setGravity(16);
        pendingText.setTextColor(-1);
        pendingText.setSingleLine();
        pendingText.setPadding(0, 0, Utils.getRealPixel2(30), 0);
        pendingText.setBackgroundDrawable(Utils.newSelector(context, 2130837573, 2130837573));
        pendingBar.addView(pendingText, linearParams);
    }

    /**
     * Refreshes only the rows currently attached to the list. Off-screen rows refresh when the
     * adapter binds them again.
     */
    final void refreshChildViews() {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = listView.getChildAt(i);
            if (child instanceof ChatItemView)
                ((ChatItemView) child).refresh();
        }

    }

    /**
     * Shows the notifications in a dialog as wide as the screen, slightly translucent and dimming
     * what lies behind. A touch outside dismisses it.
     */
    private void showNotificationDialog(Context context, ArrayList notifications) {
        notificationList = new NotificationListDialog(context, notifications);
        notificationList.setOnListItemChooseListener(new ChatPage.NotificationItemChooseListener(this));
        notificationDialog = new Dialog(context, 2131427331);
        notificationDialog.setContentView(notificationList);
        Window window = notificationDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Utils.getScreenW();
        lp.alpha = 0.97F;
        lp.dimAmount = 0.7F;
        window.setWindowAnimations(2130968576);
        window.setAttributes(lp);
        notificationDialog.setCanceledOnTouchOutside(true);
        notificationDialog.show();
    }

    /**
     * Builds a single-label popup bubble. Both the bubble and its text use clickListener, so a tap
     * on either reaches the same handler, which can read clipboardContent and popupMode.
     */
    private View createPopupItem(Context context, PopupWindow popupWindow, String text) {
        RelativeLayout bubble = new RelativeLayout(context);
        bubble.setMinimumWidth(Utils.getRealPixel2(92));
        bubble.setMinimumHeight(Utils.getRealPixel2(80));
        bubble.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(13);
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(17);
        item.setSingleLine();
        item.setTextColor(-1);
        item.setTextSize(14F);
        bubble.addView(item, layoutParams);
        item.setOnClickListener(clickListener);
        return bubble;
    }

    /**
     * Adds a header for newMsg when no header or message exists yet. Otherwise it adds one when
     * the gap to the current last message exceeds timeGapMillis: last time 1000 and new 1300 gives
     * a gap of 300, so a header is added, while 1200 gives 200 and none. The check compares
     * against the last element of messages, so it is meaningful only before newMsg is appended.
     */
    private void addTimeMarker(MQTTChatMsg newMsg) {

        //timeGapMillis = 4分钟
        if (timeMarkerIds.size() > 0 && messages.size() > 0) {
            long lastTime = ((MQTTChatMsg) messages.get(messages.size() - 1)).time;
            if (!timeMarkerIds.contains(newMsg.time) && Math.abs(newMsg.time - lastTime) > timeGapMillis)
                timeMarkerIds.add(newMsg.id);
        } else {
            timeMarkerIds.add(newMsg.id);
        }
    }

    /**
     * Both runnables go to the main looper. PostMessageRunnable runs first and ShowDelayedRunnable
     * 250 ms later, even when this is called from a recording thread. Only the delayed one
     * receives fromLocal.
     */
    private void postMessage(MQTTChatMsg msg, boolean fromLocal) {
        Handler messageHandler = new Handler(Looper.getMainLooper());
        messageHandler.post(new PostMessageRunnable(this, msg));
        messageHandler.postDelayed(new ShowDelayedRunnable(this, fromLocal), 250L);
    }

    /**
     * Static forwarders from here to the private helpers they call, used by the page's listener
     * and runnable classes.
     */
    static void access$5900(ChatPage chatPage, Context context, ArrayList notifications) {
        chatPage.showNotificationDialog(context, notifications);
    }

    static void access$6200(ChatPage chatPage, MQTTChatMsg msg) {
        chatPage.markMessageRead(msg);
    }

    static void access$6300(ChatPage chatPage, MQTTChatMsg msg, boolean fromLocal) {
        chatPage.postMessage(msg, fromLocal);
    }

    static void access$6600(ChatPage chatPage, String id, int status) {
        chatPage.updateMsgStatus(id, status);
    }

    static void access$6700(ChatPage chatPage, String historyPeerId, String receiverId) {
        chatPage.initChat(historyPeerId, receiverId);
    }

    static void access$7000(ChatPage chatPage, MQTTChatMsg[] msgs) {
        chatPage.saveMessages(msgs);
    }

    static void access$7100(ChatPage chatPage, String[] paths) {
        chatPage.preloadFiles(paths);
    }

    /**
     * Adds a trailing space to the text. The enter animation plays only on the change from GONE,
     * so repeated calls update the text without replaying it.
     */
    private void showPendingInfo(String text) {
        pendingText.setText((new StringBuilder()).append(text).append(" ").toString());
        if (pendingBar.getVisibility() == GONE) {
            pendingBar.setAnimation(AnimationUtils.loadAnimation(getContext(), 2130968581));
            pendingBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the status on every element whose id matches, including duplicates. It changes only the
     * model objects and sends no adapter notification.
     */
    private void updateMsgStatus(String id, int status) {
        for (int i = 0; i < messages.size(); i++) {
            if (((MQTTChatMsg) messages.get(i)).id.equals(id)) {
                ((MQTTChatMsg) messages.get(i)).status = status;
            }
        }
    }

    /**
     * Title name falls back in order: the given name, unless it is null, empty or the literal
     * "null"; then the locally stored name; then userId itself.
     */
    private void loadUserInfo(String name, String iconUrl) {
        // 获取用户信息
        if (name == null || name.length() == 0 || name.equals("null")) {
            //name 为 "" ，先从本地获取用户信息
            MQTTChatUser localUser = new MQTTChatUser();
            localUser.id = userId;
            User.getUserInfo(localUser, false);

            //如果本地也没有找到 昵称：那就显示 id值
            if (localUser == null || localUser.name == null || localUser.name.length() <= 0) {
                userName = userId;
            } else {
                userName = localUser.name;
            }
        } else {
            userName = name;
        }
        titleView.setText(userName);
        //优先显示本地图标
        MQTTChatUser localUser = new MQTTChatUser();
        localUser.id = userId;
        User.getUserInfo(localUser, false);
        if (localUser != null && localUser.icon != null) {
            if (localUser != null && localUser.icon != null) {
                userIconUrl = localUser.icon;
                setUserIcon(localUser.icon);
            }
        }
        UserInfoLoader.getUserInfo(localUser);

        MQTTChatUser peerUser = new MQTTChatUser();
        peerUser.id = peerId;
        User.getUserInfo(peerUser, false);
        if (peerUser != null && peerUser.icon != null) {
            peerIconUrl = peerUser.icon;
            setUserIcon(peerUser.icon);
        }
        // UserInfoRunnable runs on the main thread 250 ms after this point, once both local
        // lookups have been made.
        uiHandler.postDelayed(new UserInfoRunnable(this), 250L);
        UserInfoLoader.getUserInfo(peerUser);
        // This can run before layout, when bottomContainer has height 0, and updateBlackUserMask
        // copes with that.
        updateBlackUserMask();
    }

    /**
     * showMore creates the emoji page on first use, hides the keyboard and defers
     * ShowMoreDelayedRunnable by 200 ms so it runs after the hide request. false hides the emoji
     * page and restores voiceButton in place of keyboardButton.
     */
    private void switchInputMode(boolean showMore) {
        if (showMore) {
            if (emojiPage == null) {
                initEmojiPage();
            }
            hideKeyboard();
            Handler loadingHeploer = new Handler(Looper.getMainLooper());
            loadingHeploer.postDelayed(new ShowMoreDelayedRunnable(this), 200L);
        } else {
            if (emojiPage != null)
                emojiPage.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.GONE);
        }
    }


    /**
     * Starts a new thread on every call. The array is handed over as is, so status changes made
     * before the call are what gets saved.
     */
    private void saveMessages(MQTTChatMsg msgs[]) {
        Thread saverThread = new Thread(new ChatPage.SaveMessagesTask(this, msgs));
        saverThread.start();
    }

    /**
     * A null array starts no thread.
     */
    private void preloadFiles(String paths[]) {
        if (paths != null) {
            Thread preloaderThread = new Thread(new ChatPage.PreloadFilesTask(this, paths));
            preloaderThread.start();
        }
    }

    /**
     * Formats a duration in seconds with no zero padding. 45 gives 45", 125 gives 2.5" (2 minutes,
     * 5 seconds) and 3725 gives 1.2.5". Negative values fall into the first form, for example -3".
     */
    private String formatDuration(int duration) {
        String result = "";
        if (duration >= 60) {
            int hour = duration / 3600;
            int minute = duration % 3600 / 60;
            int second = duration % 60;
            String minuteText = String.valueOf(minute);
            String secondText = String.valueOf(second);
            if (hour > 0) {
                String timeText = (new StringBuilder(String.valueOf(String.valueOf(hour)))).append(".").append(minuteText).append(".").append(secondText).append("\"").toString();
                result = timeText;
            } else {
                String timeText = (new StringBuilder(String.valueOf(minuteText))).append(".").append(secondText).append("\"").toString();
                result = timeText;
            }
        } else {
            String secondText = (new StringBuilder(String.valueOf(String.valueOf(duration)))).append("\"").toString();
            result = secondText;
        }
        return result;
    }

    static String access$9500(ChatPage chatPage, int duration) {
        return chatPage.formatDuration(duration);
    }

    static String access$9600(ChatPage chatPage, String imagePath, int width) {
        return chatPage.getScaledImagePath(imagePath, width);
    }

    /**
     * Returns null for a null path or a width below 1; otherwise returns the path from scaleImage,
     * which may be the original one.
     */
    private String getScaledImagePath(String imagePath, int width) {
        String resultPath = null;
        if (imagePath != null && width >= 1) {
            resultPath = scaleImage(imagePath, width);
        }
        return resultPath;
    }

    private void hidePendingInfo() {
        if (pendingBar.getVisibility() == VISIBLE) {
            pendingBar.setAnimation(AnimationUtils.loadAnimation(getContext(), 2130968582));
            pendingBar.setVisibility(GONE);
        }
    }


    /**
     * Centred overlay holding the recording icon. startRecording shows it, and stopRecording and
     * cancelRecording hide it.
     */
    private void initRecordingView(Context parentContext) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        recordingLayout = new RelativeLayout(parentContext);
        addView(recordingLayout, params);
        recordingLayout.setVisibility(GONE);
        params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(13);
        recordingIcon = new ImageView(parentContext);
        recordingIcon.setBackgroundResource(2130837574);
        recordingLayout.addView(recordingIcon, params);
    }

    /**
     * Makes the first visible row for msg.id visible again, but only for messages without a
     * thumbnail. It then sends msg through userId's MessageManager and may report the first reply.
     */
    private void markMessageRead(MQTTChatMsg msg) {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = listView.getChildAt(i);
            if (!(child instanceof ChatItemView)) {
                continue;
            }
            ChatItemView item = (ChatItemView) child;
            if (item.msgId.equals(msg.id) && (msg.thumb == null || msg.thumb.length() == 0)) {
                item.holder.rootView.setVisibility(VISIBLE);
                break;
            }

        }
        MessageManager.getInstance(userId).sendMsg(msg);
        reportReply();
    }

    static void access$9800(ChatPage chatPage, MQTTChatMsg newMsg) {
        chatPage.addTimeMarker(newMsg);
    }

    static void access$10100(ChatPage chatPage, boolean show) {
        chatPage.showMoreList(show);
    }

    /**
     * Type 1 is the kind getHistoryMsg labels as sent. Time is in seconds, matching the history
     * records and timeGapMillis.
     */
    private void sendTextMessage(String text) {
        MQTTChatMsg msg = new MQTTChatMsg();
        msg.needSend = true;
        msg.type = 1;
        msg.status = 2;
        msg.content = text;
        MQTTChatUser user = new MQTTChatUser();
        user.id = userId;
        msg.id = MQTTChat.getInstance().buildMsgId();
        msg.user = user;
        msg.time = System.currentTimeMillis() / 1000L;
        postMessage(msg, true);
        // Posted after postMessage's immediate runnable on the same main queue, so the scroll runs
        // after the message has been added.
        uiHandler.post(new ChatPage.ScrollToBottomRunnable2(this));
    }


    /**
     * Adds the connect and background listeners before loading history, and the receive listener
     * for receiverId afterwards. markChatOpened has to follow loadHistory because it depends on
     * hasUnreadRecords, which loadHistory sets.
     */
    private void initChat(String historyPeerId, String receiverId) {
        listenersRegistered = true;
        MQTTChat.getInstance().addConnectListener(connectListener);
        MQTTChat.getInstance().addBackgroundMsgReceiveListener(backgroundReceiveListener);
        initChatMsg(loadHistory(historyPeerId, receiverId));
        MQTTChat.getInstance().addReceiveListener(receiveListener, receiverId);

        //设置结束，检查网络情况
        if (!MQTTChat.getInstance().isConnected() && sendProgress != null) {
            sendProgress.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
        refreshUnreadCount();
        pendingMsgs = AppInfo.getPendingMsg(userId);
        setPendingInfo(pendingMsgs);
        markChatOpened();
    }

    /**
     * Same pattern as switchInputMode: hide the keyboard, then show the panel from a runnable 200
     * ms later. Hiding is immediate.
     */
    private void showMoreList(boolean show) {
        if (show) {
            hideKeyboard();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ChatPage.ShowPanelDelayedRunnable(this), 200L);
        } else {
            moreList.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps every message whose image is not empty by isEmptyText. It receives the full record, so
     * the browser can reach images older than the page on screen. A null array leaves the list
     * empty.
     */
    private void collectImageMsgs(MQTTChatMsg historyMsgs[]) {
        imageMsgs.clear();
        if (historyMsgs != null) {
            MQTTChatMsg amsgchat[] = historyMsgs;
            int i = 0;
            for (int j = amsgchat.length; i < j; i++) {
                MQTTChatMsg msg = amsgchat[i];
                if (!isEmptyText(msg.image)) {
                    imageMsgs.add(msg);
                }
            }
        }
    }

    /**
     * Rebuilds imageInfos in the order of imageMsgs and returns the position of targetId. If no id
     * matches it returns 0, which looks the same as a match on the first image.
     */
    final int findImageIndex(String targetId) {
        imageInfos = new ImageStore.ImageInfo[imageMsgs.size()];
        int index = 0;
        for (int i = 0; i < imageMsgs.size(); i++) {
            MQTTChatMsg tmpMsg = (MQTTChatMsg) imageMsgs.get(i);
            if (!isEmptyText(tmpMsg.image)) {
                ImageStore.ImageInfo info = new ImageStore.ImageInfo();
                File sourceFile = new File(tmpMsg.thumb);
                // When the thumbnail is neither an existing local file nor a URL starting with
                // httpScheme, the entry gets the storage root path in place of the message image.
                if (!sourceFile.exists() && !tmpMsg.thumb.startsWith(httpScheme)) {
                    info.image = Utils.getSdcardPath();
                } else {
                    info.image = tmpMsg.image;
                }
                imageInfos[i] = info;
                if (targetId.equals(((MQTTChatMsg) imageMsgs.get(i)).id)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Decodes bounds only first, to read the size without loading pixels. It re-encodes only when
     * a side exceeds imageSize or the JPEG carries a rotation: a 3000x2000 photo with imageSize
     * 800 is rewritten, while an unrotated 600x400 one keeps its original path.
     */
    private String scaleImage(String imagePath, int imageSize) {
        int rotation = Utils.getJpgRotation(imagePath) % 360;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth > imageSize || options.outHeight > imageSize || rotation != 0) {
            Bitmap bm = Utils.decodeFile(imagePath, imageSize);
            if (bm != null) {
                String sdcardPath = (new StringBuilder(String.valueOf(Utils.getSdcardPath()))).append("/YueYue/appdata/imageCahe").toString();

                File cacheFolder = new File(sdcardPath);
                if (!cacheFolder.exists()) {
                    cacheFolder.mkdirs();
                }
                bm = Utils.scaleBitmap(bm, imageSize);
                System.gc();
                // The cache file takes the source file's name, including its leading slash, so
                // sources with the same name in different folders write to the same cache file.
                String cachePath = (new StringBuilder(String.valueOf(Utils.getSdcardPath()))).append("/YueYue/appdata/imageCahe").append(imagePath.substring(imagePath.lastIndexOf('/'))).toString();

                try {
                    FileOutputStream fos = new FileOutputStream(cachePath);
                    bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.close();
                    // The path changes only after the write succeeds. If decoding or writing
                    // fails, the caller gets the original path.
                    imagePath = cachePath;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return imagePath;
    }

    /**
     * Adds the emoji panel under the input row (id 1) in bottomContainer, hidden until
     * switchInputMode shows it.
     */
    final void initEmojiPage() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(3, 1);
        emojiPage = new EmojiPage(getContext());
        bottomContainer.addView(emojiPage, layoutParams);
        emojiPage.setVisibility(GONE);
        emojiPage.setOnItemChooseListener(emojiChooseListener);
    }

    static void access$10600(ChatPage chatPage, boolean showMore) {
        chatPage.switchInputMode(showMore);
    }

    /**
     * Returns the messages to display, or null when MQTTChat has no record. Records no longer than
     * pageSize are all shown. Longer ones are cut to a window that starts near the oldest unread
     * message or ends at the newest. Every shown status-3 message becomes status 2 in the shared
     * array, which is then saved on a background thread.
     */
    private MQTTChatMsg[] loadHistory(String chatId, String uid) {
        String path = (new StringBuilder(String.valueOf(Utils.getSdcardPath()))).append("/YueYue/appdata/user").append("/").append(chatId).toString();
        recordMsgs = MQTTChat.getMsgRecord(peerId, userId);
        if (recordMsgs == null || recordMsgs.length > pageSize) {
            if (recordMsgs != null && recordMsgs.length > pageSize) {
                boolean hasUnread = false;
                int firstUnreadIndex = 0;
                int first = recordMsgs.length - pageSize;
                // Scans from newest to oldest, so the index that remains is the oldest message
                // with status 3.
                for (int i = recordMsgs.length - 1; i >= 0; i--) {
                    if (recordMsgs[i].status == 3) {
                        hasUnread = true;
                        firstUnreadIndex = i;
                    }
                }

                // Starts two messages before the first unread one, but falls back to the last
                // pageSize messages if fewer would remain. With 12 records and pageSize 5: unread
                // at 9 gives 7, and 12-7=5, so index 7 is kept; unread at 10 gives 8, and 4 < 5,
                // so the start is 7; unread at 3 gives 1, so 11 are shown.
                if (firstUnreadIndex != 0) {
                    if (firstUnreadIndex - 2 >= 0) {
                        firstUnreadIndex -= 2;
                    }
                    if (recordMsgs.length - firstUnreadIndex < pageSize) {
                        firstUnreadIndex = first;
                    }
                } else if (hasUnread) {
                    firstUnreadIndex = 0;
                } else {
                    firstUnreadIndex = first;
                }
                int count = 0;
                MQTTChatMsg[] newMsgs = new MQTTChatMsg[recordMsgs.length - firstUnreadIndex];

                for (int i = firstUnreadIndex; i < recordMsgs.length && count < newMsgs.length; i++) {
                    newMsgs[count++] = recordMsgs[i];
                    if (recordMsgs[i].status == 3) {
                        recordMsgs[i].status = 2;
                        hasUnreadRecords = true;
                    }
                    // The first shown message always gets a time header. Later ones get one only
                    // when their gap to the previous record exceeds timeGapMillis.
                    if (i == firstUnreadIndex) {
                        timeMarkerIds.add(recordMsgs[i].id);
                    } else if (i < recordMsgs.length && Math.abs(recordMsgs[i].time - recordMsgs[i - 1].time) > timeGapMillis) {
                        timeMarkerIds.add(recordMsgs[i].id);
                    }
                }

                saveMessages(newMsgs);
                lastMsg = newMsgs[newMsgs.length - 1];
                collectImageMsgs(recordMsgs);
                return newMsgs;
            } else {
                return null;
            }
        } else {
            for (int i = 0; i < recordMsgs.length; i++) {
                if (recordMsgs[i].status == 3) {
                    recordMsgs[i].status = 2;
                    hasUnreadRecords = true;
                }
                if (i == 0) {
                    timeMarkerIds.add(recordMsgs[i].id);
                } else if (i < recordMsgs.length && Math.abs(recordMsgs[i].time - recordMsgs[i - 1].time) > timeGapMillis) {
                    timeMarkerIds.add(recordMsgs[i].id);
                }
            }

            saveMessages(recordMsgs);
            lastMsg = recordMsgs[recordMsgs.length - 1];
            collectImageMsgs(recordMsgs);
            return recordMsgs;
        }
    }

    /**
     * Reads the blacklist flag for userId and sizes the mask to the bottom area. Before layout the
     * height is 0, so it uses at least 100 scaled pixels.
     */
    private void updateBlackUserMask() {
        isBlackUser = Configure.getIsBlackUser(userId);
        int bottomContainerHeight = bottomContainer.getHeight();
        if (bottomContainerHeight < Utils.getRealPixel2(100)) {
            bottomContainerHeight = Utils.getRealPixel2(100);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, bottomContainerHeight);
        blackUserMask.setLayoutParams(params);
        blackUserMask.setVisibility(isBlackUser ? VISIBLE : GONE);
    }

    /**
     * Treats null, "", a single space, "null" and "NULL" as empty. Any other string, including two
     * spaces, counts as text.
     */
    final boolean isEmptyText(String text) {
        boolean isEmpty = false;
        if (text == null || text.length() <= 0 || text.equals(" ") || text.equals("null") || text.equals("NULL")) {
            isEmpty = true;
        }
        return isEmpty;
    }

    /**
     * Counts unread messages for the logged-in uid, not just this conversation. The label is left
     * plain at 0, shows the exact count up to 99 and a fixed capped form above that.
     */
    final void refreshUnreadCount() {
        int unreadCount = MQTTChat.getUnreadMsgCount(Configure.getLoginUid());
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                messageButton.setText("\u6D88\u606F(99+)");
            } else {
                messageButton.setText((new StringBuilder("\u6D88\u606F(")).append(String.valueOf(unreadCount)).append(")").toString());
            }
        } else {
            messageButton.setText("\u6D88\u606F");
        }
    }

    /**
     * Uses a new Recorder for each press and runs it on its own thread. stopRecording and
     * cancelRecording act on this same instance.
     */
    final void startRecording() {
        recordingLayout.setVisibility(VISIBLE);
        recorder = new Recorder();
        Thread thread = new Thread(new RecordingTask(this, recorder));
        thread.start();
    }

    static void access$11300(ChatPage chatPage, String text) {
        chatPage.sendTextMessage(text);
    }

    /**
     * Restores the idle look of the press-to-talk button, then finishes the recording, which may
     * send it.
     */
    final void resetHoldButton() {
        holdToTalkButton.setBackgroundResource(2130837588);
        holdToTalkButton.setText("\u6309\u4F4F \u8BF4\u8BDD");
        holdToTalkButton.setTextColor(0xffff4978);
        stopRecording();
    }

    /**
     * Builds a plain-text transcript of the whole record, one CRLF-terminated line per message.
     * Types 1 and 2 get different prefixes, other types get none, and photo or sound messages show
     * a placeholder in place of their content.
     */
    private String getHistoryMsg() {
        StringBuilder builder = new StringBuilder();
        MQTTChatMsg[] historyMsgs = MQTTChat.getMsgRecord(peerId, userId);

        if (historyMsgs != null && historyMsgs.length > 0) {
            MQTTChatMsg arr$[] = historyMsgs;
            int i = 0;
            for (int len$ = arr$.length; i < len$; i++) {
                MQTTChatMsg message = arr$[i];
                if (message.type == 1) {
                    builder.append("\u53D1\u9001:");
                } else if (message.type == 2) {
                    builder.append("\u63A5\u6536:");
                }
                String content = message.content;
                if (message.mediaType.equals("photo")) {
                    content = "[\u56FE\u7247]";
                } else if (message.mediaType.equals("sound")) {
                    content = "[\u58F0\u97F3]";
                }
                builder.append(content);
                builder.append("\r\n");
            }

        }
        return builder.toString();
    }

    /**
     * Builds a path of the form voice folder / yyyyMMddHHmmss_N.spx, where N is a random number
     * from 0 to 99999, so two recordings in the same second rarely collide. It creates the folder
     * if it is missing.
     */
    final String getSoundFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String soundFolderPath = (new StringBuilder(String.valueOf(Utils.getSdcardPath()))).append("/YueYue/appdata/voice").toString();
        File soundFolder = new File(soundFolderPath);
        if (!soundFolder.exists()) {
            soundFolder.mkdirs();
        }
        String date = formatter.format(new Date());
        date = (new StringBuilder(String.valueOf(date))).append("_").append((int) (Math.random() * 100000D)).toString();
        date = date.replaceAll(" ", "_");
        date = date.replaceAll(":", "_");
        date = (new StringBuilder(String.valueOf(soundFolderPath))).append("/").append(new File(date).getName()).append(".spx").toString();
        return date;
    }

    /**
     * A recording that is not cancelled and has a duration of at least 1 is posted as an outgoing
     * message. A duration below 1 shows a toast whether or not it was cancelled. A cancelled
     * recording of 1 or more is dropped silently.
     */
    private void stopRecording() {
        recordingLayout.setVisibility(GONE);
        if (recorder != null)
            recorder.stop();
        if (!recorder.isCanceled() && recorder.getDuration() >= 1) {
            MQTTChatMsg msg = recorder.getSendingMessage();
            System.out.println((new StringBuilder("send--")).append(System.currentTimeMillis()).toString());
            postMessage(msg, true);
        } else if (recorder.getDuration() < 1) {
            Toast.makeText(getContext(), "\u5F55\u97F3\u592A\u77ED\uFF0C\u8BF7\u91CD\u65B0\u5F55\u97F3", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only marks the recorder as cancelled and hides the overlay. The later stopRecording call
     * sees isCanceled and skips sending.
     */
    final void cancelRecording() {
        recordingLayout.setVisibility(GONE);
        recorder.cancel();
    }

    /**
     * Passes the current title text as the peer name and pushes the settings page onto the app's
     * page stack.
     */
    final void openSettings() {
        ChatSettingPage settingPage = new ChatSettingPage(getContext());
        settingPage.setUserId(userId, titleView.getText().toString());
        settingPage.setOnClearHistoryListener(new ChatPage.ClearHistoryListener(this));
        YuePai.main.popupPage(settingPage);
    }

    /**
     * Stops and hides every sound animation and shows its static icon. The entry whose sound
     * equals the file speexPlayer is playing, directly or through fileLoader.getLocalPath, is
     * switched back and its animation restarted after the loop. Entries with no drawable are
     * skipped. If several entries match, the last one iterated wins.
     */
    final void stopSoundAnimations() {
        PLog.out("ChatPage", "clearOnShowAnimation.......");
        Iterator iter = animViews.entrySet().iterator();
        MQTTChatMsg playingMsg = null;
        String playingFile = null;
        if (speexPlayer.isPlaying()) {
            playingFile = speexPlayer.getSpxFile();
        }
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            MQTTChatMsg msg = (MQTTChatMsg) entry.getKey();
            AnimationDrawable animation = (AnimationDrawable) ((ImageView) entry.getValue()).getDrawable();
            if (animation == null)
                continue;
            animation.stop();
            ((ImageView) entry.getValue()).setVisibility(GONE);
            if (msg != null)
                ((ImageView) soundIcons.get(msg)).setVisibility(VISIBLE);
            if (playingFile != null && msg != null && msg.sound != null && (msg.sound.equals(playingFile) || msg.sound.equals(fileLoader.getLocalPath(playingFile)))) {
                ((ImageView) entry.getValue()).setVisibility(VISIBLE);
                ((ImageView) soundIcons.get(msg)).setVisibility(GONE);
                playingMsg = msg;
            }
        }

        if (playingMsg != null && animViews.containsKey(playingMsg)) {
            ((AnimationDrawable) ((ImageView) animViews.get(playingMsg)).getDrawable()).start();
        }
    }

    /**
     * Reports the open event at most once, and only when the loaded history contained unread
     * messages.
     */
    private void markChatOpened() {
        if (!tongjiOpenSent && userId != null && hasUnreadRecords) {
            tongjiOpenSent = true;
            TongJi.openMSGPage(userId);
        }
    }

    /**
     * Reports once, only when the newest loaded message is type 2. The value is seconds since that
     * message: time 1000 and now 1090 send "90".
     */
    private void reportReply() {
        if (!tongjiReplySent && userId != null && lastMsg != null && lastMsg.type == 2) {
            tongjiReplySent = true;
            long responseTime = (System.currentTimeMillis() / 1000L) - lastMsg.time;
            String timeStr = String.valueOf(responseTime);
            TongJi.replyMessage(userId, timeStr);
        }
    }

    /**
     * The flag is cleared even when there is no window token, in which case no hide request is
     * made.
     */
    final void hideKeyboard() {
        keyboardShown = false;
        if (inputMethodManager != null && inputEdit != null) {
            IBinder binder = inputEdit.getWindowToken();
            if (binder != null) {
                inputMethodManager.hideSoftInputFromWindow(binder, 2);
            }
        }
    }

    /**
     * Closes any open panel. If the keyboard is not up, it toggles the soft input so the keyboard
     * takes the bottom area back.
     */
    final void hidePanels() {
        if (emojiPage != null && emojiPage.getVisibility() == VISIBLE) {
            emojiPage.setVisibility(GONE);
        }
        if (moreList != null && moreList.getVisibility() == VISIBLE) {
            moreList.setVisibility(GONE);
        }
        if (inputMethodManager != null && inputEdit != null && !keyboardShown) {
            inputMethodManager.toggleSoftInput(0, 2);
        }
    }


    /**
     * Clears the flag so the next onStart adds the listeners again.
     */
    private void unregisterListeners() {
        if (MQTTChat.getInstance() != null) {
            MQTTChat.getInstance().removeConnectListener(connectListener);
            MQTTChat.getInstance().removeReceiveListener(receiveListener);
            MQTTChat.getInstance().removeBackgroundMsgReceiveListener(backgroundReceiveListener);
        }
        listenersRegistered = false;
    }

    /**
     * A null or empty list hides the banner. Otherwise the banner text includes the count of
     * pending items.
     */
    final void setPendingInfo(ArrayList infoList) {
        pendingMsgs = infoList;
        if (this.pendingMsgs != null && this.pendingMsgs.size() > 0) {
            showPendingInfo((new StringBuilder()).append("\u60A8\u6709").append(this.pendingMsgs.size()).append("\u6761\u5F85\u786E\u8BA4\u4FE1\u606F ").toString());
        } else {
            hidePendingInfo();
        }
    }

    /**
     * Fetches the image at 100 scaled pixels. UserIconCallback receives the result, and
     * loadUserInfo may call this twice, once for each user.
     */
    final void setUserIcon(String imageUrl) {
        imageLoader.dnImg(imageUrl, Utils.getRealPixel2(100), new ChatPage.UserIconCallback(this));
    }

    /**
     * A null or empty array leaves the current messages untouched. Otherwise it replaces them and
     * scrolls to the bottom 200 ms after the adapter refresh.
     */
    public void initChatMsg(MQTTChatMsg historyMsgs[]) {
        if (historyMsgs != null && historyMsgs.length > 0) {
            messages.clear();
            MQTTChatMsg amsgchat[] = historyMsgs;
            int i = 0;
            for (int j = amsgchat.length; i < j; i++) {
                MQTTChatMsg msg = amsgchat[i];
                messages.add(msg);
            }

            adapter.notifyDataSetChanged();

            uiHandler.postDelayed(new ChatPage.ScrollToBottomRunnable(this), 200L);
        }
    }

    @Override
    public boolean onActivityKeyDown(int arg0, KeyEvent arg1) {
        return false;
    }

    @Override
    public boolean onActivityKeyUp(int arg0, KeyEvent arg1) {
        return false;
    }

    /**
     * Handles only the camera request (99) with Activity.RESULT_OK and a known path. It opens the
     * photo in an image browser whose send button goes to ImageSendClickListener, and it reports
     * the result as handled even when the file is missing.
     */
    @Override
    public boolean onActivityResult_2(int requstCode, int resultCode, Intent data) {
        boolean result = false;

        if (requstCode == 99 && resultCode == -1 && cameraImagePath != null) {
            if ((new File(cameraImagePath)).exists()) {
                ImageBrowser browserPage = new ImageBrowser(getContext());
                browserPage.setBtnBarVisible(true);
                browserPage.startAnimation(AnimationUtils.loadAnimation(getContext(), 2130837819));
                YuePai.main.popupPage(browserPage);
                ImageStore.ImageInfo info = new ImageStore.ImageInfo();
                info.image = cameraImagePath;
                ImageStore.ImageInfo pageImages[] = {
                        info
                };
                browserPage.setImages(pageImages, 0);
                browserPage.setOnSendClickListener(new ImageSendClickListener(this, browserPage));
            }
            result = true;
        }

        return result;
    }

    /**
     * Each back press closes one panel: moreList first, then the emoji page. It returns true only
     * when a panel was closed, so the caller handles the press otherwise.
     */
    @Override
    public boolean onBack() {
        boolean onBack = false;
        if (moreList.getVisibility() == VISIBLE) {
            moreList.setVisibility(GONE);
            onBack = true;
        } else if (emojiPage != null && emojiPage.getVisibility() == VISIBLE) {
            emojiPage.setVisibility(GONE);
            onBack = true;
        }
        return onBack;

    }

    /**
     * Stops loaders and the player and frees cached images and bitmaps. It then removes every
     * listener added in setUserId and onStart, so no callbacks arrive after close.
     */
    @Override
    public void onClose() {
        if (imageLoader != null) {
            imageLoader.stopAll();
        }
        if (speexPlayer != null && speexPlayer.isPlaying()) {
            speexPlayer.stop();
        }
        if (fileLoader != null) {
            fileLoader.shutdown();
        }
        if (memoryCache != null) {
            memoryCache.clear();
        }
        if (leftBitmap != null) {
            leftBitmap.recycle();
            leftBitmap = null;
        }
        if (rightBitmap != null) {
            rightBitmap.recycle();
            rightBitmap = null;
        }
        unregisterListeners();
        hideKeyboard();
        UserInfoLoader.removeNetAccessListener(netAccessListener);
        MessageManager.removeOnSendMsgListener(sendMsgListener);
        MessageManager.removeOnLoadFileListener(loadFileListener);
        AppInfo.removePendingMsgUpdateListener(pendingUpdateRunnable);
    }

    @Override
    public boolean onDestroy() {
        return false;
    }

    @Override
    public boolean onPause() {
        return false;
    }

    @Override
    public void onRestore() {
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public boolean onResume() {
        stopped = false;
        return false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * arg1 is the new height and arg3 the old one, so arg3 > arg1 means the page shrank, which is
     * taken as the keyboard opening. That also swaps keyboardButton back to voiceButton.
     */
    @Override
    protected void onSizeChanged(int arg0, int arg1, int arg2, int arg3) {
        super.onSizeChanged(arg0, arg1, arg2, arg3);

        if (arg3 > arg1 && scrollPending) {
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.postDelayed(new ChatPage.SizeChangedRunnable(this), 200l);
        }

        if (arg3 > arg1) {
            keyboardShown = true;

            if (keyboardButton != null && voiceButton != null && keyboardButton.getVisibility() == VISIBLE) {
                voiceButton.setVisibility(VISIBLE);
                keyboardButton.setVisibility(GONE);
            }
        } else {
            keyboardShown = false;
        }
    }

    /**
     * After the first start, it reloads history and appends only the messages that follow the
     * current last one. If the list ends at B and the reload returns A, B, C, D, then C and D are
     * added; if B is not in the reload, nothing is.
     */
    @Override
    public boolean onStart() {
        super.onStart();

        if (!firstStart) {
            if (messages != null && messages.size() > 0) {

                MQTTChatMsg msgs[] = loadHistory(peerId, userId);
                boolean exits = false;
                MQTTChatMsg amsgchat[] = msgs;
                int i = 0;
                for (int j = amsgchat == null ? 0 : amsgchat.length; i < j; i++) {
                    MQTTChatMsg msg = amsgchat[i];
                    if (msg.id.equals(((MQTTChatMsg) messages.get(messages.size() - 1)).id)) {
                        exits = true;
                    }
                    if (exits && !msg.id.equals(((MQTTChatMsg) messages.get(messages.size() - 1)).id)) {
                        messages.add(msg);
                    }
                }

                adapter.notifyDataSetChanged();
            } else if (peerId != null && userId != null) {
                initChatMsg(loadHistory(peerId, userId));
            }
        }

        UserInfoLoader.addNetAccessListener(netAccessListener);
        MessageManager.setOnSendMsgListener(sendMsgListener);
        MessageManager.setOnLoadFileListener(loadFileListener);
        if (!listenersRegistered && backgroundReceiveListener != null) {
            MQTTChat.getInstance().addConnectListener(connectListener);
            MQTTChat.getInstance().addBackgroundMsgReceiveListener(backgroundReceiveListener);
            if (userId != null)
                MQTTChat.getInstance().addReceiveListener(receiveListener, userId);
            listenersRegistered = true;
        }
        if (userId != null && userId.length() > 0) {
            updateBlackUserMask();
        }
        setPendingInfo(pendingMsgs);
        firstStart = false;
        return false;
    }

    /**
     * Keeps messages and pendingMsgs, so the next onStart can merge new history and show the
     * banner again.
     */
    @Override
    public boolean onStop() {
        super.onStop();
        hidePendingInfo();
        hideKeyboard();
        unregisterListeners();
        stopped = true;
        return false;
    }


    /**
     * Must run before initChat. It registers netAccessListener before loadUserInfo so the
     * user-info replies it triggers are received.
     */
    public void setUserId(String uid, String mInputId, String mUserName, String mUserIcon) {
        this.userId = uid;
        this.peerId = mInputId;

        UserInfoLoader.addNetAccessListener(netAccessListener);
        loadUserInfo(mUserName, mUserIcon);
        MessageManager.setOnSendMsgListener(sendMsgListener);
        AppInfo.addPendingMsgUpdateListener(pendingUpdateRunnable);
        TongjiModeInfo info = new TongjiModeInfo();
        info.pid = PID_CHAT_PAGE;
        info.mid = MID_CHAT_PAGE;
        info.vid = uid;
        setTongJiInfo(info);
    }

    /**
     * Stores the clipboard text and mode for the click handler. MODE_ABOVE places the popup above
     * the anchor, with a y offset of minus the anchor height, minus the popup height, minus 10.
     * Other modes centre it on x: with a popup width of 92 and x = 300, the x offset is 254.
     */
    public void showPopupWindow(View parentView, CharSequence clipboardContent, String popupText, int mode, int x,
                                int y) {
        this.clipboardContent = clipboardContent;
        popupMode = mode;
        // 弹出菜单
        popupWindow = new PopupWindow(createPopupItem(getContext(), popupWindow, popupText), Utils.getRealPixel2(92), Utils.getRealPixel2(80));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(2130837926));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        if (popupMode == MODE_ABOVE) {
            popupWindow.showAsDropDown(parentView, 10, -parentView.getHeight() - popupWindow.getHeight() - 10);
        } else {
            popupWindow.showAsDropDown(parentView, x - popupWindow.getWidth() / 2, y - popupWindow.getHeight() - parentView.getHeight());
        }
    }

	/**
	 * Holds the duration text and play icon of a voice row, together with the owning page.
	 */
	public static class SoundViewHolder {
	    TextView durationView;
	    View playIcon;
	    final ChatPage page;

	    public SoundViewHolder(ChatPage mPage){
	        this.page = mPage;
	    }
	}

	/**
	 * Holds a row's root view, its avatar and an optional extra image view. The three constructors
	 * fill these in progressively.
	 */
	public static class ReworkViewHolder {
	    final ChatPage page;
	    View rootView;
	    ImageView avatarView;
	    ImageView extraView;

	    public ReworkViewHolder(ChatPage aPage){
	        this.page = aPage;
	    }

	    public ReworkViewHolder(ChatPage aPage,View root,ImageView avatar){
	        this.page = aPage;
	        this.rootView = root;
	        this.avatarView = avatar;
	    }

	    public ReworkViewHolder(ChatPage amPage, View root, ImageView avatar, ImageView bgImage){
	        this.page = amPage;
	        this.rootView = root;
	        this.avatarView = avatar;
	        this.extraView = bgImage;
	    }
	}
}
