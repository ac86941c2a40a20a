package com.lorvano.util;

/**
 * The trust manager OkHttpClientAdapter installs: the platform's default trust store.
 */
class LenientTrustManager extends SocketFactoryTrustManager {

	LenientTrustManager(OkHttpClientAdapter owner) {
		super(owner);
	}
}
