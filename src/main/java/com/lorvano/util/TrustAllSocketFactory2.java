/*
 * An Apache SSLSocketFactory subclass whose sockets come from its own TLS SSLContext, set up with
 * SocketFactoryTrustManager rather than the keystore given to the superclass. createHttpClient
 * builds such a factory on an empty keystore, registers it for https on port 443 beside plain http
 * on 80, and returns a fresh OkHttpClientAdapter. That adapter is made by its no-argument
 * constructor and receives none of these settings. On any exception the method logs it and still
 * returns a fresh adapter.
 */
package com.lorvano.util;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class TrustAllSocketFactory2 extends SSLSocketFactory {
    /**
     * This initialiser runs after super(truststore) but before the constructor body; getInstance
     * can throw NoSuchAlgorithmException, which the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
    private static final String TAG = "SSLSocketFactoryEx";

    public TrustAllSocketFactory2(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        // The truststore must already be loaded, or the superclass throws KeyStoreException.
        super(truststore);

        TrustManager tm = new SocketFactoryTrustManager(this);

        sslContext.init(null, new TrustManager[] { tm }, new SecureRandom());
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    public static OkHttpClientAdapter createHttpClient() {
        OkHttpClientAdapter httpClient;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty keystore, which the superclass constructor
            // needs before it can use it.
            trustStore.load(null, null);
            SSLSocketFactory sf = new TrustAllSocketFactory2(trustStore);
            sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));
            // 连接管理器只被创建，返回的客户端并不使用它
            new ThreadSafeClientConnManager(params, registry);
            httpClient = new OkHttpClientAdapter();
        } catch (Exception e) {
            // Logged at info level under TAG, then the stack trace is printed before falling back
            // to a plain adapter.
            Log.i(TAG, e.toString() + "");
            e.printStackTrace();
            httpClient = new OkHttpClientAdapter();
        }
        return httpClient;
    }
}
