package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.gardenix.common.chat.ChatPage.BaseAction;
import com.gardenix.common.chat.ChatPage.ImageAction;
import com.gardenix.common.chat.ChatPage.MessageState;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.ctrls.LineEdgingButton;
import com.gardenix.utils.Utils;

import java.io.File;

/**
 * A chat row showing a picture message, with a dimming mask and progress text while it downloads.
 */
abstract class ImageMsgAction extends RelativeLayout implements BaseAction, ImageAction {
	final ChatPage chatPage;
	final boolean right;
	private TimeLabelView timeView;
	private AvatarView avatarView;
	private RoundedImageView pictureView;
	private LineEdgingButton progressMask;
	private MessageProgressBar progressBar;
	private MQTTChatMsg msg;

	/**
	 * right puts the avatar on the right, for own messages.
	 */
	ImageMsgAction(ChatPage page, Context context, boolean right) {
		super(context);
		chatPage = page;
		this.right = right;
		initView(context);
	}

	private void initView(Context context) {
		RelativeLayout.LayoutParams timeLabelParams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(45));
		timeLabelParams.addRule(CENTER_HORIZONTAL);
		timeLabelParams.addRule(ALIGN_PARENT_TOP);
		timeLabelParams.topMargin = Utils.getRealPixel2(70);
		timeView = new TimeLabelView(chatPage, context);
		timeView.setId(1);
		timeView.setVisibility(View.GONE);
		addView(timeView, timeLabelParams);

