/*
 * Builds one row of the contacts list as a relative layout. It has a black title text inset from
 * the left and an image button pinned to the right edge, both centred vertically, over a
 * background selector. ContactsAdapter creates the row and calls bind for each position to fill in
 * the title. setBackgroundRes can replace the drawable pair on the arrow button after the row is
 * built.
 */
package com.gardenix.common.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

class ContactItemView extends RelativeLayout{

    TextView titleView;
    ImageButton arrowButton;
    public String key;
    View divider;

    public ContactItemView(ContactsListPage page, Context context) {
        super(context);
        this.page = page;
        initViews(context);
    }

    final ContactsListPage page;

    private void initViews(Context context) {
        // The row background and the arrow button each get a selector built from fixed resource
        // ids that are passed to Utils.newSelector as a pair.
        setBackgroundDrawable(Utils.newSelector(context, 2130837756, 2130837755));
        LayoutParams params = null;
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getRealPixel2(30);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(16);
        this.titleView.setTextColor(Color.BLACK);
        addView(this.titleView, params);

        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        params.rightMargin = Utils.getRealPixel2(30);
        arrowButton = new ImageButton(context);
        arrowButton.setBackgroundDrawable(Utils.newSelector(getContext(), 2130837706, 2130837706));
        addView(arrowButton, params);
    }

    /**
     * Replaces the arrow button's background with a selector built from the two given drawable
     * ids.
     */
    public void setBackgroundRes(int id1, int id2) {
        arrowButton.setBackgroundDrawable(Utils.newSelector(getContext(), id1, id2));
    }


    /**
     * A null contact leaves the previous title in place, so a recycled row keeps its old text.
     */
    public void bind(ContactItem contact) {
        if (contact != null) {
            this.titleView.setText(contact.title);
            boolean checked = contact.checked;
        }
    }
}
