package cn.garmevio.MQTTChat;

public abstract interface MQTTConnection$ConnectListener
{
    public abstract void onAutoReconnected(boolean paramBoolean);

    public abstract void onAutoReconnecting();

    public abstract void onConnectLost(boolean paramBoolean);

    public abstract void onConnected(boolean paramBoolean);

    public abstract void onConnecting();
}
