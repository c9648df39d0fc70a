/*
 * Implements a process-wide chat client that logs a user in over HTTP, keeps an MQTT connection,
 * posts outgoing messages to an HTTP sender endpoint and turns incoming JSON payloads into
 * MQTTChatMsg objects. connectServer must run first: it stores the context and sender, registers a
 * connectivity receiver, runs the retried setUserInfo login unless in offline mode, sets dbDir and
 * builds the connection with the receive and connect listeners. sendMsg classifies a message and
 * uploads any media through AliYun, then executeSendMsg signs and posts it and updates the local
 * message store on success. setUserInfo, executeSendMsg and notifyServerToLogout each pick the
 * Wi-Fi or other endpoint by network type and append token query parameters. Peer sequence numbers
 * kept in a bounded queue decide which sequence topics a background task subscribes to.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Pair;

import com.gardenix.Yue.PLog;
import com.gardenix.aliyun.AliYun;
import com.gardenix.common.chat.ProtocolFormatUtils;
import com.gardenix.utils.HttpExecutor;
import com.gardenix.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the single shared client state: current sender, message store directory, connection,
 * listener lists and login flags.
 */
public class MQTTChat {
	
	/**
	 * Callbacks for incoming messages; one method takes a batch of history messages, the other a
	 * single message.
	 */
	public static interface OnReceiveListener{
		public void onReceivedHistoryMsg(MQTTChatMsg[] msgs);
		public void onReceivedMsg(MQTTChatMsg msg);
	}
	
	String sender;
	String dbDir;
	MQTTConnection connection;
	/**
	 * Each entry pairs a listener with a uid; addReceiveListener keeps at most one entry per
	 * listener and uid pair.
	 */
	ArrayList<ListenerEntry> receiveListeners = new ArrayList<ListenerEntry>();
	ArrayList<MQTTConnection.ConnectListener> connectListeners = new ArrayList<MQTTConnection.ConnectListener>();
	ArrayList<OnReceiveListener> backgroundListeners = new ArrayList<OnReceiveListener>();
	/**
	 * Bounded to 100 sequence numbers; subscribeSeq drops the oldest when a new one does not fit.
	 */
	Queue<Long> recentPeerSeqs = new ArrayBlockingQueue<Long>(100);
	private Context context = null;
	/**
	 * Both listener objects are built with a reference back to this instance.
	 */
	private MQTTConnection.ConnectListener connectListener = new ConnectStateListener2(this);

	private static final String ONLINE_HOST = "ssl://im-on.imservice.example:3883";
	private static final String ONLINE_HOST_WIFI = "ssl://im-on-wifi.imservice.example:3883";
	public static final String OFFLINE_HOST = "ssl://im-off.imservice.example:4883";
	public static final String OFFLINE_HOST_WIFI = "ssl://im-off-wifi.imservice.example:4883";

	private static final String SENDER_URL = "https://im-send.imservice.example/imcore/sender";
	private static final String SENDER_URL_WIFI = "https://im-send-wifi.imservice.example/imcore/sender";
	private static final String SET_USER_INFO_URL = "https://im-api.imservice.example/client/setUserInfo";
	private static final String SET_USER_INFO_URL_WIFI = "https://im-api-wifi.imservice.example/client/setUserInfo";
	private static final String LOGOUT_URL = "https://im-api.imservice.example/client/logout";
	private static final String LOGOUT_URL_WIFI = "https://im-api-wifi.imservice.example/client/logout";
	
	/**
	 * Set by close() and cleared by connectServer; loginWithRetry stops retrying while it is true.
	 */
	boolean closing = false;
	/**
	 * When true, connectServer skips the HTTP login and a newly built connection uses the offline
	 * hosts.
	 */
	boolean offlineMode;
	
	private static MQTTChat instance;
	private MQTTConnection.ReceiveListener receiveListener = new ChatReceiveListener2(this);
	NetworkChangeReceiver2 connectivityReceiver;
	/**
	 * Reused while it is still running; startSubscribeTask replaces it only once it reports
	 * finished.
	 */
	private ReadPointRunnable subscribeTask;
	
	private MQTTChat(){
		
	}
	
	/**
	 * Returns the one shared instance, creating it on the first call.
	 */
	public static MQTTChat getInstance(){
		if(instance == null){
			instance = new MQTTChat();
		}
		return instance;
	}
	
