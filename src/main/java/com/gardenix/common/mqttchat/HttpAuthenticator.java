/*
 * Authenticator that answers every credential request with the same fixed user name and password.
 * It ignores the host, scheme and prompt.
 */
package com.gardenix.common.mqttchat;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

class HttpAuthenticator extends Authenticator {
    final PushService service;

    HttpAuthenticator(PushService pushService) {
        this.service = pushService;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("proxy_user", "PASSWORD_PLACEHOLDER".toCharArray());
    }
}
