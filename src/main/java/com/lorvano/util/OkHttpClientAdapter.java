/*
 * Presents an OkHttp client through the Apache HttpClient interface, so code written against
 * HttpClient sends its requests through OkHttp. Every execute overload funnels into the
 * three-argument execute. That method converts the Apache request to an OkHttp Request, runs it
 * synchronously and wraps the Response back into an Apache HttpResponse whose entity streams the
 * body. The handler-taking overloads also pass that response to a ResponseHandler and then consume
 * the entity. ProxyHttpParams shares the okHttpClient field and replaces it when a proxy is set,
 * so the change applies to later calls only.
 */
package com.lorvano.util;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.RequestLine;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public final class OkHttpClientAdapter
        implements org.apache.http.client.HttpClient {
    /**
     * getParams returns this object; it only supports the default-proxy parameter, which writes
     * through to okHttpClient.
     */
    private final HttpParams params = new ProxyHttpParams(this);
    /**
     * Package-private and non-final because ProxyHttpParams and init rebuild it and assign the new
     * client here.
     */
    OkHttpClient okHttpClient;

    private static Request toOkHttpRequest(HttpRequest httpRequest) {
        Request.Builder requestBuilder = new Request.Builder();
        RequestLine requestLine = httpRequest.getRequestLine();
        String method = requestLine.getMethod();
        requestBuilder.url(requestLine.getUri());
        // Content-Type is held back instead of being added as a header, because OkHttp takes the
        // body's media type from the RequestBody; it is handed to HttpEntityRequestBody with the
        // entity.
        String contentType = null;
        for (Header header : httpRequest.getAllHeaders()) {
            String name = header.getName();
            if ("Content-Type".equalsIgnoreCase(name)) {
                contentType = header.getValue();
            } else {
                requestBuilder.addHeader(name, header.getValue());
            }
        }
        RequestBody requestBody = null;
        // Only entity-enclosing requests such as POST or PUT get a body, and other methods keep
        // null, which OkHttp requires for GET and HEAD. A null entity still gets an empty body
        // because OkHttp rejects a null body for methods like POST.
        if ((httpRequest instanceof HttpEntityEnclosingRequest)) {
            HttpEntity entity = ((HttpEntityEnclosingRequest)httpRequest).getEntity();
            if (entity == null) {
                requestBody = RequestBody.create(null, new byte[0]);
            } else {
                requestBody = new HttpEntityRequestBody(entity, contentType);
                // In Apache's model, Content-Encoding belongs to the entity rather than the
                // request headers, so it is copied across explicitly.
                Header contentEncoding = entity.getContentEncoding();
                if (contentEncoding != null) {
                    requestBuilder.addHeader(contentEncoding.getName(), contentEncoding.getValue());
                }
            }
        }
        requestBuilder.method(method, requestBody);
        return requestBuilder.build();
    }

    private static HttpResponse toHttpResponse(Response response)
            throws IOException {
        int code = response.code();
        String message = response.message();
        // The status line is always reported as HTTP/1.1, whatever protocol OkHttp actually used.
        BasicHttpResponse httpResponse = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, message);
        ResponseBody responseBody = response.body();
        // The body is streamed, not buffered, so the caller must consume the entity to release the
        // connection; an unknown length arrives as -1.
        InputStreamEntity httpEntity = new InputStreamEntity(responseBody.byteStream(), responseBody.contentLength());
        httpResponse.setEntity(httpEntity);
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            httpResponse.addHeader(name, value);
            // Content-Type and Content-Encoding are also set on the entity because Apache callers
            // read them from HttpEntity, not only from the headers.
            if ("Content-Type".equalsIgnoreCase(name)) {
                httpEntity.setContentType(value);
            } else if ("Content-Encoding".equalsIgnoreCase(name)) {
                httpEntity.setContentEncoding(value);
            }
        }
        return httpResponse;
    }

    /**
     * Builds a default client first, because init derives its configured client from the current
     * one.
     */
    public OkHttpClientAdapter() {
        okHttpClient = new OkHttpClient();
        init();
    }

    /**
     * Uses the given client as it is, without running init.
     */
    public OkHttpClientAdapter(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClientAdapter(SSLSocketFactory sslSocketFactory) {
        okHttpClient = new OkHttpClient();
        init();
    }

    public void init() {
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

            trustStore.load(null, null);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] { new LenientTrustManager(this) }, new SecureRandom());
            OkHttpClient.Builder builder = okHttpClient.newBuilder();
            builder.sslSocketFactory(sslContext.getSocketFactory());
            builder.hostnameVerifier(new TrustAllHostnameVerifier(this));
            // newBuilder keeps the original client's settings. Only calls made after this
            // assignment see the new SSL setup, and if any earlier step throws, the field keeps
            // the previous client.
            okHttpClient = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpParams getParams() {
        return params;
    }

    /**
     * OkHttp manages its connections internally, so there is no Apache connection manager to
     * return.
     */
    public ClientConnectionManager getConnectionManager() {
        throw new UnsupportedOperationException();
    }

    public HttpResponse execute(HttpUriRequest httpRequest) throws IOException {
        return execute(null, httpRequest, (HttpContext)null);
    }

    public HttpResponse execute(HttpUriRequest httpRequest, HttpContext httpContext) throws IOException {
        return execute(null, httpRequest, httpContext);
    }

    public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException {
        return execute(target, request, (HttpContext)null);
    }

    /**
     * target and httpContext are ignored; the destination comes only from the request line's URI,
     * so it must be an absolute http or https URL for OkHttp to accept it. The call blocks the
     * current thread until the response headers arrive.
     */
    public HttpResponse execute(HttpHost target, HttpRequest httpRequest, HttpContext httpContext) throws IOException {
        Request okHttpRequest = toOkHttpRequest(httpRequest);
        Response response = okHttpClient.newCall(okHttpRequest).execute();
        return toHttpResponse(response);
    }
    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException {
        return execute(null, request, responseHandler, null);
    }

    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context)
            throws IOException {
        return execute(null, request, responseHandler, context);
    }

    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler)
            throws IOException {
        return execute(target, request, responseHandler, null);
    }

    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler,
                         HttpContext context) throws IOException {
        T result;
        HttpResponse response = execute(target, request, context);
        try {
            // The handler must read everything it needs from the entity before returning, because
            // the finally block drains it straight afterwards.
            result = responseHandler.handleResponse(response);
        } finally {
            consumeEntity(response);
        }
        return result;
    }

    /**
     * Every Throwable is swallowed, so a cleanup failure never replaces the handler's result or
     * its exception.
     */
    private static void consumeEntity(HttpResponse response) {
        try {
            response.getEntity().consumeContent();
        } catch (Throwable ignored) {}
    }
}