	public boolean sendMsg(MQTTChatMsg msg, AliYun.OnUploadListener l){
		String path = null;
		String suffix = null;
		String uri;
		String thumb_uri;
		String img_uri;
		
		// A caller-supplied id is kept; only a null or empty id is replaced by a generated one.
		if(msg.id == null || msg.id.length() == 0){
			msg.id = buildMsgId();
		}
		
		msg.msgSrc = "client";
		msg.msgDst = "seller";
		
		uri = msg.sound;
		img_uri = msg.image;
		thumb_uri = msg.smallImage;
		String lon = msg.lon;
		String lat = msg.lat;
		
		// When both are set, the thumbnail path wins over the full image as the file to upload.
		if(thumb_uri != null){
			img_uri = thumb_uri;
		}
		
		if (img_uri != null) {
	        // inJustDecodeBounds reads only the file header to fill outMimeType, so no pixels are
	        // decoded; an unreadable file or any type other than PNG or GIF ends up with ".jpg".
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(img_uri, options);
	        if (options.outMimeType != null) {
	            if (options.outMimeType.equals("image/jpeg")) {
	            	suffix = ".jpg";
	            } else if (options.outMimeType.equals("image/png")) {
	            	suffix = ".png";
	            } else if (options.outMimeType.equals("image/gif")) {
	            	suffix = ".gif";
	            } else {
	            	suffix = ".jpg";
	            }
	        } else {
	        	suffix = ".jpg";
	        }
	    }
		
		// A non-empty sound path forces the ".ogg" suffix, replacing any image suffix chosen
		// above.
		if(!TextUtils.isEmpty(uri)){
			suffix = ".ogg";
		}
		
		// Location beats image, which beats sound; if none applies, an existing mediaType is kept,
		// and an empty one becomes "text" just below.
		if(!TextUtils.isEmpty(lon) && !TextUtils.isEmpty(lat)){
			msg.mediaType = "location";
		}else if(!TextUtils.isEmpty(img_uri)){	
			msg.mediaType = "image";
		}else if(!TextUtils.isEmpty(uri)){
			msg.mediaType = "sound";
		}
		
		if(TextUtils.isEmpty(msg.mediaType)){
			msg.mediaType = "text";
		}
		
		if(msg.mediaType.equals("image")){
			path = img_uri;
		}else if(msg.mediaType.equals("sound")){
			path = uri;
		}
		
		// Only image and sound messages upload; uploadFile's return value replaces the local path,
		// and every other type goes on with a null path.
		if(!TextUtils.isEmpty(path)){
			path = AliYun.getInstance().uploadFile(path, suffix, l);
		}else{
			path = null;
		}
		
		if(msg.mediaType.equals("image")){
			// The thumbnail URL is the uploaded path plus a fixed suffix, so an upload result
			// "abc" gives thumbUrl "abc_s145" and imageUrl "abc".
			msg.thumbUrl = path + "_s145";
			msg.imageUrl = path;
		}else if(msg.mediaType.equals("sound")){
			msg.soundUrl = path;
		}		
		return executeSendMsg(msg);
	}
	
	/**
	 * Whitelist of the 13 top-level types that stringToMsg accepts; null is never supported.
	 */
	public static boolean isSupportedMsgType(String type){
		return type != null && (type.equals("image") || type.equals("text") || type.equals("sound") || type.equals("card") || type.equals("notify") || type.equals("location") || type.equals("tips") || type.equals("rich_text") || type.equals("android_notify") || type.equals("goods") 
				|| type.equals("merchandise") || type.equals("notice") || type.equals("custom"));
	}
	
	/**
	 * Only card styles 1, 2 and 3 are accepted.
	 */
	public static boolean isSupportedCardStyle(int style){
		return style == 1 || style == 2 || style == 3;
	}
	
