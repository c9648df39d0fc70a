/*
 * Lists the device contacts for adding friends: a title bar with a back button above a ListView
 * fed by a ContactsAdapter that receives this page. The constructor starts loading at once:
 * getDataList shows a blocking progress dialog and runs LoadContactsTask, built on this page, on a
 * new thread. loadContacts reads the contacts provider and returns one entry per phone number.
 * contacts, adapter and progressDialog are package-private, so the task and the adapter can reach
 * them. onBack dismisses the dialog if the page is left before loading ends.
 */
package com.gardenix.common.chat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.ctrls.ImageButton;
import com.gardenix.framework.BasePage;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class ContactsListPage extends BasePage {
	
	private RelativeLayout titleBar;
	ImageButton backButton;
	
	private RelativeLayout contentLayout;
	private ListView contactsList;

	ContactsAdapter adapter;
	ArrayList<ContactItem> contacts = new ArrayList<ContactItem>();
	
	private View.OnClickListener clickListener = new BackClickListener(this);
	ProgressDialog progressDialog;

	public ContactsListPage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		setBackgroundColor(0xffE6E6E6);
		
		RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				Utils.getRealPixel2(100));
		RlParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleBar = new RelativeLayout(context);
		// Id 1 is the anchor for the BELOW rule on contentLayout.
		titleBar.setId(1);
		titleBar.setBackgroundResource(2130837777);
		addView(titleBar, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.CENTER_VERTICAL);
		RlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backButton = new ImageButton(getContext());
		backButton.setButtonImage(2130837709,
				2130837708);
		backButton.setOnClickListener(clickListener);
		titleBar.addView(backButton, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleView = new TextView(context);
		titleView.setTextColor(0xff333333);
		titleView.setText("添加联系人好友");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		titleBar.addView(titleView, RlParams);
		
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		RlParams.addRule(RelativeLayout.BELOW, 1);
		contentLayout = new RelativeLayout(context);
		addView(contentLayout, RlParams);
		
		adapter = new ContactsAdapter(this);
		RlParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		contactsList = new ListView(context);
		contactsList.setBackgroundColor(0xffE6E6E6);
		contactsList.setId(2);
		contactsList.setAdapter(adapter);
		// No dividers, no fading edge, and a fully transparent selector and cache color hint, so
		// rows show no built-in separators or press highlight.
		contactsList.setDividerHeight(0);
		contactsList.setFadingEdgeLength(0);
		ColorDrawable drawable = new ColorDrawable();
		drawable.setAlpha(0);
		contactsList.setSelector(drawable);
		contactsList.setCacheColorHint(0x00000000);
		contentLayout.addView(contactsList, RlParams);
		// Loading begins inside the constructor, so the dialog appears as soon as the page is
		// created.
		getDataList();
	}
	
	private void getDataList() {
		// A previous dialog is dismissed only while the activity is still running. The cast
		// assumes an Activity context.
		if(progressDialog != null && !((Activity) getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
        // Indeterminate and not cancelable, so the back key alone does not close it; onBack
        // dismisses it explicitly.
        progressDialog = ProgressDialog.show(getContext(), "", "正在获取联系人...", true, false);
		Thread task = new Thread(new LoadContactsTask(this));
		task.start();
	}
	
	/**
	 * Runs off the UI thread. Reads every contact, then queries its phone numbers; one entry is
	 * added per non-empty number, each showing that number as its subtitle.
	 */
	final ArrayList loadContacts() {
		ArrayList values = new ArrayList();
		Cursor cur = getContext().getContentResolver()
				.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
						null);
		int idIndex = 0;
		int nameIndex = 0;
		// The column indexes stay 0 when the cursor is empty, and then the loop below does not
		// run.
		if (cur.getCount() > 0) {
			idIndex = cur.getColumnIndex(ContactsContract.Contacts._ID);
			nameIndex = cur
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
		}
		while (cur.moveToNext()) {
			ContactItem item = new ContactItem(this);
			String contactId = cur.getString(idIndex);
			item.title = cur.getString(nameIndex);
			// The contact id is concatenated into the selection, which restricts the phone query
			// to this contact's rows.
			Cursor phones = getContext().getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
							+ contactId, null, null);
			int phoneIndex = 0;
			if (phones.getCount() > 0) {
				phoneIndex = phones
						.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			}
			while (phones.moveToNext()) {
				String phone = phones.getString(phoneIndex);
				if (phone != null && phone.length() > 0) {
					// item is reused across this contact's numbers. An unnamed contact with
					// numbers A and B yields two entries, both titled A, with subtitles A and B.
					item.subtitle = phone;
					// contacts without a name are listed under their number
					if (item.title == null) {
						item.title = phone;
					}
					// A fresh copy is made per number, so later numbers do not overwrite entries
					// already added.
					ContactItem entry = new ContactItem(this);
					entry.title = item.title;
					entry.subtitle = item.subtitle;
					values.add(entry);
				}
			}
			// Closed for every contact; a contact with no non-empty numbers adds no entry.
			phones.close();
		}
		cur.close();
		return values;
	}
	
	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		return false;
	}
	
	@Override
	public boolean onBack() {
		if(progressDialog != null && !((Activity) getContext()).isFinishing()) {
			progressDialog.dismiss();
		}
		// Returns false after dismissing the dialog, leaving the back navigation itself to the
		// caller.
		return false;
	}
	
	@Override
	public void onClose() {
		super.onClose();
	}
	
	@Override
	public void onRestore() {
		
	}

	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
