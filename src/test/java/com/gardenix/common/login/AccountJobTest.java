package com.gardenix.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.common.setting.AccountManagementPage;
import com.gardenix.common.setting.SettingPage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Account and security, binding a phone to a WeChat account, choosing and switching accounts. */
public class AccountJobTest extends AccountTest {
	static final String WX_USER = "100004", WX_NAME = "微信用户阿杰";

	static void clickDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		click(dialog.getWindow().getDecorView(), text);
	}

	@Test
	public void bindANewPhoneFromAccountAndSecurity() throws Exception {
		Main main = startAs(WX_USER);
		click(openMine(main, WX_NAME), "设置");
		click((SettingPage) main.topPopup, "账号与安全");
		assertTrue(waitFor(() -> main.topPopup instanceof AccountManagementPage));
		AccountManagementPage account = (AccountManagementPage) main.topPopup;
		assertTrue(waitFor(() -> find(account, "绑定手机") != null));
		assertNotNull(find(account, "微信帐号"));
		click(account, "绑定手机");

		BindingPhonePage bind = (BindingPhonePage) main.topPopup;
		bind.phoneInput.setText("13700000010");
		bind.confirmButton.performClick();
		assertTrue(waitFor(() -> main.topPopup instanceof NoRegisterBindingPage));
		NoRegisterBindingPage setPassword = (NoRegisterBindingPage) main.topPopup;
		// the page asks for the code by itself
		assertTrue(waitFor(() -> StubServer.store().verifyCode("13700000010") != null));
		setPassword.codeEdit.setText(StubServer.store().verifyCode("13700000010"));
		setPassword.passwordEdit.setText("wx1234");
		setPassword.bindButton.performClick();
		assertTrue(waitFor(() -> "13700000010".equals(Configure.getLoginPhoneNum())));
		clickDialog("确认");
		assertEquals(account, main.topPopup);
		assertTrue(waitFor(() -> find(account, WX_NAME + "  137****0010") != null));
		assertNull(find(account, "绑定手机"));
		PageDataInfo.LoginInfo login = ServiceUtils.login(new JSONObject().put("phone", "13700000010").put("pwd", "wx1234"));
		assertEquals(WX_USER, login.userId);
	}

	@Test
	public void bindAnAccountsPhoneThenSwitchToItAndUnbind() {
		Main main = startAs("100005");
		click(openMine(main, "微信用户小美"), "绑定手机号，账号更安全");
		BindingPhonePage bind = (BindingPhonePage) main.topPopup;
		bind.phoneInput.setText("13800000001");
		bind.confirmButton.performClick();
		assertTrue(waitFor(() -> main.topPopup instanceof HaveRegisterNoBindingPage));
		HaveRegisterNoBindingPage verify = (HaveRegisterNoBindingPage) main.topPopup;
		assertTrue(waitFor(() -> StubServer.store().verifyCode("13800000001") != null));
		verify.codeInput.setText(StubServer.store().verifyCode("13800000001"));
		verify.confirmButton.performClick();

		// tied together: the user chooses which account to use
		assertTrue(waitFor(() -> main.topPopup instanceof SelectAccountPage));
		SelectAccountPage select = (SelectAccountPage) main.topPopup;
		assertTrue(waitFor(() -> find(select, "小明") != null && find(select, "设为常用") != null));
		assertNotNull(find(select, "已设置"));
		click(select, "设为常用");
		assertTrue(waitFor(() -> "100001".equals(Configure.getLoginUid())));
		assertEquals("13800000001", Configure.getLoginPhoneNum());

		main.openLink("yueyue://goto?type=inner_app&pid=1220171");
		AccountManagementPage account = (AccountManagementPage) main.topPopup;
		assertTrue(waitFor(() -> find(account, "解绑") != null));
		click(account, "解绑");
		clickDialog("确定");
		assertTrue(waitFor(() -> find(account, "解绑") == null && find(account, "手机帐号") != null));
		assertNull(find(account, "微信帐号"));
		assertEquals("100001", Configure.getLoginUid());
	}
}
