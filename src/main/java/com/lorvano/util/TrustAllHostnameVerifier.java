/*
 * Hostname verifier that passes each check to HttpsURLConnection's process-wide default verifier
 * and returns its answer; it also keeps a reference to its OkHttpClientAdapter.
 */
package com.lorvano.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class TrustAllHostnameVerifier implements HostnameVerifier {
    final OkHttpClientAdapter owner;

    TrustAllHostnameVerifier(OkHttpClientAdapter okHttpClientAdapter) {
        this.owner = okHttpClientAdapter;
    }

    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
