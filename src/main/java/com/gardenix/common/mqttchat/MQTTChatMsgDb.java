package com.gardenix.common.mqttchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardenix.common.serverapi.ServiceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * Static store for the chat messages of one logged-in user: one SQLite file (msgs.db) in the
 * user's folder (Utils.buildDbDir), one row per message id. Every method takes that folder and
 * opens the database on demand; one handle is kept while the folder stays the same.
 */
public class MQTTChatMsgDb {
	public static final String DBNAME = "msgs.db";
	public static final String TABLE = "msgs";

	private static final String[] COLUMNS = {
		"id", "uid", "type", "status", "mediatype", "time", "content",
		"image", "imageurl", "thumb", "thumburl", "smallimage", "sound", "soundurl",
		"soundlength", "soundstatus", "lat", "lon", "url", "url2", "wifiurl",
		"cardstyle", "cardtitle", "cardtext1", "cardtext2", "cardtext3",
		"msgseq", "msgsrc", "msgdst", "offlinetype"
	};

	private static String dbPath = null;
	private static SQLiteDatabase database = null;

	/**
	 * One row of the conversation list: the peer, the newest message with it and how many of its
	 * messages are unread. As a Comparator it orders the newest conversation first.
	 */
	public static class ChatListInfo implements Comparator<ChatListInfo> {
		public MQTTChatUser user;
		public MQTTChatMsg lastMsg;
		public int unreadMsgCount;
		public ServiceUtils.PendingMsgInfo mPendingMsgInfo;

		@Override
		public int compare(ChatListInfo lhs, ChatListInfo rhs) {
			long l = lhs.lastMsg != null ? lhs.lastMsg.time : 0;
			long r = rhs.lastMsg != null ? rhs.lastMsg.time : 0;
			return l < r ? 1 : (l > r ? -1 : 0);
		}
	}

