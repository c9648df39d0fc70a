package com.gardenix.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.mine.MineJobTest;
import com.gardenix.common.setting.SettingPage;
import com.gardenix.v300.sellercard.HomePage;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

public class WebJobTest extends AppTest {
	/** The page's bridge script hands over one call; returns what the app answered to it. */
	static JSONObject call(WebViewPage page, String handler, String data) throws Exception {
		page.jsBridge.fetchQueue("[{\"callbackId\":\"cb\",\"handlerName\":\"" + handler + "\",\"data\":" + data + "}]");
		idle();
		String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
		String prefix = "javascript:PocoWebViewJavascriptBridge._handleMessageFromObjC('";
		assertTrue(url, url.startsWith(prefix));
		JSONObject message = new JSONObject(url.substring(prefix.length(), url.length() - 3).replace("\\\"", "\""));
		assertEquals("cb", message.getString("responseId"));
		return message.getJSONObject("responseData");
	}

	@Test
	public void webPagesLoadTheirUrlAndTheBridgeRunsTheHandlers() throws Exception {
		Main main = MineJobTest.loggedIn(start(null), "100001");
		// a web page of another site opens as it is
		main.openLink("http://www.webapp.example/help.html");
		WebViewPage page = (WebViewPage) main.topPopup;
		ShadowWebView web = Shadows.shadowOf(page.webView);
		assertEquals("http://www.webapp.example/help.html", web.getLastLoadedUrl());
		assertTrue(web.getJavascriptInterface("wst") == page.jsBridge);

		// an app link to the service's web: the login rides along for the page
		main.openLink("yueyue://goto?type=inner_web&url=" + URLEncoder.encode("http://www.service.example/mall/wallet/index.php?a=1", "UTF-8"));
		page = (WebViewPage) main.topPopup;
		String url = Shadows.shadowOf(page.webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://www.service.example/mall/wallet/index.php?a=1&login_info="));
		JSONObject login = new JSONObject(URLDecoder.decode(url.substring(url.indexOf("&login_info=") + 12), "UTF-8"));
		assertEquals("100001", login.getString("user_id"));
		assertEquals(Configure.getLoginToken(), login.getString("token"));
		// the service serves that page: the user's balance
		assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("余额 50.00"));

		// the page asks for the login and gets it in its callback
		JSONObject answer = call(page, "poco.yuepai.info.login", "{}");
		assertEquals("0000", answer.getString("code"));
		assertEquals("100001", answer.getString("pocoid"));

		// the page opens an app link: the seller's page comes up over it
		answer = call(page, "poco.yuepai.function.openlink", "{\"url\":\"yueyue://goto?type=inner_app&pid=1220103&seller_user_id=200001\"}");
		assertEquals("0000", answer.getString("code"));
		assertTrue(main.topPopup instanceof HomePage);
		main.closePopupPage(main.topPopup);

		// a yueyue:// navigation inside the page goes to Main.openLink instead of the web view
		assertTrue(Shadows.shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "yueyue://goto?type=inner_app&pid=1220043"));
		assertTrue(main.topPopup instanceof SettingPage);
		main.closePopupPage(main.topPopup);

		// Main.callJs reaches the page's script
		main.callJs("web_nav_page", null);
		assertEquals("javascript:_AppCallJSFunc('web_nav_page');", Shadows.shadowOf(page.webView).getLastLoadedUrl());
	}
}
