/*
 * Collects usage statistics in a local SQLite database, "tongji.db", which holds an event table
 * and a run counter. It builds a query string describing the device, the app and the run, and
 * uploads stored events as a multipart text file. The constructor, AddCount, ClearAll, IAmLive and
 * openUrl start a new thread whose runnable receives this object; IAmLive and openUrl do so only
 * when NetState reports a connection. The database handle starts null and is set only by
 * openDatabase. sendOffline sends nothing until that has succeeded, and it runs its network call
 * on the caller's thread.
 */
package com.gardenix.common.statistics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import com.gardenix.Yue.Configure;
import com.gardenix.utils.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CountCoreV2 {
    /**
     * Guards the database handle: openDatabase and sendOffline hold it while creating, reading or
     * clearing tables.
     */
    final Object lock = new Object();
    protected Context context;
    protected SQLiteDatabase database;
    private final String statUrl = "https://stat.example/phone_tj.php";
    private final String statPostUrl = "https://statpost.example/phone_tj_post.php";
    private final String tjVersion = "2.0";
    private final String clientId = "122_3";
    private final String osName = "android";
    private final String pocoCountTable = "poco_count";
    private final String dynCountTable = "dyn_count";
    private final String columnId = "_id";
    private final String columnModeId = "mode_id";
    private final String columnTime = "_time";
    private final String useCountTable = "use_count";
    private final String columnNum = "_num";
    /**
     * Stays null until the first buildParams call on this instance, then caches the run number, so
     * the stored counter is bumped at most once per instance.
     */
    private Integer runNum = null;

    /**
     * Returns at once; the CloseClickListener given this object runs on its own new thread.
     */
    public CountCoreV2(Context context) {
        this.context = context;
        Thread thread = new Thread(new CloseClickListener(this));
        thread.start();
    }

    public void AddCount(String mode_id, String time) {
        Thread thread = new Thread(new VisibleChangeListener(this, mode_id, time));
        thread.start();
    }

    public void AddCount(String session_name, String run_name, String screen) {
        Thread thread = new Thread(new RetryListener(this, session_name, run_name, screen));
        thread.start();
    }

    public void ClearAll() {
        Thread thread = new Thread(new CommentLoadTask(this));
        thread.start();
    }

    /**
     * A result of -1 from NetState means no connection, and then no thread is started.
     */
    public void IAmLive() {
        if(-1 != NetState.GetConnectNet(this.context)) {
            Thread thread = new Thread(new ConfirmRequestTask(this));
            thread.start();
        }
    }

    /**
     * Reads the first line of /proc/meminfo and takes its second whitespace-separated field as kB.
     * For "MemTotal: 3875532 kB" the field is "3875532", which gives 3968544768 bytes before
     * formatting. Any failure, including a value too large for Integer, leaves 0, which is then
     * formatted as a zero size.
     */
    protected String getTotalMemory(Context context) {
        long initial_memory = 0L;

        try {
            FileReader reader = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(reader, 8192);
            String str2 = br.readLine().split("\\s+")[1];
            initial_memory = Integer.valueOf(str2).longValue() * 1024L;
            br.close();
        } catch (Throwable t) {
        }

        String memory = Formatter.formatFileSize(context, initial_memory);
        return memory;
    }

    /**
     * Builds the device line sent with every upload. Each value is URL-encoded when enc is true
     * and appended raw otherwise. A null device id becomes "0", and a null model, OS release or
     * login uid becomes "". The os, tj_ver, sub_type, client_id and run_interval values are fixed.
     */
    protected String buildParams(Context context, SQLiteDatabase database, String screen, boolean enc) {
        String clientVersion = Utils.getAppVersion(context);
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String uid = telephonyManager.getDeviceId();
        if (uid == null) {
            uid = "0";
        }

        String runInterval = Build.VERSION.RELEASE;
        if (runInterval == null) {
            runInterval = "";
        }

        // On first use the counter is read from the first use_count row and incremented. A stored
        // 4 becomes 5, and 5 is written back. An empty table gets 1 inserted. If rows exist but
        // lack _num, runNum stays 1 and nothing is written.
        if (this.runNum == null) {
            this.runNum = Integer.valueOf(1);
            Cursor cursor = database.query("use_count", null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndexNum = cursor.getColumnIndex("_num");
                if (columnIndexNum >= 0) {
                    this.runNum = Integer.valueOf(cursor.getInt(columnIndexNum));
                    this.runNum = Integer.valueOf(this.runNum.intValue() + 1);
                    database.execSQL("UPDATE use_count SET _num = " + this.runNum);
                }

                cursor.close();
            } else {
                database.execSQL("INSERT INTO use_count(_num) VALUES(" + this.runNum + ")");
            }
        }

        String runNumText = this.runNum + "";
        String model = Build.MODEL;
        if (model == null) {
            model = "";
        }

        // The passed screen size is only used while the real screen width is not known yet
        String screenSize = Utils.getScreenW() + "*" + Utils.getScreenH();
        if (Utils.getScreenW() == 0 && screen != null) {
            screenSize = screen;
        }

        String memory = this.getTotalMemory(context);
        String loginUid;
        if(Configure.getLoginUid() != null) {
            loginUid = Configure.getLoginUid();
        } else {
            loginUid = "";
        }

        // The result looks like
        // "login_id=&uid=0&screen=1080*1920&run_num=5&os=android&tj_ver=2.0&...&run_interval=0&memory=..."
        // with the parameters in this fixed order.
        StringBuffer sb = new StringBuffer(512);
        sb.append("login_id=").append(enc?URLEncoder.encode(loginUid):loginUid);
        sb.append("&uid=").append(enc?URLEncoder.encode(uid):uid);
        sb.append("&screen=").append(enc?URLEncoder.encode(screenSize):screenSize);
        sb.append("&run_num=").append(enc?URLEncoder.encode(runNumText):runNumText);
        sb.append("&os=").append(enc?URLEncoder.encode("android"):"android");
        sb.append("&tj_ver=").append(enc?URLEncoder.encode("2.0"):"2.0");
        sb.append("&phone_type=").append(enc?URLEncoder.encode(model):model);
        sb.append("&os_ver=").append(enc?URLEncoder.encode(runInterval):runInterval);
        sb.append("&sub_type=").append(enc?URLEncoder.encode("use"):"use");
        sb.append("&client_ver=").append(enc?URLEncoder.encode(clientVersion):clientVersion);
        sb.append("&client_id=").append(enc?URLEncoder.encode("122_3"):"122_3");
        sb.append("&run_interval=").append(enc?URLEncoder.encode("0"):"0");
        sb.append("&memory=").append(enc?URLEncoder.encode(memory):memory);
        return sb.toString();
    }

    /**
     * Opens the database once and creates its tables: dyn_count holds the stored events (_id is
     * the event id, mode_id a prepared parameter line, _time the event time), use_count the run
     * counter. Returns null when it cannot be opened.
     */
    SQLiteDatabase openDatabase() {
        synchronized(this.lock) {
            // Opens and creates the tables only on the first successful call; later calls return
            // the same handle. After a failure the handle stays null, so the next call tries
            // again.
            if(this.database == null) {
                try {
                    SQLiteDatabase db = this.context.openOrCreateDatabase("tongji.db", Context.MODE_PRIVATE, null);
                    db.execSQL("CREATE TABLE IF NOT EXISTS poco_count(_id TEXT, mode_id TEXT, _time TEXT)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS dyn_count(_id TEXT, mode_id TEXT, _time TEXT)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS use_count(_num INTEGER)");
                    this.database = db;
                } catch (Throwable t) {
                    System.out.println("tongji database open failed");
                }
            }
            return this.database;
        }
    }

    /**
     * Requests url with GET and reads the answer; false when the request failed.
     */
    static boolean httpGet(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("GET");
            // A status of 400 or above makes getInputStream throw, which returns false. Any other
            // status drains and discards the body, then compares the status with 200. Connecting
            // and reading each time out after 10 seconds.
            int code = conn.getResponseCode();
            InputStream in = conn.getInputStream();
            byte[] buf = new byte[1024];
            while(in.read(buf) != -1) {
                ;
            }
            in.close();
            conn.disconnect();
            return code == HttpURLConnection.HTTP_OK;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Does nothing offline; otherwise the given url goes to a BackClickListener on a new thread.
     */
    public void openUrl(String url) {
        int info = NetState.GetConnectNet(this.context);
        if(-1 != info) {
            Thread thread = new Thread(new BackClickListener(this, url));
            thread.start();
        }

    }

    /**
     * The upload body's first line is buildParams' output, unencoded. One CRLF-separated line
     * follows for each dyn_count row: the row's mode_id as stored, or
     * "event_id=<_id>&event_time=<_time>" when mode_id is empty. With no rows, only the first line
     * is sent.
     */
    public void sendOffline(String screen) {
        if(-1 != NetState.GetConnectNet(this.context)) {
            try {
                ArrayList formList = null;
                // The body is assembled under the lock, but the POST happens after the lock is
                // released, so other database users are not held up by the network. formList stays
                // null when the database was never opened, and then nothing is posted.
                synchronized(this.lock) {
                    if(this.database != null) {
                        StringBuffer formDatas = new StringBuffer(4096);
                        formDatas.append(this.buildParams(this.context, this.database, screen, false));
                        Cursor cursorDownLoad = this.database.query("dyn_count", null, null, null, null, null, null);
                        if(cursorDownLoad != null && cursorDownLoad.getCount() > 0) {
                            cursorDownLoad.moveToFirst();
                            int columnIdx = cursorDownLoad.getColumnIndex("_id");
                            int columnModeId = cursorDownLoad.getColumnIndex("mode_id");
                            int columnTime = cursorDownLoad.getColumnIndex("_time");

                            while(!cursorDownLoad.isAfterLast()) {
                                formDatas.append("\r\n");
                                String formData = cursorDownLoad.getString(columnModeId);
                                // For example, rows (A, null, 100) and (B, "x=1", 200) add
                                // "event_id=A&event_time=100" and "x=1" as two lines.
                                if(formData == null || formData.trim().length() <= 0) {
                                    formDatas.append("event_id=");
                                    formDatas.append(cursorDownLoad.getString(columnIdx));
                                    formDatas.append("&event_time=");
                                    formDatas.append(cursorDownLoad.getString(columnTime));
                                } else {
                                    formDatas.append(cursorDownLoad.getString(columnModeId));
                                }

                                cursorDownLoad.moveToNext();
                            }

                            cursorDownLoad.close();
                        }

                        NetCore.FormData data = new NetCore.FormData();
                        data.m_name = "tongji";
                        // The upload is sent as form field "tongji" with a file name built from
                        // the current milliseconds and this object's hash code, such as
                        // "events-122_3-<millis>.<hash>.txt".
                        data.m_filename = "events-122_3-" + System.currentTimeMillis() + "." + this.hashCode() + ".txt";
                        data.m_data = formDatas.toString().getBytes();
                        formList = new ArrayList();
                        formList.add(data);
                    }
                }

                NetCore core = null;
                if(formList != null) {
                    core = new NetCore(this.context);
                    NetCore.NetMsg netMsg = core.HttpPost("https://statpost.example/phone_tj_post.php", null, formList);
                    // Uploaded events are removed only after the server confirms with "OK"
                    if(netMsg.m_msg != null && netMsg.m_msg.contains("OK")) {
                        synchronized(this.lock) {
                            if(this.database != null) {
                                String sql = "DELETE FROM dyn_count";
                                this.database.execSQL(sql);
                            }
                        }
                    }
                }

                if(core != null) {
                    core.ClearAll();
                }
            } catch (Throwable t) {
                System.out.println("!!!!!!!!offline exception!!!!!!!!!");
            }

        }
    }
}