	/**
	 * Opens (and creates) the database in the folder. Returns null when the folder is null or
	 * cannot be made, or the file cannot be opened.
	 */
	private static SQLiteDatabase openDatabase(String dir) {
		if (dir == null)
			return null;
		if (dbPath != null && dbPath.equals(dir) && database != null && database.isOpen())
			return database;
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs())
			return null;
		try {
			if (database != null && database.isOpen())
				database.close();
			database = null;
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dir + "/" + DBNAME, null);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + TABLE + "(id varchar primary key");
			for (int i = 1; i < COLUMNS.length; i++) {
				String col = COLUMNS[i];
				boolean number = col.equals("type") || col.equals("status") || col.equals("time") || col.equals("soundlength")
						|| col.equals("soundstatus") || col.equals("cardstyle") || col.equals("msgseq");
				sql.append(",").append(col).append(number ? " integer" : " varchar");
			}
			sql.append(")");
			db.execSQL(sql.toString());
			database = db;
			dbPath = dir;
			return db;
		} catch (Exception e) {
			System.out.println("" + e.getMessage());
		}
		return null;
	}

	private static ContentValues toValues(MQTTChatMsg msg) {
		ContentValues v = new ContentValues();
		v.put("id", msg.id);
		v.put("uid", msg.uid);
		v.put("type", msg.type);
		v.put("status", msg.status);
		v.put("mediatype", msg.mediaType);
		v.put("time", msg.time);
		v.put("content", msg.content);
		v.put("image", msg.image);
		v.put("imageurl", msg.imageUrl);
		v.put("thumb", msg.thumb);
		v.put("thumburl", msg.thumbUrl);
		v.put("smallimage", msg.smallImage);
		v.put("sound", msg.sound);
		v.put("soundurl", msg.soundUrl);
		v.put("soundlength", msg.soundLength);
		v.put("soundstatus", msg.soundStatus);
		v.put("lat", msg.lat);
		v.put("lon", msg.lon);
		v.put("url", msg.url);
		v.put("url2", msg.url2);
		v.put("wifiurl", msg.wifiUrl);
		v.put("cardstyle", msg.cardStyle);
		v.put("cardtitle", msg.cardTitle);
		v.put("cardtext1", msg.cardText1);
		v.put("cardtext2", msg.cardText2);
		v.put("cardtext3", msg.cardText3);
		v.put("msgseq", msg.msgSeq);
		v.put("msgsrc", msg.msgSrc);
		v.put("msgdst", msg.msgDst);
		v.put("offlinetype", msg.offlineType);
		return v;
	}

	private static MQTTChatMsg fromCursor(Cursor c) {
		MQTTChatMsg msg = new MQTTChatMsg();
		msg.id = c.getString(c.getColumnIndex("id"));
		msg.uid = c.getString(c.getColumnIndex("uid"));
		msg.type = c.getInt(c.getColumnIndex("type"));
		msg.status = c.getInt(c.getColumnIndex("status"));
		msg.mediaType = c.getString(c.getColumnIndex("mediatype"));
		msg.time = c.getLong(c.getColumnIndex("time"));
		msg.content = c.getString(c.getColumnIndex("content"));
		msg.image = c.getString(c.getColumnIndex("image"));
		msg.imageUrl = c.getString(c.getColumnIndex("imageurl"));
		msg.thumb = c.getString(c.getColumnIndex("thumb"));
		msg.thumbUrl = c.getString(c.getColumnIndex("thumburl"));
		msg.smallImage = c.getString(c.getColumnIndex("smallimage"));
		msg.sound = c.getString(c.getColumnIndex("sound"));
		msg.soundUrl = c.getString(c.getColumnIndex("soundurl"));
		msg.soundLength = c.getInt(c.getColumnIndex("soundlength"));
		msg.soundStatus = c.getInt(c.getColumnIndex("soundstatus"));
		msg.lat = c.getString(c.getColumnIndex("lat"));
		msg.lon = c.getString(c.getColumnIndex("lon"));
		msg.url = c.getString(c.getColumnIndex("url"));
		msg.url2 = c.getString(c.getColumnIndex("url2"));
		msg.wifiUrl = c.getString(c.getColumnIndex("wifiurl"));
		msg.cardStyle = c.getInt(c.getColumnIndex("cardstyle"));
		msg.cardTitle = c.getString(c.getColumnIndex("cardtitle"));
		msg.cardText1 = c.getString(c.getColumnIndex("cardtext1"));
		msg.cardText2 = c.getString(c.getColumnIndex("cardtext2"));
		msg.cardText3 = c.getString(c.getColumnIndex("cardtext3"));
		msg.msgSeq = c.getLong(c.getColumnIndex("msgseq"));
		msg.msgSrc = c.getString(c.getColumnIndex("msgsrc"));
		msg.msgDst = c.getString(c.getColumnIndex("msgdst"));
		msg.offlineType = c.getString(c.getColumnIndex("offlinetype"));
		msg.mediaType = msg.mediaType != null ? msg.mediaType : "text";
		msg.user.id = msg.uid;
		return msg;
	}

	/**
	 * Runs the query and returns the rows in time order, or null when there are none.
	 */
	private static MQTTChatMsg[] query(String dir, String selection, String[] args, String limit) {
		SQLiteDatabase db = openDatabase(dir);
		if (db == null)
			return null;
		ArrayList<MQTTChatMsg> list = new ArrayList<MQTTChatMsg>();
		Cursor c = null;
		try {
			c = db.query(TABLE, null, selection, args, null, null, "time ASC, rowid ASC", limit);
			while (c.moveToNext()) {
				list.add(fromCursor(c));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return list.size() > 0 ? list.toArray(new MQTTChatMsg[list.size()]) : null;
	}

	/**
	 * Stores the message; a message whose id is already stored is overwritten.
	 */
	public static synchronized boolean add(MQTTChatMsg msg, String dir) {
		if (msg == null)
			return false;
		return add(new MQTTChatMsg[] { msg }, dir);
	}

	public static synchronized boolean add(MQTTChatMsg[] msgs, String dir) {
		SQLiteDatabase db = openDatabase(dir);
		if (db == null || msgs == null)
			return false;
		try {
			db.beginTransaction();
			for (MQTTChatMsg msg : msgs) {
				if (msg != null && msg.id != null)
					db.replace(TABLE, null, toValues(msg));
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return false;
	}

	/**
	 * Writes the current fields of each message to its stored row; messages not stored yet are
	 * left out.
	 */
	public static synchronized boolean update(MQTTChatMsg[] msgs, String dir) {
		SQLiteDatabase db = openDatabase(dir);
		if (db == null || msgs == null)
			return false;
		try {
			db.beginTransaction();
			for (MQTTChatMsg msg : msgs) {
				if (msg != null && msg.id != null)
					db.update(TABLE, toValues(msg), "id=?", new String[] { msg.id });
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return false;
	}

	public static synchronized boolean exist(String dir, String id) {
		SQLiteDatabase db = openDatabase(dir);
		if (db == null || id == null)
			return false;
		Cursor c = null;
		try {
			c = db.query(TABLE, new String[] { "id" }, "id=?", new String[] { id }, null, null, null);
			return c.getCount() > 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return false;
	}

	public static synchronized boolean deleteByUserId(String uid, String dir) {
		SQLiteDatabase db = openDatabase(dir);
		if (db == null || uid == null)
			return false;
		try {
			db.delete(TABLE, "uid=?", new String[] { uid });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static synchronized int getMsgCount(String dir) {
		SQLiteDatabase db = openDatabase(dir);
		if (db == null)
			return 0;
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
			return c.moveToFirst() ? c.getInt(0) : 0;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return 0;
	}

	/**
	 * All stored messages, oldest first, or null when there are none.
	 */
	public static synchronized MQTTChatMsg[] getMsgs(String dir) {
		return query(dir, null, null, null);
	}

	/**
	 * At most count messages with one peer, oldest first, skipping the first start of them.
	 */
	public static synchronized MQTTChatMsg[] getMsgs(String dir, String uid, int start, int count) {
		if (uid == null)
			return null;
		return query(dir, "uid=?", new String[] { uid }, start + "," + count);
	}

	/**
	 * The card messages of one peer, oldest first.
	 */
	public static synchronized MQTTChatMsg[] getCards(String dir, String uid) {
		if (uid == null)
			return null;
		return query(dir, "uid=? AND mediatype=?", new String[] { uid, "card" }, null);
	}

	/**
	 * One entry per peer with its newest message and unread count (status 3), newest first; null
	 * when nothing is stored.
	 */
	public static synchronized ChatListInfo[] getChatList(String dir) {
		MQTTChatMsg[] msgs = query(dir, null, null, null);
		if (msgs == null)
			return null;
		LinkedHashMap<String, ChatListInfo> map = new LinkedHashMap<String, ChatListInfo>();
		for (MQTTChatMsg msg : msgs) {
			if (msg.uid == null || msg.uid.length() == 0)
				continue;
			ChatListInfo info = map.get(msg.uid);
			if (info == null) {
				info = new ChatListInfo();
				MQTTChatUser user = UserDb.getUser(msg.uid);
				if (user == null) {
					user = new MQTTChatUser();
					user.id = msg.uid;
				}
				info.user = user;
				map.put(msg.uid, info);
			}
			info.lastMsg = msg;
			if (msg.status == MQTTChatMsg.STATUS_UNREADED)
				info.unreadMsgCount++;
		}
		ArrayList<ChatListInfo> list = new ArrayList<ChatListInfo>(map.values());
		java.util.Collections.sort(list, new ChatListInfo());
		return list.toArray(new ChatListInfo[list.size()]);
	}
}
