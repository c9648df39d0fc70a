/*
 * Stand-in for the LAME MP3 encoder binding of the MI sound recorder
 * (com.android.misoundrecorder.Lame, a JNI library no public registry serves). Only the members
 * this app calls, plus initEncoder, which the recorder calls before encoding. It encodes for real,
 * with jump3r (de.sciss:jump3r), a pure Java port of LAME, instead of the native library.
 */
package com.android.misoundrecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class Lame {
	private static LameEncoder encoder;
	private static int channels;

	/**
	 * Sets up the encoder for 16-bit PCM; mode is LAME's channel mode (0 stereo, 1 joint stereo,
	 * 3 mono), quality 0 (best) to 9 (fastest).
	 */
	public static synchronized void initEncoder(int numChannels, int sampleRate, int bitRate, int mode, int quality) {
		closeEncoder();
		channels = numChannels;
		AudioFormat pcm = new AudioFormat(sampleRate, 16, numChannels, true, false);
		encoder = new LameEncoder(pcm, bitRate, mode, quality, false);
	}

	/**
	 * Encodes samples (per channel) from left and right into mp3buf and returns the number of
	 * MP3 bytes written, or -1 when the encoder is not set up or the buffer is too small.
	 */
	public static synchronized int encode(short[] left, short[] right, int samples, byte[] mp3buf, int bufSize) {
		if (encoder == null || samples < 0)
			return -1;
		byte[] pcm = new byte[samples * channels * 2];
		int p = 0;
		for (int i = 0; i < samples; i++) {
			p = putSample(pcm, p, left[i]);
			if (channels > 1)
				p = putSample(pcm, p, right[i]);
		}
		byte[] out = new byte[Math.max(bufSize, encoder.getMP3BufferSize())];
		int written;
		try {
			written = encoder.encodeBuffer(pcm, 0, pcm.length, out);
		} catch (RuntimeException e) {
			return -1;
		}
		if (written > bufSize)
			return -1;
		System.arraycopy(out, 0, mp3buf, 0, written);
		return written;
	}

	/**
	 * Writes the encoder's last frames into mp3buf and returns their length (0 when not set up).
	 */
	public static synchronized int flushEncoder(byte[] mp3buf, int bufSize) {
		if (encoder == null)
			return 0;
		byte[] out = new byte[Math.max(bufSize, encoder.getMP3BufferSize())];
		int written = encoder.encodeFinish(out);
		written = Math.min(written, bufSize);
		System.arraycopy(out, 0, mp3buf, 0, written);
		return written;
	}

	public static synchronized void closeEncoder() {
		if (encoder != null) {
			encoder.close();
			encoder = null;
		}
	}

	private static int putSample(byte[] pcm, int p, short s) {
		pcm[p] = (byte) s;
		pcm[p + 1] = (byte) (s >> 8);
		return p + 2;
	}
}
