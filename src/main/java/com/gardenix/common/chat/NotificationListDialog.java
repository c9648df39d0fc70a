/*
 * Builds a numbered, vertically stacked list of pending-message rows in a centred panel 600 wide,
 * with sizes passed through Utils.getRealPixel2. The constructor does all the work once.
 * populateList chooses the parent: a centred ScrollView when there are more than five rows,
 * otherwise the panel goes straight into this layout. It then creates, binds and appends one
 * NotificationListItemView per message. Every row shares one click listener built with this view,
 * and the chosen-item callback is stored in a package-visible field.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.R;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.gardenix.common.serverapi.ServiceUtils.PendingMsg;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class NotificationListDialog extends RelativeLayout{
	private LinearLayout itemContainer;
	private ScrollView scrollView;
	NotificationListDialog.OnListItemChooseListener onListItemChooseListener;
	/**
	 * Field initializers run before the constructor body, so this listener exists before
	 * populateList attaches it to the rows.
	 */
	private OnClickListener itemClickListener = new NotificationItemClickListener(this);
	
	public NotificationListDialog(Context context, ArrayList pendingMsgList) {
		super(context);
		populateList(context, pendingMsgList);
	}



	/**
	 * Rows are 90 tall, so five rows fill exactly 450. That is the ScrollView height used from six
	 * rows on, where 6 × 90 = 540 would overflow. An empty list gives a panel with only its
	 * background, and a null list fails at the first size() call.
	 */
	private void populateList(Context context, ArrayList<ServiceUtils.PendingMsg> pendingMsgList) {
		RelativeLayout.LayoutParams scrollLLP = new RelativeLayout.LayoutParams(Utils.getRealPixel2(600), Utils.getRealPixel2(600));
		if(pendingMsgList.size() > 5){
			scrollLLP = new RelativeLayout.LayoutParams(Utils.getRealPixel2(600), Utils.getRealPixel2(450));
			scrollLLP.addRule(RelativeLayout.CENTER_IN_PARENT);
			scrollView = new ScrollView(context);
			scrollView.setFadingEdgeLength(0);
			addView(scrollView, scrollLLP);
		}
		
		RelativeLayout.LayoutParams LLP = new RelativeLayout.LayoutParams(Utils.getRealPixel2(600), ViewGroup.LayoutParams.WRAP_CONTENT);
		LLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		itemContainer = new LinearLayout(context);
		itemContainer.setBackgroundResource(R.drawable.bg_pull_down_menu);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		// The same size test as above picks the parent, so scrollView has always been created
		// whenever this branch uses it.
		if(pendingMsgList.size() > 5)
			scrollView.addView(itemContainer, LLP);
		else
			addView(itemContainer, LLP);
		
		for(int i=0;i<pendingMsgList.size(); i++) {
			LinearLayout.LayoutParams itemLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(90));
			NotificationListItemView itemView = new NotificationListItemView(this, context);
			// Rows are numbered from 1, so the first message shows as item 1.
			itemView.bind(i +1,pendingMsgList.get(i));
			itemContainer.addView(itemView, itemLP);
			// One listener instance serves every row; it was given this dialog when it was built,
			// not the row's index.
			itemView.setOnClickListener(itemClickListener);
		}
	}



	public void setOnListItemChooseListener(NotificationListDialog.OnListItemChooseListener onListItemChooseListener) {
		this.onListItemChooseListener = onListItemChooseListener;
	}

	

	public static interface OnListItemChooseListener {
		public void OnListItemChoose(PendingMsg info);
	}
}
