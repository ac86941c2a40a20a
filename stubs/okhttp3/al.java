// Stands in for okhttp3.al, an obfuscated name of OkHttpClient: La() is newBuilder(), the builder a_2 takes the
// socket factory, hostname verifier and cookie jar, and Ld() builds. Hands on to the served OkHttpClient 3.14.9.
package okhttp3;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class al extends OkHttpClient {

	public al() {
	}

	al(OkHttpClient.Builder builder) {
		super(builder);
	}

	public a_2 La() {
		return new a_2(newBuilder());
	}

	public static class a_2 {
		private final OkHttpClient.Builder builder;

		a_2(OkHttpClient.Builder builder) {
			this.builder = builder;
		}

		public a_2 a(SSLSocketFactory factory) {
			builder.sslSocketFactory(factory);
			return this;
		}

		public a_2 a(HostnameVerifier verifier) {
			builder.hostnameVerifier(verifier);
			return this;
		}

		public a_2 a(CookieJar cookieJar) {
			builder.cookieJar(cookieJar);
			return this;
		}

		public al Ld() {
			return new al(builder);
		}
	}
}
