/*
 * Glide loader factory for GlideUrl to InputStream whose build returns no loader and whose
 * teardown does nothing. It also keeps a shared OkHttp client, created lazily, whose host name
 * check defers to the platform default while recording the session it checked.
 */
package com.cn.velviza.tools;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

    private static volatile Call.Factory internalClient;

    /**
     * Each call builds a new client first, but only the one stored by the first call is kept and
     * returned; volatile plus the lock make that store happen once.
     */
    public static Call.Factory getInternalClient() {
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        builder.hostnameVerifier(new SessionHostnameVerifier());
        client = builder.build();
        if (internalClient == null) {
            synchronized (Factory.class) {
                if (internalClient == null) {
                    internalClient = client;
                }
            }
        }
        return internalClient;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return null;
    }

    @Override
    public void teardown() {

    }

    // Keeps the last checked session and verifies host names with the platform default.
    private static class SessionHostnameVerifier implements HostnameVerifier {
        public SSLSession sslSession;
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            // Each check overwrites the field, so it holds only the session from the latest
            // handshake.
            this.sslSession = sslSession;
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    }

}
