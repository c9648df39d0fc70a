/*
 * Long-click handler that copies a TextView's text to the system clipboard and then shows a short
 * confirmation toast.
 */
package com.gardenix.common.mine;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class LeadToPCCopyListener implements View.OnLongClickListener {
	final LeadToPC page;
	LeadToPCCopyListener(LeadToPC leadToPC) {
		page=leadToPC;
	}

	@Override
	public boolean onLongClick(View v) {
		// The long-clicked view must be a TextView; any other view fails this cast.
		String text = ((TextView)v).getText().toString();
		ClipboardManager cmb = (ClipboardManager)page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(text);
		Toast.makeText(page.getContext(), "复制完成", Toast.LENGTH_SHORT).show();
		// Returning false leaves the long click unconsumed, so the view's own long-click handling
		// still runs.
		return false;
	}
}
