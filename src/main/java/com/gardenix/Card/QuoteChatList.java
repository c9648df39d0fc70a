package com.gardenix.Card;

import android.content.Context;
import android.widget.LinearLayout;

import cn.garmevio.ServiceUtils.PageDataInfo;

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
		messageView.setMessage(data);
		addView(messageView);
	}
	
	/**
	 * Appends to the views already shown; data must hold only PageDataInfo.QuoteMessage items or
	 * the cast fails.
	 */
	public void setData(ArrayList data){
		for(int i = 0; i < data.size(); i++){
			QuoteMessageView messageView = new QuoteMessageView(this, getContext());
			messageView.setMessage((PageDataInfo.QuoteMessage)data.get(i));
			addView(messageView);
		}
	}
}
