/*
 * Posted when uploading fails; it hides the save progress bar and shows an edit-failed toast.
 */
package com.gardenix.v300.edit;

import android.view.View;
import android.widget.Toast;

class SaveFailTask implements Runnable {
	
	final SaveInfoTask task;

	SaveFailTask(SaveInfoTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.page.progressBar.setVisibility(View.GONE);
		Toast.makeText(task.page.getContext(),"修改失败", 0).show();
	}
}
