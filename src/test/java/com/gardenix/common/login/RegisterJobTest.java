package com.gardenix.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.ctrls.AlertPage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

public class RegisterJobTest extends AccountTest {
	RegisterPage openRegister(Main main, String phone) {
		openLogin(main).registerView.performClick();
		idle();
		RegisterPage page = (RegisterPage) main.topPopup;
		page.phoneEdit.setText(phone);
		page.getCodeButton.performClick();
		return page;
	}

	static int login(String phone, String pwd) throws Exception {
		return ServiceUtils.login(new JSONObject().put("phone", phone).put("pwd", pwd)).code;
	}

	@Test
	public void registerWithTheCodeTheServerSent() throws Exception {
		Main main = start(null);
		RegisterPage page = openRegister(main, "13700000001");
		assertTrue(waitFor(() -> StubServer.store().verifyCode("13700000001") != null));
		page.codeEdit.setText(StubServer.store().verifyCode("13700000001"));
		page.registerButton.performClick();
		assertTrue(waitFor(() -> main.topPopup instanceof InputPasswordPage));
		InputPasswordPage password = (InputPasswordPage) main.topPopup;
		password.passwordInput.setText("new123");
		password.confirmInput.setText("new123");
		password.submitButton.performClick();
		assertTrue(waitFor(() -> Configure.isLogin()));
		assertEquals("13700000001", Configure.getLoginPhoneNum());
		assertEquals(1220004, main.getCurrentPage());
		assertEquals(1, login("13700000001", "new123"));
	}

	@Test
	public void aWrongCodeShowsTheServersMessage() {
		Main main = start(null);
		RegisterPage page = openRegister(main, "13700000002");
		assertTrue(waitFor(() -> StubServer.store().verifyCode("13700000002") != null));
		String code = StubServer.store().verifyCode("13700000002");
		page.codeEdit.setText(code.equals("000000") ? "111111" : "000000");
		page.registerButton.performClick();
		assertTrue(waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(page, main.topPopup);
		assertFalse(Configure.isLogin());
	}

	@Test
	public void aRegisteredNumberOffersToLogIn() {
		Main main = start(null);
		openRegister(main, "13800000003");
		assertTrue(waitFor(() -> main.topPopup instanceof AlertPage));
		AlertPage alert = (AlertPage) main.topPopup;
		assertNotNull(find(alert, "登录"));
		find(alert, "登录").performClick();
		idle();
		assertTrue(main.topPopup instanceof LoginPage);
		assertEquals("13800000003", ((LoginPage) main.topPopup).phoneEdit.getText().toString());
	}

	@Test
	public void resetThePassword() throws Exception {
		Main main = start(null);
		LoginPage login = openLogin(main);
		login.phoneEdit.setText("13800000002");
		login.forgetPasswordView.performClick();
		idle();
		ResetPasswordPage page = (ResetPasswordPage) main.topPopup;
		page.getCodeView.performClick();
		assertTrue(waitFor(() -> StubServer.store().verifyCode("13800000002") != null));
		page.codeEdit.setText(StubServer.store().verifyCode("13800000002"));
		page.newPasswordEdit.setText("reset99");
		page.confirmView.performClick();
		assertTrue(waitFor(() -> Configure.isLogin()));
		assertEquals("100002", Configure.getLoginUid());
		assertEquals(1, login("13800000002", "reset99"));
		assertEquals(0, login("13800000002", "qwe456"));
	}
}
