package com.gardenix.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenix.AppTest;
import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.Yue.wxapi.WXEntryActivity;
import com.gardenix.common.appshare.AppSharePage;
import com.gardenix.common.appshare.HttpFileServer;
import com.gardenix.common.login.AccountTest;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.mine.MineJobTest;
import com.gardenix.common.webview.JavascriptWebViewBridge;
import com.gardenix.v300.sellercard.ConsumerHomePage;
import com.gardenix.v300.sellercard.HomePage;
import com.gardenix.v300.sellercard.JobPages;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobTest extends AppTest {
	static final String LINK = "http://www.service.example/mall/goods/300001.html";

	/** The text the QR code on the card of the share page says. */
	static String cardCode(SharePage page) throws Exception {
		return decode(((BitmapDrawable) ((ImageView) page.cardLayout.getChildAt(1)).getDrawable()).getBitmap());
	}

	static String decode(Bitmap b) throws Exception {
		int[] pixels = new int[b.getWidth() * b.getHeight()];
		b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
	}

	@Test
	public void shareSheetOfAWebPage() throws Exception {
		Main main = MineJobTest.loggedIn(start(null), "100001");
		main.openLink("http://www.service.example/mall/act/summer.php");
		WebView web = MineJobTest.webView((View) main.topPopup);
		// the page's script asks for the share sheet of a service, with its own callback
		((JavascriptWebViewBridge) Shadows.shadowOf(web).getJavascriptInterface("wst")).fetchQueue("[{\"callbackId\":\"cb\","
				+ "\"handlerName\":\"poco.yuepai.function.sharecard\",\"data\":{\"title\":\"个人写真拍摄\",\"content\":\"含服装两套\","
				+ "\"pic\":\"http://img.example/img/svc_300001_a.png?w=240&h=240\",\"url\":\"" + LINK + "\",\"qrcodeurl\":\"" + LINK + "\","
				+ "\"userid\":\"100001\",\"jscbfunc\":\"onShared\",\"sourceid\":\"300001\"}}]");
		idle();
		SharePage page = (SharePage) main.topPopup;

		page.copyLinkButton.performClick();
		ClipboardManager clip = (ClipboardManager) main.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(LINK, clip.getPrimaryClip().getItemAt(0).getText().toString());

		// the card shows the QR code of the link
		assertEquals(LINK, cardCode(page));

		// no WeChat on the device: the sheet says so and stays
		ShadowToast.reset();
		page.wxFriendButton.performClick();
		for (int i = 0; i < 10 && ShadowToast.getLatestToast() == null; i++)
			idle();
		assertEquals("未安装微信客户端，无法分享", ShadowToast.getTextOfLatestToast());
		assertEquals(page, main.topPopup);

		// with WeChat: the link goes to WeChat's moments, WeChat answers OK, the share is reported
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		Shadows.shadowOf(main.getContext().getPackageManager()).installPackage(wechat);
		page.wxMomentsButton.performClick();
		Intent sent = null;
		for (int i = 0; i < 10 && sent == null; i++) {
			idle();
			sent = Shadows.shadowOf(controller.get()).getNextStartedActivity();
		}
		assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
		assertEquals(LINK, sent.getStringExtra("_wxwebpageobject_webpageUrl"));
		assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		ShadowToast.reset();
		Robolectric.buildActivity(WXEntryActivity.class, new Intent(main.getContext(), WXEntryActivity.class)
				.putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0)).create();
		idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		List<Map<String, Object>> shares = StubServer.store().shares();
		for (int i = 0; i < 10 && shares.isEmpty(); i++, idle())
			shares = StubServer.store().shares();
		assertEquals("wxtimeline", shares.get(0).get("share_type"));
		assertEquals(LINK, shares.get(0).get("share_link"));
		assertEquals("300001", shares.get(0).get("source_id"));
		// the web page that asked for the share hears of it
		String js = Shadows.shadowOf(web).getLastLoadedUrl();
		assertTrue(js, js.startsWith("javascript:_AppCallJSFunc('onShared',{") && js.contains("share_type:\"wxtimeline\""));
	}

	@Test
	public void sellerAndInviteCardsShowWhoSharesAndTheirCode() throws Exception {
		Main main = start(null);
		LoginPage login = AccountTest.openLogin(main);
		ReflectionHelpers.<TextView>getField(login, "phoneEdit").setText("13800000001");
		ReflectionHelpers.<TextView>getField(login, "passwordEdit").setText("abc123");
		ReflectionHelpers.<View>getField(login, "loginButton").performClick();
		assertTrue(AccountTest.waitFor(() -> Configure.isLogin()));

		HomePage seller = JobPages.open(main, JobPages.APP + "1220103&seller_user_id=200002", HomePage.class, "服装平面模特");
		JobPages.click(ReflectionHelpers.<View>getField(seller, "shareButton"));
		SharePage page = (SharePage) main.topPopup;
		assertTrue(JobPages.texts(page.cardLayout).containsAll(Arrays.asList("小明", "ID:100001")));
		assertEquals("http://www.service.example/mall/seller/200002.html", cardCode(page));

		ConsumerHomePage own = JobPages.open(main, JobPages.APP + "1220123&buyer_id=100001", ConsumerHomePage.class, "小明");
		JobPages.click(JobPages.withText(own, "立即邀请"));
		SharePage invite = (SharePage) main.topPopup;
		assertTrue(JobPages.texts(invite.cardLayout).contains("小明"));
		// the scanner hands what it read to the app: the invite opens the user's home
		main.parseQRCode(cardCode(invite));
		JobPages.waitFor(() -> main.topPopup instanceof ConsumerHomePage && main.topPopup != own && JobPages.texts((View) main.topPopup).contains("小明"));
		assertTrue(main.topPopup instanceof ConsumerHomePage && main.topPopup != own);
	}

	@Test
	public void appShareFromTheSettings() throws Exception {
		Main main = MineJobTest.loggedIn(start(null), "100001");
		main.openLink("yueyue://goto?type=inner_app&pid=1220043");
		MineJobTest.click((View) main.topPopup, "零流量分享约约APP");
		assertTrue(main.topPopup instanceof AppSharePage);
		// Robolectric's wifi opens no hotspot: the page says this phone cannot share the app
		assertTrue(MineJobTest.text((View) main.topPopup, "无线AP开启失败，您的手机暂不支持一键APP分享").isShown());
	}

	/** Whether the app's file server takes a connection within two seconds. */
	static boolean serving() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			try (Socket socket = new Socket("127.0.0.1", HttpFileServer.PORT)) {
				return true;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
		return false;
	}

	@Test
	public void theFileServerStartedRightAfterItsCloseServesAgain() throws Exception {
		HttpFileServer server = new HttpFileServer();
		server.startServer();
		assertTrue(serving());
		server.closeServer();
		server.startServer();
		try {
			assertTrue(serving());
		} finally {
			server.closeServer();
		}
	}
}
