package com.gardenix.v300.card;

import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one message on a quote. On success the input is cleared and the card is reloaded behind
 * the same wait dialog, so the new message shows in the list; otherwise the dialog goes and the
 * server's message (or a generic one) is shown.
 */
class SendMessageTask implements Runnable {
	final InformationCard page;
	private final String quoteId;
	private final String message;

	SendMessageTask(InformationCard page, String quoteId, String message) {
		this.page = page;
		this.quoteId = quoteId;
		this.message = message;
	}

	@Override
	public void run() {
		page.isSending = true;
		JSONObject params = new JSONObject();
		try {
			params.put("user_id", Configure.getLoginUid());
			params.put("quote_id", quoteId);
			params.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final PageDataInfo.ResultMessage result = ServiceUtils.submitMessage(params);
		page.handler.post(new Runnable() {

			@Override
			public void run() {
				page.isSending = false;
				if (result != null && result.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
					page.inputEdit.setText("");
					new Thread(new QuoteCardRefreshTask(page, quoteId)).start();
					return;
				}
				if (page.progressDialog != null) {
					page.progressDialog.dismiss();
				}
				String text = "发送失败";
				if (result != null && result.msg != null && result.msg.length() > 0) {
					text = result.msg;
				}
				Toast.makeText(page.getContext(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
