package com.gardenix.v300.card;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Buttons of the cameraman card: the chat button in the bottom bar, follow, the three attribute
 * cells and the score block, which open their links. Nothing happens before the card has loaded.
 */
class CardClickListener implements View.OnClickListener {
	final CameramanCardPage page;

	CardClickListener(CameramanCardPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		PageDataInfo.CardPageInfo info = page.cardPageInfo;
		if (info == null) {
			return;
		}
		if (v == page.actionButton || v == page.followButton) {
			if (!Configure.isLogin()) {
				Main.getInstance().openLoginPage();
			}
			else if (v == page.followButton) {
				page.postFollow();
			}
			else if (info.chat_permis) {
				Main.getInstance().openChatPage(page.uid, info.mUserInfo != null ? info.mUserInfo.name : null);
			}
			else if (info.chat_permis_text != null && info.chat_permis_text.length() > 0) {
				Toast.makeText(page.getContext(), info.chat_permis_text, Toast.LENGTH_SHORT).show();
			}
		}
		else if (v == page.scoreLayout) {
			if (info.mScore != null) {
				openLink(info.mScore.mScore_Link);
			}
		}
		else if (info.mUserInfo != null) {
			if (v == page.attr1View) {
				openLink(info.mUserInfo.mAttr_link1);
			}
			else if (v == page.attr2View) {
				openLink(info.mUserInfo.mAttr_link2);
			}
			else if (v == page.attr3View) {
				openLink(info.mUserInfo.mAttr_link3);
			}
		}
	}

	private void openLink(Link link) {
		if (link != null && link.url != null && link.url.length() > 0) {
			Main.getInstance().openLink(link);
		}
	}

}
