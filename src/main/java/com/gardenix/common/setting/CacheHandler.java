package com.gardenix.common.setting;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the cache sizes that ClearMemarySettingPage.refreshCacheSizes measured: what=0 with obj =
 * long[]{pageSize, chatSize}.
 */
class CacheHandler extends Handler {
        final ClearMemarySettingPage page;

        CacheHandler(ClearMemarySettingPage pageRef, Looper looper) {
            super(looper);
            this.page = pageRef;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && msg.obj instanceof long[]) {
                long[] sizes = (long[]) msg.obj;
                page.pageCacheSize.setText(page.formatCacheSize(sizes[0]));
                page.chatCacheSize.setText(page.formatCacheSize(sizes[1]));
            }
        }
    }
