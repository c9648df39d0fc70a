package com.gardenix.common.profession;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Runnable for when we are sending data to the server for the Your Profession page
 */
class YourProfessionSubmitTask implements Runnable {
    /**
     * Sent as given to the main-profession request.
     */
    private final String text;
    final YourProfessionPage page;

    YourProfessionSubmitTask(YourProfessionPage page, String text) {
        this.page = page;
        this.text = text;
    }

    @Override
    public void run() {
        // A blocking call made off the main thread; null stands for a failed request.
        PageDataInfo.ResultMessage message = page.requestSetMainProfession(this.text);
        // The result is posted back so the updater can touch views.
        page.handler.post(new YourProfessionSubmitUpdater(this, message));
    }
}
