package com.gardenix.audio;

import java.io.ByteArrayOutputStream;

/**
 * The format of the app's voice files. No Speex codec is available to this build, so a voice
 * file (".spx") holds 16-bit mono PCM at 8000 Hz behind a 44-byte WAV header; the recorder writes
 * it and SpeexPlayer reads it.
 */
final class VoiceFile {
	static final int SAMPLE_RATE = 8000;
	static final int HEADER_SIZE = 44;

	private VoiceFile() {
	}

	/**
	 * A WAV header for a stream of unknown length (sizes 0); readers take the length from the
	 * file size.
	 */
	static byte[] header() {
		ByteArrayOutputStream out = new ByteArrayOutputStream(HEADER_SIZE);
		writeString(out, "RIFF");
		writeInt(out, 0);
		writeString(out, "WAVE");
		writeString(out, "fmt ");
		writeInt(out, 16);
		writeShort(out, 1);
		writeShort(out, 1);
		writeInt(out, SAMPLE_RATE);
		writeInt(out, SAMPLE_RATE * 2);
		writeShort(out, 2);
		writeShort(out, 16);
		writeString(out, "data");
		writeInt(out, 0);
		return out.toByteArray();
	}

	/**
	 * Milliseconds of sound in a file of that many bytes.
	 */
	static int durationOf(long fileLength) {
		long samples = Math.max(0, fileLength - HEADER_SIZE) / 2;
		return (int) (samples * 1000 / SAMPLE_RATE);
	}

	private static void writeString(ByteArrayOutputStream out, String s) {
		for (int i = 0; i < s.length(); i++)
			out.write(s.charAt(i));
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v);
		out.write(v >> 8);
		out.write(v >> 16);
		out.write(v >> 24);
	}

	private static void writeShort(ByteArrayOutputStream out, int v) {
		out.write(v);
		out.write(v >> 8);
	}
}