	/**
	 * Signs the message with the current sender and posts the JSON body as the form field "data".
	 * Code "0" takes the server time, marks the message sent, saves it and records the send time
	 * for NoReplyReminder. Codes "30", "31" and "32" also mark it sent and save it, but keep the
	 * local time and skip the reminder. Any other code, a null response or an exception returns
	 * false and leaves status unchanged.
	 */
	public boolean executeSendMsg(MQTTChatMsg msg){
		msg.msgSrc = "client";
		msg.msgDst = "seller";
		String shaString = "";
		String senderUrl = SENDER_URL;
		String params = null;
		boolean ret = false;
		
		ArrayList<Pair<String, String>> sendParams = new ArrayList<Pair<String, String>>();

		shaString = ProtocolFormatUtils.getSenderSHA1Str(msg, sender);
		params = buildSendBody(msg, shaString);
		sendParams.add(new Pair<String, String>("data", params));

		HttpExecutor executor = new HttpExecutor();
		String responseStr = "";
		
		try {
			if (MQTTConnection.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
				senderUrl = SENDER_URL_WIFI;
			}
			senderUrl = appendAuthParams(senderUrl);
			PLog.out("发送请求：" + params);
			responseStr = executor.openUrl2(senderUrl, "POST", sendParams,
					null, null, null);
			PLog.out("发送返回：" + responseStr);
			if (responseStr != null) {
				JSONObject json = new JSONObject(responseStr);
				if (json.has("code")) {
					String code = json.getString("code");
					if ("0".equalsIgnoreCase(code)) {
						// The time is parsed before the status changes, so a missing or
						// non-numeric "time" lands in the catch and the method returns false even
						// with code "0".
						msg.time = Long.parseLong(json.getString("time"));
						msg.status = MQTTChatMsg.STATUS_SENDOK;
						MQTTChatMsgDb.update(new MQTTChatMsg[] { msg }, dbDir);
						NoReplyReminder.setSendTime(msg.uid);
						ret = true;
					}else if ("30".equalsIgnoreCase(code) || "31".equalsIgnoreCase(code) || "32".equalsIgnoreCase(code)) {
						msg.status = MQTTChatMsg.STATUS_SENDOK;
						MQTTChatMsgDb.update(new MQTTChatMsg[] { msg }, dbDir);
						ret = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Joins the parts as sender/peer:seq; for example "a", "b", "7" gives "a/b:7".
	 */
	public static String getSeqTopic(String sender, String peer, String seq){
		return sender + "/" + peer + ":" + seq;
	}

    /**
     * Builds {time, sign, params:{from, items, peer, sender, to, type}}; items holds fields only
     * for text, image, sound and location, so other types send an empty object. A JSONException
     * yields an empty string.
     */
    private String buildSendBody(MQTTChatMsg msg, String sign) {
    	JSONObject items = new JSONObject();
    	JSONObject params = new JSONObject();
    	JSONObject data = new JSONObject();
		String ret = "";
		
		try {
			if(msg.mediaType.equals("text")){
				items.put("txt_content", msg.content);
			}
			
			if(msg.mediaType.equals("image")){
				items.put("img_thumb", msg.thumbUrl);
				items.put("img_url", msg.imageUrl);
			}
			
			if(msg.mediaType.equals("sound")){
				items.put("sound_url", msg.soundUrl);
			}
			
			if(msg.mediaType.equals("location")){
				items.put("loc_lat", msg.lat);
				items.put("loc_lon", msg.lon);
				items.put("loc_info", msg.content);
			}
			
            params.put("from", msg.msgSrc);
            params.put("items", items);
            params.put("peer", msg.uid);
            params.put("sender", sender);
            params.put("to", msg.msgDst);
            params.put("type", msg.mediaType);
            
            data.put("time", msg.time);
            data.put("sign", sign);
            data.put("params", params);
            ret = data.toString();
        } catch (JSONException e) {
        }
        return ret;
    }
    
    /**
     * Does nothing unless a connection exists and is connected; the logout task starts on its own
     * thread before closing is set.
     */
    public void close(){
    	if(connection != null && connection.isConnected()){
    		new Thread(new LogoutTask(this)).start();
    		closing = true;
    	}
    }

	public void disconnect() {
		if (connection != null) {
			connection.disconnect();
		}
	}
	
	/**
	 * A random number from 0 to 99999 is joined to the epoch milliseconds with no padding, so 42
	 * and 1000 give "421000" while 4217 and 1000 give "42171000".
	 */
	public String buildMsgId(){
		return "" + (int)(Math.random() * 100000) + new Date().getTime();
	}

	/**
	 * Synchronized, so concurrent callers queue behind a login that may retry for a long time. An
	 * empty sender returns false. Context, offline flag and receiver are updated before the
	 * already-connected check, so a repeat call for the same connected sender still changes them
	 * and returns true.
	 */
	public synchronized boolean connectServer(Context context, String sender, boolean connectToOfflineServer) {
		boolean ret = false;
		PLog.out("**** connectServer **** senderId = " + sender + "  connectToOfflineServer =  " + connectToOfflineServer);
		this.context = context;
		if (sender == null || sender.length() == 0) {
			return ret;
		}
		
		offlineMode = connectToOfflineServer;
		
		if(connectivityReceiver == null){
			connectivityReceiver = new NetworkChangeReceiver2(this);
			IntentFilter filter = new IntentFilter();   
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			connectivityReceiver.register(context, filter);
		}
		
		if(connection != null && connection.isConnected() && sender.equals(this.sender)){
			return true;
		}
		this.sender = sender;
		
		// Runs before login because appendAuthParams reads the token that this helper checks.
		IMTokenHelper.checkIMTokenExpire(this.context);
		if(!offlineMode){
			// Up to 20 attempts with 2 s sleeps between failures, about 38 s of sleeping plus
			// request time before giving up.
			boolean isLogin = loginWithRetry(20);
			if (!isLogin) {
				return ret;
			}
		}
		
		closing = false;
		// The store directory is derived from the sender, so it changes whenever a different
		// sender connects.
		this.dbDir = Utils.getSdcardPath() + "/YueYue/appdata/user" + "/" + this.sender;
		try {
			// The connection is built only once; later calls reuse it, so the host pair stays the
			// one chosen by the offline flag at creation.
			if (connection == null) {
				String onServer = null;
				String onServerWifi = null;
				if (offlineMode) {
					onServer = OFFLINE_HOST;
					onServerWifi = OFFLINE_HOST_WIFI;
				} else {
					onServer = ONLINE_HOST;
					onServerWifi = ONLINE_HOST_WIFI;
				}
				connection = new MQTTConnection(context, onServer, onServerWifi);
				connection.setAutoReconnect(true);
				connection.setReceiveListener(receiveListener);
				connection.setConnectListener(connectListener);
			}
			ret = connection.connectToSever(this.sender);
		} catch (MqttException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns at once while loggedIn is true; only a successful notifyServerToLogout clears it.
	 * Each failed try sleeps 2 s before the next; reaching maxTryTimes, closing being set or an
	 * interrupt ends the loop. With a limit of 20 and success on the third try, two sleeps happen.
	 */
	private synchronized boolean loginWithRetry(int maxTryTimes) {
		if (loggedIn)
			return true;

		// setUserInfo reads only serverUrl as user_id, userName as app_type and password as the
		// device type.
		ConnectParams params = new ConnectParams(this);
		params.userName = "client";
		params.clientId = Utils.getAppVersionNoSuffix(context);
		params.ownerId = android.os.Build.MODEL;
		params.password = "android";
		params.topicPrefix = android.os.Build.VERSION.RELEASE;
		params.serverUrl = this.sender;

		boolean ret = false;
		int count = 0;
		while (!ret) {
			ret = setUserInfo(params);
			count += 1;
			if (count >= maxTryTimes || closing)
				break;
			else if (!ret) {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		loggedIn = ret;
		return ret;
	}
	private boolean loggedIn;

	/**
	 * The timestamp is in seconds and is signed with the params. postJson returns "" on any
	 * failure, which makes the JSONObject constructor throw, so network errors end in the catch
	 * and return false.
	 */
	private boolean setUserInfo(ConnectParams info) {
		boolean ret = false;
		String url;
		JSONObject params;
		JSONObject device;
		long time;
		try {
			if (MQTTConnection.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
				url = SET_USER_INFO_URL_WIFI;
			} else {
				url = SET_USER_INFO_URL;
			}
			url = appendAuthParams(url);

			params = new JSONObject();
			if (!TextUtils.isEmpty(info.serverUrl))
				params.put("user_id", info.serverUrl);
			if (!TextUtils.isEmpty(info.userName))
				params.put("app_type", info.userName);
			device = new JSONObject();
			if (!TextUtils.isEmpty(info.password))
				device.put("type", info.password);
			params.put("device", device);
			time = System.currentTimeMillis() / 1000;

			JSONObject body = new JSONObject();
			body.put("time", time);
			body.put("sign",
					ProtocolFormatUtils.getSetBaseInfoSHA1Str(params, time));
			body.put("params", params);

			String response = postJson(url, body.toString());
			JSONObject json = new JSONObject(response);
			if (json.has("code") && json.getString("code").equals("0")) {
				ret = true;
				PLog.out("mhd", "setBaseInfo Success");
			} else {
				PLog.out("mhd", "setBaseInfo Fail");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			PLog.out("mhd", "setBaseInfo Fail");
		}
		return ret;
	}

	/**
	 * Posts the body as JSON with 5 s connect and read timeouts. Any exception, including an error
	 * status that makes getInputStream throw, returns "".
	 */
	private String postJson(String url, String body) {
		String ret = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json");
			conn.setReadTimeout(5000);
			conn.setConnectTimeout(5000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// getBytes uses the platform default charset.
			dos.write(body.getBytes());
			dos.flush();

			InputStream inputStream = conn.getInputStream();

			ret = new String(readStream(inputStream));
			conn.disconnect();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			ret = "";
		}
		return ret;
	}

	/**
	 * Reads in 1 KB chunks until end of stream and returns every byte read.
	 */
	private byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		outStream.close();
		return data;
	}

	/**
	 * A null token leaves the URL unchanged. A token missing any of the four keys throws
	 * JSONException, which callers treat as a failed request.
	 */
	private String appendAuthParams(String url) throws JSONException {
		String token = IMTokenHelper.getToken(context);
		if (token != null) {
			JSONObject app_token = new JSONObject(token);
			url = url + "?identify=" + app_token.getString("identify")
					+ "&expire=" + app_token.get("expire") + "&access_key="
					+ app_token.getString("access_key") + "&access_token="
					+ app_token.getString("access_token");
		}
		return url;
	}

	/**
	 * Success clears loggedIn, so the next connectServer call logs in again instead of reusing the
	 * cached result.
	 */
	public boolean notifyServerToLogout() {
		boolean ret = false;
		String url;
		JSONObject params;
		long time;
		try {
			if (MQTTConnection.getNetworkType(context) == ConnectivityManager.TYPE_WIFI) {
				url = LOGOUT_URL_WIFI;
			} else {
				url = LOGOUT_URL;
			}

			url = appendAuthParams(url);
			params = new JSONObject();
			params.put("user_id", sender);
			params.put("app_type", "client");

			time = System.currentTimeMillis() / 1000;
			JSONObject body = new JSONObject();
			body.put("time", time);
			body.put("sign", ProtocolFormatUtils.getLogoutSHA1Str(params, time));
			body.put("params", params);

			String response = postJson(url, body.toString());
			JSONObject json = new JSONObject(response);
			if (json.has("code") && json.getString("code").equals("0")) {
				ret = true;
				PLog.out("mhd", "logout Success");
				loggedIn = false;
			} else {
				PLog.out("mhd", "logout Fail   " + json);
			}
		} catch (JSONException e) {
			PLog.out("mhd", "logout Fail");
		}
		return ret;
	}

	/**
	 * Returns false when there is no connection or the subscription throws MqttException.
	 */
	final boolean subscribeTopics(String topics[]){
		boolean ret = false;
		if (connection != null) {
			try {
				PLog.out("im2.0 sendCodeToSer:"+(topics != null ? Arrays.toString(topics) : "null"));
				ret = connection.subscribeToTopic(topics);
			} catch (MqttException e) {
				PLog.out("sendCodeToSer : " + e.getMessage());
				e.printStackTrace();
			}
		} else {
			PLog.out("sendCodeToSer : mMQTTConnection is null");
		}
		
		return ret;
	}
	
	/**
	 * Example: with {4, 9} queued, seq 10 follows 9 and is subscribed and recorded, while seq 7
	 * matches nothing and is skipped. Zero or negative sequences are never subscribed.
	 */
	void subscribeSeq(String sender, String peer, long seq){
		// subscribe only when nothing was seen yet or the sequence directly follows a recent one
		boolean receive = false;
		if(seq > 0){
			if(recentPeerSeqs.size() == 0){
				receive = true;
			}else {
				for (Iterator<Long> iterator = recentPeerSeqs.iterator(); iterator.hasNext();) {
					if (seq - 1 == iterator.next()) {
						receive = true;
						break;
					}
				}
			}
		}
		
		if(receive){
			subscribeSeqTopic(sender, peer, "" + seq);
			// contains keeps duplicates out; when offer fails at capacity 100, the oldest entry is
			// removed so the new one fits.
			if(!recentPeerSeqs.contains(seq) && !recentPeerSeqs.offer(seq)){
				recentPeerSeqs.poll();
				recentPeerSeqs.offer(seq);
			}
		}
	}
	
	/**
	 * An empty peer yields no topic and no subscription.
	 */
	private void subscribeSeqTopic(String sender, String peer, String seq){
		if(TextUtils.isEmpty(peer))
			return;
		
		String[] topics = new String[]{
			getSeqTopic(sender, peer, seq)
		};
		startSubscribeTask(topics);
	}
	
	/**
	 * A new thread starts only when no task exists or the last one finished; the topics are then
	 * handed to whichever task is current.
	 */
	private void startSubscribeTask(String[] topics){
		if(topics == null){
			return;
		}
		if(subscribeTask == null || subscribeTask.isFinished()){
			subscribeTask = new ReadPointRunnable(this);
			new Thread(subscribeTask).start();
		}
		subscribeTask.addTopics(topics);
	}
	
	/**
	 * Removing first and adding again moves an existing listener to the end and prevents
	 * duplicates.
	 */
	public void addConnectListener(MQTTConnection.ConnectListener connectListener){
		if(connectListener == null){
			return;
		}
		connectListeners.remove(connectListener);
		connectListeners.add(connectListener);
	}
	
	public void removeConnectListener(MQTTConnection.ConnectListener connectListener){
		if(connectListener == null){
			return;
		}
		connectListeners.remove(connectListener);
	}
	
	public void addBackgroundMsgReceiveListener(OnReceiveListener l){
		if(!backgroundListeners.contains(l)){
			backgroundListeners.add(l);
		}
	}
	
	public void removeBackgroundMsgReceiveListener(OnReceiveListener l){
		if(backgroundListeners.contains(l)){
			backgroundListeners.remove(l);
		}
	}
	
	/**
	 * Replaces only an entry with the same listener instance and the same uid, where two nulls
	 * count as equal. The same listener can therefore stay registered under several uids. The
	 * index steps back after each removal so no entry is skipped.
	 */
	public void addReceiveListener(OnReceiveListener l, String uid){
		if(l == null){
			return;
		}
		for(int i = 0; i < receiveListeners.size(); i++){
			ListenerEntry entry = receiveListeners.get(i);
			if(entry.listener == l && (entry.uid == uid || (entry.uid != null && uid != null && entry.uid.equals(uid)))){
				receiveListeners.remove(i);
				i--;
			}
		}
		ListenerEntry entry = new ListenerEntry(this);
		entry.listener = l;
		entry.uid = uid;
		receiveListeners.add(entry);
	}
	
	/**
	 * Removes every entry for this listener, whatever its uid; size and i both step back after
	 * each removal so the next entry is still checked.
	 */
	public void removeReceiveListener(OnReceiveListener l){
		if(l == null){
			return;
		}
		int size = receiveListeners.size();
		if(size > 0){
			for(int i = 0; i < size; i++){
				ListenerEntry entry = receiveListeners.get(i);
				if(entry != null && entry.listener == l){
					receiveListeners.remove(i);
					size--;
					i--;
				}
			}
		}
	}
	
	/**
	 * Loads every stored message for the local user whose id is given, not for a peer.
	 */
	public static MQTTChatMsg[] getMsgRecord(String uid){
		return MQTTChatMsgDb.getMsgs(Utils.getSdcardPath() + "/YueYue/appdata/user" + "/" + uid);
	}
	
	/**
	 * Keeps only messages whose uid equals peerId; no match returns null, the same as a missing
	 * store.
	 */
	public static MQTTChatMsg[] getMsgRecord(String uid, String peerId){
		MQTTChatMsg[] msgs = MQTTChatMsgDb.getMsgs(Utils.getSdcardPath() + "/YueYue/appdata/user" + "/" + uid);
		if(msgs != null){
			ArrayList<MQTTChatMsg> filterList = new ArrayList<MQTTChatMsg>();
			for(int i = 0; i < msgs.length; i++){
				if(msgs[i].uid.equals(peerId)){
					filterList.add(msgs[i]);
				}
			}
			return filterList.size() > 0 ? filterList.toArray(new MQTTChatMsg[filterList.size()]) : null;
		}
		return msgs;
	}
	
	/**
	 * A null or empty uid counts as zero without reading the store.
	 */
	public static int getUnreadMsgCount(String uid){
		int ret = 0;
		if(uid == null || uid.length() == 0){
			return ret;
		}
		MQTTChatMsg[] msgs = getMsgRecord(uid);
		if(msgs != null){
			for(MQTTChatMsg msg : msgs){
				if(msg.status == MQTTChatMsg.STATUS_UNREADED){
					ret++;
				}
			}
		}
		return ret;
	}

	public boolean isConnected() {
		return connection != null ? connection.isConnected() : false;
	}

	public boolean isConnecting() {
		return connection != null ? connection.isConnecting() : false;
	}
	
	public String getSender() {
		return sender;
	}
	
	public String getDBDir() {
		return dbDir;
	}
	
	/**
	 * The five subtypes that a "custom" message may carry in items.type.
	 */
	public static boolean isSupportedCustomType(String type){
		if(type != null && (type.equals("card") || type.equals("merchandise") || type.equals("notice") || type.equals("notify") || type.equals("rich_text"))){
			return true;
		}
		return false;
	}

	/**
	 * Invalid JSON returns null. Fields are copied from the top level, then messages from the
	 * local sender are turned into sent records for their peer. Items are read next, and the
	 * result is rejected without both uid and id or with an unsupported type. Finally a "custom"
	 * message is unwrapped into its subtype.
	 */
	public MQTTChatMsg stringToMsg(String message) {
		JSONObject data = null;
		JSONObject items = null;
		try {
			data = new JSONObject(message);
		} catch (JSONException e) {
		}
		MQTTChatMsg msg = null;

		if (null != data) {
			msg = new MQTTChatMsg();
			msg.type = MQTTChatMsg.TYPE_RECEIVE;
			try {
				if (data.has("from")) {
					msg.msgSrc = data.getString("from");
				}
				if (data.has("msg_id")) {
					msg.id = data.getString("msg_id");
				}
				if (data.has("peer_seq")) {
					msg.msgSeq = Long.parseLong(data.getString("peer_seq"));
				}

				if (data.has("time")) {
					msg.time = data.getLong("time");
				}

				if (data.has("to")) {
					msg.msgDst = data.getString("to");
				}

				if (data.has("type")) {
					msg.mediaType = data.getString("type");
				}

				if (data.has("sender")) {
					msg.uid = data.getString("sender");
				}

				// A message whose sender is the local user is an echo of one sent from here: uid
				// becomes the peer and it is marked as sent and delivered. Any other message is
				// stored as unread.
				if (msg.uid == null) {
					// uid value is necessary regardless of sended or received
					// msg
					return null;
				} else if (msg.uid.equals(sender)) {
					if (data.has("peer")) {
						msg.uid = data.getString("peer");
					}
					msg.type = MQTTChatMsg.TYPE_SEND;
					msg.status = MQTTChatMsg.STATUS_SENDOK;
				} else {
					msg.status = MQTTChatMsg.STATUS_UNREADED;
				}
				if (data.has("items")) {
					items = data.getJSONObject("items");
				}
				if (null != items) {
					if (items.has("img_thumb")) {
						// Remote URLs are also copied into the local path fields, so a received
						// message shows them the same way as one sent from here.
						msg.thumbUrl = msg.thumb = items.getString("img_thumb");
					}
					if (items.has("img_url")) {
						msg.imageUrl = msg.image = items.getString("img_url");
					}
					if (items.has("sound_url")) {
						msg.soundUrl = msg.sound = items.getString("sound_url");
					}
					if (items.has("loc_lon")) {
						msg.lon = items.getString("loc_lon");
					}
					if (items.has("loc_lat")) {
						msg.lat = items.getString("loc_lat");
					}
					
					if(msg.mediaType.equals("rich_text")){
						if (items.has("rich_content")) {
							msg.cardText1 = items.getString("rich_content");
						}
						if (items.has("card_title")) {
							msg.cardTitle = items.getString("card_title");
						}
						if (items.has("card_text2")) {
							msg.cardText2 = items.getString("card_text2");
						}
						if(items.has("link_url")){
							msg.url = items.getString("link_url");
						}
					}
					
					if (msg.mediaType.equals("location") && items.has("loc_info")) {
						msg.content = items.getString("loc_info");
					}

					if (msg.mediaType.equals("text")) {
						if (items.has("txt_content")) {
							msg.content = items.getString("txt_content");
						}
					} else if (msg.mediaType.equals("android_notify")) {
						if (items.has("andr_content")) {
							msg.content = items.getString("andr_content");
						}
						if (items.has("andr_addon")) {
							msg.offlineType = items.getString("andr_addon");
						}
					} else if (msg.mediaType.equals("tips")) {
						if (items.has("tips_content")) {
							msg.content = items.getString("tips_content");
						}
					}
				}

				if (msg.uid == null || msg.uid.length() == 0
						|| msg.id == null || msg.id.length() == 0) {
					return null;
				}

				// A top-level "card" passes only with a style from 1 to 3; cardStyle is read only
				// inside the custom branch below.
				if (!isSupportedMsgType(msg.mediaType)
						|| (msg.mediaType.equals("card") && !isSupportedCardStyle(msg.cardStyle))) {
					return null;
				}
				
				// The real type sits in items.type; an unsupported or missing subtype drops the
				// message. Otherwise mediaType is replaced, so "custom" never reaches callers, and
				// the fields for that subtype are read.
				if(msg.mediaType.equals("custom")){
					String type = "";
					if(items != null && items.has("type")){
						type = items.getString("type");
					}
					if(!isSupportedCustomType(type)){
						return null;
					}else{
						msg.mediaType = type;
					}
					if(msg.mediaType.equals("card")){
						if (items.has("card_style")) {
							msg.cardStyle = items.getInt("card_style");
						}
						if (items.has("card_title")) {
							msg.cardTitle = items.getString("card_title");
						}

						if (items.has("card_text1")) {
							msg.cardText1 = items.getString("card_text1");
						}

						if (items.has("card_text2")) {
							msg.cardText2 = items.getString("card_text2");
						}

						if (items.has("card_text3")) {
							msg.cardText3 = items.getString("card_text3");

						}

						if (items.has("link_url")) {
							msg.url = items.getString("link_url");
						}

						if (items.has("wifi_url")) {
							msg.wifiUrl = items.getString("wifi_url");
						}
						
						if(items.has("file_small_url")){
							msg.thumb = items.getString("file_small_url");
						}
					}else if(msg.mediaType.equals("merchandise")){
						if (items.has("card_text1")) {
							msg.cardText1 = items.getString("card_text1");
						}
						if (items.has("card_text2")) {
							msg.cardText2 = items.getString("card_text2");
						}
						if (items.has("file_small_url")) {
							msg.thumb = items.getString("file_small_url");
						}
						if(items.has("link_url")){
							msg.url = items.getString("link_url");
						}
						if(items.has("wifi_url")){
							msg.wifiUrl = items.getString("wifi_url");
						}
					}else if(msg.mediaType.equals("notify")){
						if (items.has("txt_content")) {
							msg.content = items.getString("txt_content");
						}
						if (items.has("link_url")) {
							msg.url = items.getString("link_url");
						}
						if (items.has("wifi_url")) {
							msg.wifiUrl = items.getString("wifi_url");
						}
					}else if(msg.mediaType.equals("notice")){
						if (items.has("card_title")) {
							msg.cardTitle = items.getString("card_title");
						}
						if (items.has("card_text1")) {
							msg.cardText1 = items.getString("card_text1");
						}
						if (items.has("card_text2")) {
							msg.cardText2 = items.getString("card_text2");
						}
						if (items.has("link_url")) {
							msg.url = items.getString("link_url");
						}

						if (items.has("wifi_url")) {
							msg.wifiUrl = items.getString("wifi_url");
						}
						if (items.has("file_small_url")) {
							msg.thumb = items.getString("file_small_url");
						}
					}else if(msg.mediaType.equals("rich_text")){
						if (items.has("rich_content")) {
							msg.cardText1 = items.getString("rich_content");
						}
						if (items.has("card_title")) {
							msg.cardTitle = items.getString("card_title");
						}
						if (items.has("card_text2")) {
							msg.cardText2 = items.getString("card_text2");
						}
						if(items.has("link_url")){
							msg.url = items.getString("link_url");
						}
					}
				}
			} catch (JSONException e) {
				// Any JSONException while reading fields discards the whole message rather than
				// returning a partly filled one.
				msg = null;
			}
		}
		return msg;
	}
}
