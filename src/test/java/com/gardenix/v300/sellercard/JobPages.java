package com.gardenix.v300.sellercard;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Base of the seller, service, favourite and edit page job tests: a signed-in start and taps on what a page shows. */
public abstract class JobPages extends AppTest {
	public static final String APP = "yueyue://goto?type=inner_app&pid=";

	/** Starts YuePai with user 100001 signed in (a session the server issued). */
	protected Main startSignedIn() {
		Main main = start(null);
		Configure.setLoginUid("100001");
		Configure.setLoginToken(StubServer.store().login("100001"));
		Configure.setLoginTokenExpireIn(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		return main;
	}

	/** Opens a link as a tap on it does and waits until the page it opened shows the text. */
	public static <T> T open(Main main, String link, Class<T> page, String text) {
		main.openLink(link);
		waitFor(() -> page.isInstance(main.topPopup) && texts((View) main.topPopup).contains(text));
		return page.cast(main.topPopup);
	}

	public static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 40 && !condition.getAsBoolean(); i++)
			idle();
	}

	/** A tap on the view: the innermost view around it that handles clicks gets it. */
	public static void click(View v) {
		assertNotNull(v);
		while (!v.hasOnClickListeners() && v.getParent() instanceof View)
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	/** The texts the view shows, in order. */
	public static List<String> texts(View v) {
		List<String> l = new ArrayList<String>();
		collect(v, l);
		return l;
	}

	private static void collect(View v, List<String> l) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			l.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), l);
	}

	/** The first shown view with that text. */
	public static View withText(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	public static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v))
			return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The titles among the texts, in the order the list shows them. */
	public static List<String> shownOf(View page, String... titles) {
		List<String> l = new ArrayList<String>();
		for (String t : texts(page))
			for (String title : titles)
				if (t.equals(title) && !l.contains(t))
					l.add(t);
		return l;
	}

}
