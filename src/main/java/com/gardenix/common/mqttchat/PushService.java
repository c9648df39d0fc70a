package com.gardenix.common.mqttchat;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.gardenix.Yue.ConfigInfo;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;
import com.gardenix.Yue.R;
import com.gardenix.Yue.YuePai;

import java.net.Authenticator;

import org.json.JSONObject;

/**
 * Background service that keeps the logged-in user connected to the offline (push) chat server
 * and turns "android_notify" messages into notifications. The user id comes from the "deviceID"
 * entry of the "yuepush" preferences, which Main writes before starting it. Failed connects are
 * retried with a growing delay while a network is up.
 */
public class PushService extends Service {
	public static final String TAG = "yuepush";
	private static final String ACTION_START = "com.gardenix.common.mqttchat.PushService.START";
	private static final String ACTION_STOP = "com.gardenix.common.mqttchat.PushService.STOP";
	private static final String ACTION_KEEPALIVE = "com.gardenix.common.mqttchat.PushService.KEEP_ALIVE";
	private static final String ACTION_RECONNECT = "com.gardenix.common.mqttchat.PushService.RECONNECT";
	private static final String CHANNEL_ID = "yuepush";
	private static final int NOTIFY_ID = 1002;
	/** First retry after 10 s, doubled each time up to 30 min. */
	private static final long INITIAL_RETRY_INTERVAL = 10 * 1000;
	private static final long MAXIMUM_RETRY_INTERVAL = 30 * 60 * 1000;
	private static final int WATCHDOG_INTERVAL = 60;

	/** Only the first notification of a burst plays sound and vibration. */
	static boolean isFirstNotify = true;

	Context main;
	SharedPreferences prefs;
	PushHandler handler;
	android.content.BroadcastReceiver connectivityReceiver;
	private TokenUpdateReceiver tokenReceiver;
	MQTTConnection.ConnectListener connectListener = new ConnectStateListener(this);
	private MQTTChat.OnReceiveListener receiveListener = new ChatReceiveListener(this);
	private PushMsgServiceBinder binder = new PushMsgServiceBinder(this);
	boolean started;
	long startTime;

	/**
	 * A decoded push: the text to show and where a tap on it leads (type "chat" or "web" with a
	 * url).
	 */
	public static class PushMessage {
		public String senderId;
		public String title;
		public String content;
		public String type;
		public String url;
	}

	public static void actionStart(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(ACTION_START);
		ctx.startService(i);
	}

	public static void actionStop(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(ACTION_STOP);
		ctx.startService(i);
	}

