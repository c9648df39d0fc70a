package cn.gardenix.tt;

import com.gardenix.Yue.Event;

/**
 * A task alert (a push about the request, such as a new quote or message) reloads the quotes.
 */
class MessageReceiveListener implements Event.OnEventListener {
	final QuoteListPage page;

	MessageReceiveListener(QuoteListPage page) {
		this.page = page;
	}

	@Override
	public void onEvent(int eventId, Object event) {
		switch (eventId) {
		case Event.EVENT_SHOW_ALERT:
		case Event.EVENT_HIDE_ALERT:
			if (page.isPageInto()) {
				page.refresh();
			}
			break;
		}
	}
}
