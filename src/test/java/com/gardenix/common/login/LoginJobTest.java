package com.gardenix.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.ctrls.IconButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginJobTest extends AppTest {
	static IconButton button(View v, String text) {
		if (v instanceof IconButton && text.equals(((IconButton) v).getText()))
			return (IconButton) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				IconButton b = button(((ViewGroup) v).getChildAt(i), text);
				if (b != null)
					return b;
			}
		return null;
	}

	@Test
	public void login() {
		Main main = start(null);
		button(main, "我的").performClick();
		idle();
		assertTrue(main.topPopup instanceof LoginPage);
		LoginPage page = (LoginPage) main.topPopup;
		page.phoneEdit.setText("13800000001");
		page.passwordEdit.setText("abc123");
		page.loginButton.performClick();
		idle();
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		assertEquals("100001", Configure.getLoginUid());
		System.out.println("ACTIVE " + main.getCurrentPage() + " top=" + main.topPopup);
	}
}
