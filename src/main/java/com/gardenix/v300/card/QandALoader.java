package com.gardenix.v300.card;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the questions and answers of one profile on a worker thread and shows them on the UI
 * thread; an empty list shows the empty text, a failed request the retry tip.
 */
class QandALoader implements Runnable {
	final QandAPage page;
	private final String profileId;

	QandALoader(QandAPage page, String profileId) {
		this.page = page;
		this.profileId = profileId;
	}

	@Override
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("profile_id", profileId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final PageDataInfo.FAQPageInfo info = ServiceUtils.getFAQList(params);
		page.post(new Runnable() {

			@Override
			public void run() {
				if (info != null) {
					page.statusTips.hide();
					page.titleView.setText(info.title);
					if (info.mFAQItems != null && info.mFAQItems.size() > 0) {
						page.setData(info.mFAQItems);
					}
					else {
						page.emptyView.setVisibility(View.VISIBLE);
					}
				}
				else {
					page.statusTips.showAccessFail();
				}
			}
		});
	}

}