		// Wrap width, unlike the card rows, so the row is only as wide as the avatar plus picture.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(right ? -1 : -2, -2);
		params.topMargin = Utils.getRealPixel2(40);
		params.addRule(RelativeLayout.BELOW, timeView.getId());
		RelativeLayout msgLayout = new RelativeLayout(context);
		addView(msgLayout, params);

		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(90), Utils.getRealPixel2(90));
		if (right) {
			avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			avatarParams.rightMargin = Utils.getRealPixel2(20);
		} else {
			avatarParams.leftMargin = Utils.getRealPixel2(20);
		}
		avatarView = new AvatarView(chatPage, context);
		avatarView.setId(1);
		msgLayout.addView(avatarView, avatarParams);

		RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(270), -2);
		msgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		if (right) {
			msgParams.addRule(RelativeLayout.LEFT_OF, avatarView.getId());
			msgParams.rightMargin = Utils.getRealPixel2(10);
		} else {
			msgParams.addRule(RelativeLayout.RIGHT_OF, avatarView.getId());
			msgParams.leftMargin = Utils.getRealPixel2(10);
		}
		final RelativeLayout pictureContainer = new RelativeLayout(context);
		pictureContainer.setBackgroundResource(2130837538);
		pictureContainer.setOnClickListener(this);
		msgLayout.addView(pictureContainer, msgParams);

		RelativeLayout.LayoutParams pictureParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(270), Utils.getRealPixel2(270));
		pictureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pictureView = new RoundedImageView(context);
		pictureView.setId(1);
		pictureView.setScaleType(ScaleType.CENTER_CROP);
		// The default avatar bitmap serves as the placeholder until the picture loads.
		pictureView.setImageBitmap(chatPage.mDefaultAvatar);
		pictureView.setMinimumWidth(Utils.getRealPixel2(270));
		pictureView.setMinimumHeight(Utils.getRealPixel2(270));
		pictureView.setCornerRadius(Utils.getRealPixel2(25));
		pictureView.setBorderWidth(1.0F);
		pictureView.setBorderColor(Color.TRANSPARENT);
		pictureView.setMutateBackground(true);
		pictureContainer.addView(pictureView, pictureParams);

		RelativeLayout.LayoutParams progressMaskParams = new RelativeLayout.LayoutParams(-2, Utils.getRealPixel2(270));
		progressMaskParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressMask = new LineEdgingButton(context);
		progressMask.setMinimumWidth(Utils.getRealPixel2(270));
		progressMask.setMinimumHeight(Utils.getRealPixel2(270));
		// This padding widens the mask to match the 270 picture width.
		progressMask.setTextLeftRightPadding(Utils.getRealPixel2(235));
		progressMask.setRadius(Utils.getRealPixel2(25));
		progressMask.setInsideColor(0x44000000);
		progressMask.setVisibility(View.GONE);
		pictureContainer.addView(progressMask, progressMaskParams);

		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(-2, -2);
		progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new MessageProgressBar(context);
		// Ids and resource numbers are used as given; the mask and bar start hidden and appear
		// only while loading.
		progressBar.setProgerssAnimation(2130837940);
		progressBar.setVisibility(View.GONE);
		pictureContainer.addView(progressBar, progressBarParams);
	}

	/**
	 * The progress text comes from mUserInfoMap, keyed by message id, so a reused row resumes
	 * showing the right percentage.
	 */
	@Override
	public void setMqttChatMsg(MQTTChatMsg msg) {
		this.msg = msg;
		if(msg == null) return;
		avatarView.setUrl(this.msg.type == MQTTChatMsg.TYPE_RECEIVE ? chatPage.mPeerId : chatPage.mSelfUid);
		timeView.setTime(this.msg.time);
		Bitmap bm = chatPage.mMemoryCache.get(this.msg.thumb);
		// picture still downloading: show the mask and the last known progress
    	if(chatPage.mFileLoader.isOnload(this.msg.id)) {
    		progressMask.setVisibility(View.VISIBLE);
        	progressBar.setVisibility(View.VISIBLE);
        	if(chatPage.mUserInfoMap.containsKey(this.msg.id)) {
        		progressBar.setProgressMsg(chatPage.mUserInfoMap.get(this.msg.id));
        	}
    	}
		// A missing bitmap forces the loading state and starts a load even if the download check
		// above has not flagged one.
		if(bm == null) {
			setMessageState(MessageState.LOADING);
			pictureView.setImageBitmap(chatPage.mDefaultAvatar);
			chatPage.loadBitmap(false, this.msg);
		} else {
			pictureView.setImageBitmap(bm);
		}
	}

	@Override
	public void setIcon(Bitmap bm) {
		avatarView.setImageBitmap(bm);
	}

	/**
	 * Only LOADING shows the mask and bar; NORMAL, LOAD_FAIL and any other state hide them.
	 */
	@Override
	public void setMessageState(MessageState state) {
		if(state == MessageState.NORMAL) {
    		progressMask.setVisibility(View.GONE);
        	progressBar.setVisibility(View.GONE);
    	} else if(state == MessageState.LOAD_FAIL) {
    		progressMask.setVisibility(View.GONE);
        	progressBar.setVisibility(View.GONE);
    	} else if(state == MessageState.LOADING) {
    		progressMask.setVisibility(View.VISIBLE);
        	progressBar.setVisibility(View.VISIBLE);
    	} else {
    		progressMask.setVisibility(View.GONE);
        	progressBar.setVisibility(View.GONE);
    	}
	}

	@Override
	public void dispalyTime(boolean display) {
		timeView.setVisibility(display ? View.VISIBLE : View.GONE);
	}

	@Override
	public MQTTChatMsg getItemInfo() {
		return msg;
	}

	/**
	 * Events are matched by message id, since a reused row may be bound to a different message
	 * than the one loading.
	 */
	@Override
	public void onProgress(MQTTChatMsg msg, int progress) {
		if(msg == null) return;
		if(msg.id.equals(this.msg.id)) {
			progressMask.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			// Shown as a percentage, e.g. 42 becomes "42%".
			progressBar.setProgressMsg(progress + "%");
		}
	}

	@Override
	public void onProgressFinish(MQTTChatMsg msg) {
		if(msg == null) return;
		if(msg.id.equals(this.msg.id)) {
			progressMask.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLoadFinish(MQTTChatMsg msg, Bitmap bm) {
		if(msg == null) return;
		if(msg.id.equals(this.msg.id)) {
			// The result is cached under the thumb path even when bm is null; the placeholder is
			// then shown instead.
			chatPage.mMemoryCache.put(this.msg.thumb, bm);
			progressMask.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			if(bm != null) pictureView.setImageBitmap(bm);
			else pictureView.setImageBitmap(chatPage.mDefaultAvatar);
		}
	}

	/**
	 * An extra load is started only for an http thumb or an existing local file that is not cached
	 * and is already loading; the large picture opens in every case.
	 */
	@Override
	public void onClick(View v) {
		if(msg != null) {
			File file = new File(msg.thumb);
			if(msg.thumb.startsWith(chatPage.mHttpPrefix) || (file != null && file.exists())) {
				if(chatPage.mMemoryCache.get(msg.id) == null) {
					if(chatPage.mFileLoader.isOnload(msg.id)) {
						chatPage.loadBitmap(true, msg);
					}
				}
			}
			chatPage.displayLargePicture(msg);
		}
	}
}
