package com.gardenix.common.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

/**
 * Content view of the long-press dialog: a title, a divider and one delete button that reports to
 * callBackListener.
 */
public class ChatList$DeletDialog extends RelativeLayout {
	private RelativeLayout contentLayout;
	private TextView titleView;
	private View divider;
	TextView deleteButton;
	ChatList$LongClickCallBackListener callBackListener;
	final ChatList chatList;

	public ChatList$DeletDialog(ChatList chatlist, Context context) {
		super(context);
		this.chatList = chatlist;
		initView(context);
	}

	private void initView(Context context) {
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);

		contentLayout = new RelativeLayout(context);
		contentLayout.setBackgroundColor(0xffebebeb);
		this.addView(contentLayout, params);

		LayoutParams titleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, Utils.getRealPixel2(120));
		titleParams.leftMargin = Utils.getRealPixel2(30);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setTextColor(0xffff0052);
		titleView.setText("");
		// Ids 1 and 2 are used only to anchor the BELOW rules inside contentLayout.
		titleView.setId(1);
		titleView.setTextSize(17);
		contentLayout.addView(titleView, titleParams);

		LayoutParams dividerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(3));
		dividerParams.addRule(RelativeLayout.BELOW, 1);
		dividerParams.leftMargin = Utils.getRealPixel2(15);
		dividerParams.rightMargin = Utils.getRealPixel2(15);
		divider = new View(context);
		divider.setId(2);
		divider.setBackgroundColor(0x55000000);
		contentLayout.addView(divider, dividerParams);

		LayoutParams buttonParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		buttonParams.leftMargin = Utils.getRealPixel2(15);
		buttonParams.bottomMargin = Utils.getRealPixel2(15);
		buttonParams.rightMargin = Utils.getRealPixel2(15);
		// Placed under the divider, which in turn sits under the title.
		buttonParams.addRule(RelativeLayout.BELOW, 2);
		deleteButton = new TextView(context);
		deleteButton.setPadding(Utils.getRealPixel2(15), 0, 0, 0);
		deleteButton.setGravity(Gravity.CENTER_VERTICAL);
		deleteButton.setText("删除该聊天");
		deleteButton.setTextSize(14);
		deleteButton.setTextColor(0xff333333);
		contentLayout.addView(deleteButton, buttonParams);

		deleteButton.setOnTouchListener(new DeletDialogTouchListener(this));
		deleteButton.setOnClickListener(new DeletDialogClickListener(this));
	}

	public void setOnLongClickCallBackListener(
			ChatList$LongClickCallBackListener callBackListener) {
		this.callBackListener = callBackListener;

	}

	/**
	 * Called after construction; it ignores calls only if initView has not run.
	 */
	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}
}
