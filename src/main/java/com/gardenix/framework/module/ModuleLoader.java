/*
 * Keeps a registry of plugin classes keyed by pid and turns an entry into a module instance on
 * request. init restores the saved list, dropping it if another app version wrote it, then starts
 * a thread. That thread fetches the remote list, prunes local entries whose pid is gone, and
 * downloads each jar not already present with the same pid and time. Successful downloads are
 * merged into plugins and saved back to disk. loadModule loads an entry's class from its jar, or
 * from the app's own loader when it has no path, and hands it to the subclass's instantiateModule.
 */
package com.gardenix.framework.module;

import android.content.Context;
import android.util.Xml;

import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.Utils;

import dalvik.system.DexClassLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public abstract class ModuleLoader {
	/**
	 * Address of the remote plugin list; checkUpdates appends a random query value to it before
	 * each request.
	 */
	private String updateUrl;
	/**
	 * Version written into the saved config and compared by loadConfig to reject entries saved
	 * under another version.
	 */
	private String appVersion;
	/**
	 * Installed plugins as JarInfo, read by callers and rewritten by the update thread; mutations
	 * synchronize on this list.
	 */
	private ArrayList plugins = new ArrayList();
	/**
	 * Latest remote list, replaced as a whole rather than mutated. It stays empty until the first
	 * successful check.
	 */
	private volatile ArrayList jars = new ArrayList();
	
	public ModuleLoader(String url) {
		this.updateUrl = url;
	}
	
	/**
	 * Searches the remote list, not the installed one. It returns null before the first check
	 * finishes or for a pid the server no longer lists.
	 */
	public JarInfo getJarInfo(int pid) {
		for (int i = 0; i < this.jars.size(); i++) {
			JarInfo info = (JarInfo)jars.get(i);
			if (info.pid == pid) {
				return info;
			}
		}
		
		return null;
	}
	
	/**
	 * Passes getJarInfo's result to a ModuleLoadTask on a new thread, so the call returns before
	 * the download ends. That result is null for an unknown pid.
	 */
	public void downloadModule(int pid, Context context, OnDownloadListener listener) {
		new Thread(new ModuleLoadTask(this, getJarInfo(pid), listener)).start();
	}
	
	/**
	 * Only the first installed entry with a matching pid is used. The result is null when none
	 * matches or when loading it fails.
	 */
	protected IModule loadModule(int pid, Context context) {
		for (int i = 0; i < this.plugins.size(); i++) {
			JarInfo info = (JarInfo)plugins.get(i);
			if (info.pid == pid) {
				return createModule(info, context);
			}
		}
		
		return null;
	}
	
	private IModule createModule(JarInfo info, Context context) {
		IModule module = null;
		
		try {
			Class c = null;
			// An entry with a path is loaded from that jar file; an entry without one names a
			// class already in the app. If the path is set but the file is gone, c stays null and
			// null is returned.
			if (info.path != null && info.path.length() > 0) {
				File f = new File(info.path);
				if (f.exists()) {
					// Optimized dex output goes to the app-private "jar" directory. The app's
					// loader is the parent, so shared types such as IModule resolve to the app's
					// own classes.
					DexClassLoader dexClassLoader = new DexClassLoader(info.path, context.getDir("jar", 0).getAbsolutePath(), null, context.getClassLoader());
					if (dexClassLoader != null) {
						c = dexClassLoader.loadClass(info.className);
					}
				}
			} else {
				c = context.getClassLoader().loadClass(info.className);
			}
			
			if (c != null) {
				module = instantiateModule(c, context);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return module;
	}
	
	public abstract IModule instantiateModule(Class c, Context context)
			throws IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException;
	
	/**
	 * Order matters. loadConfig needs appVersion already set to reject foreign configs, and the
	 * update thread must start after the saved list is loaded so that isInstalled and pruning see
	 * it.
	 */
	public void init(Context context) {
		appVersion = Utils.getAppVersionNoSuffix(context);
		loadConfig();
		startUpdateThread();
	}
	
	private void startUpdateThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				checkUpdates();
			}
		}).start();
	}
	
	/**
	 * Entries failing the same checks as isValid are ignored. For a known pid, time, path and
	 * class name are overwritten in place, so this never adds a second entry for one pid.
	 */
	private void upsertPlugin(JarInfo info) {
		synchronized (plugins) {
			boolean exists = false;
			if (info.pid > 0 && info.className != null && info.className.length() > 0 && info.time > 0) {
				for (int i = 0; i < plugins.size(); i++) {
					JarInfo tmp = (JarInfo)plugins.get(i);
					if (tmp != null && tmp.pid == info.pid) {
						exists = true;
						tmp.time = info.time;
						tmp.path = info.path;
						tmp.className = info.className;
						break;
					}
				}
				
				if (!exists) {
					plugins.add(info);
				}
			}
		}
	}
	
	/**
	 * Keeps only entries whose pid appears in newlist. The i-- re-examines the slot the next
	 * element shifts into. Example: installed pids [3,5,7] and newlist [5]: 3 is removed at i=0
	 * and i returns to 0, so 5 is checked and kept; then 7 is removed.
	 */
	private void removeStalePlugins(ArrayList newlist) {
	    boolean save = false;
		synchronized (plugins) {
			for (int i = 0; i < plugins.size(); i++) {
				JarInfo info = (JarInfo)plugins.get(i);
				
				boolean exists = false;
				for (int j = 0; j < newlist.size(); j++) {
					JarInfo newinfo = (JarInfo)newlist.get(j);
					if (newinfo != null && info.pid == newinfo.pid) {
						exists = true;
						break;
					}
				}
				
				if (!exists) {
					plugins.remove(i);
					i --;
					save = true;
					
					// only delete the file when no remaining plugin shares it
					if (info.path != null && info.path.length() > 0) {
						exists = false;
						for (int j = 0; j < plugins.size(); j++) {
							JarInfo tmp = (JarInfo)plugins.get(j);
							if (tmp != null && info.path.equals(tmp.path)) {
								exists = true;
								break;
							}
						}
						
						if (!exists) {
							new File(info.path).delete();
						}
					}
				}
			}
		}
		
		// The config is rewritten only when at least one entry was removed.
		if (save) {
		    saveConfig();
		} 
	}
	
	/**
	 * Returns true when path holds the remote file afterwards. An existing file whose size equals
	 * Content-Length is kept without reading the body. Otherwise the body goes to a sibling .tmp
	 * file, renamed onto path only if the byte count matches. On failure the file at path is
	 * deleted.
	 */
	private boolean downloadFile(String url, String path) {
		boolean ok = false;
		if (url != null && path != null) {
			HttpURLConnection conn = null;
			long fileSize = 0;
			boolean hasFile = false;
			
			File file = new File(path);
			if (file.exists()) {
				fileSize = file.length();
				hasFile = true;
			}
			
			try {
				URL u = new URL(url);
				System.out.println(url);
				conn = (HttpURLConnection)u.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(30000);
				conn.setInstanceFollowRedirects(true);
				conn.setDoInput(true);
				
				int rsp = conn.getResponseCode();
				if (rsp == HttpURLConnection.HTTP_OK) {
					// getContentLength gives -1 when the server sends no length; total can never
					// equal that, so such a download counts as failed.
					int length = conn.getContentLength();
					// skip the download when the local file already has the remote size
					if (!hasFile || fileSize != length) {
						InputStream stream = conn.getInputStream();
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] data = new byte[2048];
						int count = -1;
						int total = 0;
						
						// The temp name replaces the extension: plugin/a.jar is first written as
						// plugin/a.tmp.
						int sep = path.lastIndexOf('.');
						String prestr = path.substring(0, sep);
						String tmpDownFile = prestr + ".tmp";
						
						FileOutputStream fos = new FileOutputStream(tmpDownFile);
						while ((count = stream.read(data, 0, data.length)) != -1) {
							total += count;
							fos.write(data, 0, count);
						}
						fos.close();
						
						if (total == length) {
							(new File(tmpDownFile)).renameTo(new File(path));
							ok = true;
							System.out.println("ok");
						}

						baos.close();
						stream.close();
					} else {
						ok = true;
					}
				} else {
					ok = false;
					System.out.println("" + conn.getResponseMessage());
				}
			} catch (Exception e) {
				System.out.println("" + e.getMessage());
			}
			
			// A new File object is made after the possible rename, so exists() reflects the final
			// state of path.
			file = new File(path);
			if (!ok && file.exists()) {
				file.delete();
			}
			
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return ok;
	}
	
	/**
	 * isLoading stays true for the whole call. The local name is the URL's last segment with its
	 * leading slash, so url .../x/p.jar gives the plugin directory plus /p.jar. An entry without a
	 * URL is recorded with no path. A failed download leaves the entry out of plugins.
	 */
	final void downloadJar(JarInfo info) {
		info.isLoading = true;
		if (info.url != null && info.url.length() > 0) {
			int sep = info.url.lastIndexOf("/");
			if (sep != -1) {
				String filename = info.url.substring(sep);
				String path = Utils.getSdcardPath() + "/YueYue/appdata/plugin";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String localPath = path + filename;
				if (downloadFile(info.url, localPath)) {
					info.path = localPath;
					upsertPlugin(info);
					saveConfig();
				}
			}
		} else {
			upsertPlugin(info);
			saveConfig();
		}
		info.isLoading = false;
	}
	
	/**
	 * Runs on the update thread. A failed fetch or parser setup leaves ok false and changes
	 * nothing. A parse error midway keeps the entries read so far and still applies them.
	 */
	final void checkUpdates() {
		boolean ok = true;
		
		JarInfo info = null;
		ArrayList optlist = new ArrayList();
		
		HttpExecutor hexec = new HttpExecutor();
		String url = this.updateUrl;
		// The random value makes each request URL differ, e.g. ?random=0.42, so a cached copy of
		// the list isn't reused.
		if (url.contains("?")) {
			url += "&random=" + Math.random();
		} else {
			url += "?random=" + Math.random();
		}
		
		String xml_str = hexec.openUrl(url, "GET", null, null, null);
		
		if (xml_str != null) {
			XmlPullParser pp = null;
			int event_type = 0;
			try {
				StringReader stringReader = new StringReader(xml_str);
				pp = Xml.newPullParser();
				pp.setInput(stringReader);
				event_type = pp.getEventType();
			} catch (Exception e) {
				ok = false;
			}
			
			if (ok) {
				while (event_type != XmlPullParser.END_DOCUMENT) {
					try {
						String name = null;
						name = pp.getName();
						switch(event_type) {
	    				case XmlPullParser.START_TAG:
	    				    if (name.equals("jar")) {
	    				        info = new JarInfo();
	    				    } else if (name.equals("pid")) {
	    				        info.pid = Integer.parseInt(pp.nextText());
	    				    } else if (name.equals("url")) {
	    				        info.url = pp.nextText();
	    				    } else if (name.equals("time")) {
	    				        info.time = Long.parseLong(pp.nextText());
	    				    } else if (name.equals("cname")) {
	    				        info.className = pp.nextText();
	    				    } else if (name.equals("force")) {
	    				        // force becomes true only for the exact text "1".
	    				        info.canForceUpdate = "1".equals(pp.nextText());
	    				    }
	    				    break;
	    				case XmlPullParser.END_TAG:
	    				    // An entry is kept only if isValid accepts it at its closing tag;
	    				    // incomplete entries are dropped.
	    				    if (name.equals("jar") && isValid(info)) {
	    				        optlist.add(info);
	    				    }
	    				    break;
	    				}
						event_type = pp.next();
					} catch (Exception e) {
						// stop parsing and keep the entries read so far
						break;
					}
				}
			}
		} else {
			ok = false;
		}
		
		if (ok) {
		    // Applied even when the list came back empty. removeStalePlugins then removes every
		    // installed entry, along with any file no other entry shares.
		    jars = optlist;
		    removeStalePlugins(optlist);
		    
			ArrayList newlist = optlist;
			if (optlist.size() > 0) {
			    newlist = new ArrayList();
			    for (int i = 0; i < optlist.size(); i++) {
			        JarInfo tmp = (JarInfo)optlist.get(i);
			        // Entries already on disk with the same pid and time are skipped; a changed
			        // time makes the jar download again.
			        if (!isInstalled(tmp)) {
			            newlist.add(tmp);
			        }
			    }
			}
			
		    for (int i = 0; i < newlist.size(); i++) {
		        JarInfo ji = (JarInfo)newlist.get(i);
		        downloadJar(ji);
		    }
		}
	}
	
	/**
	 * Overwrites plugins.xml in the plugin directory with appVersion plus each entry's pid, path,
	 * class name and time; url and the flags are not stored. Path and class name go in CDATA so
	 * characters like < need no escaping. Returns false when writing fails.
	 */
	private boolean saveConfig() {
		boolean ok = false;
		StringBuffer content = new StringBuffer();
		
		content.append("<config>");
		content.append("<appver>" + appVersion + "</appver>");
		synchronized (plugins) {
			for (int i = 0; i < plugins.size(); i++) {
				JarInfo info = (JarInfo)plugins.get(i);
				if (info != null) {
					content.append("<jar>");
					content.append("<pid>" + info.pid + "</pid>");
					if (info.path != null) {
						content.append("<path><![CDATA[" + info.path + "]]></path>");
					}
					content.append("<cname><![CDATA[" + info.className + "]]></cname>");
					content.append("<time>" + info.time + "</time>");
					content.append("</jar>");
				}
			}
		}
		content.append("</config>");
		
		byte[] data = content.toString().getBytes();
		String path = Utils.getSdcardPath() + "/YueYue/appdata/plugin";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		
		String name = path + "/" + "plugins.xml";
		File file = new File(name);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
			fos.close();
			ok = true;
			
		} catch (Exception e) {
			ok = false;
		}
		
		return ok;
	}
	
	/**
	 * Reads plugins.xml back into plugins. A parse error clears everything read so far, and a
	 * missing file leaves plugins unchanged.
	 */
	private void loadConfig() {
		String path = Utils.getSdcardPath() + "/YueYue/appdata/plugin";
		JarInfo info = null;
		String appversion = null;
		XmlPullParser pp = null;
		InputStream is = null;
		InputStreamReader isr = null;
		
		File file = new File(path, "plugins.xml");
		if (file.exists()) {
			try {
				is = new FileInputStream(file);
				isr = new InputStreamReader(is);
				pp = Xml.newPullParser();
				pp.setInput(isr);
				
				int event_type = pp.getEventType();
				
				while (event_type != XmlPullParser.END_DOCUMENT) {
					String name = null;
					name = pp.getName();
					switch(event_type) {
					case XmlPullParser.START_TAG:
					    if (name.equals("appver")) {
					        appversion = pp.nextText();
					    } else if (name.equals("jar")) {
					        info = new JarInfo();
					    } else if (name.equals("pid")) {
					        info.pid = Integer.parseInt(pp.nextText());
					    } else if (name.equals("path")) {
					        info.path = pp.nextText();
					    } else if (name.equals("time")) {
					        info.time = Long.parseLong(pp.nextText());
					    } else if (name.equals("cname")) {
					        info.className = pp.nextText();
					    }
					    break;
					case XmlPullParser.END_TAG:
					    if (name.equals("jar") && isValid(info)) {
					        synchronized (plugins) {
					            plugins.add(info);
					        }
					    }
					    break;
					}
					event_type = pp.next();
				}
			} catch (Exception e) {
				synchronized (plugins) {
					plugins.clear();
				}
			}
			
			// plugins saved by another app version are discarded
			if (appversion == null || !appversion.equals(appVersion)) {
				synchronized (plugins) {
					plugins.clear();
				}
			}

			try {
				if (isr != null) {
					isr.close();
				}
				
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * A usable entry needs a positive pid and time and a non-empty class name. url and path are
	 * not required, since an entry may have neither.
	 */
	private boolean isValid(JarInfo info) {
	    if (info.pid >0 && info.className != null && info.className.length() > 0 && info.time > 0) {
	        return true;
	    }
	    return false;
	}
	
	// check whether a plugin with the same pid and time is already downloaded
	final boolean isInstalled(JarInfo info) {
	    boolean exists = false;
	    synchronized (plugins) {
    	    for (int i = 0; i < plugins.size(); i++) {
    	        JarInfo tmp = (JarInfo)plugins.get(i);
    	        if (tmp != null && info.pid == tmp.pid && info.time == tmp.time) {
    	            // The recorded file must still exist; a deleted jar counts as not installed,
    	            // so checkUpdates downloads it again.
    	            if (tmp.path != null && (new File(tmp.path)).exists()) {
    	                exists = true;
    	                break;
    	            }
    	        }
    	    }
	    }
	    return exists;
	}
	
	public interface OnDownloadListener {
		void onFinish(boolean success);
	}
	
	/**
	 * One plugin entry keyed by pid, filled from the remote list (url, force) or the saved config
	 * (path). isInstalled compares time to decide whether a download is needed.
	 */
	public static class JarInfo {
		public int pid;
		public String url;
		public long time;
		public String className;
		public String path;
		public boolean canForceUpdate;
		/**
		 * volatile because downloadJar sets it on a background thread while other threads may read
		 * it.
		 */
		public volatile boolean isLoading;
	}
}
