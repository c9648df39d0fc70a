package com.gardenix.common.share;

import com.gardenix.Yue.wxapi.WXCallback;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Waits for WeChat's answer to one share. It is one-shot: it unregisters itself on the first
 * answer, and a sign-in answer is not taken for a share result.
 */
class WXShareCallbackListener implements WXCallback.WXCallbackListener {
    final ShareReflect share;

    WXShareCallbackListener(ShareReflect share) {
        this.share = share;
    }

    @Override
    public void onCallback(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            return;
        }
        WXCallback.removeListener(this);
        if (resp == null) {
            share.notifySend(ShareReflect.TYPE_WEIXIN, false, "分享到微信失败");
            return;
        }
        // 0 is WeChat's ERR_OK and -2 its ERR_USER_CANCEL.
        if (resp.errCode == 0) {
            share.notifySend(ShareReflect.TYPE_WEIXIN, true, null);
        } else if (resp.errCode == -2) {
            share.notifySend(ShareReflect.TYPE_WEIXIN, false, "分享已取消");
        } else {
            share.notifySend(ShareReflect.TYPE_WEIXIN, false, resp.errStr);
        }
    }
}
