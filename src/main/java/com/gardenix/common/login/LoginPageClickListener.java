/*
 * Routes every click on LoginPage by comparing the clicked view with the page's own views: back,
 * password login, forgot password, register and WeChat login. Password login checks both fields
 * before calling page.login. The WeChat branch stores a progress dialog and a HomeWatcher on the
 * page. WXLoginCallback and HomePressListener later reach that dialog through this listener's page
 * field to dismiss it.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.framework.HomeWatcher;
import com.gardenix.framework.module.PageLoader;

class LoginPageClickListener implements View.OnClickListener
{
    final LoginPage    page;
    
    LoginPageClickListener(LoginPage loginpage)
    {
        page = loginpage;
    }
    
    public void onClick(View v)
    {
        if (v == page.backButton)
        {
            ((Activity) page.getContext()).onBackPressed();
        }
        else if (v == page.loginButton)
        {
            String phone = page.phoneEdit.getText().toString();
            // Strips every space, not just the ends, so " 138 0000 1111 " becomes "13800001111"; a
            // field of only spaces ends up empty and is rejected below.
            phone = phone.trim().replace(" ", "");
            if (phone.length() == 0)
            {
                Toast.makeText(page.getContext(), "请正确填写手机号码", Toast.LENGTH_SHORT).show();
                return;
            }
            String password = page.passwordEdit.getText().toString();
            // The password is used exactly as typed, with no trimming.
            if (password.length() == 0)
                Toast.makeText(page.getContext(), "请填写密码", Toast.LENGTH_SHORT).show();
            else
                page.login(phone, password);
        }
        else if (v == page.forgetPasswordView)
        {
            String phone = page.phoneEdit.getText().toString();
            phone = phone.trim().replace(" ", "");
            ResetPasswordPage resetPasswordPage = new ResetPasswordPage(page.getContext());
            // The cleaned phone is handed over even when empty, and the page's login listener is
            // passed along unchanged.
            resetPasswordPage.setAccount(phone);
            resetPasswordPage.setOnLoginListener(page.loginListener);
            Main.getInstance().popupPage(resetPasswordPage);
        }
        else if (v == page.registerView)
        {
            RegisterPage registerPage = (RegisterPage) PageLoader.loadPage(PageLoader.PAGE_REGISTER, page.getContext());
            registerPage.setOnLoginListener(page.loginListener);
            registerPage.setIsGoToEdit(page.isGoToEdit);
            Main.getInstance().popupPage(registerPage);
            // The register page is opened before the login page is closed, and it takes over the
            // login listener and the isGoToEdit flag.
            Main.getInstance().closePopupPage(page);
        }
        else if (v == page.wxLoginButton)
        {
        	// An earlier dialog is dismissed first so that a second tap does not leave an
        	// undismissed dialog behind the new one.
        	if (page.progressDialog != null)
        	{
        		page.progressDialog.dismiss();
        		page.progressDialog = null;
        	}
        	page.progressDialog = ProgressDialog.show(page.getContext(), "", "正在跳转，请稍后...");
            page.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            page.progressDialog.setCanceledOnTouchOutside(false);
            page.progressDialog.setCancelable(true); 
            page.progressDialog.show();
            
            WXLogin.login(page.getContext(), new WXLoginCallback(this));
            page.homeWatcher = new HomeWatcher(page.getContext().getApplicationContext());  
	        page.homeWatcher.setOnHomePressedListener(new HomePressListener(this)); 
	        page.homeWatcher.startWatch(); 
        }
    }
}
