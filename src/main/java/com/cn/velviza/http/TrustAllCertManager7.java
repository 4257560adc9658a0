package com.cn.velviza.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Referenced classes of package com.cn.velviza.http:
//            MyHttpClient

class TrustAllCertManager7
    implements X509TrustManager
{

    final MyHttpClient client;

    TrustAllCertManager7(MyHttpClient myhttpclient)
    {
        client = myhttpclient;
    }

    // Platform trust manager backed by the system trust store.
    private static X509TrustManager defaultTrustManager()
        throws CertificateException
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager) manager;
                }
            }
        }
        catch (GeneralSecurityException e)
        {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }

    public void checkClientTrusted(X509Certificate ax509certificate[], String s)
        throws CertificateException
    {
        defaultTrustManager().checkClientTrusted(ax509certificate, s);
    }

    public void checkServerTrusted(X509Certificate ax509certificate[], String s)
        throws CertificateException
    {
        // Throws whenever the platform manager rejects the chain, so the connection is refused in
        // that case.
        defaultTrustManager().checkServerTrusted(ax509certificate, s);
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        // An empty array means no issuers are advertised, for example when requesting client
        // certificates.
        return new X509Certificate[0];
    }
}
