/*
 * Keeps one MQTT connection over TLS to a chat broker, choosing the Wi-Fi or mobile host from the
 * active network, subscribing to a per-user topic and publishing under a fixed prefix.
 * connectToSever sets the topic and drives connectWithRetries, which calls connectClient until
 * connected or out of attempts; disconnect can stop it through the shared disconnected flag.
 * messageArrived sorts incoming payloads three ways: chat-server control messages are handled
 * here, other JSON goes raw to the ReceiveListener, and non-JSON goes to a background history
 * parser. Connection progress and loss reach the ConnectListener on the main thread.
 */
package com.gardenix.common.mqttchat;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.PLog;

import java.security.KeyStore;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.eclipse.paho.client.mqttv3.IMqttClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONObject;

public class MQTTConnection
  implements MqttCallback
{
  public static final boolean MQTT_CLEAN_START = true;
  public static final String MQTT_CLIENT_ID = "yuepai";
  public static MqttClientPersistence MQTT_PERSISTENCE = null;
  public static final short MQTT_KEEP_ALIVE = 10;
  public static final boolean MQTT_RETAINED_PUBLISH = false;
  /**
   * One QoS entry, matching the single topic that connectClient subscribes; subscribeToTopic
   * passes this array unchanged.
   */
  public static final int[] MQTT_QUALITIES_OF_SERVICE = { 1 };
  public static final int MQTT_QUALITY_OF_SERVICE = 1;
  public static final int RECONNECT_INTERVAL = 1000;
  /**
   * Listener callbacks are posted here so they run on the main thread, whichever thread connects
   * or receives.
   */
  Handler mainHandler = new Handler(Looper.getMainLooper());
  private Context context = null;
  MQTTConnection.ConnectListener connectListener;
  /**
   * Set once the server orders this client offline; from then on connectionLost does nothing.
   */
  boolean forceOffline = false;
  private String mobileHost = null;
  private boolean autoReconnect = false;
  boolean connecting = false;
  /**
   * Set by disconnect and cleared by connectToSever; while true the retry loop stops at its next
   * check.
   */
  boolean disconnected = false;
  IMqttClient mqttClient = null;
  private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver(this);
  MQTTConnection.ReceiveListener receiveListener;
  /**
   * Guards scheduleReconnect so only one reconnect thread starts while the flag stays set.
   */
  boolean reconnecting = false;
  private String topicPrefix;
  private String clientId;
  private String wifiHost = null;

  public MQTTConnection(Context context, String mobileHost, String wifiHost)
  {
    this.context = context;
    this.wifiHost = wifiHost;
    this.mobileHost = mobileHost;
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    // Registered at construction; disconnect unregisters it.
    this.networkReceiver.register(context, filter);
  }

  // Uses the Wi-Fi host when on Wi-Fi or when no mobile host is set.
  private String resolveHost(Context context)
  {
    String host = this.mobileHost;
    // Example: on mobile data (type 0) with both hosts set, the mobile host is kept; with neither
    // host set the result is null.
    if (((1 == getNetworkType(context)) || (host == null)) && (this.wifiHost != null))
      host = this.wifiHost;
    return host;
  }

  /**
   * Returns whether the client ended up connected; each failed attempt waits one second, so 20
   * attempts take about 20 seconds or more. A call made while another run is in progress returns
   * false at once, because attempts is still 0.
   */
  synchronized boolean connectWithRetries(int maxAttempts)
  {
    int attempts = 0;
    if (!this.connecting)
    {
      this.connecting = true;
      while (!isConnected() && !this.disconnected)
      {
        connectClient(this.topicPrefix);
        // Counts the attempt before the connected check, so maxAttempts of 1 makes a single try
        // with no wait.
        if ((++attempts >= maxAttempts) || (this.disconnected))
          break;
        if (isConnected())
          continue;
        try
        {
          // waits without the monitor, so that disconnect() can stop the attempts
          wait(1000L);
          continue;
        }
        catch (InterruptedException e)
        {
        }
        break;
      }
      this.connecting = false;
      return isConnected();
    }
    return attempts != 0;
  }

  private boolean connectClient(String topic)
  {
    boolean connected = true;
    // An already connected client is dropped with its callback cleared first, so this deliberate
    // disconnect does not reach connectionLost.
    if (this.mqttClient != null)
    {
      try
      {
        if (this.mqttClient.isConnected())
        {
          this.mqttClient.setCallback(null);
          PLog.out("conect-disconnecting");
          this.mqttClient.disconnect();
          PLog.out("conect-disconnected");
        }
      }
      catch (Exception e)
      {
      }
    }
    PLog.out("connecting");
    try
    {
      MqttConnectOptions options = new MqttConnectOptions();
      try
      {
        // Client keys come from a BKS keystore in a raw resource. Keep-alive and timeout (seconds)
        // are set only if this whole block succeeds; otherwise the error is printed and the
        // options keep their defaults.
        KeyStore keyStore = KeyStore.getInstance("BKS");
        keyStore.load(this.context.getResources().openRawResource(2131034114), "KEYSTORE_PASSWORD".toCharArray());
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
        keyManagerFactory.init(keyStore, "KEYSTORE_PASSWORD".toCharArray());
        KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers, null, null);
        options.setSocketFactory(sslContext.getSocketFactory());
        options.setKeepAliveInterval(10);
        options.setConnectionTimeout(10);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      String host = resolveHost(this.context);
      PLog.out(host);
      // The topic doubles as the client id; the client object is reused only while that id is
      // unchanged.
      if ((this.clientId == null) || (!this.clientId.equals(topic)))
      {
        this.clientId = topic;
        this.mqttClient = new MqttClient(host, topic, MQTT_PERSISTENCE);
      }
      this.mqttClient.connect(options);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // A failed connect returns here with no cleanup, since nothing was connected.
      return false;
    }
    try
    {
      this.mqttClient.setCallback(this);
      if (!subscribeToTopic(topic))
        connected = false;
    }
    catch (Exception e)
    {
      connected = false;
    }
    PLog.out("connected:" + connected);
    // Connected but not subscribed counts as a failure, so the session is closed and the caller
    // retries.
    if (!connected)
    {
      try
      {
        PLog.out("conect-fail-disconnecting");
        this.mqttClient.setCallback(null);
        this.mqttClient.disconnect();
        PLog.out("conect-fail-disconnected");
      }
      catch (MqttException e)
      {
      }
    }
    return connected;
  }

  public static int getNetworkType(Context context)
  {
    int type;
    if (context == null)
    {
      type = -1;
    }
    else
    {
      // "connectivity" is Context.CONNECTIVITY_SERVICE; -1 also covers having no active network.
      NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      type = networkInfo != null ? networkInfo.getType() : -1;
    }
    return type;
  }

  /**
   * Runs the reconnect work on a new thread so the caller never blocks.
   */
  void scheduleReconnect(int maxAttempts)
  {
    if (!this.reconnecting)
    {
      this.reconnecting = true;
      new Thread(new ReconnectRunnable(this, maxAttempts)).start();
    }
  }

  public static int byteToInt(byte[] bytes)
  {
    // Reads bytes 0 to 3 big-endian, so the array needs at least four bytes; example {0,0,1,2}
    // gives 258.
    return 0xFF & bytes[3] | bytes[0] << 24 & 0xFF000000 | bytes[1] << 16 & 0xFF0000 | bytes[2] << 8 & 0xFF00;
  }

  public static long byteToLong(byte[] bytes)
  {
    long l = 0L;
    // Big-endian over the first eight bytes; example {0,0,0,0,0,0,1,0} gives 256.
    for (int i = 0; i < 8; i++)
      l = l << 8 | 0xFF & bytes[i];
    return l;
  }

  public boolean connectToSever(String sender)
    throws MqttException
  {
    this.disconnected = false;
    this.topicPrefix = ("yuepai/" + sender);
    this.mainHandler.post(() -> { if (this.connectListener != null) this.connectListener.onConnecting(); });
    // Blocks the calling thread for the whole retry run, between the onConnecting and onConnected
    // posts.
    boolean connected = connectWithRetries(20);
    this.mainHandler.post(() -> { if (this.connectListener != null) this.connectListener.onConnected(connected); });
    return connected;
  }

  @Override
  public void connectionLost(Throwable cause)
  {
    PLog.out("connectionLost");
    // A server-ordered logout has already cleared the callback and set this flag, so the loss is
    // not reported again.
    if (!this.forceOffline)
    {
      if ((this.autoReconnect) && (!this.disconnected))
      {
        // The check is deferred one second on the main thread rather than reported at once.
        new Handler(Looper.getMainLooper()).postDelayed(new DisconnectIfOfflineTask(this), 1000L);
      }
      else
      {
        // Skips a second disconnect when the loss follows an explicit one.
        if (!this.disconnected)
          disconnect();
        this.mainHandler.post(() -> { if (this.connectListener != null) this.connectListener.onConnectLost(false); });
      }
    }
  }

  @Override
  public void deliveryComplete(IMqttDeliveryToken token)
  {
  }

  public synchronized void disconnect()
  {
    try
    {
      this.networkReceiver.unregister();
      // Set before the client disconnect so a concurrent retry loop exits at its next check.
      this.disconnected = true;
      if (this.mqttClient != null)
      {
        this.mqttClient.setCallback(null);
        PLog.out("disconnecting");
        // Allows up to five seconds for in-flight work before closing.
        this.mqttClient.disconnect(5000L);
        PLog.out("disconnected");
      }
    }
    catch (MqttException e)
    {
      if (e != null)
        PLog.out("" + e.getMessage());
    }
  }

  public boolean isConnected()
  {
    return this.mqttClient != null ? this.mqttClient.isConnected() : false;
  }

  public boolean isConnecting()
  {
    return this.connecting;
  }

  @Override
  public void messageArrived(String topic, MqttMessage message)
  {
    if (message != null)
    {
      byte[] payload = message.getPayload();
      if (payload != null)
      {
        // Decoded with the platform default charset.
        String text = new String(payload);
        PLog.out(text);
        try
        {
          JSONObject json = new JSONObject(text);
          String from = null;
          if (json.has("from"))
            from = json.getString("from");
          String content = null;
          if (json.has("content"))
            content = json.getString("content");
          // Messages from the chat server are control messages and are not passed on
          if ((from != null) && (from.equals("chatServer")))
          {
            // Clears the callback before setting the flag so the coming drop is not treated as a
            // normal connection loss.
            if ((content != null) && (content.equals("forceOffline")))
            {
              if (this.mqttClient != null)
                this.mqttClient.setCallback(null);
              this.forceOffline = true;
              new Thread(new ForceOfflineRunnable(this)).start();
            }
            return;
          }
        }
        catch (Exception e)
        {
          PLog.out(e.getMessage());
          // not JSON: a packed batch of missed messages
          subscribeComplete(topic, payload);
          return;
        }
        // Reached only for JSON not sent by chatServer; the raw bytes are passed on, not the
        // parsed object.
        if (this.receiveListener != null)
          this.receiveListener.onReceiveMsg(payload);
      }
    }
  }

  public boolean publishToTopic(String topic, String message)
  {
    // Example: topic "abc" is published to "yuepai/android/abc".
    String fullTopic = "yuepai/android/" + topic;
    if ((this.mqttClient != null) && (this.mqttClient.isConnected()))
    {
      try
      {
        // QoS 1 and not retained; any MqttException is swallowed and reported as false.
        this.mqttClient.publish(fullTopic, message.getBytes(), MQTT_QUALITY_OF_SERVICE, false);
        return true;
      }
      catch (MqttException e)
      {
      }
    }
    return false;
  }

  public void setAutoReconnect(boolean autoReconnect)
  {
    this.autoReconnect = autoReconnect;
  }

  public void setConnectListener(MQTTConnection.ConnectListener connectListener)
  {
    this.connectListener = connectListener;
  }

  public void setReceiveListener(MQTTConnection.ReceiveListener receiveListener)
  {
    this.receiveListener = receiveListener;
  }

  public void subscribeComplete(String topic, byte[] payload)
  {
    // Payloads shorter than 12 bytes are dropped; longer ones are parsed on a new thread.
    if ((payload != null) && (payload.length >= 12))
      new Thread(new HistoryParseRunnable(this, payload)).start();
  }

  public boolean subscribeToTopic(String... topics)
    throws MqttException
  {
    boolean subscribed = true;
    // Returns false instead of throwing when there is no connected client; subscribe errors still
    // propagate.
    if ((this.mqttClient != null) && (this.mqttClient.isConnected()))
    {
      this.mqttClient.subscribe(topics, MQTT_QUALITIES_OF_SERVICE);
    }
    else
    {
      subscribed = false;
    }
    return subscribed;
  }

	public abstract static interface ReceiveListener
	{
	    public abstract void onReceiveHistoryMsg(byte[][] payload, long maxSeq);

	    public abstract void onReceiveMsg(byte[] payload);
	}

	public abstract static interface ConnectListener
	{
	    public abstract void onAutoReconnected(boolean success);

	    public abstract void onAutoReconnecting();

	    /**
	     * connectionLost always passes false here.
	     */
	    public abstract void onConnectLost(boolean disconnectByServer);

	    public abstract void onConnected(boolean connected);

	    public abstract void onConnecting();
	}
}
