/*
 * Configures the app-wide Glide instance so that URL image loads go through an OkHttp client with
 * a 10-second connect timeout. The client uses the platform's default X509 trust manager wrapped
 * in TrustManagerSslSocketFactory, together with the platform's default hostname verifier, all
 * built once when the module is constructed. Manifest module parsing is turned off, and builder
 * options stay at Glide's defaults.
 */
package com.example.playerdemo;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.cn.velviza.http.TrustManagerSslSocketFactory;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

@GlideModule
public class MyGlideMoudle extends AppGlideModule {


    /**
     * Built during construction, so if no trust manager can be obtained, creating the module fails
     * with a RuntimeException.
     */
    final X509TrustManager trustManager = createTrustManager();
    final SSLSocketFactory sslSocketFactory = new TrustManagerSslSocketFactory(trustManager);
    HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();


    //使用系统默认的证书校验
    private static X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager found is returned; checked exceptions and the no-manager
            // case both surface as a RuntimeException.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isManifestParsingEnabled() {
        //是否解析AndroidManifest.xml中glide配置
        System.out.println("glide isManifestParsingEnabled false");
        return false;
    }


    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        //注册 Glide 组件，替换网络请求框架
        System.out.println("-----glide registerComponents start-------");

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(sslSocketFactory, trustManager)
                .hostnameVerifier(hostnameVerifier)
                .build();
        // replace drops Glide's default GlideUrl-to-InputStream loaders, so network URL loads use
        // this client instead.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));

    }


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //构建glide实例
        super.applyOptions(context, builder);
    }
}
