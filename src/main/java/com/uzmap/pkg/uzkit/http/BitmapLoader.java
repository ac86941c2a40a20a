/*
 * Loads a bitmap named by a source string and reports it to a BitmapCallback on the main thread.
 * loadBitmap tries BitmapCache first. On a miss it either downloads sources that start with "http"
 * to a file in the cache directory, or opens other sources through KitContext. Each outcome is
 * wrapped in a BitmapResult and posted to the shared main-thread handler, which calls
 * notifyListener. The listener gets 200 with a bitmap or -1 with null. Only the background path
 * loads anything; executeSync returns fetchBitmap's null.
 */
package com.uzmap.pkg.uzkit.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.CoreUtils;
import com.uzmap.pkg.uzcore.external.BitmapCache;
import com.uzmap.pkg.uzkit.KitContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

public class BitmapLoader extends RequestTask {

	private String source;

	private String cacheKey;

	private BitmapCallback listener;

	private BitmapFactory.Options decodeOptions;

	/**
	 * One handler on the main looper, shared by every loader, so callbacks run on the UI thread
	 * whatever thread loaded the bitmap; each message uses what 0 and carries a BitmapResult in
	 * obj.
	 */
	static final Handler mainHandler = new BitmapMessageHandler(Looper.getMainLooper());

	public BitmapLoader(String source, BitmapCallback l) {
		super(new RequestParams());
		this.source = source;
		this.listener = l;
	}

	public void setDecodeOptions(BitmapFactory.Options decodeOptions) {
		this.decodeOptions = decodeOptions;
	}
	
	@Override
	public Object executeSync() {
		return fetchBitmap();
	}

	@Override
	protected Object doInBackground() {
		return loadBitmap();
	}

	@Override
	public void cancel() {
		
	}

	@Override
	public Object getKey() {
		// The hash of source is computed once and memoized, so repeated calls return the same key
		// string.
		if (cacheKey != null) {
			return cacheKey;
		}
		cacheKey = CoreUtils.hashKey(source);
		return cacheKey;
	}

	/**
	 * Always returns null; the bitmap only reaches the caller through the message posted to
	 * mainHandler.
	 */
	protected Bitmap loadBitmap() {
		if (TextUtils.isEmpty(source)) {
			// An empty or null source skips the cache and reports a null bitmap, so the listener
			// gets -1.
			BitmapResult res = new BitmapResult(null, listener);
			mainHandler.sendMessage(mainHandler.obtainMessage(0, res));
			return null;
		}
		BitmapCache cache = BitmapCache.getInstance();
		// The memory cache is keyed by the raw source string, while the disk file uses its hash.
		Bitmap cachedIcon = cache.get(source);
		if (cachedIcon != null) {
			BitmapResult res = new BitmapResult(cachedIcon, listener);
			mainHandler.sendMessage(mainHandler.obtainMessage(0, res));
		} else {
			// The prefix test is case-sensitive and also matches "https" sources.
			if (source.startsWith("http")) {
				downloadBitmap(source, listener, decodeOptions);
			} else {
				try {
					// A null stream or any exception falls through to the null result posted
					// below.
					InputStream is = KitContext.openInputStream(source);
					if (is != null) {
						Bitmap realBitmap = BitmapFactory.decodeStream(is);
						// Only successful decodes are cached, so a source that failed is tried
						// again on the next load.
						if (realBitmap != null) {
							cache.put(source, realBitmap);
						}
						BitmapResult res = new BitmapResult(realBitmap, listener);
						mainHandler.sendMessage(mainHandler.obtainMessage(0, res));
						is.close();
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				BitmapResult res = new BitmapResult(null, listener);
				mainHandler.sendMessage(mainHandler.obtainMessage(0, res));
			}
		}
		return null;
	}

	/**
	 * 该方法最好在子线程中执行，因为网络连接可能要花点时间
	 */
	private void downloadBitmap(final String url,
			final BitmapCallback listener, final BitmapFactory.Options decodeOptions) {
		// The file name is the hash of the url plus ".tbm", placed in the external cache directory
		// or, when that is unavailable, the internal one.
		Context context = KitContext.getBaseContext();
		File cacheDir = context.getExternalCacheDir();
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		String absPath = cacheDir.getAbsolutePath();
		String fileName = CoreUtils.hashKey(url) + ".tbm";
		String pathName = absPath + File.separator + fileName;
		File file = new File(pathName);
		// An existing file is decoded without any network request, so the disk copy acts as a
		// persistent cache.
		if (!file.exists()) {
			AndroidHttpClient client = null;
			HttpGet request = null;
			InputStream in = null;
			OutputStream out = null;
			try {
				client = AndroidHttpClient.newInstance("AndroidDownloadManager", context);
				request = new HttpGet(URI.create(url));
				HttpResponse response = client.execute(request);
				// Any status other than 200 is thrown so the catch below deletes the file and
				// reports a null result.
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					throw new IOException("Unexpected status " + response.getStatusLine().getStatusCode());
				}
				HttpEntity responseEntity = response.getEntity();
				in = responseEntity.getContent();
				out = new FileOutputStream(file);
				// Copies the body to the file in 4096-byte chunks until read returns -1.
				byte[] b = new byte[4096];
				int len = 0;
				while ((len = in.read(b)) != -1) {
					out.write(b, 0, len);
				}
			} catch(Exception e) {
				e.printStackTrace();
				if (request != null) {
					request.abort();
				}
				if (client != null) {
					client.close();
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				// Removes the partial file so a later call does not treat it as a finished
				// download.
				file.delete();
				BitmapResult res = new BitmapResult(null, listener);
				mainHandler.sendMessage(mainHandler.obtainMessage(0, res));
				return;
			} finally {
				// The finally block also runs after the catch block's return, so cleanup happens
				// on both paths.
				if (request != null) {
					request.abort();
				}
				if (client != null) {
					client.close();
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		Bitmap bitmap = null;
		try {
			// decodeFile returns null for an unreadable file; that null is still posted and
			// becomes code -1.
			if (decodeOptions != null) {
				bitmap = BitmapFactory.decodeFile(pathName, decodeOptions);
			} else {
				bitmap = BitmapFactory.decodeFile(pathName);
			}
			if (bitmap != null) {
				BitmapCache.getInstance().put(url, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		BitmapResult res = new BitmapResult(bitmap, listener);
		mainHandler.sendMessage(mainHandler.obtainMessage(0, res));
	}
	
	public Bitmap fetchBitmap() {
		return null;
	}

	/**
	 * Pairs the decoded bitmap with its listener so the main-thread handler can deliver it.
	 */
	class BitmapResult {
		public Bitmap bitmap;
		public BitmapCallback listener;
		
		public BitmapResult(Bitmap bitmap, BitmapCallback listener2) {
			this.bitmap = bitmap;
			this.listener = listener2;
		}
		
		public void notifyListener() {
			// With no listener the result is dropped; otherwise a null bitmap maps to -1 and any
			// bitmap maps to 200.
			if (listener != null) {
				int code;
				if (bitmap != null) {
					code = HttpStatus.SC_OK;
				} else {
					code = -1;
				}
				listener.onResult(code, bitmap);
			}
		}
	}
}
