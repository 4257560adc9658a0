/*
 * Static network queries built on java.net.NetworkInterface and the Android connectivity and wifi
 * services. getConnectType first asks isNetworkConnected whether any network is up, then probes
 * ethernet, PPPoE, wifi and WiMAX in turn, and getWifiSsid depends on that result. Lookups of a
 * MAC by interface name go through getMacAddress, which formats the bytes with
 * StringUtils.byteArrayToHexString and keeps its results in a static map keyed by name; from
 * Android M on, the wifi MAC helpers use it too. Many lookups swallow errors and return an empty
 * string, null or a default.
 */
package com.cn.sydevio.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.cn.velviza.tools.LogUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class NetworkUtils
{
    public static final int TYPE_DISCONNECT = 0;
    /**
     * Passed to getNetworkInfo as a network type number alongside the ConnectivityManager
     * constants, and returned by getConnectType when that network is connected.
     */
    public static final int TYPE_PPPOE = 14;
    /**
     * Maps an interface name to its lowercase hex MAC. getMacAddress stores every result,
     * including null or empty ones, but serves only non-empty entries, so a failed lookup is
     * retried on each call.
     */
    private static Map<String, String> macCache = new HashMap<>();

    /**
     * Queries through the application context and returns null when the connectivity service is
     * missing.
     */
    private static NetworkInfo getNetworkInfo(Context context, int networkType)
    {
        ConnectivityManager connectivityManager = 
                (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            return connectivityManager.getNetworkInfo(networkType);
        }
        return null;
    }

    private static String getIpAddressOfInterface(NetworkInterface eth, String ifName)
    {
        if (eth == null) {
            return "";
        }
        if ((!TextUtils.isEmpty(ifName)) && (!eth.getName().equalsIgnoreCase(ifName))) {
            return "";
        }
        Enumeration<InetAddress> addresses = eth.getInetAddresses();
        if (addresses == null) {
            return "";
        }
        while (addresses.hasMoreElements())
        {
            InetAddress ip = addresses.nextElement();
            if ((!ip.isLoopbackAddress()) && (!ip.isLinkLocalAddress())) {
                return ip.getHostAddress();
            }
        }
        return "";
    }

    private static boolean isNetworkInfoConnected(NetworkInfo info)
    {
        if (info == null) {
            return false;
        }
        return (info.isConnected()) && (info.isAvailable());
    }

    private static byte[] findHardwareAddress(Enumeration<NetworkInterface> eths, String ifName)
            throws SocketException
    {
        // A blank ifName returns the hardware address of the first non-null interface, which may
        // itself be null. The loop consumes the enumeration, so each call needs a fresh one.
        boolean hasName = (ifName != null) && (ifName.trim().length() > 0);
        while (eths.hasMoreElements())
        {
            NetworkInterface eth = eths.nextElement();
            if ((eth != null) && ((!hasName) || (eth.getName().equalsIgnoreCase(ifName)))) {
                return eth.getHardwareAddress();
            }
        }
        return null;
    }

    /**
     * Checks in a fixed order: ethernet, then PPPoE, then wifi, then WiMAX. The first connected type
     * wins. If none of them match while some network is connected, it still reports ethernet.
     */
    public static int getConnectType(Context context)
    {
        // The active-network check comes first, so when nothing is connected TYPE_DISCONNECT is
        // returned without probing each type.
        if (!isNetworkConnected(context))
        {
            LogUtils.debug("NetworkUtils", "net is disconnect");
            return TYPE_DISCONNECT;
        }
        if (isNetworkInfoConnected(getNetworkInfo(context, ConnectivityManager.TYPE_ETHERNET))) {
            return ConnectivityManager.TYPE_ETHERNET;
        }
        if (isNetworkInfoConnected(getNetworkInfo(context, TYPE_PPPOE))) {
            return TYPE_PPPOE;
        }
        if (isNetworkInfoConnected(getNetworkInfo(context, ConnectivityManager.TYPE_WIFI))) {
            return ConnectivityManager.TYPE_WIFI;
        }
        if (isNetworkInfoConnected(getNetworkInfo(context, ConnectivityManager.TYPE_WIMAX))) {
            return ConnectivityManager.TYPE_WIMAX;
        }
        return ConnectivityManager.TYPE_ETHERNET;
    }

    /**
     * Gives eth0's MAC as lowercase hex with no separators, through the cache in getMacAddress.
     */
    public static String getEthMacAddress()
    {
        return getMacAddress("eth0");
    }

    /**
     * Walks every interface through getIpAddressOfInterface and stops at the first non-empty
     * address; a null or empty ifName means any interface. It returns "" when nothing matches or
     * the scan throws.
     */
    public static String getIPAddress(String ifName)
    {
        String ipAddress = "";
        try
        {
            Enumeration<NetworkInterface> eths = NetworkInterface.getNetworkInterfaces();
            if (eths == null) {
                return "";
            }
            while (eths.hasMoreElements())
            {
                NetworkInterface eth = eths.nextElement();
                ipAddress = getIpAddressOfInterface(eth, ifName);
                if (!TextUtils.isEmpty(ipAddress)) {
                    break;
                }
            }
        }
        catch (Throwable tr)
        {
            tr.printStackTrace();
        }
        return ipAddress;
    }

    /**
     * A cache hit returns at once. Otherwise the hardware address is hex-encoded, so bytes 0x00,
     * 0x1A, 0xAB give "001aab". Any exception is swallowed and leaves macLower null, and a null
     * interface enumeration returns early without touching the cache.
     */
    public static String getMacAddress(String ifName)
    {
        String macLower = macCache.get(ifName);
        if (!TextUtils.isEmpty(macLower)) {
            return macLower;
        }
        try
        {
            Enumeration<NetworkInterface> eths = NetworkInterface.getNetworkInterfaces();
            if (eths == null) {
                return macLower;
            }
            byte[] macBytes = findHardwareAddress(eths, ifName);
            if (macBytes != null) {
                macLower = StringUtils.byteArrayToHexString(macBytes, 0, macBytes.length);
            }
        }
        catch (Throwable tr) {}
        LogUtils.debug("NetworkUtils", "getMacAddress : " + macLower);
        
        macCache.put(ifName, macLower);
        return macLower;
    }

    /**
     * Reads the raw eth0 hardware address fresh on each call, bypassing the cache. It returns null
     * when eth0 is absent, has no address or the scan throws.
     */
    public static byte[] getMacAddressFormatByte()
    {
        byte[] bytes = null;
        try
        {
            Enumeration<NetworkInterface> eths = NetworkInterface.getNetworkInterfaces();
            if (eths == null) {
                return null;
            }
            bytes = findHardwareAddress(eths, "eth0");
        }
        catch (Throwable tr) {}
        return bytes;
    }

    /**
     * From Android M on, wlan0 is read through the interface cache. On earlier versions the wifi
     * service is asked, and if it gives an empty or all-zero MAC while wifi is off, wifi is
     * switched on, polled once a second up to 10 times, blocking the caller for about 10 seconds,
     * and then switched off. Colons are removed at the end; a null MAC makes replaceAll throw, the
     * catch absorbs it and null is returned.
     */
    public static String getWifiMacAddress(Context context)
    {
        String macLower = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            macLower = getMacAddress("wlan0");
        }
        else
        {
            try
            {
                WifiManager wm = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                macLower = wm.getConnectionInfo().getMacAddress();
                if (((TextUtils.isEmpty(macLower)) 
                        || ("00:00:00:00:00:00".equals(macLower))) && (!wm.isWifiEnabled()))
                {
                    wm.setWifiEnabled(true);
                    for (int i = 0; i < 10; i++)
                    {
                        LogUtils.debug("NetworkUtils", "try to get wifi mac " + i);
                        try
                        {
                            Thread.sleep(1000L);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                        macLower = wm.getConnectionInfo().getMacAddress();
                        if ((macLower != null) && (!macLower.equals("00:00:00:00:00:00"))) {
                            break;
                        }
                    }
                    // Restores the disabled state found earlier, whether or not a MAC was
                    // obtained.
                    wm.setWifiEnabled(false);
                }
                macLower = macLower.replaceAll(":", "");
            }
            catch (Throwable tr)
            {
                tr.printStackTrace();
            }
        }
        LogUtils.debug("NetworkUtils", "getWifiMacAddress : " + macLower);
        return macLower;
    }

    /**
     * Uses the same sources as getWifiMacAddress but never toggles wifi; safeString turns a null
     * MAC into "" before the colons are stripped.
     */
    public static String getWifiMacAddressNoTry(Context context)
    {
        String macLower = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            macLower = getMacAddress("wlan0");
        }
        else
        {
            try
            {
                WifiManager wm = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm.getConnectionInfo();
                if (wi != null)
                {
                    macLower = wi.getMacAddress();
                    macLower = StringUtils.safeString(macLower).replaceAll(":", "");
                }
            }
            catch (Throwable tr)
            {
                tr.printStackTrace();
            }
        }
        LogUtils.debug("NetworkUtils", "getWifiMacAddressNoTry : " + macLower);
        return macLower;
    }

    /**
     * When the device is associated (BSSID non-null), the RSSI is mapped to a level from 0 to 4
     * using five buckets; otherwise 100 is returned, which lies outside that range.
     */
    public static int getWifiSignalStrenth(Context context)
    {
        WifiManager mgr = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mgr.getConnectionInfo();
        if (info.getBSSID() != null) {
            return WifiManager.calculateSignalLevel(info.getRssi(), 5);
        }
        return 100;
    }

    public static String getWifiSsid(Context context)
    {
        // Relies on getConnectType, so when ethernet or PPPoE is connected as well the check fails
        // and "" is returned. The SSID comes back as the service reports it, quotes included.
        int connectType = getConnectType(context);
        if (connectType != ConnectivityManager.TYPE_WIFI) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((info != null) && (info.isConnected()))
        {
            WifiManager wm = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                return wi.getSSID();
            }
        }
        return "";
    }

    /**
     * Checks only isAvailable on the active network, not isConnected, so it can be true while
     * isNetworkConnected is false.
     */
    public static boolean isInternetAvailable(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        return (network != null) && (network.isAvailable());
    }

    /**
     * A null context, no active network or an exception all give false; otherwise the network must
     * be both available and connected.
     */
    public static boolean isNetworkConnected(Context context)
    {
        if (context == null) {
            return false;
        }
        try
        {
            ConnectivityManager cm = 
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            LogUtils.debug(
                    "NetworkUtils", 
                    "isNetworkConnected isAvailable = " + info.isAvailable() + 
                    ", isConnected = " + info.isConnected() + 
                    ", getType = " + info.getType() + 
                    ", getTypeName = " + info.getTypeName());
            
            return (info.isAvailable()) && (info.isConnected());
        }
        catch (Exception e)
        {
            LogUtils.error("NetworkUtils", e);
        }
        return false;
    }
}
