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
  public static final int[] MQTT_QUALITIES_OF_SERVICE = { 1 };
  public static final int MQTT_QUALITY_OF_SERVICE = 1;
  public static final int RECONNECT_INTERVAL = 1000;
  Handler mainHandler = new Handler(Looper.getMainLooper());
  private Context context = null;
  MQTTConnection.ConnectListener connectListener;
  boolean forceOffline = false;
  private String mobileHost = null;
  private boolean autoReconnect = false;
  boolean connecting = false;
  boolean disconnected = false;
  IMqttClient mqttClient = null;
  private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver(this);
  MQTTConnection.ReceiveListener receiveListener;
  boolean reconnecting = false;
  private String topicPrefix;
  private String clientId;
  private String wifiHost = null;

  public MQTTConnection(Context paramContext, String paramString1, String paramString2)
  {
    this.context = paramContext;
    this.wifiHost = paramString2;
    this.mobileHost = paramString1;
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    this.networkReceiver.register(paramContext, localIntentFilter);
  }

  // Uses the Wi-Fi host when on Wi-Fi or when no mobile host is set.
  private String resolveHost(Context paramContext)
  {
    String str = this.mobileHost;
    if (((1 == getNetworkType(paramContext)) || (str == null)) && (this.wifiHost != null))
      str = this.wifiHost;
    return str;
  }

  synchronized boolean connectWithRetries(int paramInt)
  {
    int attempts = 0;
    if (!this.connecting)
    {
      this.connecting = true;
      while (!isConnected())
      {
        connectClient(this.topicPrefix);
        if ((++attempts >= paramInt) || (this.disconnected))
          break;
        if (isConnected())
          continue;
        try
        {
          Thread.sleep(1000L);
          continue;
        }
        catch (InterruptedException localInterruptedException)
        {
        }
        break;
      }
      this.connecting = false;
      return isConnected();
    }
    return attempts != 0;
  }

  private boolean connectClient(String paramString)
  {
    boolean connected = true;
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
      catch (Exception localException)
      {
      }
    }
    PLog.out("connecting");
    try
    {
      MqttConnectOptions localMqttConnectOptions = new MqttConnectOptions();
      try
      {
        KeyStore localKeyStore = KeyStore.getInstance("BKS");
        localKeyStore.load(this.context.getResources().openRawResource(2131034114), "KEYSTORE_PASSWORD".toCharArray());
        KeyManagerFactory localKeyManagerFactory = KeyManagerFactory.getInstance("X509");
        localKeyManagerFactory.init(localKeyStore, "KEYSTORE_PASSWORD".toCharArray());
        KeyManager[] arrayOfKeyManager = localKeyManagerFactory.getKeyManagers();
        SSLContext localSSLContext = SSLContext.getInstance("TLS");
        localSSLContext.init(arrayOfKeyManager, null, null);
        localMqttConnectOptions.setSocketFactory(localSSLContext.getSocketFactory());
        localMqttConnectOptions.setKeepAliveInterval(10);
        localMqttConnectOptions.setConnectionTimeout(10);
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      String str = resolveHost(this.context);
      PLog.out(str);
      if ((this.clientId == null) || (!this.clientId.equals(paramString)))
      {
        this.clientId = paramString;
        this.mqttClient = new MqttClient(str, paramString, MQTT_PERSISTENCE);
      }
      this.mqttClient.connect(localMqttConnectOptions);
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
      return false;
    }
    try
    {
      this.mqttClient.setCallback(this);
      if (!subscribeToTopic(paramString))
        connected = false;
    }
    catch (Exception localException2)
    {
      connected = false;
    }
    PLog.out("connected:" + connected);
    if (!connected)
    {
      try
      {
        PLog.out("conect-fail-disconnecting");
        this.mqttClient.setCallback(null);
        this.mqttClient.disconnect();
        PLog.out("conect-fail-disconnected");
      }
      catch (MqttException localMqttException)
      {
      }
    }
    return connected;
  }

  public static int getNetworkType(Context paramContext)
  {
    int i;
    if (paramContext == null)
    {
      i = -1;
    }
    else
    {
      NetworkInfo localNetworkInfo = ((ConnectivityManager)paramContext.getSystemService("connectivity")).getActiveNetworkInfo();
      i = localNetworkInfo != null ? localNetworkInfo.getType() : -1;
    }
    return i;
  }

  void scheduleReconnect(int paramInt)
  {
    if (!this.reconnecting)
    {
      this.reconnecting = true;
      new Thread(new ReconnectRunnable(this, paramInt)).start();
    }
  }

  public static int byteToInt(byte[] paramArrayOfByte)
  {
    return 0xFF & paramArrayOfByte[3] | paramArrayOfByte[0] << 24 & 0xFF000000 | paramArrayOfByte[1] << 16 & 0xFF0000 | paramArrayOfByte[2] << 8 & 0xFF00;
  }

  public static long byteToLong(byte[] paramArrayOfByte)
  {
    long l = 0L;
    for (int i = 0; i < 8; i++)
      l = l << 8 | 0xFF & paramArrayOfByte[i];
    return l;
  }

  public boolean connectToSever(String paramString)
    throws MqttException
  {
    this.disconnected = false;
    this.topicPrefix = ("yuepai/" + paramString);
    this.mainHandler.post(() -> { if (this.connectListener != null) this.connectListener.onConnecting(); });
    boolean bool = connectWithRetries(20);
    this.mainHandler.post(() -> { if (this.connectListener != null) this.connectListener.onConnected(bool); });
    return bool;
  }

  @Override
  public void connectionLost(Throwable paramThrowable)
  {
    PLog.out("connectionLost");
    if (!this.forceOffline)
    {
      if ((this.autoReconnect) && (!this.disconnected))
      {
        new Handler(Looper.getMainLooper()).postDelayed(new DisconnectIfOfflineTask(this), 1000L);
      }
      else
      {
        if (!this.disconnected)
          disconnect();
        this.mainHandler.post(() -> { if (this.connectListener != null) this.connectListener.onConnectLost(false); });
      }
    }
  }

  @Override
  public void deliveryComplete(IMqttDeliveryToken paramIMqttDeliveryToken)
  {
  }

  public synchronized void disconnect()
  {
    try
    {
      this.networkReceiver.unregister();
      if (this.mqttClient != null)
      {
        this.mqttClient.setCallback(null);
        PLog.out("disconnecting");
        this.mqttClient.disconnect(5000L);
        PLog.out("disconnected");
      }
      this.disconnected = true;
    }
    catch (MqttException localMqttException)
    {
      if (localMqttException != null)
        PLog.out("" + localMqttException.getMessage());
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
  public void messageArrived(String paramString, MqttMessage paramMqttMessage)
  {
    if (paramMqttMessage != null)
    {
      byte[] arrayOfByte = paramMqttMessage.getPayload();
      if (arrayOfByte != null)
      {
        String str = new String(arrayOfByte);
        PLog.out(str);
        try
        {
          JSONObject localJSONObject = new JSONObject(str);
          String str1 = null;
          if (localJSONObject.has("from"))
            str1 = localJSONObject.getString("from");
          String str2 = null;
          if (localJSONObject.has("content"))
            str2 = localJSONObject.getString("content");
          // Messages from the chat server are control messages and are not passed on
          if ((str1 != null) && (str1.equals("chatServer")))
          {
            if ((str2 != null) && (str2.equals("forceOffline")))
            {
              if (this.mqttClient != null)
                this.mqttClient.setCallback(null);
              this.forceOffline = true;
              new Thread(new ForceOfflineRunnable(this)).start();
            }
            return;
          }
        }
        catch (Exception localException)
        {
          PLog.out(localException.getMessage());
          // not JSON: a packed batch of missed messages
          subscribeComplete(paramString, arrayOfByte);
          return;
        }
        if (this.receiveListener != null)
          this.receiveListener.onReceiveMsg(arrayOfByte);
      }
    }
  }

  public boolean publishToTopic(String paramString1, String paramString2)
  {
    String str = "yuepai/android/" + paramString1;
    if ((this.mqttClient != null) && (this.mqttClient.isConnected()))
    {
      try
      {
        this.mqttClient.publish(str, paramString2.getBytes(), 1, false);
        return true;
      }
      catch (MqttException localMqttException)
      {
      }
    }
    return false;
  }

  public void setAutoReconnect(boolean paramBoolean)
  {
    this.autoReconnect = paramBoolean;
  }

  public void setConnectListener(MQTTConnection.ConnectListener paramConnectListener)
  {
    this.connectListener = paramConnectListener;
  }

  public void setReceiveListener(MQTTConnection.ReceiveListener paramReceiveListener)
  {
    this.receiveListener = paramReceiveListener;
  }

  public void subscribeComplete(String paramString, byte[] paramArrayOfByte)
  {
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length >= 12))
      new Thread(new HistoryParseRunnable(this, paramArrayOfByte)).start();
  }

  public boolean subscribeToTopic(String... paramString)
    throws MqttException
  {
    boolean bool = true;
    if ((this.mqttClient != null) && (this.mqttClient.isConnected()))
    {
      this.mqttClient.subscribe(paramString, MQTT_QUALITIES_OF_SERVICE);
    }
    else
    {
      bool = false;
    }
    return bool;
  }

	public abstract static interface ReceiveListener
	{
	    public abstract void onReceiveHistoryMsg(byte[][] paramArrayOfByte, long paramLong);

	    public abstract void onReceiveMsg(byte[] paramArrayOfByte);
	}

	public abstract static interface ConnectListener
	{
	    public abstract void onAutoReconnected(boolean paramBoolean);

	    public abstract void onAutoReconnecting();

	    public abstract void onConnectLost(boolean paramBoolean);

	    public abstract void onConnected(boolean paramBoolean);

	    public abstract void onConnecting();
	}
}
