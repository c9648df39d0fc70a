package com.gardenix.common.chat;

import com.gardenix.Yue.R;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press-and-hold voice recording: slide more than 40 pixels vertically to cancel.
 */
class HoldToSpeakTouchListener implements View.OnTouchListener {

	final ChatPage page;
	HoldToSpeakTouchListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//发送语音
			page.mVoiceFlag = false;
			page.mHasUnreadTop = false;
			page.mStartY = event.getY();
			page.mHoldToSpeakButton.setBackgroundResource(R.drawable.chat_cancel_btn_selector);
			page.mHoldToSpeakButton.setText("松开 发送");
			page.mHoldToSpeakButton.setTextColor(0xffffffff);
			page.startRecording();
			break;
		case MotionEvent.ACTION_UP:

			// On release the button is reset only if no timeout already reset it; a slid-up
			// release cancels instead.
			if(!page.mHasUnreadTop){
				//non cancel
				if(!page.mVoiceFlag){
					page.resetRecordButton();
				}
			}else{
				page.cancelRecording();
			}
			page.mHasUnreadTop = false;
			break;

		case MotionEvent.ACTION_MOVE:
			// Moves over 40 pixels either way set cancel; moving back does not clear it.
			if(java.lang.Math.abs(event.getY() - page.mStartY) > 40){
				//UP to cancel record
				page.mHasUnreadTop = true;
				page.mHoldToSpeakButton.setBackgroundResource(R.drawable.chat_cancel_btn_selected);
				page.mHoldToSpeakButton.setText("按住 说话");
				page.mHoldToSpeakButton.setTextColor(0xff333333);
				page.mRecordIcon.setBackgroundResource(R.drawable.voice_cancel);
			}
			break;	
		}
		// Returns false so the button still gets its own touch handling.
		return false;
	}
	
}
