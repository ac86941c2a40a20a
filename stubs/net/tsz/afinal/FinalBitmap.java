// Stands in for net.tsz.afinal.FinalBitmap, an image loader: display() shows the loading bitmap, fetches the image
// at the URL on a pool of gT(n) threads (3 unless set) and shows it, or the failure bitmap, on the main thread.
// A view reused for another URL meanwhile keeps the later one.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
	private static final Handler main = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private int threads = 3;
	private ExecutorService executor;

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public FinalBitmap gT(int threads) {
		this.threads = threads;
		return this;
	}

	public void display(ImageView view, String url) {
		display(view, url, null, null);
	}

	public void display(final ImageView view, final String url, Bitmap loading, final Bitmap failed) {
		// As afinal's: no address, nothing to show.
		if (url == null || url.isEmpty() || view == null) {
			return;
		}
		if (loading != null) {
			view.setImageBitmap(loading);
		}
		wanted.put(view, url);
		if (executor == null) {
			executor = Executors.newFixedThreadPool(threads);
		}
		executor.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap shown = bitmap != null ? bitmap : failed;
				main.post(new Runnable() {
					public void run() {
						if (shown != null && url.equals(wanted.get(view))) {
							view.setImageBitmap(shown);
						}
					}
				});
			}
		});
	}
}
