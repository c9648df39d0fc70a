/*
 * Shows a numbered vertical list of pending messages, one fixed-height row per message, centred in
 * this layout. With more than five entries the list is wrapped in a fixed-height ScrollView, and
 * otherwise it is added directly. Every row shares one click listener that is built with this
 * dialog, and the choose listener is kept in a package-visible field.
 */
package cn.garmevio.pocochat;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.garmevio.ServiceUtils.ServiceUtils.PendingMsg;

import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class NotificationListDialog extends RelativeLayout {

	/**
	 * Null until setOnListItemChooseListener is called.
	 */
	NotificationListDialog.OnListItemChooseListener listener;
	private LinearLayout itemContainer;
	private ScrollView scrollView;
	private OnClickListener itemClickListener = new NotificationClickListener(this);

	public NotificationListDialog(Context context, ArrayList messages) {
		super(context);
		buildList(context, messages);
	}

	private void buildList(Context context, ArrayList messages) {
		RelativeLayout.LayoutParams containerParam = new RelativeLayout.LayoutParams(Utils.getRealPixel2(600),
				Utils.getRealPixel2(600));
		// Five rows of 90 scaled units fill the 450-unit scroll view exactly, so a sixth row needs
		// scrolling.
		if (messages.size() > 5) {
			RelativeLayout.LayoutParams scrollViewParam = new RelativeLayout.LayoutParams(Utils.getRealPixel2(600),
					Utils.getRealPixel2(450));
			scrollViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			scrollView = new ScrollView(context);
			scrollView.setFadingEdgeLength(0);
			this.addView(scrollView, scrollViewParam);
		}

		RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(Utils.getRealPixel2(600),
				LayoutParams.WRAP_CONTENT);
		listParam.addRule(RelativeLayout.CENTER_IN_PARENT);

		itemContainer = new LinearLayout(context);
		itemContainer.setOrientation(LinearLayout.VERTICAL);
		// Must test the same condition as above, since scrollView is only created when it holds.
		if (messages.size() > 5) {
			scrollView.addView(itemContainer, listParam);
		} else {
			this.addView(itemContainer, listParam);
		}

		for (int i = 0; i < messages.size(); ++i) {
			LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					Utils.getRealPixel2(90));
			NotificationItemView item = new NotificationItemView(this, context);
			// Rows are numbered from 1; each element must be a PendingMsg or the cast throws.
			item.setData(i + 1, (ServiceUtils.PendingMsg) messages.get(i));
			itemContainer.addView(item, tempParams);
			item.setOnClickListener(this.itemClickListener);
		}
	}

	
	public void setOnListItemChooseListener(NotificationListDialog.OnListItemChooseListener listener)
	{
		this.listener = listener;
	}

	public static interface OnListItemChooseListener {
		public void OnListItemChoose(ServiceUtils.PendingMsg info);
	}
}
