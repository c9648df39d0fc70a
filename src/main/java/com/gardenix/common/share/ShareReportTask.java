package com.gardenix.common.share;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server about a finished share, off the UI thread. When the server took it, the web
 * page that opened the share sheet is told to reload.
 */
class ShareReportTask implements Runnable {
    final SharePage page;
    private final String platform;
    private final String image;
    private final String link;

    ShareReportTask(SharePage page, String platform, String image, String link) {
        this.page = page;
        this.platform = platform;
        this.image = image;
        this.link = link;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", page.userId != null ? page.userId : Configure.getLoginUid());
            params.put("share_type", platform);
            params.put("share_link", link);
            params.put("share_img", image);
            params.put("source_id", page.sourceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ServiceUtils.shareCallback(params)) {
            page.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (page.refreshListener != null) {
                        page.refreshListener.onRefresh();
                    }
                }
            });
        }
    }
}
