package com.gardenix.common.profession;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Runnable for initialising the profession data in the confirm profession page
 */
class ConfirmProfessionInitTask implements Runnable {
    /**
     * Holds the page that fetches the data and owns the handler.
     */
    final ConfirmProfessionPage page;

    ConfirmProfessionInitTask(ConfirmProfessionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // Runs off the main thread; the result is handed to the updater even when null.
        PageDataInfo.ProfessionInfo info = page.getProfessionInitInfo();
        page.handler.post(new ConfirmProfessionInitUpdater(this, info));
    }
}
