/*
 * Holds one contact row: the page it belongs to, a checked flag and two texts.
 */
package com.gardenix.common.chat;

class ContactItem {
    public ContactItem(ContactsListPage page) {
        this.page = page;
    }

    final ContactsListPage page;
    boolean checked;
    String title;
    String subtitle;
}
