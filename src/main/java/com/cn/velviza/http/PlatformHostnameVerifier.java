package com.cn.velviza.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies host names with the platform's default verifier; one per client of MyHttpClient.
 */
class PlatformHostnameVerifier
    implements HostnameVerifier
{

    /**
     * Only stored; verify does not read it.
     */
    final MyHttpClient client;

    PlatformHostnameVerifier(MyHttpClient client)
    {
        this.client = client;
    }

    /**
     * Hands the decision to the platform default verifier, so the result is whatever it returns
     * for this host and session.
     */
    public boolean verify(String hostname, SSLSession session)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
