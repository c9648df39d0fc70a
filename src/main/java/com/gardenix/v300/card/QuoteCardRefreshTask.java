package com.gardenix.v300.card;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reloads a shown InformationCard behind the wait dialog; a failed request keeps the old content.
 */
class QuoteCardRefreshTask implements Runnable {
	final InformationCard page;
	private final String quoteId;

	QuoteCardRefreshTask(InformationCard page, String quoteId) {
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
				if (page.progressDialog != null) {
					page.progressDialog.dismiss();
				}
				if (info != null) {
					page.setData(info);
				}
				else {
					Toast.makeText(page.getContext(), "访问异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
