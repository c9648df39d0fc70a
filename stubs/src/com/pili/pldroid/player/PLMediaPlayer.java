/*
 * Stand-in for the Pili player SDK (com.pili.pldroid.player), which no public registry serves.
 * Only the members this app calls. A device stand-in: it plays no picture and no sound, but it
 * reads the clip's length (and frame size) from the MP4 header at the given path or URL and
 * reports prepared, progress, seek and completion on that clock, or the error the source gives.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * The player behind the video views. Callbacks run on the main thread.
 */
public class PLMediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	public static final int MEDIA_ERROR_UNKNOWN = -1;
	public static final int ERROR_CODE_INVALID_URI = -2;
	public static final int ERROR_CODE_IO_ERROR = -5;
	public static final int ERROR_CODE_CONNECTION_TIMEOUT = -110;
	public static final int ERROR_CODE_CONNECTION_REFUSED = -111;
	public static final int ERROR_CODE_404_NOT_FOUND = -875574520;

	public interface OnPreparedListener {
		void onPrepared(PLMediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(PLMediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(PLMediaPlayer mp, int errorCode);
	}

	public interface OnInfoListener {
		boolean onInfo(PLMediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(PLMediaPlayer mp, int percent);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(PLMediaPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(PLMediaPlayer mp, int width, int height);
	}

	private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, COMPLETED = 5, ERROR = 6;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int timeout;
	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			complete();
		}
	};
	private int state = IDLE;
	// bumped on every prepare and stop, so a late header read of an old source is dropped
	private int generation;
	private String path;
	private long duration;
	private int bufferPercentage;
	private long position;
	private long startedAt;

	private OnPreparedListener onPreparedListener;
	private OnCompletionListener onCompletionListener;
	private OnErrorListener onErrorListener;
	private OnInfoListener onInfoListener;
	private OnBufferingUpdateListener onBufferingUpdateListener;
	private OnSeekCompleteListener onSeekCompleteListener;
	private OnVideoSizeChangedListener onVideoSizeChangedListener;

	public PLMediaPlayer(Context context, AVOptions options) {
		timeout = options != null ? options.getInteger("timeout", 10000) : 10000;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		onInfoListener = l;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		onSeekCompleteListener = l;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
		onVideoSizeChangedListener = l;
	}

	public void setDataSource(String path) {
		this.path = path;
	}

	/**
	 * Reads the source's header on a worker thread, then reports prepared or an error.
	 */
	public void prepareAsync() {
		state = PREPARING;
		final int gen = ++generation;
		final String source = path;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final long[] clip = new long[3];
				final int error = readClip(source, timeout, clip);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (gen != generation)
							return;
						if (error != 0)
							fail(error);
						else
							prepared(clip[0], (int) clip[1], (int) clip[2]);
					}
				});
			}
		}, "PLMediaPlayer-prepare").start();
	}

	public void start() {
		if (state == COMPLETED)
			position = 0;
		if (state == PREPARED || state == PAUSED || state == COMPLETED) {
			state = STARTED;
			startedAt = SystemClock.uptimeMillis();
			scheduleCompletion();
		}
	}

	public void pause() {
		if (state == STARTED) {
			position = getCurrentPosition();
			state = PAUSED;
			handler.removeCallbacks(completion);
		}
	}

	public void seekTo(long msec) {
		if (state < PREPARED || state == ERROR)
			return;
		position = Math.max(0, Math.min(msec, duration));
		if (state == COMPLETED)
			state = PAUSED;
		if (state == STARTED) {
			startedAt = SystemClock.uptimeMillis();
			scheduleCompletion();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (onSeekCompleteListener != null)
					onSeekCompleteListener.onSeekComplete(PLMediaPlayer.this);
			}
		});
	}

	public void stop() {
		generation++;
		handler.removeCallbacks(completion);
		state = IDLE;
		position = 0;
	}

	public void release() {
		stop();
	}

	public boolean isPlaying() {
		return state == STARTED;
	}

	public boolean isPrepared() {
		return state >= PREPARED && state != ERROR;
	}

	public long getCurrentPosition() {
		if (state == STARTED)
			return Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
		return position;
	}

	public long getDuration() {
		return duration;
	}

	public int getBufferPercentage() {
		return bufferPercentage;
	}

	private void scheduleCompletion() {
		handler.removeCallbacks(completion);
		handler.postDelayed(completion, Math.max(0, duration - position));
	}

	private void complete() {
		position = duration;
		state = COMPLETED;
		if (onCompletionListener != null)
			onCompletionListener.onCompletion(this);
	}

	private void prepared(long duration, int width, int height) {
		this.duration = duration;
		position = 0;
		state = PREPARED;
		// the header was read whole; the stand-in has nothing further to buffer
		bufferPercentage = 100;
		if (onBufferingUpdateListener != null)
			onBufferingUpdateListener.onBufferingUpdate(this, bufferPercentage);
		if (onVideoSizeChangedListener != null && width > 0 && height > 0)
			onVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
		if (onPreparedListener != null)
			onPreparedListener.onPrepared(this);
	}

	private void fail(int errorCode) {
		state = ERROR;
		if (onErrorListener != null)
			onErrorListener.onError(this, errorCode);
	}

	/**
	 * Fills clip with {duration ms, width, height} from an MP4 file or http(s) URL; returns 0 or
	 * the player's error code.
	 */
	static int readClip(String source, int timeout, long[] clip) {
		if (source == null || source.length() == 0)
			return ERROR_CODE_INVALID_URI;
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			if (source.startsWith("http://") || source.startsWith("https://")) {
				conn = (HttpURLConnection) new URL(source).openConnection();
				conn.setConnectTimeout(timeout);
				conn.setReadTimeout(timeout);
				int status = conn.getResponseCode();
				if (status == 404)
					return ERROR_CODE_404_NOT_FOUND;
				if (status != 200)
					return ERROR_CODE_IO_ERROR;
				in = conn.getInputStream();
			} else if (source.startsWith("file://") || source.startsWith("/")) {
				File file = new File(source.startsWith("file://") ? source.substring(7) : source);
				if (!file.isFile())
					return ERROR_CODE_404_NOT_FOUND;
				in = new FileInputStream(file);
			} else {
				return ERROR_CODE_INVALID_URI;
			}
			return readMp4Header(new DataInputStream(in), clip) ? 0 : MEDIA_ERROR_UNKNOWN;
		} catch (ConnectException e) {
			return ERROR_CODE_CONNECTION_REFUSED;
		} catch (SocketTimeoutException e) {
			return ERROR_CODE_CONNECTION_TIMEOUT;
		} catch (IOException e) {
			return ERROR_CODE_IO_ERROR;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Walks the MP4 boxes, entering moov and trak, and reads mvhd (timescale, duration) and the
	 * first tkhd with a frame size.
	 */
	private static boolean readMp4Header(DataInputStream in, long[] clip) throws IOException {
		boolean found = false;
		try {
			while (true) {
				long size = in.readInt() & 0xffffffffL;
				String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
				long header = 8;
				if (size == 1) {
					size = in.readLong();
					header = 16;
				}
				if (type.equals("moov") || type.equals("trak"))
					continue;
				long body = size - header;
				if (size == 0 || body < 0)
					break;
				if (type.equals("mvhd")) {
					int version = in.readUnsignedByte();
					in.skipBytes(3 + (version == 1 ? 16 : 8));
					long timescale = in.readInt() & 0xffffffffL;
					long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
					body -= 4 + (version == 1 ? 16 : 8) + 4 + (version == 1 ? 8 : 4);
					if (timescale > 0) {
						clip[0] = units * 1000 / timescale;
						found = true;
					}
				} else if (type.equals("tkhd") && clip[1] == 0) {
					int version = in.readUnsignedByte();
					int skip = 3 + (version == 1 ? 32 : 20) + 52;
					in.skipBytes(skip);
					clip[1] = (in.readInt() & 0xffffffffL) >> 16;
					clip[2] = (in.readInt() & 0xffffffffL) >> 16;
					body -= 1 + skip + 8;
				}
				while (body > 0) {
					long skipped = in.skip(body);
					if (skipped <= 0) {
						in.readByte();
						skipped = 1;
					}
					body -= skipped;
				}
			}
		} catch (EOFException e) {
		}
		return found;
	}
}
