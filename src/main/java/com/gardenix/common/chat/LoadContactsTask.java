/*
 * Loads contacts on a worker thread, stores them on the page, then posts ContactsUiUpdateTask to
 * the main looper to refresh the list.
 */
package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

class LoadContactsTask implements Runnable {
    public LoadContactsTask(ContactsListPage page) {
        this.page = page;
    }

    final ContactsListPage page;
    @Override
    public void run() {
        page.contacts = page.loadContacts();
        new Handler(Looper.getMainLooper()).post(new ContactsUiUpdateTask(LoadContactsTask.this));
    }
}
