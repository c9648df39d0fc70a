package com.gardenix.common.mqttchat;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copies an executable shipped in the assets to the app's files folder.
 */
class Command {

	/**
	 * Copies assets/dir/name to files/name and makes it executable. Returns false when the asset
	 * is missing or cannot be written.
	 */
	static boolean install(Context context, String dir, String name) {
		File file = new File(context.getFilesDir(), name);
		try {
			InputStream in = context.getAssets().open(dir + "/" + name);
			FileOutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			out.close();
			in.close();
			return file.setExecutable(true);
		} catch (Exception e) {
			return false;
		}
	}
}
