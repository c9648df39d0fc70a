/*
 * One ad entry. Times are in epoch seconds, and srcFile is filled from the download cache and
 * never saved.
 */
package com.gardenix.common.adv;

public class AdvInfo {
	public String id;
	public String srcUrl;
	public String srcFile;
	public String clickUrl;
	public String key;
	public long timeStart;
	public long timeEnd;
	public int timeShow = 3000;
	public boolean canSkip = true;
}
