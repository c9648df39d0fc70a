/*
 * Stores chat user profiles in a SQLite database, one row per user id, and keeps two static
 * caches: sUsers for the full list and currentUser for the last lookup. Every add, delete and
 * clear nulls both caches, so the next read reloads from disk. openDatabase keeps one open handle
 * and adds any missing columns, so older files gain new fields without losing rows. Extras maps
 * are flattened into one text column, with "&sep1&" between key and value and "&sep2&" after each
 * pair.
 */
package com.gardenix.common.mqttchat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gardenix.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class UserDb {
	/**
	 * Directory that the open handle below belongs to; openDatabase reuses the handle only when
	 * asked for this same path.
	 */
	private static String dbPath = null;
	private static SQLiteDatabase database = null;
	public static final String DBPATH = "/YueYue/appdata/user";
	public static final String DBNAME = "users.db";
	//表名
	public static final String TABLE = "users";
	//字段
	public static final String FIELD_USERID = "userid";
	public static final String FIELD_USERNAME = "username";
	public static final String FIELD_SELLERNAME = "sellername";
	public static final String FIELD_USERICON = "usericon";
	public static final String FIELD_SELLERICON = "sellericon";
	public static final String FIELD_USERINFOURL = "userinfourl";
	public static final String FIELD_USERINFOWIFIURL = "userinfowifiurl";
	public static final String FIELD_GRADE = "grade";
	public static final String FIELD_ADDR = "addr";
	public static final String FIELD_SELLERADDR = "selleraddr";
	public static final String FIELD_EXTRAS = "extras";
	/**
	 * Last user returned by getUser; it is only returned again while sUsers is non-null.
	 */
	private static MQTTChatUser currentUser;

	/**
	 * Returns the database at path + "/users.db", creating the directory, file and table as
	 * needed, or null on failure. A second call with the same path returns the cached handle,
	 * while a different path closes the old handle first.
	 */
	private static SQLiteDatabase openDatabase(String path)
	{
		if(path == null)
			return null;
        File file = new File(path);
		if(!file.exists())
			if(!file.mkdirs())
				return null;
		
		// The directory check runs before this reuse check, so even a cached call makes sure the
		// directory exists.
		if(dbPath != null && dbPath.equals(path) && database != null)
			return database;

		try
		{
            // Closing before reopening keeps at most one handle open; database stays null if the
            // open below fails.
            if (database != null && database.isOpen())
                database.close();
			database = null;
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path + "/" + DBNAME, null);
			// The table starts with only the id column; the checks below grow it to the full set.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(" + FIELD_USERID + " varchar)");
			if(db != null)
			{
				// This unfiltered query is used only to read the current column names.
				Cursor cursor = db.query(TABLE, null, null, null, null, null, null);
				String[] columns = cursor.getColumnNames();
				cursor.close();
				
				// Example: columns userid and username give "userid,username,", and each check
				// below is a substring test on this string, issuing ALTER TABLE for any field it
				// doesn't find.
				String strColumns = "";
				if(columns != null)
				{
					for(int i = 0; i < columns.length; i++)
						strColumns += columns[i] + ",";
				}
				
				if(!strColumns.contains(FIELD_USERID))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_USERID + " varchar");
				
				if(!strColumns.contains(FIELD_USERICON))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_USERICON + " varchar");
				
				if(!strColumns.contains(FIELD_USERNAME))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_USERNAME + " varchar");
				
				if(!strColumns.contains(FIELD_SELLERICON))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_SELLERICON + " varchar");
				
				if(!strColumns.contains(FIELD_SELLERNAME))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_SELLERNAME + " varchar");
				
				if(!strColumns.contains(FIELD_USERINFOURL))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_USERINFOURL + " varchar");
				
				if(!strColumns.contains(FIELD_USERINFOWIFIURL))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_USERINFOWIFIURL + " varchar");
				
				// grade is the only integer column; every other field is varchar.
				if(!strColumns.contains(FIELD_GRADE))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_GRADE + " integer");
				
				if(!strColumns.contains(FIELD_ADDR))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_ADDR + " varchar");
				
				if(!strColumns.contains(FIELD_SELLERADDR))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_SELLERADDR + " varchar");
				
				if(!strColumns.contains(FIELD_EXTRAS))
					db.execSQL("ALTER TABLE " + TABLE + " ADD " + FIELD_EXTRAS + " varchar");

				// The handle and path are stored only after the column checks finish, so a failed
				// upgrade is retried on the next call.
				database = db;
				dbPath = path;
				return db;
			}
		}
		catch(Exception e)
		{
			System.out.println("" + e.getMessage());
		}
		return null;
	}
	
	/**
	 * Inserts the row for user.id, or updates it if the id already exists. Returns false for a
	 * null user, a null or empty id, or any database error.
	 */
	public static boolean add(MQTTChatUser user)
	{
		if(user == null || user.id == null || user.id.length() == 0)
			return false;

		String path = Utils.getSdcardPath() + "/YueYue/appdata/user/" + DBNAME;
		File file = new File(path);
		if(!file.exists())
			if(!file.mkdirs())
				return false;

		SQLiteDatabase db = openDatabase(path);
		if(db != null)
		{
			try
			{
				String strExtras = "";
				// With no extras, an empty string is stored rather than null.
				if(user.extras.size() > 0)
					strExtras = extrasToString(user);
				
				ContentValues value = new ContentValues();
				value.put(FIELD_USERID, user.id);
				value.put(FIELD_USERNAME, user.name);
				value.put(FIELD_SELLERNAME, user.sellerName);
				value.put(FIELD_USERICON, user.icon);
				value.put(FIELD_SELLERICON, user.sellerIcon);
				value.put(FIELD_USERINFOURL, user.userInfoUrl);
				value.put(FIELD_USERINFOWIFIURL, user.userInfoWifiUrl);
				value.put(FIELD_GRADE, user.grade);
				value.put(FIELD_ADDR, user.addr);
				value.put(FIELD_SELLERADDR, user.sellerAddr);
				value.put(FIELD_EXTRAS, strExtras);
				// exist reads through getUsers, which may load and cache the whole table before
				// this write.
				if(exist(user.id))
					db.update(TABLE, value, FIELD_USERID + "=?", new String[]{user.id});
				else
					db.insert(TABLE, null, value);

				// Both caches are dropped so the next getUsers or getUser rereads the table,
				// including this write.
				sUsers = null;
				currentUser = null;
				return true;
			}
			catch(Exception e)
			{}
		}
		return false;
	}

	/**
	 * Removes rows with this id. Returns true even when no row matched, and false when the
	 * database can't be opened or the delete throws.
	 */
	public static boolean delete(String strId)
	{
		String path = Utils.getSdcardPath() + DBPATH + "/" + DBNAME;
		File file = new File(path);
		if(!file.exists())
			if(!file.mkdirs())
				return false;

		SQLiteDatabase db = openDatabase(path);
		if(db != null)
		{
			try
			{
				db.delete(TABLE, FIELD_USERID + "=?", new String[]{strId});
				sUsers = null;
				currentUser = null;
				return true;
			}
			catch(Exception e)
			{
				return false;
			}
		}
		return false;
	}
	
	
	/**
	 * Deletes every row but keeps the table and its columns.
	 */
	public static boolean clear()
	{
		String path = Utils.getSdcardPath() + DBPATH + "/" + DBNAME;
		File file = new File(path);
		if(!file.exists())
			if(!file.mkdirs())
				return false;

		SQLiteDatabase db = openDatabase(path);
		if(db != null)
		{
			try
			{
				db.delete(TABLE, null, null);
				sUsers = null;
				currentUser = null;
				return true;
			}
			catch(Exception e)
			{
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Linear scan of the user list from getUsers; returns false for a null id or when no users
	 * load.
	 */
	public static boolean exist(String userId)
	{
		if(userId == null)
			return false;
		
		MQTTChatUser[] users = getUsers();
		if(users == null)
			return false;

		for(int i = 0; i < users.length; i++)
		{
			if(users[i].id != null && users[i].id.equals(userId))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the cached currentUser while the list cache is still valid and the ids match;
	 * otherwise it scans getUsers and remembers the match.
	 */
	public static MQTTChatUser getUser(String userId)
	{
		if(userId == null)
			return null;
		
		// A null sUsers means a write has happened since currentUser was set, so currentUser may
		// be stale.
		if(sUsers != null && 
		   currentUser != null && 
		   currentUser.id != null && 
		   currentUser.id.equals(userId))
			return currentUser;

		MQTTChatUser[] users = getUsers();
		if(users == null)
			return null;

		for(int i = 0; i < users.length; i++)
		{
			if(users[i].id != null && users[i].id.equals(userId))
			{
				currentUser = users[i];
				return currentUser;
			}
		}
		return null;
	}
	
	/**
	 * List cache filled by getUsers; null means not yet loaded or invalidated by a write.
	 */
	public static ArrayList	sUsers = null;
	/**
	 * Returns users from the cache or by reading every row. Returns null when no row has an id,
	 * the database can't be opened, or reading fails. Each call builds a new array holding the
	 * same user objects.
	 */
	public static MQTTChatUser[] getUsers()
	{
		if(sUsers != null)
			return (MQTTChatUser[]) (sUsers.toArray(new MQTTChatUser[sUsers.size()]));
		
		String path = Utils.getSdcardPath() + DBPATH + "/" + DBNAME;
		File file = new File(path);
		if(!file.exists())
			if(!file.mkdirs())
				return null;

		MQTTChatUser[] users = null;
		SQLiteDatabase db = openDatabase(path);
		if(db != null)
		{
			try
			{
				ArrayList temps = new ArrayList();
				Cursor cursor = db.query(TABLE, null, null, null, null, null, null);
				if(cursor != null)
				{
					MQTTChatUser user;
					cursor.moveToFirst();
					int colCount = cursor.getColumnCount();
					String colName;
					while (!cursor.isAfterLast()) 
					{
						user = new MQTTChatUser();
						for(int i = 0; i < colCount; i++)
						{
							colName = cursor.getColumnName(i);
							// Columns are matched by name, so their order doesn't matter and
							// unknown columns are skipped.
							if(colName.equals(FIELD_USERID))
								user.id = cursor.getString(i);
							else if(colName.equals(FIELD_USERICON))
								user.icon = cursor.getString(i);
							else if(colName.equals(FIELD_SELLERICON))
								user.sellerIcon = cursor.getString(i);
							else if(colName.equals(FIELD_USERNAME))
								user.name = cursor.getString(i);
							else if(colName.equals(FIELD_SELLERNAME))
								user.sellerName = cursor.getString(i);
							else if(colName.equals(FIELD_USERINFOURL))
								user.userInfoUrl = cursor.getString(i);
							else if(colName.equals(FIELD_USERINFOWIFIURL))
								user.userInfoWifiUrl = cursor.getString(i);
							else if(colName.equals(FIELD_GRADE))
								user.grade = cursor.getInt(i);
							else if(colName.equals(FIELD_ADDR))
								user.addr = cursor.getString(i);
							else if(colName.equals(FIELD_SELLERADDR))
								user.sellerAddr = cursor.getString(i);
							else if(colName.equals(FIELD_EXTRAS))
								parseExtras(user, cursor.getString(i));
						}

						// Rows without an id are dropped from the result.
						if(user.id != null && user.id.length() > 0)
							temps.add(user);

						cursor.moveToNext();
					}
					cursor.close();
				}
				// An empty result is never cached, so each call against an empty table queries the
				// database again.
				if(temps.size() > 0)
				{
					users = (MQTTChatUser[]) temps.toArray(new MQTTChatUser[temps.size()]);
					sUsers = temps;
				}
			}
			catch(Exception e)
			{
				return null;
			}
		}
		return users;
	}

    /**
     * Joins with commas and no trailing separator: {"a","b"} gives "a,b", and null gives "".
     */
    public static String stringArrayToString(String[] array)
    {
        String str = "";
        if(array == null)
            return str;
        
        for(int i = 0; i < array.length; i++)
        {
            if(i > 0)
                str += ",";
            str += array[i];
        }
        return str;
    }
    
    /**
     * Reverses extrasToString: "k1&sep1&v1&sep2&k2&sep1&v2&sep2&" puts k1=v1 and k2=v2. A piece
     * without "&sep1&" is skipped, and a value that itself contains "&sep1&" keeps only its first
     * part.
     */
    private static void parseExtras(MQTTChatUser user, String str)
    {
    	if(str == null || str.length() <= 0)
    		return;
    	
    	String[] map = str.split("&sep2&");
    	if(map.length > 0)
    	{
        	String[] item;
        	for(int i = 0; i < map.length; i++)
        	{
        		item = map[i].split("&sep1&");
        		if(item.length > 1)
        			user.extras.put(item[0], item[1]);
        	}
    	}
    }
    
    /**
     * Writes only entries whose key and value are both non-null. Values are cast to String, so any
     * other value type throws ClassCastException, which add catches and turns into false.
     */
    private static String extrasToString(MQTTChatUser user)
    {
    	String str = "";
    	if(user.extras.size() > 0)
    	{
    		Set<Map.Entry<String, Object>> entrySet = user.extras.entrySet();
    		String key;
    		String value;
    		for (Map.Entry entry : entrySet) 
    		{
    			key = (String) entry.getKey();
    			value = (String) entry.getValue();
    			if(key != null && value != null)
    				str += key + "&sep1&" + value + "&sep2&";
    		}
    	}
    	return str;
    }

}
