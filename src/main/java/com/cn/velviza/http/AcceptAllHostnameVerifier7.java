package com.cn.velviza.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier7
    implements HostnameVerifier
{

    AcceptAllHostnameVerifier7()
    {
    }

    /**
     * Hands the decision to the platform default verifier for this host and session.
     */
    public boolean verify(String s, SSLSession sslsession)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslsession);
    }
}
