package com.gardenix.common.chat;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.android.misoundrecorder.Lame;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records the microphone into an MP3 file (encoded by Lame on a worker thread, see
 * Mp3EncodeTask) and plays such files back.
 */
class SoundRecorder {
	static final int SAMPLE_RATE = 16000;
	static int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
			AudioFormat.ENCODING_PCM_16BIT) / 2, 2048);

	/** Told when a playback has finished. */
	interface OnCompletionListener {
		void onCompletion();
	}

	OnCompletionListener completionListener;
	/** Loudness of the last buffer. */
	int volume;
	private AudioRecord audioRecord;
	private volatile boolean recording;
	private MediaPlayer player;

	/**
	 * Starts recording into the file; false when the microphone or the file cannot be opened.
	 */
	boolean startRecording(String path) {
		if (recording)
			return false;
		try {
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path));
			Lame.initEncoder(1, SAMPLE_RATE, 32, 3, 7);
			audioRecord.startRecording();
			recording = true;
			new Thread(new Mp3EncodeTask(this, false, out)).start();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		release();
		return false;
	}

	void stopRecording() {
		recording = false;
		release();
	}

	private void release() {
		if (audioRecord != null) {
			try {
				audioRecord.stop();
			} catch (Exception e) {
			}
			audioRecord.release();
			audioRecord = null;
		}
	}

	boolean isRecording() {
		return recording;
	}

	int readBuffer(short[] buffer, int size) {
		AudioRecord record = audioRecord;
		return record != null ? record.read(buffer, 0, Math.min(size, buffer.length)) : -1;
	}

	/**
	 * Reads interleaved stereo samples into a left and a right buffer; returns the samples per
	 * channel.
	 */
	int readBuffers(short[] left, short[] right, int size) {
		short[] both = new short[Math.min(size, left.length) * 2];
		int n = readBuffer(both, both.length);
		if (n <= 0)
			return n;
		for (int i = 0; i < n / 2; i++) {
			left[i] = both[i * 2];
			right[i] = both[i * 2 + 1];
		}
		return n / 2;
	}

	void play(String path) {
		stopPlay();
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
			player.prepare();
			player.start();
		} catch (IOException e) {
			e.printStackTrace();
			stopPlay();
		}
	}

	void stopPlay() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
