package com.uzmap.pkg.uzkit.net;

import com.uzmap.pkg.uzkit.http.RequestParams;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * Clients and socket factories for one request. The clients follow no redirects and keep no
 * cookies: the tasks do both themselves.
 */
public class ClientFactory {

	public static HttpsSocketFactory getSslSocketFactory(RequestParams params) {
		return new HttpsSocketFactory();
	}

	public static CloseableHttpClient getHttpClient(RequestParams params) {
		return build(params, schemes());
	}

	public static CloseableHttpClient getHttpsClient(RequestParams params) {
		return build(params, schemes().register("https", getSslSocketFactory(params)));
	}

	private static RegistryBuilder<ConnectionSocketFactory> schemes() {
		return RegistryBuilder.<ConnectionSocketFactory>create().register("http",
				PlainConnectionSocketFactory.getSocketFactory());
	}

	// The connection manager is given so the builder never loads its own TLS factory.
	private static CloseableHttpClient build(RequestParams params, RegistryBuilder<ConnectionSocketFactory> schemes) {
		RequestConfig config = RequestConfig.custom().setConnectTimeout(params.timeout)
				.setSocketTimeout(params.timeout).build();
		return HttpClientBuilder.create().setConnectionManager(new BasicHttpClientConnectionManager(schemes.build()))
				.setDefaultRequestConfig(config).disableRedirectHandling().disableCookieManagement().build();
	}
}
