package com.gardenix.common.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.adv.AdvPopupPage;
import com.gardenix.ctrls.IconButton;
import com.gardenix.framework.NetworkMonitor;

import java.util.function.BooleanSupplier;

import org.junit.After;

import stubs.server.StubServer;

/** What the account job tests share: finding a view by its text, waiting, a logged-in start. */
public abstract class AccountTest extends AppTest {
	/** Drops what the app registered on this test's application, which the next test replaces. */
	@After
	public void stopMonitor() {
		NetworkMonitor.getInstance().stopMonitor();
	}

	/** The TextView (or IconButton) under v that shows text, or null. */
	public static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown())
			return v;
		if (v instanceof IconButton && text.equals(((IconButton) v).getText()) && v.isShown())
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View t = find(((ViewGroup) v).getChildAt(i), text);
				if (t != null)
					return t;
			}
		return null;
	}

	/** Runs the looper until the condition holds, for a few seconds at most. */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 10 && !condition.getAsBoolean(); i++)
			idle();
		return condition.getAsBoolean();
	}

	/** Closes the home page's advertisement if it popped up over the page, as its user would. */
	public static void closeAd(Main main) {
		if (main.topPopup instanceof AdvPopupPage)
			main.closePopupPage(main.topPopup);
		idle();
	}

	/** Starts YuePai with the account logged in, as a session the server opened for it. */
	public Main startAs(String uid) {
		Main main = start(null);
		Configure.setLoginUid(uid);
		Configure.setLoginToken(StubServer.store().login(uid));
		Configure.saveConfig(main.getContext());
		return main;
	}
}
