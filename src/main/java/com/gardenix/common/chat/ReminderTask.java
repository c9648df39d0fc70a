/*
 * Second step after WaitAnimationTask. It passes NoReplyReminder.needRemind for the target to the
 * reply-tips bar, then ends the wait animation with the stored content and extra.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.NoReplyReminder;

class ReminderTask implements Runnable {
	final WaitAnimationTask task;
	private final String targetId;
	private final String content;
	private final String extra;
	ReminderTask(WaitAnimationTask task, String targetId, String content,
			String extra) {
		super();
		this.task = task;
		this.targetId = targetId;
		this.content = content;
		this.extra = extra;
	}

	@Override
	public void run() {
		task.page.mReplyTipsBar.show(NoReplyReminder.needRemind(targetId));
		task.page.hideWaitAnimation(content, extra);
	}
}
