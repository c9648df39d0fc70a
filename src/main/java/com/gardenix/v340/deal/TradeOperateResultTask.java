/*
 * Runs on the refund page's handler after a trade operation request returns. On success it closes
 * the refund page popup, broadcasts APPLY_REFUND_FINISH and updates pending messages. Any non-null
 * result shows the server's message, while a null one shows a fixed failure toast.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.AppInfo;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

/**
 * 退款申请更新UI线程
 */
class TradeOperateResultTask implements Runnable{
	final TradeOperateTask task;
	
	/** 结果 */
	private final PageDataInfo.ResultMessage message;
	
	/**
	 * 构造方法
	 * @param task 申请线程
	 * @param message 申请结果
	 */
	TradeOperateResultTask(final TradeOperateTask task, final PageDataInfo.ResultMessage message) {
		this.task = task;
		this.message = message;
	}

	@Override
	public void run() {
		if(message != null) {
			if(message.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
				Main.getInstance().closePopupPage(task.page);
				// GoodsOrderEventListener reacts to this event by reloading the current order tab.
				Event.sendEvent(EventId.APPLY_REFUND_FINISH);
				AppInfo.updatePendingMsg();
			}
			Toast.makeText(task.page.getContext(), message.msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(task.page.getContext(), "提交失败", Toast.LENGTH_SHORT).show();
		}
		
		// The progress bar is hidden whatever the outcome.
		task.page.progressBar.setVisibility(View.GONE);
	}

}
