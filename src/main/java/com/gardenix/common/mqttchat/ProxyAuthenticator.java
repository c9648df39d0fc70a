package com.gardenix.common.mqttchat;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers every java.net authentication request with one fixed user name and password, the same
 * pair HttpAuthenticator returns.
 */
class ProxyAuthenticator extends Authenticator {
    final PushService service;

    ProxyAuthenticator(PushService pushService) {
        this.service = pushService;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("proxy_user", "PASSWORD_PLACEHOLDER".toCharArray());
    }
}
