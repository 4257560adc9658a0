/*
 * Checks that a TLS peer certificate names the host being reached. A host that looks like an
 * address is compared with the certificate's IP-address alternative names. Any other host is
 * lowercased and matched against its DNS alternative names, and the subject common name is used
 * only when no DNS names exist. A wildcard counts only as the whole leftmost label. No per-call
 * state is kept, so the single INSTANCE serves every check.
 */
package app.websocket;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

final class StrictHostnameVerifier implements HostnameVerifier {

    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();

    private StrictHostnameVerifier() {
    }

    /**
     * The type argument is an X.509 alternative-name tag. Malformed, untyped or other-typed
     * entries are skipped, and an absent extension or a parse failure gives an empty list.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate cert, int type) {
        List<String> result = new ArrayList<String>();
        try {
            Collection<List<?>> subjectAltNames = cert.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                return Collections.emptyList();
            }
            for (List<?> subjectAltName : subjectAltNames) {
                if (subjectAltName == null || subjectAltName.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) subjectAltName.get(0);
                if (altNameType == null || altNameType != type) {
                    continue;
                }
                String altName = (String) subjectAltName.get(1);
                if (altName != null) {
                    result.add(altName);
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private static final Pattern IPV_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    static boolean isIpAddress(String host) {
        return IPV_PATTERN.matcher(host).matches();
    }

    private boolean matchesDomain(String host, String pattern) {
        if (host == null || host.length() == 0 || host.startsWith(".") ||
            host.endsWith("..") || pattern == null || pattern.length() == 0 ||
            pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }

        // Adding a trailing dot to both sides makes "example.com" and "example.com." compare
        // equal.
        if (!host.endsWith(".")) {
            host += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        pattern = pattern.toLowerCase(Locale.US);

        if (!pattern.contains("*")) {
            return host.equals(pattern);
        }

        // The wildcard must be the sole leading label, so "w*.example.com" and "*.*.com" fail; a
        // bare "*." is refused further down.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
            return false;
        }

        if (host.length() < pattern.length()) {
            return false;
        }

        if ("*.".equals(pattern)) {
            return false;
        }

        String suffix = pattern.substring(1);
        if (!host.endsWith(suffix)) {
            return false;
        }

        // A wildcard spans one label. With suffix ".example.com.", host "a.example.com." passes,
        // but "a.b.example.com." leaves a dot before the suffix and fails.
        int suffixStartIndexInHost = host.length() - suffix.length();
        if (suffixStartIndexInHost > 0 && host.lastIndexOf('.', suffixStartIndexInHost - 1) != -1) {
            return false;
        }

        return true;
    }

    private boolean verifyDnsName(String host, X509Certificate cert) {
        host = host.toLowerCase(Locale.US);
        boolean hasDns = false;
        // Tag 2 is dNSName; hasDns notes whether any such entry was present.
        for (String altName : getSubjectAltNamesOfType(cert, 2)) {
            hasDns = true;
            if (matchesDomain(host, altName)) {
                return true;
            }
        }

        // The CN counts only when there are no DNS names, so non-matching DNS names reject the
        // host even when the CN would match.
        if (!hasDns) {
            X500Principal x500Principal = cert.getSubjectX500Principal();
            String cn = new X500NameParser(x500Principal).findValue("cn");
            if (cn != null) {
                return matchesDomain(host, cn);
            }
        }
        return false;
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate cert) {
        // Tag 7 is iPAddress, compared ignoring case so hex digits match in either case.
        for (String altName : getSubjectAltNamesOfType(cert, 7)) {
            if (ipAddress.equalsIgnoreCase(altName)) {
                return true;
            }
        }
        return false;
    }

    public boolean verify(String hostname, X509Certificate cert) {
        return isIpAddress(hostname)
            ? verifyIpAddress(hostname, cert)
            : verifyDnsName(hostname, cert);
    }

    @Override public boolean verify(String hostname, SSLSession session) {
        try {
            // The first peer certificate is the server's own; an unverified session throws an
            // SSLException subtype and fails.
            X509Certificate peerCert = (X509Certificate) session.getPeerCertificates()[0];
            return verify(hostname, peerCert);
        } catch (SSLException e) {
            return false;
        }
    }

}
