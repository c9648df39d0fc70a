/*
 * Runs on a worker thread: it fetches the category index through getNewClassifyIndexPage and posts
 * the result, even when null, to the page handler for ClassifyIndexApplier.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo.CategoryPageInfo310;
import com.gardenix.common.serverapi.PageDataInfo;

class ClassifyIndexLoader implements Runnable{
	final ClassifyPageItem page;
	ClassifyIndexLoader(ClassifyPageItem classifypageitem) {
		page = classifypageitem;
	}
	
	public void run(){
		PageDataInfo.CategoryPageInfo310 info = page.getNewClassifyIndexPage();
		page.handler.post(new ClassifyIndexApplier(this, info));
	}
}
