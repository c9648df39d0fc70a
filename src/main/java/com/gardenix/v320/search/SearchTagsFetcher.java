/*
 * Fetches search tags for SearchPageV2, sending the login user id and the keyword under "type_id",
 * then posts a SearchTagsApplier to the main looper. The result travels inside the applier rather
 * than being written here, so the page's searchTagInfo is only changed on the main thread.
 */
package com.gardenix.v320.search;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SearchTagsFetcher implements Runnable {
    final SearchPageV2 page;
    private final String keyword;

    SearchTagsFetcher(SearchPageV2 page, String keyword) {
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", Configure.getLoginUid());
            json.put("type_id", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ServiceUtils.SearchTagInfo info = ServiceUtils.getSearchTags(json, keyword);
        final Handler handler = new Handler(Looper.getMainLooper());
        final SearchTagsApplier applier = new SearchTagsApplier(this, info);
        handler.post(applier);
    }
}
