package com.gardenix.v340.deal;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.StubServer;

/**
 * Base of the order, payment, member and sign-in job tests: a logged-in user, pages opened by
 * their links as the program opens them, and what the window shows.
 */
public abstract class DealTest extends AppTest {
	protected static final String PAGE = "yueyue://goto?type=inner_app&pid=";

	protected Main main;

	/** Starts YuePai and logs the user in as the login page would leave it. */
	protected Main startAs(String userId) {
		main = start(null);
		String token = StubServer.store().login(userId);
		Configure.setLoginUid(userId);
		Configure.setLoginToken(token);
		Configure.setLoginTokenExpireIn(String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		return main;
	}

	/** Opens a link as Main does for the program's links and returns the page on top. */
	protected View open(String link) {
		main.openLink(link);
		settle();
		return top();
	}

	protected View top() {
		return (View) main.topPopup;
	}

	/** Runs the main looper, letting background work finish and delayed posts come due, then lays the window out. */
	protected void settle() {
		for (int n = 0; n < 24; n++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
		View d = controller.get().getWindow().getDecorView();
		d.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		d.layout(0, 0, 720, 1280);
		idle();
	}

	/** The texts shown in v (visible views only), in order. */
	protected static List<String> texts(View v) {
		List<String> l = new ArrayList<String>();
		collect(v, l, null);
		return l;
	}

	/** The first shown view below v whose text is exactly text. */
	protected static View find(View v, String text) {
		List<View> found = new ArrayList<View>();
		collect(v, null, found);
		for (View f : found)
			if (text.equals(((TextView) f).getText().toString()))
				return f;
		return null;
	}

	private static void collect(View v, List<String> texts, List<View> views) {
		if (v == null || v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			if (texts != null)
				texts.add(((TextView) v).getText().toString());
			if (views != null)
				views.add(v);
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), texts, views);
	}

	/** The first text field below v. */
	protected static EditText editText(View v) {
		if (v instanceof EditText)
			return (EditText) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				EditText e = editText(((ViewGroup) v).getChildAt(i));
				if (e != null)
					return e;
			}
		return null;
	}

	/** Taps the shown view with that text below v (or a parent that takes the tap) and lets the page react. */
	protected void tap(View v, String text) {
		View f = find(v, text);
		assertNotNull("no \"" + text + "\" in " + texts(v), f);
		while (!f.isClickable() && f.getParent() instanceof View)
			f = (View) f.getParent();
		f.performClick();
		settle();
	}

	// ---- the web pages the app shows (Robolectric's WebView runs no page) ----

	/** The first WebView below v. */
	protected static WebView webView(View v) {
		if (v instanceof WebView)
			return (WebView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) v).getChildAt(i));
				if (w != null)
					return w;
			}
		return null;
	}

	/** The WebView of a window added beside the activity's (the payment SDK's PayWindow), or null. */
	protected WebView windowWebView() {
		ShadowWindowManagerImpl wm = Shadow.extract(controller.get().getSystemService(Context.WINDOW_SERVICE));
		for (View v : wm.getViews())
			if (v != controller.get().getWindow().getDecorView() && webView(v) != null)
				return webView(v);
		return null;
	}

	/** Loads what the WebView shows, as the WebView would (form: the fields it posts, or null for a GET). */
	protected static String load(WebView web, String form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(Shadows.shadowOf(web).getLastLoadedUrl()).openConnection();
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			body.write(buf, 0, n);
		return body.toString("UTF-8");
	}

	/** Follows the page's link labelled label in the WebView and returns the page it shows. */
	protected static String follow(WebView web, String html, String label) throws IOException {
		Matcher m = Pattern.compile("<a class=\"link\" href=\"([^\"]+)\">" + label + "</a>").matcher(html);
		assertNotNull("no link " + label + " in " + html, m.find() ? m : null);
		web.loadUrl(m.group(1).replace("&amp;", "&"));
		return load(web, null);
	}

	/**
	 * Does what the page's script does with its bridge buttons (a.bridge: data-handler,
	 * data-params): for the one labelled label, or all auto ones when label is null, it hands the
	 * call to the app through the WebView's "wst" interface, as PocoWebViewJavascriptBridge does.
	 */
	protected void bridge(WebView web, String html, String label) throws Exception {
		Matcher m = Pattern.compile("<a class=\"bridge( auto)?\" data-handler=\"([^\"]+)\" data-params=\"([^\"]*)\">([^<]*)</a>").matcher(html);
		StringBuilder queue = new StringBuilder("[");
		while (m.find())
			if (label == null ? m.group(1) != null : label.equals(m.group(4)))
				queue.append(queue.length() > 1 ? "," : "").append("{\"callbackId\":\"cb_").append(m.start()).append("\",\"handlerName\":\"")
						.append(m.group(2)).append("\",\"data\":").append(m.group(3).replace("&quot;", "\"").replace("&amp;", "&")).append('}');
		assertNotNull("no bridge button " + label + " in " + html, queue.length() > 1 ? queue : null);
		Object wst = Shadows.shadowOf(web).getJavascriptInterface("wst");
		wst.getClass().getMethod("fetchQueue", String.class).invoke(wst, queue.append(']').toString());
		settle();
	}
}
