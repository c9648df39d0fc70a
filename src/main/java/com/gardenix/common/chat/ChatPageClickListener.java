/*
 * Single click handler for the chat page, which tells the clicked view apart by comparing it with
 * the page's fields. Most branches switch which bottom row is shown (voice, text input or
 * service). They also close the keyboard, the more list and the emoji page, so only one panel
 * stays open. The send branch cuts long text into 500-character pieces and sends each with
 * sendImMsg in order. Other branches open settings, the pending-message popup, a blocked-user
 * notice or a fixed in-app support link.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.utils.DialogUtils;

class ChatPageClickListener implements View.OnClickListener {

	final ChatPage page;
	ChatPageClickListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// Entering voice mode hides the text row and every other open panel. The service row is
		// not always present, hence the null check.
		if(v == page.mKeyboardToggle) {
			page.mVoiceRow.setVisibility(View.VISIBLE);
			page.mInputRow.setVisibility(View.GONE);
			page.hideKeyboard();
			page.showMoreList(false);
			page.showEmojiPage(false);
			if(page.mServiceRow != null)
				page.mServiceRow.setVisibility(View.GONE);
			
		} else if(v == page.mVoiceCancelButton) {
			page.mVoiceRow.setVisibility(View.GONE);
			page.mInputRow.setVisibility(View.VISIBLE);
			if(page.mServiceRow != null)
				page.mServiceRow.setVisibility(View.GONE);
			
		} else if(v == page.mServiceFirstButton){
			page.mServiceRow.setVisibility(View.GONE);
			page.mVoiceRow.setVisibility(View.GONE);
			page.mInputRow.setVisibility(View.VISIBLE);
		} else if (v == page.mServiceButton1 || v == page.mServiceButton2){
			if(page.mServiceRow != null){
				page.mVoiceRow.setVisibility(View.GONE);
				page.mInputRow.setVisibility(View.GONE);
				page.hideKeyboard();
				page.showMoreList(false);
				page.showEmojiPage(false);
				page.mServiceRow.setVisibility(View.VISIBLE);
			}
		} else if(v == page.mSendButton) {
			// Empty input sends nothing.
			if(page.mInputEdit.getText().toString().length() > 0) {
				String inputContent = page.mInputEdit.getText().toString();
				
				// Text of 500 characters or more is split; shorter text goes out as one message.
				if(inputContent.length() / 500 > 0){
					// Ceiling of length / 500: 1203 characters gives 2 + 1 = 3 pieces, exactly
					// 1000 gives 2, and exactly 500 gives 1.
					int count = inputContent.length() / 500 + (inputContent.length() % 500 == 0 ? 0 : 1);
					String[] textContent = new String[count];
					int i = 0;
					for(int position = 0; position < inputContent.length() && i < count; position += 500, i++) {
						// Each piece is a full 500-character slice except the last, which takes
						// the remainder. For 1203 characters the pieces are 0–500, 500–1000 and
						// 1000–1203.
						if(position + 500 < inputContent.length()) {
							textContent[i] = inputContent.substring(position, position + 500);
						} else {
							textContent[i] = inputContent.substring(position, inputContent.length());
						}
					}
					for(String msg : textContent) {
						page.sendImMsg(msg);
					}
				}else{					
					page.sendImMsg(inputContent);
				}
			}
		}
		else if(v == page.mMoreToggle || v == page.mEmojiButton) {
			// The more toggle and the emoji button both flip the more list's visibility.
			page.showMoreList(page.mMoreList.getVisibility() != View.VISIBLE);
			
		}
		else if(v == page.mEmojiToggle) {
			// The emoji page is built lazily on first use, so it must be initialised before its
			// visibility is read.
			if(page.mEmojiPage == null){
				page.initEmojiPage();
			}
			boolean emojiShown = page.mEmojiPage.getVisibility() != View.VISIBLE;
			page.showEmojiPage(emojiShown);
			
		} else if(v == page.mKeyboardToggleAlt) {
			page.showEmojiPage(false);
			page.toggleKeyboard();
			
		} else if(v == page.mVoiceButton) {
			page.hideKeyboard();
			if(page.mEmojiPage == null){
				page.initEmojiPage();
			}
			page.mInputRow.setVisibility(View.VISIBLE);
			page.mVoiceRow.setVisibility(View.GONE);
			page.showEmojiPage(true);
			
		} else if(v == page.mMessageTabButton) {
			UserInfoLoader.removeNetAccessListener(page.mNetAccessListener);
			((Activity) page.getContext()).onBackPressed();
		} else if(v == page.mAddButton) {
			page.openChatSetting();
			page.showMoreList(false);
			page.showEmojiPage(false);
		} else if(v == page.mTimeTipView) {
			// The popup opens only when PendingMsgLoader has stored pending info and its message
			// list is non-empty.
			if(page.mPendingInfo != null && page.mPendingInfo.pendingMsgs != null && page.mPendingInfo.pendingMsgs.size() > 0){
				page.showNotifyPagePopup(page.getContext(), page.mPendingInfo.pendingMsgs);
			}
		}else if(v == page.mBlackUserMask){
			// The mask reacts only while the peer is blocked. The dialog names the peer by the
			// title text and says their messages are blocked and nothing can be sent.
			if(page.mBlackUser){
				AlertDialog.Builder dialog = DialogUtils.getAlertDialog(page.getContext(), false);
				dialog.setMessage("\n" + "你已屏蔽" +  page.mTitleView.getText() + "的消息,消息无法发送" + "\n");
		
				dialog.setPositiveButton("确定", new DismissDialogListener(this));
				dialog.show();
			}
			
		}else if(v == page.mReplyTipsBar){
			// Opens a fixed in-app support link that does not depend on the current peer.
			Main.getInstance().openLink("yueyue://goto?&receiver_id=10000&receiver_name=在线客服&pid=1220021&type=inner_app");
		}
		
	}
	
}
