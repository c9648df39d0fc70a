/*
 * Calls the edit page's getEditUserInfo when run, so that call can be scheduled as a Runnable.
 */
package com.gardenix.v300.edit;

class LoadUserInfoTask implements Runnable {

    final EditPage page;

    LoadUserInfoTask(EditPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.getEditUserInfo();
    }
}
