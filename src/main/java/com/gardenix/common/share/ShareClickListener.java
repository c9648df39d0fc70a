package com.gardenix.common.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;

/**
 * Clicks on the share page: back closes it, each target button starts its share, save keeps the
 * card as a picture and copy puts the link on the clipboard. shareTitle holds the link and shareUrl
 * the title (see SharePage.setShareParams).
 */
class ShareClickListener implements View.OnClickListener {
    final SharePage page;

    ShareClickListener(SharePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.backButton) {
            Main.getInstance().closePopupPage(page);
        } else if (v == page.wxFriendButton || v == page.wxMomentsButton) {
            page.prepareAndShare(v == page.wxMomentsButton);
        } else if (v == page.qqFriendButton || v == page.qqZoneButton) {
            ShareReflect share = ShareReflect.getInstance(page.getContext());
            if (v == page.qqZoneButton) {
                share.setOnSendListener(new ShareSendListener(page, "qzone"));
                share.shareToQZone(page.shareSummary, page.shareUrl, page.shareImageUrl, page.shareTitle);
            } else {
                share.setOnSendListener(new ShareSendListener(page, "qq"));
                share.shareToQQ(page.shareSummary, page.shareUrl, page.shareImageUrl, page.shareTitle);
            }
        } else if (v == page.weiboButton) {
            page.shareWithTask(page.shareImageUrl, page.shareUrl, page.shareSummary);
        } else if (v == page.saveLocalButton) {
            String file = CardGenerateTask.saveCard(page) != null ? page.getFileName() : null;
            Toast.makeText(page.getContext(), file != null ? "已保存到" + file : "保存失败", Toast.LENGTH_SHORT).show();
        } else if (v == page.copyLinkButton) {
            ClipboardManager clipboard = (ClipboardManager) page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", page.shareTitle));
            Toast.makeText(page.getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
