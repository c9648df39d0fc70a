package com.gardenix.common.share;

/**
 * Gets the share image as a local file for Weibo, no larger than 1024 pixels a side, then shares
 * it with the page's Weibo text; without an image the text goes alone. Weibo takes no separate
 * title or summary, so text and title are not sent.
 */
class ShareUrlTask implements Runnable {
    final SharePage page;
    private final String img;

    ShareUrlTask(SharePage page, String img, String text, String title) {
        this.page = page;
        this.img = img;
    }

    @Override
    public void run() {
        final String path = page.getScaledImagePath(page.imageLoader.dnFile(img), 1024);
        page.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                page.shareToSina(path);
            }
        });
    }
}
