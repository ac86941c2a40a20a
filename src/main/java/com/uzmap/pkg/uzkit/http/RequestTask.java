package com.uzmap.pkg.uzkit.http;

import com.uzmap.pkg.uzkit.HashUtil;
import com.uzmap.pkg.uzkit.KitContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * A request run on the caller's thread (executeSync) or on the kit's worker threads (execute).
 * Its result goes to params.callback on the thread that ran it.
 */
public abstract class RequestTask {

	protected static final Charset CHARSET_UTF8 = Charset.forName("UTF-8");

	private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

	protected final RequestParams params;
	protected volatile boolean cancelled;
	protected boolean redirected;
	protected String redirectUrl;
	/** Hops followed in this run; past MAX_REDIRECTS the 3xx itself is delivered. */
	protected int redirects;
	protected static final int MAX_REDIRECTS = 20;
	protected final Map<String, String> requestHeaders = new HashMap<String, String>();

	public RequestTask(RequestParams params) {
		this.params = params;
	}

	public abstract Object executeSync();

	protected abstract Object doInBackground();

	public abstract void cancel();

	public Object getKey() {
		return params.url;
	}

	public void execute() {
		beforeExecute();
		WORKERS.execute(new Runnable() {
			@Override
			public void run() {
				doInBackground();
			}
		});
	}

	/** A new run starts from the configured url. */
	protected void beforeExecute() {
		redirected = false;
		redirectUrl = null;
		redirects = 0;
	}

	protected String prepareUrl(String url) {
		return url.trim().replace(" ", "%20");
	}

	protected void deliverResult(HttpResult result) {
		if (params.callback != null) {
			params.callback.onResult(result);
		}
	}

	protected void deliverError(RequestError error) {
		HttpResult result = new HttpResult(0);
		result.setError(error.getMessage());
		deliverResult(result);
	}

	/** Several values of one header are joined with ", ". */
	protected JSONObject mapHeadersToJson(Map<String, List<String>> map) {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, List<String>> e : map.entrySet()) {
			if (e.getKey() != null) {
				try {
					json.put(e.getKey(), android.text.TextUtils.join(", ", e.getValue()));
				} catch (Exception ex) {
					// a key org.json refuses is left out
				}
			}
		}
		return json;
	}

	/** A null stream reads as no bytes. len, when known, sizes the buffer. */
	protected byte[] readStream(InputStream in, int len, boolean gzip) throws Exception {
		if (in == null) {
			return new byte[0];
		}
		if (gzip) {
			in = new GZIPInputStream(in);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(len > 0 ? len : 4096);
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	protected boolean startsWithBom(byte[] bytes, Charset charset) {
		return CHARSET_UTF8.equals(charset) && bytes.length >= 3 && (bytes[0] & 0xff) == 0xEF
				&& (bytes[1] & 0xff) == 0xBB && (bytes[2] & 0xff) == 0xBF;
	}

	/** Keeps the body in the cache directory, named by the hash of the url. */
	protected void saveCache(String url, String response) {
		try {
			File file = new File(KitContext.getBaseContext().getCacheDir(), HashUtil.hash(url));
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(response.getBytes(CHARSET_UTF8));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
