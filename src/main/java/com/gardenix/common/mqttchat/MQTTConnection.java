package com.gardenix.common.mqttchat;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.PLog;

import org.eclipse.paho.client.mqttv3.IMqttClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

/**
 * One MQTT link to the chat server (paho client). The server URI is the Wi-Fi one on Wi-Fi, else
 * the mobile one. A JSON payload is one live message; any other payload is a packed history
 * batch (see HistoryParseRunnable). Connect events are reported on the main thread.
 */
public class MQTTConnection implements MqttCallback {
	public static final String MQTT_CLIENT_ID = "yuepai";
	public static final short MQTT_KEEP_ALIVE = 10;
	public static final int MQTT_QUALITY_OF_SERVICE = 1;
	public static final int RECONNECT_INTERVAL = 1000;
	Handler mainHandler = new Handler(Looper.getMainLooper());
	private Context context;
	ConnectListener connectListener;
	ReceiveListener receiveListener;
	boolean forceOffline = false;
	private boolean autoReconnect = false;
	boolean connecting = false;
	boolean reconnecting = false;
	/**
	 * Set by disconnect; a stopped connection neither reconnects nor reports.
	 */
	boolean stopped = false;
	IMqttClient mqttClient = null;
	private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver(this);
	private String mobileServer;
	private String wifiServer;
	private String serverUri;
	private String topic;

	public interface ConnectListener {
		void onAutoReconnected(boolean success);

		void onAutoReconnecting();

		void onConnectLost(boolean disconnectByServer);

		void onConnected(boolean success);

		void onConnecting();
	}

	public interface ReceiveListener {
		void onReceiveHistoryMsg(byte[][] payload, long maxSeq);

		void onReceiveMsg(byte[] payload);
	}

