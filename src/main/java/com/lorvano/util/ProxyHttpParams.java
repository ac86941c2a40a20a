/*
 * Maps Apache HttpParams onto the adapter's OkHttp proxy setting. Only "http.route.default-proxy"
 * is accepted: reading it turns the client's current proxy into an HttpHost, and writing it
 * rebuilds the adapter's client with the new proxy. Any other name throws
 * IllegalArgumentException, and remove and copy are unsupported.
 */
package com.lorvano.util;

import java.net.InetSocketAddress;
import java.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.params.AbstractHttpParams;
import org.apache.http.params.HttpParams;

class ProxyHttpParams
        extends AbstractHttpParams {
    final OkHttpClientAdapter adapter;

    ProxyHttpParams(OkHttpClientAdapter httpClient) {
        adapter = httpClient;
    }

    public Object getParameter(String paramName) {
        if (!(paramName.equals("http.route.default-proxy")))
            throw new IllegalArgumentException(paramName);
        Proxy proxy = adapter.okHttpClient.proxy();
        HttpHost httpHost = null;
        // A client with no proxy yields null; the cast expects the InetSocketAddress that HTTP and
        // SOCKS proxies carry.
        if (proxy != null) {
            InetSocketAddress address = (InetSocketAddress) proxy.address();
            httpHost = new HttpHost(address.getHostName(), address.getPort());
        }
        return httpHost;
    }

    public HttpParams setParameter(String paramName, Object paramValue) {
        if (!(paramName.equals("http.route.default-proxy")))
            throw new IllegalArgumentException(paramName);
        HttpHost httpHost = (HttpHost) paramValue;
        Proxy proxy = null;
        if (httpHost != null) {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(httpHost.getHostName(), httpHost.getPort()));
        }
        // OkHttpClient is immutable, so a new client is built and stored on the adapter; passing a
        // null HttpHost clears the proxy.
        adapter.okHttpClient = adapter.okHttpClient.newBuilder().proxy(proxy).build();
        return this;
    }

    public boolean removeParameter(String name) {
        throw new UnsupportedOperationException();
    }

    public HttpParams copy() {
        throw new UnsupportedOperationException();
    }
}
