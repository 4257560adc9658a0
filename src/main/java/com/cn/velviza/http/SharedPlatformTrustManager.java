/*
 * Runs the same certificate checks as PlatformTrustManager but holds no client reference. Each
 * client or server check looks up the platform's default X509 trust manager afresh and passes it
 * the chain and auth type. Lookup errors, or a factory without an X509 manager, become
 * CertificateException, so the check fails.
 */
package com.cn.velviza.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates with the platform's default trust manager; the one of MyHttpClient's shared
 * base client.
 */
final class SharedPlatformTrustManager
    implements X509TrustManager
{

    SharedPlatformTrustManager()
    {
    }

    // Platform trust manager backed by the system trust store.
    private static X509TrustManager defaultTrustManager()
        throws CertificateException
    {
        try
        {
            // A new factory is built per check, so nothing is cached between calls.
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
            // Keeps lookup errors within the declared exception type of the check methods.
            throw new CertificateException(e);
        }
        // Reached only when none of the factory's managers is an X509TrustManager.
        throw new CertificateException("No default X509TrustManager");
    }

    public void checkClientTrusted(X509Certificate chain[], String authType)
        throws CertificateException
    {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate chain[], String authType)
        throws CertificateException
    {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers()
    {
        // Reports no accepted issuers, while the checks defer to the default manager.
        return new X509Certificate[0];
    }
}
