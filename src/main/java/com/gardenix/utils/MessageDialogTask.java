/*
 * Shows the stored message in the app's AlertDialog with a single positive button that has no
 * listener. As a Runnable, it can be posted to the thread that runs the context's UI.
 */
package com.gardenix.utils;

import android.content.Context;

import com.gardenix.ctrls.AlertDialog;

class MessageDialogTask implements Runnable{
	private final Context context;
	private final String message;
	
	MessageDialogTask(Context context, String msg){
		this.context = context;
		this.message = msg;
	}
	
	@Override
	public void run(){
		AlertDialog dialog = new AlertDialog(context);
		dialog.setMessage(message);
		dialog.setPositiveButton("确定", null);
		dialog.show();
	}

}
