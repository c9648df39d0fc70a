/*
 * Background worker for one category request: it calls Utils.waitAnimation on the page, fetches
 * the info with the prepared parameters, then posts a CategoryInfoCallback to the page's
 * main-thread handler so views are only touched there.
 */
package com.gardenix.v300.index;

import com.gardenix.common.serverapi.PageDataInfo.CategoryPageInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONObject;

class CategoryInfoLoader implements Runnable {
    final CategoryPage page;
    private final JSONObject requestParams;
    
    CategoryInfoLoader(CategoryPage page, JSONObject params) {
        this.page = page;
        requestParams = params;
    }

    @Override
    public void run() {
     
        Utils.waitAnimation(page);
        
        CategoryPageInfo info = ServiceUtils.getCategoryInfo(requestParams);
        
        page.handler.post(new CategoryInfoCallback(this, info));
    }
    
}
