/*
 * Shows phone contacts that can be added as friends. initView builds a title bar and a ListView
 * backed by ContactsAdapter, then immediately shows a progress dialog and starts a ContactsLoader
 * thread. loadContacts reads the device contacts provider and returns one ContactInfo for each
 * non-empty phone number. contact_list, adapter and progDialog are package-visible, so helper
 * classes constructed with this page can reach them. onBack dismisses any dialog that is still
 * showing.
 */
package cn.garmevio.pocochat;

import com.gardenix.Yue.R;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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

import com.gardenix.Yue.BasePage;
import com.gardenix.ctrls.ImageButton;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class ContactsListPage extends BasePage {

	private RelativeLayout title_layout;
	ImageButton backBtn;
	private RelativeLayout main_layout;
	private ListView listView;
	ContactsAdapter adapter;
	ProgressDialog progDialog;
	ArrayList contact_list = new ArrayList();
	
	public ContactsListPage(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Runs one provider query for all contacts and then one phone query per contact. The work is
	 * blocking I/O that grows with the number of contacts. A contact named Ann with two numbers
	 * yields two entries; a contact with no number yields none.
	 */
	final ArrayList loadContacts()
	{
		ArrayList list = new ArrayList();
		ContentResolver cr = getContext().getContentResolver();
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
	            null, null, null, null);
		int idColumn = 0, nameColumn = 0;
	    // Column indexes are looked up only when rows exist; with zero rows the loop below never
	    // reads them.
	    if (cursor.getCount() > 0) {
	        idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
	        nameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
	    }
	    while (cursor.moveToNext()) {
	        final ContactInfo item = new ContactInfo(this);
	        String id = cursor.getString(idColumn);
	        item.name = cursor.getString(nameColumn);
	        // The selection is built by concatenating the contact's _ID into "CONTACT_ID=<id>",
	        // without selection arguments.
	        Cursor phones = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
	        		null, 
	        		ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + id, 
	        		null, 
	        		null);
	        int phoneColumn = 0;
	        if(phones.getCount() > 0)
	        {
	        	phoneColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
	        }
	        while (phones.moveToNext()) {
	        	String phonenumber = null;
	        	phonenumber = phones.getString(phoneColumn);
	        	if(phonenumber != null && phonenumber.length()>0){
	        		ContactInfo entry = new ContactInfo(this);
	        		entry.name = item.name;
	        		entry.phone =  phonenumber;
	        		// A contact with no display name is listed under its phone number instead.
	        		if(entry.name == null)
	        			entry.name = phonenumber;
	        		list.add(entry);
	        	}
	        }
	        // Each phone cursor is closed before the next contact; the outer cursor is closed
	        // after the loop.
	        phones.close();
	    }
	    cursor.close();
	    return list;
	}

	private void initView(final Context context) {
		setBackgroundColor(0xffe6e6e6);
		
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(100));
		params4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		title_layout = new RelativeLayout(context);
		// Id 1 is the anchor for main_layout's BELOW rule.
		title_layout.setId(1);
		title_layout.setBackgroundResource(R.drawable.title_bg_2);
		addView(title_layout, params4);
		
		RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params12.addRule(RelativeLayout.CENTER_VERTICAL);
		backBtn = new ImageButton(getContext());
		backBtn.setButtonImage(R.drawable.back_btn, R.drawable.back_btn_p);
		backBtn.setOnClickListener(clickListener);
		title_layout.addView(backBtn, params12);
		
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView name = new TextView(context);
		name.setTextColor(0xff333333);
		name.setText("添加联系人好友");
		name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title_layout.addView(name, params7);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.BELOW, 1);
		main_layout = new RelativeLayout(context);
		addView(main_layout, params1);

		adapter = new ContactsAdapter(this);
		RelativeLayout.LayoutParams linearLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		listView=new ListView(context);
		listView.setBackgroundColor(0xffe6e6e6);
		listView.setId(2);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		// A fully transparent selector and a zero cache colour hint remove the press highlight and
		// the scroll background tint.
		ColorDrawable color = new ColorDrawable();
		color.setAlpha(0);
		listView.setSelector(color);
		listView.setCacheColorHint(0);
		main_layout.addView(listView, linearLayout);
		// Loading starts while the constructor is still running, as soon as the views exist.
		getDataList();
	}

	private void getDataList(){
		// Closes a dialog from an earlier call unless the activity is finishing; the cast requires
		// the context to be an Activity.
		if(progDialog != null && !((Activity)getContext()).isFinishing())
			progDialog.dismiss();
		progDialog = ProgressDialog.show(getContext(), "", "正在获取联系人...", true, false);
		// Contact loading runs on its own thread so the UI stays responsive while the dialog is
		// showing.
		new Thread(new ContactsLoader(this)).start();
		
	}


	private View.OnClickListener clickListener = new ContactsClickListener(this);

	public void onRestore()
	{
		
	}
	
	public boolean onBack()
	{
		// Dismisses a progress dialog that may still be showing when the user leaves the page,
		// unless the activity is already finishing.
		if(progDialog != null && !((Activity)getContext()).isFinishing())
		{
			progDialog.dismiss();
		}
		return false;
	}
	
	public boolean onPause()
	{
		return false;
	}
	
	public boolean onResume()
	{
		return false;
	}
	
	public boolean onDestroy()
	{
		return false;
	}
	
	public boolean onStop()
	{
		return false;
	}
	
	public boolean onStart()
	{
		return false;
	}	
	
	public boolean onActivityResult_2(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
	
	public boolean onActivityKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public boolean onActivityKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	public void onClose()
	{

	}
	
}
