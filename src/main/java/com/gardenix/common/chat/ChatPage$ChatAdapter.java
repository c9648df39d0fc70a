package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.utils.Utils;

/**
 * Adapter over mPage.mMsgList. Each message type maps to its own row class, and a recycled view is
 * reused only when its class matches.
 */
public class ChatPage$ChatAdapter extends BaseAdapter {
	public static final int MEDIATYPE_TEXT_LEFT = 1;
	public static final int MEDIATYPE_TEXT_RIGHT = 2;
	public static final int MEDIATYPE_SOUND_LEFT = 3;
	public static final int MEDIATYPE_SOUND_RIGHT = 4;
	public static final int MEDIATYPE_IMAGE_LEFT = 5;
	public static final int MEDIATYPE_IMAGE_RIGHT = 6;
	public static final int MEDIATYPE_CARD_LEFT = 7;
	public static final int MEDIATYPE_CARD_RIGHT = 8;
	public static final int MEDIATYPE_LOCATION_LEFT = 9;
	public static final int MEDIATYPE_LOCATION_RIGHT = 10;
	public static final int MEDIATYPE_CONSULT_LEFT = 11;
	public static final int MEDIATYPE_CONSULT_RIGHT = 12;
	public static final int MEDIATYPE_NOTICE = 13;
	public static final int MEDIATYPE_TIPS = 14;
	public static final int MEDIATYPE_GOODS = 15;
	public static final int MEDIATYPE_RICH_TEXT = 16;
	/**
	 * Codes run from 1 to 17. getViewTypeCount returns 17 but the list expects codes from 0 to
	 * count-1, so 17 is out of that range.
	 */
	public static final int MEDIATYPE_EMPTY = 17;
	final ChatPage mPage;
	private Context mContext;


	public ChatPage$ChatAdapter(ChatPage page, Context context) {
		super();
		this.mPage = page;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mPage.mMsgList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null; rows read their data from mMsgList directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 17;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MQTTChatMsg msg = (MQTTChatMsg) mPage.mMsgList.get(position);
		View view = bindItemView(msg, convertView);
		if (view != null){
			// The last row gets bottom padding so it clears the input area; other rows reset it
			// because views are recycled.
			if (position == mPage.mMsgList.size()-1){
				view.setPadding(0, 0, 0, Utils.getRealPixel2(60));
			}
			else{
				view.setPadding(0, 0, 0, 0);
			}
		}
		return view;
	}

	private int getMediaTypeCode(MQTTChatMsg msg) {
		int type = MEDIATYPE_TEXT_LEFT;
		if (msg.mediaType.equals("text")) {
			// Type 2 messages are drawn on the left, and everything else on the right.
			type = msg.type == 2 ? MEDIATYPE_TEXT_LEFT
					: MEDIATYPE_TEXT_RIGHT;
		} else if (msg.mediaType.equals("sound")) {
			type = msg.type == 2 ? MEDIATYPE_SOUND_LEFT
					: MEDIATYPE_SOUND_RIGHT;
		} else if (msg.mediaType.equals("image")) {
			type = msg.type == 2 ? MEDIATYPE_IMAGE_LEFT
					: MEDIATYPE_IMAGE_RIGHT;
		} else if (msg.mediaType.equals("notify")) {
			type = msg.type == 2 ? MEDIATYPE_TEXT_LEFT
					: MEDIATYPE_TEXT_RIGHT;
		} else if (msg.mediaType.equals("card")) {
			type = msg.type == 2 ? MEDIATYPE_CARD_LEFT
					: MEDIATYPE_CARD_RIGHT;
		} else if (msg.mediaType.equals("location")) {
			type = msg.type == 2 ? MEDIATYPE_LOCATION_LEFT
					: MEDIATYPE_LOCATION_RIGHT;
		} else if (msg.mediaType.equals("merchandise")) {
			type = msg.type == 2 ? MEDIATYPE_CONSULT_LEFT
					: MEDIATYPE_CONSULT_RIGHT;
		}else if (msg.mediaType.equals("tips")) {
			type = MEDIATYPE_TIPS;
		}else if (msg.mediaType.equals("goods")) {
			type = MEDIATYPE_GOODS;
		}else if (msg.mediaType.equals("notice")) {
			type = MEDIATYPE_NOTICE;
		}else if(msg.mediaType.equals("rich_text")){
			type = MEDIATYPE_RICH_TEXT;
		}else{
			// Unknown media types get an empty row and do not fail.
			type = MEDIATYPE_EMPTY;
		}

		return type;
	}

