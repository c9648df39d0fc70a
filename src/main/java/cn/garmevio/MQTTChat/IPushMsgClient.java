package cn.garmevio.MQTTChat;

import android.os.IInterface;

public interface IPushMsgClient extends IInterface
{
}
