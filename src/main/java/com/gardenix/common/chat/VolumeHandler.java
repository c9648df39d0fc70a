/*
 * Handles recording-level messages for the page. For what 1 it picks the record icon: the cancel
 * image, or one of seven amplitude images chosen by arg1. Other codes only reach the base handler.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.R;
import android.os.Message;

import com.gardenix.v300.sellercard.HandlerHelper;

class VolumeHandler extends HandlerHelper {

	final ChatPage page;
	VolumeHandler(ChatPage page, Object observer) {
		super(observer);
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				//当手指向上滑动取消发送语音
				if(page.mHasUnreadTop){
					page.mRecordIcon.setBackgroundResource(R.drawable.voice_cancel);
				}else{
					// Buckets: 0 is amp_1, 1 is amp_2, 2–3 is amp_3, 4–5 is amp_4, 6–7 is amp_5,
					// 8–10 is amp_6 and above 10 is amp_7. Negative levels fall into the amp_2
					// bucket.
					if(msg.arg1 == 0){
						page.mRecordIcon.setBackgroundResource(R.drawable.voice_amp_1);
					}else if(msg.arg1 < 2){
						page.mRecordIcon.setBackgroundResource(R.drawable.voice_amp_2);
					}else if(msg.arg1 < 4){
						page.mRecordIcon.setBackgroundResource(R.drawable.voice_amp_3);
					}else if(msg.arg1 < 6){
						page.mRecordIcon.setBackgroundResource(R.drawable.voice_amp_4);
					}
					else if(msg.arg1 < 8){
						page.mRecordIcon.setBackgroundResource(R.drawable.voice_amp_5);
					}else if(msg.arg1 <= 10){
						page.mRecordIcon.setBackgroundResource(R.drawable.voice_amp_6);
					}else if(msg.arg1 > 10){
						page.mRecordIcon.setBackgroundResource(R.drawable.voice_amp_7);
					}
				}
				break;
	
			default:
				break;
			}
	}
	
}
