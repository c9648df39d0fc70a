/*
 * Shows the page's items as ProfessionCard rows. A recycled card is reused when it is a
 * ProfessionCard. Each row is bound to its item, given the page's complete listener and made to
 * show its button. Every card is added once to page.selectedItems, which
 * YourProfessionCardSetListener walks to switch the other cards off.
 */
package com.gardenix.common.profession;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter for managing data in the Your Profession page
 */
class YourProfessionAdapter extends BaseAdapter {
    final YourProfessionPage page;

    YourProfessionAdapter(YourProfessionPage page) {
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a view that is not a ProfessionCard is replaced, so recycled cards are bound again
        // rather than rebuilt.
        if (convertView == null || !(convertView instanceof ProfessionCard)) {
            convertView = new ProfessionCard(page.getContext());
        }

        ((ProfessionCard) convertView).setItemInfo(page.items.get(position), false);
        ((ProfessionCard) convertView).setListener(page.setCompleteListener);
        ((ProfessionCard) convertView).setButtonVisible(true);
        // Recycled cards pass through here many times, so the contains check stops duplicates. The
        // list grows only to the number of distinct cards built.
        if (!page.selectedItems.contains(convertView)) {
            page.selectedItems.add(((ProfessionCard) convertView));
        }

        return convertView;
    }

}
