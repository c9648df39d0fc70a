package com.gardenix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JSONQuery.get follows a dot-separated path through nested objects. */
@RunWith(RobolectricTestRunner.class)
public class JSONQueryTest {
	@Test
	public void dottedPathReachesNestedValueAndMissingSegmentGivesNull() {
		JSONQuery query = new JSONQuery("{\"a\":{\"b\":{\"c\":\"deep\"}}}");

		assertEquals("deep", query.get("a.b.c"));
		assertNull(query.get("a.x.c"));
	}
}
