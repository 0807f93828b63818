/*
 * Resolves a host name to a single IP address through one shared DnsManager. The static
 * initializer builds the manager before any call, with the device's default resolver listed ahead
 * of the DNSPod public resolver.
 */
package com.telvirix.util;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;

import java.io.IOException;

public class DnsHelper {
	private static DnsManager dnsManager;

	static {
        IResolver[] r = new IResolver[] {
                AndroidDnsServer.defaultResolver(),
                new DnspodFree()
        };
        dnsManager = new DnsManager(NetworkInfo.normal, r);
    }

	public static String resolveHost(String host) throws IOException {
		String ip = null;
		// Only the first returned address is used, and null comes back when the query yields an
		// empty array.
		String[] ips = dnsManager.query(host);
		if (ips.length > 0) {
			ip = ips[0];
		}
		return ip;
	}
}
