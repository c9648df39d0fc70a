/*
 * Shows the outcome of a trade operation on the list page. On success it shows a toast and reloads
 * the list from tab index 0. On failure it shows a toast and hides the loading bar. The server's
 * message is used when it is not empty, and a fixed default text is used otherwise.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;

class TradeOperaResultTask implements Runnable {
	final TradeOperaRetryTask source;
	private final PageDataInfo.ResultMessage result;

	TradeOperaResultTask(TradeOperaRetryTask pSource, PageDataInfo.ResultMessage msg) {
		source = pSource;
		result = msg;
	}

	@Override
	public void run() {
		String tipMsg = null;
		if(result != null) {
			tipMsg = result.msg;
		}

		// Success needs a non-null result whose code is CODE_SUCCESS. A null result counts as
		// failure.
		if(result != null && result.code == PageDataInfo.ResultMessage.CODE_SUCCESS){
			if(tipMsg == null || tipMsg.length() == 0)
				tipMsg = "操作成功";

			
			Toast.makeText(source.host.getContext(), tipMsg, Toast.LENGTH_SHORT).show();

			// Setting the current tab index to 0 before getOrderList makes the reload start from
			// index 0. The loading bar is not hidden in this branch.
			source.host.currentTab.index = 0;
			source.host.getOrderList();
		} else {
			if(tipMsg == null || tipMsg.length() == 0)
				tipMsg = "操作失败";

			Toast.makeText(source.host.getContext(), tipMsg, Toast.LENGTH_SHORT).show();
			source.host.loadingBar.setVisibility(View.GONE);
		}
	}
}
