/*
 * Reads MAC addresses as hex strings without separators. getMacAddress first checks a static cache
 * keyed by interface name; on a miss it enumerates network interfaces through findHardwareAddress,
 * converts the bytes with StringUtils.bytesToHex and stores the result. The Wi-Fi lookup uses the
 * wlan0 interface on API 23 and above. On older versions it asks WifiManager instead, briefly
 * turning Wi-Fi on when no address is reported.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.lanvezo.ott.sdk.access.inside.log.InsideLogger;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class MacAddressUtils {

    /**
     * Shared by all callers; an entry holding an empty or null value counts as a miss and is
     * looked up again.
     */
    public static Map<String, String> macCache = new HashMap<String, String>();

    public static String getEth0MacAddress() {
        return getMacAddress("eth0");
    }

    public static String getWifiMacAddress(Context context) {
        String macSerial = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            macSerial = getMacAddress("wlan0");
        } else {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                macSerial = wifiManager.getConnectionInfo().getMacAddress();
                // Empty and all-zero addresses are treated as unavailable; only when Wi-Fi is off
                // does the code enable it, poll up to ten times one second apart, and switch it
                // off again, so this call can block for about ten seconds.
                if (TextUtils.isEmpty(macSerial) || (macSerial != null && macSerial.equals("00:00:00:00:00:00"))) {
                    if (!wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(true);
                        for (int i = 0; i < 10; i++) {
                            InsideLogger.logDebug("NetworkUtils", "try to get wifi mac " + i);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            macSerial = wifiManager.getConnectionInfo().getMacAddress();
                            if (macSerial != null && !macSerial.equals("00:00:00:00:00:00")) {
                                break;
                            }
                        }
                        wifiManager.setWifiEnabled(false);
                    }

                }
                // Colons are removed to match the separator-free form that getMacAddress returns.
                macSerial = macSerial.replaceAll(":", "");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        InsideLogger.logDebug("NetworkUtils", "getWifiMacAddress : " + macSerial);
        return macSerial;

    }

    public static String getMacAddress(String interfaceName) {

        String macSerial = macCache.get(interfaceName);
        if (!TextUtils.isEmpty(macSerial)) {
            return macSerial;
        }

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return macSerial;
            }

            byte[] data = findHardwareAddress(interfaces, interfaceName);
            if (data != null) {
                macSerial = StringUtils.bytesToHex(data, 0, data.length);
            }
        } catch (Throwable t) {
            InsideLogger.logException("NetworkUtils", t);
        }
        InsideLogger.logDebug("NetworkUtils", "getMacAddress : " + macSerial);
        macCache.put(interfaceName, macSerial);
        return macSerial;
    }

    public static byte[] findHardwareAddress(Enumeration<NetworkInterface> interfaces, String interfaceName)
            throws SocketException {

        // A null or blank name matches the first non-null interface; otherwise names compare
        // case-insensitively, and the first match ends the search even if its hardware address is
        // null.
        boolean needCheckInterfaceName = interfaceName != null && interfaceName.trim().length() > 0;

        byte[] ret = null;
        while (interfaces.hasMoreElements()) {
            NetworkInterface iface = interfaces.nextElement();

            if (iface == null) {
                continue;
            }
            if (needCheckInterfaceName && !iface.getName().equalsIgnoreCase(interfaceName)) {
                continue;
            }

            ret = iface.getHardwareAddress();
            break;
        }

        return ret;
    }

}
