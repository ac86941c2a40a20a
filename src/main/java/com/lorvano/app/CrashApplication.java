/*
 * Process-wide application object. At creation it stores itself in a static field, starts push
 * messaging, configures the shared image loader and builds the HTTP client. init then rebuilds
 * that client with a TLS context over the system's default trust anchors, a host name verifier and
 * a cookie jar. The public lists start empty and are shared state reachable through getInstance.
 */
package com.lorvano.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.cjj.http.g;
import com.lorvano.bean.FindPlatformData;
import com.lorvano.bean.SortModel;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

public class CrashApplication extends Application {
    private static CrashApplication instance;
    public OkHttpClient httpClient;
    public List<SortModel> sortModels = new ArrayList<>();
    public List<SortModel> extraSortModels = new ArrayList<>();
    public List<FindPlatformData> platformDataList = new ArrayList<>();

    public void onCreate() {
        super.onCreate();
        // Set first so getInstance returns this object during the later steps; before onCreate
        // runs it returns null.
        instance = this;
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
        initImageLoader();
        // init builds on this field, so this assignment has to come before the call below.
        this.httpClient = com.cjj.http.a_2.qb().qc();
        init();
    }

    private void initImageLoader() {
        // The disk cache limit is 20971520 bytes, that is 20 × 1024 × 1024, or 20 MiB; the MD5
        // generator names cached files by hashing their keys.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3).threadPriority(3).diskCacheSize(20971520).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).build();
        ImageLoader.getInstance().init(config);
    }

    public static CrashApplication getInstance() {
        return instance;
    }

    public void init() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());
            // newBuilder keeps the existing client's settings; if any step in this block throws,
            // the exception is printed and httpClient stays as it was.
            OkHttpClient.Builder builder = this.httpClient.newBuilder();
            builder.sslSocketFactory(sslContext.getSocketFactory());
            builder.hostnameVerifier(new AppHostnameVerifier(this));
            builder.cookieJar(new g(getApplicationContext()));
            this.httpClient = builder.build();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
