/*
 * Holds one smiley's drawable resource id and its marker text.
 */
package com.gardenix.emoji;

public class EmojiInfo {

	public int resId;
	public String resName; // smiley text

}
