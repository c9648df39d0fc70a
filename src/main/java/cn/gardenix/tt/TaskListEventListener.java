package cn.gardenix.tt;

import com.gardenix.Yue.Event;

/**
 * A task alert (a push about the user's requests) reloads the cards; EVENT_SHOW_ALERT also lets an
 * empty result offer to publish again.
 */
class TaskListEventListener implements Event.OnEventListener {
	final TaskListPage page;

	TaskListEventListener(TaskListPage page) {
		this.page = page;
	}

	@Override
	public void onEvent(int eventId, Object event) {
		switch (eventId) {
		case Event.EVENT_SHOW_ALERT:
			page.alertShown = true;
			page.reload();
			break;
		case Event.EVENT_HIDE_ALERT:
			page.reload();
			break;
		}
	}
}
