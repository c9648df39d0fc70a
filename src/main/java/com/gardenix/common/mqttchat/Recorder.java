package com.gardenix.common.mqttchat;

import com.gardenix.audio.AudioRecordHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records one voice message into a file. recordAndSend blocks its thread until the recording has
 * ended (stop, cancel or the time limit); the duration is in whole seconds.
 */
public class Recorder {
	private AudioRecordHandler handler;
	private AudioRecordHandler.OnRecordListener recordListener;
	private MQTTChatMsg sendingMessage;
	private final Object lock = new Object();
	private volatile boolean recording;
	private volatile boolean finished;
	private volatile boolean canceled;
	private long startTime;
	private int duration;
	/** Set at the first written bytes. */
	boolean recorded;
	/** Run once at the first written bytes. */
	Runnable finishedCallback;

	public void setOnRecordListener(AudioRecordHandler.OnRecordListener l) {
		recordListener = l;
	}

	public void setSendingMessage(MQTTChatMsg msg) {
		sendingMessage = msg;
	}

	public MQTTChatMsg getSendingMessage() {
		return sendingMessage;
	}

	/**
	 * Records into path (and into out, when given) until the recording ends; callback runs when
	 * the first sound has been written.
	 */
	public void recordAndSend(OutputStream out, String path, Runnable callback) {
		finishedCallback = callback;
		recorded = false;
		finished = false;
		OutputStream file = null;
		try {
			file = new FileOutputStream(path);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		handler = new AudioRecordHandler();
		handler.setOnRecordListener(recordListener);
		handler.setWriteListener(new StreamWriteListener(this, new OutputStream[] { file, out }));
		handler.setTaskCallback(new RecorderTaskCallback(this));
		startTime = System.currentTimeMillis();
		recording = true;
		Thread thread = new Thread(handler);
		thread.start();
		synchronized (lock) {
			while (!finished) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		if (recording)
			duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
		recording = false;
		try {
			file.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Wakes recordAndSend once the recording task has ended.
	 */
	void notifyWaiters() {
		synchronized (lock) {
			if (handler != null && !handler.isRecording())
				finished = true;
			lock.notifyAll();
		}
	}

	public void stop() {
		if (recording) {
			duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
			recording = false;
		}
		if (handler != null)
			handler.stop();
	}

	public void cancel() {
		canceled = true;
		stop();
	}

	public boolean isCanceled() {
		return canceled;
	}

	public boolean isRecording() {
		return recording;
	}

	public int getDuration() {
		return duration;
	}
}
