// Stands in for com.nostra13.universalimageloader.core.e_2, an obfuscated name of ImageLoaderConfiguration, and
// its builder a_2: ff thread pool size, fg thread priority, fj disk cache size, wu() deny caching several sizes in
// memory, a(generator) disk cache file names, ww() build. Hands on to the served universal-image-loader 1.9.5.
package com.nostra13.universalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

public class e_2 {
	final ImageLoaderConfiguration configuration;

	e_2(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class a_2 {
		private final ImageLoaderConfiguration.Builder builder;

		public a_2(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		public a_2 ff(int threadPoolSize) {
			builder.threadPoolSize(threadPoolSize);
			return this;
		}

		public a_2 fg(int threadPriority) {
			builder.threadPriority(threadPriority);
			return this;
		}

		public a_2 fj(int diskCacheSize) {
			builder.diskCacheSize(diskCacheSize);
			return this;
		}

		public a_2 wu() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		public a_2 a(FileNameGenerator generator) {
			builder.diskCacheFileNameGenerator(generator);
			return this;
		}

		public e_2 ww() {
			return new e_2(builder.build());
		}
	}
}
