/*
 * Shows the reply-tips bar when the event's first parameter is a String equal to the current peer
 * id.
 */
package com.gardenix.common.chat;

class ReplyTipsTask implements Runnable {
	final ChatEventListener listener;
	private final Object[] params;
	ReplyTipsTask(ChatEventListener listener, Object[] params) {
		super();
		this.listener = listener;
		this.params = params;
	}
	
	@Override
	public void run() {
		if(params != null && params.length > 0 && params[0] instanceof String){
			// Peer ids of five characters or fewer never match, so "12345" is ignored. This task
			// only shows the bar and never hides it.
			if(listener.page.mPeerId.length() > 5 && ((String)params[0]).equals(listener.page.mPeerId)){
				listener.page.mReplyTipsBar.show(true);
			}
		}
	}
	
}
