/*
 * Shows the outcome of a trade operation that may send the user to a link. On success it shows a
 * toast and reloads the list from tab index 0. On failure it opens the result's link when one is
 * given, and otherwise shows a toast. Every failure path hides the loading bar.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;

class TradeOperaWithLinkResultTask implements Runnable {
	final TradeOperaTask source;
	private final PageDataInfo.ResultMessage result;

	TradeOperaWithLinkResultTask(TradeOperaTask pSource, PageDataInfo.ResultMessage msg) {
		source = pSource;
		result = msg;
	}

	@Override
	public void run() {
		String tipMsg = null;
		if(result != null) {
			tipMsg = result.msg;
		}

		if(result != null && result.code == PageDataInfo.ResultMessage.CODE_SUCCESS){
			if(tipMsg == null || tipMsg.length() == 0)
				tipMsg = "操作成功";

			
			Toast.makeText(source.host.getContext(), tipMsg, Toast.LENGTH_SHORT).show();

			source.host.currentTab.index = 0;
			source.host.getOrderList();
		} else {
			// A failure that comes with a link opens that link and shows no toast. The server's
			// message is then not shown.
			if(result != null && result.link != null){
				Main.getInstance().openLink(result.link);
				source.host.loadingBar.setVisibility(View.GONE);
			}else{
				// The fixed failure text is used when the result is null or its msg is empty.
				if(tipMsg == null || tipMsg.length() == 0)
					tipMsg = "操作失败";
				
				Toast.makeText(source.host.getContext(), tipMsg, Toast.LENGTH_SHORT).show();
				source.host.loadingBar.setVisibility(View.GONE);
			}
		}
	}
}
