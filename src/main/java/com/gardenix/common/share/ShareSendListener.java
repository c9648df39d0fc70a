package com.gardenix.common.share;

/**
 * Passes one platform's share result to the share page, named as the web pages name the
 * platforms (wxsession, wxtimeline, qq, qzone, sina).
 */
class ShareSendListener implements ShareReflect.OnSendListener {
    final SharePage page;
    private final String platform;

    ShareSendListener(SharePage page, String platform) {
        this.page = page;
        this.platform = platform;
    }

    @Override
    public void onSend(int type, boolean result, String message) {
        page.onShareResult(platform, result, message);
    }
}