	/**
	 * Asks a running service to reconnect if its connection has dropped.
	 */
	public static void checkAlive(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(ACTION_KEEPALIVE);
		ctx.startService(i);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		main = this;
		prefs = getSharedPreferences(TAG, Context.MODE_PRIVATE + Context.MODE_MULTI_PROCESS);
		handler = new PushHandler(this, Looper.getMainLooper());
		Authenticator.setDefault(new HttpAuthenticator(this));
		// a service restarted by the system after being killed starts again
		if (prefs.getBoolean("isStarted", false))
			start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null ? intent.getAction() : null;
		PLog.out(TAG, "onStartCommand " + action);
		if (ACTION_STOP.equals(action)) {
			stopService();
		} else if (ACTION_KEEPALIVE.equals(action)) {
			if (started && !MQTTChat.getInstance().isConnected())
				reconnect();
			else if (!started)
				start();
		} else if (ACTION_RECONNECT.equals(action)) {
			if (isNetworkConnected())
				reconnect();
		} else {
			start();
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		if (started)
			stopService();
		super.onDestroy();
	}

	private synchronized void start() {
		if (started) {
			PLog.out(TAG, "Attempt to start connection that is already active");
			return;
		}
		try {
			Configure.readConfig(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setStarted(true);
		startTime = System.currentTimeMillis();
		tokenReceiver = new TokenUpdateReceiver(this);
		// the token update is an in-app broadcast; newer systems want that said
		if (Build.VERSION.SDK_INT >= 33)
			registerReceiver(tokenReceiver, new IntentFilter("yue.tokenupdate"), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(tokenReceiver, new IntentFilter("yue.tokenupdate"));
		connectivityReceiver = new PushNetworkReceiver(this);
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		new Thread(new DnsPrefetchTask(this)).start();
		new Thread(new WatchDogStarter(this, PushService.class, WATCHDOG_INTERVAL)).start();
		new Thread(new StartConnectTask(this)).start();
	}

	/**
	 * Connects the chat in offline mode as the stored user; a failed connect schedules a retry.
	 * Runs off the main thread.
	 */
	void connect() {
		String uid = prefs.getString("deviceID", null);
		if (uid == null || uid.length() == 0) {
			PLog.out(TAG, "no user, push not connected");
			return;
		}
		MQTTChat chat = MQTTChat.getInstance();
		chat.addConnectListener(connectListener);
		chat.addBackgroundMsgReceiveListener(receiveListener);
		boolean ok = chat.connectServer(this, uid, true);
		PLog.out(TAG, "push connect:" + ok);
		if (ok) {
			startTime = System.currentTimeMillis();
			cancelReconnect();
		} else if (started) {
			handler.post(new ReconnectTask(this));
		}
	}

	void reconnect() {
		if (started && !MQTTChat.getInstance().isConnected() && !MQTTChat.getInstance().isConnecting())
			new Thread(new RetryConnectTask(this)).start();
	}

	void setStarted(boolean started) {
		this.started = started;
		prefs.edit().putBoolean("isStarted", started).commit();
	}

	void stopService() {
		handler.post(new StopConnectionTask(this));
		if (tokenReceiver != null) {
			try {
				unregisterReceiver(tokenReceiver);
			} catch (Exception e) {
			}
			tokenReceiver = null;
		}
		if (connectivityReceiver != null) {
			try {
				unregisterReceiver(connectivityReceiver);
			} catch (Exception e) {
			}
			connectivityReceiver = null;
		}
		MQTTChat.getInstance().removeBackgroundMsgReceiveListener(receiveListener);
	}

	boolean isNetworkConnected() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Schedules the next connect attempt; the delay doubles with the time the connection has
	 * been failing since startTime, up to 30 minutes.
	 */
	void scheduleReconnect(long startTime) {
		long interval = prefs.getLong("retryInterval", INITIAL_RETRY_INTERVAL);
		long now = System.currentTimeMillis();
		long elapsed = now - startTime;
		if (elapsed < interval)
			interval = Math.min(interval * 4, MAXIMUM_RETRY_INTERVAL);
		else
			interval = INITIAL_RETRY_INTERVAL;
		PLog.out(TAG, "Rescheduling connection in " + interval + "ms.");
		prefs.edit().putLong("retryInterval", interval).commit();
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarm.set(AlarmManager.RTC_WAKEUP, now + interval, reconnectIntent());
	}

	void cancelReconnect() {
		AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarm.cancel(reconnectIntent());
	}

	private PendingIntent reconnectIntent() {
		Intent i = new Intent(this, PushService.class);
		i.setAction(ACTION_RECONNECT);
		return PendingIntent.getService(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Reads a push message: content is the text; offlineType, when it is JSON, says where a tap
	 * leads ({"type":"web","url":...}); anything else opens the chat list.
	 */
	PushMessage decodePushMsg(MQTTChatMsg msg) {
		if (msg == null || msg.content == null || msg.content.length() == 0)
			return null;
		PushMessage push = new PushMessage();
		push.senderId = msg.uid;
		push.content = msg.content;
		push.type = "chat";
		if (msg.offlineType != null && msg.offlineType.length() > 0) {
			try {
				JSONObject json = new JSONObject(msg.offlineType);
				if (json.has("type"))
					push.type = json.getString("type");
				if (json.has("url"))
					push.url = json.getString("url");
			} catch (Exception e) {
				PLog.out(TAG, "andr_addon not json: " + msg.offlineType);
			}
		}
		return push;
	}

	/**
	 * Takes the sender's name as the title, from the local store or else the server.
	 */
	void loadSender(PushMessage push) {
		if (push.senderId == null)
			return;
		MQTTChatUser user = User.getUserInfo(push.senderId, false);
		if (user == null)
			user = User.getUserInfo(push.senderId, true);
		if (user != null)
			push.title = user.sellerName != null && user.sellerName.length() > 0 ? user.sellerName : user.name;
	}

	@SuppressWarnings("deprecation")
	void showNotification(PushMessage push) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		int defaults = Notification.DEFAULT_LIGHTS;
		if (isFirstNotify) {
			ConfigInfo config = Configure.getConfigInfo();
			if (config != null && config.boolMsgSound)
				defaults |= Notification.DEFAULT_SOUND;
			if (config != null && config.boolMsgVibrate)
				defaults |= Notification.DEFAULT_VIBRATE;
			isFirstNotify = false;
			handler.postDelayed(new EnableFlagTask(this), 5000);
		}

		Intent intent = new Intent(this, YuePai.class);
		intent.setAction("poco.yuepai.push");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("type", push.type);
		Bundle params = new Bundle();
		params.putString("url", push.url);
		intent.putExtra("paramlist", params);
		PendingIntent content = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		String title = push.title != null && push.title.length() > 0 ? push.title : getString(R.string.app_name);
		builder.setSmallIcon(R.drawable.notify_msg).setContentTitle(title).setContentText(push.content).setTicker(push.content)
				.setWhen(System.currentTimeMillis()).setDefaults(defaults).setAutoCancel(true).setContentIntent(content);
		nm.notify(NOTIFY_ID, builder.build());
	}
}
