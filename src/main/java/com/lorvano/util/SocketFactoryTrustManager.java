/*
 * An X509TrustManager that delegates every check to the platform's default trust manager, built on
 * first use and then cached in platform. Client and server chain checks pass straight through and
 * throw whatever it throws; getAcceptedIssuers returns an empty array when that manager cannot be
 * built.
 */
package com.lorvano.util;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates with the platform's default trust store, like TrustAllHostnameVerifier
 * does for host names.
 */
class SocketFactoryTrustManager implements X509TrustManager {
	final Object owner;
	private X509TrustManager platform;

	SocketFactoryTrustManager(Object owner) {
		this.owner = owner;
	}

	private X509TrustManager platform() throws CertificateException {
		if (platform == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the system's default set of trusted CAs.
				factory.init((KeyStore) null);
				// The first manager is cast to X509TrustManager; a failed cast, like any other
				// setup error, is rethrown as CertificateException.
				platform = (X509TrustManager) factory.getTrustManagers()[0];
			} catch (Exception e) {
				throw new CertificateException(e);
			}
		}
		return platform;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		platform().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return platform().getAcceptedIssuers();
		} catch (CertificateException e) {
			return new X509Certificate[0];
		}
	}
}
