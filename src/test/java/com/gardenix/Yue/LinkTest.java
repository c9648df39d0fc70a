package com.gardenix.Yue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Link.parseUrl decides where Main.openLink sends a yueyue:// link. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
	@Test
	public void yueyueWebLinkTakesItsUrlFromTheQuery() {
		Link link = Link.parseUrl("yueyue://goto?type=outside_web&url=http%3A%2F%2Fapi.example%2Fa&wifi_url=http%3A%2F%2Fapi-wifi.example%2Fa");
		assertEquals(Link.WEB_OUTSIDE, link.type);
		assertEquals("http://api.example/a", link.url);
		assertEquals("http://api-wifi.example/a", link.urlWifi);
	}

	@Test
	public void unknownTypeKeepsInnerWebAndEmptyUrlGivesNoLink() {
		Link link = Link.parseUrl("yueyue://goto?type=nonsense&pid=3");
		assertEquals(Link.WEB_INNER, link.type);
		assertEquals("3", link.values.get("pid"));
		assertNull(Link.parseUrl(""));
	}
}
