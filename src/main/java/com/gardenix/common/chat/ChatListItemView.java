/*
 * Builds one chat-list row in code. The row holds a round avatar with an unread badge, a name, a
 * last-message summary with a status icon, a time, a pending-message title and a bottom divider.
 * bindInfo fills these from a ChatListInfo. It takes the avatar from the chat list's memory cache,
 * or starts a download whose listener compares iconUrl before applying the result.
 * ChatListIconRefresher and IconSetTask also reach into the package-visible views and the info and
 * iconUrl fields to update rows already on screen.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.emoji.SmileyParser;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.common.mqttchat.User;
import com.gardenix.utils.Utils;

class ChatListItemView extends RelativeLayout {
    RoundedImageView avatar;
    private ImageView statusIcon;
    TextView msgView;
    private RelativeLayout textContainer;
    private RelativeLayout avatarContainer;
    TextView timeView;
    TextView nameView;
    private TextView pendingView;
    private TextView unreadBadge;
    /**
     * Icon URL of the user currently bound. Async loaders compare against it, so results meant for
     * an earlier binding of this reused view are dropped.
     */
    public String iconUrl;
    /**
     * The last bound entry, read by the refresher to check that a row still shows the same user.
     */
    public ChatListInfo info;
    final ChatList chatList;

    public ChatListItemView(ChatList chatList, Context context) {
        super(context);
        this.chatList = chatList;
        initViews(context);
    }

    /**
     * A count of zero hides the badge. Otherwise the badge width grows with the text length: 7
     * shows "7" at scaled width 32, 42 shows "42" at 44, and any count above 99, such as 150,
     * shows "99+" at 58.
     */
    private void updateUnreadBadge(int count) {
        if (count == 0) {
            this.unreadBadge.setVisibility(View.GONE);
            return;
        }

        String str = Integer.toString(count);
        if (count > 99) {
            str = "99+";
        }

        LayoutParams params = (LayoutParams) this.unreadBadge.getLayoutParams();
        if (str.length() == 1) {
            params.width = Utils.getRealPixel2(32);
        } else if (str.length() == 2) {
            params.width = Utils.getRealPixel2(44);
        } else if (str.length() > 2) {
            params.width = Utils.getRealPixel2(58);
        }

        this.unreadBadge.setLayoutParams(params);
        this.unreadBadge.setText(str);
        this.unreadBadge.setVisibility(VISIBLE);
    }

    private void initViews(Context context) {
        setBackgroundDrawable(Utils.newSelector(context, 2131099694, 2131099695));
        // The avatar area is a scaled 114 square, the same size bindInfo and the refresher request
        // when downloading icons.
        LayoutParams params = new LayoutParams(Utils.getRealPixel2(114), Utils.getRealPixel2(114));
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(CENTER_VERTICAL);
        params.leftMargin = Utils.getRealPixel2(20);
        params.topMargin = Utils.getRealPixel2(20);
        this.avatarContainer = new RelativeLayout(context);
        // Id 1 lets the text block and the divider position themselves relative to the avatar
        // container within this layout.
        this.avatarContainer.setId(1);
        addView(this.avatarContainer, params);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -1);
        params2.addRule(CENTER_IN_PARENT);
        this.avatar = new RoundedImageView(context);
        this.avatar.setScaleType(ScaleType.CENTER_CROP);
        // Every row starts with the chat list's shared default avatar until bindInfo supplies a
        // cached or downloaded one.
        this.avatar.setImageBitmap(this.chatList.defaultAvatar);
        this.avatar.setOval(true);
        this.avatarContainer.addView(this.avatar, params2);
        params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(11);
        params2.addRule(10);
        // The badge is added to the avatar container after the avatar, so it draws on top of the
        // picture.
        this.unreadBadge = new TextView(context);
        this.unreadBadge.setMinWidth(Utils.getRealPixel2(32));
        this.unreadBadge.setMinHeight(Utils.getRealPixel2(32));
        this.unreadBadge.setTextSize(10);
        this.unreadBadge.setGravity(17);
        this.unreadBadge.setTextColor(-1);
        GradientDrawable contactsLabelDrawable = new GradientDrawable();
        contactsLabelDrawable.setCornerRadius((float) Utils.getRealPixel2(16));
        contactsLabelDrawable.setColor(-49859);
        this.unreadBadge.setBackgroundDrawable(contactsLabelDrawable);
        this.avatarContainer.addView(this.unreadBadge, params2);
        params = new LayoutParams(-2, -2);
        params.leftMargin = Utils.getRealPixel2(20);
        params.topMargin = Utils.getRealPixel2(20);
        params.addRule(CENTER_VERTICAL);
        // This rule places the text block beside the avatar container, using the container's id 1.
        params.addRule(RIGHT_OF, 1);
        this.textContainer = new RelativeLayout(context);
        addView(this.textContainer, params);
        params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(11);
        params2.addRule(10);
        params2.rightMargin = Utils.getRealPixel2(10);
        this.timeView = new TextView(context);
        this.timeView.setTextSize(1, 15.0f);
        this.timeView.setTextColor(-6710887);
        // Id 9 on timeView and id 4 on pendingView are referenced by the rules of the name view
        // and the message panel. Changing either id moves those views.
        this.timeView.setId(9);
        this.textContainer.addView(this.timeView, params2);
        params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(11);
        params2.addRule(3, 9);
        params2.rightMargin = Utils.getRealPixel2(17);
        params2.topMargin = Utils.getRealPixel2(20);
        this.pendingView = new TextView(context);
        this.pendingView.setId(4);
        this.pendingView.setTextSize(1, 14.0f);
        this.pendingView.setTextColor(-38290);
        this.textContainer.addView(this.pendingView, params2);
        params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(9);
        params2.addRule(10);
        params2.addRule(0, 9);
        this.nameView = new TextView(context);
        this.nameView.setTextSize(1, 18.0f);
        // This id 1 is resolved among textContainer's children, where the message panel's rule
        // refers to it. That is separate from the avatar container's id 1 in the outer layout.
        this.nameView.setId(1);
        this.nameView.setSingleLine();
        this.nameView.setTextColor(-16777216);
        this.nameView.setEllipsize(TruncateAt.END);
        this.textContainer.addView(this.nameView, params2);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
        params3.addRule(3, 1);
        params3.addRule(9);
        params3.addRule(0, 4);
        params3.rightMargin = Utils.getRealPixel2(90);
        params3.topMargin = Utils.getRealPixel2(10);
        LinearLayout msgPanel = new LinearLayout(context);
        this.textContainer.addView(msgPanel, params3);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(-2, -2);
        params4.gravity = 16;
        // The status icon starts hidden, and bindInfo shows it only when the last message has
        // STATUS_SENDFAIL.
        this.statusIcon = new ImageView(context);
        this.statusIcon.setVisibility(View.GONE);
        this.statusIcon.setBackgroundResource(2130837543);
        msgPanel.addView(this.statusIcon, params4);
        params4 = new LinearLayout.LayoutParams(-2, -2);
        params4.gravity = 16;
        params4.leftMargin = Utils.getRealPixel2(5);
        this.msgView = new TextView(context);
        this.msgView.setGravity(16);
        this.msgView.setTextSize(1, 16.0f);
        this.msgView.setSingleLine(true);
        this.msgView.setTextColor(-6710887);
        this.msgView.setEllipsize(TruncateAt.END);
        msgPanel.addView(this.msgView, params4);
        // The divider is one raw pixel high, and is placed below the avatar container with the
        // same scaled left margin as the avatar.
        params3 = new RelativeLayout.LayoutParams(-1, 1);
        params3.addRule(12);
        params3.addRule(3, this.avatarContainer.getId());
        params3.leftMargin = Utils.getRealPixel2(20);
        params3.topMargin = Utils.getRealPixel2(20);
        View line = new View(context);
        line.setBackgroundColor(getResources().getColor(2131099696));
        addView(line, params3);
    }

    /**
     * Binding happens only when info and its user are both non-null. Otherwise the view keeps
     * whatever it showed before. The summary and time come from the chat list's getMsgSummary and
     * formatTime, so rows and the refresher format them the same way.
     */
    public void bindInfo(ChatListInfo info) {
        User.getUserInfo(info.user, false);
        if (info != null && info.user != null) {
            this.info = info;
            MQTTChatMsg lastMsg = info.lastMsg;
            String name;
            // The display name falls back to the user id when sellerName is empty.
            if (TextUtils.isEmpty(info.user.sellerName)) {
                name = info.user.id;
            } else {
                name = info.user.sellerName;
            }

            this.nameView.setText(name);
            // Every bind sets the icon's visibility either way, so a reused row never keeps a
            // failure icon from a previous message.
            if (lastMsg.status == MQTTChatMsg.STATUS_SENDFAIL) {
                this.statusIcon.setVisibility(View.VISIBLE);
                this.statusIcon.setBackgroundResource(2130837544);
            } else {
                this.statusIcon.setVisibility(View.GONE);
            }

            this.msgView.setText(new SmileyParser(getContext()).replace4List(this.chatList.getMsgSummary(lastMsg)));
            this.timeView.setText(this.chatList.formatTime(lastMsg.time));
            // The pending title appears only when the pending list has at least one entry. A null
            // title shows as empty text, and the text is cleared in every other case.
            if (info.mPendingMsgInfo == null || info.mPendingMsgInfo.pendingMsgs == null || info.mPendingMsgInfo.pendingMsgs.size() <= 0) {
                this.pendingView.setText("");
            } else {
                TextView textView = this.pendingView;
                String str = info.mPendingMsgInfo.title == null ? "" : info.mPendingMsgInfo.title;
                textView.setText(str);
            }

            // A cached bitmap is shown at once. Otherwise the default avatar is set first, so a
            // reused row does not keep another user's picture. A download then starts only while
            // dataLoaded is false.
            Bitmap bitmap = this.chatList.memoryCache.get(info.user.sellerIcon);
            this.iconUrl = info.user.sellerIcon;
            if (bitmap != null) {
                this.avatar.setImageBitmap(bitmap);
            } else {
                this.avatar.setImageBitmap(this.chatList.defaultAvatar);
                if (this.iconUrl != null) {
                    if (!this.chatList.dataLoaded) {
                        this.chatList.imageLoader.dnImg(this.iconUrl, Utils.getRealPixel2(114), new ItemAvatarListener(this));
                    } else {
                        this.avatar.setImageBitmap(this.chatList.defaultAvatar);
                    }
                }

            }

            // Called last, so the badge reflects this entry's unreadMsgCount even when the avatar
            // is still loading.
            this.updateUnreadBadge(info.unreadMsgCount);
        }
    }

    public void setName(String str) {
        this.nameView.setText(str);
    }
}
