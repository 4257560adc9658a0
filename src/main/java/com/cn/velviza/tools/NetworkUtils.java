/*
 * Reads connection state through ConnectivityManager and interface addresses through
 * java.net.NetworkInterface. getConnectType first asks whether the active network is up, then
 * probes ethernet, PPPoE, Wi-Fi and WiMAX in that order. IP and MAC lookups scan the enumerated
 * interfaces, optionally filtered by name, and take the first match. String MAC lookups, including
 * the wlan0 path used on Android 6.0 and later, go through the static macCache map, while the
 * byte-array lookup queries the interfaces afresh each time.
 */
package com.cn.velviza.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class NetworkUtils {

    public static final int TYPE_DISCONNECT = 0;

    /**
     * Passed to getNetworkInfo like a ConnectivityManager type constant, and returned as is by
     * getConnectType when that network is usable.
     */
    public static final int TYPE_PPPOE = 14;

    /**
     * Keyed by the interface name exactly as passed, so a null key is allowed, and names that
     * differ only in case get separate entries even though matching ignores case. A cached null or
     * empty value counts as a miss in getMacAddress, so failed lookups are retried.
     */
    private static Map<String, String> macCache = new HashMap<String, String>();

    private static NetworkInfo getNetworkInfo(Context context, int type) {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null) {
            return connectMgr.getNetworkInfo(type);
        }
        return null;
    }

    /**
     * get the first non-loopback, non-link-local address of the interface, return ""
     * if the interface name does not match; if interfaceName is null or empty string,
     * match any interface
     */
    private static String getInterfaceAddress(NetworkInterface networkInterface, String interfaceName) {
        // True means a name was given and the interface must match it case-insensitively; a null
        // or empty name accepts any interface, but a whitespace-only name must match literally.
        boolean ignoreInterface = !TextUtils.isEmpty(interfaceName);
        if (networkInterface == null) {
            return "";
        }
        if (ignoreInterface && !networkInterface.getName().equalsIgnoreCase(interfaceName)) {
            return "";
        }
        Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();

        if (addresses == null) {
            return "";
        }
        String inetAddress = "";
        while (addresses.hasMoreElements()) {
            InetAddress address = addresses.nextElement();
            if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                inetAddress = address.getHostAddress();
                break;
            }
        }
        return inetAddress;
    }

    private static boolean isNetworkUsable(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isConnected() && networkInfo.isAvailable();
    }

    /**
     * find first hardwareaddress, if interface name is null or empty string, ignore
     * interface
     */
    private static byte[] findHardwareAddress(Enumeration<NetworkInterface> networks, String interfaceName) throws SocketException {
        byte[] mac = null;
        boolean ignoreInterface = true;
        // Unlike getInterfaceAddress, a whitespace-only name is trimmed and treated as no name.
        if (interfaceName != null && interfaceName.trim().length() > 0) {
            ignoreInterface = false;
        }
        while (networks.hasMoreElements()) {
            NetworkInterface network = networks.nextElement();
            if (network == null) {
                continue;
            }
            // Stops at the first accepted interface even if its hardware address is null, so with
            // no name the result depends on which interface enumerates first.
            if (ignoreInterface || network.getName().equalsIgnoreCase(interfaceName)) {
                mac = network.getHardwareAddress();
                break;
            }
        }

        // Null when no interface matched or the matched one has no hardware address; a
        // SocketException from getHardwareAddress reaches the caller.
        return mac;
    }

    public static int getConnectType(Context context) {
        if (!isNetworkConnected(context)) {
            LogUtils.debug("NetworkUtils", "net is disconnect");
            return TYPE_DISCONNECT;
        }
        // The first usable type in the order ethernet, PPPoE, Wi-Fi, WiMAX wins, so with ethernet
        // and Wi-Fi both connected the result is TYPE_ETHERNET. An active network that none of the
        // four reports as usable still falls through to TYPE_ETHERNET.
        if (isNetworkUsable(getNetworkInfo(context, ConnectivityManager.TYPE_ETHERNET))) {
            return ConnectivityManager.TYPE_ETHERNET;
        } else if (isNetworkUsable(getNetworkInfo(context, TYPE_PPPOE))) {
            return TYPE_PPPOE;
        } else if (isNetworkUsable(getNetworkInfo(context, ConnectivityManager.TYPE_WIFI))) {
            return ConnectivityManager.TYPE_WIFI;
        } else if (isNetworkUsable(getNetworkInfo(context, ConnectivityManager.TYPE_WIMAX))) {
            return ConnectivityManager.TYPE_WIMAX;
        }
        // 默认返回eth类型
        return ConnectivityManager.TYPE_ETHERNET;
    }

    /**
     * 获取当前有线物理MAC地址
     */
    public static String getEthMacAddress() {
        return getMacAddress("eth0");
    }

    /**
     * A null or empty interfaceName returns the first eligible address of any interface; otherwise
     * only the named interface can contribute.
     */
    public static String getIPAddress(String interfaceName) {
        try {
            String value = "";
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return value;
            }
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();
                value = getInterfaceAddress(networkInterface, interfaceName);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        } catch (Throwable ignored) {
            // Any Throwable, including a SocketException from enumeration, is printed and the
            // method returns an empty string.
            ignored.printStackTrace();
        }
        return "";
    }

    /**
     * ignore case
     *
     * @param interfaceName mac address name , if interfaceName is null or empty
     *                      string, then ignore it
     */
    public static String getMacAddress(String interfaceName) {
        String macAddress = macCache.get(interfaceName);
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        }
        try {
            Enumeration<NetworkInterface> networks = null;
            networks = NetworkInterface.getNetworkInterfaces();
            if (networks == null) {
                return macAddress;
            }
            byte[] mac = findHardwareAddress(networks, interfaceName);
            if (mac != null) {
                // Lowercase colon-separated pairs: bytes 00 1A 2B 3C 4D 5E become
                // 00:1a:2b:3c:4d:5e.
                macAddress = StringUtils.byteArrayToHexString(mac, 0, mac.length);
            }
        } catch (Throwable tr) {

        }
        LogUtils.debug("NetworkUtils", "getMacAddress : " + macAddress);
        // Cached even when null or empty, including after a swallowed exception, but such entries
        // are looked up again on the next call.
        macCache.put(interfaceName, macAddress);
        return macAddress;
    }

    /**
     * 获取当前有线物理MAC字节数组
     */
    public static byte[] getMacAddressFormatByte() {
        // Bypasses macCache and returns the raw bytes for eth0, or null when enumeration fails or
        // no eth0 hardware address is found.
        byte[] mac = null;
        try {
            Enumeration<NetworkInterface> networks = null;
            networks = NetworkInterface.getNetworkInterfaces();
            if (networks == null) {
                return null;
            }
            mac = findHardwareAddress(networks, "eth0");
        } catch (Throwable tr) {

        }
        return mac;
    }

    /**
     * 6.0及以上读取wlan0的MAC地址，6.0之下通过WifiManager获取
     */
    public static String getWifiMacAddress(Context context) {
        String macAddress = "";
        // On API 23 and later the MAC comes from the wlan0 interface through the cached lookup;
        // earlier versions ask WifiManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            macAddress = getMacAddress("wlan0");
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                macAddress = wifiInfo.getMacAddress();
                if (TextUtils.isEmpty(macAddress) || macAddress.equals("00:00:00:00:00:00")) {
                    wifiManager.isWifiEnabled();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        LogUtils.debug("NetworkUtils", "getWifiMacAddress : " + macAddress);
        return macAddress;
    }

    /**
     * 6.0之下直接使用WifiManager获取MAC地址，不用判断WIFI是否打开
     */
    public static String getWifiMacAddressNoTry(Context context) {
        String macAddress = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later the colon-separated wlan0 MAC is returned as is; only the
            // WifiManager path below strips colons, so the two paths differ in format.
            macAddress = getMacAddress("wlan0");
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    macAddress = wifiInfo.getMacAddress();
                    // safeString turns a null MAC into an empty string before the colons go, so
                    // 00:1a:2b:3c:4d:5e becomes 001a2b3c4d5e.
                    macAddress = StringUtils.safeString(macAddress).replaceAll(":", "");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        LogUtils.debug("NetworkUtils", "getWifiMacAddressNoTry : " + macAddress);
        return macAddress;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Uses the given context directly; any Exception here, such as from a null service,
            // leads to false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return false;
            }
            LogUtils.debug("NetworkUtils", "isNetworkConnected isAvailable = " + activeNetwork.isAvailable() + ", isConnected = "
                    + activeNetwork.isConnected() + ", getType = " + activeNetwork.getType() + ", getTypeName = "
                    + activeNetwork.getTypeName());
            return activeNetwork.isAvailable() && activeNetwork.isConnected();
        } catch (Exception e) {
            LogUtils.error("NetworkUtils", e);
        }
        return false;
    }
}
