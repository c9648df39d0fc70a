/*
 * Login callback held with a BigPictureBannerView and the LoginPage it closes: after a successful
 * login it closes that page, lets Main react to the login, and broadcasts the login-changed event;
 * cancelling does nothing.
 */
package com.gardenix.common.modules;

import com.gardenix.Yue.Main;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.OnLoginListener;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class LoginListener implements OnLoginListener {
   final BigPictureBannerView owner;
   private final LoginPage page;

   LoginListener(BigPictureBannerView bigPictureBannerView, LoginPage loginPage) {
      this.owner = bigPictureBannerView;
      this.page = loginPage;
   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onLogin() {
      Main.getInstance().closePopupPage(this.page);
      Main.getInstance().onLogin();
      Event.sendEvent(EventId.LOGIN_CHANAGE_FINISH);
   }
}
