package com.gardenix.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.mine.MinePage;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.common.setting.AccountManagementPage;
import com.gardenix.common.setting.SettingPage;
import com.gardenix.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class LoginJobTest extends AccountTest {
	@Test
	public void rightPasswordLogsInAndTheMineTabShowsTheUser() {
		Main main = start(null);
		LoginPage page = openLogin(main);
		page.phoneEdit.setText("138 0000 0001");
		page.passwordEdit.setText("abc123");
		page.loginButton.performClick();
		assertTrue(waitFor(() -> Configure.isLogin()));
		assertEquals("100001", Configure.getLoginUid());
		assertFalse(Configure.getLoginToken().isEmpty());
		assertEquals("13800000001", Configure.getLoginPhoneNum());
		// Main.onLogin: the welcome message of the customer service is in the user's chat database
		assertTrue(MQTTChatMsgDb.getMsgCount(Utils.buildDbDir("100001")) > 0);
		assertEquals(1220004, main.getCurrentPage());
		MinePage mine = (MinePage) main.getPage(MinePage.class);
		assertTrue(waitFor(() -> closeAd(main) && find(mine, "小明") != null));
	}

	@Test
	public void aPageThatNeedsALoginOpensAfterIt() {
		Main main = start(null);
		main.openLink("yueyue://goto?type=inner_app&pid=1220171&is_need_login=1");
		assertTrue(main.topPopup instanceof LoginPage);
		LoginPage page = (LoginPage) main.topPopup;
		page.phoneEdit.setText("13800000003");
		page.passwordEdit.setText("zxc789");
		page.loginButton.performClick();
		assertTrue(waitFor(() -> main.topPopup instanceof AccountManagementPage));
		AccountManagementPage account = (AccountManagementPage) main.topPopup;
		assertTrue(waitFor(() -> find(account, "老王  138****0003") != null));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		Main main = start(null);
		LoginPage page = openLogin(main);
		page.phoneEdit.setText("13800000001");
		page.passwordEdit.setText("abc124");
		page.loginButton.performClick();
		assertTrue(waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(Configure.isLogin());
		assertEquals(page, main.topPopup);
	}

	@Test
	public void emptyPhoneIsCaughtByThePage() {
		Main main = start(null);
		LoginPage page = openLogin(main);
		page.passwordEdit.setText("abc123");
		page.loginButton.performClick();
		idle();
		assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(Configure.isLogin());
	}

	@Test
	public void weChatLoginWithoutWeChatInstalled() {
		Main main = start(null);
		LoginPage page = openLogin(main);
		page.wxLoginButton.performClick();
		idle();
		assertEquals("未安装微信客户端，无法使用微信登录", ShadowToast.getTextOfLatestToast());
		assertEquals(null, page.progressDialog);
		assertFalse(Configure.isLogin());
	}

	@Test
	public void logoutFromSettingsEndsTheLoginAndTheChatConnection() {
		Main main = startAs("100003");
		String token = Configure.getLoginToken();
		main.onLogin();
		click(openMine(main, "老王"), "设置");
		assertTrue(main.topPopup instanceof SettingPage);
		click((SettingPage) main.topPopup, "退出当前账号");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertTrue(waitFor(() -> !Configure.isLogin()));
		assertFalse(StubServer.store().hasSession(token));
		assertTrue(waitFor(() -> !MQTTChat.getInstance().isConnected()));
		assertEquals(null, main.topPopup);
		assertEquals(1220143, main.getCurrentPage());
	}
}
