package com.cn.velviza.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies host names with the platform's default verifier; the one of MyHttpClient's shared base
 * client.
 */
final class SharedPlatformHostnameVerifier
    implements HostnameVerifier
{

    /**
     * Holds no state, so the one instance serves every request of the shared base client.
     */
    SharedPlatformHostnameVerifier()
    {
    }

    /**
     * Hands the decision to the platform default verifier for this host and session.
     */
    public boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
