package com.gardenix.v300.card;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buttons of the model card: in the bottom bar the booking button (backButton, with the tips
 * badge) and the chat button (menuButton); follow; the score, style and attribute blocks, which
 * open their links. Nothing happens before the card has loaded.
 */
class ButtonClickListener implements View.OnClickListener {
	final ModelCardPage page;

	ButtonClickListener(ModelCardPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		final PageDataInfo.CardPageInfo info = page.cardInfo;
		if (info == null) {
			return;
		}
		if (v == page.backButton || v == page.menuButton || v == page.followButton) {
			if (!Configure.isLogin()) {
				Main.getInstance().openLoginPage();
			}
			else if (v == page.backButton) {
				if (info.yue_permis) {
					openLink(info.yueUrl);
				}
				else {
					showToast(info.yue_permis_text);
				}
			}
			else if (v == page.menuButton) {
				if (info.chat_permis) {
					Main.getInstance().openChatPage(page.uid, info.mUserInfo != null ? info.mUserInfo.name : null);
				}
				else {
					showToast(info.chat_permis_text);
				}
			}
			else {
				postFollow(info);
			}
		}
		else if (v == page.scoreLayout) {
			if (info.mScore != null) {
				openLink(info.mScore.mScore_Link);
			}
		}
		else if (v == page.styleLayout) {
			openLink(page.moreLink);
		}
		else if (info.mUserInfo != null) {
			if (v == page.attrView1) {
				openLink(info.mUserInfo.mAttr_link1);
			}
			else if (v == page.attrView2) {
				openLink(info.mUserInfo.mAttr_link2);
			}
			else if (v == page.attrView3) {
				openLink(info.mUserInfo.mAttr_link3);
			}
		}
	}

	/**
	 * Follows the user, or unfollows a followed one, then loads the card again on success.
	 */
	private void postFollow(final PageDataInfo.CardPageInfo info) {
		if (page.loading) {
			return;
		}
		final ProgressDialog dialog = ProgressDialog.show(page.getContext(), "", "请稍候...", true, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject params = new JSONObject();
				try {
					params.put("access_token", Configure.getLoginToken());
					params.put("user_id", Configure.getLoginUid());
					params.put("target_id", page.uid);
					params.put("target_type", "user");
					params.put("operate", info.mUserInfo == null || info.mUserInfo.isFollow == 0 ? "follow" : "unfollow");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final PageDataInfo.ResultMessage result = ServiceUtils.postFollowOperate(params);
				page.post(new Runnable() {

					@Override
					public void run() {
						dialog.dismiss();
						if (result != null) {
							showToast(result.msg);
							if (result.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
								page.loadData();
							}
						}
						else {
							showToast("访问异常");
						}
					}
				});
			}
		}).start();
	}

	private void openLink(Link link) {
		if (link != null && link.url != null && link.url.length() > 0) {
			Main.getInstance().openLink(link);
		}
	}

	private void showToast(String msg) {
		if (msg != null && msg.length() > 0) {
			Toast.makeText(page.getContext(), msg, Toast.LENGTH_SHORT).show();
		}
	}

}
