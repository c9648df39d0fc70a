package com.gardenix.audio;

import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records from the microphone on the thread that runs it, until stop() or the time limit. The
 * recording goes to the write listener as a voice file (see VoiceFile); the record listener
 * gets the amplitude of each buffer and the time-out.
 */
public class AudioRecordHandler implements Runnable {
	/** Longest recording, in milliseconds. */
	public static final int MAX_DURATION = 60 * 1000;

	public interface OnRecordListener {
		void onTimeout();

		void onAmplitudeChanged(int amplitude, short[] buffer, int length);
	}

	WriteListener writeListener;
	private OnRecordListener recordListener;
	private TaskCallback taskCallback;
	private volatile boolean recording;
	private volatile boolean stopped;

	public void setWriteListener(WriteListener l) {
		writeListener = l;
	}

	public void setOnRecordListener(OnRecordListener l) {
		recordListener = l;
	}

	public void setTaskCallback(TaskCallback callback) {
		taskCallback = callback;
	}

	public boolean isRecording() {
		return recording;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void run() {
		WriteListener out = new AudioWriteForwarder(this);
		int bufferSize = Math.max(AudioRecord.getMinBufferSize(VoiceFile.SAMPLE_RATE, android.media.AudioFormat.CHANNEL_IN_MONO,
				android.media.AudioFormat.ENCODING_PCM_16BIT), 1600);
		AudioRecord record = null;
		recording = true;
		try {
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, VoiceFile.SAMPLE_RATE, android.media.AudioFormat.CHANNEL_IN_MONO,
					android.media.AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			record.startRecording();
			out.onStart();
			out.onWrite(VoiceFile.header());
			short[] samples = new short[bufferSize / 2];
			byte[] bytes = new byte[bufferSize];
			long start = System.currentTimeMillis();
			long total = 0;
			while (!stopped) {
				int n = record.read(samples, 0, samples.length);
				if (n < 0)
					break;
				// keep to real time where a read does not wait for the samples
				total += n;
				long ahead = total * 1000 / VoiceFile.SAMPLE_RATE - (System.currentTimeMillis() - start);
				if (ahead > 0)
					Thread.sleep(ahead);
				int max = 0;
				for (int i = 0; i < n; i++) {
					bytes[i * 2] = (byte) samples[i];
					bytes[i * 2 + 1] = (byte) (samples[i] >> 8);
					max = Math.max(max, Math.abs(samples[i]));
				}
				if (n > 0)
					out.onWrite(bytes, 0, n * 2);
				if (recordListener != null)
					recordListener.onAmplitudeChanged(max, samples, n);
				if (System.currentTimeMillis() - start >= MAX_DURATION) {
					if (recordListener != null)
						recordListener.onTimeout();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (record != null) {
				try {
					record.stop();
				} catch (Exception e) {
				}
				record.release();
			}
			recording = false;
			out.onClose();
			if (taskCallback != null)
				taskCallback.callback(null);
		}
	}
}
