package cn.garmevio.MQTTChat;

public abstract interface MQTTConnection$ReceiveListener
{
    public abstract void onReceiveHistoryMsg(byte[][] paramArrayOfByte, int[] paramArrayOfInt);

    public abstract void onReceiveMsg(byte[] paramArrayOfByte, int paramInt);
}
