/*
 * Opens the search link that came with the page info; the button stays hidden until one arrives,
 * and a null link makes taps do nothing.
 */
package com.gardenix.v300.index;

import android.view.View;

import com.gardenix.Yue.Main;

class SearchClickListener implements View.OnClickListener{
    final CategoryPage page;
    
    SearchClickListener(CategoryPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.searchLink != null) {
            Main.getInstance().openLink(page.searchLink);
        }
    }

}
