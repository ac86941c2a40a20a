// Stands in for com.cjj.http.h, the HTTP helper's requests: d and c post the body as a form with the given
// headers on the shared client (a_2.qb().qc()) and hand the answer to the callback on the main thread.
package com.cjj.http;

import android.os.Handler;
import android.os.Looper;

import com.cjj.a.b_2;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class h {
	private static final Handler main = new Handler(Looper.getMainLooper());

	public static void d(String url, Map<String, String> body, Map<String, String> headers, final b_2 callback) {
		FormBody.Builder form = new FormBody.Builder();
		if (body != null) {
			for (Map.Entry<String, String> e : body.entrySet()) {
				form.add(e.getKey(), e.getValue());
			}
		}
		Request.Builder request = new Request.Builder().url(url).post(form.build());
		if (headers != null) {
			for (Map.Entry<String, String> e : headers.entrySet()) {
				request.addHeader(e.getKey(), e.getValue());
			}
		}
		a_2.qb().qc().newCall(request.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callback, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					final String text = response.body().string();
					main.post(new Runnable() {
						public void run() {
							callback.az(text);
						}
					});
				} catch (IOException e) {
					fail(callback, e);
				}
			}
		});
	}

	public static void c(String url, Map<String, String> body, Map<String, String> headers, b_2 callback) {
		d(url, body, headers, callback);
	}

	private static void fail(final b_2 callback, final Exception e) {
		main.post(new Runnable() {
			public void run() {
				callback.i(e);
			}
		});
	}
}
