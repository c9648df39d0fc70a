package com.gardenix.Yue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class TjSendTask implements Runnable {
	final Main main;

	TjSendTask(Main main) {
		this.main = main;
	}
	@Override
	public void run() {
		while (true) {
			String tjUrl = null;
			synchronized (main.tjUrlList) {
				if (main.tjUrlList.size() == 0)
					break;
				tjUrl = main.tjUrlList.remove(0);
			}
			try {
				PLog.out("sendTj:" + tjUrl);
				HttpURLConnection httpConn = (HttpURLConnection) new URL(tjUrl).openConnection();
				httpConn.setDoInput(true);
				httpConn.setConnectTimeout(5000);
				httpConn.setReadTimeout(5000);
				httpConn.setRequestMethod("GET");
				httpConn.connect();
				InputStream in = httpConn.getInputStream();
				byte[] buf = new byte[1024];
				while (in.read(buf) != -1)
					;
				in.close();
				httpConn.disconnect();
			} catch (Exception e) {
				PLog.out("sendTj exception:" + e.getMessage());
			}

			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		main.tjSending = false;
	}
}
