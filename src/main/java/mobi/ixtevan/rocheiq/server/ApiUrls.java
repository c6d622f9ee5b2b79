/*
 * Supplies the server endpoint addresses and the parameter list attached to every request. Each
 * endpoint is a fixed path appended to a base address. commonParams collects the client type, the
 * sandbox flag, the first non-loopback IP if any, the app version and the device language.
 */
package mobi.ixtevan.rocheiq.server;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public final class ApiUrls {

	public static List<NameValuePair> commonParams(Context context) {
		// Each call builds a new list, so the IP, version and language reflect the moment the
		// request is built.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("client", "android"));
		list.add(new BasicNameValuePair("sandbox", "0"));
		String ipAddress = localIpAddress();
		// When no address is found or the lookup fails, the ip parameter is left out entirely.
		if (ipAddress != null) {
			list.add(new BasicNameValuePair("ip", ipAddress));
		}
		PackageInfo pi = packageInfo(context);
		// A failed package lookup falls back to a fixed version string.
		String appversion = pi == null ? "1.0.3" : pi.versionName;
		list.add(new BasicNameValuePair("appversion", appversion));
		// Lowercase language code of the default locale, such as "en", even when the app's own
		// "shushlang" preference differs.
		String language = Locale.getDefault().getLanguage();
		list.add(new BasicNameValuePair("language", language));
		return list;
	}
	
	// The "ihealth.server" setting (a system property) points the API and push addresses at
	// another server, such as the stand-in on this machine.
	private static String baseUrl(){
		// The slash is added here, so the endpoint paths below start without one; a property value
		// ending in "/" would give a double slash.
		return System.getProperty("ihealth.server", "https://api.service.example") + "/";
	}

	private static PackageInfo packageInfo(Context context) {
		PackageInfo retval = null;
		try {
			retval = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retval;
	}

	// first non-loopback address found on any interface
	private static String localIpAddress() {
		String retval = null;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress address = enumIpAddr.nextElement();
					// Only loopback is filtered out, so the first match may be an IPv6 or
					// link-local address. Any exception during the scan leaves the result null.
					if (!address.isLoopbackAddress()) {
						return address.getHostAddress().toString();
					}
				}
			}
		} catch (Exception e) {
		}
		return retval;
	}

	public static String pushUrl() {
		// The push default is a different host from the API default, but the same property
		// overrides both, so once it is set push requests go to the same server as the API.
		return System.getProperty("ihealth.server", "https://push.service.example") + "/push/registerpush.php";
	}
	
	public static String loginUrl() {
		return baseUrl() +"loginv2.php";
	}

	public static String eventsUrl() {
		return baseUrl() +"eventsupdates.php";
	}

	public static String pushNewsUrl() {
		return baseUrl() +"pushnews.php";
	}

	public static String contactUrl() {
		return baseUrl() +"contact.php";
	}

	public static String versionUrl() {
		return baseUrl() +"versiondata.php";
	}
	
	public static String fullMedicinesUrl() {
		return baseUrl() +"fullmedicines.php";
	}
}
