package cn.garmevio.pocochat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.garmevio.MQTTChat.MQTTChatUser;

import com.gardenix.common.mqttchat.UserDb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The friend lists of one user, kept in users.db under the user's folder (dbPath, e.g.
 * /YueYue/appdata/user/&lt;uid&gt;): one table for the date ("约拍") partners and one for the users
 * followed, with the columns of UserDb.
 */
public class UserDbUtils {
	public static final String TABLE_YUE = "yue_users";
	public static final String TABLE_FOLLOW = "follow_users";

	/**
	 * selection is an SQL WHERE clause over the columns, or null for all; null when the database
	 * cannot be opened.
	 */
	public static List getYueUserList(String dbPath, String selection) {
		return getUserList(dbPath, TABLE_YUE, selection);
	}

	public static List getFollowUserList(String dbPath, String selection) {
		return getUserList(dbPath, TABLE_FOLLOW, selection);
	}

	/**
	 * Replaces the stored list with users; false when the database cannot be written.
	 */
	public static boolean saveYueUserList(String dbPath, List users) {
		return saveUserList(dbPath, TABLE_YUE, users);
	}

	public static boolean saveFollowUserList(String dbPath, List users) {
		return saveUserList(dbPath, TABLE_FOLLOW, users);
	}

	private static SQLiteDatabase openDatabase(String dbPath, String table) {
		File dir = new File(dbPath);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		try {
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath + "/" + UserDb.DBNAME, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table + "(" + UserDb.FIELD_USERID + " varchar, "
					+ UserDb.FIELD_USERNAME + " varchar, " + UserDb.FIELD_USERICON + " varchar, role varchar)");
			return db;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static List getUserList(String dbPath, String table, String selection) {
		SQLiteDatabase db = openDatabase(dbPath, table);
		if (db == null) {
			return null;
		}
		ArrayList list = new ArrayList();
		try {
			Cursor cursor = db.query(table, null, selection, null, null, null, null);
			while (cursor.moveToNext()) {
				FriendItem item = new FriendItem();
				item.id = cursor.getString(cursor.getColumnIndex(UserDb.FIELD_USERID));
				item.setName(cursor.getString(cursor.getColumnIndex(UserDb.FIELD_USERNAME)));
				item.icon = cursor.getString(cursor.getColumnIndex(UserDb.FIELD_USERICON));
				item.role = cursor.getString(cursor.getColumnIndex("role"));
				list.add(item);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	private static boolean saveUserList(String dbPath, String table, List users) {
		SQLiteDatabase db = openDatabase(dbPath, table);
		if (db == null) {
			return false;
		}
		try {
			db.beginTransaction();
			db.delete(table, null, null);
			for (int i = 0; i < users.size(); i++) {
				MQTTChatUser user = (MQTTChatUser) users.get(i);
				ContentValues values = new ContentValues();
				values.put(UserDb.FIELD_USERID, user.id);
				values.put(UserDb.FIELD_USERNAME, user.name);
				values.put(UserDb.FIELD_USERICON, user.icon);
				values.put("role", user.role);
				db.insert(table, null, values);
			}
			db.setTransactionSuccessful();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return false;
	}
}
