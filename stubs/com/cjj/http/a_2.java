// Stands in for com.cjj.http.a_2, the HTTP helper's holder of the one shared client: qb() gives the holder,
// qc() its OkHttpClient.
package com.cjj.http;

import okhttp3.OkHttpClient;

public class a_2 {
	private static a_2 instance;
	private final OkHttpClient client = new OkHttpClient();

	public static synchronized a_2 qb() {
		if (instance == null) {
			instance = new a_2();
		}
		return instance;
	}

	public OkHttpClient qc() {
		return client;
	}
}
