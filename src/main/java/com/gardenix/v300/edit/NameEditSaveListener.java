/*
 * Save action for the name editor. An empty nickname shows a short toast and keeps the page open.
 * Otherwise the text goes to the page's result listener, the keyboard is hidden and the page popup
 * closes.
 */
package com.gardenix.v300.edit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.utils.Utils;

class NameEditSaveListener implements View.OnClickListener {

    final NameEditPage page;
    private final Context context;

    NameEditSaveListener(NameEditPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        String text = page.inputView.getText();
        // TextUtils.isEmpty treats null and "" as empty, but a value made only of spaces passes
        // this check.
        if(TextUtils.isEmpty(text)) {
            Toast.makeText(context, "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // With no result listener set, a non-empty save does nothing and the page stays open.
            if(page.resultListener != null) {
                page.resultListener.onResult(text);
                Utils.hideInput((Activity) page.getContext());
                Main.getInstance().closePopupPage(page);
            }
        }
    }
}
