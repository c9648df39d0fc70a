/*
 * Copies a TextView's text to the system clipboard on long click and shows a short confirmation
 * toast.
 */
package com.gardenix.v340.deal;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class TextCopyListener implements View.OnLongClickListener {
    final KeyValueRowView holder;

    TextCopyListener(KeyValueRowView holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        // The listener must only be attached to TextViews, or this cast throws.
        TextView tv = (TextView) view;
        String copytext = tv.getText().toString();
        android.content.ClipboardManager cmb = (android.content.ClipboardManager) holder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(copytext);
        Toast.makeText(holder.getContext(), "复制完成", Toast.LENGTH_SHORT).show();

        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling can still run.
        return false;
    }
}