	private View createItemView(MQTTChatMsg msg, int type, boolean showTime,
			Bitmap icon) {
		View view = null;
		switch (type) {
		case MEDIATYPE_TEXT_RIGHT:
			view = new TextRightAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_TEXT_LEFT:
			view = new TextLeftAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_SOUND_LEFT:
			view = new SoundLeftAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_SOUND_RIGHT:
			view = new SoundRightAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_IMAGE_LEFT:
			view = new ImageLeftAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_IMAGE_RIGHT:
			view = new ImageRightAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_CARD_LEFT:
			view = new CardLeftAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_CARD_RIGHT:
			view = new CardRightAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_LOCATION_LEFT:
			view = new LocationLeftAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_LOCATION_RIGHT:
			view = new LocationRightAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_CONSULT_LEFT:
			view = new ConsultLeftAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_CONSULT_RIGHT:
			view = new ConsultRightAction(mPage, mContext);
			bindActionView((ChatPage$BaseAction) view, showTime, msg, icon);
			break;
		case MEDIATYPE_NOTICE:
			view = new NoticeAction(mPage, mContext);
			((NoticeAction) view).dispalyTime(showTime);
			((NoticeAction) view).setMqttChatMsg(msg);
			break;
		case MEDIATYPE_TIPS:
			view = new TipsAction(mPage, mContext);
			((TipsAction) view).dispalyTime(showTime);
			((TipsAction) view).setMqttChatMsg(msg);
			break;
		case MEDIATYPE_GOODS:
			view = new GoodsAction(mPage, mContext);
			// Goods cards take no avatar.
			bindActionView((ChatPage$BaseAction) view, showTime, msg, null);
			break;
		case MEDIATYPE_EMPTY:
			view = new EmptyAction(mPage, mContext);
			break;
		case MEDIATYPE_RICH_TEXT:
			view = new RichTextAction(mPage, mContext);
			((RichTextAction) view).dispalyTime(showTime);
			((RichTextAction) view).setMqttChatMsg(msg);
			break;
		}
		if (view != null) {
			view.setTag(type);
		}
		return view;
	}

	private View bindItemView(MQTTChatMsg msg, View view) {
		View myView = view;
		int type = getMediaTypeCode(msg);
		Bitmap icon = null;
		if (msg.type == 2) {
			icon = mPage.mSelfIconBitmap;
		} else {
			icon = mPage.mPeerIconBitmap;
		}
		boolean showTime = mPage.mTimeTipMsgIds.contains(msg.id);
		if (myView == null) {
			myView = createItemView(msg, type, showTime, icon);
		} else {
			switch (type) {
			case MEDIATYPE_TEXT_RIGHT:
				if (myView instanceof TextRightAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_TEXT_LEFT:
				if (myView instanceof TextLeftAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_SOUND_LEFT:
				if (myView instanceof SoundLeftAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_SOUND_RIGHT:
				if (myView instanceof SoundRightAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_IMAGE_LEFT:
				if (myView instanceof ImageLeftAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_IMAGE_RIGHT:
				if (myView instanceof ImageRightAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_CARD_LEFT:
				if (myView instanceof CardLeftAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_CARD_RIGHT:
				if (myView instanceof CardRightAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_LOCATION_LEFT:
				if (myView instanceof LocationLeftAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_LOCATION_RIGHT:
				if (myView instanceof LocationRightAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_CONSULT_LEFT:
				if (myView instanceof ConsultLeftAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_CONSULT_RIGHT:
				if (myView instanceof ConsultRightAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, icon);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_NOTICE:
				if (myView instanceof NoticeAction) {
					((NoticeAction) myView).dispalyTime(showTime);
					((NoticeAction) myView).setMqttChatMsg(msg);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_TIPS:
				if (myView instanceof TipsAction) {
					((TipsAction) myView).dispalyTime(showTime);
					((TipsAction) myView).setMqttChatMsg(msg);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_GOODS:
				if (myView instanceof GoodsAction) {
					bindActionView((ChatPage$BaseAction) myView, showTime, msg, null);
				} else {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_EMPTY:
				if (!(myView instanceof EmptyAction)) {
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			case MEDIATYPE_RICH_TEXT:
				if(myView instanceof RichTextAction){
					((RichTextAction) myView).dispalyTime(showTime);
					((RichTextAction) myView).setMqttChatMsg(msg);
				}else{
					myView = createItemView(msg, type, showTime, icon);
				}
				break;
			}

		}
		return myView;
	}

	private void bindActionView(ChatPage$BaseAction action, boolean showTime,
			MQTTChatMsg msg, Bitmap icon) {
		action.dispalyTime(showTime);
		action.setMqttChatMsg(msg);
		action.setIcon(icon);
		// Priority: sending, then loading, then failed (status 0), then normal.
		action.setMessageState(MessageManager.isOnSend(msg.id) ? ChatPage$MessageState.SENDING
				: mPage.mFileLoader.isOnload(msg.id) ? ChatPage$MessageState.LOADING
						: msg.status == 0 ? ChatPage$MessageState.SEND_FAIL
								: ChatPage$MessageState.NORMAL);
	}
}
