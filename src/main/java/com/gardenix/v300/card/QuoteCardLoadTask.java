package com.gardenix.v300.card;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * First load of an InformationCard: fetches the quote card on a worker thread, then shows the
 * content and bottom bar, or the retry tip when the request failed.
 */
class QuoteCardLoadTask implements Runnable {
	final InformationCard page;
	private final String quoteId;

	QuoteCardLoadTask(InformationCard page, String quoteId) {
		this.page = page;
		this.quoteId = quoteId;
	}

	@Override
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("quote_id", quoteId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final PageDataInfo.QuoteCardInfo info = ServiceUtils.getQuoteCardInfo(params);
		page.handler.post(new Runnable() {

			@Override
			public void run() {
				if (info != null) {
					page.statusTips.hide();
					page.contentContainer.setVisibility(View.VISIBLE);
					page.bottomBar.setVisibility(View.VISIBLE);
					page.setData(info);
				}
				else {
					page.statusTips.showAccessFail();
				}
			}
		});
	}

}
