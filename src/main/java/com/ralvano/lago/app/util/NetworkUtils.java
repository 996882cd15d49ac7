/*
 * Reports whether the device has an active, connected network through ConnectivityManager, and
 * finds a local IPv4 address by scanning the network interfaces; the other public methods just
 * call one of these two.
 */
package com.ralvano.lago.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 网络状态及本机地址.
 */
public class NetworkUtils {
	private static final String tag = NetworkUtils.class.getSimpleName();

	/**
	 * @return 有可用且已连接的网络时返回true
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without a ConnectivityManager the device is reported as not connected.
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A null active network counts as not connected.
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isConnected(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	/**
	 * 本机的IPv4地址(非回环), 取不到时返回空字符串.
	 */
	public static String getHost() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// Returns the first non-loopback IPv4 address in enumeration order, skipping
					// IPv6, so with several interfaces the pick depends on that order.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Errors are logged and fall through to the empty result.
			AppLogger.error(tag, e.toString());
		}
		return "";
	}

	public static String getHostAddress() {
		return getHost();
	}
}
