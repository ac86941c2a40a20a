/*
 * Checks host names by passing each one straight to the platform's default HTTPS host name
 * verifier; the result depends only on the host name and session.
 */
package com.lorvano.app;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AppHostnameVerifier implements HostnameVerifier {
    final CrashApplication application;

    AppHostnameVerifier(CrashApplication crashApplication) {
        this.application = crashApplication;
    }

    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
