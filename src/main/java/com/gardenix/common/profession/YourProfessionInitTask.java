package com.gardenix.common.profession;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Runnable for initializing the initial data for the Your Profession page
 */
class YourProfessionInitTask implements Runnable {
    /**
     * Holds the page that supplies the data fetch and the handler.
     */
    final YourProfessionPage page;

    YourProfessionInitTask(YourProfessionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Runs off the main thread; the result may be null and is passed on unchanged.
        PageDataInfo.ProfessionInfo info = page.getProfessionInitInfo();
        // View updates must happen on the handler's thread, so the result is handed over there.
        page.handler.post(new YourProfessionInitUpdater(this, info));
    }
}
