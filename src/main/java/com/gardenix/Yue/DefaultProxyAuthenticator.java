/*
 * Supplies proxy credentials whenever java.net asks this Authenticator: every request gets a new
 * PasswordAuthentication with an empty user name and a fixed password.
 */
package com.gardenix.Yue;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

class DefaultProxyAuthenticator extends Authenticator {

    final Main main;

    DefaultProxyAuthenticator(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication("", "YOUR_PROXY_PASSWORD".toCharArray());
    }
}
