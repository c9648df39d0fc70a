package com.gardenix.ctrls;

import static com.gardenix.Views.click;
import static com.gardenix.Views.texts;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.framework.module.PageLoader;

import org.junit.Test;

import stubs.server.StubServer;

public class ChooseCityJobTest extends AppTest {
	View editPage(Main main) {
		main.popupPage(PageLoader.loadPage(PageLoader.PAGE_EDIT, main.getContext()));
		for (int i = 0; i < 10 && !texts((View) main.topPopup).contains("[小明]"); i++)
			idle();
		return (View) main.topPopup;
	}

	@Test
	public void theChosenCityIsSavedWithTheProfile() {
		Main main = start(null);
		main.closeAllPopupPage();
		Configure.setLoginUid("100001");
		Configure.setLoginToken(StubServer.store().login("100001"));
		Configure.setLoginTokenExpireIn(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		View edit = editPage(main);
		click(edit, "城市");
		ChooseCityPage cities = (ChooseCityPage) main.topPopup;
		// the cities the server has opened, as places to choose
		assertTrue(texts(cities).contains("[选择省份][广州][深圳][北京]"));
		click(cities, "北京");
		assertTrue(main.topPopup == edit && texts(edit).contains("[城市][北京 北京]"));
		click(edit, "保存");
		main.closeAllPopupPage();
		// shown again from what the server kept: the code of a place in Beijing
		assertTrue(texts(editPage(main)).contains("[城市][北京"));
	}
}
