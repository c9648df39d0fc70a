package com.gardenix.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Event.sendEvent reaches the registered listeners only. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
	@Test
	public void listenerGetsParamsUntilRemoved() {
		final ArrayList<Object[]> got = new ArrayList<Object[]>();
		Event.OnEventListener listener = new Event.OnEventListener() {
			@Override
			public void onEvent(EventId eventId, Object[] params) {
				got.add(new Object[] { eventId, params });
			}
		};
		Event.addListener(listener);
		try {
			Event.sendEvent(EventId.PAY_FINISH, "order1", 2);
		} finally {
			Event.removeListener(listener);
		}
		Event.sendEvent(EventId.PAY_FINISH, "order2");

		assertEquals(1, got.size());
		assertEquals(EventId.PAY_FINISH, got.get(0)[0]);
		assertArrayEquals(new Object[] { "order1", 2 }, (Object[]) got.get(0)[1]);
	}
}
