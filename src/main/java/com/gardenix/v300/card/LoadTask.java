package com.gardenix.v300.card;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the card of page.uid on a worker thread and shows it on the UI thread; the wait dialog
 * goes away and the loading flag is cleared either way.
 */
class LoadTask implements Runnable {
	final ModelCardPage page;

	LoadTask(ModelCardPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("version", "1");
			params.put("uid", page.uid);
			params.put("user_id", Configure.getLoginUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final PageDataInfo.CardPageInfo info = ServiceUtils.getCardDetailPageInfo(params);
		page.post(new Runnable() {

			@Override
			public void run() {
				if (page.progressDialog != null) {
					page.progressDialog.dismiss();
				}
				page.loading = false;
				if (info != null) {
					page.setCardPageInfo(info, page.uid, false, true);
				}
				else {
					Toast.makeText(page.getContext(), "访问异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
