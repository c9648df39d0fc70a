package com.gardenix.common.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.adv.AdvPopupPage;
import com.gardenix.common.mine.MinePage;
import com.gardenix.ctrls.IconButton;

import java.util.function.BooleanSupplier;


import stubs.server.StubServer;

/** What the account job tests share: finding a view by its text, waiting, a logged-in start. */
public abstract class AccountTest extends AppTest {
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

	/** Clicks the view under root that shows text, or the row holding it that takes the click. */
	public static void click(View root, String text) {
		View v = find(root, text);
		if (v == null)
			throw new AssertionError("no view shows " + text);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	/** Runs the looper until the condition holds, for a few seconds at most. */
	public static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 10 && !condition.getAsBoolean(); i++)
			idle();
		return condition.getAsBoolean();
	}

	/** Closes the home page's advertisement if it popped up over the page, as its user would. */
	public static boolean closeAd(Main main) {
		if (main.topPopup instanceof AdvPopupPage)
			main.closePopupPage(main.topPopup);
		return true;
	}

	/** A guest taps the mine tab: the login page opens. */
	public static LoginPage openLogin(Main main) {
		find(main, "我的").performClick();
		idle();
		if (!(main.topPopup instanceof LoginPage))
			throw new AssertionError("no login page");
		return (LoginPage) main.topPopup;
	}

	/** Starts YuePai with the account logged in, as a session the server opened for it. */
	public Main startAs(String uid) {
		Main main = start(null);
		Configure.setLoginUid(uid);
		Configure.setLoginToken(StubServer.store().login(uid));
		// a week, as the server's sessions last, so that the app asks for no new token
		Configure.setLoginTokenExpireIn(String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600));
		Configure.saveConfig(main.getContext());
		return main;
	}

	/** Opens the mine tab of the logged-in user and waits until it shows the user's name. */
	public static MinePage openMine(Main main, String name) {
		main.openMinePage();
		MinePage mine = (MinePage) main.getPage(MinePage.class);
		if (!waitFor(() -> closeAd(main) && find(mine, name) != null))
			throw new AssertionError("the mine tab does not show " + name);
		return mine;
	}
}
