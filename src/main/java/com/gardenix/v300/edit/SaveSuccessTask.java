/*
 * Posted after a successful upload. It shows a success toast, sends the self-information-finished
 * event and closes the edit page.
 */
package com.gardenix.v300.edit;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

import java.util.HashMap;

class SaveSuccessTask implements Runnable {

	final SaveInfoTask task;

	SaveSuccessTask(SaveInfoTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		Toast.makeText(task.page.getContext(), "修改成功", 0).show();
		// The event is sent with an empty payload map.
		HashMap<String, Object> data = new HashMap<String, Object>();							
		Event.sendEvent(EventId.EDIT_CONSUMERHOME_SELF_INFORMATION_FINISH, data);
		Main.getInstance().closePopupPage(task.page);
	}
}
