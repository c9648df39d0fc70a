package com.gardenix.v300.card;

import android.content.Context;
import android.widget.LinearLayout;

import com.gardenix.common.serverapi.PageDataInfo;

import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * Vertical stack of quote messages, one view per message, with no recycling.
 */
public class QuoteChatList extends LinearLayout{
	
	ArrayList messages;
	
	DnImg imageLoader = new DnImg();
	
	public QuoteChatList(Context context){
		super(context);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	public void addData(PageDataInfo.QuoteMessage data){
		QuoteMessageView messageView = new QuoteMessageView(this, getContext());
		messageView.setData(data);
		addView(messageView);
	}
	
	/**
	 * Shows data in place of the views shown before; data must hold only PageDataInfo.QuoteMessage
	 * items or the cast fails.
	 */
	public void setData(ArrayList data){
		removeAllViews();
		for(int i = 0; i < data.size(); i++){
			QuoteMessageView messageView = new QuoteMessageView(this, getContext());
			messageView.setData((PageDataInfo.QuoteMessage)data.get(i));
			addView(messageView);
		}
	}
}
