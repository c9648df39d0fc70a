package com.gardenix.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.File;
import java.io.FileInputStream;

/**
 * Plays one voice file (see VoiceFile) on its own thread; the play-complete callback gets the
 * file when playback ends by itself or by stop().
 */
public class SpeexPlayer {
	private String spxFile;
	private TaskCallback playCompleteCallback;
	private volatile boolean playing;
	private volatile boolean stopRequested;
	private Thread thread;

	public void setSpxFile(String path) {
		spxFile = path;
	}

	public String getSpxFile() {
		return spxFile;
	}

	public void setPlayCompleteCallback(TaskCallback callback) {
		playCompleteCallback = callback;
	}

	/**
	 * Length of the file in milliseconds, 0 when there is no file.
	 */
	public int getDuration() {
		if (spxFile == null)
			return 0;
		File file = new File(spxFile);
		return file.exists() ? VoiceFile.durationOf(file.length()) : 0;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Starts playing the file, stopping any playback before.
	 */
	public void play() {
		stop();
		final String path = spxFile;
		if (path == null || !new File(path).exists())
			return;
		stopRequested = false;
		playing = true;
		thread = new Thread(new Runnable() {
			public void run() {
				playFile(path);
			}
		});
		thread.start();
	}

	public void stop() {
		stopRequested = true;
		Thread t = thread;
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join(1000);
			} catch (InterruptedException e) {
			}
		}
		thread = null;
	}

	private void playFile(String path) {
		AudioTrack track = null;
		FileInputStream in = null;
		try {
			int bufferSize = Math.max(AudioTrack.getMinBufferSize(VoiceFile.SAMPLE_RATE, android.media.AudioFormat.CHANNEL_OUT_MONO,
					android.media.AudioFormat.ENCODING_PCM_16BIT), 1600);
			track = new AudioTrack(AudioManager.STREAM_MUSIC, VoiceFile.SAMPLE_RATE, android.media.AudioFormat.CHANNEL_OUT_MONO,
					android.media.AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
			in = new FileInputStream(path);
			in.skip(VoiceFile.HEADER_SIZE);
			track.play();
			byte[] buf = new byte[bufferSize];
			int n;
			while (!stopRequested && (n = in.read(buf)) > 0)
				track.write(buf, 0, n);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
			if (track != null) {
				try {
					track.stop();
				} catch (Exception e) {
				}
				track.release();
			}
			playing = false;
			if (playCompleteCallback != null)
				playCompleteCallback.callback(path);
		}
	}
}
