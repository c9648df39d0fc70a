/*
 * Builds and runs a one-to-one chat screen. It has a title bar, a pull-to-refresh message list,
 * and a bottom area that switches between a text row, a hold-to-speak voice row, an optional
 * service row, an emoji panel and a more-options list. setParams or setUserId picks the peer and
 * starts a worker task. hideWaitAnimation then loads names and icons, registers the chat listeners
 * and fills mMsgList through loadHistory, loadRecentMsgs and initChatMsg. ChatAdapter turns each
 * mMsgList entry into a row view, using mTimeTipMsgIds for time headers and the two icon bitmaps
 * for avatars. onStart and onStop add and drop the chat listeners in pairs, and onClose stops
 * players and loaders and recycles the bitmaps.
 */
package com.gardenix.common.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.ImageBrowserNoTitle;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.TongJi;
import com.gardenix.audio.AudioRecordHandler;
import com.gardenix.audio.AudioRecordHandler.OnRecordListener;
import com.gardenix.audio.SpeexPlayer;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChat.OnReceiveListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.mqttchat.MQTTChatUser;
import com.gardenix.common.mqttchat.MQTTConnection;
import com.gardenix.common.mqttchat.NoReplyReminder;
import com.gardenix.common.mqttchat.Recorder;
import com.gardenix.common.mqttchat.User;
import com.gardenix.common.photopicker.ChatPhotoPickerPage;
import com.gardenix.common.photopicker.ChatPhotoPickerPage.OnChooseImageListener;
import com.gardenix.common.photopicker.ImageBrowser;
import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.common.photopicker.ImageStore.ImageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.PageDataInfo.ChatServiceInfo;
import com.gardenix.common.serverapi.PageDataInfo.ChatServiceItemInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.serverapi.ServiceUtils.PendingMsgInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.ctrls.AlertDialog;
import com.gardenix.ctrls.IconButton;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.framework.BasePage;
import com.gardenix.framework.Event;
import com.gardenix.framework.Event.OnEventListener;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.v300.sellercard.HandlerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ChatPage extends BasePage {
    /**
     * TITLE_BAR_ID and TITLE_TEXT_ID share the value 1, and several other views below also use 1
     * or 3 as ids. RelativeLayout resolves a rule's anchor id only among the children of the same
     * parent, so each such number means the child with that id inside the parent where the rule is
     * used.
     */
    private static final int TITLE_BAR_ID = 1;
    /**
     * onActivityResult_2 matches this request code. Only a result with this code, RESULT_OK and a
     * non-null mCameraImagePath opens the captured photo.
     */
    private static final int REQUEST_CODE_CAMERA = 99;
    private static final int TITLE_TEXT_ID = 1;
    private static final int TITLE_ICON_ID = 2;
    ImageButton mEmojiButton;
    ImageButton mVoiceButton;
    TextView mTimeTipView;
    private RelativeLayout mRecordOverlay;
    ImageView mRecordIcon;
    FileLoader mFileLoader;
    private InputMethodManager mInputMethodManager;
    String mPeerId;
    String mSelfUid;
    /**
     * onSizeChanged sets this when the page shrinks and clears it when the page grows;
     * hideKeyboard also clears it. toggleKeyboard asks the input method to toggle only while this
     * is false, so a second tap does not close a keyboard that is already open.
     */
    boolean mKeyboardShown;
    Bitmap mSelfIconBitmap;
    Bitmap mPeerIconBitmap;
    Bitmap mOverlayBitmap;
    TextView mTitleView;
    ImageView mTitleIcon;
    MessageProgressBar mSendProgressBar;
    private String mPeerName;
    Dialog mNotifyDialog;
    private NotificationListDialog mNotificationList;
    String mSelfIconUrl;
    String mPeerIconUrl;
    /**
     * While mAllLoaded is true, getHistoryFromServer only shows a toast and ends the pull. While
     * mLoadingHistory is true, further pulls start no new loading thread.
     */
    boolean mAllLoaded;
    boolean mLoadingHistory;
    private Recorder mRecorder;
    ChatPhotoPickerPage mPhotoPicker;
    ImageButton mAddButton;
    float mStartY;
    boolean mHasUnreadTop;
    /**
     * onStop sets this and onResume clears it, so it tells whether the page is currently stopped.
     */
    boolean mPaused;
    boolean mBlackUser;
    /**
     * loadHistory sets this only when the recent load returned exactly one message; it then holds
     * the time of the newest list entry.
     */
    long mLastMsgTime;
    /**
     * Holds the whole stored record from the last loadRecentMsgs call. The list may show only its
     * tail, but collectImageMsgs still scans all of it.
     */
    MQTTChatMsg[] mHistoryMsgs;
    /**
     * The newest message handed to the list by loadRecentMsgs. trackReply reads it to time the
     * first reply.
     */
    private MQTTChatMsg mLastMsg;
    ServiceUtils.PendingMsgInfo mPendingInfo;
    ProgressDialog mProgressDialog;

    private RelativeLayout mTitleBar;
    private RelativeLayout mTitleCenter;
    private RelativeLayout mBottomContainer;
    private RelativeLayout mInputContainer;
    RelativeLayout mBlackUserMask;
    ChooseMoreList mMoreList;
    EmojiPage mEmojiPage;
    ChatPage.ReplyTipsBar mReplyTipsBar;
    ChatPage.ChatAdapter mAdapter;
    LinearLayout mInputRow;
    RelativeLayout mVoiceRow;
    LinearLayout mServiceRow;
    ImageButton mServiceFirstButton;
    ImageButton mServiceButton1;
    ImageButton mServiceButton2;
    EditText mInputEdit;
    Button mHoldToSpeakButton;
    ImageButton mKeyboardToggle;
    ImageButton mVoiceCancelButton;
    IconButton mMessageTabButton;
    LineEdgingButton mSendButton;
    ImageButton mEmojiToggle;
    ImageButton mKeyboardToggleAlt;
    ImageButton mMoreToggle;
    /**
     * The rows the adapter shows, oldest first: getCount and getView read this list directly, so
     * every change to it must be followed by notifyDataSetChanged.
     */
    ArrayList<MQTTChatMsg> mMsgList = new ArrayList<MQTTChatMsg>();
    SpeexPlayer mSpeexPlayer = new SpeexPlayer();
    String mHttpPrefix = "http";
    MemoryCache mMemoryCache = new MemoryCache();
    /**
     * mImageMsgs holds the image messages that findImageIndex turns into browser entries.
     * mTimeTipMsgIds holds the ids of rows that show a time header; ids are only ever added and
     * are checked with contains.
     */
    ArrayList mImageMsgs = new ArrayList();
    ArrayList mTimeTipMsgIds = new ArrayList();
    /**
     * Field initialisers run after the BasePage constructor, so getResources already works here.
     * onClose recycles this bitmap together with the other three.
     */
    Bitmap mDefaultAvatar = BitmapFactory.decodeResource(getResources(), 2130837611);
    boolean mReachedEnd = false;
    private boolean mListenersRegistered = false;
    /**
     * loadRecentMsgs returns the whole record when it has at most this many messages; a longer
     * record is cut to a window of at least this many.
     */
    private int mPageSize = 5;
    /**
     * loadRecentMsgs sets this when it turns an unread message into a read one. trackOpenMsgPage
     * sends its event only after this is set.
     */
    private boolean mHasStatusUpdate = false;
    final String mCopyLabel = "\u590d\u5236";
    final String mPasteLabel = "\u7c98\u8d34";
    private DnImg mImageLoader = new DnImg();
    final KeyEvent mDelKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
    /**
     * The listener objects are kept in fields so that the same instance passed to an add call can
     * later be passed to the matching remove call in unregisterListeners or onClose.
     */
    private EmojiPage.OnItemChooseListener mEmojiListener = new ChatEmojiListener(this);
    private MessageManager.SendMsgListener mSendMsgListener = new SendMsgCallback(this);
    private Runnable mPendingMsgListener = new PendingLoadTask(this);
    UserInfoLoader.NetAccessListener mNetAccessListener = new UserInfoListener(this);
    private MQTTChat.OnReceiveListener mReceiveListener = new ReceiveListener(this);
    private MQTTChat.OnReceiveListener mBackgroundReceiveListener = new ReceiveRefreshListener(this);
    private MQTTConnection.ConnectListener mConnectListener = new ConnectListener(this);
    private View.OnClickListener mItemClickListener = new CopyClickListener(this);
    private TextWatcher mTextWatcher = new InputTextWatcher(this);
    int mMaxLines = 15;
    private PullToRefreshListView.PullToRefreshListener mPullListener = new ChatRefreshListener(this);
    PullToRefreshListView mListView;
    int mChatTypeFlag = 1;
    /**
     * Must hold the photo path before the camera returns; onActivityResult_2 ignores the result
     * while this is null.
     */
    String mCameraImagePath = null;
    private ChooseMoreList.OnItemChooseListener mMoreItemListener = new ChatMoreListener(this);
    boolean mVoiceFlag = false;
    AudioRecordHandler.OnRecordListener mRecordListener = new VoiceRecordListener(this);
    /**
     * addMsg, refreshAdapter, showWaitingDialog and the delayed panel shows all hand their work to
     * this helper instead of touching views directly. onClose drops its pending work.
     */
    HandlerHelper mHandler = new VolumeHandler(this, this);
    private View.OnClickListener mOnClickListener = new ChatPageClickListener(this);
    ChatPhotoPickerPage.OnChooseImageListener mPickListener = new ChooseImageListener(this);
    private ImageStore.ImageInfo[] mImageInfos;
    HashMap<String, String> mUserInfoMap = new HashMap<String, String>();
    private Event.OnEventListener mEventListener = new ChatEventListener(this);
    private FileLoader.LoadSoundFinishListener mSoundFinishListener = new SoundLoadListener(this);
    /**
     * Each of the two statistics events is sent at most once per page instance.
     */
    private boolean mMsgPageTracked = false;
    private boolean mReplyTracked = false;
    /**
     * True from the constructor until the end of the first onStart, so that first start does not
     * reload the history that hideWaitAnimation loads.
     */
    boolean mInitialized;

    public ChatPage(Context context) {
        super(context);
        // This must be set before the first onStart can run; see onStart.
        mInitialized = true;
        initViews(context);
    }

    /**
     * Returns a bubble width between one sixth and one half of the converted screen width, growing
     * in tenths of the range with the line count. For example, with a converted width of 720, min
     * is 120 and max is 360. One line gives 120, four lines give 120 + 240*3/10 = 192, ten lines
     * give 336, and eleven or more give 360.
     */
    int computeBubbleWidth(int maxLines) {
        int min = Utils.getRealPixel2(Utils.sRelativeScreenW) / 6;
        int max = Utils.getRealPixel2(Utils.sRelativeScreenW) / 2;
        if (maxLines >= 2) {
            if (maxLines >= 2 && maxLines <= 10) {
                min += ((max - min) * (maxLines - 1)) / 10;
            } else {
                min = max;
            }

        }
        return min;
    }

    /**
     * Builds the content of the copy or paste popup: one white, single-line, centred label in a
     * box of at least 92 by 80 scaled pixels. The box and the label both forward clicks to
     * mItemClickListener, so a tap on either one acts.
     */
    View createActionButton(Context context, String text) {
        RelativeLayout pp = new RelativeLayout(context);
        pp.setMinimumWidth(Utils.getRealPixel2(92));
        pp.setMinimumHeight(Utils.getRealPixel2(80));
        pp.setOnClickListener(mItemClickListener);
        RelativeLayout.LayoutParams pLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tText = new TextView(context);
        tText.setText(text);
        tText.setGravity(Gravity.CENTER);
        tText.setSingleLine();
        tText.setTextColor(Color.WHITE);
        tText.setTextSize(14);
        pp.addView(tText, pLayoutParams);
        tText.setOnClickListener(mItemClickListener);
        return pp;
    }

    /**
     * Walks only the rows currently attached to the list and re-applies their avatars, so visible
     * rows pick up new bitmaps without a full rebind. It uses the same mapping as bindItemView:
     * received messages get mSelfIconBitmap and all others get mPeerIconBitmap.
     */
    final void refreshActionIcons() {
        int childCount = mListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mListView.getChildAt(i);
            if (child instanceof ChatPage.BaseAction) {
                ChatPage.BaseAction action = (ChatPage.BaseAction) child;
                MQTTChatMsg itemInfo = ((ChatPage.BaseAction) child).getItemInfo();
                if (itemInfo != null) {
                    if (itemInfo.type == MQTTChatMsg.TYPE_RECEIVE) {
                        action.setIcon(mSelfIconBitmap);
                    } else {
                        action.setIcon(mPeerIconBitmap);
                    }
                }
            }
        }
    }

    /**
     * Builds the whole view tree. The order matters because later layout rules refer to ids of
     * views made earlier. mTitleBar and mReplyTipsBar must exist before the list, and
     * mBottomContainer must exist before initRecordOverlay reads its id.
     */
    void initViews(Context context) {
        mFileLoader = new FileLoader();
        mFileLoader.setOnLoadSoundFinishListener(mSoundFinishListener);
        // The event listener is added here and removed in onClose, not in onStop, so it stays
        // active while the page is stopped.
        Event.addListener(mEventListener);
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        setBackgroundColor(getResources().getColor(2131099693));
        // Both avatars start from the same resource until setUserIcon delivers downloaded images.
        mSelfIconBitmap = BitmapFactory.decodeResource(getResources(), 2130837778);
        mPeerIconBitmap = BitmapFactory.decodeResource(getResources(), 2130837778);
        mOverlayBitmap = BitmapFactory.decodeResource(getResources(), 2130837610);

        // title bar
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTitleBar = new RelativeLayout(context);
        mTitleBar.setId(TITLE_BAR_ID);
        mTitleBar.setBackgroundResource(2130837777);
        addView(mTitleBar, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleCenter = new RelativeLayout(context);
        mTitleBar.addView(mTitleCenter, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleView = new TextView(getContext());
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(-13421773);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTitleView.setId(TITLE_TEXT_ID);
        mTitleView.setMaxWidth(Utils.getRealPixel2(300));
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleCenter.addView(mTitleView, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(10);
        // Inside mTitleCenter, id 1 is mTitleView, so the optional icon sits just to the right of
        // the title text.
        params.addRule(RelativeLayout.RIGHT_OF, TITLE_TEXT_ID);
        mTitleIcon = new ImageView(context);
        mTitleIcon.setVisibility(View.GONE);
        mTitleCenter.addView(mTitleIcon, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mMessageTabButton = new IconButton(getContext());
        mMessageTabButton.setButtonImage(2130837536, 2130837535);
        mMessageTabButton.setText("消息");
        mMessageTabButton.setTextMarginLeft(Utils.getRealPixel2(6));
        mMessageTabButton.setPadding(0, 0, Utils.getRealPixel2(30), 0);
        mMessageTabButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mMessageTabButton.setTextColor(-11184811);
        mMessageTabButton.setOnTouchTextColor(-5592406, -11184811);
        mMessageTabButton.setOnClickListener(mOnClickListener);
        mTitleBar.addView(mMessageTabButton, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(50), Utils.getRealPixel2(50));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(15);
        // The progress bar and mAddButton share the right slot of the title bar. loadHistory shows
        // the bar and hides the button while the chat connection is down.
        mSendProgressBar = new MessageProgressBar(context);
        mSendProgressBar.setProgerssAnimation(2130837929);
        mSendProgressBar.setVisibility(View.GONE);
        mTitleBar.addView(mSendProgressBar, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mAddButton = new ImageButton(context);
        mAddButton.setButtonImage(2130837586, 2130837585);
        mAddButton.setOnClickListener(mOnClickListener);
        mTitleBar.addView(mAddButton, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mTitleBar.getId());
        // mReplyTipsBar starts hidden. Because RelativeLayout follows a gone anchor's own rule,
        // the list placed below id 110 then sits directly under the title bar.
        mReplyTipsBar = new ChatPage.ReplyTipsBar(this, context);
        mReplyTipsBar.setId(110);
        mReplyTipsBar.setVisibility(View.GONE);
        mReplyTipsBar.setOnClickListener(mOnClickListener);
        addView(mReplyTipsBar, params);

        // bottom input area
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomContainer = new RelativeLayout(context);
        // Inside the page, id 3 is this bottom container. The message list uses it as its lower
        // edge, and the record overlay sits above it.
        mBottomContainer.setId(3);
        addView(mBottomContainer, params);

        GradientDrawable inputBg = new GradientDrawable();
        inputBg.setStroke(1, -3223858);
        inputBg.setColor(-657931);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mInputContainer = new RelativeLayout(context);
        // Inside mBottomContainer, id 1 is this input container. mMoreList and the emoji page are
        // both placed below it.
        mInputContainer.setId(1);
        mInputContainer.setBackgroundDrawable(inputBg);
        mInputContainer.setMinimumHeight(Utils.getRealPixel2(100));
        mBottomContainer.addView(mInputContainer, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mInputRow = new LinearLayout(context);
        // Bottom gravity keeps the side buttons level with the last line while the edit box grows,
        // up to its 8-line limit.
        mInputRow.setGravity(Gravity.BOTTOM);
        mInputContainer.addView(mInputRow, params);

        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(100));
        LinearLayout leftButtons = new LinearLayout(context);
        leftButtons.setId(222);
        leftButtons.setGravity(Gravity.CENTER_VERTICAL);
        mInputRow.addView(leftButtons, lParams);

        lParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        lParams.leftMargin = Utils.getRealPixel2(16);
        lParams.rightMargin = Utils.getRealPixel2(16);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        mServiceButton1 = new ImageButton(context);
        mServiceButton1.setButtonImage(2130837570, 2130837569);
        mServiceButton1.setOnClickListener(mOnClickListener);
        leftButtons.addView(mServiceButton1, lParams);

        lParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
        View divider = new View(context);
        divider.setBackgroundColor(-3223858);
        leftButtons.addView(divider, lParams);

        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lParams.leftMargin = Utils.getRealPixel2(16);
        // This box stacks the emoji toggle and the keyboard toggle in one spot. Only one is
        // visible at a time; showEmojiPage and onSizeChanged swap them.
        RelativeLayout emojiBox = new RelativeLayout(context);
        leftButtons.addView(emojiBox, lParams);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mEmojiToggle = new ImageButton(context);
        mEmojiToggle.setButtonImage(2130837575, 2130837574);
        mEmojiToggle.setOnClickListener(mOnClickListener);
        emojiBox.addView(mEmojiToggle, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mKeyboardToggleAlt = new ImageButton(context);
        mKeyboardToggleAlt.setButtonImage(2130837577, 2130837576);
        mKeyboardToggleAlt.setOnClickListener(mOnClickListener);
        mKeyboardToggleAlt.setVisibility(View.GONE);
        emojiBox.addView(mKeyboardToggleAlt, params);

        lParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        lParams.leftMargin = Utils.getRealPixel2(16);
        lParams.rightMargin = Utils.getRealPixel2(16);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        mMoreToggle = new ImageButton(context);
        mMoreToggle.setButtonImage(2130837714, 2130837715);
        mMoreToggle.setOnClickListener(mOnClickListener);
        leftButtons.addView(mMoreToggle, lParams);

        GradientDrawable editBg = new GradientDrawable();
        editBg.setCornerRadius(Utils.getRealPixel2(10));
        editBg.setStroke(1, -4473925);
        editBg.setColor(-1);
        // The width of 341 scaled pixels is the value used while the service buttons are visible.
        // setupServiceBar and setCustomerServicBarState widen the box to 429 when they hide those
        // buttons.
        lParams = new LinearLayout.LayoutParams(Utils.getRealPixel2(341), LinearLayout.LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER_VERTICAL;
        lParams.topMargin = Utils.getRealPixel2(15);
        lParams.bottomMargin = Utils.getRealPixel2(15);
        mInputEdit = new EditText(context);
        mInputEdit.setMaxLines(8);
        mInputEdit.setFocusable(true);
        mInputEdit.setGravity(Gravity.CENTER_VERTICAL);
        mInputEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mInputEdit.setBackgroundDrawable(editBg);
        mInputEdit.setMinHeight(Utils.getRealPixel2(70));
        mInputRow.addView(mInputEdit, lParams);
        mInputEdit.addTextChangedListener(mTextWatcher);
        mInputEdit.setPadding(Utils.getRealPixel2(20), Utils.getRealPixel2(10), Utils.getRealPixel2(20), Utils.getRealPixel2(10));
        mInputEdit.setOnTouchListener(new InputTouchListener(this));
        mInputEdit.setOnLongClickListener(new InputLongClickListener(this));

        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(70));
        lParams.rightMargin = Utils.getRealPixel2(16);
        lParams.leftMargin = Utils.getRealPixel2(16);
        lParams.bottomMargin = Utils.getRealPixel2(15);
        // sendBox overlaps mSendButton, which starts hidden, and mKeyboardToggle in the same
        // place, so only one of them is shown at a time.
        RelativeLayout sendBox = new RelativeLayout(context);
        sendBox.setId(111);
        mInputRow.addView(sendBox, lParams);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(70));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mSendButton = new LineEdgingButton(context);
        mSendButton.setInsideColor(-11184811, -5592406);
        mSendButton.setTextColor(-1, -1);
        mSendButton.setTextGravity(Gravity.CENTER);
        mSendButton.setRadius(Utils.getRealPixel2(10));
        mSendButton.setText("发送");
        mSendButton.setVisibility(View.GONE);
        mSendButton.setOnClickListener(mOnClickListener);
        sendBox.addView(mSendButton, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(70));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mKeyboardToggle = new ImageButton(context);
        mKeyboardToggle.setButtonImage(2130837600, 2130837599);
        mKeyboardToggle.setOnClickListener(mOnClickListener);
        sendBox.addView(mKeyboardToggle, params);

        // voice input row
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(98));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mVoiceRow = new RelativeLayout(context);
        mVoiceRow.setGravity(Gravity.CENTER_VERTICAL);
        mInputContainer.addView(mVoiceRow, params);
        mVoiceRow.setVisibility(View.GONE);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(98), Utils.getRealPixel2(70));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = Utils.getRealPixel2(16);
        params.leftMargin = Utils.getRealPixel2(16);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mVoiceCancelButton = new ImageButton(context);
        // Inside mVoiceRow, id 1 is this cancel button, so the hold-to-speak button's LEFT_OF 1
        // refers to it.
        mVoiceCancelButton.setId(1);
        mVoiceCancelButton.setButtonImage(2130837602, 2130837601);
        mVoiceCancelButton.setOnClickListener(mOnClickListener);
        mVoiceRow.addView(mVoiceCancelButton, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        params.leftMargin = Utils.getRealPixel2(16);
        params.rightMargin = Utils.getRealPixel2(16);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mServiceButton2 = new ImageButton(context);
        mServiceButton2.setButtonImage(2130837570, 2130837569);
        mServiceButton2.setOnClickListener(mOnClickListener);
        // Ids 888 and 999 chain the service button, the divider and the button group from left to
        // right in mVoiceRow.
        mServiceButton2.setId(888);
        mVoiceRow.addView(mServiceButton2, params);

        params = new RelativeLayout.LayoutParams(1, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.RIGHT_OF, mServiceButton2.getId());
        View voiceDivider = new View(context);
        voiceDivider.setBackgroundColor(-3223858);
        voiceDivider.setId(999);
        mVoiceRow.addView(voiceDivider, params);

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, voiceDivider.getId());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(16);
        params.leftMargin = Utils.getRealPixel2(16);
        RelativeLayout voiceButtons = new RelativeLayout(context);
        // Inside mVoiceRow, id 3 is this group, not mBottomContainer, so the hold-to-speak
        // button's RIGHT_OF 3 starts after it.
        voiceButtons.setId(3);
        mVoiceRow.addView(voiceButtons, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mVoiceButton = new ImageButton(context);
        mVoiceButton.setButtonImage(2130837575, 2130837574);
        mVoiceButton.setOnClickListener(mOnClickListener);
        // Inside voiceButtons, id 1 is this button, and mEmojiButton is placed to its right.
        mVoiceButton.setId(1);
        voiceButtons.addView(mVoiceButton, params);

        params = new RelativeLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, 1);
        params.leftMargin = Utils.getRealPixel2(16);
        mEmojiButton = new ImageButton(context);
        mEmojiButton.setButtonImage(2130837714, 2130837715);
        mEmojiButton.setOnClickListener(mOnClickListener);
        voiceButtons.addView(mEmojiButton, params);

        // The hold-to-speak button stretches between the button group on the left and the cancel
        // button on the right.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, 3);
        params.addRule(RelativeLayout.LEFT_OF, 1);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mHoldToSpeakButton = new Button(context);
        mHoldToSpeakButton.setBackgroundResource(2130837604);
        mHoldToSpeakButton.setText("按住 说话");
        mHoldToSpeakButton.setGravity(Gravity.CENTER);
        mHoldToSpeakButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mHoldToSpeakButton.setTextColor(-13421773);
        mVoiceRow.addView(mHoldToSpeakButton, params);
        // Recording starts and stops through this touch listener.
        mHoldToSpeakButton.setOnTouchListener(new HoldToSpeakTouchListener(this));

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Inside mBottomContainer, BELOW 1 places the list under mInputContainer, so opening it
        // makes the bottom container taller and pushes the input row up.
        params.addRule(RelativeLayout.BELOW, 1);
        mMoreList = new ChooseMoreList(context);
        mMoreList.setOnItemChooseListener(mMoreItemListener);
        mBottomContainer.addView(mMoreList, params);
        mMoreList.setVisibility(View.GONE);

        // covers the input area for blacklisted users
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
        mBlackUserMask = new RelativeLayout(context);
        mBlackUserMask.setVisibility(View.GONE);
        mBlackUserMask.setOnClickListener(mOnClickListener);
        mBottomContainer.addView(mBlackUserMask, params);

        // message list
        mAdapter = new ChatPage.ChatAdapter(this, context);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, mReplyTipsBar.getId());
        // The list fills the space between the reply tips bar, or the title bar when that is gone,
        // and mBottomContainer (id 3 in the page).
        params.addRule(RelativeLayout.ABOVE, 3);
        mListView = new PullToRefreshListView(context);
        mListView.setBackgroundColor(getResources().getColor(2131099693));
        mListView.setId(2);
        mListView.setAdapter(mAdapter);
        mListView.setDividerHeight(0);
        mListView.setPullToRefreshEnable(true);
        // In ALWAYS_SCROLL mode the list scrolls to its last row whenever the data set changes, so
        // new messages come into view without an explicit scroll.
        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mListView.setHeadandTailViewViewBackgroundColor(getResources().getColor(2131099693));
        mListView.setPullToRefreshListener(mPullListener);
        mListView.setFadingEdgeLength(0);
        ColorDrawable selector = new ColorDrawable();
        // A fully transparent selector and a zero cache colour hint keep tapped rows from showing
        // a highlight.
        selector.setAlpha(0);
        mListView.setSelector(selector);
        mListView.setCacheColorHint(0);
        addView(mListView, params);
        mListView.setOnTouchListener(new ListTouchListener(this));
        mListView.setOnScrollListener(new ChatScrollListener(this));

        // This must run after mBottomContainer exists, because the overlay is laid out above that
        // container's id.
        initRecordOverlay(context);
        mSpeexPlayer.setPlayCompleteCallback(new PlayCompleteCallback(this));

        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(80));
        params.topMargin = Utils.getRealPixel2(30);
        // The time tip sits under the title bar at the right. Its top margin of 30 becomes 90 in
        // showTimeTip and ReplyTipsBar.show, so it clears the 90-pixel tips bar.
        params.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mTimeTipView = new TextView(context);
        mTimeTipView.setGravity(Gravity.CENTER_VERTICAL);
        mTimeTipView.setTextColor(-38290);
        mTimeTipView.setSingleLine();
        mTimeTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTimeTipView.setOnClickListener(mOnClickListener);
        mTimeTipView.setBackgroundResource(2130837587);
        addView(mTimeTipView, params);
    }

    /**
     * Builds a new dialog on every call, sized to the full screen width, dimmed behind and closed
     * by an outside touch. Choosing an entry goes to a PendingMsgChooseListener bound to this
     * page.
     */
    void showNotifyPagePopup(Context context, ArrayList list) {
        mNotificationList = new NotificationListDialog(context, list);
        mNotificationList.setOnListItemChooseListener(new PendingMsgChooseListener(this));
        mNotifyDialog = new Dialog(context, 2131427331);
        mNotifyDialog.setContentView(mNotificationList);
        Window dialogWindow = mNotifyDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = Utils.getScreenW();
        lp.alpha = 0.97f; // 透明度
        lp.dimAmount = 0.7f;
        dialogWindow.setWindowAnimations(2130968576);
        dialogWindow.setAttributes(lp);
        mNotifyDialog.setCanceledOnTouchOutside(true);
        mNotifyDialog.show();
    }

    /**
     * Does nothing for null, so callers in onClose need no checks of their own.
     */
    void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * The popup's text, type and window are kept on the page after showPopupMenu returns, so they
     * can be read when the popup is clicked.
     */
    CharSequence mPopupText;
    int mPopupType;
    PopupWindow mPopupWindow;
    boolean mNeedOpenTip;
    MQTTChatMsg mGoodsMsg;

    /**
     * Type 2 puts the popup 10 pixels right of the view's left edge, with its bottom 10 pixels
     * above the view's top. Any other type centres it on x and lifts it by its own height plus the
     * view's height. For example, with a popup width of 92 and x = 300, the x offset is 254.
     */
    final void showPopupMenu(View v, CharSequence text, String action, int type, int x, int y) {
        mPopupText = text;
        mPopupType = type;
        mPopupWindow = new PopupWindow(createActionButton(getContext(), action), Utils.getRealPixel2(92), Utils.getRealPixel2(80));
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(2130837927));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        if (mPopupType == 2) {
            mPopupWindow.showAsDropDown(v, 10, -v.getHeight() - mPopupWindow.getHeight() - 10);
        } else {
            mPopupWindow.showAsDropDown(v, x - (mPopupWindow.getWidth() / 2), y - mPopupWindow.getHeight() - v.getHeight());
        }
    }

    /**
     * 240 seconds. Message times are compared in seconds, as the time fields are set from
     * currentTimeMillis / 1000.
     */
    long mTimeGapSeconds = 4 * 60;

    /**
     * Decides whether an incoming message gets a time header. If no header has been marked yet, or
     * the list is empty, it always marks one. Otherwise it marks one only when the gap from the
     * last list entry exceeds 240 seconds. For example, a last entry at 1000 and a new message at
     * 1300 differ by 300, which gives a header. An id already marked is never added twice.
     */
    void markTimeTip(MQTTChatMsg msg) {
        if (mTimeTipMsgIds.size() > 0 && mMsgList.size() > 0) {
            long lastTime = mMsgList.get(mMsgList.size() - 1).time;
            if (!mTimeTipMsgIds.contains(msg.id)) {
                if (Math.abs(msg.time - lastTime) > mTimeGapSeconds) {
                    mTimeTipMsgIds.add(msg.id);
                }
            }
        } else {
            mTimeTipMsgIds.add(msg.id);
        }
    }

    /**
     * Only posts the work to mHandler. The message reaches mMsgList when the runnable runs, not
     * when this returns.
     */
    void addMsg(final MQTTChatMsg msg, final boolean scrollToBottom) {
        mHandler.postRunnable(new AddMsgRunnable(this, msg, scrollToBottom));
    }

    /**
     * A non-empty array replaces mMsgList. A null or empty array leaves the current entries in
     * place. In both cases a pending goods card is appended last, so it shows as the newest row
     * with a time decided by markTimeTip.
     */
    public void initChatMsg(MQTTChatMsg[] recentMsgs) {
        if (recentMsgs != null && recentMsgs.length > 0) {
            mMsgList.clear();

            for (MQTTChatMsg info : recentMsgs) {
                mMsgList.add(info);
            }

            if (mGoodsMsg != null) {
                markTimeTip(mGoodsMsg);
                mMsgList.add(mGoodsMsg);
            }
        } else if (mGoodsMsg != null) {
            markTimeTip(mGoodsMsg);
            mMsgList.add(mGoodsMsg);
        }

        // For peer ids 10000 and 10001, a one-time greeting is added. The help flag is cleared
        // before the message is built, so it appears only once per flag. Storing it in the
        // database keeps it in later loads.
        if (mPeerId.length() < 6 && (mPeerId.equals("10001") || mPeerId.equals("10000"))) {
            if (Configure.queryHelpFlag("chat_add_help_msg")) {
                Configure.clearHelpFlag("chat_add_help_msg");
                MQTTChatMsg msg = new MQTTChatMsg();
                msg.id = MQTTChat.getInstance().buildMsgId();
                msg.type = MQTTChatMsg.TYPE_RECEIVE;
                msg.uid = mPeerId;
                msg.status = MQTTChatMsg.STATUS_READED;
                msg.mediaType = "text";
                msg.time = System.currentTimeMillis() / 1000;
                msg.content = "您好，我是小约，有什么可以为您服务？";
                MQTTChatMsgDb.add(msg, Utils.buildDbDir(Configure.getLoginUid()));
                mMsgList.add(msg);
            }

        }

        mAdapter.notifyDataSetChanged();
        // The list is notified first; the scroll mode task runs 300 ms later, after the new rows
        // have had time to lay out.
        mHandler.postDelayed(new ScrollModeRunnable(this), 300);
    }

    /**
     * Always updates the label, with a trailing space. The margin and the show animation run only
     * when the tip is currently hidden. The margin is 90 when NoReplyReminder asks for a reminder,
     * matching the tips bar height, and 30 otherwise.
     */
    void showTimeTip(String label) {
        mTimeTipView.setText(label + " ");
        if (mTimeTipView.getVisibility() == View.GONE) {
            if (!TextUtils.isEmpty(mPeerId)) {
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mTimeTipView.getLayoutParams();
                param.topMargin = NoReplyReminder.needRemind(mPeerId) ? Utils.getRealPixel2(90) : Utils.getRealPixel2(30);

                mTimeTipView.setLayoutParams(param);
            }
            mTimeTipView.setAnimation(AnimationUtils.loadAnimation(getContext(), 2130968581));
            mTimeTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the status on every list entry with this id, not just the first one. It does not notify
     * the adapter, so the caller must refresh the list for the change to show.
     */
    void saveSendFailMsg(String id, int status) {
        for (int i = 0; i < mMsgList.size(); i++) {
            if (mMsgList.get(i).id.equals(id)) {
                mMsgList.get(i).status = status;
            }
        }
    }

    /**
     * Runs once the page's opening animation is over: shows the peer and loads the history.
     * Order: the history load needs mPeerId and the user info; the receive listener is added after
     * loadHistory, and mListenersRegistered stops onStart from registering again.
     */
    void hideWaitAnimation(String peerName, String selfName) {
        loadUserInfo(peerName, selfName);
        updateBlackUserBar();
        UserInfoLoader.addNetAccessListener(mNetAccessListener);
        MessageManager.setOnSendMsgListener(mSendMsgListener);
        AppInfo.addPendingMsgUpdateListener(mPendingMsgListener);
        mListenersRegistered = true;
        MQTTChat.getInstance().addConnectListener(mConnectListener);
        MQTTChat.getInstance().addBackgroundMsgReceiveListener(mBackgroundReceiveListener);
        // Listeners are registered before this load, so a connection change during the load still
        // reaches the page.
        loadHistory();
        MQTTChat.getInstance().addReceiveListener(mReceiveListener, mPeerId);
        // The statistics info for this page carries only the peer id.
        TongjiModeInfo info = new TongjiModeInfo();
        info.vid = mPeerId;
        setTongJiInfo(info);
    }

    /**
     * A null list leaves the service row as it is. On later calls the existing row first dismisses
     * each item's menu and then empties itself. The first call creates the row and adds it to
     * mInputContainer, where it shares the slot with the text and voice rows.
     */
    void refreshServiceItems(ArrayList list) {
        if (list != null) {
            if (mServiceRow != null) {
                for (int i = 0; i < mServiceRow.getChildCount(); i++) {
                    if (mServiceRow.getChildAt(i) instanceof ServiceItemView) {
                        ((ServiceItemView) mServiceRow.getChildAt(i)).dismissMenu();
                    }
                }
                mServiceRow.removeAllViews();
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                mServiceRow = new LinearLayout(getContext());
                mServiceRow.setGravity(Gravity.CENTER_VERTICAL);
                mInputContainer.addView(mServiceRow, params);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel2(56), Utils.getRealPixel2(56));
            params.leftMargin = Utils.getRealPixel2(16);
            params.rightMargin = Utils.getRealPixel2(16);
            mServiceFirstButton = new ImageButton(getContext());
            mServiceFirstButton.setButtonImage(2130837572, 2130837571);
            mServiceRow.addView(mServiceFirstButton, params);
            mServiceFirstButton.setOnClickListener(mOnClickListener);
            // With one or two items, each item gets an equal share of the screen width minus 88
            // scaled pixels. With zero items or three or more, each gets a third of it. For
            // example, a width of 720 with 88 as 88 and two items gives 316 each. Four items are
            // 210 each and overflow the row.
            int w = list.size() < 3 && list.size() > 0 ? (Utils.getScreenW() - Utils.getRealPixel2(88)) / list.size() : (Utils.getScreenW() - Utils.getRealPixel2(88)) / 3;
            for (int i = 0; i < list.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, Utils.getRealPixel2(98));

                ServiceItemView item = new ServiceItemView(this, getContext());
                item.setItem((PageDataInfo.ChatServiceItemInfo) list.get(i));
                mServiceRow.addView(item, layoutParams);
            }
        }
    }

    /**
     * The emoji page is created on first use. Showing it hides the keyboard first and makes the
     * page visible 200 ms later. Hiding it also puts the emoji toggle back in place of the
     * keyboard toggle.
     */
    void showEmojiPage(boolean show) {
        if (show) {
            if (mEmojiPage == null) {
                initEmojiPage();
            }
            hideKeyboard();
            mHandler.postDelayedRunnable(new EmojiShowRunnable(this), 200);
        } else {
            if (mEmojiPage != null) {
                mEmojiPage.setVisibility(View.GONE);
            }
            mEmojiToggle.setVisibility(View.VISIBLE);
            mKeyboardToggleAlt.setVisibility(View.GONE);
        }
    }

    void loadBitmap(boolean loadFile, MQTTChatMsg msg) {
        // A new ImageLoadListener is made for each call, so each load reports back on its own.
        mFileLoader.displayImage(loadFile, msg, new ImageLoadListener(this));
    }

    /**
     * Persists the given messages on a new thread, so the read-status changes made in
     * loadRecentMsgs do not block the caller. The array is handed over as is.
     */
    void saveMsgsAsync(final MQTTChatMsg[] msgs) {
        new Thread(new SaveMsgsRunnable(this, msgs)).start();
    }

    /**
     * A null array starts no thread.
     */
    void uploadPhotoList(String[] paths) {
        if (paths != null) {
            new Thread(new SaveImagesRunnable(this, paths)).start();
        }
    }

    /**
     * Only a visible tip is hidden, so repeated calls do not replay the out animation.
     */
    void hideTimeTip() {
        if (mTimeTipView.getVisibility() == View.VISIBLE) {
            mTimeTipView.setAnimation(AnimationUtils.loadAnimation(getContext(), 2130968582));
            mTimeTipView.setVisibility(View.GONE);
        }
    }

    void initRecordOverlay(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ABOVE, mBottomContainer.getId());
        mRecordOverlay = new RelativeLayout(context);
        // setOnClickListener makes the view clickable even with a null listener, so the visible
        // overlay takes the touches meant for the list under it.
        mRecordOverlay.setOnClickListener(null);
        addView(mRecordOverlay, params);
        mRecordOverlay.setVisibility(View.GONE);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mRecordIcon = new ImageView(context);
        mRecordIcon.setBackgroundResource(2130837590);
        mRecordOverlay.addView(mRecordIcon, params);

    }

    /**
     * findImageIndex rebuilds mImageInfos from mImageMsgs. An index beyond that array falls back
     * to 0 before the browser opens.
     */
    void displayLargePicture(MQTTChatMsg msg) {
        ImageBrowserNoTitle imageBrowser = new ImageBrowserNoTitle(getContext());
        Animation anim = AnimationUtils.loadAnimation(getContext(), 2130837846);
        imageBrowser.startAnimation(anim);
        int startImageIndex = findImageIndex(msg.id);
        imageBrowser.setDownloadDir(Utils.getSdcardPath() + "/YueYue/appdata/chatrec");
        if (startImageIndex >= mImageInfos.length) {
            startImageIndex = 0;
        }
        if (mImageInfos != null) {
            imageBrowser.setImages(mImageInfos, startImageIndex);
        }
        Main.getInstance().popupPage(imageBrowser);
    }

    /**
     * Peer ids 10000 and 10001 first apply the cached service info, so the bar shows at once, and
     * then fetch fresh info on a worker thread. Every other peer gets the wide edit box and no
     * service buttons.
     */
    void setupServiceBar(String uid) {
        if (uid.length() < 6 && (uid.equals("10001") || uid.equals("10000"))) {
            PageDataInfo.ChatServiceInfo info = ServiceUtils.getChatServiceInfoCache();

            setCustomerServicBarState(info);
            Thread thread = new Thread(new FetchServiceInfoTask(this, uid));
            thread.start();
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInputEdit.getLayoutParams();
            params.width = Utils.getRealPixel2(429);
            mInputEdit.setLayoutParams(params);
            mServiceButton1.setVisibility(View.GONE);
            mServiceButton2.setVisibility(View.GONE);
        }
    }

    void loadImage(String path, int size) {
        mFileLoader.loadImage(path, size, new DnImgListener(this));
    }

    /**
     * The title comes from peerName unless it is null, empty or the literal text "null". In those
     * cases it uses the cached seller name for mPeerId, and falls back to the id itself. For
     * example, a peerName of "null" with no cached seller name shows the peer id.
     */
    void loadUserInfo(String peerName, String selfUid) {
        if (peerName == null || peerName.length() == 0 || peerName.equals("null")) {
            MQTTChatUser chatUser = new MQTTChatUser();
            chatUser.id = mPeerId;
            User.getUserInfo(chatUser, false);
            if (chatUser != null && chatUser.sellerName != null && chatUser.sellerName.length() > 0) {
                mPeerName = chatUser.sellerName;
            } else {
                mPeerName = mPeerId;
            }
        } else {
            mPeerName = peerName;
        }
        mTitleView.setText(mPeerName);
        // A second lookup reads the icon. The seller icon of the user with id mPeerId is stored in
        // mSelfIconUrl and passed to setUserIcon.
        MQTTChatUser chatUser = new MQTTChatUser();
        chatUser.id = mPeerId;
        User.getUserInfo(chatUser, false);
        if (chatUser != null && chatUser.sellerIcon != null) {
            if (chatUser != null && chatUser.sellerIcon != null) {
                mSelfIconUrl = chatUser.sellerIcon;
                setUserIcon(chatUser.sellerIcon);
            }
        }

        UserInfoLoader.getUserInfo(chatUser);
        // The icon of the user with id mSelfUid is stored in mPeerIconUrl. Both users are then
        // also passed to UserInfoLoader.getUserInfo.
        MQTTChatUser peerChatUser = new MQTTChatUser();
        peerChatUser.id = mSelfUid;
        User.getUserInfo(peerChatUser, false);
        if (peerChatUser != null && peerChatUser.icon != null) {
            mPeerIconUrl = peerChatUser.icon;
            setUserIcon(peerChatUser.icon);
        }
        UserInfoLoader.getUserInfo(peerChatUser);
    }

    /**
     * Showing the list hides the keyboard and makes the list visible 200 ms later. Hiding it is
     * immediate.
     */
    void showMoreList(boolean show) {
        if (show) {
            hideKeyboard();
            mHandler.postDelayedRunnable(new MoreListShowRunnable(this), 200);
        } else {
            mMoreList.setVisibility(View.GONE);
        }
    }

    /**
     * Clears first, so the result reflects only the given array, and a null array leaves it empty.
     * It keeps a message only when its image is non-empty and its media type is image.
     */
    void collectImageMsgs(MQTTChatMsg[] msgs) {
        mImageMsgs.clear();
        if (msgs != null) {
            for (MQTTChatMsg info : msgs) {
                if (!TextUtils.isEmpty(info.image) && info.mediaType.equals("image")) {
                    mImageMsgs.add(info);
                }
            }
        }
    }

    /**
     * The loop body returns on its first pass, so it acts as a single check. A non-null path with
     * a size of at least 1 goes to compressImage, and anything else gives null.
     */
    String getImagePath(String path, int size) {
        String filePath = path;
        while (filePath != null && size >= 1) {
            return compressImage(filePath, size);
        }
        return null;
    }

    final void initEmojiPage() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Inside mBottomContainer, id 1 is mInputContainer, so the emoji page opens under the
        // input row.
        params.addRule(RelativeLayout.BELOW, TITLE_BAR_ID);
        mEmojiPage = new EmojiPage(getContext());
        mBottomContainer.addView(mEmojiPage, params);
        mEmojiPage.setVisibility(View.GONE);
        mEmojiPage.setOnItemChooseListener(mEmojiListener);
    }

    /**
     * Sends through the MessageManager for this peer, then gives trackReply its one chance to
     * record the reply delay.
     */
    void sendMsg(MQTTChatMsg msg) {
        MessageManager.getInstance(mPeerId).send(msg);
        trackReply();
    }

    /**
     * Builds an outgoing message stamped in seconds with a fresh id. It sends it, adds it to the
     * list with a scroll to the bottom, and clears the edit box.
     */
    void sendImMsg(String text) {
        MQTTChatMsg msg = new MQTTChatMsg();
        msg.type = MQTTChatMsg.TYPE_SEND;
        msg.status = MQTTChatMsg.STATUS_READED;
        msg.content = text;
        msg.id = MQTTChat.getInstance().buildMsgId();
        msg.uid = mPeerId;
        msg.time = System.currentTimeMillis() / 1000;
        sendMsg(msg);
        addMsg(msg, true);
        mInputEdit.setText("");
    }

    /**
     * Reads the stored record for the logged-in user and mPeerId and returns null when there is
     * none. A record of at most mPageSize messages is returned whole. A longer record is cut to a
     * tail window that starts near the earliest unread message. Either way it marks time headers,
     * saves the messages in the background, and sets mLastMsg and the image list.
     */
    MQTTChatMsg[] loadRecentMsgs(String selfId, String peerId) {
        mHistoryMsgs = MQTTChat.getMsgRecord(Configure.getLoginUid(), mPeerId);
        if (mHistoryMsgs != null && mHistoryMsgs.length <= mPageSize) {
            for (int i = 0; i < mHistoryMsgs.length; i++) {
                if (mHistoryMsgs[i].status == MQTTChatMsg.STATUS_UNREADED) {
                    mHistoryMsgs[i].status = MQTTChatMsg.STATUS_READED;
                    mHasStatusUpdate = true;
                }
                // The first message always gets a time header. Every later one gets a header when
                // its gap from the previous message exceeds 240 seconds.
                if (i == 0) {
                    mTimeTipMsgIds.add(mHistoryMsgs[i].id);
                } else if (i < mHistoryMsgs.length) {
                    if (Math.abs(mHistoryMsgs[i].time - mHistoryMsgs[i - 1].time) > mTimeGapSeconds) {
                        mTimeTipMsgIds.add(mHistoryMsgs[i].id);
                    }
                }
            }
            saveMsgsAsync(mHistoryMsgs);
            mLastMsg = mHistoryMsgs[mHistoryMsgs.length - 1];
            collectImageMsgs(mHistoryMsgs);
            return mHistoryMsgs;
        } else if (mHistoryMsgs != null && mHistoryMsgs.length > mPageSize) {
            // The loop runs from newest to oldest and marks unread messages as read. When it ends,
            // sentFailedIndex holds the lowest unread index and hasFailedMsg tells whether any
            // unread message was found.
            int sentFailedIndex = 0;
            boolean hasFailedMsg = false;
            for (int i = mHistoryMsgs.length - 1; i >= 0; i--) {
                if (mHistoryMsgs[i].status == MQTTChatMsg.STATUS_UNREADED) {
                    mHistoryMsgs[i].status = MQTTChatMsg.STATUS_READED;
                    hasFailedMsg = true;
                    sentFailedIndex = i;
                }
            }

            int from = 0;

            // Example with 20 messages and a page size of 5. With no unread messages, from is 15.
            // If the earliest unread is at 12, from is 10 and ten messages load. If it is at 18,
            // from would be 16, leaving 4, so it moves back to 15. An unread message at index 0
            // loads all 20.
            if (sentFailedIndex == 0) {
                from = hasFailedMsg ? 0 : mHistoryMsgs.length - mPageSize;
            } else {
                from = sentFailedIndex - 2 >= 0 ? sentFailedIndex - 2 : sentFailedIndex;
                if (mHistoryMsgs.length - from < mPageSize) {
                    from = mHistoryMsgs.length - mPageSize;
                }
            }
            // Copies the window from 'from' to the end, marking headers in the same way, with the
            // window's first message always getting one.
            MQTTChatMsg[] toLoadMsgs = new MQTTChatMsg[mHistoryMsgs.length - from];
            for (int i = from, j = 0; i < mHistoryMsgs.length && j < toLoadMsgs.length; i++, j++) {
                toLoadMsgs[j] = mHistoryMsgs[i];
                if (mHistoryMsgs[i].status == MQTTChatMsg.STATUS_UNREADED) {
                    mHistoryMsgs[i].status = MQTTChatMsg.STATUS_READED;
                    mHasStatusUpdate = true;
                }
                if (i == from) {
                    mTimeTipMsgIds.add(mHistoryMsgs[i].id);
                } else if (i < mHistoryMsgs.length) {
                    if (Math.abs(mHistoryMsgs[i].time - mHistoryMsgs[i - 1].time) > mTimeGapSeconds) {
                        mTimeTipMsgIds.add(mHistoryMsgs[i].id);
                    }
                }
            }
            saveMsgsAsync(toLoadMsgs);
            mLastMsg = toLoadMsgs[toLoadMsgs.length - 1];
            // The image list is built from the whole record, not just the window, so the browser
            // can page back to older images.
            collectImageMsgs(mHistoryMsgs);
            return toLoadMsgs;
        }

        return null;
    }

    /**
     * Rebuilds mImageInfos in step with mImageMsgs and returns the position of the message with
     * this id, or 0 if none matches. Entries whose image is empty stay null.
     */
    int findImageIndex(String id) {
        mImageInfos = new ImageStore.ImageInfo[mImageMsgs.size()];
        int index = 0;
        for (int i = 0; i < mImageMsgs.size(); i++) {
            MQTTChatMsg msg = (MQTTChatMsg) mImageMsgs.get(i);
            if (!TextUtils.isEmpty(msg.image)) {
                ImageStore.ImageInfo imageInfo = new ImageStore.ImageInfo();
                // The full image is used when the thumbnail exists as a local file or starts with
                // "http"; otherwise the entry gets the bare sdcard path.
                String image = new File(msg.thumb).exists() || msg.thumb.startsWith(mHttpPrefix) ? msg.image : Utils.getSdcardPath();
                imageInfo.image = image;
                mImageInfos[i] = imageInfo;
                if (id.equals(((MQTTChatMsg) mImageMsgs.get(i)).id)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Returns the original path unless the image is larger than maxSize on either side or is
     * rotated. In that case it scales the image, writes it as a JPEG at quality 90 into the image
     * cache folder, and returns that new path. A failed decode or write also keeps the original
     * path.
     */
    String compressImage(String path, int maxSize) {
        String result = path;
        int rotation = Utils.getJpgRotation(path);
        // Rotations of 360 degrees and its multiples count as none.
        rotation %= 360;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode reads only the dimensions and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth > maxSize || opts.outHeight > maxSize || rotation != 0) {
            Bitmap bitmap = Utils.decodeFile(path, maxSize);
            if (bitmap != null) {
                String imageCahePath = Utils.getSdcardPath() + "/YueYue/appdata/imageCahe";
                File fPath = new File(imageCahePath);
                if (!fPath.exists()) {
                    fPath.mkdirs();
                }
                bitmap = Utils.scaleBitmap(bitmap, maxSize);
                System.gc();
                // the cached copy goes straight into the cache folder, named after the source file
                String name = new File(path.substring(0, path.lastIndexOf('.'))).getName();
                path = imageCahePath + "/" + name + ".img";
                try {
                    FileOutputStream out = new FileOutputStream(path);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    result = path;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Re-reads the blacklist state for mPeerId and sizes the mask to the bottom container, with a
     * minimum height of 100 scaled pixels. Before the first layout the container's height is 0, so
     * the minimum applies.
     */
    void updateBlackUserBar() {
        mBlackUser = Configure.getIsBlackUser(mPeerId);
        int height = mBottomContainer.getHeight();
        if (mBottomContainer.getHeight() < Utils.getRealPixel2(100)) {
            height = Utils.getRealPixel2(100);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        mBlackUserMask.setLayoutParams(params);
        mBlackUserMask.setVisibility(mBlackUser ? View.VISIBLE : View.GONE);
    }

    void loadHistory() {
        MQTTChatMsg[] recentMsgs = loadRecentMsgs(mSelfUid, mPeerId);
        initChatMsg(recentMsgs);
        // A load of exactly one message counts as reaching the end, and the time of the newest
        // list entry is kept.
        if (recentMsgs != null && recentMsgs.length == 1) {
            mReachedEnd = true;
            if (mMsgList.size() > 0) {
                mLastMsgTime = mMsgList.get(mMsgList.size() - 1).time;
            }
        }
        // While the chat connection is down, the title bar shows the progress bar in place of the
        // add button.
        if (!MQTTChat.getInstance().isConnected()) {
            if (mSendProgressBar != null) {
                mSendProgressBar.setVisibility(View.VISIBLE);
                mAddButton.setVisibility(View.GONE);
            }
        }
        updateUnreadCount();
        // The pending info is stored and applied at once, and onStart applies it again on every
        // later start.
        mPendingInfo = AppInfo.getPendingMsg(mPeerId);
        setPendingInfo(mPendingInfo);
        trackOpenMsgPage();
    }

    final void showWaitingDialog(final String text) {
        mHandler.postRunnable(new ShowProgressRunnable(this, text));
    }

    /**
     * Shows the unread total in the message tab label. Totals above 99 are capped, so 150 shows as
     * 99+ and 7 shows as 7; zero shows the plain label.
     */
    final void updateUnreadCount() {
        int unreadCount = MQTTChat.getUnreadMsgCount(Configure.getLoginUid());
        if (unreadCount > 0) {
            if (unreadCount > 99) {
                mMessageTabButton.setText("消息(99+)");
            } else {
                mMessageTabButton.setText("消息(" + String.valueOf(unreadCount) + ")");
            }
        } else {
            mMessageTabButton.setText("消息");
        }
    }

    /**
     * Recording starts only with the audio permission granted. The overlay appears first, and a
     * new Recorder runs on its own thread. Without the permission only a toast is shown.
     */
    final void startRecording() {
        if (Utils.checkPermission(getContext(), Manifest.permission.RECORD_AUDIO)){
            mRecordOverlay.setVisibility(View.VISIBLE);
            mRecorder = new Recorder();
            Thread thread = new Thread(new RecordSoundRunnable(this, mRecorder));
            thread.start();
        }
        else{
            Toast.makeText(getContext(), "录音权限已被禁止,请开启后再使用语音", Toast.LENGTH_SHORT).show();
        }
    }

    final void getHistoryFromLocal() {
        // The local page load starts after a 500 ms delay.
        mHandler.postDelayedRunnable(new LoadPrevMsgsRunnable(this), 500);
    }

    final void getHistoryFromServer() {
        if (mAllLoaded) {
            Toast.makeText(getContext(), "已加载全部记录", Toast.LENGTH_SHORT).show();
            mListView.pullToRefreshFinish();
        } else {
            if (!mLoadingHistory) {
                mLoadingHistory = true;
                Thread thread = new Thread(new LoadHistoryRunnable(this));
                thread.start();
            }
        }
    }

    /**
     * Creates the voice folder when needed and returns a path named from the current time in
     * yyyyMMddHHmmss, an underscore and a random number from 0 to 99999, with an .spx extension.
     */
    final String getSoundFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String soundPath = Utils.getSdcardPath() + "/YueYue/appdata/voice";
        File fPath = new File(soundPath);
        if (!fPath.exists()) {
            fPath.mkdirs();
        }
        String fileName = format.format(new Date()) + "_" + (int) (Math.random() * 100000);
        fileName = fileName.replaceAll(" ", "_");
        fileName = fileName.replaceAll(":", "_");
        fileName = new File(fileName).getName();
        fileName = soundPath + "/" + fileName + ".spx";
        return fileName;
    }

    /**
     * Puts the hold-to-speak button back to its idle look, then finishes the recording, which may
     * send it.
     */
    final void resetRecordButton() {
        mHoldToSpeakButton.setBackgroundResource(2130837604);
        mHoldToSpeakButton.setText("按住 说话");
        mHoldToSpeakButton.setTextColor(0xFF333333);
        finishRecording();
    }

    /**
     * Stops the recorder. A recording that is not cancelled and has a duration of at least 1 is
     * added to the list. A duration under 1 only shows a toast. A cancelled recording of 1 or more
     * is dropped without a message.
     */
    void finishRecording() {
        mRecordOverlay.setVisibility(View.GONE);
        if (mRecorder != null) {
            mRecorder.stop();
            if (mRecorder.isCanceled() == false && mRecorder.getDuration() >= 1) {
                MQTTChatMsg msg = mRecorder.getSendingMessage();
                System.out.println("send--" + System.currentTimeMillis());
                addMsg(msg, true);
            } else if (mRecorder.getDuration() < 1) {
                Toast.makeText(getContext(), "录音太短，请重新录音", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the open-page event once, and only after loadRecentMsgs has turned an unread message
     * into a read one.
     */
    void trackOpenMsgPage() {
        if (!mMsgPageTracked) {
            if (mPeerId != null && mHasStatusUpdate) {
                mMsgPageTracked = true;
                TongJi.openMSGPage(mPeerId);
            }
        }
    }

    /**
     * Sends the reply event once, and only when the newest loaded message was received. The value
     * is the number of seconds since that message; for example, a message at 1000 answered at 1090
     * reports 90.
     */
    void trackReply() {
        if (!mReplyTracked) {
            if (mPeerId != null && mLastMsg != null) {
                if (mLastMsg.type == MQTTChatMsg.TYPE_RECEIVE) {
                    mReplyTracked = true;
                    long time = System.currentTimeMillis() / 1000 - mLastMsg.time;
                    String timeStr = String.valueOf(time);
                    TongJi.replyMessage(mPeerId, timeStr);
                }

            }
        }
    }

    /**
     * Like resetRecordButton, but it cancels the recorder instead of stopping it, so no voice
     * message is added.
     */
    final void cancelRecording() {
        mHoldToSpeakButton.setBackgroundResource(2130837604);
        mHoldToSpeakButton.setText("按住 说话");
        mHoldToSpeakButton.setTextColor(0xFF333333);
        mRecordOverlay.setVisibility(View.GONE);
        if (mRecorder != null) {
            mRecorder.cancel();
        }
    }

    final void openChatSetting() {
        ChatSettingPage settings = new ChatSettingPage(getContext());
        settings.setUserId(mPeerId, mTitleView.getText().toString());
        // A history clear in the settings page reaches this page through ClearHistoryListener.
        settings.setOnClearHistoryListener(new ClearHistoryListener(this));
        Main.getInstance().popupPage(settings, true);
    }

    // stops the visible sound items; with nothing playing all of them are stopped
    final void stopSoundActions() {
        String spxFile;
        if (mSpeexPlayer.isPlaying()) {
            spxFile = mSpeexPlayer.getSpxFile();
        } else {
            spxFile = null;
        }
        int childCount = mListView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mListView.getChildAt(i);
            if (child instanceof ChatPage.SoundAction && child instanceof ChatPage.BaseAction) {
                MQTTChatMsg itemInfo = ((ChatPage.BaseAction) child).getItemInfo();
                ChatPage.SoundAction soundAction = (ChatPage.SoundAction) mListView.getChildAt(i);
                // A row stops when nothing is playing, or when its sound matches the playing file
                // by its own name or by the loader's local path for it.
                if (spxFile == null || itemInfo.sound.equals(spxFile) || itemInfo.sound.equals(mFileLoader.getLocalPath(spxFile))) {
                    soundAction.stop();
                }
            }
        }
    }

    /**
     * The flag is cleared even when the edit box has no window token and no hide request can be
     * sent.
     */
    final void hideKeyboard() {
        mKeyboardShown = false;
        if (mInputMethodManager != null && mInputEdit != null) {
            IBinder binder = mInputEdit.getWindowToken();
            if (binder != null) {
                mInputMethodManager.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Closes the emoji page and the more list first, then toggles the soft keyboard only while
     * mKeyboardShown is false.
     */
    final void toggleKeyboard() {
        if (mEmojiPage != null && mEmojiPage.getVisibility() == View.VISIBLE) {
            mEmojiPage.setVisibility(View.GONE);
        }
        if (mMoreList != null && mMoreList.getVisibility() == View.VISIBLE) {
            mMoreList.setVisibility(View.GONE);
        }
        if (mInputMethodManager != null && mInputEdit != null && !mKeyboardShown) {
            mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Removes only the three chat-service listeners. The user info, send and pending listeners
     * stay until onClose. Clearing the flag lets the next onStart add the three again.
     */
    void unregisterListeners() {
        if (MQTTChat.getInstance() != null) {
            MQTTChat.getInstance().removeConnectListener(mConnectListener);
            MQTTChat.getInstance().removeReceiveListener(mReceiveListener);
            MQTTChat.getInstance().removeBackgroundMsgReceiveListener(mBackgroundReceiveListener);
        }
        mListenersRegistered = false;
    }

    final void refreshAdapter() {
        mHandler.postRunnable(new RefreshTask(this));
    }

    /**
     * With at least one service item, the text and voice rows are hidden, the service row is
     * rebuilt, and the edit box keeps its narrow 341 width for when it returns. With no items, the
     * service buttons are hidden and the box widens to 429.
     */
    final void setCustomerServicBarState(PageDataInfo.ChatServiceInfo info) {
        if (info != null && info.items != null && info.items.size() > 0) {
            mVoiceRow.setVisibility(View.GONE);
            mInputRow.setVisibility(View.GONE);
            mServiceButton1.setVisibility(View.VISIBLE);
            mServiceButton2.setVisibility(View.VISIBLE);
            refreshServiceItems(info.items);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInputEdit.getLayoutParams();
            params.width = Utils.getRealPixel2(341);
            mInputEdit.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInputEdit.getLayoutParams();
            params.width = Utils.getRealPixel2(429);
            mInputEdit.setLayoutParams(params);
            mServiceButton1.setVisibility(View.GONE);
            mServiceButton2.setVisibility(View.GONE);
        }
    }

    /**
     * With a non-empty pending list, the tip shows the title only if there is one; a null title
     * leaves the tip as it was. With no pending messages, the tip is hidden.
     */
    final void setPendingInfo(ServiceUtils.PendingMsgInfo info) {
        mPendingInfo = info;
        if (mPendingInfo != null && mPendingInfo.pendingMsgs != null && mPendingInfo.pendingMsgs.size() > 0) {
            if (mPendingInfo.title != null) {
                showTimeTip(mPendingInfo.title);
            }

        } else {
            hideTimeTip();
        }
    }

    /**
     * Handles only a successful camera result: it opens a browser on the single captured photo
     * with the send bar shown. Any other request returns false so it can be handled elsewhere. A
     * missing photo file still counts as handled.
     */
    @Override
    public boolean onActivityResult_2(int requstCode, int resultCode, Intent data) {
        boolean handled = true;
        if (requstCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK
                && mCameraImagePath != null) {
            File file = new File(mCameraImagePath);
            if (file.exists()) {
                ImageBrowser imageBrowser = new ImageBrowser(getContext());
                imageBrowser.setBtnBarVisible(true);
                Animation anim = AnimationUtils.loadAnimation(getContext(), 2130837846);
                imageBrowser.startAnimation(anim);
                Main.getInstance().popupPage(imageBrowser);
                ImageStore.ImageInfo info = new ImageStore.ImageInfo();
                info.selected = true;
                info.image = mCameraImagePath;
                imageBrowser.setImages(new ImageStore.ImageInfo[]{info}, 0);
                imageBrowser.showCameraBar();
                imageBrowser.setOnSendClickListener(new ImageSendListener(this, imageBrowser));
            }
        } else {
            handled = false;
        }
        return handled;
    }

    final void setUserIcon(String url) {
        // The icon is fetched at a size of 100 scaled pixels, and UserIconCallback receives the
        // result.
        mImageLoader.dnImg(url, Utils.getRealPixel2(100), new UserIconCallback(this));
    }

    /**
     * Back first closes the more list, then the emoji page. It returns false only when neither is
     * open, so the page itself then closes.
     */
    @Override
    public boolean onBack() {
        boolean handled = true;
        if (mMoreList.getVisibility() == View.VISIBLE) {
            mMoreList.setVisibility(View.GONE);
        } else if (mEmojiPage != null && mEmojiPage.getVisibility() == View.VISIBLE) {
            mEmojiPage.setVisibility(View.GONE);
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Stops recording, image loads, playback and file loads before the bitmaps are recycled, so no
     * late callback draws a recycled bitmap. It then removes every listener this page added.
     */
    @Override
    public void onClose() {
        super.onClose();
        if (mRecorder != null && mRecorder.isRecording()) {
            cancelRecording();
        }
        if (mImageLoader != null) {
            mImageLoader.stopAll();
        }
        if (mSpeexPlayer != null && mSpeexPlayer.isPlaying()) {
            mSpeexPlayer.stop();
        }
        if (mFileLoader != null) {
            mFileLoader.shutdown();
        }
        if (mMemoryCache != null) {
            mMemoryCache.clear();
        }
        recycleBitmap(mSelfIconBitmap);
        recycleBitmap(mPeerIconBitmap);
        recycleBitmap(mDefaultAvatar);
        recycleBitmap(mOverlayBitmap);
        Event.removeListener(mEventListener);
        mHandler.removeCallbacksAndMessagesOnClose(null);
        unregisterListeners();
        hideKeyboard();
        UserInfoLoader.removeNetAccessListener(mNetAccessListener);
        MessageManager.removeOnSendMsgListener(mSendMsgListener);
        AppInfo.removePendingMsgUpdateListener(mPendingMsgListener);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPaused = false;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * A shrinking page is taken as the keyboard opening: the flag is set and the emoji toggle
     * replaces the keyboard toggle. Any other size change clears the flag.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh > h) {
            mKeyboardShown = true;
            if (mKeyboardToggleAlt != null && mEmojiToggle != null) {
                if (mKeyboardToggleAlt.getVisibility() == View.VISIBLE) {
                    mEmojiToggle.setVisibility(View.VISIBLE);
                    mKeyboardToggleAlt.setVisibility(View.GONE);
                }
            }

        } else {
            mKeyboardShown = false;
        }
    }

    /**
     * The first start after construction skips the reload. Later starts append stored messages
     * that arrived while the page was stopped, or load the history again if the list is empty.
     * Listeners are re-added only when unregisterListeners has dropped them.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!mInitialized) {
            if (mMsgList != null && mMsgList.size() > 0) {
                MQTTChatMsg[] allMsgs = loadRecentMsgs(mSelfUid, mPeerId);
                if (allMsgs != null) {
                    boolean mark = false;
                    for (int i = 0; i < allMsgs.length; i++) {
                        if (mark) {
                            mMsgList.add(allMsgs[i]);
                        }
                        // Appends only the messages after the one matching the current last
                        // entry's id. For example, a list ending in X and a load of [W, X, Y, Z]
                        // appends Y and Z. If X is not in the loaded window, nothing is appended.
                        if (!mark && allMsgs[i].id.equals(mMsgList
                                .get(mMsgList.size() - 1).id)) {
                            mark = true;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                if (mSelfUid != null && mPeerId != null) {
                    MQTTChatMsg[] allMsgs = loadRecentMsgs(mSelfUid, mPeerId);
                    initChatMsg(allMsgs);
                }
            }
        }
        UserInfoLoader.addNetAccessListener(mNetAccessListener);
        MessageManager.setOnSendMsgListener(mSendMsgListener);
        if (!mListenersRegistered && mBackgroundReceiveListener != null) {
            MQTTChat.getInstance().addConnectListener(mConnectListener);
            MQTTChat.getInstance().addBackgroundMsgReceiveListener(mBackgroundReceiveListener);
            if (mPeerId != null) {
                MQTTChat.getInstance().addReceiveListener(mReceiveListener, mPeerId);
            }
            mListenersRegistered = true;
        }
        if (mPeerId != null && mPeerId.length() > 0) {
            updateBlackUserBar();
        }
        setPendingInfo(mPendingInfo);
        mInitialized = false;
    }

    /**
     * Recording and playback end, and the time tip and keyboard are hidden. The chat listeners are
     * dropped, and onStart adds them back.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mRecorder != null && mRecorder.isRecording()) {
            cancelRecording();
        }

        if (mSpeexPlayer != null && mSpeexPlayer.isPlaying()) {
            mSpeexPlayer.stop();
        }
        hideTimeTip();
        hideKeyboard();
        unregisterListeners();
        mPaused = true;
    }

    /**
     * A goods_id in the map builds an outgoing goods card from the optional image, name, price,
     * count and link keys, which initChatMsg later appends. A missing receiver_id closes the page.
     * A user who is not logged in gets the login page first, with a callback that carries the uid
     * and name.
     */
    @Override
    public void setParams(HashMap map) {
        if (map != null) {
            String uid = (String) map.get("receiver_id");
            String name = (String) map.get("receiver_name");
            if (map.containsKey("goods_id")) {
                mGoodsMsg = new MQTTChatMsg();
                mGoodsMsg.type = MQTTChatMsg.TYPE_SEND;
                mGoodsMsg.time = System.currentTimeMillis() / 1000;
                mGoodsMsg.status = MQTTChatMsg.STATUS_READED;
                mGoodsMsg.mediaType = "goods";
                mGoodsMsg.uid = uid;
                mGoodsMsg.id = MQTTChat.getInstance().buildMsgId();
                mGoodsMsg.content = (String) map.get("goods_id");
                if (map.containsKey("image")) {
                    mGoodsMsg.thumb = (String) map.get("image");
                }

                if (map.containsKey("goods_name")) {
                    mGoodsMsg.cardText1 = (String) map.get("goods_name");
                }

                if (map.containsKey("price")) {
                    mGoodsMsg.cardText2 = (String) map.get("price");
                }

                if (map.containsKey("buy_num")) {
                    mGoodsMsg.cardText3 = (String) map.get("buy_num");
                }

                if (map.containsKey("url")) {
                    mGoodsMsg.url = (String) map.get("url");
                }

                if (map.containsKey("order_url")) {
                    mGoodsMsg.url2 = (String) map.get("order_url");
                }

            }
            if (!TextUtils.isEmpty(uid)) {
                if (Configure.isLogin()) {
                    setUserId(uid, Configure.getLoginUid(), name, Configure.getNickname());
                } else {
                    IPage loginPage = PageLoader.loadPage(PageLoader.PAGE_LOGIN, getContext());
                    if (loginPage != null) {
                        loginPage.callMethod("setPhoneNum", Configure.getLoginPhoneNum());
                        loginPage.callMethod("setOnLoginListener", new LoginCallback(this, loginPage, uid, name));
                        Handler handler = new Handler();
                        // Posting delays the login popup until the current call has returned.
                        handler.post(new PopupPageTask(this, loginPage));
                    }
                }
            } else {
                Main.getInstance().closePopupPage(this);
            }
        }

    }

    /**
     * The ids are stored before anything else. Chatting with oneself shows an alert whose
     * dismissal is handled by PopupDismissListener. Any other pair starts WaitAnimationTask on a
     * worker thread. The service bar is set up in both cases.
     */
    public void setUserId(String peerId, String selfUid, String peerName, String myNickname) {
        mPeerId = peerId;
        mSelfUid = selfUid;
        if (mPeerId.equals(mSelfUid)) {
            AlertDialog dlg = new AlertDialog(getContext());
            dlg.setText(null, "不能和自己聊天");
            dlg.setPositiveButton("确定", null);
            dlg.setOnDismissListener(new PopupDismissListener(this));
            dlg.show();
        } else {
            Thread thread = new Thread(new WaitAnimationTask(this, peerId, peerName, myNickname));
            thread.start();
        }
        setupServiceBar(peerId);
    }

	/**
	 * A banner 90 scaled pixels tall. show() keeps the time tip's top margin in step with it.
	 */
	public static class ReplyTipsBar extends RelativeLayout {
		final ChatPage mPage;

		public ReplyTipsBar(ChatPage page, Context context) {
			super(context);
			this.mPage = page;
			initLayout(context);
		}

		public ReplyTipsBar(ChatPage page, Context context, AttributeSet attrs) {
			super(context, attrs);
			this.mPage = page;
			initLayout(context);

		}

		public ReplyTipsBar(ChatPage page, Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.mPage = page;
			initLayout(context);

		}

		private void initLayout(Context context) {
			this.setBackgroundColor(0xFFFFF9E6);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
					Utils.getRealPixel2(90));
			RelativeLayout container = new RelativeLayout(context);
			addView(container, params);

			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.leftMargin = Utils.getRealPixel2(30);
			ImageView warningIcon = new ImageView(context);
			warningIcon.setImageResource(2130837549);
			warningIcon.setId(1);
			container.addView(warningIcon, params);

			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.RIGHT_OF, warningIcon.getId());
			params.leftMargin = Utils.getRealPixel2(20);
			TextView textView = new TextView(context);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			textView.setTextColor(0xFF9D704F);
			textView.setText("商家有点忙,快来咨询约约客服吧!");

			container.addView(textView, params);

			params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.rightMargin = Utils.getRealPixel2(30);
			ImageView crossView = new ImageView(context);
			crossView.setImageResource(2130837568);

			container.addView(crossView, params);

			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			View sep = new View(context);
			sep.setBackgroundColor(0xFFEDE6BF);
			container.addView(sep, params);

		}

		/**
		 * Moves the time tip to a margin of 90 while the banner is visible and back to 30 when it
		 * is hidden, so the two never overlap.
		 */
		public void show(boolean show) {
			this.setVisibility(show ? View.VISIBLE : View.GONE);
			if (mPage.mTimeTipView != null) {
				LayoutParams param = (LayoutParams) mPage.mTimeTipView.getLayoutParams();
				param.topMargin = show ? Utils.getRealPixel2(90) : Utils
						.getRealPixel2(30);
				mPage.mTimeTipView.setLayoutParams(param);
			}
		}
	}

	/**
	 * A row of the message list. It shows one message and takes the avatar, the time header and
	 * the send or load state that the adapter gives it; a click on its content does the message's
	 * action.
	 */
	public static interface BaseAction extends View.OnClickListener {
		public void setMqttChatMsg(MQTTChatMsg msg);
		public MQTTChatMsg getItemInfo();
		public void setIcon(Bitmap bitmap);
		public void setMessageState(ChatPage.MessageState state);
		public void dispalyTime(boolean display);
	}

	/**
	 * A row that plays a voice message.
	 */
	public static interface SoundAction {
		public void stop();
		public void updateSoundLength(int length);
	}

	/**
	 * What a row shows about its message's transfer.
	 */
	public static enum MessageState {
		NORMAL, SENDING, SEND_FAIL, LOADING, LOAD_FAIL
	}

	/**
	 * Callbacks for an image row while its picture loads: a percentage during the load, a signal
	 * when progress ends, and the decoded bitmap.
	 */
	public static interface ImageAction {
		public void onLoadFinish(MQTTChatMsg msg, Bitmap bitmap);
		public void onProgress(MQTTChatMsg msg, int percentage);
		public void onProgressFinish(MQTTChatMsg msg);
	}

	/**
	 * Maps each mMsgList entry to a row class chosen by media type and direction. A recycled view
	 * is reused only when it is already of the needed class; otherwise a new one is built.
	 */
	public static class ChatAdapter extends BaseAdapter {
		public static final int MEDIATYPE_TEXT_LEFT = 1;
		public static final int MEDIATYPE_TEXT_RIGHT = 2;
		public static final int MEDIATYPE_SOUND_LEFT = 3;
		public static final int MEDIATYPE_SOUND_RIGHT = 4;
		public static final int MEDIATYPE_IMAGE_LEFT = 5;
		public static final int MEDIATYPE_IMAGE_RIGHT = 6;
		public static final int MEDIATYPE_CARD_LEFT = 7;
		public static final int MEDIATYPE_CARD_RIGHT = 8;
		public static final int MEDIATYPE_LOCATION_LEFT = 9;
		public static final int MEDIATYPE_LOCATION_RIGHT = 10;
		public static final int MEDIATYPE_CONSULT_LEFT = 11;
		public static final int MEDIATYPE_CONSULT_RIGHT = 12;
		public static final int MEDIATYPE_NOTICE = 13;
		public static final int MEDIATYPE_TIPS = 14;
		public static final int MEDIATYPE_GOODS = 15;
		public static final int MEDIATYPE_RICH_TEXT = 16;
		public static final int MEDIATYPE_EMPTY = 17;
		final ChatPage mPage;
		private Context mContext;


		public ChatAdapter(ChatPage page, Context context) {
			super();
			this.mPage = page;
			this.mContext = context;
		}

		@Override
		public int getCount() {
			return mPage.mMsgList.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are not looked up through the adapter; getView reads mMsgList by position
			// itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			// Matches the 17 MEDIATYPE codes.
			return 17;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MQTTChatMsg msg = mPage.mMsgList.get(position);
			View view = bindItemView(msg, convertView);
			if (view != null){
				// Only the last row gets 60 scaled pixels of bottom padding, so the newest message
				// does not sit against the input area. All other rows reset it to 0.
				if (position == mPage.mMsgList.size()-1){
					view.setPadding(0, 0, 0, Utils.getRealPixel2(60));
				}
				else{
					view.setPadding(0, 0, 0, 0);
				}
			}
			return view;
		}

		/**
		 * Received messages map to LEFT codes and all others to RIGHT codes. Notify messages reuse
		 * the text codes. Tips, goods, notice and rich text have one code each, and any other
		 * media type gets MEDIATYPE_EMPTY.
		 */
		private int getMediaTypeCode(MQTTChatMsg msg) {
			int type = MEDIATYPE_TEXT_LEFT;
			if (msg.mediaType.equals("text")) {
				type = msg.type == MQTTChatMsg.TYPE_RECEIVE ? MEDIATYPE_TEXT_LEFT
						: MEDIATYPE_TEXT_RIGHT;
			} else if (msg.mediaType.equals("sound")) {
				type = msg.type == MQTTChatMsg.TYPE_RECEIVE ? MEDIATYPE_SOUND_LEFT
						: MEDIATYPE_SOUND_RIGHT;
			} else if (msg.mediaType.equals("image")) {
				type = msg.type == MQTTChatMsg.TYPE_RECEIVE ? MEDIATYPE_IMAGE_LEFT
						: MEDIATYPE_IMAGE_RIGHT;
			} else if (msg.mediaType.equals("notify")) {
				type = msg.type == MQTTChatMsg.TYPE_RECEIVE ? MEDIATYPE_TEXT_LEFT
						: MEDIATYPE_TEXT_RIGHT;
			} else if (msg.mediaType.equals("card")) {
				type = msg.type == MQTTChatMsg.TYPE_RECEIVE ? MEDIATYPE_CARD_LEFT
						: MEDIATYPE_CARD_RIGHT;
			} else if (msg.mediaType.equals("location")) {
				type = msg.type == MQTTChatMsg.TYPE_RECEIVE ? MEDIATYPE_LOCATION_LEFT
						: MEDIATYPE_LOCATION_RIGHT;
			} else if (msg.mediaType.equals("merchandise")) {
				type = msg.type == MQTTChatMsg.TYPE_RECEIVE ? MEDIATYPE_CONSULT_LEFT
						: MEDIATYPE_CONSULT_RIGHT;
			}else if (msg.mediaType.equals("tips")) {
				type = MEDIATYPE_TIPS;
			}else if (msg.mediaType.equals("goods")) {
				type = MEDIATYPE_GOODS;
			}else if (msg.mediaType.equals("notice")) {
				type = MEDIATYPE_NOTICE;
			}else if(msg.mediaType.equals("rich_text")){
				type = MEDIATYPE_RICH_TEXT;
			}else{
				type = MEDIATYPE_EMPTY;
			}

			return type;
		}

		/**
		 * Builds a new row for the code and tags it with the code. Goods rows get no icon. Notice,
		 * tips and rich-text rows receive only the time flag and the message, and empty rows
		 * receive nothing.
		 */
		private View createItemView(MQTTChatMsg msg, int type, boolean showTime,
				Bitmap icon) {
			View view = null;
			switch (type) {
			case MEDIATYPE_TEXT_RIGHT:
				view = new TextRightAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_TEXT_LEFT:
				view = new TextLeftAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_SOUND_LEFT:
				view = new SoundLeftAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_SOUND_RIGHT:
				view = new SoundRightAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_IMAGE_LEFT:
				view = new ImageLeftAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_IMAGE_RIGHT:
				view = new ImageRightAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_CARD_LEFT:
				view = new CardLeftAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_CARD_RIGHT:
				view = new CardRightAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_LOCATION_LEFT:
				view = new LocationLeftAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_LOCATION_RIGHT:
				view = new LocationRightAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_CONSULT_LEFT:
				view = new ConsultLeftAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_CONSULT_RIGHT:
				view = new ConsultRightAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, icon);
				break;
			case MEDIATYPE_NOTICE:
				view = new NoticeAction(mPage, mContext);
				((NoticeAction) view).dispalyTime(showTime);
				((NoticeAction) view).setMqttChatMsg(msg);
				break;
			case MEDIATYPE_TIPS:
				view = new TipsAction(mPage, mContext);
				((TipsAction) view).dispalyTime(showTime);
				((TipsAction) view).setMqttChatMsg(msg);
				break;
			case MEDIATYPE_GOODS:
				view = new GoodsAction(mPage, mContext);
				bindActionView((ChatPage.BaseAction) view, showTime, msg, null);
				break;
			case MEDIATYPE_EMPTY:
				view = new EmptyAction(mPage, mContext);
				break;
			case MEDIATYPE_RICH_TEXT:
				view = new RichTextAction(mPage, mContext);
				((RichTextAction) view).dispalyTime(showTime);
				((RichTextAction) view).setMqttChatMsg(msg);
				break;
			}
			if (view != null) {
				view.setTag(type);
			}
			return view;
		}

		/**
		 * Received messages get mSelfIconBitmap and all others get mPeerIconBitmap. The time
		 * header shows when the id is in mTimeTipMsgIds. A recycled view of the wrong class is
		 * replaced rather than rebound.
		 */
		private View bindItemView(MQTTChatMsg msg, View view) {
			View myView = view;
			int type = getMediaTypeCode(msg);
			Bitmap icon = null;
			if (msg.type == MQTTChatMsg.TYPE_RECEIVE) {
				icon = mPage.mSelfIconBitmap;
			} else {
				icon = mPage.mPeerIconBitmap;
			}
			boolean showTime = mPage.mTimeTipMsgIds.contains(msg.id);
			if (myView == null) {
				myView = createItemView(msg, type, showTime, icon);
			} else {
				switch (type) {
				case MEDIATYPE_TEXT_RIGHT:
					if (myView instanceof TextRightAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_TEXT_LEFT:
					if (myView instanceof TextLeftAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_SOUND_LEFT:
					if (myView instanceof SoundLeftAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_SOUND_RIGHT:
					if (myView instanceof SoundRightAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_IMAGE_LEFT:
					if (myView instanceof ImageLeftAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_IMAGE_RIGHT:
					if (myView instanceof ImageRightAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_CARD_LEFT:
					if (myView instanceof CardLeftAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_CARD_RIGHT:
					if (myView instanceof CardRightAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_LOCATION_LEFT:
					if (myView instanceof LocationLeftAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_LOCATION_RIGHT:
					if (myView instanceof LocationRightAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_CONSULT_LEFT:
					if (myView instanceof ConsultLeftAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_CONSULT_RIGHT:
					if (myView instanceof ConsultRightAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, icon);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_NOTICE:
					if (myView instanceof NoticeAction) {
						((NoticeAction) myView).dispalyTime(showTime);
						((NoticeAction) myView).setMqttChatMsg(msg);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_TIPS:
					if (myView instanceof TipsAction) {
						((TipsAction) myView).dispalyTime(showTime);
						((TipsAction) myView).setMqttChatMsg(msg);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_GOODS:
					if (myView instanceof GoodsAction) {
						bindActionView((ChatPage.BaseAction) myView, showTime, msg, null);
					} else {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_EMPTY:
					if (!(myView instanceof EmptyAction)) {
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				case MEDIATYPE_RICH_TEXT:
					if(myView instanceof RichTextAction){
						((RichTextAction) myView).dispalyTime(showTime);
						((RichTextAction) myView).setMqttChatMsg(msg);
					}else{
						myView = createItemView(msg, type, showTime, icon);
					}
					break;
				}

			}
			return myView;
		}

		/**
		 * The state takes the first that applies: sending, then loading a file, then the stored
		 * send-failed status, then normal.
		 */
		private void bindActionView(ChatPage.BaseAction action, boolean showTime,
				MQTTChatMsg msg, Bitmap icon) {
			action.dispalyTime(showTime);
			action.setMqttChatMsg(msg);
			action.setIcon(icon);
			action.setMessageState(MessageManager.isOnSend(msg.id) ? ChatPage.MessageState.SENDING
					: mPage.mFileLoader.isOnload(msg.id) ? ChatPage.MessageState.LOADING
							: msg.status == MQTTChatMsg.STATUS_SENDFAIL ? ChatPage.MessageState.SEND_FAIL
									: ChatPage.MessageState.NORMAL);
		}
	}
}
