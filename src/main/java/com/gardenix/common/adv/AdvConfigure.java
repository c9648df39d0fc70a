/*
 * Keeps the ad entries for the current location and the ids of ads already shown, both static and
 * shared. They are saved as XML under the SD card's adv folder, in a file named after the location
 * id, or "advcfg" when that is empty. loadConfig reloads lazily on first use or when the location
 * id changes, rebuilding the download cache and deleting orphan files. setAdvInfos filters
 * incoming ads, replaces the list, starts downloads and saves. getAdvInfo hands out a cached,
 * in-window, unshown ad for a key. adClicked retires an ad.
 */
package com.gardenix.common.adv;

import android.util.Xml;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class AdvConfigure {
	public static final String KEY_BOOTSCREEN = "bootscreen";
	public static final String KEY_HOME = "home";
	public static final String KEY_FIND = "find";
	public static final String KEY_PINLEI = "pinlei";
	private static ArrayList<AdvInfo> advs = new ArrayList<AdvInfo>();
	/**
	 * Ids of ads that were clicked or closed. They are persisted, and both getAdvInfo and
	 * setAdvInfos skip ads whose id is listed here.
	 */
	private static ArrayList<String> displayedIds = new ArrayList<String>();
	// keys that already returned an ad during this run
	private static ArrayList<String> clickedIds = new ArrayList<String>();
	/**
	 * Location id the in-memory state was loaded for, stored before the "advcfg" substitution so
	 * null and empty ids compare as they came.
	 */
	private static String lastLocationId = "";
	private static boolean loaded = false;
	/**
	 * Download cache for the loaded location, replaced on every reload. It stays null until
	 * loadConfig first runs, so getAdvInfo and setAdvInfos call loadConfig before using it.
	 */
	private static DnFile dnCache = null;

	/**
	 * Removes only the first entry with a matching id. Null entries are skipped, and an unknown id
	 * changes nothing.
	 */
	private static void removeAdv(String advId) {
		for (int i = 0; i < advs.size(); i++) {
			AdvInfo advInfo = advs.get(i);
			if (advInfo != null && advInfo.id.equals(advId)) {
				advs.remove(i);
				break;
			}
		}
	}
	
	/**
	 * Rewrites the whole file from memory. Urls and key go in CDATA, while ids and numbers go as
	 * plain text. Displayed ids are joined with a trailing comma, e.g. "a,b,", which loadConfig
	 * tolerates by skipping empty pieces. Returns false if the write throws.
	 */
	private static boolean saveConfig() {
		StringBuffer sb = new StringBuffer();
		sb.append("<config>");
		
		sb.append("<advs>");
		synchronized (advs) {
			for (int i = 0; i < advs.size(); i++) {
				AdvInfo advInfo = advs.get(i);
				if (advInfo == null)
					continue;
				sb.append("<adv>");
				
				sb.append("<id>");
				sb.append(advInfo.id);
				sb.append("</id>");
				
				sb.append("<srcurl>");
				sb.append("<![CDATA[");
				sb.append(advInfo.srcUrl);
				sb.append("]]>");
				sb.append("</srcurl>");
				
				sb.append("<key>");
				sb.append("<![CDATA[");
				sb.append(advInfo.key);
				sb.append("]]>");
				sb.append("</key>");
				
				sb.append("<clickurl>");
				sb.append("<![CDATA[");
				sb.append(advInfo.clickUrl);
				sb.append("]]>");
				sb.append("</clickurl>");
				
				sb.append("<timestart>");
				sb.append(advInfo.timeStart);
				sb.append("</timestart>");
				
				sb.append("<timeend>");
				sb.append(advInfo.timeEnd);
				sb.append("</timeend>");
				
				sb.append("<timeshow>");
				sb.append(advInfo.timeShow);
				sb.append("</timeshow>");
				
				sb.append("</adv>");
			}
		}
		sb.append("</advs>");
		
		StringBuffer sbIds = new StringBuffer();
		for (String id : displayedIds) {
			sbIds.append(id);
			sbIds.append(",");
		}
		
		sb.append("<displayedids>");
		sb.append(sbIds.toString());
		sb.append("</displayedids>");
		
		sb.append("</config>");
		byte[] bytes = sb.toString().getBytes();
		
		boolean successful = false;
		FileOutputStream fo;
		String folder = Utils.getSdcardPath() + "/YueYue/appdata/adv";
		File dir = new File(folder);
		if (!dir.exists())
			dir.mkdirs();
		String locationId = Configure.getLocationId();
		if (locationId == null || locationId.length() == 0) {
			locationId = "advcfg";
		}
		// Same name rule as loadConfig, so a save and the next load use the same file.
		String fileName = locationId + ".xml";
		String path = folder + "/" + fileName;
		try {
			fo = new FileOutputStream(path);
			fo.write(bytes);
			fo.flush();
			fo.close();
			successful = true;
		} catch (Exception e) {
			successful = false;
		}
		
		return successful;
	}
	
	/**
	 * May be called twice for one ad, by a listener and by the page's onClose. The contains check
	 * keeps the list free of duplicates, and the second removeAdv finds nothing.
	 */
	public static void adClicked(String id) {
		removeAdv(id);
		if (!displayedIds.contains(id))
			displayedIds.add(id);
		saveConfig();
	}
	
	@SuppressWarnings("resource")
	private static void loadConfig() {
		String locationId = Configure.getLocationId();
		// Reloads when nothing has been loaded yet or the location id differs, comparing
		// null-safely.
		if (!loaded || !(lastLocationId == null ? locationId == null : lastLocationId.equals(locationId))) {
			loaded = true;
			lastLocationId = locationId;
			// Cleared first so entries from the previous location never mix with the new file's.
			advs.clear();
			displayedIds.clear();
			
			if (locationId == null || locationId.length() == 0) {
				locationId = "advcfg";
			}
			// The cache folder is per location, with a limit of 20 * 1024 * 1024 = 20971520 bytes.
			dnCache = new DnFile(Utils.getSdcardPath() + "/YueYue/appdata/adv" + "/" + locationId, 20 * 1024l * 1024l, 1);
			String fileName = locationId + ".xml";
			String folder = Utils.getSdcardPath() + "/YueYue/appdata/adv";
			AdvInfo advInfo = null;
			File file = new File(folder, fileName);
			if (file.exists()) {
				FileInputStream inputStream = null;
				InputStreamReader reader = null;
				// Any exception, such as malformed XML or a non-numeric time, ends parsing
				// silently. Entries whose </adv> was already reached stay loaded.
				try {
					inputStream = new FileInputStream(file);
					reader = new InputStreamReader(inputStream);
					XmlPullParser p = Xml.newPullParser();
					p.setInput(reader);
					int event = p.getEventType();
					while(event != XmlPullParser.END_DOCUMENT) {
						// Null for non-tag events. It is read only in the START_TAG and END_TAG
						// branches.
						String name = p.getName();
						switch (event) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							// Child tags fill the entry opened by the last <adv>. It joins advs
							// only at its closing tag.
							if (name.equals("adv")) {
								advInfo = new AdvInfo();
							} else if (name.equals("id")) {
								advInfo.id = p.nextText();
							} else if (name.equals("srcurl")) {
								advInfo.srcUrl = p.nextText();
							} else if (name.equals("clickurl")) {
								advInfo.clickUrl = p.nextText();
							} else if (name.equals("key")) {
								advInfo.key = p.nextText();
							} else if (name.equals("timestart")) {
								advInfo.timeStart = Long.parseLong(p.nextText());
							} else if (name.equals("timeend")) {
								advInfo.timeEnd = Long.parseLong(p.nextText());
							} else if (name.equals("timeshow")) {
								advInfo.timeShow = Integer.parseInt(p.nextText());
							} else if (name.equals("displayedids")) {
								String ids = p.nextText();
								if (ids != null && ids.length() > 0) {
									String[] sIds = ids.split(",");
									for (int i = 0; i < sIds.length; i++) {
										if (sIds[i].length() > 0) {
											// Caps the list at 51. Once it holds 51 ids, each
											// further id replaces the current last one.
											if (displayedIds.size() > 50) {
												displayedIds.remove(displayedIds.size() - 1);
											}
											displayedIds.add(sIds[i]);
										}
									}
								}
							}
							break;
						case XmlPullParser.END_TAG:
							if (name.equals("adv")) {
								synchronized (advs) {
									advs.add(advInfo);
								}
							}
							break;
						}
						event = p.next();
					}
				} catch (Exception e) {
				}
				try {
					if (reader != null)
						reader.close(); 
					if (inputStream != null)
						inputStream.close();
				} catch (Exception e) {
				}
			}
			
			// Runs after every reload, so files of ads no longer listed are removed.
			cleanCache();
		}
	}
	
	private static boolean isDisplayed(String id) {
		boolean displayed = false;
		for (int i = 0; i < displayedIds.size(); i++) {
			String s = displayedIds.get(i);
			if (s.equals(id)) {
				displayed = true;
				break;
			}
		}
		return displayed;
	}
	
	// deletes cached files that no current ad refers to
	private static void cleanCache() {
		// A file in the files folder is kept if its absolute path ends with the cache file name of
		// any current, already cached ad. Every other file is deleted.
		ArrayList<String> fileNames = new ArrayList<String>();
		for (int i = 0; i < advs.size(); i++) {
			AdvInfo advInfo = advs.get(i);
			if (dnCache.isCached(advInfo.srcUrl)) {
				fileNames.add(dnCache.getCacheFile(advInfo.srcUrl));
			}
		}
		String advFilsDir = Utils.getSdcardPath() + "/YueYue/appdata/adv" + "/files";
		File cacheDir = new File(advFilsDir);
		File[] cacheFiles = cacheDir.listFiles();
		// listFiles gives null when the folder is missing, and then nothing is deleted.
		if (cacheFiles != null) {
			for (int i = 0; i < cacheFiles.length; i++) {
				boolean texists = false;
				File file = cacheFiles[i];
				Iterator<String> iterator = fileNames.iterator();
				while (iterator.hasNext()) {
					String fileName = iterator.next();
					if (file.getAbsolutePath().endsWith(fileName)) {
						texists = true;
						break;
					}
				}
				if (!texists) {
					file.delete();
				}
			}
		}
	}
	
	/**
	 * Returns null without touching the config when there is no network. Otherwise it returns the
	 * first entry whose key matches, whose window holds now, whose id is unshown and whose image
	 * is cached.
	 */
	public static AdvInfo getAdvInfo(String key) {
		boolean hasNetwork = Utils.hasNetwork(Main.getInstance().getContext());
		if (hasNetwork) {
			loadConfig();
			// Times are compared in seconds, inclusive at both ends. For example, with now = 1000,
			// a window of 900 to 1000 matches.
			long now = System.currentTimeMillis()/1000;
			for (int i = 0; i < advs.size(); i++) {
				AdvInfo advInfo = advs.get(i);
				if (advInfo.key != null && advInfo.key.equals(key) && now >= advInfo.timeStart && now <= advInfo.timeEnd) {
					if (advInfo.id != null && isDisplayed(advInfo.id) == false) {
						// clickedIds records the key, not the ad. After a key returns an ad once,
						// every later call for that key returns null, even if other ads qualify.
						if (!clickedIds.contains(key) && dnCache.isCached(advInfo.srcUrl)) {
							advInfo.srcFile = dnCache.getCacheFile(advInfo.srcUrl);
							clickedIds.add(key);
							return advInfo;
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Loads first so the displayed ids and the cache belong to the current location. Drops ads
	 * that are out of their window, lack an id, key or srcUrl, or were already shown.
	 */
	public static void setAdvInfos(ArrayList<AdvInfo> advInfos) {
		loadConfig();
		
		ArrayList<AdvInfo> advInfoArrayList = new ArrayList<AdvInfo>();
		long now = System.currentTimeMillis() / 1000;
		for (int i = 0; i < advInfos.size(); i++) {
			AdvInfo advInfo = advInfos.get(i);
			if (now < advInfo.timeStart || now > advInfo.timeEnd) {
				continue;
			}
			if (advInfo.id == null || advInfo.id.length() == 0)
				continue;
			if (isDisplayed(advInfo.id)) {
				continue;
			}
			
			if (advInfo.key == null || advInfo.key.length() == 0) {
				continue;
			}
			if (advInfo.srcUrl == null || advInfo.srcUrl.length() == 0) {
				continue;
			}
			
			advInfoArrayList.add(advInfo);
		}
		
		// The old list is discarded even when nothing passes, so an empty input clears all ads.
		advs.clear();
		if (advInfoArrayList.size() > 0)
			advs.addAll(advInfoArrayList);
		
		// start at most five downloads per call
		int num = 0;
		// Only uncached ads use a slot. For example, with 8 ads of which 2 are cached, the first 5
		// uncached start downloading and the last one waits for a later call.
		for (int i = 0; i < advInfoArrayList.size() && num < 5; i++) {
			AdvInfo advInfo = advInfoArrayList.get(i);
			if (!dnCache.isCached(advInfo.srcUrl)) {
				dnCache.dnFile(advInfo.srcUrl, null);
				num++;
			}
		}
		
		// Persists the filtered list along with the displayed ids.
		saveConfig();
	}
}
