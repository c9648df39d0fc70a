/*
 * Reads PCM samples from the recorder while it reports recording, encodes them to MP3 with Lame
 * and writes the result to output. In mono the left buffer is passed as both channels. After the
 * loop it flushes the encoder, then flushes and closes output and closes the encoder, so this task
 * owns the stream.
 */
package com.gardenix.common.chat;

import android.util.Log;

import com.android.misoundrecorder.Lame;

import java.io.BufferedOutputStream;
import java.io.IOException;

class Mp3EncodeTask implements Runnable {
	final SoundRecorder recorder;
	private final boolean isStereo;
	private final BufferedOutputStream output;
	
	Mp3EncodeTask(SoundRecorder recorder, boolean isStereo, BufferedOutputStream output) {
		this.recorder = recorder;
		this.isStereo = isStereo;
		this.output = output;
	}
	
	@Override
	public void run() {
		try {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		} catch (Exception e) {
		}
		
		// Sized from bufferSize so one encoded block fits; the same buffer also takes the final
		// flush.
		byte[] mp3_buffer = new byte[SoundRecorder.bufferSize * 2 + 1000];
		short[] buffer_l = new short[8192];
		short[] buffer_r = new short[8192];
		int discarded = 0;
		// The loop ends when recording stops, or through the break below when a read returns no
		// samples or Lame returns -1. A write IOException is logged and the loop continues.
		while (recorder.isRecording())
		{
			try {
				int readSize;
				if (!isStereo)
					readSize = recorder.readBuffer(buffer_l, SoundRecorder.bufferSize);
				else
					readSize = recorder.readBuffers(buffer_l, buffer_r, SoundRecorder.bufferSize);
				
				if (readSize > 0)
				{
					// audio is dropped until 4096 samples have been read
					int index;
					// Example: reads of 3000 and then 2000 samples. The first brings discarded to
					// 3000 and is skipped. The second brings it to 5000, so readSize becomes 904
					// and index 4096.
					if (discarded < 4096)
					{
						discarded += readSize;
						if (discarded <= 4096)
							continue;
						readSize = discarded - 4096;
						index = 4096;
					}
					else
						index = 0;
					if (readSize < 0)
						readSize = 0;
					int max = 0;
					int avr = 0;
					for (int i = 0; i < readSize - index; i++) {
						int abs = Math.abs(buffer_l[i + index]);
						if (abs > max) {
							max = abs;
						}
						avr += abs;
					}
					// Example: avr 1000 with readSize 100 gives a volume of 1000/100*8 = 80, using
					// integer division.
					recorder.volume = avr / readSize * 8;
					int writeSize = Lame.encode(buffer_l, isStereo ? buffer_r : buffer_l, readSize, mp3_buffer, mp3_buffer.length);
					if (writeSize != -1) {
						if (output != null && mp3_buffer != null && writeSize != -1)
							output.write(mp3_buffer, 0, writeSize);
						continue;
					}
				}
			} catch (IOException e) {
				Log.e("Recorder", e.toString());
				continue;
			}
			break;
		}
		
		try {
			// Writes the encoder's remaining frames before the stream is closed.
			int flushResult = Lame.flushEncoder(mp3_buffer, mp3_buffer.length);
			output.write(mp3_buffer, 0, flushResult);
			output.flush();
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Lame.closeEncoder();
		
	}
}
