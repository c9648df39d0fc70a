package com.gardenix.common.mqttchat;

/**
 * One chat message as stored in MQTTChatMsgDb and shown by the chat pages. type is TYPE_SEND or
 * TYPE_RECEIVE; uid is the peer the message belongs to, whichever side sent it.
 */
public class MQTTChatMsg {
	public static final String MEDIATYPE_CARD = "card";
	public static final String MEDIATYPE_IMAGE = "photo";
	public static final String MEDIATYPE_LOCATION = "location";
	public static final String MEDIATYPE_NOTIFY = "notify";
	public static final String MEDIATYPE_RESEND_IMAGE = "resendphoto";
	public static final String MEDIATYPE_RESEND_LOCATION = "resendlocation";
	public static final String MEDIATYPE_RESEND_SOUND = "resendsound";
	public static final String MEDIATYPE_SOUND = "sound";
	public static final String MEDIATYPE_TEXT = "text";
	public static final int STATUS_READED = 2;
	public static final int STATUS_SENDFAIL = 0;
	public static final int STATUS_SENDOK = 1;
	public static final int STATUS_UNREADED = 3;
	public static final int TYPE_RECEIVE = 2;
	public static final int TYPE_SEND = 1;
	public int cardStyle;
	public String cardText1;
	public String cardText2;
	public String cardText3;
	public String cardTitle;
	public String content;
	public String id;
	public String image;
	public String imageUrl;
	public boolean isBelongToMe;
	/**
	 * True for a message that only lives in the page (not yet stored), e.g. the goods card.
	 */
	public boolean isTemp;
	public String lat;
	public String lon;
	public String mediaType = "text";
	/**
	 * Sequence number the server gives a received message; acknowledged through $READPOINT.
	 */
	public long msgSeq;
	public String msgSrc;
	public String msgDst;
	public boolean needSend;
	public String offlineType;
	public String smallImage;
	public String sound;
	public int soundLength;
	public int soundStatus = 3;
	public String soundUrl;
	public int status = 1;
	public String thumb;
	public String thumbShort;
	public String thumbUrl;
	public long time;
	public int type = -1;
	public String uid;
	public MQTTChatUser user = new MQTTChatUser();
	public String url;
	public String url2;
	public String wifiUrl;
}
