/*
 * Requests search tags for SearchPageV1, stores them on the page and posts the UI update to the
 * main thread. The request carries pendingIndex, the login user id and the search type only when
 * configuration info is available; otherwise an empty JSON object is sent.
 */
package com.gardenix.v320.search;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.PLog;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SearchTagFetcher implements Runnable {
    final SearchPageV1 page;
    private final String searchType;

    SearchTagFetcher(SearchPageV1 page, String searchType) {
        this.page = page;
        this.searchType = searchType;
    }

    @Override
    public void run() {
        PLog.out("--" + page.pendingIndex);
        JSONObject json = new JSONObject();
        try {
            if (Configure.getConfigInfo(false) != null) {
                json.put("page", String.valueOf(page.pendingIndex));
                json.put("user_id", Configure.getLoginUid());
                json.put("search_type", searchType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        page.searchTagInfo = ServiceUtils.getSearchTag(json, searchType);
        final Handler handler = new Handler(Looper.getMainLooper());
        final SearchTagUiUpdater updater = new SearchTagUiUpdater(this);
        handler.post(updater);
        // The counter advances after the request, so a first run with pendingIndex 0 sends page
        // "0" and leaves the counter at 1 for the next run.
        page.pendingIndex++;
    }
}