	public MQTTConnection(Context context, String mobileServer, String wifiServer) {
		this.context = context;
		this.mobileServer = mobileServer;
		this.wifiServer = wifiServer;
		registerNetworkReceiver();
	}

	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		networkReceiver.register(context, filter);
	}

	public static int getNetworkType(Context context) {
		if (context == null)
			return -1;
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null ? info.getType() : -1;
	}

	public static int byteToInt(byte[] b) {
		return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
	}

	public static long byteToLong(byte[] b) {
		long value = 0;
		for (int i = 0; i < 8; i++)
			value = value << 8 | (b[i] & 0xFF);
		return value;
	}

	private String resolveServer() {
		String server = mobileServer;
		if ((getNetworkType(context) == ConnectivityManager.TYPE_WIFI || server == null) && wifiServer != null)
			server = wifiServer;
		return server;
	}

	/**
	 * Connects as sender and subscribes to its topic, trying up to 20 times.
	 */
	public boolean connectToSever(String sender) throws MqttException {
		// a connection stopped by disconnect listens to the network again
		if (stopped)
			registerNetworkReceiver();
		stopped = false;
		topic = "yuepai/" + sender;
		mainHandler.post(new ConnectingNotifier(this));
		boolean ret = connectWithRetries(20);
		mainHandler.post(new ConnectResultNotifier(this, ret));
		return ret;
	}

	private synchronized boolean connectWithRetries(int times) {
		if (connecting)
			return isConnected();
		connecting = true;
		int count = 0;
		while (!isConnected()) {
			connectClient();
			count++;
			if (count >= times || stopped || isConnected())
				break;
			try {
				Thread.sleep(RECONNECT_INTERVAL);
			} catch (InterruptedException e) {
				break;
			}
		}
		connecting = false;
		return isConnected();
	}

	private boolean connectClient() {
		try {
			if (mqttClient != null && mqttClient.isConnected()) {
				mqttClient.setCallback(null);
				mqttClient.disconnect();
			}
		} catch (Exception e) {
		}
		try {
			String server = resolveServer();
			PLog.out("connecting " + server);
			if (mqttClient == null || !server.equals(serverUri) || !topic.equals(mqttClient.getClientId())) {
				if (mqttClient != null)
					mqttClient.close();
				serverUri = server;
				mqttClient = new MqttClient(server, topic, new MemoryPersistence());
			}
			MqttConnectOptions options = new MqttConnectOptions();
			options.setKeepAliveInterval(MQTT_KEEP_ALIVE);
			options.setConnectionTimeout(10);
			mqttClient.setCallback(this);
			mqttClient.connect(options);
			mqttClient.subscribe(new String[] { topic }, new int[] { MQTT_QUALITY_OF_SERVICE });
			return true;
		} catch (Exception e) {
			PLog.out("connect failed: " + e.getMessage());
			try {
				if (mqttClient != null && mqttClient.isConnected()) {
					mqttClient.setCallback(null);
					mqttClient.disconnect();
				}
			} catch (MqttException e1) {
			}
		}
		return false;
	}

	/**
	 * Reconnects on a new thread, unless a reconnect is already running.
	 */
	void startReconnect(int times) {
		if (!reconnecting && !stopped) {
			reconnecting = true;
			new Thread(new ReconnectRunnable(this, times)).start();
		}
	}

	final boolean doReconnect(int times) {
		return connectWithRetries(times);
	}

	@Override
	public void connectionLost(Throwable cause) {
		PLog.out("connectionLost");
		if (forceOffline || stopped)
			return;
		if (autoReconnect) {
			new Thread(new DisconnectIfOfflineTask(this)).start();
		} else {
			mainHandler.post(new ConnectLostNotifier(this));
		}
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) {
		byte[] payload = message != null ? message.getPayload() : null;
		if (payload == null || payload.length == 0)
			return;
		if (payload[0] != '{') {
			new Thread(new HistoryParseRunnable(this, payload)).start();
			return;
		}
		try {
			JSONObject json = new JSONObject(new String(payload, "UTF-8"));
			// control messages of the chat server are not passed on
			if ("chatServer".equals(json.optString("from"))) {
				if ("forceOffline".equals(json.optString("content"))) {
					mqttClient.setCallback(null);
					forceOffline = true;
					new Thread(new ForceOfflineRunnable(this)).start();
				}
				return;
			}
		} catch (Exception e) {
			PLog.out("" + e.getMessage());
		}
		if (receiveListener != null)
			receiveListener.onReceiveMsg(payload);
	}

	public boolean subscribeToTopic(String[] topics) throws MqttException {
		if (mqttClient == null || !mqttClient.isConnected() || topics == null)
			return false;
		int[] qos = new int[topics.length];
		for (int i = 0; i < qos.length; i++)
			qos[i] = MQTT_QUALITY_OF_SERVICE;
		mqttClient.subscribe(topics, qos);
		return true;
	}

	public synchronized void disconnect() {
		stopped = true;
		networkReceiver.unregister();
		try {
			if (mqttClient != null) {
				mqttClient.setCallback(null);
				if (mqttClient.isConnected())
					mqttClient.disconnect(5000);
			}
		} catch (MqttException e) {
			PLog.out("" + e.getMessage());
		}
	}

	public boolean isConnected() {
		return mqttClient != null && mqttClient.isConnected();
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void setAutoReconnect(boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
	}

	public void setConnectListener(ConnectListener l) {
		connectListener = l;
	}

	public void setReceiveListener(ReceiveListener l) {
		receiveListener = l;
	}

	static class ConnectingNotifier implements Runnable {
		final MQTTConnection connection;

		ConnectingNotifier(MQTTConnection connection) {
			this.connection = connection;
		}

		public void run() {
			if (connection.connectListener != null)
				connection.connectListener.onConnecting();
		}
	}

	static class ConnectResultNotifier implements Runnable {
		final MQTTConnection connection;
		private final boolean connected;

		ConnectResultNotifier(MQTTConnection connection, boolean connected) {
			this.connection = connection;
			this.connected = connected;
		}

		public void run() {
			if (connection.connectListener != null)
				connection.connectListener.onConnected(connected);
		}
	}

	static class ConnectLostNotifier implements Runnable {
		final MQTTConnection connection;

		ConnectLostNotifier(MQTTConnection connection) {
			this.connection = connection;
		}

		public void run() {
			if (connection.connectListener != null && !connection.stopped)
				connection.connectListener.onConnectLost(false);
		}
	}
}
