/*
 * Holds the server-supplied skin for the main page and serves each piece from a download cache,
 * with built-in drawables or fixed colours as fallbacks. The pieces are tab icons, bar backgrounds
 * and bar text colours. getResInfo sets things up: it creates the cache, loads the last stored
 * info, queues downloads for its images, and starts PageResLoader to fetch fresh info on a new
 * thread and replace it. The getters only read files already cached, so an image still downloading
 * yields the fallback until a later call.
 */
package com.gardenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardenix.common.serverapi.PageDataInfo.PageResInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.dn.DnFile;
import com.gardenix.Yue.R;

public class PageResManager {
    static PageResInfo pageResInfo;
    /**
     * Assigned only in getResInfo. The getters reach it only when pageResInfo is non-null, which
     * happens only after that call.
     */
    private static DnFile dnCache = null;

    private static Bitmap loadCachedBitmap(String s) {
        // Returns null for a null or empty URL, or for one not yet in the cache.
        if (s != null && s.length() > 0 && dnCache.isCached(s)) {
            return BitmapFactory.decodeFile(dnCache.getCacheFile(s));
        } else {
            return null;
        }
    }

    private static void downloadIfNotCached(String s) {
        // Null or empty URLs and ones already cached are skipped, so repeated calls don't download
        // the same file again.
        if (s != null && s.length() > 0 && !dnCache.isCached(s)) {
            dnCache.dnFile(s, null);
        }
    }

    private static PageResInfo getCachedPageResInfo() {
        return ServiceUtils.getPageResInfoCache();
    }

    static void cacheResources(PageResInfo pageResInfo) {
        if (pageResInfo != null) {
            // Eleven URLs are queued in all; any left empty by the server are skipped.
            dnCache.stopAll();
            downloadIfNotCached(pageResInfo.indexNor);
            downloadIfNotCached(pageResInfo.indexPre);
            downloadIfNotCached(pageResInfo.findNor);
            downloadIfNotCached(pageResInfo.findPre);
            downloadIfNotCached(pageResInfo.msgNor);
            downloadIfNotCached(pageResInfo.msgPre);
            downloadIfNotCached(pageResInfo.centerNor);
            downloadIfNotCached(pageResInfo.centerPre);
            downloadIfNotCached(pageResInfo.categoryBg);
            downloadIfNotCached(pageResInfo.bottomBarBg);
            downloadIfNotCached(pageResInfo.topBarBg);
        }
    }

    static PageResInfo fetchPageResInfo() {
        return ServiceUtils.getPageResInfo(null);
    }

    public static int getBottomBarTextColor() {
        // The fixed colours apply only while no info is loaded. Once info exists, its colour
        // fields are returned as they are.
        return pageResInfo != null ? pageResInfo.barTextColor : 0xff555555;
    }

    public static int getBottomBarTextColorPre() {
        return pageResInfo != null ? pageResInfo.barTextColorPre : 0xff333333;
    }

    public static Bitmap getBottonbarBg() {
        // There is no built-in fallback here, so callers get null until the image is cached.
        return pageResInfo != null ? loadCachedBitmap(pageResInfo.bottomBarBg) : null;
    }

    public static Bitmap getCategoryBg() {
        return pageResInfo != null ? loadCachedBitmap(pageResInfo.categoryBg) : null;
    }

    /**
     * Every icon getter follows this pattern: the cached server image if present, otherwise the
     * built-in drawable. Both are decoded on each call.
     */
    public static Bitmap getFindIconNor(Context ctx) {
        Bitmap bmp = null;
        if (pageResInfo != null) {
            bmp = loadCachedBitmap(pageResInfo.findNor);
        }
        return bmp != null ? bmp : BitmapFactory.decodeResource(ctx.getResources(), R.drawable.main_tab_item_search);
    }

    public static Bitmap getFindIconPre(Context ctx) {
        Bitmap bmp = null;
        if (pageResInfo != null) {
            bmp = loadCachedBitmap(pageResInfo.findPre);
        }
        return bmp != null ? bmp : BitmapFactory.decodeResource(ctx.getResources(), R.drawable.main_tab_item_search_pre);
    }

    public static Bitmap getIndexIconNor(Context ctx) {
        Bitmap bmp = null;
        if (pageResInfo != null) {
            bmp = loadCachedBitmap(pageResInfo.indexNor);
        }
        return bmp != null ? bmp : BitmapFactory.decodeResource(ctx.getResources(), R.drawable.main_tab_item_news);
    }

    public static Bitmap getIndexIconPre(Context ctx) {
        Bitmap bmp = null;
        if (pageResInfo != null) {
            bmp = loadCachedBitmap(pageResInfo.indexPre);
        }
        return bmp != null ? bmp : BitmapFactory.decodeResource(ctx.getResources(), R.drawable.main_tab_item_news_pre);
    }

    public static Bitmap getMineIconNor(Context ctx) {
        Bitmap bmp = null;
        if (pageResInfo != null) {
            bmp = loadCachedBitmap(pageResInfo.centerNor);
        }
        return bmp != null ? bmp : BitmapFactory.decodeResource(ctx.getResources(), R.drawable.main_tab_item_me);
    }

    public static Bitmap getMineIconPre(Context ctx) {
        Bitmap bmp = null;
        if (pageResInfo != null) {
            bmp = loadCachedBitmap(pageResInfo.centerPre);
        }
        return bmp != null ? bmp : BitmapFactory.decodeResource(ctx.getResources(), R.drawable.main_tab_item_me_pre);
    }

    public static Bitmap getMsgIconNor(Context ctx) {
        Bitmap bmp = null;
        if (pageResInfo != null) {
            bmp = loadCachedBitmap(pageResInfo.msgNor);
        }
        return bmp != null ? bmp : BitmapFactory.decodeResource(ctx.getResources(), R.drawable.main_tab_item_msg);
    }

    public static Bitmap getMsgIconPre(Context ctx) {
        Bitmap bmp = null;
        if (pageResInfo != null) {
            bmp = loadCachedBitmap(pageResInfo.msgPre);
        }
        return bmp != null ? bmp : BitmapFactory.decodeResource(ctx.getResources(), R.drawable.main_tab_item_msg_pre);
    }

    public static void getResInfo() {
        // The size argument evaluates to 20,971,520.
        dnCache = new DnFile(Utils.getSdcardPath() + "/YueYue/appdata/rescache", 5 * 1024 * 1024 * 4, 1);
        // The stored info is used first so cached images can show before the network fetch
        // finishes.
        pageResInfo = getCachedPageResInfo();
        cacheResources(pageResInfo);
        // PageResLoader overwrites pageResInfo from its own thread, so a getter may see the old or
        // the new info.
        new Thread(new PageResLoader()).start();
    }

    public static Bitmap getTopbarBg(Context ctx) {
        Bitmap bmp = null;
        if (pageResInfo != null) {
            bmp = loadCachedBitmap(pageResInfo.topBarBg);
        }
        return bmp != null ? bmp : BitmapFactory.decodeResource(ctx.getResources(), R.drawable.topbar_bg);
    }

}
