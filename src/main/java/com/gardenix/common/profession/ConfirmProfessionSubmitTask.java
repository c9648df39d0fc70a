package com.gardenix.common.profession;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Task runnable for submitting the users profession data to the server in the
 * {@link ConfirmProfessionPage}
 */
class ConfirmProfessionSubmitTask implements Runnable {
    /**
     * Reaches the page through task.page to post its professionInfo.
     */
    final ConfirmPageClickListener task;

    ConfirmProfessionSubmitTask(ConfirmPageClickListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A blocking network call run off the main thread; null means the request failed.
        PageDataInfo.ResultMessage requestInfo = task.page.postProfessionInfo(task.page.professionInfo);
        // Results go through the page handler so views are touched on its thread.
        task.page.handler.post(new ConfirmProfessionSubmitUpdater(this, requestInfo));
    }
}
