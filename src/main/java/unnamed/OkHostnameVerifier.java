/*
 * Implements HostnameVerifier by checking the host against the subject alternative names in the
 * peer's first certificate. Hosts that parse as IP addresses are compared in HostnameUtil
 * canonical form against IP-address entries. Other hosts are lowercased and matched against
 * DNS-name entries, where a pattern may hold a single leading wildcard label. Hosts that are not
 * ASCII, certificates with no entries of the needed type, and SSL errors all give false.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();
    /**
     * 7 and 2 are the standard X.509 general-name type codes for an IP address and a DNS name in
     * the subject alternative names.
     */
    private static final int AS_NUMERIC_ADDRESS = 7;
    private static final int AS_DNS_NAME = 2;

    public final List getAllSubjectAltNames(X509Certificate certificate) {
        certificate.getClass();
        List ipAddresses = getSubjectAltNamesOfType(certificate, AS_NUMERIC_ADDRESS);
        List dnsNames = getSubjectAltNamesOfType(certificate, AS_DNS_NAME);
        // IP-address entries come first in the combined list, followed by DNS names.
        return CollectionsKt.plus(ipAddresses, dnsNames);
    }

    public final String toLowerCaseAscii(String input) {
        // Lowercasing with Locale.US applies only to all-ASCII input, and any other string is
        // returned unchanged.
        if (isAscii(input)) {
            Locale locale = Locale.US;
            locale.getClass();
            String lower = input.toLowerCase(locale);
            lower.getClass();
            return lower;
        }
        return input;
    }

    public final List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        try {
            Collection sans = certificate.getSubjectAlternativeNames();
            if (sans == null) {
                // A certificate without the extension yields an empty list, so the verification
                // that uses it fails.
                return EmptyLists.emptyList();
            }
            List result = new ArrayList();
            for (List san : (Collection<List>) sans) {
                // Each entry is a list of [type, value], and entries that are null, shorter than
                // two, of another type, or with a null value are skipped.
                if (san != null && san.size() >= 2 && Intrinsics.areEqual(san.get(0), type)) {
                    Object altName = san.get(1);
                    if (altName == null) {
                        continue;
                    } else {
                        result.add((String) altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            // A parsing failure is treated like having no names, which also leads to false.
            return EmptyLists.emptyList();
        }
    }

    public final boolean isAscii(String input) {
        // ASCII holds when the character count equals the UTF-8 byte count, because any non-ASCII
        // character needs at least two bytes; "héllo" has length 5 but 6 bytes.
        return input.length() == ((int) Utf8Util.utf8Size(input, 0, 0, 3, null));
    }

    public final boolean verifyHostname(String hostname, X509Certificate certificate) {
        hostname.getClass();
        certificate.getClass();
        if (HostnameUtil.canParseAsIpAddress(hostname)) {
            return verifyIpAddress(hostname, certificate);
        }
        return verifyDnsName(hostname, certificate);
    }

    public final boolean matchesDomainPattern(String host, String domainPattern) {
        // Rejects a null or empty host or pattern, a leading dot, and a trailing double dot.
        if (host == null || host.length() == 0 || StringsKt.startsWith$default(host, ".", false, 2, null) || StringsKt.endsWith$default(host, "..", false, 2, null)
                || domainPattern == null || domainPattern.length() == 0 || StringsKt.startsWith$default(domainPattern, ".", false, 2, null)
                || StringsKt.endsWith$default(domainPattern, "..", false, 2, null)) {
            return false;
        }
        // Appends a trailing dot to both sides so that "example.com" and "example.com." compare
        // equal.
        String normalizedHost = !StringsKt.endsWith$default(host, ".", false, 2, null) ? host + "." : host;
        if (!StringsKt.endsWith$default(domainPattern, ".", false, 2, null)) {
            domainPattern = domainPattern + ".";
        }
        // Only the pattern is lowercased here; verifyDnsName lowercases the host before calling.
        String patternLower = toLowerCaseAscii(domainPattern);
        if (!StringUtils.contains(patternLower, "*", false, 2, null)) {
            // A pattern without '*' must equal the host exactly.
            return Intrinsics.areEqual(normalizedHost, patternLower);
        }
        // A wildcard is accepted only as a leading "*." with no other '*', a host at least as long
        // as the pattern, and a pattern that is not just "*.".
        if (!StringsKt.startsWith$default(patternLower, "*.", false, 2, null) || StringUtils.indexOf(patternLower, '*', 1, false, 4, null) != -1 || normalizedHost.length() < patternLower.length() || Intrinsics.areEqual("*.", patternLower)) {
            return false;
        }
        // Drops the '*', so "*.example.com." becomes ".example.com.".
        String tld = patternLower.substring(1);
        if (!StringsKt.endsWith$default(normalizedHost, tld, false, 2, null)) {
            return false;
        }
        // The part of the host before the suffix must contain no dot, so the wildcard covers
        // exactly one label. For "a.example.com." (14 chars), prefixLen is 1 and no dot is found,
        // so it matches; for "b.a.example.com.", prefixLen is 3 and a dot sits at index 1, so it
        // fails.
        int prefixLen = normalizedHost.length() - tld.length();
        return prefixLen <= 0 || StringUtils.lastIndexOf(normalizedHost, '.', prefixLen - 1, false, 4, null) == -1;
    }

    public final boolean verifyDnsName(String normalizedHostname, X509Certificate certificate) {
        String hostname = toLowerCaseAscii(normalizedHostname);
        List dnsNames = getSubjectAltNamesOfType(certificate, AS_DNS_NAME);
        // A certificate with no DNS-name entries never matches a hostname.
        if (dnsNames != null && dnsNames.isEmpty()) {
            return false;
        }
        Iterable<String> iterable = dnsNames;
        for (String it : iterable) {
            if (INSTANCE.matchesDomainPattern(hostname, it)) {
                return true;
            }
        }
        return false;
    }

    public final boolean verifyIpAddress(String normalizedHostname, X509Certificate certificate) {
        // Both the host and each certificate entry go through HostnameUtil.toCanonicalHost before
        // the equality test.
        String canonical = HostnameUtil.toCanonicalHost(normalizedHostname);
        List ipAddresses = getSubjectAltNamesOfType(certificate, AS_NUMERIC_ADDRESS);
        if (ipAddresses != null && ipAddresses.isEmpty()) {
            return false;
        }
        for (String it : (List<String>) ipAddresses) {
            if (Intrinsics.areEqual(canonical, HostnameUtil.toCanonicalHost(it))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verify(String host, SSLSession sslSession) {
        host.getClass();
        sslSession.getClass();
        // A non-ASCII host is rejected before the certificate is looked at.
        if (!isAscii(host)) {
            return false;
        }
        try {
            // Only the first certificate of the peer chain is checked, and it must be an
            // X509Certificate for the cast.
            Certificate certificate = sslSession.getPeerCertificates()[0];
            certificate.getClass();
            return verifyHostname(host, (X509Certificate) certificate);
        } catch (SSLException e) {
            return false;
        }
    }
}
