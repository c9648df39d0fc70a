package com.gardenix.common.chat;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

import java.io.File;

/**
 * A voice message row, the peer's (left) or the user's own (right). A click plays it (stopping any
 * other voice message) or stops it; a voice not downloaded yet is fetched first. The bubble grows
 * with the length.
 */
abstract class SoundMsgAction extends BubbleAction implements ChatPage.SoundAction {
	private TextView soundView;
	private boolean playing;

	SoundMsgAction(ChatPage page, Context context, boolean right) {
		super(page, context, right);
		soundView = new TextView(context);
		soundView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		soundView.setTextColor(right ? 0xffffffff : 0xff333333);
		soundView.setGravity(Gravity.CENTER_VERTICAL | (right ? Gravity.RIGHT : Gravity.LEFT));
		soundView.setSingleLine();
		soundView.setBackgroundResource(right ? 2130837548 : 2130837537);
		soundView.setPadding(Utils.getRealPixel2(right ? 20 : 30), Utils.getRealPixel2(18), Utils.getRealPixel2(right ? 30 : 20), Utils.getRealPixel2(18));
		soundView.setOnClickListener(this);
		setContent(soundView);
	}

	@Override
	void bind(MQTTChatMsg msg) {
		String file = localFile();
		playing = file != null && chatPage.mSpeexPlayer.isPlaying() && file.equals(chatPage.mSpeexPlayer.getSpxFile());
		updateSoundLength(msg.soundLength);
	}

	/**
	 * The downloaded file of the voice, or null while it is only on the server.
	 */
	private String localFile() {
		if (msg == null || msg.sound == null)
			return null;
		if (!msg.sound.startsWith(chatPage.mHttpPrefix))
			return new File(msg.sound).exists() ? msg.sound : null;
		return chatPage.mFileLoader.getLocalPath(msg.sound);
	}

	@Override
	public void updateSoundLength(int length) {
		// 1 to 60 seconds map to 130 to 450 pixels
		int seconds = Math.max(1, Math.min(length, 60));
		soundView.setMinWidth(Utils.getRealPixel2(130 + (450 - 130) * (seconds - 1) / 59));
		String len = length + "\"";
		String icon = playing ? "■" : "▶";
		soundView.setText(right ? len + "  " + icon : icon + "  " + len);
	}

	@Override
	public void stop() {
		String file = localFile();
		if (file != null && chatPage.mSpeexPlayer.isPlaying() && file.equals(chatPage.mSpeexPlayer.getSpxFile()))
			chatPage.mSpeexPlayer.stop();
		playing = false;
		if (msg != null)
			updateSoundLength(msg.soundLength);
	}

	@Override
	public void onClick(View v) {
		if (msg == null)
			return;
		if (playing) {
			stop();
			return;
		}
		String file = localFile();
		if (file == null) {
			if (msg.sound != null && msg.sound.startsWith(chatPage.mHttpPrefix)) {
				setMessageState(ChatPage.MessageState.LOADING);
				chatPage.mFileLoader.displaySound(msg, msg.sound, false);
			}
			return;
		}
		chatPage.stopSoundActions();
		chatPage.mSpeexPlayer.setSpxFile(file);
		chatPage.mSpeexPlayer.play();
		playing = true;
		updateSoundLength(msg.soundLength);
	}
}
