/*
 * Starts the page's wait animation, then posts a ReminderTask 200 ms later with the same target,
 * content and extra. That task updates the reply-tips bar and ends the animation.
 */
package com.gardenix.common.chat;

import com.gardenix.utils.Utils;

class WaitAnimationTask implements Runnable {
	final ChatPage page;
	private final String targetId;
	private final String content;
	private final String extra;
	WaitAnimationTask(ChatPage page, String targetId, String content, String extra) {
		super();
		this.page = page;
		this.targetId = targetId;
		this.content = content;
		this.extra = extra;
	}

	@Override
	public void run() {
		Utils.waitAnimation(page);
		page.mHandler.postDelayedRunnable(new ReminderTask(this, targetId, content, extra), 200);
	}
	
}
