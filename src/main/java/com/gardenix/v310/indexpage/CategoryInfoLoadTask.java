/*
 * Fetches one page of a category list and hands the result to the main thread as a
 * CategoryInfoResultTask. It fills the request JSON with user, location, query, type and an
 * "offset,count" limit, then calls the server and waits for the answer. It runs away from the main
 * looper, which is why the result is posted back there.
 */
package com.gardenix.v310.indexpage;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class CategoryInfoLoadTask implements Runnable {

    final CategoryListPage page;
    private final JSONObject jsonParams;

    CategoryInfoLoadTask(CategoryListPage page, JSONObject jsonParams) {
        this.page = page;
        this.jsonParams = jsonParams;
    }

    @Override
    public void run() {
        Utils.waitAnimation(page);

        try {
            jsonParams.put("user_id", Configure.getLoginUid());
            jsonParams.put("loaction_id", Configure.getLocationId());
            jsonParams.put("query", page.query);
            jsonParams.put("type_id", page.typeId);
            // currentPage works as an item offset that CategoryInfoResultTask advances by
            // pageSize. For example, currentPage 20 and pageSize 10 send "20,10".
            jsonParams.put("limit", "" + page.currentPage + "," + page.pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final PageDataInfo.ClassifyListPageInfo classifyInfo = ServiceUtils.getClassifyListPage(jsonParams);
        new Handler(Looper.getMainLooper()).post(new CategoryInfoResultTask(this, classifyInfo));

        // The flag is cleared only after the result is posted, so it stays set for the whole
        // request.
        page.requesting = false;
    }
}
