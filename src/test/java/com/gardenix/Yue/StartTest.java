package com.gardenix.Yue;

import static org.junit.Assert.assertEquals;

import com.gardenix.AppTest;

import org.junit.Test;

public class StartTest extends AppTest {
	@Test
	public void startOpensTheHomeTab() {
		Main main = start(null);
		assertEquals(1220143, main.getCurrentPage());
	}
}
