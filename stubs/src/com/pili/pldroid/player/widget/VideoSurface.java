/*
 * Stand-in for the Pili player SDK (com.pili.pldroid.player), which no public registry serves.
 * Only the members this app calls. A device stand-in: it plays no picture and no sound, but it
 * reads the clip's length (and frame size) from the MP4 header at the given path or URL and
 * reports prepared, progress, seek and completion on that clock, or the error the source gives.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * What PLVideoView and PLVideoTextureView share: a view that owns one PLMediaPlayer for the
 * current path, shows the buffering indicator while it prepares and drives the media controller.
 */
abstract class VideoSurface extends FrameLayout implements IMediaController.MediaPlayerControl {
	private PLMediaPlayer player;
	private AVOptions options;
	private View bufferingIndicator;
	private IMediaController controller;
	private int displayAspectRatio;
	// start() before prepared: play as soon as the clip is ready
	private boolean startWhenPrepared;

	private PLMediaPlayer.OnPreparedListener onPreparedListener;
	private PLMediaPlayer.OnCompletionListener onCompletionListener;
	private PLMediaPlayer.OnErrorListener onErrorListener;
	private PLMediaPlayer.OnInfoListener onInfoListener;
	private PLMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
	private PLMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
	private PLMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;

	private final PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(PLMediaPlayer mp) {
			setBufferingVisible(false);
			if (controller != null)
				controller.setEnabled(true);
			if (onPreparedListener != null)
				onPreparedListener.onPrepared(mp);
			if (startWhenPrepared || options == null || options.getInteger("start-on-prepared", 1) == 1) {
				if (mp == player)
					mp.start();
			}
		}
	};

	private final PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(PLMediaPlayer mp, int errorCode) {
			setBufferingVisible(false);
			startWhenPrepared = false;
			if (controller != null)
				controller.hide();
			return onErrorListener != null && onErrorListener.onError(mp, errorCode);
		}
	};

	VideoSurface(Context context) {
		super(context);
	}

	public void setVideoPath(String path) {
		stopPlayback();
		player = new PLMediaPlayer(getContext(), options);
		player.setOnPreparedListener(preparedListener);
		player.setOnErrorListener(errorListener);
		player.setOnCompletionListener(onCompletionListener);
		player.setOnInfoListener(onInfoListener);
		player.setOnBufferingUpdateListener(onBufferingUpdateListener);
		player.setOnSeekCompleteListener(onSeekCompleteListener);
		player.setOnVideoSizeChangedListener(onVideoSizeChangedListener);
		player.setDataSource(path);
		setBufferingVisible(true);
		if (controller != null)
			controller.setEnabled(false);
		player.prepareAsync();
	}

	public void start() {
		if (player == null)
			return;
		if (player.isPrepared())
			player.start();
		else
			startWhenPrepared = true;
	}

	public void pause() {
		startWhenPrepared = false;
		if (player != null)
			player.pause();
	}

	public void stopPlayback() {
		startWhenPrepared = false;
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		setBufferingVisible(false);
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	@Override
	public long getCurrentPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}

	@Override
	public long getDuration() {
		return player != null ? player.getDuration() : -1;
	}

	@Override
	public void seekTo(long position) {
		if (player != null)
			player.seekTo(position);
	}

	@Override
	public int getBufferPercentage() {
		return player != null ? player.getBufferPercentage() : 0;
	}

	public void setAVOptions(AVOptions options) {
		this.options = options;
	}

	public void setBufferingIndicator(View view) {
		if (bufferingIndicator != null)
			bufferingIndicator.setVisibility(GONE);
		bufferingIndicator = view;
		setBufferingVisible(player != null && !player.isPrepared());
	}

	/**
	 * How the picture would be fitted to the view; with no picture it is only kept.
	 */
	public void setDisplayAspectRatio(int ratio) {
		displayAspectRatio = ratio;
	}

	public void setMediaController(IMediaController controller) {
		if (this.controller != null)
			this.controller.hide();
		this.controller = controller;
		if (controller != null) {
			controller.setMediaPlayer(this);
			controller.setAnchorView(this);
			controller.setEnabled(player != null && player.isPrepared());
		}
	}

	/**
	 * A tap toggles the controls once the clip is ready.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN && controller != null && player != null && player.isPrepared()) {
			if (controller.isShowing())
				controller.hide();
			else
				controller.show();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
		if (player != null)
			player.setOnCompletionListener(l);
	}

	public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
		onInfoListener = l;
		if (player != null)
			player.setOnInfoListener(l);
	}

	public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
		if (player != null)
			player.setOnBufferingUpdateListener(l);
	}

	public void setOnSeekCompleteListener(PLMediaPlayer.OnSeekCompleteListener l) {
		onSeekCompleteListener = l;
		if (player != null)
			player.setOnSeekCompleteListener(l);
	}

	public void setOnVideoSizeChangedListener(PLMediaPlayer.OnVideoSizeChangedListener l) {
		onVideoSizeChangedListener = l;
		if (player != null)
			player.setOnVideoSizeChangedListener(l);
	}

	private void setBufferingVisible(boolean visible) {
		if (bufferingIndicator != null)
			bufferingIndicator.setVisibility(visible ? VISIBLE : GONE);
	}
}
